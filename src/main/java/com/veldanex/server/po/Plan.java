/*
 * Maps a plan row and loads its reward rule and discount rule as full objects through the
 * REWARD_ID and DISCOUNT_ID columns. Each association is many-to-one, so several plans may share
 * one rule. No cascade is mapped, so a rule must already be saved before a plan that refers to it
 * is saved. createTime is kept as text rather than a Date.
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
 * Card plan in CFT_PLAN: a reward rule plus a discount rule.
 */
@Entity
@Table(name = "CFT_PLAN")
public class Plan implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String createTime;
	private RewardRule rewardRule;
	private DiscountRule discountRule;

	public Plan() {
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
	 * Twenty characters fit a 'yyyy-MM-dd HH:mm:ss' stamp, which is 19 long.
	 */
	@Column(name = "CREATE_TIME", length = 20)
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * If REWARD_ID points at no row, the rule loads as null instead of raising an error, and the
	 * same holds for DISCOUNT_ID below, so callers must allow for a null rule.
	 */
	@ManyToOne(targetEntity = RewardRule.class)
	@JoinColumn(name = "REWARD_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public RewardRule getRewardRule() {
		return rewardRule;
	}

	public void setRewardRule(RewardRule rewardRule) {
		this.rewardRule = rewardRule;
	}

	@ManyToOne(targetEntity = DiscountRule.class)
	@JoinColumn(name = "DISCOUNT_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public DiscountRule getDiscountRule() {
		return discountRule;
	}

	public void setDiscountRule(DiscountRule discountRule) {
		this.discountRule = discountRule;
	}
}
