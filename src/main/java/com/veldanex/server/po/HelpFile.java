/*
 * Maps one entry of a help tree stored in CFT_HELP_FILE. Each entry has a name and path, a
 * one-character top-node flag, the id of its parent entry, a sort position and an optional plugin
 * name. The parent link is a plain id string, not a mapped association, so Hibernate neither loads
 * the parent nor checks that it exists. Hibernate reads the annotated fields directly.
 */
package com.veldanex.server.po;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "CFT_HELP_FILE")
public class HelpFile implements Serializable{
	
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "id", length = 32)
	@GeneratedValue(generator = "UUDI_KEY")
	@GenericGenerator(name = "UUDI_KEY", strategy = "uuid.hex")
	private String id;

	@Column(name = "NAME", length = 200, nullable = false)
	private String name;

	@Column(name = "PATH", length = 200, nullable = false)
	private String path;

	@Column(name = "IS_TOP_NODE", length = 1, nullable = false)
	private String isTopNode;
	
	/**
	 * Nullable, so an entry may have no parent. Nothing here ties this value to isTopNode.
	 */
	@Column(name = "PARENT_NODE_ID", length = 32, nullable = true)
	private String parentNodeId;
	
	@Column(name = "PLUGIN_NAME", length = 200, nullable = true)
	private String pluginName;
	
	/**
	 * Primitive, so an unset order persists as 0.
	 */
	@Column(name = "ORDER_NUM", length = 10, nullable = false)
	private int orderNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getIsTopNode() {
		return isTopNode;
	}

	public void setIsTopNode(String isTopNode) {
		this.isTopNode = isTopNode;
	}

	public String getParentNodeId() {
		return parentNodeId;
	}

	public void setParentNodeId(String parentNodeId) {
		this.parentNodeId = parentNodeId;
	}

	public String getPluginName() {
		return pluginName;
	}

	public void setPluginName(String pluginName) {
		this.pluginName = pluginName;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public HelpFile() {
		super();
	}

	/**
	 * Leaves id null so the uuid.hex generator assigns it on save. Name, path and isTopNode must
	 * be non-null to satisfy their columns.
	 */
	public HelpFile(String name, String path, String isTopNode,
			String parentNodeId, String pluginName, int orderNum) {
		super();
		this.name = name;
		this.path = path;
		this.isTopNode = isTopNode;
		this.parentNodeId = parentNodeId;
		this.pluginName = pluginName;
		this.orderNum = orderNum;
	}	
}
