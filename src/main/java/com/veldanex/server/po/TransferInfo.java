/*
 * Records one transfer between two operators as a JPA entity in CFT_TRANSFER, along with the card
 * charges, transaction amounts and reward points summed over the period that starts at startTime.
 * The @Id on getId makes Hibernate map each getter/setter pair as a column, using the names given
 * on the getters. The class only stores what callers set and computes none of the totals itself.
 */
package com.veldanex.server.po;

import java.math.BigDecimal;
import java.util.Date;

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
 * 转账
 */
@Entity
@Table(name="CFT_TRANSFER")
public class TransferInfo {
	//id
	private String id;
	//转账编号
	private String transferNo;
	//转出对象
	private Operator outOperator;
	//转入对象
	private Operator inOperator;
	//周期开始时间
	private Date startTime;
	//转账时间
	private Date transferTime;
	//周期内总刷卡金额
	private BigDecimal sumCharge;
	//周期内总交易金额
	private BigDecimal sumTransAmt;
	//周期内总消费积分
	private int sumCostReward;
	//周期内总获得积分
	private int sumAcquireReward;
	
	/**
	 * The uuid.hex generator fills this with a 32-character hex string on save, which matches the
	 * column length.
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
	@Column(name="TRANSFER_NO")
	public String getTransferNo() {
		return transferNo;
	}
	public void setTransferNo(String transferNo) {
		this.transferNo = transferNo;
	}
	/**
	 * Both operator links point to Operator and differ only by join column. IGNORE makes a missing
	 * operator row load as null.
	 */
	@ManyToOne(targetEntity = Operator.class)
	@JoinColumn(name = "OUT_OPERATOR_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public Operator getOutOperator() {
		return outOperator;
	}
	public void setOutOperator(Operator outOperator) {
		this.outOperator = outOperator;
	}
	@ManyToOne(targetEntity = Operator.class)
	@JoinColumn(name = "IN_OPERATOR_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public Operator getInOperator() {
		return inOperator;
	}
	public void setInOperator(Operator inOperator) {
		this.inOperator = inOperator;
	}
	@Column(name="START_TIME")
	public Date getStartTime() {
		return startTime;
	}
	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}
	@Column(name="TRANSFER_TIME")
	public Date getTransferTime() {
		return transferTime;
	}
	public void setTransferTime(Date transferTime) {
		this.transferTime = transferTime;
	}
	/**
	 * The BigDecimal totals start null until set, unlike the int reward totals, which start at 0.
	 */
	@Column(name="SUM_CHARGE")
	public BigDecimal getSumCharge() {
		return sumCharge;
	}
	public void setSumCharge(BigDecimal sumCharge) {
		this.sumCharge = sumCharge;
	}
	@Column(name="SUM_TRANSAMT")
	public BigDecimal getSumTransAmt() {
		return sumTransAmt;
	}
	public void setSumTransAmt(BigDecimal sumTransAmt) {
		this.sumTransAmt = sumTransAmt;
	}
	/**
	 * The field is a primitive int, so an unset total reads as 0 and the column needs a non-null
	 * value when the row is loaded.
	 */
	@Column(name="SUM_COSTREWARD")
	public int getSumCostReward() {
		return sumCostReward;
	}
	public void setSumCostReward(int sumCostReward) {
		this.sumCostReward = sumCostReward;
	}
	@Column(name="SUM_ACQUIREREWARD")
	public int getSumAcquireReward() {
		return sumAcquireReward;
	}
	public void setSumAcquireReward(int sumAcquireReward) {
		this.sumAcquireReward = sumAcquireReward;
	}
}
