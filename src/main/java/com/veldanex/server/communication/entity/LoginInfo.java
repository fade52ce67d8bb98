/*
 * A JAXB root-element Request that carries a login's install sequence number and login time. Its
 * constructor also sets the inherited local IP. It does not override makeDigest, so only the
 * inherited request fields are signed, and these two fields are not.
 */
package com.veldanex.server.communication.entity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * 登陆信息
 *
 */
@XmlRootElement
public class LoginInfo extends Request {

	private static final long serialVersionUID = 7918004173048577182L;

	private Date loginTime;       // 登陆时间
	
	private String installSeq;    // 安装序列号
	
	public LoginInfo() {}
	
	public LoginInfo(String ip, String installSeq, Date loginTime) {
		this.setLocalIP(ip);
		this.setInstallSeq(installSeq);
		this.setLoginTime(loginTime);
	}
	
	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}

	public String getInstallSeq() {
		return installSeq;
	}

	public void setInstallSeq(String installSeq) {
		this.installSeq = installSeq;
	}
	
}
