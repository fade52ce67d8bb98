/*
 * Handles a sale paid with reward points. Each run flags the message with inOrOut "1", deducts the
 * points cost from the card account, and lowers stock for every commodity bought. The transaction
 * line is then saved, either unconditionally or only when the caller's flag asks for it.
 */
package com.veldanex.server.service;

import com.veldanex.server.handlers.ITransHandler;
import com.veldanex.server.message.CftInnerMessage;
import com.veldanex.server.message.CftMessage;
import com.veldanex.server.po.AccountInfo;
import com.veldanex.server.po.Commondity;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("rewardsSaleService")
@SuppressWarnings("unchecked")
public class RewardsSaleService extends ITransHandler {

	@Override
	public void execute(CftInnerMessage message) {
		message.getMessage().setInOrOut("1");
		updateCardAccount(message);
		/* 更新商品信息 */
		updateCommondityInfo(message);
		saveTransLine(message);
	}
	
	@Override
	public void executeWithInsertTranslineFlag(CftInnerMessage message, boolean saveTransLine){
		message.getMessage().setInOrOut("1");
		updateCardAccount(message);
		/* 更新商品信息 */
		updateCommondityInfo(message);
		if(saveTransLine){
		    saveTransLine(message);
		}
	}
	
	@Override
	protected void updateCardAccount(CftInnerMessage message) {
		AccountInfo account = message.getAccountInfo();
		// The points cost is subtracted from the current balance, so 500 points less a 120-point
		// cost leaves 380.
		account.setRewards(account.getRewards() - message.getMessage().getTranCostRewards());
		hibernateTemplate.saveOrUpdate(account);
	}

	/**
	 * 更新商品信息
	 * 
	 * @param message
	 */
	private void updateCommondityInfo(CftInnerMessage message) {
		CftMessage cm = message.getMessage();
		String buyCommId = cm.getBuyCommId();
		String buyCommCount = cm.getBuyCommCount();
		// Stock is left unchanged when either the id list or the count list is empty.
		if (StringUtils.isNotEmpty(buyCommId)
				&& StringUtils.isNotEmpty(buyCommCount)) {
			// Ids and counts are parallel ';'-separated lists matched by position, so "12;15" with
			// "2;1" lowers item 12 by 2 and item 15 by 1. Java's split drops a trailing empty
			// piece, so a list ending in ';' gives no blank id.
			String[] idArray = buyCommId.split(";");
			String[] countArray = buyCommCount.split(";");
			for (int i = 0; i < idArray.length; i++) {
				CftProductService productService = ServiceFactory
						.getInstance().getCftProductService();
				Commondity comm = (Commondity) productService.find(
						Commondity.class, idArray[i]);
				// Stock is held as text, and BigDecimal does the arithmetic so fractional
				// quantities such as "3.5" subtract exactly.
				comm.setNum(new BigDecimal(comm.getNum()).subtract(
						new BigDecimal(countArray[i])).toString());
				productService.saveOrUpdate(comm);
			}
		}
	}

}
