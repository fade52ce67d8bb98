package com.veldanex.server.po;

import java.io.Serializable;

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
 * Commission rule by price for one commission plan, kept as one "lo-hi-type-val#..." string.
 */
@Entity
@Table(name = "CFT_COMMISSION_RULE_BY_PRICE")
public class CommissionPlanRuleByPrice implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private CommissionPlan commissionPlan;

	/**
	 * 提成规则
	 */
	private String rule;

	public CommissionPlanRuleByPrice() {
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
	 * Same join column as the by-level rules. A PLAN_ID that points to no row loads as null.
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

	@Column(name = "RULE")
	public String getRule() {
		return rule;
	}

	public void setRule(String rule) {
		this.rule = rule;
	}
}
