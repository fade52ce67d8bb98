/*
 * Holds string constants: keys for the dining-O2O merchant settings and for print and receipt
 * configuration entries, fixed order-source labels, and the three kitchen print-type codes "0",
 * "1" and "2".
 */
package com.veldanex.server.preference;

public class PreferenceConstants {
	//餐饮o2o
	public final static String O2O_MERCHANT_ID = "o2oMerchantId";
	public final static String O2O_AUTH_CODE = "o2oAuthCode";
	//配置项
	public final static String P_STRING_TITLE = "title";
	public final static String P_STRING_COMPANY = "company";
	public final static String P_STRING_ADDRESS = "address";
	public final static String P_STRING_HOT_LINE = "hotLine";
	public final static String P_STRING_SALE_PRINT = "salePrint";
	public final static String P_STRING_KITCHEN_PRINT = "kitchenPrint";
	public final static String P_STRING_KITCHEN_PRINT_TYPE = "kitchenPrintType";
	public final static String P_STRING_PAD_ORDER_PRINT = "padOrderPrint";
	public final static String P_STRING_ONLINE_ORDER_PRINT = "onlineOrderPrint";
	public final static String P_STRING_TEL_ORDER_PRINT = "telOrderPrint";

	//订单来源
	public final static String ORDER_SOURCE_ONLINE = "网络订单";
	public final static String ORDER_SOURCE_TEL = "电话预订";
	public final static String ORDER_SOURCE_PAD = "pad点餐";
	public final static String ORDER_SOURCE_LOCAL = "本地开单";
	
	//打印类型（0,单菜单；1，多个菜单；2，所有菜单）
	public final static String PRINT_TYPE_0 = "0";
	public final static String PRINT_TYPE_1 = "1";
	public final static String PRINT_TYPE_2 = "2";
}
