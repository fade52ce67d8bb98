package com.veldanex.server.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * System parameter keyed by code (CARD_BATCH, ACCT_NUM_SEQ, HARD_ID, EXPIRE_DATE, MERCHANT_NO,
 * INSTALL_SEQ).
 */
@Entity
@Table(name = "CFT_SYS_PARAM")
public class SysParam implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String pramDesc;
	private String value;

	public SysParam() {
	}

	/**
	 * The key is the code itself, assigned by the caller, with no generator.
	 */
	@Id
	@Column(name = "CODE", nullable = false, length = 50)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "PRAM_DESC", length = 50)
	public String getPramDesc() {
		return pramDesc;
	}

	public void setPramDesc(String pramDesc) {
		this.pramDesc = pramDesc;
	}

	@Column(name = "VALUE", length = 100)
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
