/*
 * Maps one outgoing text message row: the customer id and mobile number it goes to, its content,
 * its batch number, its status and two timestamps. The customer is kept as a plain id, not a
 * loaded entity, so the mobile number is read from this row itself rather than through a customer
 * object.
 */
package com.veldanex.server.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Outgoing SMS queued for a customer. status is "0" queued, "1" sent; messages saved together
 * share one batchNo.
 */
@Entity
@Table(name = "SMS_SEND_BOX")
public class SMSendBox implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String customerId;
	private String mobile;
	private String content;
	private String batchNo;
	private String status;
	private Date updateTime;
	private Date scheduleTime;

	public SMSendBox() {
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

	@Column(name = "CUSTOMER_ID", length = 32)
	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	@Column(name = "MOBILE", length = 50)
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * A schema generated from this mapping limits the content to 500 characters.
	 */
	@Column(name = "CONTENT", length = 500)
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Batch numbers hold at most 32 characters, the same width as a uuid.hex id.
	 */
	@Column(name = "BATCH_NO", length = 32)
	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	@Column(name = "STATUS", length = 2)
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "UPDATE_TIME")
	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	@Column(name = "SCHEDULE_TIME")
	public Date getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(Date scheduleTime) {
		this.scheduleTime = scheduleTime;
	}
}
