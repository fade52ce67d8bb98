package com.veldanex.server.po;

import java.io.Serializable;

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
 * Dining table in a dining area, mapped to CFT_DINING_TABLE. status "0" is free; the creation
 * time is held as yyyy-MM-dd HH:mm:ss text.
 */
@Entity
@Table(name = "CFT_DINING_TABLE")
public class DiningTable implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 桌台名称
	 */
	private String name;

	/**
	 * 桌台状态
	 */
	private String status;

	/**
	 * 创建时间
	 */
	private String createTime;

	/**
	 * 所属区域
	 */
	private DiningPlace diningPlace;

	public DiningTable() {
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

	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "STATUS")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "CREATE_TIME")
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * A DINING_PLACE_ID that points at no row loads as null instead of failing.
	 */
	@ManyToOne(targetEntity = DiningPlace.class)
	@JoinColumn(name = "DINING_PLACE_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public DiningPlace getDiningPlace() {
		return diningPlace;
	}

	public void setDiningPlace(DiningPlace diningPlace) {
		this.diningPlace = diningPlace;
	}
}
