/*
 * Wraps a CftMessage together with the card, the account and the reversed transaction line found
 * for it, plus a flag for syncing the online card balance through O2O once the operation is done.
 * Processing fills these in step by step through the setters.
 */
package com.veldanex.server.message;

import com.veldanex.server.po.AccountInfo;
import com.veldanex.server.po.Card;
import com.veldanex.server.po.TransLine;

/**
 * 系统内部使用的消息
 */
public class CftInnerMessage {
	
	private CftMessage message;					//消息对象
	
	private Card cardInfo;						//卡片信息
	
	private AccountInfo accountInfo;			//客户帐户信息
	
	private TransLine originalTransLine;		//被冲正的交易流水

	/**
	 * Starts false, so the sync stays off unless some caller sets it.
	 */
	private boolean notifyO2O = false;//操作完成后，是否通过O2O系统同步联机卡余额
	
	/**
	 * Leaves message null, so setMessage must be called before anything reads it.
	 */
	public CftInnerMessage(){}
	
	public CftInnerMessage(CftMessage message) {
		this.message = message;
	}

	public Card getCardInfo() {
		return cardInfo;
	}

	public void setCardInfo(Card cardInfo) {
		this.cardInfo = cardInfo;
	}

	public AccountInfo getAccountInfo() {
		return accountInfo;
	}

	public void setAccountInfo(AccountInfo accountInfo) {
		this.accountInfo = accountInfo;
	}

	public TransLine getOriginalTransLine() {
		return originalTransLine;
	}

	public void setOriginalTransLine(TransLine originalTransLine) {
		this.originalTransLine = originalTransLine;
	}

	public CftMessage getMessage() {
		return message;
	}

	public void setMessage(CftMessage message) {
		this.message = message;
	}

	public boolean isNotifyO2O() {
		return notifyO2O;
	}

	public void setNotifyO2O(boolean notifyO2O) {
		this.notifyO2O = notifyO2O;
	}
	
	public CftMessage buildResponseMessage() {
		if (message.getType() == CftMessageType.SALE) {
			return null;
		}
		return null;
	}

}
