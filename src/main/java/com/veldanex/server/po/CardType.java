/*
 * Maps a card medium to CFT_CARD_TYPE as a generated id plus code, name, operator and creation
 * time, all plain strings. Cards reference it through MEDIA_TYPE_ID, and CardTypeView lists and
 * edits it.
 */
package com.veldanex.server.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Card medium, mapped to CFT_CARD_TYPE; code is one of MT_CPU, MT_M1, MT_MAGNETIC, MT_VIRTUAL.
 */
@Entity
@Table(name = "CFT_CARD_TYPE")
public class CardType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String code;
	private String name;
	private String operator;
	private String createTime;

	public CardType() {
	}

	/**
	 * The id stays null until Hibernate saves the object. CardTypeView's dialog uses that null to
	 * tell a new type from an existing one.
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

	@Column(name = "CODE", length = 20)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "NAME", length = 50)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Column(name = "OPERATOR", length = 32)
	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	/**
	 * CardTypeView writes "yyyy-MM-dd HH:mm:ss" here, 19 characters within the length of 20.
	 */
	@Column(name = "CREATE_TIME", length = 20)
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
