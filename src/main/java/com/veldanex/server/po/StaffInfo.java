/*
 * Maps a staff member row with personal and contact details, an entry date and a base wage as
 * plain columns. It loads the staff role and department as full objects through STAFF_ROLE_ID and
 * DEPARTMENT_ID. Both references are many-to-one, so many staff may share one role or department.
 * No cascade is mapped, so each must already be saved before a staff member points at it. Operator
 * rows refer to this class through their own STAFF_ID column.
 */
package com.veldanex.server.po;

import java.io.Serializable;
import java.math.BigDecimal;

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
 * Staff member, mapped to CFT_STAFF_INFO. Dates are held as yyyy-MM-dd strings.
 */
@Entity
@Table(name = "CFT_STAFF_INFO")
public class StaffInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 员工编号
	 */
	private String no;

	/**
	 * 员工姓名
	 */
	private String name;

	/**
	 * 性别
	 */
	private String sex;

	/**
	 * 生日
	 */
	private String birthday;

	/**
	 * 电话
	 */
	private String telephone;

	/**
	 * 手机
	 */
	private String mobile;

	/**
	 * 地址
	 */
	private String address;

	/**
	 * 入职日期
	 */
	private String entryDate;

	/**
	 * 基本工资
	 */
	private BigDecimal baseWage;

	/**
	 * 员工角色
	 */
	private StaffRole staffRole;

	/**
	 * 所属部门
	 */
	private Department department;

	public StaffInfo() {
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

	/**
	 * These columns give no length, so a schema generated from this mapping uses the JPA default
	 * of 255 characters for each text field.
	 */
	@Column(name = "NO")
	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "SEX")
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * Birthday and entry date are text, so comparing them as strings sorts by date only while both
	 * keep the yyyy-MM-dd form, e.g. '2013-05-20' after '2013-04-30'.
	 */
	@Column(name = "BIRTHDAY")
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	@Column(name = "TELEPHONE")
	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	@Column(name = "MOBILE")
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Column(name = "ADDRESS")
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@Column(name = "ENTRY_DATE")
	public String getEntryDate() {
		return entryDate;
	}

	public void setEntryDate(String entryDate) {
		this.entryDate = entryDate;
	}

	/**
	 * BigDecimal keeps the wage exact, so sums of wages carry no rounding error from binary
	 * fractions.
	 */
	@Column(name = "BASE_WAGE")
	public BigDecimal getBaseWage() {
		return baseWage;
	}

	public void setBaseWage(BigDecimal baseWage) {
		this.baseWage = baseWage;
	}

	/**
	 * A STAFF_ROLE_ID or DEPARTMENT_ID that points at no row loads as null instead of failing.
	 */
	@ManyToOne(targetEntity = StaffRole.class)
	@JoinColumn(name = "STAFF_ROLE_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public StaffRole getStaffRole() {
		return staffRole;
	}

	public void setStaffRole(StaffRole staffRole) {
		this.staffRole = staffRole;
	}

	@ManyToOne(targetEntity = Department.class)
	@JoinColumn(name = "DEPARTMENT_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}
}
