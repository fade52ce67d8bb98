/*
 * Maps one discount plan to a row of CFT_COMMONDITY_DISCOUNT. Hibernate reads and writes the
 * fields through the annotated getters and setters, so every mapped property needs both. Each row
 * is keyed by a 32-character id that the uuid.hex generator assigns on first save.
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
 * Commodity discount plan; cardPlan and cashPlan hold "lo-hi-type-value#..." rule strings.
 */
@Entity
@Table(name = "CFT_COMMONDITY_DISCOUNT")
public class CommondityDiscount implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String planName;
	private String cardPlan;
	private String cashPlan;

	public CommondityDiscount() {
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

	@Column(name = "PLAN_NAME", length = 100)
	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	/**
	 * Each rule string, with all its '#'-joined rules, must fit in 500 characters. Nothing here
	 * checks the length or parses the rules, so the code that builds the string owns its format.
	 */
	@Column(name = "CARD_PLAN", length = 500)
	public String getCardPlan() {
		return cardPlan;
	}

	public void setCardPlan(String cardPlan) {
		this.cardPlan = cardPlan;
	}

	@Column(name = "CASH_PLAN", length = 500)
	public String getCashPlan() {
		return cashPlan;
	}

	public void setCashPlan(String cashPlan) {
		this.cashPlan = cashPlan;
	}
}
