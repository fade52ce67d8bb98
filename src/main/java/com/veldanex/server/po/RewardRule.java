/*
 * Maps a reward rule, stored in CFT_REWARD_PLAN, with a name, a rule text, and expiry and creation
 * times held as strings. The annotations sit on the getters, so Hibernate uses property access.
 * Identity follows the database id, since equals and hashCode both read only getId().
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
@Table(name = "CFT_REWARD_PLAN")
public class RewardRule implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String id;
	
	private String ruleName;

	private String rewardRule;
	
	private String expiredTime;
	
	private String createTime;
	
	@Id
	@Column(name = "id", length = 32)
	@GeneratedValue(generator = "UUDI_KEY")
	@GenericGenerator(name = "UUDI_KEY", strategy = "uuid.hex")
	public String getId(){
		return id;
	}
	
	public void setId(String id){
		this.id = id;
	}
	
	/**
	 * Hibernate needs this no-argument constructor to create the rules it loads.
	 */
	public RewardRule(){
		
	}

	@Column(name = "RULE_NAME", nullable = false, length = 20)
	public String getRuleName() {
		return ruleName;
	}
	
	public void setRuleName(String ruleName) {
		this.ruleName = ruleName;
	}
	
	/**
	 * No length is given, so the default column length applies. The value is not parsed or checked
	 * as a time here.
	 */
	@Column(name = "EXPIRED_TIME", nullable = true)
	public String getExpiredTime() {
		return expiredTime;
	}
	
	public void setExpiredTime(String expiredTime) {
		this.expiredTime = expiredTime;
	}
	
	@Column(name = "CREATE_TIME", nullable = true)
	public String getCreateTime() {
		return createTime;
	}
	
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	@Column(name = "REWARD_RULE", nullable = true, length = 200)
	public String getRewardRule() {
		return rewardRule;
	}
	
	public void setRewardRule(String rewardRule) {
		this.rewardRule = rewardRule;
	}

	/**
	 * The parameter order is id, ruleName, expiredTime, createTime, rewardRule. All are Strings,
	 * so swapped arguments still compile.
	 */
	public RewardRule(String id, String ruleName, String expiredTime,
			String createTime, String rewardRule) {
		super();
		this.id = id;
		this.ruleName = ruleName;
		this.expiredTime = expiredTime;
		this.createTime = createTime;
		this.rewardRule = rewardRule;
	}
	
	/**
	 * Equality uses the id alone. Two rules with the same id are equal whatever their names or
	 * rule text; a rule with no id yet equals only itself.
	 */
	@Override
	public boolean equals(Object obj){
		if(obj == null){
			return false;
		}
		
		if(obj instanceof RewardRule){
			RewardRule reward = (RewardRule) obj;
			// && binds tighter than ||, so this reads as: the same instance, or a non-null id
			// equal to the other rule's id.
			if(this == reward || this.getId() != null && this.getId().equals(reward.getId())){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
	@Override
	public int hashCode(){
		// Unsaved rules all hash to 0, and the hash changes once an id is set. Put a rule into a
		// hash-based collection only after its id is assigned.
		return this.getId() == null ? 0 : this.getId().hashCode();
	}
	
}
