/*
 * Maps a supplier row that holds only a generated id and a name of up to 100 characters.
 * PurchaseInfo loads it as its supplier through SUPPLIER_ID, and several orders may refer to the
 * same supplier.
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
 * Supplier of purchased commodities.
 */
@Entity
@Table(name = "CFT_SUPPLIER_INFO")
public class SupplierInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String supplyName;

	public SupplierInfo() {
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

	@Column(name = "SUPPLY_NAME", length = 100)
	public String getSupplyName() {
		return supplyName;
	}

	public void setSupplyName(String supplyName) {
		this.supplyName = supplyName;
	}
}
