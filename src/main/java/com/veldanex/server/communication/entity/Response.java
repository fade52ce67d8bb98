/*
 * A reply message carrying a result code, a description and a response time. It can be built from
 * a RetCode, which supplies the code and description. Its digest, which RESTClient checks against
 * the carried signature, covers exactly these three fields.
 */
package com.veldanex.server.communication.entity;

import com.veldanex.server.communication.RetCode;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 响应消息
 * 
 */
@XmlRootElement
public class Response extends SignableMessage{

	private static final long serialVersionUID = 1L;
	
	private String retCode;					// 响应结果代码
	
	private String retDesc;					// 响应结果描述
	
	private Date retTime = new Date();		// 响应时间

	public Response() {}
	
	public Response(RetCode retCode) {
		this.retCode = retCode.getCode();
		this.retDesc = retCode.getDesc();
	}
	
	public String getRetCode() {
		return retCode;
	}

	public void setRetCode(String retCode) {
		this.retCode = retCode;
	}

	public String getRetDesc() {
		return retDesc;
	}
	
	public void setRetDesc(String retDesc) {
		this.retDesc = retDesc;
	}
	
	public Date getRetTime() {
		return retTime;
	}

	public void setRetTime(Date retTime) {
		this.retTime = retTime;
	}

	// 响应消息摘要
	@Override
	public String makeDigest() {
		// A null code or description is appended as the text "null". For example, code "00", no
		// description and time 5 give "00|null|5|".
		StringBuffer digest = new StringBuffer();
		digest.append(retCode).append(delimiter);
		digest.append(retDesc).append(delimiter);
		digest.append(retTime.getTime()).append(delimiter);
		return digest.toString();
	}
}
