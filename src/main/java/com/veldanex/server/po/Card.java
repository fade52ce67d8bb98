/*
 * Maps a member card to CFT_CARD, with the Hibernate mapping placed on the getters rather than on
 * the fields. The id is a 32-character hex string that the uuid.hex generator makes on save.
 * Product and medium are many-to-one references through PRODUCTION_CODE and MEDIA_TYPE_ID, and
 * either loads as null when its row is missing. The remaining properties are plain strings.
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
 * Member card in CFT_CARD. The plain values are text: expireDate is a "yyyy-MM-dd" day, and
 * statuses and flags are one-character codes. The card's account has ACCOUNT_NO = CARD_NUM.
 */
@Entity
@Table(name = "CFT_CARD")
public class Card implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String cardNum;
	/**
	 * cardProduction and cardType hold loaded objects. All other fields hold column values as they
	 * are.
	 */
	private CardProduction cardProduction;
	private CardType cardType;
	private String useTypeId;
	private String signFlag;
	private String cardStatus;
	private String expireDate;
	private String lastUpdateDate;
	private String accountNum;
	private String cardPwd;
	private String customerId;

	public Card() {
	}

	/**
	 * The mapping sits on the getters, so Hibernate reads and writes every property through these
	 * accessors, and new mappings belong on getters too.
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

	/**
	 * The schema marks CARD_NUM NOT NULL, so a card cannot be stored without a number.
	 */
	@Column(name = "CARD_NUM", nullable = false, length = 32)
	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	/**
	 * The column is named PRODUCTION_CODE but holds the product id. A dangling id loads as null.
	 */
	@ManyToOne(targetEntity = CardProduction.class)
	@JoinColumn(name = "PRODUCTION_CODE")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public CardProduction getCardProduction() {
		return cardProduction;
	}

	public void setCardProduction(CardProduction cardProduction) {
		this.cardProduction = cardProduction;
	}

	/**
	 * The card medium (CPU, M1, magnetic, virtual).
	 */
	@ManyToOne(targetEntity = CardType.class)
	@JoinColumn(name = "MEDIA_TYPE_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public CardType getCardType() {
		return cardType;
	}

	public void setCardType(CardType cardType) {
		this.cardType = cardType;
	}

	/**
	 * USE_TYPE_ID, SIGN_FLAG and CARD_STATUS take at most two characters each. Their values are
	 * not checked here.
	 */
	@Column(name = "USE_TYPE_ID", length = 2)
	public String getUseTypeId() {
		return useTypeId;
	}

	public void setUseTypeId(String useTypeId) {
		this.useTypeId = useTypeId;
	}

	@Column(name = "SIGN_FLAG", length = 2)
	public String getSignFlag() {
		return signFlag;
	}

	public void setSignFlag(String signFlag) {
		this.signFlag = signFlag;
	}

	@Column(name = "CARD_STATUS", length = 2)
	public String getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}

	/**
	 * Length 20 leaves room beyond the ten characters of a yyyy-MM-dd day.
	 */
	@Column(name = "EXPIRE_DATE", length = 20)
	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	@Column(name = "LAST_UPDATE_DATE", length = 20)
	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	/**
	 * ACCOUNT_NUM is a separate column from CARD_NUM, and this class does not keep the two equal.
	 */
	@Column(name = "ACCOUNT_NUM", length = 32)
	public String getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	@Column(name = "CARD_PWD", length = 64)
	public String getCardPwd() {
		return cardPwd;
	}

	public void setCardPwd(String cardPwd) {
		this.cardPwd = cardPwd;
	}

	/**
	 * The customer is a bare id string rather than a mapped reference, so loading a card does not
	 * join the customer.
	 */
	@Column(name = "CUSTOMER_ID", length = 32)
	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
}
