/*
 * Maps one staff member's sales for one month to CFT_STAFF_SALE_MONTH, linking the staff row
 * through STAFF_ID as a many-to-one reference. Month and sale are text columns with no length
 * given, so the JPA default length of 255 applies.
 */
package com.veldanex.server.po;

import java.io.Serializable;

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
 * Sales total of one staff member in one month (yyyy-MM); the total is kept as decimal text.
 */
@Entity
@Table(name = "CFT_STAFF_SALE_MONTH")
public class CftStaffSaleMonth implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private StaffInfo staffInfo;

	/**
	 * 月份(yyyy-MM)
	 */
	private String month;

	/**
	 * 月销售额
	 */
	private String sale;

	public CftStaffSaleMonth() {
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
	 * A STAFF_ID that points at no row loads as null instead of failing.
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

	/**
	 * Because the month is zero-padded yyyy-MM text, months compare in calendar order as plain
	 * strings.
	 */
	@Column(name = "MONTH")
	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * Sale is text, so sums and comparisons need parsing, for example new BigDecimal(getSale()). A
	 * null or non-numeric value makes that parse throw.
	 */
	@Column(name = "SALE")
	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}
}
