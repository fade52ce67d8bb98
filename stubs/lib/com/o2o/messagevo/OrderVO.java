/*
 * Stand-in for the message library of the messaging server (not served by any registry):
 * an online order or reservation. It travels as a JSON body both ways, so every property has a
 * getter (read by json-lib's JSONObject.fromObject) and a setter (used by JSONObject.toBean).
 * All values are text: totalPrice and havePay are decimal numbers, createTime is
 * "yyyy-MM-dd HH:mm:ss", commodityIds and commodityCounts are lists joined with ";".
 */
package com.o2o.messagevo;

public class OrderVO {

	private String orderNo;

	private String commodityIds;

	private String commodityCounts;

	private String orderType;

	private String contactName;

	private String contactMobile;

	private String contactAddr;

	private String peopleNum;

	private String diningTime;

	private String remark;

	private String totalPrice;

	private String havePay;

	private String createTime;

	private String status;

	private String tableCondition;

	private String staffMobile;

	private String staffName;

	public OrderVO() {
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getCommodityIds() {
		return commodityIds;
	}

	public void setCommodityIds(String commodityIds) {
		this.commodityIds = commodityIds;
	}

	public String getCommodityCounts() {
		return commodityCounts;
	}

	public void setCommodityCounts(String commodityCounts) {
		this.commodityCounts = commodityCounts;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getHavePay() {
		return havePay;
	}

	public void setHavePay(String havePay) {
		this.havePay = havePay;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTableCondition() {
		return tableCondition;
	}

	public void setTableCondition(String tableCondition) {
		this.tableCondition = tableCondition;
	}

	public String getStaffMobile() {
		return staffMobile;
	}

	public void setStaffMobile(String staffMobile) {
		this.staffMobile = staffMobile;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}
}
