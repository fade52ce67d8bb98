/*
 * Maps one line of a purchase in CFT_PURCHASE_DETAIL: the purchase it belongs to, the commodity,
 * its unit price, count and total, and the depository involved. The annotations sit on the
 * getters, so Hibernate uses property access. Each reference uses NotFoundAction.IGNORE, so a join
 * column that points at no row loads as null rather than raising an error.
 */
package com.veldanex.server.po;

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

@Entity
@Table(name = "CFT_PURCHASE_DETAIL")
public class PurchaseDetail {

	private String id;
	private PurchaseInfo purchaseInfo;
	private Commondity commondity;
	private BigDecimal commPrice;
	private int commCount;
	private BigDecimal commTotal;
	private DepositoryInfo depositoryInfo;
	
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
	 * PURCHASE_ID is not nullable, so purchaseInfo must be set before the line is saved.
	 */
	@ManyToOne(targetEntity = PurchaseInfo.class)
	@JoinColumn(name = "PURCHASE_ID", nullable = false)
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name="null")
	public PurchaseInfo getPurchaseInfo() {
		return purchaseInfo;
	}
	
	public void setPurchaseInfo(PurchaseInfo purchaseInfo) {
		this.purchaseInfo = purchaseInfo;
	}

	
	@ManyToOne(targetEntity = Commondity.class)
	@JoinColumn(name = "COMMONDITY_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name="null")
	public Commondity getCommondity() {
		return commondity;
	}

	public void setCommondity(Commondity commondity) {
		this.commondity = commondity;
	}

	@Column(name = "COMMONDITY_PRICE")
	public BigDecimal getCommPrice() {
		return commPrice;
	}
	
	public void setCommPrice(BigDecimal commPrice) {
		this.commPrice = commPrice;
	}
	
	/**
	 * This is a primitive int, so an unset count persists as 0. The BigDecimal price and total
	 * persist as NULL when unset.
	 */
	@Column(name = "COMMONDITY_COUNT")
	public int getCommCount() {
		return commCount;
	}
	
	public void setCommCount(int commCount) {
		this.commCount = commCount;
	}
	
	/**
	 * Stored as given. Nothing here derives it from commPrice and commCount, so a line with price
	 * 2.50 and count 4 keeps whatever total was set rather than becoming 10.00.
	 */
	@Column(name = "COMMONDITY_TOTAL")
	public BigDecimal getCommTotal() {
		return commTotal;
	}

	public void setCommTotal(BigDecimal commTotal) {
		this.commTotal = commTotal;
	}

	@ManyToOne(targetEntity = DepositoryInfo.class)
	@JoinColumn(name = "DEPOSITORY_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name="null")
	public DepositoryInfo getDepositoryInfo() {
		return depositoryInfo;
	}

	public void setDepositoryInfo(DepositoryInfo depositoryInfo) {
		this.depositoryInfo = depositoryInfo;
	}
	
}
