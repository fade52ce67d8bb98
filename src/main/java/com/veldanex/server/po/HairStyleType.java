/*
 * Maps a hair style type to CFT_HAIRSTYLE_TYPE. The tree is built only from parTypeId and level,
 * and no parent object is loaded. The convenience constructor fills the tree fields and leaves the
 * id for Hibernate to generate on save.
 */
package com.veldanex.server.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Hair style type, forming a tree through the plain parent id parTypeId ("" for a top type).
 */
@Entity
@Table(name = "CFT_HAIRSTYLE_TYPE")
public class HairStyleType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 类型名称
	 */
	private String name;

	/**
	 * 类型编码
	 */
	private String code;

	/**
	 * 父类型ID
	 */
	private String parTypeId;

	/**
	 * 类型级别
	 */
	private int level;

	/**
	 * The no-argument constructor is the one Hibernate uses to build instances when loading rows.
	 */
	public HairStyleType() {
	}

	/**
	 * Leaves id null so the uuid.hex generator assigns it on save.
	 */
	public HairStyleType(String name, String code, String parTypeId, int level) {
		this.name = name;
		this.code = code;
		this.parTypeId = parTypeId;
		this.level = level;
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

	@Column(name = "CODE")
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "PAR_TYPE_ID", length = 32)
	public String getParTypeId() {
		return parTypeId;
	}

	public void setParTypeId(String parTypeId) {
		this.parTypeId = parTypeId;
	}

	/**
	 * A primitive int, so a type created through the no-argument constructor starts at level 0
	 * unless it is set. It is not derived from parTypeId, so the caller must keep it one deeper
	 * than the parent's level.
	 */
	@Column(name = "LEVEL")
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
