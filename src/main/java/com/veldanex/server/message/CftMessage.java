/*
 * Carries one card transaction: the card, the message type, the amounts, the account, reward
 * points, batch and line numbers, order and contact details, the operator, and a map of extra
 * values keyed by CftExtendMessageParams. It is a serializable bean. Card, account, password and
 * response-code strings start empty and the amounts start at zero, while the type, order source,
 * line numbers and order details start null.
 */
package com.veldanex.server.message;

import com.veldanex.server.po.Operator;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 餐福通消息
 */
public class CftMessage implements Serializable {
	private static long serialVersionUID = 1L;
	//卡号
	private String cardNo = "";

	private String cardUseType = "";
	//报文类型
	private CftMessageType type;

	//订单来源（进店消费、网上订单、电话订单[1:进店消费，2:网上订单，3:电话订单]）
	private CftOrderSource orderSource;

	//交易状态
	private String transStatus;

	//交易金额
	private BigDecimal tranAmt = new BigDecimal("0");

	//原价
	private BigDecimal orgPrice = new BigDecimal("0");

	//须付金额
	private BigDecimal havePayAmt = new BigDecimal("0");

	//客户验证信息
	private String password = "";

	//响应码
	private String resCode = "";

	//帐户号
	private String accountNo = "";

	//帐户余额
	private BigDecimal balance = new BigDecimal("0");

	//积分
	private int rewards;

	//折扣
	private BigDecimal discount = new BigDecimal("0");

	//进店或外卖
	private String inOrOut = "";

	//积分解付金额
	private int tranCostRewards;

	//系统流水号
	private String sysLineNum;

	//批次号
	private String batchNum;

	//商品（包）编码
	private String buyCommId;

	//商品份数
	private String buyCommCount;

	//成本卡划转金额
	private String costCardPrice;

	//补入现金
	private String cashFill;

	//描述
	private String desc;
	
	//是否为先点餐后就餐
	private boolean isOrderedSale;
	
	//原交易流水id
	private String orgTransLineId;

	//扩展参数，用于自定义参数存储
	private Map<CftExtendMessageParams, String> extendParameter = new HashMap<CftExtendMessageParams, String>();
	//操作员
	private Operator operator;

	/**
	 * These order and contact fields have no initial value, so they read null until set. People
	 * count, dining time and creation time are held as raw strings, with no parsing or checking
	 * here.
	 */
	private String title;
	private String verifyCode;
	private String orderType;
	private String contactName;
	private String contactMobile;
	private String contactAddr;
	private String peopleNum;
	private String diningTime;
	private String diningSaleId;
	private String createTime;
	//订单号
	private String orderNo;
	
	/**
	 * Leaves cardNo, cardUseType, password, resCode, accountNo, inOrOut and the extension map
	 * empty, and the BigDecimal amounts at zero. Every other object field stays null, and the int
	 * counters start at 0.
	 */
	public CftMessage() {
	}

	public String getInOrOut() {
		return inOrOut;
	}
	public void setInOrOut(String inOrOut) {
		this.inOrOut = inOrOut;
	}

	/**
	 * Returns the live map rather than a copy, so changes a caller makes to it show up in this
	 * message.
	 */
	public Map<CftExtendMessageParams, String> getExtendParameter() {
		return extendParameter;
	}

	/**
	 * Replaces the whole map; after a null is passed in, the keyed getExtendParameter and
	 * setExtendParameter throw NullPointerException.
	 */
	public void setExtendParameter(Map<CftExtendMessageParams, String> extendParameter) {
		this.extendParameter = extendParameter;
	}
	public String getCardNo() {
		return cardNo;
	}
	/**
	 * Nothing here checks for null or format, so passing null replaces the empty-string default
	 * with null.
	 */
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}
	public String getCardUseType() {
		return cardUseType;
	}
	public void setCardUseType(String cardUseType) {
		this.cardUseType = cardUseType;
	}
	/**
	 * Null until set; CftMessageType.getTypeCode then gives the four-digit code, for example 0002
	 * for SALE.
	 */
	public CftMessageType getType() {
		return type;
	}
	public void setType(CftMessageType type) {
		this.type = type;
	}
	/**
	 * Null until set; CftOrderSource.getTypeCode then gives its code, 1, 2 or 3.
	 */
	public CftOrderSource getOrderSource() {
		return orderSource;
	}
	public void setOrderSource(CftOrderSource orderSource) {
		this.orderSource = orderSource;
	}
	public String getTransStatus() {
		return transStatus;
	}
	public void setTransStatus(String transStatus) {
		this.transStatus = transStatus;
	}
	public BigDecimal getOrgPrice() {
		return orgPrice;
	}
	public void setOrgPrice(BigDecimal orgPrice) {
		this.orgPrice = orgPrice;
	}
	public BigDecimal getHavePayAmt() {
		return havePayAmt;
	}
	public void setHavePayAmt(BigDecimal havePayAmt) {
		this.havePayAmt = havePayAmt;
	}
	/**
	 * The amounts start as new BigDecimal("0") with scale 0, so use compareTo to test for zero:
	 * BigDecimal.equals also compares scale, and 0 does not equal 0.00.
	 */
	public BigDecimal getTranAmt() {
		return tranAmt;
	}
	public void setTranAmt(BigDecimal tranAmt) {
		this.tranAmt = tranAmt;
	}
	public BigDecimal getBalance() {
		return balance;
	}
	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}
	/**
	 * Reward points are whole numbers in an int and start at 0.
	 */
	public int getRewards() {
		return rewards;
	}
	public void setRewards(int rewards) {
		this.rewards = rewards;
	}
	public BigDecimal getDiscount() {
		return discount;
	}

	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}

	public int getTranCostRewards() {
		return tranCostRewards;
	}
	/**
	 * The points spent on a payment are kept apart from rewards, and nothing here checks one
	 * against the other.
	 */
	public void setTranCostRewards(int tranCostRewards) {
		this.tranCostRewards = tranCostRewards;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getResCode() {
		return resCode;
	}
	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
	public String getAccountNo() {
		return accountNo;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	/**
	 * Line, batch, product and cash-fill values start null, unlike cardNo or accountNo, so callers
	 * must expect null before these are set.
	 */
	public String getSysLineNum() {
		return sysLineNum;
	}
	public void setSysLineNum(String sysLineNum) {
		this.sysLineNum = sysLineNum;
	}
	public String getBatchNum() {
		return batchNum;
	}
	public void setBatchNum(String batchNum) {
		this.batchNum = batchNum;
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
	 * Held as a String, not a BigDecimal like tranAmt, so callers must parse it before doing any
	 * arithmetic.
	 */
	public String getCostCardPrice() {
		return costCardPrice;
	}
	public void setCostCardPrice(String costCardPrice) {
		this.costCardPrice = costCardPrice;
	}
	public String getCashFill() {
		return cashFill;
	}
	public void setCashFill(String cashFill) {
		this.cashFill = cashFill;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * A key that was never set returns null, the same result as a key that was stored with a null
	 * value.
	 */
	public String getExtendParameter(CftExtendMessageParams key) {
		return extendParameter.get(key);
	}
	
	/**
	 * Storing a key again replaces its earlier value, since the map keeps one value per key.
	 */
	public void setExtendParameter(CftExtendMessageParams key, String value) {
		extendParameter.put(key, value);
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static void setSerialversionuid(long serialversionuid) {
		CftMessage.serialVersionUID = serialversionuid;
	}

	public Operator getOperator() {
		return operator;
	}

	public void setOperator(Operator operator) {
		this.operator = operator;
	}

	/**
	 * The field isOrderedSale maps to the bean pair isOrderedSale and setOrderedSale, and it
	 * defaults to false.
	 */
	public boolean isOrderedSale() {
		return isOrderedSale;
	}

	public void setOrderedSale(boolean isOrderedSale) {
		this.isOrderedSale = isOrderedSale;
	}

	public String getOrgTransLineId() {
		return orgTransLineId;
	}

	public void setOrgTransLineId(String orgTransLineId) {
		this.orgTransLineId = orgTransLineId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactMobile() {
		return contactMobile;
	}

	public void setContactMobile(String contactMobile) {
		this.contactMobile = contactMobile;
	}

	public String getContactAddr() {
		return contactAddr;
	}

	public void setContactAddr(String contactAddr) {
		this.contactAddr = contactAddr;
	}

	public String getPeopleNum() {
		return peopleNum;
	}

	public void setPeopleNum(String peopleNum) {
		this.peopleNum = peopleNum;
	}

	public String getDiningTime() {
		return diningTime;
	}

	public void setDiningTime(String diningTime) {
		this.diningTime = diningTime;
	}
	
	public String getDiningSaleId() {
		return diningSaleId;
	}

	public void setDiningSaleId(String diningSaleId) {
		this.diningSaleId = diningSaleId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
}
