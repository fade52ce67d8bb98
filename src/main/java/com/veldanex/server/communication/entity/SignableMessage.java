/*
 * Abstract base for signed messages. It holds the signature string and the field delimiter and
 * leaves each subclass to define makeDigest, the text that gets signed and verified.
 */
package com.veldanex.server.communication.entity;

import java.io.Serializable;

/**
 * 签名业务对象
 * 
 *
 */
public abstract class SignableMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	
	protected char delimiter = '|';			// 字段分隔符

	private String signInfo = "";           // 消息签名
	
	public String getSignInfo() {
		return signInfo;
	}

	public void setSignInfo(String signInfo) {
		this.signInfo = signInfo;
	}
	
	public abstract String makeDigest();
	
}
