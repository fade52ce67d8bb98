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
 * One commodity line of a dining order. The link to the order is spelled dindingSale, as all HQL
 * refers to it; status "2" marks a returned dish.
 */
@Entity
@Table(name = "CFT_DINING_SALE_DETAIL")
public class DiningSaleDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 所属销售
	 */
	private DiningSale dindingSale;

	/**
	 * 商品
	 */
	private Commondity commondity;

	/**
	 * 服务员
	 */
	private StaffInfo staffInfo;

	/**
	 * 数量
	 */
	private String num;

	/**
	 * 已打印数量
	 */
	private Integer printedNum;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 状态
	 */
	private String status;

	public DiningSaleDetail() {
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
	 * A DINING_SALE_ID, COMMONDITY_ID or STAFF_ID that points at no row loads as null instead of
	 * failing.
	 */
	@ManyToOne(targetEntity = DiningSale.class)
	@JoinColumn(name = "DINING_SALE_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public DiningSale getDindingSale() {
		return dindingSale;
	}

	public void setDindingSale(DiningSale dindingSale) {
		this.dindingSale = dindingSale;
	}

	@ManyToOne(targetEntity = Commondity.class)
	@JoinColumn(name = "COMMONDITY_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public Commondity getCommondity() {
		return commondity;
	}

	public void setCommondity(Commondity commondity) {
		this.commondity = commondity;
	}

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
	 * The quantity is kept as text and must be parsed before numeric use.
	 */
	@Column(name = "NUM")
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	/**
	 * An Integer, so a row written before this column existed loads as null; the detail service
	 * sets such rows to 0 in initColumnData.
	 */
	@Column(name = "PRINTED_NUM")
	public Integer getPrintedNum() {
		return printedNum;
	}

	public void setPrintedNum(Integer printedNum) {
		this.printedNum = printedNum;
	}

	@Column(name = "REMARK")
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Column(name = "STATUS")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
