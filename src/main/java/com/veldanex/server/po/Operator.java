/*
 * Holds one operator row for Hibernate, which reads and writes each column through the annotated
 * getter and setter pairs because @Id sits on a getter. The id is filled by the uuid.hex generator
 * when a new instance is saved. Callers set the two timestamps as plain Date values. The staff
 * member is resolved from the STAFF_ID column into a full StaffInfo object, and with no cascade
 * mapped it must already be saved before an operator refers to it.
 */
package com.veldanex.server.po;

import java.io.Serializable;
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
 * Login operator, mapped to CFT_OPERATOR, optionally linked to a staff member. The password is
 * stored and compared as given.
 */
@Entity
@Table(name = "CFT_OPERATOR")
public class Operator implements Serializable {

	/**
	 * Kept fixed so serialized operators stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 登录名
	 */
	private String userId;

	/**
	 * 密码
	 */
	private String pwd;

	/**
	 * 创建时间
	 */
	private Date createTime;

	/**
	 * 上次登录时间
	 */
	private Date lastLoginTime;

	/**
	 * 关联员工
	 */
	private StaffInfo staffInfo;

	/**
	 * Hibernate needs this no-argument constructor to build instances when it loads rows.
	 */
	public Operator() {
	}

	/**
	 * uuid.hex yields a 32-character hex string, which is why the column length is 32.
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

	@Column(name = "USERID")
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Column(name = "PWD")
	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	@Column(name = "CREATE_TIME")
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	@Column(name = "LAST_LOGIN_TIME")
	public Date getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(Date lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	/**
	 * The staff link is optional. A STAFF_ID that points at no row loads as null.
	 */
	@ManyToOne(targetEntity = StaffInfo.class)
	@JoinColumn(name = "STAFF_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public StaffInfo getStaffInfo() {
		return staffInfo;
	}

	public void setStaffInfo(StaffInfo staffInfo) {
		this.staffInfo = staffInfo;
	}
}
