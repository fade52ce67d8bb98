/*
 * Maps a printer row holding a name, an alias and two independent flags, so one printer may serve
 * kitchen tickets and sale receipts at once, or neither. Instances come either from Hibernate
 * through the no-argument constructor or from callers through the four-argument one. In both cases
 * the id is generated on save.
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
 * Printer known to the system, flagged for kitchen tickets and/or sale receipts.
 */
@Entity
@Table(name = "CFT_PRINTER")
public class PrinterVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String alias;
	private boolean kitchen;
	private boolean sale;

	public PrinterVO() {
	}

	/**
	 * The id stays null until the uuid.hex generator assigns it on save.
	 */
	public PrinterVO(String name, String alias, boolean kitchen, boolean sale) {
		this.name = name;
		this.alias = alias;
		this.kitchen = kitchen;
		this.sale = sale;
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

	@Column(name = "NAME", length = 200)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "ALIAS", length = 200)
	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * The is prefix still names the properties kitchen and sale. Being primitives they default to
	 * false and cannot take a NULL from their columns.
	 */
	@Column(name = "KITCHEN")
	public boolean isKitchen() {
		return kitchen;
	}

	public void setKitchen(boolean kitchen) {
		this.kitchen = kitchen;
	}

	@Column(name = "SALE")
	public boolean isSale() {
		return sale;
	}

	public void setSale(boolean sale) {
		this.sale = sale;
	}
}
