/*
 * Maps a commodity to CFT_COMMONDITY, with the Hibernate mapping on the getters. Plain columns
 * keep names, codes, flags and times as strings, the price as BigDecimal, the score as int and seq
 * as Integer. Four many-to-one references link the commodity to its type, unit, discount and
 * commission plan through TYPE_ID, UNIT_ID, DISCOUNT_ID and COMMISSION_PLAN_ID. Each of these
 * loads as null when its row is missing, so code reading them must expect null.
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
 * Commodity in CFT_COMMONDITY. The stock count num is kept as text, price as BigDecimal; deletion
 * is soft through isDel.
 */
@Entity
@Table(name = "CFT_COMMONDITY")
public class Commondity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String firstSpell;
	private String no;
	private String commDesc;
	/**
	 * BigDecimal keeps the price exact. Compare prices with compareTo, because equals also
	 * compares scale, so 1.0 and 1.00 are not equal.
	 */
	private BigDecimal price;
	/**
	 * A primitive int, so a new object starts at 0 and a NULL in SCORE cannot be loaded into it.
	 */
	private int score;
	private String num;
	/**
	 * Two-character flags stored as text, like canCardDiscount and status. Their values are not
	 * checked here.
	 */
	private String canByReward;
	private String canCardDiscount;
	private String status;
	private String createTime;
	private String commProp;
	/**
	 * Rows are marked through isDel instead of being removed, so queries for live commodities must
	 * filter on it.
	 */
	private String isDel;
	private String o2oId;
	private String remark1;
	private String remark2;
	private String image;
	/**
	 * An Integer, so unlike score it can be null when the SEQ column is empty.
	 */
	private Integer seq;
	private CommondityType commondityType;
	private CommondityUnit commondityUnit;
	private CommondityDiscount commondityDiscount;
	private CommissionPlan commissionPlan;

	public Commondity() {
	}

	/**
	 * The uuid.hex generator assigns a 32-character hex id on save, which matches the column
	 * length of 32.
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

	@Column(name = "NAME", length = 100)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "FIRST_SPELL", length = 100)
	public String getFirstSpell() {
		return firstSpell;
	}

	public void setFirstSpell(String firstSpell) {
		this.firstSpell = firstSpell;
	}

	@Column(name = "NO", length = 50)
	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	/**
	 * COMM_DESC and COMM_PROP allow 500 characters each, the longest text columns here.
	 */
	@Column(name = "COMM_DESC", length = 500)
	public String getCommDesc() {
		return commDesc;
	}

	public void setCommDesc(String commDesc) {
		this.commDesc = commDesc;
	}

	@Column(name = "PRICE")
	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	@Column(name = "SCORE")
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Stock count held as text; callers parse it with new BigDecimal(...).
	 */
	@Column(name = "NUM", length = 20)
	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	@Column(name = "CAN_BY_REWARD", length = 2)
	public String getCanByReward() {
		return canByReward;
	}

	public void setCanByReward(String canByReward) {
		this.canByReward = canByReward;
	}

	@Column(name = "CAN_CARD_DISCOUNT", length = 2)
	public String getCanCardDiscount() {
		return canCardDiscount;
	}

	public void setCanCardDiscount(String canCardDiscount) {
		this.canCardDiscount = canCardDiscount;
	}

	@Column(name = "STATUS", length = 2)
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Creation time as text of up to 20 characters. No format is enforced here.
	 */
	@Column(name = "CREATE_TIME", length = 20)
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * Properties as "a-b-c#d-e#...", parsed by CftProductService.getListByString.
	 */
	@Column(name = "COMM_PROP", length = 500)
	public String getCommProp() {
		return commProp;
	}

	public void setCommProp(String commProp) {
		this.commProp = commProp;
	}

	@Column(name = "IS_DEL", length = 2)
	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	@Column(name = "O2O_ID", length = 32)
	public String getO2oId() {
		return o2oId;
	}

	public void setO2oId(String o2oId) {
		this.o2oId = o2oId;
	}

	@Column(name = "REMARK1", length = 200)
	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	@Column(name = "REMARK2", length = 200)
	public String getRemark2() {
		return remark2;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	/**
	 * A 200-character text column, so the image data itself is not stored in this row.
	 */
	@Column(name = "IMAGE", length = 200)
	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	@Column(name = "SEQ")
	public Integer getSeq() {
		return seq;
	}

	public void setSeq(Integer seq) {
		this.seq = seq;
	}

	/**
	 * Because of IGNORE, a null here does not prove TYPE_ID is empty; the column may hold an id
	 * with no row behind it. The same holds for the three references below.
	 */
	@ManyToOne(targetEntity = CommondityType.class)
	@JoinColumn(name = "TYPE_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public CommondityType getCommondityType() {
		return commondityType;
	}

	public void setCommondityType(CommondityType commondityType) {
		this.commondityType = commondityType;
	}

	@ManyToOne(targetEntity = CommondityUnit.class)
	@JoinColumn(name = "UNIT_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public CommondityUnit getCommondityUnit() {
		return commondityUnit;
	}

	public void setCommondityUnit(CommondityUnit commondityUnit) {
		this.commondityUnit = commondityUnit;
	}

	@ManyToOne(targetEntity = CommondityDiscount.class)
	@JoinColumn(name = "DISCOUNT_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public CommondityDiscount getCommondityDiscount() {
		return commondityDiscount;
	}

	public void setCommondityDiscount(CommondityDiscount commondityDiscount) {
		this.commondityDiscount = commondityDiscount;
	}

	/**
	 * COMMISSION_PLAN_ID links to the same CommissionPlan rows that the by-price rules reach
	 * through PLAN_ID.
	 */
	@ManyToOne(targetEntity = CommissionPlan.class)
	@JoinColumn(name = "COMMISSION_PLAN_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public CommissionPlan getCommissionPlan() {
		return commissionPlan;
	}

	public void setCommissionPlan(CommissionPlan commissionPlan) {
		this.commissionPlan = commissionPlan;
	}
}
