/*
 * Issues a card. execute sets the message's card to the unactivated status, saves it and records a
 * transaction line; the account hook is empty, so no balance changes.
 */
package com.veldanex.server.service;

import com.veldanex.server.handlers.ITransHandler;
import com.veldanex.server.message.CftInnerMessage;
import com.veldanex.server.po.Card;
import com.veldanex.server.util.CftConstants;

import org.springframework.stereotype.Service;

/**
 * 办卡处理服务
 */
@Service("cardMakeService")
public class CardMakeService extends ITransHandler {
    
    public static final String BEAN_ID = "cardMakeService";

    @Override
    public void execute(CftInnerMessage message) {
        Card card = message.getCardInfo();
        //注册置成已注册状态
        card.setCardStatus(CftConstants.CARDSTATUS_UNACTIVE);
        hibernateTemplate.saveOrUpdate(card);
        //发卡生成流水
        saveTransLine(message);
    }

    @Override
    protected void updateCardAccount(CftInnerMessage message) {
        
    }

}
