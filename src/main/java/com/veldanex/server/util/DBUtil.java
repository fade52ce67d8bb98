/*
 * Works out the database kind from the shared data source's driver class and picks the keyword for
 * changing a column in that database.
 */
package com.veldanex.server.util;

import com.veldanex.server.service.ServiceFactory;

import org.apache.commons.dbcp.BasicDataSource;

/***
 * DBCP数据源工具类
 */
public class DBUtil{

	private static String MODIFY_DEFAULT = "MODIFY";
	private static String MODIFY_IN_MYSQL = "MODIFY";
	private static String MODIFY_IN_HSQLDB = "ALTER";

	/**
	 * Returns null when the factory has no data source or its driver name matches neither constant
	 * exactly.
	 */
	public static DBType getDBType(){
		BasicDataSource dataSource = ServiceFactory.getInstance().getDataSource();
		if(dataSource==null)
			return null;
		String driverClassName = dataSource.getDriverClassName();
		if(CftConstants.MYSQL_DRIVER_CLASSNAME.equals(driverClassName)){
			return DBType.MYSQL;
		}else if(CftConstants.HSQLDB_DRIVER_CLASSNAME.equals(driverClassName)){
			return DBType.HSQLDB;
		}else{
			return null;
		}
	}
	
	/**
	 * MySQL gives MODIFY and HSQLDB gives ALTER; a null type falls back to MODIFY.
	 */
	public static String getModifyColumnKeyWord(){
		DBType dbType = DBUtil.getDBType();
		if(DBType.MYSQL.equals(dbType)){
			return MODIFY_IN_MYSQL;
		}else if(DBType.HSQLDB.equals(dbType)){
			return MODIFY_IN_HSQLDB;
		}
		
		return MODIFY_DEFAULT;
	}

}
