/*
 * Process-wide session holder reached through getInstance, which creates the single instance on
 * its first call and returns it afterwards. It keeps the current operator, the system parameters,
 * the operator's menu-permission map and a locked flag. The operator and system-parameter getters
 * create and store an empty object when none has been set, so they never return null.
 * getFunctionMenuMap returns null until setFunctionMenuMap is called.
 */
package com.veldanex.server.common;

import com.veldanex.server.po.Operator;

import java.util.Map;

public class Global {
	private static Global _instance;

	public boolean locked = false;
	
	private Global() {
	}

	public static Global getInstance() {
		if (_instance == null) {
			_instance = new Global();
		}
		return _instance;
	}

	private Operator operator;
	
	/**
	 * 获取当前登录的操作员
	 * @return
	 */
	public Operator getCurrentOperator() {
		// Setting the operator to null makes the next call create and store a fresh empty
		// Operator.
		if(operator == null){
			operator = new Operator();
		}
		return operator;
	}

	/**
	 * 设置当前登录的操作员
	 * @param operator
	 */
	public void setCurrentOperator(Operator operator) {
		this.operator = operator;
	}
	
	private SystemParam systemParam;

	/**
	 * 获取系统参数
	 * @return
	 */
	public SystemParam getSystemParam() {
		if(systemParam == null){
			systemParam = new SystemParam();
		}
		return systemParam;
	}

	/**
	 * 设置系统参数
	 * @param systemParam
	 */
	public void setSystemParam(SystemParam systemParam) {
		this.systemParam = systemParam;
	}
	
	/**
	 * 当前登录操作员拥有的菜单权限
	 */
	private Map<Integer, Map<Integer, String>> functionMenuMap;

	/**
	 * 获取此操作员拥有的权限菜单
	 * @return Map<Integer, Map<Integer, String>>
	 */
	public Map<Integer, Map<Integer, String>> getFunctionMenuMap() {
		return functionMenuMap;
	}

	/**
	 * 设置此操作员拥有的权限，用于后期的检测
	 * @param functionMap
	 */
	public void setFunctionMenuMap(Map<Integer, Map<Integer, String>> functionMap) {
		this.functionMenuMap = functionMap;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
}
