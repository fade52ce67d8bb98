/*
 * Hibernate entity for one row of CFT_CALL_PLAN_RULE. It holds five criteria, shopId, trigerAmt,
 * transNum, commondity and client, each as three strings: a plan value, a privilege flag and a
 * check-list flag. Mapping annotations sit on the getters, so Hibernate reads and writes state
 * through the getters and setters rather than the fields.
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
@Table(name = "CFT_CALL_PLAN_RULE")
public class CallPlanRule implements Serializable {
	 
	/**
	 * Fixed so serialized instances keep matching this class when it is recompiled without a field
	 * change.
	 */
	private static final long serialVersionUID = 1L;
	 /**
	  * primary key
	  */
	 private String id;                    
	 /**
	  * The five Plan fields map to columns of length 32, while the Pri and Flag fields below map
	  * to columns of length 2, so only short codes fit there.
	  */
	 private String shopIdPlan;        // shop id
	 private String trigerAmtPlan;        // trigerAmt    
	 private String transNumPlan;       // transaction number
	 private String commondityPlan;      // commondity list
	 private String clientPlan;          // customer list
	 
	 private String shopIdPri;        // shopId privilege flag
	 private String trigerAmtPri;        // trigerAmt     privilege flag
	 private String transNumPri;       // transaction number   privilege flag
	 private String commondityPri;      // commondity list   privilege flag
	 private String clientPri;             // customer list   privilege flag
	 
	 private String shopIdFlag;        // shopId need check list flag 
	 private String trigerAmtFlag;        // trigerAmt    need check list flag 
	 private String transNumFlag;       // transaction number    need check list flag 
	 private String commondityFlag;      // commondity list   need check list flag 
	 private String clientFlag;              // customer list    need check list flag 
	 
	 /**
	  * All sixteen arguments are Strings, taken in the order id, five Plan values, five Pri
	  * values, five Flag values, each group in the order shopId, trigerAmt, transNum, commondity,
	  * client; a swapped pair still compiles, so callers must keep this order.
	  */
	 public CallPlanRule(String id, String shopIdPlan, String trigerAmtPlan,
			 String transNumPlan, String commondityPlan,
			 String clientPlan, String shopIdPri, String trigerAmtPri, String transNumPri,
			 String commondityPri, String clientPri,
			 String shopIdFlag, String trigerAmtFlag, String transNumFlag, String commondityFlag, String clientFlag) {
		 this.id = id;
		 this.shopIdPlan = shopIdPlan;
		 this.trigerAmtPlan = trigerAmtPlan;
		 this.transNumPlan = transNumPlan;
		 this.commondityPlan = commondityPlan;
		 this.clientPlan = clientPlan;
		 
		 this.shopIdPri = shopIdPri;
		 this.trigerAmtPri = trigerAmtPri;
		 this.transNumPri = transNumPri;
		 this.commondityPri = commondityPri;
		 this.clientPri = clientPri;
		 
		this.shopIdFlag = shopIdFlag;
		this.trigerAmtFlag = trigerAmtFlag;
		this.transNumFlag = transNumFlag;
		this.commondityFlag = commondityFlag;
		this.clientFlag = clientFlag;		 
	 }
	 
	 /**
	  * No-argument constructor that Hibernate uses to instantiate loaded rows before filling them
	  * through the setters.
	  */
	 public CallPlanRule() {
		 
	 }

	/**
	 * Hibernate's uuid.hex strategy generates the id as a 32-character hex string when a new row
	 * is saved, which matches the column length of 32.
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

	/**
	 * Plan columns are nullable by default, so any of the five criteria may be stored empty.
	 */
	@Column(name = "SHOP_ID_PLAN", length = 32)
	public String getShopIdPlan() {
		return shopIdPlan;
	}

	public void setShopIdPlan(String shopIdPlan) {
		this.shopIdPlan = shopIdPlan;
	}

	@Column(name = "TRIGER_AMT_PLAN", length = 32)
	public String getTrigerAmtPlan() {
		return trigerAmtPlan;
	}

	public void setTrigerAmtPlan(String trigerAmtPlan) {
		this.trigerAmtPlan = trigerAmtPlan;
	}

	@Column(name = "TRANS_NUM_PLAN", length = 32)
	public String getTransNumPlan() {
		return transNumPlan;
	}

	public void setTransNumPlan(String transNumPlan) {
		this.transNumPlan = transNumPlan;
	}

	@Column(name = "COMMONDITY_PLAN", length = 32)
	public String getCommondityPlan() {
		return commondityPlan;
	}

	public void setCommondityPlan(String commondityPlan) {
		this.commondityPlan = commondityPlan;
	}

	@Column(name = "CLIENT_PLAN", length = 32)
	public String getClientPlan() {
		return clientPlan;
	}

	public void setClientPlan(String clientPlan) {
		this.clientPlan = clientPlan;
	}

	/**
	 * Length 2 is what schema generation uses for this column; values are not checked against it
	 * in this class.
	 */
	@Column(name = "SHOP_ID_PRI", length = 2)
	public String getShopIdPri() {
		return shopIdPri;
	}

	public void setShopIdPri(String shopIdPri) {
		this.shopIdPri = shopIdPri;
	}

	@Column(name = "TRIGER_AMT_PRI", length = 2)
	public String getTrigerAmtPri() {
		return trigerAmtPri;
	}

	public void setTrigerAmtPri(String trigerAmtPri) {
		this.trigerAmtPri = trigerAmtPri;
	}

	@Column(name = "TRANS_NUM_PRI", length = 2)
	public String getTransNumPri() {
		return transNumPri;
	}

	public void setTransNumPri(String transNumPri) {
		this.transNumPri = transNumPri;
	}

	@Column(name = "COMMONDITY_PRI", length = 2)
	public String getCommondityPri() {
		return commondityPri;
	}

	public void setCommondityPri(String commondityPri) {
		this.commondityPri = commondityPri;
	}

	@Column(name = "CLIENT_PRI", length = 2)
	public String getClientPri() {
		return clientPri;
	}

	public void setClientPri(String clientPri) {
		this.clientPri = clientPri;
	}

	/**
	 * The Flag columns repeat the Pri columns' layout, one per criterion, and no code here ties a
	 * flag to its privilege value.
	 */
	@Column(name = "SHOP_ID_FLAG", length = 2)
	public String getShopIdFlag() {
		return shopIdFlag;
	}

	public void setShopIdFlag(String shopIdFlag) {
		this.shopIdFlag = shopIdFlag;
	}

	@Column(name = "TRIGER_AMT_FLAG", length = 2)
	public String getTrigerAmtFlag() {
		return trigerAmtFlag;
	}

	public void setTrigerAmtFlag(String trigerAmtFlag) {
		this.trigerAmtFlag = trigerAmtFlag;
	}

	@Column(name = "TRANS_NUM_FLAG", length = 2)
	public String getTransNumFlag() {
		return transNumFlag;	
	}

	public void setTransNumFlag(String transNumFlag) {
		this.transNumFlag = transNumFlag;
	}

	@Column(name = "COMMONDITY_FLAG", length = 2)
	public String getCommondityFlag() {
		return commondityFlag;
	}

	public void setCommondityFlag(String commondityFlag) {
		this.commondityFlag = commondityFlag;
	}

	@Column(name = "CLIENT_FLAG", length = 2)
	public String getClientFlag() {
		return clientFlag;
	}

	public void setClientFlag(String clientFlag) {
		this.clientFlag = clientFlag;
	}

}
