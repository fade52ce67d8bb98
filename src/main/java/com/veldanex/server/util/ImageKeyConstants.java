/*
 * String keys naming the images of the screens: a page background, a top composite image, two
 * generic button backgrounds, and one image per button. Each value is its constant's name in lower
 * case, so the keys are all distinct, and any new key must keep that rule. Every button key in the
 * general section has a partner in the focus section whose name and value add a "_focus" suffix,
 * for example BTN_OK "btn_ok" and BTN_OK_FOCUS "btn_ok_focus". BTN_PUBLISH_COMMONDITY, the two
 * backgrounds and the page images have no such partner.
 */
package com.veldanex.server.util;

/**
 * 图片的key常量表
 */
public class ImageKeyConstants {

	/**
	 * 页面背景
	 */
	public static final String PAGE_AREA_IMAGE = "page_area_image";
	/**
	 * 顶部组合图片
	 */
	public static final String TOP_COMPOSITE_IMAGE = "top_composite_image";

	// ****************************按钮背景*******************************
	/**
	 * bg_normal
	 */
	public static final String BTN_BG_NORMAL = "btn_bg_normal";
	/**
	 * button的focus背景
	 */
	public static final String BTN_BG_FOCUS = "btn_bg_focus";

	// **********************************通用按钮**********************************
	// ==================================菜品管理==================================
	/**
	 * 添加
	 */
	public static final String BTN_ADD = "btn_add";
	/**
	 * The large form of the add button, declared without a doc comment; its focus partner is
	 * BTN_ADD_BIG_FOCUS.
	 */
	public static final String BTN_ADD_BIG = "btn_add_big";
	/**
	 * 删除
	 */
	public static final String BTN_DELETE = "btn_delete";
	/**
	 * 修改
	 */
	public static final String BTN_MODIFY = "btn_modify";
	/**
	 * 查询
	 */
	public static final String BTN_SEARCH = "btn_search";

	// ==========================会员卡
	// 激活（MemberCardButtonConstants：BUTTON_ACTIVATE，buttonActivate）
	public static final String BTN_ACTIVATE = "btn_activate";
	// 换卡 MemberCardButtonConstants：BUTTON_CHANGE_CARD，buttonChangeCard）
	public static final String BTN_CHANGE_CARD = "btn_change_card";
	// 抄号
	// （MemberCardButtonConstants：BUTTON_ADD_FROM_SAME，buttonAddFromSame）
	public static final String BTN_ADD_FROM_SAME = "btn_add_from_same";

	// ==========================product
	/**
	 * 添加购买项
	 */
	public static final String BTN_ADD_PURCHASE_ITEMS = "btn_add_purchase_items";
	/**
	 * 删除购买项
	 */
	public static final String BTN_DELETE_PURCHASE_ITEMS = "btn_delete_purchase_items";

	// ==========================pos==============
	/**
	 * 购买
	 */
	public static final String BTN_PURCHASE = "btn_purchase";
	/**
	 * 撤单
	 */
	public static final String BTN_PURCHASE_UNDO = "btn_purchase_undo";

	/**
	 * 刷卡
	 */
	public static final String BTN_SWIPE = "btn_swipe";

	/**
	 * 打印
	 */
	public static final String BTN_PRINT = "btn_print";

	// =======================基础资料==============
	/**
	 * 添加属性
	 */
	public static final String BTN_ADD_PROPERTY = "btn_add_property";
	/**
	 * 删除属性
	 */
	public static final String BTN_DELETE_PROPERTY = "btn_delete_property";
	/**
	 * 修改属性
	 */
	public static final String BTN_MODIFY_PROPERTY = "btn_modify_property";
	/**
	 * 确定
	 */
	public static final String BTN_OK = "btn_ok";

	/**
	 * 提交
	 */
	public static final String BTN_SUBMIT = "btn_submit";
	/**
	 * 完成
	 */
	public static final String BTN_COMPLETE = "btn_complete";

	/**
	 * 数据备份
	 */
	public static final String BTN_DATA_BACKUP = "btn_data_backup";
	/**
	 * 数据还原
	 */
	public static final String BTN_DATA_RESTORE = "btn_data_restore";

	/**
	 * 修改
	 */
	public static final String BTN_MODIFY_BIG = "btn_modify_big";

	/**
	 * 购买
	 */
	public static final String BTN_PURCHASE_SMALL = "btn_purchase_small";

	/**
	 * 选择
	 */
	public static final String BTN_SELECT = "btn_select";

	/**
	 * 上传
	 */
	public static final String BTN_UPLOAD = "btn_upload";
	/**
	 * 解锁
	 */
	public static final String BTN_UNLOCK = "btn_unlock";
	/**
	 * 取消
	 */
	public static final String BTN_CANCEL_BIG = "btn_cancel_big";
	/**
	 * 取消
	 */
	public static final String BTN_CANCEL = "btn_cancel";

	/**
	 * 充值
	 */
	public static final String BTN_CHARGE = "btn_charge";

	/**
	 * 启动
	 */
	public static final String BTN_STARTUP = "btn_startup";

	/**
	 * 停止
	 */
	public static final String BTN_STOP = "btn_stop";

	/**
	 * 载入密钥
	 */
	public static final String BTN_LOAD_KEY = "btn_load_key";
	// **********************************通用按钮 结束**********************************

	// **********************************顶部组合按钮**********************************
	/**
	 * 发布商品
	 */
	public static final String BTN_PUBLISH_COMMONDITY = "btn_publish_commondity";

	// **********************************按钮 getfocus时的背景 开始**********************************
	// =================================菜品管理===================================
	/**
	 * 添加
	 */
	public static final String BTN_ADD_FOCUS = "btn_add_focus";
	/**
	 * Focus partner of BTN_ADD_BIG, built like every other focus key by appending "_focus" to the
	 * normal value.
	 */
	public static final String BTN_ADD_BIG_FOCUS = "btn_add_big_focus";
	/**
	 * 删除
	 */
	public static final String BTN_DELETE_FOCUS = "btn_delete_focus";
	/**
	 * 修改
	 */
	public static final String BTN_MODIFY_FOCUS = "btn_modify_focus";
	/**
	 * 查询
	 */
	public static final String BTN_SEARCH_FOCUS = "btn_search_focus";

	// ===========会员卡
	// 激活======buttonactivate===================BUTTON_ACTIVATE===btn_ba="buttonActivate"
	public static final String BTN_ACTIVATE_FOCUS = "btn_activate_focus";

	// 换卡====buttonChangeCard==========BUTTON_CHANGE_CARD===btn_bcc="buttonChangeCard"
	public static final String BTN_CHANGE_CARD_FOCUS = "btn_change_card_focus";

	// 抄号================BUTTON_ADD_FROM_SAME==btn_afs="buttonAddFromSame"
	public static final String BTN_ADD_FROM_SAME_FOCUS = "btn_add_from_same_focus";

	// ===========================product
	/**
	 * 添加购买项
	 */
	public static final String BTN_ADD_PURCHASE_ITEMS_FOCUS = "btn_add_purchase_items_focus";
	/**
	 * 删除购买项
	 */
	public static final String BTN_DELETE_PURCHASE_ITEMS_FOCUS = "btn_delete_purchase_items_focus";

	// ====================================pos=====================
	/**
	 * 购买
	 */
	public static final String BTN_PURCHASE_FOCUS = "btn_purchase_focus";
	/**
	 * 撤单
	 */
	public static final String BTN_PURCHASE_UNDO_FOCUS = "btn_purchase_undo_focus";

	/**
	 * 刷卡
	 */
	public static final String BTN_SWIPE_FOCUS = "btn_swipe_focus";

	/**
	 * 打印
	 */
	public static final String BTN_PRINT_FOCUS = "btn_print_focus";

	// =================基础资料====================
	/**
	 * 添加属性
	 */
	public static final String BTN_ADD_PROPERTY_FOCUS = "btn_add_property_focus";
	/**
	 * 删除属性
	 */
	public static final String BTN_DELETE_PROPERTY_FOCUS = "btn_delete_property_focus";
	/**
	 * 修改属性
	 */
	public static final String BTN_MODIFY_PROPERTY_FOCUS = "btn_modify_property_focus";
	/**
	 * 确定
	 */
	public static final String BTN_OK_FOCUS = "btn_ok_focus";

	/**
	 * 提交
	 */
	public static final String BTN_SUBMIT_FOCUS = "btn_submit_focus";
	/**
	 * 完成
	 */
	public static final String BTN_COMPLETE_FOCUS = "btn_complete_focus";

	/**
	 * 数据备份
	 */
	public static final String BTN_DATA_BACKUP_FOCUS = "btn_data_backup_focus";
	/**
	 * 数据还原
	 */
	public static final String BTN_DATA_RESTORE_FOCUS = "btn_data_restore_focus";

	/**
	 * 修改
	 */
	public static final String BTN_MODIFY_BIG_FOCUS = "btn_modify_big_focus";

	/**
	 * 购买
	 */
	public static final String BTN_PURCHASE_SMALL_FOCUS = "btn_purchase_small_focus";

	/**
	 * 选择
	 */
	public static final String BTN_SELECT_FOCUS = "btn_select_focus";

	/**
	 * 上传
	 */
	public static final String BTN_UPLOAD_FOCUS = "btn_upload_focus";

	/**
	 * 解锁
	 */
	public static final String BTN_UNLOCK_FOCUS = "btn_unlock_focus";

	/**
	 * 取消
	 */
	public static final String BTN_CANCEL_BIG_FOCUS = "btn_cancel_big_focus";
	/**
	 * 取消
	 */
	public static final String BTN_CANCEL_FOCUS = "btn_cancel_focus";
	/**
	 * 充值
	 */
	public static final String BTN_CHARGE_FOCUS = "btn_charge_focus";
	/**
	 * 启动
	 */
	public static final String BTN_STARTUP_FOCUS = "btn_startup_focus";
	/**
	 * 停止
	 */
	public static final String BTN_STOP_FOCUS = "btn_stop_focus";
	/**
	 * 载入密钥
	 */
	public static final String BTN_LOAD_KEY_FOCUS = "btn_load_key_focus";

	// **********************************按钮 getfocus时的背景 结束**********************************
}
