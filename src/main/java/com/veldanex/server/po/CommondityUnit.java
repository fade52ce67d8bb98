/*
 * Maps one unit of measure to a row of CFT_COMMONDITY_UNIT with a generated 32-character id. The
 * id stays null until the unit is first saved.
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
 * Unit of measure for commodities; deletion is soft through isDel.
 */
@Entity
@Table(name = "CFT_COMMONDITY_UNIT")
public class CommondityUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String isDel;

	public CommondityUnit() {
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

	@Column(name = "NAME", length = 50)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Held as text of at most two characters. The entity never sets a default, so a new unit is
	 * saved with whatever the caller put here, which may be null.
	 */
	@Column(name = "IS_DEL", length = 2)
	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}
}
