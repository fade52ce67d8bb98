/*
 * Maps one commission record in CFT_STAFF_COMMISSION: the staff member who earned it, the
 * transaction line, the commission plan applied, the amount, the commodity id and the transaction
 * time. The annotations sit on the getters, so Hibernate uses property access. The class also
 * declares two Hibernate filters that bound records by the first ten characters of TRANS_TIME.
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

import org.hibernate.annotations.FilterDef;
import org.hibernate.annotations.FilterDefs;
import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
import org.hibernate.annotations.ParamDef;

/**
 * These definitions only declare names, conditions and parameters, and a filter takes effect only
 * where it is enabled on a session with its parameter value. Both filters compare strings, so rows
 * are ordered by text. Both bounds are inclusive: a row whose first ten characters equal startTime
 * passes transTimeStart. Enabling both filters gives a closed range.
 */
@FilterDefs({
	@FilterDef(name = "transTimeStart", defaultCondition = "SUBSTRING(TRANS_TIME,1,10) >= :startTime", parameters ={@ParamDef(name = "startTime", type = "string")}),
	@FilterDef(name = "transTimeEnd", defaultCondition = "SUBSTRING(TRANS_TIME,1,10) <= :endTime", parameters ={@ParamDef(name = "endTime", type = "string")})
})
@Entity
@Table(name = "CFT_STAFF_COMMISSION")
public class StaffCommission {
	private String id;
	private StaffInfo staffInfo;
	private String transLineId;
	private CommissionPlan commissionPlan;
	private BigDecimal commission;
	// This is a plain id string, not a mapped association, so Hibernate neither loads nor checks
	// the Commondity.
	private String commondityId;
	private Date transTime;
	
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
	
	// NotFoundAction.IGNORE makes a STAFF_ID with no matching row load as null.
	@ManyToOne(targetEntity = StaffInfo.class)
	@JoinColumn(name = "STAFF_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name="null")
	public StaffInfo getStaffInfo() {
		return staffInfo;
	}
	
	public void setStaffInfo(StaffInfo staffInfo) {
		this.staffInfo = staffInfo;
	}

	/**
	 * @return the transLineId
	 */
	@Column(name = "TRANS_LINE_ID", nullable = false)
	public String getTransLineId() {
		return transLineId;
	}
	/**
	 * @param transLineId the transLineId to set
	 */
	public void setTransLineId(String transLineId) {
		this.transLineId = transLineId;
	}
	// A missing commission plan row likewise loads as null.
	@ManyToOne(targetEntity = CommissionPlan.class)
	@JoinColumn(name = "COMMISSION_PLAN_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name="null")
	public CommissionPlan getCommissionPlan() {
		return commissionPlan;
	}
	public void setCommissionPlan(CommissionPlan commissionPlan) {
		this.commissionPlan = commissionPlan;
	}
	/**
	 * @return the commission
	 */
	@Column(name = "COMMISSION", nullable = false)
	public BigDecimal getCommission() {
		return commission;
	}
	/**
	 * @param commission the commission to set
	 */
	public void setCommission(BigDecimal commission) {
		this.commission = commission;
	}
	/**
	 * @return the commondityId
	 */
	@Column(name = "COMMONDITY_ID")
	public String getCommondityId() {
		return commondityId;
	}
	/**
	 * @param commondityId the commondityId to set
	 */
	public void setCommondityId(String commondityId) {
		this.commondityId = commondityId;
	}
	/**
	 * @return the transTime
	 */
	@Column(name = "TRANS_TIME")
	public Date getTransTime() {
		return transTime;
	}
	/**
	 * @param transTime the transTime to set
	 */
	public void setTransTime(Date transTime) {
		this.transTime = transTime;
	}
}
