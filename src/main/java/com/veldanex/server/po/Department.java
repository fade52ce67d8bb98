/*
 * Maps a department to CFT_DEPARTMENT with a generated 32-character id and a name. The id is null
 * until the first save.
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
 * Department that staff belong to, mapped to CFT_DEPARTMENT.
 */
@Entity
@Table(name = "CFT_DEPARTMENT")
public class Department implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 部门名称
	 */
	private String name;

	public Department() {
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
	 * No length is given, so the column gets the provider's default string length.
	 */
	@Column(name = "NAME")
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
