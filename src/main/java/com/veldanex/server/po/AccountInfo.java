package com.veldanex.server.po;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Member account in CFT_ACCOUNT_INFO. The account number is the card number, which is how
 * accounts are joined to CFT_CARD (ACCOUNT_NO = CARD_NUM).
 */
@Entity
@Table(name = "CFT_ACCOUNT_INFO")
public class AccountInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String accountNo;
	private String subjectId;
	private BigDecimal amount;
	private BigDecimal cardTransAmt;
	private BigDecimal cashTransAmt;
	private BigDecimal totalTransAmt;
	private String status;
	private int rewards;
	private String deadLine;
	private String lastUpdateDate;

	public AccountInfo() {
	}

	/**
	 * lastUpdateDate is not among the arguments and stays null. A given id is replaced by the
	 * uuid.hex generator when the object is saved.
	 */
	public AccountInfo(String id, String accountNo, String subjectId, BigDecimal amount,
			BigDecimal cardTransAmt, BigDecimal cashTransAmt, BigDecimal totalTransAmt,
			String status, int rewards, String deadLine) {
		this.id = id;
		this.accountNo = accountNo;
		this.subjectId = subjectId;
		this.amount = amount;
		this.cardTransAmt = cardTransAmt;
		this.cashTransAmt = cashTransAmt;
		this.totalTransAmt = totalTransAmt;
		this.status = status;
		this.rewards = rewards;
		this.deadLine = deadLine;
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

	@Column(name = "ACCOUNT_NO", nullable = false, length = 32)
	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	@Column(name = "SUBJECT_ID", length = 32)
	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	@Column(name = "AMOUNT")
	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	@Column(name = "CARD_TRANS_AMT")
	public BigDecimal getCardTransAmt() {
		return cardTransAmt;
	}

	public void setCardTransAmt(BigDecimal cardTransAmt) {
		this.cardTransAmt = cardTransAmt;
	}

	@Column(name = "CASH_TRANS_AMT")
	public BigDecimal getCashTransAmt() {
		return cashTransAmt;
	}

	public void setCashTransAmt(BigDecimal cashTransAmt) {
		this.cashTransAmt = cashTransAmt;
	}

	@Column(name = "TOTAL_TRANS_AMT")
	public BigDecimal getTotalTransAmt() {
		return totalTransAmt;
	}

	public void setTotalTransAmt(BigDecimal totalTransAmt) {
		this.totalTransAmt = totalTransAmt;
	}

	@Column(name = "STATUS", length = 1)
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * A primitive int, so a NULL in the column cannot be loaded. A new object starts at 0.
	 */
	@Column(name = "REWARDS")
	public int getRewards() {
		return rewards;
	}

	public void setRewards(int rewards) {
		this.rewards = rewards;
	}

	/**
	 * Expiry day as a "yyyy-MM-dd" string, copied from the card's expireDate.
	 */
	@Column(name = "DEAD_LINE", length = 20)
	public String getDeadLine() {
		return deadLine;
	}

	public void setDeadLine(String deadLine) {
		this.deadLine = deadLine;
	}

	@Column(name = "LAST_UPDATE_DATE", length = 20)
	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}
}
