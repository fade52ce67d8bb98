/*
 * Holds one card transaction row of table CFT_TRANS_LINE as a JPA entity. It stores money amounts
 * as BigDecimal, reward points as ints, card and account numbers, one-character status codes, and
 * temporary order and dine-in details. Hibernate maps it through its getters because the @Id sits
 * on getId, so each getter/setter pair is a persistent property and annotations on getters set
 * column names and lengths. Two many-to-one links reach Operator and StaffInfo. Callers fill it by
 * setters or the long constructor, and no method here checks or derives a value.
 */
package com.veldanex.server.po;

import com.veldanex.server.message.CftOrderSource;

import java.io.Serializable;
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

@Entity
@Table(name = "CFT_TRANS_LINE")
public class TransLine implements Serializable {
	/**
	 * id
	 */
	private String id;
	/**
	 * 交易流水号
	 */
	@Column(name = "transCode", nullable = false, length = 32)
	private String transCode;
	/**
	 * 原价
	 */
	@Column(name = "orgPrice", nullable = false, length = 32)
	private BigDecimal orgPrice = new BigDecimal(0);
	/**
	 * 交易金额
	 */
	@Column(name = "transAmt", nullable = false, length = 32)
	private BigDecimal transAmt = new BigDecimal(0);
	/**
	 * 已经付款金额
	 */
	@Column(name = "havePayAmt", nullable = false, length = 32)
	private BigDecimal havePayAmt = new BigDecimal(0);
	/**
	 * 优惠金额
	 */
	@Column(name = "discount")
	private BigDecimal discount;
	/**
	 * 赠送积分
	 */
	@Column(name = "acquireRewards")
	private int acquireRewards = 0;
	/**
	 * 消费积分
	 */
	@Column(name = "costRewards")
	private int costRewards = 0;
	/**
	 * 卡号
	 */
	@Column(name = "cardNum", nullable = false, length = 32)
	private String cardNum;
	/**
	 * 会员账户号
	 */
	@Column(name = "accountNum", nullable = false, length = 32)
	private String accountNum;
	/**
	 * 进出
	 */
	@Column(name = "inOrOut", length = 1, nullable = false)
	private String inOrOut;
	/**
	 * 门店编号
	 */
	@Column(name = "storeId", length = 32)
	private String storeId;

	/**
	 * 交易时间
	 */
	@Column(name = "transTime", nullable = false, length = 32)
	private Date transTime;
	/**
	 * A one-character code kept apart from selfStatus; nothing in this class links the two values.
	 */
	@Column(name = "status", length = 1, nullable = false)
	private String status;
	// 订单状态
	@Column(name = "selfStatus", length = 1, nullable = false)
	private String selfStatus;
	// 订单来源
	@Column(name = "orderSource", length = 1, nullable = false)
	private String orderSource = CftOrderSource.inner.getTypeCode();
	/**
	 * manyTrans对应batchNum
	 */
	@Column(name = "batchNum", length = 20)
	private String batchNum;
	/**
	 * 操作员
	 */
	private Operator operator;
	/**
	 * 多笔交易的子单的某一笔
	 */
	@Column(name = "lineNum", length = 20)
	private String lineNum;

	/**
	 * Both the commodity id and buyCommCount are text, so any counting or arithmetic has to parse
	 * them first.
	 */
	@Column(name = "buyCommId")
	private String buyCommId;
	/**
	 * 购买商品数量
	 */
	@Column(name = "buyCommCount")
	private String buyCommCount;

	/**
	 * These three have no field annotations and get their columns from their getters, so desc
	 * lands in trans_desc, which avoids the SQL reserved word DESC.
	 */
	private String desc;
	private String title;
	private String verifyCode;

	/**
	 * Like the other temporary order fields below it, this is kept as text and mapped to an
	 * upper-case column through its getter.
	 */
	private String orderType;// 暂存：0:不确定：1:订单；2:外卖；3:堂食
	private String contactName;// 暂存：堂食姓名
	private String contactMobile;// 暂存：堂食手机号
	private String contactAddr;// 暂存：堂食地址
	private String peopleNum;// 暂存：堂食三人桌台
	private String diningTime;// 暂存：堂食时间
	private String diningSaleId;// 暂存：堂食下单时桌台号

	// 订单号
	private String orderNo;
	// 下单时间
	private String onlineCreateTime;

	/**
	 * Read through getStaff from the STAFF_ID column.
	 */
	private StaffInfo staff;

	// 作废原因
	private String voidSaleReason;
	// 删单原因
	private String deleteReason;

	/**
	 * Starts null in Java. The '0' default on getIsDel lives only in the column definition, so a
	 * line built in code has no delete flag until setIsDel is called.
	 */
	private String isDel;

	/**
	 * JPA uses this no-argument constructor when it loads rows. Field initializers still run, so
	 * orgPrice, transAmt and havePayAmt start at zero and orderSource starts at the inner source
	 * code.
	 */
	public TransLine() {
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

	public String getTransCode() {
		return transCode;
	}

	public void setTransCode(String transCode) {
		this.transCode = transCode;
	}

	/**
	 * A fresh instance returns zero here, not null, but the setter accepts null and so does the
	 * long constructor.
	 */
	public BigDecimal getOrgPrice() {
		return orgPrice;
	}

	public void setOrgPrice(BigDecimal orgPrice) {
		this.orgPrice = orgPrice;
	}

	public BigDecimal getTransAmt() {
		return transAmt;
	}

	public void setTransAmt(BigDecimal transAmt) {
		this.transAmt = transAmt;
	}

	public BigDecimal getHavePayAmt() {
		return havePayAmt;
	}

	public void setHavePayAmt(BigDecimal havePayAmt) {
		this.havePayAmt = havePayAmt;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	public String getInOrOut() {
		return inOrOut;
	}

	public void setInOrOut(String inOrOut) {
		this.inOrOut = inOrOut;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public Date getTransTime() {
		return transTime;
	}

	public void setTransTime(Date transTime) {
		this.transTime = transTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Unlike the other money fields, discount has no initial value, so this returns null until it
	 * is set.
	 */
	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	/**
	 * The field is a primitive int, so an unset value reads as 0 rather than null.
	 */
	public int getAcquireRewards() {
		return acquireRewards;
	}

	public void setAcquireRewards(int acquireRewards) {
		this.acquireRewards = acquireRewards;
	}

	public int getCostRewards() {
		return costRewards;
	}

	public void setCostRewards(int costRewards) {
		this.costRewards = costRewards;
	}

	public String getBatchNum() {
		return batchNum;
	}

	public void setBatchNum(String batchNum) {
		this.batchNum = batchNum;
	}

	public String getLineNum() {
		return lineNum;
	}

	/**
	 * Joins on operatorCode. With NotFoundAction.IGNORE, a code that has no matching Operator row
	 * loads as null instead of failing, so callers must allow a null operator.
	 */
	@ManyToOne(targetEntity = Operator.class)
	@JoinColumn(name = "operatorCode")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public Operator getOperator() {
		return operator;
	}

	public void setOperator(Operator operator) {
		this.operator = operator;
	}

	public void setLineNum(String lineNum) {
		this.lineNum = lineNum;
	}

	public String getBuyCommId() {
		return buyCommId;
	}

	public void setBuyCommId(String buyCommId) {
		this.buyCommId = buyCommId;
	}

	public String getBuyCommCount() {
		return buyCommCount;
	}

	public void setBuyCommCount(String buyCommCount) {
		this.buyCommCount = buyCommCount;
	}

	/**
	 * Maps to trans_desc; the property name desc is not used as the column name.
	 */
	@Column(name = "trans_desc")
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Column(name = "title")
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "VERIFY_CODE")
	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	/**
	 * Sets 18 fields in one call. The rest keep their initial values: havePayAmt stays zero,
	 * orderSource stays the inner code, and selfStatus and the dine-in, staff and reason fields
	 * stay null. A null orgPrice or transAmt argument replaces the zero default.
	 */
	public TransLine(String id, String transCode, BigDecimal orgPrice, BigDecimal transAmt, BigDecimal discount,
			int acquireRewards, int costRewards, String cardNum, String accountNum, String inOrOut, String storeId,
			Date transTime, String status, String batchNum, Operator operator, String lineNum, String buyCommId,
			String buyCommCount) {
		super();
		this.id = id;
		this.transCode = transCode;
		this.orgPrice = orgPrice;
		this.transAmt = transAmt;
		this.discount = discount;
		this.acquireRewards = acquireRewards;
		this.costRewards = costRewards;
		this.cardNum = cardNum;
		this.accountNum = accountNum;
		this.inOrOut = inOrOut;
		this.storeId = storeId;
		this.transTime = transTime;
		this.status = status;
		this.batchNum = batchNum;
		this.operator = operator;
		this.lineNum = lineNum;
		this.buyCommId = buyCommId;
		this.buyCommCount = buyCommCount;
	}

	@Column(name = "ORDER_TYPE")
	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	@Column(name = "CONTACT_NAME")
	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	@Column(name = "CONTACT_MOBILE")
	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	@Column(name = "CONTACT_ADDR")
	public String getContactAddr() {
		return contactAddr;
	}

	public void setContactAddr(String contactAddr) {
		this.contactAddr = contactAddr;
	}

	@Column(name = "PEOPLE_NUM")
	public String getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(String peopleNum) {
		this.peopleNum = peopleNum;
	}

	@Column(name = "DINING_TIME")
	public String getDiningTime() {
		return diningTime;
	}

	public void setDiningTime(String diningTime) {
		this.diningTime = diningTime;
	}

	@Column(name = "DINING_SALE_ID")
	public String getDiningSaleId() {
		return diningSaleId;
	}

	public void setDiningSaleId(String diningSaleId) {
		this.diningSaleId = diningSaleId;
	}

	/**
	 * The creation time is held as a String, not a Date, so its format depends entirely on whoever
	 * sets it.
	 */
	public String getOnlineCreateTime() {
		return onlineCreateTime;
	}

	public void setOnlineCreateTime(String onlineCreateTime) {
		this.onlineCreateTime = onlineCreateTime;
	}

	/**
	 * Joins on STAFF_ID. With NotFoundAction.IGNORE, an id that has no StaffInfo row gives null
	 * rather than an error.
	 */
	@ManyToOne(targetEntity = StaffInfo.class)
	@JoinColumn(name = "STAFF_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public StaffInfo getStaff() {
		return staff;
	}

	public void setStaff(StaffInfo staff) {
		this.staff = staff;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getSelfStatus() {
		return selfStatus;
	}

	public void setSelfStatus(String selfStatus) {
		this.selfStatus = selfStatus;
	}

	/**
	 * Returns CftOrderSource.inner's type code until setOrderSource replaces it, because the field
	 * is initialised from that constant.
	 */
	public String getOrderSource() {
		return orderSource;
	}

	public void setOrderSource(String orderSource) {
		this.orderSource = orderSource;
	}

	/**
	 * The reasons for voiding or deleting a sale are capped at 500 characters in the column
	 * definition.
	 */
	@Column(name = "VOID_SALE_REASON", length = 500)
	public String getVoidSaleReason() {
		return voidSaleReason;
	}

	public void setVoidSaleReason(String voidSaleReason) {
		this.voidSaleReason = voidSaleReason;
	}

	@Column(name = "DELETE_REASON", length = 500)
	public String getDeleteReason() {
		return deleteReason;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

	@Column(name = "IS_DEL", columnDefinition="varchar(255) default '0'")
	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}
}
