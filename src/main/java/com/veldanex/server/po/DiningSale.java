/*
 * Maps one table's dining order to CFT_DINING_SALE. It links the order to its table and to the
 * waiter as many-to-one references read through the getters. The order lines are in
 * DiningSaleDetail, which points back here through its DINING_SALE_ID column, so this entity holds
 * no list of them.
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
 * Dining order of one table, mapped to CFT_DINING_SALE. startTime is text whose first ten
 * characters (yyyy-MM-dd) are used for date filters.
 */
@Entity
@Table(name = "CFT_DINING_SALE")
public class DiningSale implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 销售状态
	 */
	private String status;

	/**
	 * 交易金额
	 */
	private BigDecimal transAmt;

	/**
	 * 开单时间
	 */
	private String startTime;

	/**
	 * 忌口备注
	 */
	private String avoidRemark;

	/**
	 * 桌台
	 */
	private DiningTable diningTable;

	/**
	 * 服务员
	 */
	private StaffInfo staffInfo;

	public DiningSale() {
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

	@Column(name = "STATUS")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * A BigDecimal with no precision or scale given, so the column's numeric size comes from the
	 * provider's defaults.
	 */
	@Column(name = "TRANS_AMT")
	public BigDecimal getTransAmt() {
		return transAmt;
	}

	public void setTransAmt(BigDecimal transAmt) {
		this.transAmt = transAmt;
	}

	/**
	 * The date filters compare only the leading yyyy-MM-dd part, so any text written here must
	 * begin with the date. A value that begins with anything else is missed by those filters.
	 */
	@Column(name = "START_TIME")
	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	@Column(name = "AVOID_REMARK")
	public String getAvoidRemark() {
		return avoidRemark;
	}

	public void setAvoidRemark(String avoidRemark) {
		this.avoidRemark = avoidRemark;
	}

	/**
	 * A DINING_TABLE_ID or STAFF_ID that points at no row loads as null instead of failing.
	 */
	@ManyToOne(targetEntity = DiningTable.class)
	@JoinColumn(name = "DINING_TABLE_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public DiningTable getDiningTable() {
		return diningTable;
	}

	public void setDiningTable(DiningTable diningTable) {
		this.diningTable = diningTable;
	}

	/**
	 * No cascade is declared on either link, so the table and the staff member must already be
	 * saved before the order is flushed.
	 */
	@ManyToOne(targetEntity = StaffInfo.class)
	@JoinColumn(name = "STAFF_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public StaffInfo getStaffInfo() {
		return staffInfo;
	}

	public void setStaffInfo(StaffInfo staffInfo) {
		this.staffInfo = staffInfo;
	}
}
