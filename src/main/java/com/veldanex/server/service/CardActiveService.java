package com.veldanex.server.service;

import com.veldanex.server.handlers.ITransHandler;
import com.veldanex.server.message.CftInnerMessage;
import com.veldanex.server.po.Card;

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
        card.setCardStatus("0");
        if(!"MT_CPU".equals(card.getCardType().getCode())){
            card.setCardPwd(message.getMessage().getPassword());
        }
        hibernateTemplate.saveOrUpdate(card);
        hibernateTemplate.saveOrUpdate(message.getAccountInfo());
    }

}
