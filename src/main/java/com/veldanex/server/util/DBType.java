/*
 * Database kinds that DBUtil.getDBType can detect from the driver class.
 */
package com.veldanex.server.util;

/**
 * 定义系统数据库类型
 */
public enum DBType {

	MYSQL,
	
	HSQLDB;

}
