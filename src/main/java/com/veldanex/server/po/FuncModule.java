/*
 * Maps one row of CFT_FUNC_MODULE to a module that owns a set of Function rows, with a display
 * position and a deletion flag. Hibernate reads and writes the annotated fields directly, so the
 * getters and setters serve only callers.
 */
package com.veldanex.server.po;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "CFT_FUNC_MODULE")
public class FuncModule implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The uuid.hex generator fills id with a 32-character hex string on save, which matches the
	 * column length.
	 */
	@Id
	@Column(name = "id", length = 32)
	@GeneratedValue(generator = "UUDI_KEY")
	@GenericGenerator(name = "UUDI_KEY", strategy = "uuid.hex")
	private String id;

	@Column(name = "MODULE_NAME", nullable = true, length = 20)
	private String moduleName;

	/**
	 * The link is one-way: FUNC_MODULE_ID sits on the Function table, and removing a module also
	 * removes its functions.
	 */
	@OneToMany(cascade = {CascadeType.REMOVE}, targetEntity = Function.class)
	@JoinColumn(name = "FUNC_MODULE_ID")
	private Set functions;
	
	@Column(name = "MODULE_INDEX")
	private int moduleIndex;

	@Column(name = "IS_DEL", nullable = false)
	private String isDel;


	public Set getFunctions() {
		return functions;
	}

	public void setFunctions(Set functions) {
		this.functions = functions;
	}

	public FuncModule() {
		super();
	}

	/**
	 * Leaves functions null, moduleIndex 0 and isDel null. Set isDel before saving, because its
	 * column is not nullable.
	 */
	public FuncModule(String id, String moduleName) {
		super();
		this.id = id;
		this.moduleName = moduleName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public int getModuleIndex() {
		return moduleIndex;
	}

	public void setModuleIndex(int moduleIndex) {
		this.moduleIndex = moduleIndex;
	}

	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}
}
