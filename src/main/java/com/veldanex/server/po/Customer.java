/*
 * Maps a member's contact details, credentials and optional card to a row of CFT_CUSTOMER.
 * Hibernate reads and writes the fields through the annotated getters, so a setter cannot be
 * removed without breaking loading. Dates and times are kept as plain text, and the only link to
 * another entity is the many-to-one card.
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
 * Member (customer) in CFT_CUSTOMER, optionally holding one card through CARD_ID.
 */
@Entity
@Table(name = "CFT_CUSTOMER")
public class Customer implements Serializable {

	/**
	 * Kept fixed at 1, so serialized customers from another build deserialize without a version
	 * error as long as the fields still match.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String telephone;
	private String mobile;
	private String email;
	private String address;
	private String createTime;
	private String birthday;
	private String certificateNo;
	private String pwd;
	private Card card;

	public Customer() {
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

	@Column(name = "NAME", length = 100)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "TELEPHONE", length = 50)
	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	@Column(name = "MOBILE", length = 50)
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Column(name = "EMAIL", length = 100)
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Column(name = "ADDRESS", length = 200)
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Plain text of at most 20 characters, not a date type, so the database neither checks nor
	 * sorts it as a date.
	 */
	@Column(name = "CREATE_TIME", length = 20)
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	@Column(name = "BIRTHDAY", length = 20)
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	@Column(name = "CERTIFICATE_NO", length = 50)
	public String getCertificateNo() {
		return certificateNo;
	}

	public void setCertificateNo(String certificateNo) {
		this.certificateNo = certificateNo;
	}

	/**
	 * Capped at 64 characters. The entity stores whatever string it is given and does no
	 * transformation of its own.
	 */
	@Column(name = "PWD", length = 64)
	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	/**
	 * A CARD_ID that points at no card loads as null instead of failing.
	 */
	@ManyToOne(targetEntity = Card.class)
	@JoinColumn(name = "CARD_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public Card getCard() {
		return card;
	}

	/**
	 * Only the CARD_ID link is written from here. No cascade is declared, so the card must already
	 * be persistent when the customer is flushed.
	 */
	public void setCard(Card card) {
		this.card = card;
	}
}
