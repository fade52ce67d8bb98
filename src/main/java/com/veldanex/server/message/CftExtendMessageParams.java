/*
 * Lists the keys allowed in a message's extension map, each bound to a string key that isValidKey
 * checks against.
 */
package com.veldanex.server.message;

public enum CftExtendMessageParams {
	
	STORE_NO("storeNo"),	//门店编号
	SECRET_INFO("secretInfo");	//密文
	
	private String paramKey;
	
	private CftExtendMessageParams(String paramKey) {
		this.paramKey = paramKey;
	}
	
	public static boolean isValidKey(String key) {
		for (CftExtendMessageParams param : CftExtendMessageParams.values()) {
			// The match is case-sensitive, and a null key throws NullPointerException.
			if (key.equals(param.paramKey)) {
				return true;
			}
		}
		return false;
	}

}
