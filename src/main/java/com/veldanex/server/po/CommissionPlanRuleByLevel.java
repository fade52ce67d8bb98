/*
 * Hibernate entity for one row of CFT_COMMISSION_RULE_BY_LEVEL, tying a CommissionPlan and a
 * StaffRole to two count settings stored as strings and two amounts stored as BigDecimal. The
 * class has only the implicit no-argument constructor, so rows are built through the setters. All
 * four value columns are non-null, so each must be set before saving.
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
@Table(name = "CFT_COMMISSION_RULE_BY_LEVEL")
public class CommissionPlanRuleByLevel {

	private String id;

	private CommissionPlan commissionPlan;

	private StaffRole staffRole;

	/**
	 * 无提成数量设置
	 */
	private String noCommissionAccount;
	
	/**
	 * 达标提成量设置
	 */
	private String standardCommissionAccount;
	
	/**
	 * 达标基准提成金额
	 */
	private BigDecimal standardCommissionPrice;
	
	/**
	 * 达标超出部分提成金额
	 */
	private BigDecimal overCommissionPrice;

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
	 * NotFoundAction.IGNORE makes Hibernate return null for this association when PLAN_ID points
	 * to a missing plan row, rather than failing the load, so callers must handle a null plan.
	 */
	@ManyToOne(targetEntity = CommissionPlan.class)
	@JoinColumn(name = "PLAN_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public CommissionPlan getCommissionPlan() {
		return commissionPlan;
	}

	public void setCommissionPlan(CommissionPlan commissionPlan) {
		this.commissionPlan = commissionPlan;
	}

	/**
	 * Joined on the STAFF_ROLL_ID column, with the same null-on-missing-row behaviour as the plan.
	 */
	@ManyToOne(targetEntity = StaffRole.class)
	@JoinColumn(name = "STAFF_ROLL_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public StaffRole getStaffRole() {
		return staffRole;
	}

	public void setStaffRole(StaffRole staffRole) {
		this.staffRole = staffRole;
	}

	/**
	 * Stored as a String, so any numeric comparison against it needs a parse by the caller.
	 */
	@Column(name = "NO_COMMISSION_ACCOUNT", nullable = false)
	public String getNoCommissionAccount() {
		return noCommissionAccount;
	}

	public void setNoCommissionAccount(String noCommissionAccount) {
		this.noCommissionAccount = noCommissionAccount;
	}

	@Column(name = "STANDARD_COMMISSION_ACCOUNT", nullable = false)
	public String getStandardCommissionAccount() {
		return standardCommissionAccount;
	}

	public void setStandardCommissionAccount(String standardCommissionAccount) {
		this.standardCommissionAccount = standardCommissionAccount;
	}

	/**
	 * No precision or scale is given, so the database column takes the mapping's defaults for
	 * BigDecimal.
	 */
	@Column(name = "STANDARD_COMMISSION_PRICE", nullable = false)
	public BigDecimal getStandardCommissionPrice() {
		return standardCommissionPrice;
	}

	public void setStandardCommissionPrice(BigDecimal standardCommissionPrice) {
		this.standardCommissionPrice = standardCommissionPrice;
	}

	@Column(name = "OVER_COMMISSION_PRICE", nullable = false)
	public BigDecimal getOverCommissionPrice() {
		return overCommissionPrice;
	}

	public void setOverCommissionPrice(BigDecimal overCommissionPrice) {
		this.overCommissionPrice = overCommissionPrice;
	}

}
