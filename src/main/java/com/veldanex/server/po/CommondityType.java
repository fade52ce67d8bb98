package com.veldanex.server.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Commodity category. Categories form a tree through the plain parent id parTypeId ("" for a
 * top-level category); level runs from 1 at the top.
 */
@Entity
@Table(name = "CFT_COMMONDITY_TYPE")
public class CommondityType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String code;
	private String remark;
	private String parTypeId;
	private int level;
	private String isDel;

	public CommondityType() {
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

	@Column(name = "NAME", length = 100)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "CODE", length = 50)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "REMARK", length = 200)
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Column(name = "PAR_TYPE_ID", length = 32)
	public String getParTypeId() {
		return parTypeId;
	}

	public void setParTypeId(String parTypeId) {
		this.parTypeId = parTypeId;
	}

	/**
	 * Depth in the category tree, 1 for a top-level category. A primitive int, so the column
	 * cannot hold NULL for a loaded row.
	 */
	@Column(name = "LEVEL")
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	@Column(name = "IS_DEL", length = 2)
	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}
}
