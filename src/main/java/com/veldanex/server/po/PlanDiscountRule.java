/*
 * Stores one pairing of a plan id with a discount rule id as its own row, apart from the
 * DISCOUNT_ID reference that Plan maps. Both ids are plain 32-character strings sized for uuid.hex
 * keys, and no association lets Hibernate check them.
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
 * Link row pairing a plan with a discount rule by plain string ids, with no entity references.
 */
@Entity
@Table(name = "CFT_PLAN_DISCOUNT_RULE")
public class PlanDiscountRule implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String planId;
	private String discountRuleId;

	public PlanDiscountRule() {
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
	 * nullable = false makes a schema generated from this mapping declare the column NOT NULL, and
	 * the same holds for DISCOUNT_RULE_ID.
	 */
	@Column(name = "PLAN_ID", nullable = false, length = 32)
	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	@Column(name = "DISCOUNT_RULE_ID", nullable = false, length = 32)
	public String getDiscountRuleId() {
		return discountRuleId;
	}

	public void setDiscountRuleId(String discountRuleId) {
		this.discountRuleId = discountRuleId;
	}
}
