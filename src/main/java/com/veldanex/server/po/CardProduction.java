/*
 * Maps a card product to CFT_CARD_PRODUCTION with a generated 32-character id, a name, a sign flag
 * and the card number digits. It links to its Plan through PLAN_ID as a many-to-one reference.
 * Cards point at a product through their own PRODUCTION_CODE column.
 */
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
 * Card product: a named card kind bound to a plan. cardNumDigit is the text put into card
 * numbers after the "96666" prefix.
 */
@Entity
@Table(name = "CFT_CARD_PRODUCTION")
public class CardProduction implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String isSign;
	private String cardNumDigit;
	private Plan plan;

	public CardProduction() {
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

	@Column(name = "NAME", length = 100)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Two-character flag stored as text. Its values are not checked here.
	 */
	@Column(name = "IS_SIGN", length = 2)
	public String getIsSign() {
		return isSign;
	}

	public void setIsSign(String isSign) {
		this.isSign = isSign;
	}

	/**
	 * Kept as text up to 20 characters, so leading zeros in the digits survive.
	 */
	@Column(name = "CARD_NUM_DIGIT", length = 20)
	public String getCardNumDigit() {
		return cardNumDigit;
	}

	public void setCardNumDigit(String cardNumDigit) {
		this.cardNumDigit = cardNumDigit;
	}

	/**
	 * A PLAN_ID with no matching row loads as null instead of throwing, so code reading getPlan
	 * must allow for null.
	 */
	@ManyToOne(targetEntity = Plan.class)
	@JoinColumn(name = "PLAN_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public Plan getPlan() {
		return plan;
	}

	public void setPlan(Plan plan) {
		this.plan = plan;
	}
}
