/*
 * Reads server settings from the plugin resource bundle, with a system property of the same name
 * taking precedence over each entry.
 */
package com.veldanex.server.common;

import java.util.ResourceBundle;

public class ServerResources {
	
	// 资源文件KEY值
	private static final String VIPO2O_HOST_KEY     = "VIPO2O_HOST";
	private static final String MARKETPLACE_HOST_KEY     = "MARKETPLACE_HOST";
	private static final String WEB_SOCKET_SERVER_KEY     = "WEB_SOCKET_SERVER";

	private static final String SIGN_FLAG_KEY     = "SIGNATURE";

	/**
	 * Loaded once when the class loads; getValue reads it before checking system properties, so
	 * each key must exist here even when overridden.
	 */
	private static final ResourceBundle bundle = ResourceBundle.getBundle("plugin");
	
	/**
	 * 获取我方系统对外服务的URL地址
	 * @return
	 */
	public static String getO2OHost() {
		return getValue(VIPO2O_HOST_KEY);
	}

	public static String getMPCHost() {
		return getValue(MARKETPLACE_HOST_KEY);
	}

	public static String getWSSUrl() {
		return getValue(WEB_SOCKET_SERVER_KEY);
	}
	
	public static boolean getSignFlag() {
		// Only the exact string OFF turns signing off; any other value, lowercase off included,
		// yields true.
		if ("OFF".equals(getValue(SIGN_FLAG_KEY))) {
			return false;
		} else {
			return true;
		}
	}
	/**
	 * 从配置文件中获取key所对应的value
	 * @param key
	 * @return
	 */
	public static String getValue(String key) {
		// a system property of the same name (e.g. -DWEB_SOCKET_SERVER=ws://localhost:18887/) overrides the file
		return System.getProperty(key, bundle.getString(key));
	}
}
