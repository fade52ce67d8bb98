/*
 * Enum that gives each function constant a fixed integer index, read through getIndex.
 */
package com.veldanex.server.common;

public enum FunctionIndex {
	//商户
	SHOP(1),
	//修改持卡人密码
	CARD_CHANGE_PWD(15);
	
	private int index;
	
	private FunctionIndex(int index){
		this.index = index;
	}
	
	public int getIndex(){
		return index;
	}
}
