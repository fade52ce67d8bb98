/*
 * Hibernate entity for one row of DINING_TABLE_PROP_RELATION, pairing a diningTableId with a
 * propId as plain strings, so loading a row fetches neither the table nor the prop.
 */
package com.veldanex.server.po;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "DINING_TABLE_PROP_RELATION")
public class DiningTablePropRelation {

	private String id;

	/**
	 * 餐桌ID
	 */
	private String diningTableId;

	/**
	 * 道具ID
	 */
	private String propId;

	public DiningTablePropRelation() {
	}

	/**
	 * Leaves id null for the uuid.hex generator to fill when the row is saved.
	 */
	public DiningTablePropRelation(String diningTableId, String propId) {
		this.diningTableId = diningTableId;
		this.propId = propId;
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
	 * Both columns are non-null, so each relation row needs both ids before saving.
	 */
	@Column(name = "DINING_TABLE_ID", nullable = false, length = 32)
	public String getDiningTableId() {
		return diningTableId;
	}

	public void setDiningTableId(String diningTableId) {
		this.diningTableId = diningTableId;
	}

	@Column(name = "PROP_ID", nullable = false, length = 32)
	public String getPropId() {
		return propId;
	}

	public void setPropId(String propId) {
		this.propId = propId;
	}
}
