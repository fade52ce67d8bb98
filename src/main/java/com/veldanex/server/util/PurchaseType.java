/*
 * Enum of purchase kinds, each with a display name. getPurchaseTypeByCode maps the message type
 * codes for sale, cash sale and rewards sale to card, cash and rewards, and returns null for any
 * other code, including null.
 */
package com.veldanex.server.util;

import com.veldanex.server.message.CftMessageType;

/**
 *    购物类型
 */
public enum PurchaseType {
	/** 卡消费 */
	card("卡消费"), 
	/** 现金消费 */
	cash("现金消费"), 
	/** 积分消费 */
	rewards("积分消费");

	private String name;

	private PurchaseType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * 根据消息代码获取购物类型
	 * @param code
	 * @return
	 */
	public static PurchaseType getPurchaseTypeByCode(String code) {
		if (CftMessageType.SALE.getTypeCode().equals(code)) {
			return card;
		} else if (CftMessageType.CASHSALE.getTypeCode().equals(code)) {
			return cash;
		} else if (CftMessageType.REWARDS_SALE.getTypeCode().equals(code)) {
			return rewards;
		}
		return null;
	}
}
