/*
 * Base outgoing message that holds the routing data RESTClient reads (destination host and path,
 * query-parameter map and cookie map) plus the fields that feed the signature digest. Every string
 * field starts empty, both maps start as empty HashMaps, and reqTime is set when the object is
 * built. A fresh request therefore gives RESTClient maps to iterate and a digest with no null
 * fields.
 */
package com.veldanex.server.communication.entity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求消息
 * 
 *
 */
public class Request extends SignableMessage {

	private static final long serialVersionUID = 1L;
	
	private String localIP = "";
	
	private String destHost = "";
	
	private String destPath = "";
	
	/**
	 * Set when the object is constructed, not when it is sent; makeDigest uses its millisecond
	 * value.
	 */
	private Date reqTime = new Date();					// 请求时间
	
	private String authCode = "";						// 权鉴码

	private Map<String, String> queryParamMap = new HashMap<String, String>(); // 请求参数
	
	private Map<String, String> cookieMap = new HashMap<String, String>();     // 请求Cookie

	public String getLocalIP() {
		return localIP;
	}

	public void setLocalIP(String localIP) {
		this.localIP = localIP;
	}
	
	public String getDestHost() {
		return destHost;
	}

	public void setDestHost(String destHost) {
		this.destHost = destHost;
	}

	public String getDestPath() {
		return destPath;
	}

	public void setDestPath(String destPath) {
		this.destPath = destPath;
	}

	public Date getReqTime() {
		return reqTime;
	}

	public void setReqTime(Date reqTime) {
		this.reqTime = reqTime;
	}
	
	/**
	 * Returns the live map, so callers add parameters by putting into it. The setters replace the
	 * map outright.
	 */
	public Map<String, String> getQueryParamMap() {
		return queryParamMap;
	}

	public Map<String, String> getCookieMap() {
		return cookieMap;
	}

	public void setQueryParamMap(Map<String, String> queryParamMap) {
		this.queryParamMap = queryParamMap;
	}

	public void setCookieMap(Map<String, String> cookieMap) {
		this.cookieMap = cookieMap;
	}

	// 请求消息摘要
	@Override
	public String makeDigest() {
		StringBuffer digest = new StringBuffer();
		digest.append(localIP).append(delimiter);
		digest.append(destHost).append(delimiter);
		digest.append(destPath).append(delimiter);
		digest.append(reqTime.getTime()).append(delimiter);
		digest.append(authCode).append(delimiter);
		return digest.toString();
	}

	public String getAuthCode() {
		return authCode;
	}

	public void setAuthCode(String authCode) {
		this.authCode = authCode;
	}

}
