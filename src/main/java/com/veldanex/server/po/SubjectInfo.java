/*
 * Maps an account subject row with a code, a name and its parent's code, forming a tree linked by
 * code rather than by id. The parent is a bare string, so nothing in the mapping checks that it
 * matches another row's code.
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
 * Account subject; pCode holds the code of the parent subject.
 */
@Entity
@Table(name = "CFT_SUBJECT_INFO")
public class SubjectInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String code;
	private String name;
	private String pCode;

	public SubjectInfo() {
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

	@Column(name = "CODE", length = 32)
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@Column(name = "NAME", length = 100)
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * By the JavaBeans naming rule, getPCode yields the property name PCode rather than pCode,
	 * because its first two letters are capitals.
	 */
	@Column(name = "P_CODE", length = 32)
	public String getPCode() {
		return pCode;
	}

	public void setPCode(String pCode) {
		this.pCode = pCode;
	}
}
