/*
 * Maps one plug-in row made only of plain column values, with no associations. The id is generated
 * on save, and callers set the other fields.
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
 * Installed plug-in with its version, install status and menu order.
 */
@Entity
@Table(name = "CFT_PLUGIN")
public class Plugin implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String version;
	private String status;
	private int menuOrder;

	public Plugin() {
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

	@Column(name = "NAME", length = 200)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The version is stored as text, so sorting by it goes character by character, e.g. '10' sorts
	 * before '9'.
	 */
	@Column(name = "VERSION", length = 50)
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Column(name = "STATUS", length = 2)
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * As a primitive int this starts at 0 on a new plug-in, and a NULL in MENU_ORDER cannot be set
	 * on it when a row is loaded, so every row needs a value.
	 */
	@Column(name = "MENU_ORDER")
	public int getMenuOrder() {
		return menuOrder;
	}

	public void setMenuOrder(int menuOrder) {
		this.menuOrder = menuOrder;
	}
}
