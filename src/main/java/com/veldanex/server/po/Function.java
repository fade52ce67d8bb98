package com.veldanex.server.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.ForeignKey;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * Function (permission point) of a module, mapped to CFT_FUNCTION. HQL refers to the function
 * number as the property index; the column is FUNC_INDEX.
 */
@Entity
@Table(name = "CFT_FUNCTION")
public class Function implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * 功能名称
	 */
	private String funcName;

	/**
	 * 功能地址
	 */
	private String funcUrl;

	/**
	 * 所属模块
	 */
	private FuncModule module;

	/**
	 * 功能索引
	 */
	private int index;

	/**
	 * 是否删除
	 */
	private String isDel;

	public Function() {
	}

	/**
	 * The index arrives as text and is parsed, so it must be a whole number. The id passed here is
	 * replaced by the uuid.hex generator when the function is saved, and the module stays null.
	 */
	public Function(String id, String funcName, String funcUrl, String index, String isDel) {
		this.id = id;
		this.funcName = funcName;
		this.funcUrl = funcUrl;
		this.index = Integer.parseInt(index);
		this.isDel = isDel;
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

	@Column(name = "FUNC_NAME")
	public String getFuncName() {
		return funcName;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	@Column(name = "FUNC_URL")
	public String getFuncUrl() {
		return funcUrl;
	}

	public void setFuncUrl(String funcUrl) {
		this.funcUrl = funcUrl;
	}

	/**
	 * FUNC_MODULE_ID is the same column FuncModule.functions joins on. A module id that points at
	 * no row loads as null.
	 */
	@ManyToOne(targetEntity = FuncModule.class)
	@JoinColumn(name = "FUNC_MODULE_ID")
	@NotFound(action = NotFoundAction.IGNORE)
	@ForeignKey(name = "null")
	public FuncModule getModule() {
		return module;
	}

	public void setModule(FuncModule module) {
		this.module = module;
	}

	/**
	 * index is a reserved word in SQL (MySQL rejects it as a bare column name), so the column is
	 * named FUNC_INDEX.
	 */
	@Column(name = "FUNC_INDEX")
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	@Column(name = "IS_DEL")
	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}
}
