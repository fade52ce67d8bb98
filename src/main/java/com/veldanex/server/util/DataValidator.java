/*
 * Amount and reward checks that return true for every argument, null included.
 */
package com.veldanex.server.util;

/**
 * Description: 金额，积分合法性验证
 */
public class DataValidator {
	
	public static boolean checkAmount(String amount){
		return true;
	}
	
	public static boolean checkRewards(String rewards){
		return true;
	}
	
	class RegExConstants{
		public static final String AMOUNT = "";
		
	}
}
