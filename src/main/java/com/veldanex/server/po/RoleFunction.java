/*
 * Grants one function to one role as its own row, storing both ids as 32-character strings with no
 * mapped associations, so nothing in this mapping checks that they exist. A role with many
 * functions has one row per function, and each row carries its own read-only flag.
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
 * Link row granting a function to a role by plain string ids, with a read-only flag.
 */
@Entity
@Table(name = "CFT_ROLE_FUNCTION")
public class RoleFunction implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 角色ID
	 */
	private String roleId;

	/**
	 * 功能ID
	 */
	private String functionId;

	/**
	 * 只读标志
	 */
	private String readOnly;

	public RoleFunction() {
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

	@Column(name = "ROLE_ID", length = 32)
	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	@Column(name = "FUNCTION_ID", length = 32)
	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	/**
	 * No length is given, so a generated schema makes this text column 255 characters, the JPA
	 * default.
	 */
	@Column(name = "READ_ONLY")
	public String getReadOnly() {
		return readOnly;
	}

	public void setReadOnly(String readOnly) {
		this.readOnly = readOnly;
	}
}
