/*
 * Activates the card carried in the message. It sets the card to normal status, copies the message
 * password onto non-CPU cards, and saves both the card and the message's account; no transaction
 * line is written.
 */
package com.veldanex.server.service;

import com.veldanex.server.handlers.ITransHandler;
import com.veldanex.server.message.CftInnerMessage;
import com.veldanex.server.po.Card;
import com.veldanex.server.util.CftConstants;

import org.springframework.stereotype.Service;

/**
 * 卡激活服务
 */
@Service("cardActiveService")
public class CardActiveService extends ITransHandler {

    @Override
    public void execute(CftInnerMessage message) { 
        updateCardAccount(message);
    }

    @Override
    protected void updateCardAccount(CftInnerMessage message) {
        Card card = message.getCardInfo();
        //激活置成正常状态
        card.setCardStatus(CftConstants.CARDSTATUS_NORMAL);
        // CPU-type cards keep the password they already store.
        if(!CftConstants.CARD_TYPE_CODE_CPU.equals(card.getCardType().getCode())){
            card.setCardPwd(message.getMessage().getPassword());
        }
        hibernateTemplate.saveOrUpdate(card);
        hibernateTemplate.saveOrUpdate(message.getAccountInfo());
    }

}
