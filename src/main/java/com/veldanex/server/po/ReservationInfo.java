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
 * Annotations sit on the getters, so this entity uses property access. Ids are 32-character hex
 * strings from the uuid.hex generator.
 */
@Entity
@Table(name = "RESERVATION_INFO")
public class ReservationInfo implements Serializable{
	private String id;
	private String peopleName;
	private String peopleTel;
	private String peopleNum;
	private Date diningTime;
	private String tableCondition;
	private String transLineId;
	private Date createTime;
	private String status;
	
	/**
	 * @return the id
	 */
	@Id
	@Column(name = "id", length = 32)
	@GeneratedValue(generator = "UUDI_KEY")
	@GenericGenerator(name = "UUDI_KEY", strategy = "uuid.hex")
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the peopleName
	 */
	@Column(name = "PEOPLE_NAME", length = 100)
	public String getPeopleName() {
		return peopleName;
	}
	/**
	 * @param peopleName the peopleName to set
	 */
	public void setPeopleName(String peopleName) {
		this.peopleName = peopleName;
	}
	/**
	 * @return the peopleTel
	 */
	@Column(name = "PEOPLE_TEL", length = 100)
	public String getPeopleTel() {
		return peopleTel;
	}
	/**
	 * @param peopleTel the peopleTel to set
	 */
	public void setPeopleTel(String peopleTel) {
		this.peopleTel = peopleTel;
	}
	/**
	 * @return the peopleNum
	 */
	@Column(name = "People_NUM", length = 20)
	public String getPeopleNum() {
		return peopleNum;
	}
	/**
	 * @param peopleNum the peopleNum to set
	 */
	public void setPeopleNum(String peopleNum) {
		this.peopleNum = peopleNum;
	}
	/**
	 * @return the diningTime
	 */
	@Column(name = "DINING_TIME", nullable = false, length = 32)
	public Date getDiningTime() {
		return diningTime;
	}
	/**
	 * @param diningTime the diningTime to set
	 */
	public void setDiningTime(Date diningTime) {
		this.diningTime = diningTime;
	}
	/**
	 * @return the tableCondition
	 */
	@Column(name = "TABLE_CONDITION", length = 200)
	public String getTableCondition() {
		return tableCondition;
	}
	/**
	 * @param tableCondition the tableCondition to set
	 */
	public void setTableCondition(String tableCondition) {
		this.tableCondition = tableCondition;
	}
	/**
	 * @return the transLineId
	 */
	@Column(name = "TRANS_LINE_ID", length = 32)
	public String getTransLineId() {
		return transLineId;
	}
	/**
	 * @param transLineId the transLineId to set
	 */
	public void setTransLineId(String transLineId) {
		this.transLineId = transLineId;
	}
	/**
	 * @return the createTime
	 */
	@Column(name = "CREATE_TIME", nullable = false, length = 32)
	public Date getCreateTime() {
		return createTime;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	/**
	 * @return the status
	 */
	@Column(name = "STATUS", length = 5)
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	
}
