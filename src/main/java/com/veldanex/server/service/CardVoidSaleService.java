/*
 * Voids a sale. execute acts only when the original transaction line's code equals the SALE type
 * code. It then adds the sold amount back to the account, returns the bought quantities to stock
 * and edits the line through the inherited editTransLine. Voids of any other transaction type are
 * passed over without error.
 */
package com.veldanex.server.service;

import com.veldanex.server.handlers.ITransHandler;
import com.veldanex.server.message.CftInnerMessage;
import com.veldanex.server.message.CftMessage;
import com.veldanex.server.message.CftMessageType;
import com.veldanex.server.po.AccountInfo;
import com.veldanex.server.po.Commondity;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 消费撤销服务
 */
@Service("cardVoidSaleService")
public class CardVoidSaleService extends ITransHandler{
    
    @Override
    public void execute(CftInnerMessage message) {
        if(message.getOriginalTransLine().getTransCode().equals(CftMessageType.getTypeCode(CftMessageType.SALE))){//只处理消费的撤销交易
            updateCardAccount(message);
            updateCommondityInfo(message);
            editTransLine(message);
        }
    }

    @Override
    protected void updateCardAccount(CftInnerMessage message) {
        //账户信息由卡号而来
        String cardNo=message.getMessage().getCardNo();
        // Unlike the sale handlers, this looks the account up again by the message's card number.
        // The sale is then reversed: the amount goes back onto the balance, and rewards, card
        // spend and total spend are reduced by the message values.
        CftAccountService accountService=ServiceFactory.getInstance().getCftAccountService();
        AccountInfo accountInfo=accountService.getAccountInfo(cardNo);
        //账户余额
        accountInfo.setAmount(accountInfo.getAmount().add(message.getMessage().getTranAmt()));
        //账户积分
        accountInfo.setRewards(accountInfo.getRewards()-message.getMessage().getRewards());
        //IC卡消费金额
        accountInfo.setCardTransAmt(accountInfo.getCardTransAmt().subtract(message.getMessage().getTranAmt()));
        //总消费实际
        accountInfo.setTotalTransAmt(accountInfo.getTotalTransAmt().subtract(message.getMessage().getTranAmt()));
        
        hibernateTemplate.saveOrUpdate(accountInfo);
    }


    /**
     * 消费撤销：增加库存数量
     * @param message
     */
    private void updateCommondityInfo(CftInnerMessage message){
        CftMessage cm = message.getMessage();
        String  buyCommId= cm.getBuyCommId();
        String  buyCommCount= cm.getBuyCommCount();
        if(StringUtils.isNotEmpty(buyCommId)&&StringUtils.isNotEmpty(buyCommCount)){
            String[] idArray=buyCommId.split(";");
            String[] countArray=buyCommCount.split(";");
            for(int i=0;i<idArray.length;i++){
                //加回商品数量
                CftProductService productService=ServiceFactory.getInstance().getCftProductService();
                Commondity comm=(Commondity) productService.find(Commondity.class, idArray[i]);
                String num = comm.getNum();
                // An empty stock value counts as zero, and counts are parsed as int. Stock "" with
                // count "3" becomes "3", while a count such as "1.5" throws NumberFormatException.
                comm.setNum(new BigDecimal(StringUtils.isEmpty(num) ? "0" : num)
                        .add(new BigDecimal(Integer.parseInt(countArray[i]))).toString());
                productService.saveOrUpdate(comm);
            }
        }
    }
    
}
