/*
 * Lists the card message types, each bound to a four-digit code. The instance and static
 * getTypeCode return that code, and getTypeNameByCode turns a code string into its Chinese display
 * name.
 */
package com.veldanex.server.message;

public enum CftMessageType {
	
	CHARGE("0001"),				//充值
	SALE("0002"),				//联机卡普通扣款
	CASHSALE("0007"),			//联机卡现金消费
	VOID_SALE("0003"),			//消费撤销
	REVERSAL_SALE("0004"),		//消费冲正
	REVERSAL_VOID_SALE("0005"),	//消费撤销冲正
	REWARDS_SALE("0006"),		//联机卡积分扣款
	LOGIN("0008"),				//签到
	LOGOUT("0009");				//签退
	
	private String code;
	
	private CftMessageType(String code) {
		this.code = code;
	}
	
	public String getTypeCode() {
		return code;
	}
	
	/**
	 * Gives the same code as the instance getTypeCode; a null type throws NullPointerException at
	 * the equals call.
	 */
	public static String getTypeCode(CftMessageType type) {
		
		for (CftMessageType messageType : CftMessageType.values()) {
			if(type.equals(messageType))
				return messageType.code;
		}
		return "";
		
	}
	
	/**
	 * get request message type name by request message type code
	 * @param code
	 * @return
	 */
	public static String getTypeNameByCode(String code) {
		// Starts as the input, so a null or unknown code comes back unchanged. Codes are trimmed
		// before matching, so " 0002" gives 卡消费.
		String result = code;
		if (code != null && code.trim().equals(CHARGE.code)) {
			result = "充值";
		} 
		if (code != null && code.trim().equals(SALE.code)) {
			result = "卡消费";
		}
		if (code != null && code.trim().equals(VOID_SALE.code)) {
			result = "消费撤销";
		}
		if(code != null && code.trim().equals(REVERSAL_SALE.code)){
			result = "消费冲正";
		}
		if(code != null && code.trim().equals(REVERSAL_VOID_SALE.code)){
			result = "消费撤销冲正";
		}
		if(code != null && code.trim().equals(REWARDS_SALE.code)){
			result = "积分消费";
		}
		if(code != null && code.trim().equals(CASHSALE.code)){
			result = "现金消费";
		}
		if (code != null && code.trim().equals(LOGIN.code)) {
			result = "签到";
		}
		if (code != null && code.trim().equals(LOGOUT.code)) {
			result = "签退";
		}
		return result;
		
	}

}
