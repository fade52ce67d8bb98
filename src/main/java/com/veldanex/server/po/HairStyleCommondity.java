/*
 * Maps a CFT_HAIRSTYLE_COMMONDITY row that links one HairStyle to one Commondity, with a quantity.
 * The annotations sit on the getters, so Hibernate uses property access and goes through these
 * getters and setters. Renaming a getter therefore changes the mapping.
 */
package com.veldanex.server.po;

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

@Entity
@Table(name = "CFT_HAIRSTYLE_COMMONDITY")
public class HairStyleCommondity {

	private String id;
	private HairStyle hairStyle;
	private Commondity commondity;
	private int count;
	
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
	 * NotFoundAction.IGNORE loads the association as null when HAIRSTYLE_ID points at no row,
	 * instead of failing.
	 */
	@ManyToOne(targetEntity = HairStyle.class)
	@JoinColumn(name = "HAIRSTYLE_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public HairStyle getHairStyle() {
		return hairStyle;
	}

	public void setHairStyle(HairStyle hairStyle) {
		this.hairStyle = hairStyle;
	}

	/**
	 * The same rule holds here: a missing Commondity row loads as null.
	 */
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

	/**
	 * Stored as COMMONDITY_NUM. An unset count persists as 0.
	 */
	@Column(name = "COMMONDITY_NUM")
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
}
