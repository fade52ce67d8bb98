package com.veldanex.server.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Dining area that holds dining tables, mapped to CFT_DINING_PLACE; idx gives the display order.
 */
@Entity
@Table(name = "CFT_DINING_PLACE")
public class DiningPlace implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 区域名称
	 */
	private String name;

	/**
	 * 排序号
	 */
	private Integer idx;

	public DiningPlace() {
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

	/**
	 * An Integer, so a row without an order loads as null; the place service fills it in on the
	 * first read.
	 */
	@Column(name = "IDX")
	public Integer getIdx() {
		return idx;
	}

	public void setIdx(Integer idx) {
		this.idx = idx;
	}
}
