package com.veldanex.server.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * Permission role of operators, mapped to CFT_ROLE. isSuper "1" marks the super administrator
 * role.
 */
@Entity
@Table(name = "CFT_ROLE")
public class Role implements Serializable {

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

	/**
	 * 是否超级管理员角色
	 */
	private String isSuper;

	public Role() {
	}

	/**
	 * The id passed here is replaced by the uuid.hex generator when the role is saved.
	 */
	public Role(String id, String roleName, String roleDesc, String isSuper) {
		this.id = id;
		this.roleName = roleName;
		this.roleDesc = roleDesc;
		this.isSuper = isSuper;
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

	@Column(name = "IS_SUPER")
	public String getIsSuper() {
		return isSuper;
	}

	public void setIsSuper(String isSuper) {
		this.isSuper = isSuper;
	}
}
