/*
 * Hibernate entity for one row of CFT_DISCOUNT_PLAN, holding a rule's name, rule text, times and
 * type as strings, with equality and hashing based on the id alone. Because the id is only
 * assigned on save, an unsaved rule has hash 0 and takes a new hash once saved.
 */
package com.veldanex.server.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "CFT_DISCOUNT_PLAN")
public class DiscountRule implements Serializable {
	 
	private static final long serialVersionUID = 1L;
	private String id;   
	private String ruleName;         // discount plan name   
	private String discountRule;        // plan according to
	private String expiredTime;        // valid time after plan created
    private String createTime;         // plan created time
    private String ruleType;           //  coupon plan flag
    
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
    
    
    public DiscountRule() {
	}

	/**
	 * Arguments are all Strings in the order id, ruleName, discountRule, expiredTime, createTime,
	 * ruleType, and swapping two still compiles.
	 */
	public DiscountRule(String id, String ruleName, String discountRule,
			String expiredTime, String createTime, String ruleType) {
		this.id = id;
		this.ruleName = ruleName;
		this.discountRule = discountRule;
		this.expiredTime = expiredTime;
		this.createTime = createTime;
		this.ruleType = ruleType;
	}

	@Column(name = "RULE_NAME", nullable = false, length = 20)
	public String getRuleName() {
		return ruleName;
	}

	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}

	@Column(name = "DISCOUNT_RULE", nullable = true, length = 200)
	public String getDiscountRule() {
		return discountRule;
	}

	public void setDiscountRule(String discountRule) {
		this.discountRule = discountRule;
	}

	/**
	 * Times are stored as text, so ordering or expiry checks depend on the format callers write.
	 */
	@Column(name = "EXPIRED_TIME")
	public String getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(String expiredTime) {
		this.expiredTime = expiredTime;
	}

	@Column(name = "CREATE_TIME", nullable = false)
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Column(name = "RULE_TYPE", nullable = false)
	public String getRuleType() {
		return ruleType;
	}

	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	/**
	 * Identity is the id alone: two rules with the same id are equal whatever their other fields
	 * hold; a rule with no id yet equals only itself, and null or any other type is never equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		} else if (obj instanceof DiscountRule) {
			DiscountRule discount = (DiscountRule) obj;
			// && binds tighter than ||, so the same instance is equal at once; otherwise the two
			// ids are compared only when this id is non-null, and String.equals returns false when
			// the other id is null.
			if (this == discount || this.getId() != null && this.getId().equals(discount.getId())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Matches equals, so equal ids give equal hashes; a rule put in a HashSet before saving
		// can no longer be found there once its id is set.
		return this.getId() == null ? 0 : this.getId().hashCode();
	}
}
