/*
 * Maps a commission plan to CFT_COMMISSION_PLAN as a generated id plus name, description, rule
 * type and creation day, all text columns. Commodities point to a plan through COMMISSION_PLAN_ID,
 * and by-price rules point to it through PLAN_ID.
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
 * Commission plan, mapped to CFT_COMMISSION_PLAN. ruleType "1" pays by staff level, "2" by price.
 */
@Entity
@Table(name = "CFT_COMMISSION_PLAN")
public class CommissionPlan implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 方案名称
	 */
	private String planName;

	/**
	 * 方案描述
	 */
	private String planDesc;

	/**
	 * 提成方式：1按级别，2按价格
	 */
	private String ruleType;

	/**
	 * 创建日期(yyyy-MM-dd)
	 */
	private String createDate;

	public CommissionPlan() {
	}

	/**
	 * The uuid.hex generator fills the id when the plan is first saved.
	 */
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

	@Column(name = "PLAN_NAME")
	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	@Column(name = "PLAN_DESC")
	public String getPlanDesc() {
		return planDesc;
	}

	public void setPlanDesc(String planDesc) {
		this.planDesc = planDesc;
	}

	/**
	 * Held as the text "1" or "2". Nothing here rejects other values, so code that reads it must
	 * handle an unknown type.
	 */
	@Column(name = "RULE_TYPE")
	public String getRuleType() {
		return ruleType;
	}

	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	@Column(name = "CREATE_DATE")
	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
