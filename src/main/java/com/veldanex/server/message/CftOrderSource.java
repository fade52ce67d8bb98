/*
 * Lists where a sale order came from, with codes 1 to 3, and maps a code to its Chinese label.
 */
package com.veldanex.server.message;

/**
 * <p>Title: CFT</p>
 * <p>Description: 消费订单来源类型</p>
 */
public enum CftOrderSource {
	
	inner("1"),
	online("2"),
	telephone("3");
	
	private String code;
	
	private CftOrderSource(String code) {
		this.code = code;
	}
	
	public String getTypeCode() {
		return code;
	}
	
	public static String getOrderSourceByCode(String code) {
		String orderSource;
		// The comparison runs from the constant's side, so a null code throws nothing and yields
		// "-". Any unmatched code, such as " 1", also yields "-".
		if (inner.code.equals(code)) {
			orderSource =  "进店消费";
		}
		else if (online.code.equals(code)) {
			orderSource =  "网上订单";
		}
		else if (telephone.code.equals(code)) {
			orderSource =  "电话订单";
		} else {
			orderSource = "-";
		}
		return orderSource;
	}

}
