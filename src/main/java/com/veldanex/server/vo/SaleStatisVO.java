/*
 * Mutable bean of six string fields, filled through the six-argument constructor or the setters
 * and read back through the getters; the no-argument constructor leaves every field null.
 */
package com.veldanex.server.vo;

public class SaleStatisVO{
    private String cardNum;
    private String transAmt;
    private String orgPrice;
    private String acquireRewards;
    private String costRewards;  //折扣减免
    private String count; //收款次数
    
    public SaleStatisVO(){
        
    }
    
    /**
     * Argument order differs from field order: costRewards comes fourth and acquireRewards fifth,
     * so a call such as new SaleStatisVO("a","b","c","d","e","f") stores "d" in costRewards and
     * "e" in acquireRewards.
     */
    public SaleStatisVO(String cardNum, String transAmt, String orgPrice, String costRewards, String acquireRewards, String count){
        this.acquireRewards = acquireRewards;
        this.cardNum = cardNum;
        this.costRewards = costRewards;
        this.transAmt = transAmt;
        this.orgPrice = orgPrice;
        this.count = count;
    }
    
    public String getCardNum() {
        return cardNum;
    }
    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }
    public String getTransAmt() {
        return transAmt;
    }
    public void setTransAmt(String transAmt) {
        this.transAmt = transAmt;
    }
    public String getOrgPrice() {
        return orgPrice;
    }
    public void setOrgPrice(String orgPrice) {
        this.orgPrice = orgPrice;
    }

    public String getAcquireRewards() {
        return acquireRewards;
    }
    public void setAcquireRewards(String acquireRewards) {
        this.acquireRewards = acquireRewards;
    }
    public String getCostRewards() {
        return costRewards;
    }
    public void setCostRewards(String costRewards) {
        this.costRewards = costRewards;
    }

    public String getCount() {
        return count;
    }
    public void setCount(String count) {
        this.count = count;
    }
    
    
}
