/*
 * Hibernate entity for one row of CFT_DEPOSITORY_PRODUCT_INFO, recording how many of one
 * Commondity a DepositoryInfo holds. Both are many-to-one links, so many rows may point to the
 * same depository or commondity.
 */
package com.veldanex.server.po;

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
@Table(name = "CFT_DEPOSITORY_PRODUCT_INFO")
public class DepositoryProductInfo {

	private String id;

	/**
	 * 仓库信息对象
	 */
	private DepositoryInfo depositoryInfo;

	/**
	 * 商品信息对象
	 */
	private Commondity commondity;

	/**
	 * 商品数量
	 */
	private String commNum;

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
	 * The column is explicitly nullable, and IGNORE turns a DEPOSITORY_ID that matches no row into
	 * a null depositoryInfo, so callers must allow for a null.
	 */
	@ManyToOne(targetEntity = DepositoryInfo.class)
	@JoinColumn(name = "DEPOSITORY_ID", nullable = true)
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public DepositoryInfo getDepositoryInfo() {
		return depositoryInfo;
	}

	public void setDepositoryInfo(DepositoryInfo depositoryInfo) {
		this.depositoryInfo = depositoryInfo;
	}

	@ManyToOne(targetEntity = Commondity.class)
	@JoinColumn(name = "COMMONDITY_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public Commondity getCommondity() {
		return commondity;
	}

	public void setCommondity(Commondity commondity) {
		this.commondity = commondity;
	}

	/**
	 * The count is held as a String, so arithmetic on stock levels needs parsing by the caller,
	 * and non-numeric text is not rejected here.
	 */
	@Column(name = "COMMONDITY_NUM")
	public String getCommNum() {

		return commNum;
	}

	public void setCommNum(String commNum) {
		this.commNum = commNum;
	}
}
