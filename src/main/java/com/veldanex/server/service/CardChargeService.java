/*
 * Tops up an account. execute sets the message's inOrOut to "0", adds the transaction amount and
 * rewards to the message's account, stamps the update date and saves the account. It then writes
 * the transaction line through the inherited saveTransLine.
 */
package com.veldanex.server.service;

import com.veldanex.server.handlers.ITransHandler;
import com.veldanex.server.message.CftInnerMessage;
import com.veldanex.server.po.AccountInfo;
import com.veldanex.server.util.DateUtil;

import java.util.Date;

import org.springframework.stereotype.Service;

/**
 * 卡圈存服务
 */
@Service("cardChargeService")
public class CardChargeService extends ITransHandler {

    @Override
    public void execute(CftInnerMessage message) {
        message.getMessage().setInOrOut("0");
        updateCardAccount(message);
        saveTransLine(message);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void updateCardAccount(CftInnerMessage message) {

        AccountInfo account = message.getAccountInfo();
        //账户余额
        account.setAmount(account.getAmount().add(message.getMessage().getTranAmt()));
        //账户积分
        account.setRewards(account.getRewards()+message.getMessage().getRewards());
        // The last-update date is stored as the current time in the default date format.
        account.setLastUpdateDate(DateUtil.getDefaultDateFormat(new Date()));
        hibernateTemplate.saveOrUpdate(account);

    }

}
