package com.veldanex.server.common;

/**
 * 菜单下标
 */
public enum ModuleIndex {
	//商户管理
	SHOP(1),
	//操作员管理
	OPERATOR(2),
	//持卡人
	ACCOUNT(3),
	//月账户管理
	TRANSACTION(4),
	//消费充值冻结XKM
	CARD(5),
	//企业会员卡
	CHIKAREN(6),
	//商品管理
	PRODUCT(7),
	//月账户明细
	TRANSACTIONDETAIL(8),
	//系统
	STATIS(9),
	//员工
	STAFF(10),
	//退出系统
	LOGOUT(11),
	//货物管理
	STORAGE(12),
	//数据库管理
	DB(13),
	//酒运币管理
	JYB(14),
	//持卡人端
	WEBAPP(15);
	
	/**
	 * Indexes run from 1 to 15, one distinct value per menu module.
	 */
	private int index;
	
	private ModuleIndex(int index){
		this.index = index;
	}
	
	public int getIndex(){
		return index;
	}
	
}
