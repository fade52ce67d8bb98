/*
 * Receives the card number after a card is swiped.
 */
package com.veldanex.server.provider;

public interface SwipCardCallBack {
	/**
	 * 刷卡后的业务处理
	 * @param cardNo
	 */
	public abstract void doBusiness(String cardNo);
}
