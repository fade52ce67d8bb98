/*
 * Maps a staff grade row with only a generated id, a name and a description, and no associations
 * of its own. StaffInfo points at it through STAFF_ROLE_ID. It is separate from Role, which groups
 * operator permissions, though both use the column names ROLE_NAME and ROLE_DESC.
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
 * Staff role (grade), mapped to CFT_STAFF_ROLE; commission rules by level refer to it.
 */
@Entity
@Table(name = "CFT_STAFF_ROLE")
public class StaffRole implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 角色名称
	 */
	private String roleName;

	/**
	 * 角色描述
	 */
	private String roleDesc;

	public StaffRole() {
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
	 * No length is given, so a generated schema uses the default of 255 characters here and for
	 * ROLE_DESC.
	 */
	@Column(name = "ROLE_NAME")
	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	@Column(name = "ROLE_DESC")
	public String getRoleDesc() {
		return roleDesc;
	}

	public void setRoleDesc(String roleDesc) {
		this.roleDesc = roleDesc;
	}
}
