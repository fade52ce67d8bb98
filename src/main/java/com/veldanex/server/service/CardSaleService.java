/*
 * Handles a card purchase. It debits the message's account, lowers the stock of each bought
 * commodity and records the transaction line. execute always writes that line, while
 * executeWithInsertTranslineFlag lets the caller skip it; the account update and the stock update
 * run in that order in both methods.
 */
package com.veldanex.server.service;

import com.veldanex.server.handlers.ITransHandler;
import com.veldanex.server.message.CftInnerMessage;
import com.veldanex.server.message.CftMessage;
import com.veldanex.server.po.AccountInfo;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.util.DateUtil;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 消费服务
 */
@Service("cardSaleService")
public class CardSaleService extends ITransHandler {

    @Override
    public void execute(CftInnerMessage message) {
        updateCardAccount(message);
        updateCommondityInfo(message);
        saveTransLine(message);
    }

    @Override
    public void executeWithInsertTranslineFlag(CftInnerMessage message,
            boolean saveTransLine) {
       updateCardAccount(message);
       updateCommondityInfo(message);
       if(saveTransLine){
           saveTransLine(message);   
       }
    }
    
    
    @Override
    protected void updateCardAccount(CftInnerMessage message) {

        AccountInfo account = message.getAccountInfo();
        //交易金额
        BigDecimal tranAmtAfterDiscount = message.getMessage().getTranAmt();
        //账户积分
        account.setRewards(account.getRewards()+message.getMessage().getRewards());
        CftMessage cftMessage = message.getMessage();
        // When both a card cost price and a cash fill are present, the balance drops by the card
        // price instead of the transaction amount. For example, balance 100, card price 20 and
        // amount 50 leave 80. Card spend and total spend still grow by the full transaction amount
        // in both cases.
        if(StringUtils.isNotEmpty(cftMessage.getCostCardPrice())&&StringUtils.isNotEmpty(cftMessage.getCashFill())){
            //售卡充值消费
            account.setAmount(account.getAmount().subtract(new BigDecimal(cftMessage.getCostCardPrice())));
        }else{
            //账户余额
            account.setAmount(account.getAmount().subtract(tranAmtAfterDiscount));
        }
        //IC卡消费金额
        account.setCardTransAmt(account.getCardTransAmt().add(tranAmtAfterDiscount));
        //总消费实际
        account.setTotalTransAmt(account.getTotalTransAmt().add(tranAmtAfterDiscount));
        account.setLastUpdateDate(DateUtil.getDefaultDateFormat(new Date()));
        hibernateTemplate.saveOrUpdate(account);

    }
    
    /**
     * 消费：销减商品数量
     * @param message
     */
    private void updateCommondityInfo(CftInnerMessage message){
        CftMessage cm = message.getMessage();
        String  buyCommId= cm.getBuyCommId();
        String  buyCommCount= cm.getBuyCommCount();
        if(StringUtils.isNotEmpty(buyCommId)&&StringUtils.isNotEmpty(buyCommCount)){
            // Ids and counts are parallel ";"-separated lists matched by position. Ids "A;B" with
            // counts "2;1" take 2 off A's stock and 1 off B's. Stock is kept as a string and
            // worked out with BigDecimal.
            String[] idArray=buyCommId.split(";");
            String[] countArray=buyCommCount.split(";");
            for(int i=0;i<idArray.length;i++){
              //减商品数量
                CftProductService productService=ServiceFactory.getInstance().getCftProductService();
                Commondity comm=(Commondity) productService.find(Commondity.class, idArray[i]);
                comm.setNum(new BigDecimal(comm.getNum()).subtract(new BigDecimal(countArray[i])).toString());
                productService.saveOrUpdate(comm);
            }
        }
    }

}
