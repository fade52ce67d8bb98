/*
 * Lists result codes, each pairing a two-character code string with a Chinese description.
 * Response copies both values from one constant, and RESTClient sets the verification-failure pair
 * when a response signature check fails.
 */
package com.veldanex.server.communication;

public enum RetCode {
	
	SUCCESS("00", "成功"),
	AUTHENTICATE_FAILURE("99", "身份认证失败"),
	REQ_VERIFY_SIGN_FAILURE("98", "请求消息验签失败"),			
	RES_VERIFY_SIGN_FAILURE("95", "响应消息验签失败"),
	USER_EXISTED("97", "用户名已存在"),
	MERCHANT_NOT_EXIST("96", "商户不存在"),
	SERVER_EXCEPTION("90", "服务异常"),                                
	CONNECTION_FAILURE("70", "通讯异常, 请检查您的网络连接或稍后再试."),
	NOT_FREE("60", "插件非免费提供");
	
	private String code;
	
	private String desc;
	
	private RetCode(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
