package com.veldanex.server.common;

/**
 * 系统常量
 */
public abstract class SystemConstants {

	/** WEB资源访问类型-本地 */
	public static final String LOCAL_TYPE = "LOCAL";
	
	/** WEB资源访问类型-网络 */
	public static final String NET_TYPE = "NET";
	
	/** 系统参数-装机序号 */
	public static final String PARAM_KEY_INSTALL_SEQ = "INSTALL_SEQ";
}
