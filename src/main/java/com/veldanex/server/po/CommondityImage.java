/*
 * Hibernate entity for one row of CFT_COMMONDITY_IMAGE, linking a picture path to the Commondity
 * it belongs to through the COMMONDITY_ID column.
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
@Table(name="CFT_COMMONDITY_IMAGE")
public class CommondityImage {

	private String id;

	private Commondity commondity;

	private String picPath;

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
	 * If COMMONDITY_ID refers to a row that is gone, IGNORE yields a null commondity instead of a
	 * load error.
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
	 * With no Column annotation, picPath is mapped with default settings under its property name.
	 */
	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

}
