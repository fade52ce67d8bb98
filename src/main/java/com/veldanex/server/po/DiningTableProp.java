/*
 * Maps a property that a dining table can carry to CFT_DINING_TABLE_PROP, with a generated id, a
 * name and a status. The link to tables is not held here; it lives in the separate relation
 * entity.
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
 * Property that dining tables can carry, linked to tables through DiningTablePropRelation.
 * status "1" marks a property in use.
 */
@Entity
@Table(name = "CFT_DINING_TABLE_PROP")
public class DiningTableProp implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 属性名称
	 */
	private String name;

	/**
	 * 状态
	 */
	private String status;

	public DiningTableProp() {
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

	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Held as free text. The entity neither limits nor defaults it, so a property saved without a
	 * status has null here and does not count as in use.
	 */
	@Column(name = "STATUS")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
