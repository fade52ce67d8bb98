/*
 * Records which role an operator holds as one row per pairing, storing both ids as 32-character
 * strings. No entity association is mapped, so nothing in this mapping checks that the ids point
 * at existing rows or removes these rows when an operator or role goes away. An operator with
 * several roles needs one row for each role.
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
 * Link row pairing an operator with a role by plain string ids, with no entity references.
 */
@Entity
@Table(name = "CFT_OPERATOR_ROLE")
public class OperatorRole implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 操作员ID
	 */
	private String operatorId;

	/**
	 * 角色ID
	 */
	private String roleId;

	public OperatorRole() {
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

	@Column(name = "OPERATOR_ID", length = 32)
	public String getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(String operatorId) {
		this.operatorId = operatorId;
	}

	@Column(name = "ROLE_ID", length = 32)
	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}
}
