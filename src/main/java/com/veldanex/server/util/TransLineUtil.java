/*
 * Turns stored status codes into Chinese labels for display, for three code sets: card transaction
 * statuses, online ordering statuses and online payment statuses. Each lookup calls equals on the
 * constant with the input, so a null or unknown code falls through to that set's fallback label.
 */
package com.veldanex.server.util;

public class TransLineUtil {
	
	/**卡事物流水状态成功*/
	public static final String TRANSTATUS_SUCCESS = "0";
	/**卡事物流水状态失败*/
	public static final String TRANSTATUS_FAILED = "1";
	/**卡事物流水状态已退货*/
	public static final String TRANSTATUS_REFUNDED = "2";
	/**卡事物流水状态撤销*/
	public static final String TRANSTATUS_CANCELED = "3";
	/**卡事物流水状态冲正*/
	public static final String TRANSTATUS_REVERSED = "4";
	/**卡事物流水状态已下单*/
	public static final String TRANSTATUS_ORDERED = "5";
	/**卡事物流水状态预订*/
	public static final String TRANSTATUS_PREDEFINE = "6";
	/**卡事物流水状态进行中*/
	public static final String TRANSTATUS_ING = "9";
	
	
	/**
	 * Codes 7 and 8 have no constant, so they, like null or any other value, give 状态异常.
	 */
	public static String getTransStatusByCode(String status){
		if(TRANSTATUS_SUCCESS.equals(status)){
			return "成功";
		}else if(TRANSTATUS_FAILED.equals(status)){
			return "失败";
		}else if(TRANSTATUS_REFUNDED.equals(status)){
			return "已退货";
		}else if(TRANSTATUS_CANCELED.equals(status)){
			return "已撤销";
		}else if(TRANSTATUS_REVERSED.equals(status)){
			return "已冲正";
		}else if(TRANSTATUS_ORDERED.equals(status)){
			return "已下单";
		}else if(TRANSTATUS_PREDEFINE.equals(status)){
			return "预订待消费";
		}else if(TRANSTATUS_ING.equals(status)){
			return "进行中";
		}
		return "状态异常";
	}
	
	/**线上点餐订单状态  已下单*/
    public static String ONLINE_ORDER_STATUS_CREATE = "0";
    /**线上点餐订单状态  准备中*/
    public static String ONLINE_ORDER_STATUS_PREPARING = "4";
    /**线上点餐订单状态  送餐中*/
    public static String ONLINE_ORDER_STATUS_DELIVERING = "5";
    /**线上点餐订单状态  已签收*/
    public static String ONLINE_ORDER_STATUS_SIGNED = "FF";
    
    /**
     * 获取线上点餐订单状态中文字符
     * @param onlineOrderStatus
     * @return
     */
    public static String onlineOrderStatus(String onlineOrderStatus){
    	// Codes 1 to 3 have no constant here and, with null or any other value, return "-".
    	if(ONLINE_ORDER_STATUS_CREATE.equals(onlineOrderStatus)){
    		return "已下单";
    	}else if(ONLINE_ORDER_STATUS_PREPARING.equals(onlineOrderStatus)){
    		return "准备中";
    	}else if(ONLINE_ORDER_STATUS_DELIVERING.equals(onlineOrderStatus)){
    		return "送餐中";
    	}else if(ONLINE_ORDER_STATUS_SIGNED.equals(onlineOrderStatus)){
    		return "已签收";
    	}
    	return "-";
    }
    
    
    /**支付初始状态*/
    public static String ONLINE_ORDER_PAY_STATUS_INIT = "0";
    /**支付成功*/
    public static String ONLINE_ORDER_PAY_STATUS_SUCCESS = "1";
    /**支付失败*/
    public static String ONLINE_ORDER_PAY_STATUS_FAILURE = "2";
    
    /**
     * 获取线上点餐订单支付状态中文字符
     * @param onlinePayStatus
     * @return
     */
    public static String onlineOrderPayStatus(String onlinePayStatus){
    	// Only the success code counts as paid; the initial state, failure, null and any unknown
    	// code all read 未支付.
    	if(ONLINE_ORDER_PAY_STATUS_SUCCESS.equals(onlinePayStatus)){
    		return "已支付";
    	}else{
    		return "未支付";
    	}
    }
}
