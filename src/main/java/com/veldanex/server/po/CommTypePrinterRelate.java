/*
 * Hibernate entity for one row of COMM_TYPE_PRINTER_RELATE, pairing a commTypeId with a printerId
 * as plain strings rather than mapped associations, so loading a row loads neither side.
 */
package com.veldanex.server.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "COMM_TYPE_PRINTER_RELATE")
public class CommTypePrinterRelate implements Serializable {

	private String id;

	/**
	 * 商品类型ID
	 */
	private String commTypeId;

	/**
	 * 打印机ID
	 */
	private String printerId;

	public CommTypePrinterRelate() {
	}

	/**
	 * Leaves id null so the uuid.hex generator assigns it when the row is saved.
	 */
	public CommTypePrinterRelate(String commTypeId, String printerId) {
		this.commTypeId = commTypeId;
		this.printerId = printerId;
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

	/**
	 * Both id columns are non-null, so a row must be saved with both sides set.
	 */
	@Column(name = "COMM_TYPE_ID", nullable = false, length = 32)
	public String getCommTypeId() {
		return commTypeId;
	}

	public void setCommTypeId(String commTypeId) {
		this.commTypeId = commTypeId;
	}

	@Column(name = "PRINTER_ID", nullable = false, length = 32)
	public String getPrinterId() {
		return printerId;
	}

	public void setPrinterId(String printerId) {
		this.printerId = printerId;
	}
}
