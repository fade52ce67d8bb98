/*
 * Maps a keyed parameter row in CFT_TEMP_TABLE, holding a description, a short value and a long
 * text value under a unique code. Hibernate reads the annotated fields directly.
 */
package com.veldanex.server.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 临时表的对应实体
 * 
 */
@Entity
@Table(name = "CFT_TEMP_TABLE")
public class TempTable implements Serializable{
	
	/**
	 * There is no generator: code is the assigned key, so it must be set before saving, and two
	 * rows cannot share a code.
	 */
	@Id
	@Column(name = "CODE", nullable = false, length = 50)
	private String code;
	
	@Column(name = "PRAM_DESC", nullable = true, length = 50)
	private String pramDesc;
	
	@Column(name = "VALUE", nullable = true, length = 100)
	private String value;
	
	/**
	 * The declared length is 9000000, far above VALUE's 100, for text too long for that column.
	 */
	@Column(name = "LONG_VALUE", nullable = true, length = 9000000)
	private String longValue;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPramDesc() {
		return pramDesc;
	}

	public void setPramDesc(String desc) {
		this.pramDesc = desc;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
	
	public String getLongValue() {
		return longValue;
	}

	public void setLongValue(String longValue) {
		this.longValue = longValue;
	}

	public TempTable() {
		super();
	}

	public TempTable(String code, String desc, String value, String longValue) {
		super();
		this.code = code;
		this.pramDesc = desc;
		this.value = value;
		this.longValue = longValue;
	}

	
	
	
	
}
