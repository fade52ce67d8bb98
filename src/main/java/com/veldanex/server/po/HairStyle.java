package com.veldanex.server.po;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * Hair style, mapped to CFT_HAIRSTYLE. Its price is the sum of its commodities' prices times
 * their counts, recalculated by the hair style service.
 */
@Entity
@Table(name = "CFT_HAIRSTYLE")
public class HairStyle implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 髪型编号
	 */
	private String no;

	/**
	 * 髪型名称
	 */
	private String name;

	/**
	 * 价格
	 */
	private BigDecimal price;

	/**
	 * 髪型类型
	 */
	private HairStyleType hairStyleType;

	public HairStyle() {
	}

	@Id
	@Column(name = "id", length = 32)
	@GeneratedValue(generator = "UUDI_KEY")
	@GenericGenerator(name = "UUDI_KEY", strategy = "uuid.hex")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Column(name = "NO")
	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "PRICE")
	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	/**
	 * A HAIRSTYLE_TYPE_ID that points at no row loads as null instead of failing.
	 */
	@ManyToOne(targetEntity = HairStyleType.class)
	@JoinColumn(name = "HAIRSTYLE_TYPE_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public HairStyleType getHairStyleType() {
		return hairStyleType;
	}

	public void setHairStyleType(HairStyleType hairStyleType) {
		this.hairStyleType = hairStyleType;
	}
}
