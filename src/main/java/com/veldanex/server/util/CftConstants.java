/*
 * Holds the shared codes of the application, most of them short strings, plus methods that turn
 * dining, reservation, order-type and delivery codes into Chinese labels. The meaning of a digit
 * depends on its group: "0" is deleted for the common status but normal for accounts and cards,
 * and "0" is the permissive value in the reward and discount flags. The class is abstract and has
 * only static members, so it is used only through the class name.
 */
package com.veldanex.server.util;

import com.veldanex.server.message.CftOrderSource;

/***
 * 定义站点信息配置常量
 */
public abstract class CftConstants {
	
	/**
	 * CftBundleUtil.getCftVersion returns the same strings "1", "2" and "3", so the two must stay
	 * in step.
	 */
	public static final String VERSION_SININGSHOP = "1";
	public static final String VERSION_DINING = "2"; //餐饮
	public static final String VERSION_BOOKING = "3";
	
	public static final String SEMICOLON = ";";

	public static final String BLANK = " ";
	
	public static final String APP_NAME = "维欧会员管理系统" ;
	/**
	 * An int count of days, the limit for the install serial according to the trailing comment.
	 */
	public static final int INSTALL_SERIAL_VALID = 15; //安装序号使用期限限制（天）
	
	/**
	 * 公用XML标签
	 */
	public static final String XML_DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/**
	 * DBCP数据库驱动定义
	 */
	public static final String HSQLDB_DRIVER_CLASSNAME = "org.hsqldb.jdbcDriver";
	/**
	 * DBUtil.getDBType compares the data source's driver class name with these two strings
	 * exactly, so any other driver name yields a null type.
	 */
	public static final String MYSQL_DRIVER_CLASSNAME = "com.mysql.jdbc.Driver";
	
	/**
	 * Its value equals its own name, so it works as a key rather than as a code.
	 */
	public static final String TOOL_BAT_FILE = "TOOL_BAT_FILE"; //工具栏按钮对应的批处理文件

	/**
	 * 列表查询定义
	 */
	public static final String QUERY_ORDER_ASC = "ASC";
	public static final String QUERY_ORDER_DESC = "DESC";

	

	/**
	 * 通用状态定义
	 */
	public static final String COMMON_STATUS_DEL = "0";
	/**
	 * Here "0" means deleted and "1" normal, the reverse of the account and card statuses below,
	 * where "0" is normal.
	 */
	public static final String COMMON_STATUS_NORMAL = "1";

	/**
	 * Generic yes and no flags; several groups below use their own values instead, e.g.
	 * PRODUCT_BUY_BY_REWARD is "0" for yes.
	 */
	public static final String COMMON_YES = "1";
	public static final String COMMON_NO = "0";

	/**
	 * MAINKEY: 8个8
	 */
	public static final String MAIN_KEY = "88888888";

	/**
	 * A boxed Long, so comparing it with == against another Long compares references rather than
	 * values.
	 */
	public static final Long MAX_ADDCARDS = 10000L;
	
	/**
	 * 账户状态
	 */
	//0:正常
	public static final String ACCOUTSTATUS_NORMAL = "0";
	//1:锁定
	public static final String ACCOUTSTATUS_LOCKED = "1";

	/**
	 * 账户编号类型
	 */
	public static final String ACCOUTNUM_TYPEFLAG_CARD = "1";
	public static final String ACCOUTNUM_TYPEFLAG_SHOP = "2";

	/**
	 * 卡片码值类型定义
	 */
	//介质类型
	public static final String CARDTYPECODE_MEDIATYPE = "MT";
	
	/**
	 * Each media type code is the CARDTYPECODE_MEDIATYPE prefix "MT" plus an underscore and a
	 * suffix; the CARD_TYPE_NAME_ constants below give the display names in the same order.
	 */
	public static final String CARD_TYPE_CODE_CPU = "MT_CPU";
	public static final String CARD_TYPE_CODE_M1 = "MT_M1";
	public static final String CARD_TYPE_CODE_MAGNETIC = "MT_MAGNETIC";
	public static final String CARD_TYPE_CODE_VIRTUAL = "MT_VIRTUAL";
	
	public static final String CARD_TYPE_NAME_CPU = "CPU卡";
	public static final String CARD_TYPE_NAME_M1 = "M1卡";
	public static final String CARD_TYPE_NAME_MAGNETIC = "磁条卡";
	public static final String CARD_TYPE_NAME_VIRTUAL = "虚拟卡";
	// 使用类型
	public static final String CARDTYPECODE_USETYPE = "UT";
	
	/**
	 * 卡片长度
	 */
	public static final int CARD_NUM_LENGTH = 20;
	
	/**
	 * 卡BIN
	 */
	public static final String CARD_BIN = "96666";
	
	/**
	 * 初始密码
	 */
	public static final String CARD_INITPWD = "123456";

	/**
	 * 卡片状态定义
	 */
	// 正常
	public static final String CARDSTATUS_NORMAL = "0";
	// 已制卡未激活
	public static final String CARDSTATUS_UNACTIVE = "1";
	// 柜台锁定
	public static final String CARDSTATUS_CONSOLELOCKED = "2";
	// 已注销卡
	public static final String CARDSTATUS_LOGOFF = "4";
	// 开卡未制卡
	public static final String CARDSTATUS_UNMAKE = "5";
	// 已生成制卡文件 6
	public static final String CARDSTATUS_CREATEDFILE = "6";
	// 到期挂失 7 
	public static final String CARDSTATUS_EXPIRED = "7";
	
	/**
	 * 交易码
	 */
	//POS消费
	public static final String TRANCODE_PAYMENT = "9999";
	//POS奖励消费  
	public static final String TRANCODE_REWARDSPAYMENT = "8888";
	//POS奖励退货 
	public static final String TRANCODE_REFUND = "7777";
	//POS充值
	public static final String TRANCODE_CHARGE = "6666";
	//POS激活卡
	public static final String TRANCODE_ACTIVECARD = "5001";
	//POS余额查询
	public static final String TRANCODE_BALANCEQUERY = "4001";
	
	
	/** 
	 * 交易流水相关定义
	 */

	//是否签单更新账户余额
	//已经更新
	public static final int CARD_SIGN_FLAG = 0;
	//未更新
	public static final int CARD_SIGN_FLAG_NO = 1;
	
	/**
	 * Two-value rule selectors use "1" and "2", not the "0"/"1" pattern of the yes and no flags.
	 */
	public static final String CARD_PLAN_RULE_ON_STANDARD = "1";
	public static final String CARD_PLAN_RULE_ON_PERCENT = "2";

	public static final String DISCOUNT_RULE_BY_CONSUME = "1";
	public static final String DISCOUNT_RULE_BY_REWARD = "2";
	
	//是否可奖励消费
	public static final String CARD_USE_FOR_REWARD = "0";
	/**
	 * In this group and the two after it, "0" is the permissive value (usable for rewards, buyable
	 * with rewards, eligible for member discount) and "1" the restrictive one.
	 */
	public static final String CARD_USE_FOR_CONSUME = "1";
	//是否可奖励购买商品
	public static final String PRODUCT_BUY_BY_REWARD = "0";
	public static final String PRODUCT_NOT_BUY_BY_REWARD = "1";
	//是否可享受会员优惠
	public static final String PRODUCT_CAN_CARD_DISCOUNT = "0";
	public static final String PRODUCT_NOT_CAN_CARD_DISCOUNT = "1";
	//是否入账为出账
	public static final String TRANLINE_TRANSAMT_IN = "1";
	public static final String TRANLINE_TRANSAMT_OUT = "0";
	// 是否缺货
	public static final String COMMONDITY_OUT_OF_STOCK = "0";
	/**
	 * Stock flag where "0" means out of stock and "1" in stock.
	 */
	public static final String COMMONDITY_IN_STOCK = "1";	
	
	public static final String FUNCTION_IS_DEL_TRUE = "1";
	public static final String FUNCTION_IS_DEL_FALSE = "0";
	// 默认选择值
	public static final String DEFAULT_SELECTION_VALUE = "请选择";
	// 男"1",女"0"
	public static final String SEX_MALE = "1";
	public static final String SEX_FEMALE = "0";
	
	// 导购提成方式 
	// 按提成比例 
	public static final String COMMISSION_BY_LEVEL = "1";
	// 按商品金额提成
	public static final String COMMISSION_BY_PRICE = "2";
	
	// 购买商品类型
	public static final String BUY_COMMONDITY_BY_CARD = "1";
	public static final String BUY_COMMONDITY_BY_CASH = "2";
	
	public static final String IS_SQUARE = "1";
	public static final String IS_NOT_SQUARE = "0";
	
	// 商品状态 
	// 已订货
	public static final String STOCK_STATUS_ORDER = "1";
	// 已到货
	public static final String STOCK_STATUS_ARRIVAL = "2";
	// 已入库
	public static final String STOCK_STATUS_STORAGE = "3";
	
	// 默认仓库
	public static final String DEPOSITORY_MD = "d56bfd94-4842-102e-80cc-00237da2";
	
	public static final String SYS_IMG_PATH = "icons";
	/**
	 * Built from SYS_IMG_PATH, so it reads "icons/prod_none.gif", and the next one reads
	 * "icons/user_none.gif".
	 */
	public static final String SYS_NONE_PROD_IMAGE = SYS_IMG_PATH + "/prod_none.gif";
	public static final String SYS_NONE_USER_IMAGE = SYS_IMG_PATH + "/user_none.gif";
	
	// 为只读
	public static final String SYS_READ_ONLY = "1";
	// 非只读
	public static final String SYS_READ_ONLY_NOT = "2";
	
	// 超级用户
	public static final String ROLE_IS_SUPER = "1";
	public static final String ROLE_IS_SUPER_NOT = "0";
	
	
	// 插件是否安装 0：未安装 1：已安装
	public static final String PLUGIN_INSTALL_NOT = "0";
	public static final String PLUGIN_INSTALL_YES = "1";
	
	// 是否顶级文件
	public static final String HELP_FILE_IS_TOP_NODE = "1";
	public static final String HELP_FILE_IS_TOP_NODE_NOT = "0";
	
	public static final String HELP_CONTENTS_PARENT_NODE_ID = "help_contents_parent_node_id";
	public static final String HELP_CONTENTS_PARENT_NODE_NAME = "帮助文档内容";
	
	/**
	 * 餐饮相关
	 */
	public static final String DINING_PLACE_STATUS_NORMAL = "0";	//场所状态正常
	
	public static final String DINING_TABLE_STATUS_NO_SALE = "0";			//空闲
	public static final String DINING_TABLE_STATUS_SALE = "1";				//消费中
	public static final String DINING_TABLE_STATUS_HAVE_SALE = "2";		//已结账
	public static final String DINING_TABLE_STATUS_BOOKING = "3";			//已预订
	
	/**
	 * Sale statuses run from "0" to "4" with no gaps, and getDiningSaleStatusByCode has one label
	 * for each.
	 */
	public static final String DINING_SALE_STATUS_UNORDER = "0";				//未开单
	public static final String DINING_SALE_STATUS_ORDER_UNSALE = "1";		//开单未点菜
	public static final String DINING_SALE_STATUS_SALE = "2";					//已点菜
	
	public static final String DINING_SALE_STATUS_CHECKOUT = "3";			//已结账
	public static final String DINING_SALE_STATUS_CANCEL = "4";	     	//已退单
	
	/**
	 * Detail line states are a separate group from the sale states above, even though both start
	 * at "0".
	 */
	public static final String DINING_SALE_DETAIL_STATUS_ORDER = "0";		//已下单
	public static final String DINING_SALE_DETAIL_STATUS_SERVING = "1";	//已上菜
	public static final String DINING_SALE_DETAIL_STATUS_RETURN = "2";		//退菜
	
	public static final String DINING_SALE_BILL_NO = "CYZD";			//餐饮账单号
		
	public static final String WEBSOCKET_TABLE_STATUS = "01";			//桌台状态
	/**
	 * 餐饮相关-在线支付相关
	 */
	public static final String TRANS_LINE_ORDER_TYPE_TAKEAWAY = "1";			//外卖
	/**
	 * getOrderTypeBySourceAndType checks these only when the order source is not the inner source.
	 */
	public static final String TRANS_LINE_ORDER_TYPE_RESERVATION = "2";		//预定
	// 预定相关
	public static final String TRANS_LINE_SALE_SAPCE_INNER = "1";			// 堂食
	/**
	 * Dine-in and takeout use "1" and "2", the same digits the order-type codes above use for
	 * takeaway and reservation.
	 */
	public static final String TRANS_LINE_SALE_SAPCE_TAKEOUT = "2";			// 外卖
	
	// 状态 0:已受理 1:已取消 2:已成功
	//已受理
	public static final String RESERVATION_INFO_STATUS_INIT = "0";	
	// 已取消
	public static final String RESERVATION_INFO_STATUS_CANCEL = "1";	
	// 已成功
	public static final String RESERVATION_INFO_STATUS_SUCCESS = "2";	
	
	/**
	 * 超市版本配置送货状态
	 */
	public static final String SINGSHOP_DELIVERY_STATUS_CREATE = "0";	//已下单
	public static final String SINGSHOP_DELIVERY_STATUS_PREPARING = "1"; //准备中
	public static final String SINGSHOP_DELIVERY_STATUS_DELIVERING = "2"; //配送中
	public static final String SINGSHOP_DELIVERY_STATUS_FINISHED= "3"; //已签收
	
	/**
	 * 短信状态
	 */
	public static final String SMS_STATUS_SENT = "1"; // 已发送
	public static final String SMS_STATUS_DRAFT = "0"; // 草稿
	
	/**
	 * Calls equals on the constant, so a null code falls through to "--" instead of throwing; "1"
	 * and "2" both give 消费中, so a settled table looks like one in use.
	 */
	public static String getDiningTableStatusByCode(String code){
		if(DINING_TABLE_STATUS_NO_SALE.equals(code)){
			return "未开单";
		}else if(DINING_TABLE_STATUS_SALE.equals(code)||DINING_TABLE_STATUS_HAVE_SALE.equals(code)){
			return "消费中";
		}else if(DINING_TABLE_STATUS_BOOKING.equals(code)){
			return "已预订";
		}else{
			return "--";
		}
	}
	
	/**
	 * Maps each of the five sale status codes to its label; null or any other code gives "--".
	 */
	public static String getDiningSaleStatusByCode(String code){
		if(DINING_SALE_STATUS_UNORDER.equals(code)){
			return "未开单";
		}else if(DINING_SALE_STATUS_ORDER_UNSALE.equals(code)){
			return "已开单，未点菜";
		}else if(DINING_SALE_STATUS_SALE.equals(code)){
			return "已点菜";
		}else if(DINING_SALE_STATUS_CHECKOUT.equals(code)){
			return "已结账";
		}else if(DINING_SALE_STATUS_CANCEL.equals(code)){
			return "已退单";
		}else{
			return "--";
		}
	}
	
	/**
	 * Same pattern for the three reservation states; null or an unknown code gives "--".
	 */
	public static String getReservationStatusByCode(String code){
		if(RESERVATION_INFO_STATUS_INIT.equals(code)){
			return "已受理";
		}else if(RESERVATION_INFO_STATUS_CANCEL.equals(code)){
			return "已取消";
		}else if(RESERVATION_INFO_STATUS_SUCCESS.equals(code)){
			return "已成功";
		}else{
			return "--";
		}
	}
	
	/**
	 * The source is checked first: an inner order is 店内消费 whatever its type, and only other
	 * sources are labelled by type as takeaway or reservation, with " - " for anything else.
	 */
	public static String getOrderTypeBySourceAndType(String orderSource,String orderType){		
		if(CftOrderSource.inner.getTypeCode().equals(orderSource)){
			return "店内消费";
		}else if(TRANS_LINE_ORDER_TYPE_TAKEAWAY.equals(orderType)){
			return "网上外卖订单";
		}else if(TRANS_LINE_ORDER_TYPE_RESERVATION.equals(orderType)){
			return "网上订座订单";
		}else{
			return " - ";
		}
	}
	
	/**
	 * Unlike the other lookups here, there is no "--" fallback: a null or unknown status reaches
	 * the else branch and shows as 已签收, the same as FINISHED.
	 */
	public static String getSiningShopDeliveryStatusByCode(String status){
		if(SINGSHOP_DELIVERY_STATUS_CREATE.equals(status)){
			return "已下单";
		}else if(SINGSHOP_DELIVERY_STATUS_PREPARING.equals(status)){
			return "准备中";
		}else if(SINGSHOP_DELIVERY_STATUS_DELIVERING.equals(status)){
			return "配送中";
		}
		else if(SINGSHOP_DELIVERY_STATUS_FINISHED.equals(status)){
			return "已签收";
		}
		else{
			return "已签收";
		}
	}
	
}
