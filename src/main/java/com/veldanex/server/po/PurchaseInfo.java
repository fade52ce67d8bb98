/*
 * Maps a purchase order row and loads its supplier as a full SupplierInfo through SUPPLIER_ID.
 * Alongside it sit an order number, a two-character status code, a decimal price and a text
 * storage date. No cascade is mapped, so the supplier must already be saved when an order refers
 * to it. Several orders may share one supplier.
 */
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
 * Purchase order. status is "1" ordered, "2" arrived, "3" stored; storageDate is text and is
 * compared as text.
 */
@Entity
@Table(name = "CFT_PURCHASE_INFO")
public class PurchaseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String orderNo;
	private SupplierInfo supplier;
	private String status;
	private BigDecimal price;
	private String storageDate;

	public PurchaseInfo() {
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

	@Column(name = "ORDER_NO", length = 50)
	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * A SUPPLIER_ID that matches no supplier row loads as null instead of failing, so code reading
	 * getSupplier must allow for null.
	 */
	@ManyToOne(targetEntity = SupplierInfo.class)
	@JoinColumn(name = "SUPPLIER_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public SupplierInfo getSupplier() {
		return supplier;
	}

	public void setSupplier(SupplierInfo supplier) {
		this.supplier = supplier;
	}

	@Column(name = "STATUS", length = 2)
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * BigDecimal keeps the price exact, e.g. 0.1 plus 0.2 stays 0.3, which a double would not.
	 */
	@Column(name = "PRICE")
	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	/**
	 * Twenty characters fit a 'yyyy-MM-dd HH:mm:ss' value, which is 19 long.
	 */
	@Column(name = "STORAGE_DATE", length = 20)
	public String getStorageDate() {
		return storageDate;
	}

	public void setStorageDate(String storageDate) {
		this.storageDate = storageDate;
	}
}
