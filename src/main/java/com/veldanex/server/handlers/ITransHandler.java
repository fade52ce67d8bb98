/*
 * Base for transaction handlers that work on a CftInnerMessage. Subclasses implement execute and
 * the card account update. saveTransLine builds or reuses a TransLine from the message, persists
 * it, and stores its id and time back on the inner message as the original transaction line.
 * editTransLine voids whatever line that field holds. Persistence goes through the injected
 * HibernateTemplate or, for online orders, through the online order service.
 */
package com.veldanex.server.handlers;

import com.veldanex.server.message.CftInnerMessage;
import com.veldanex.server.message.CftMessage;
import com.veldanex.server.message.CftMessageType;
import com.veldanex.server.message.CftOrderSource;
import com.veldanex.server.po.TransLine;
import com.veldanex.server.service.ServiceFactory;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.HibernateTemplate;

public abstract class ITransHandler {

	protected Log log = LogFactory.getLog(getClass());
	
	protected static final String MONEY_IN_FLAG = "0";
	
	protected static final String MONEY_OUT_FLAG = "1";
	
	@Autowired
	protected HibernateTemplate hibernateTemplate;

	public abstract  void execute(CftInnerMessage innerMessage);

	/**
	 * The base version does nothing, so both arguments are ignored unless a subclass overrides it.
	 */
	public void executeWithInsertTranslineFlag(CftInnerMessage innerMessage, boolean insertTranslineFlag){

	}
	
	protected abstract void updateCardAccount(CftInnerMessage innerMessage);
	
	/**
	 * 保存交易信息
	 * @param innerMessage
	 */
	protected void saveTransLine(CftInnerMessage innerMessage) {
		// notifyO2O becomes true only on the ordered-sale path, and it is stored on the inner
		// message at the end.
		boolean notifyO2O = false;
		CftMessage message = innerMessage.getMessage();
		// Starts as a new line. The two branches below replace it with an existing record, so the
		// save updates that record instead of inserting one.
		TransLine line = new TransLine();
		String verifyCode = message.getVerifyCode();
		if (message.isOrderedSale()) {
			line = (TransLine)ServiceFactory.getInstance().getCftTransLineService()
					.find(TransLine.class, message.getOrgTransLineId()); // 下单消费，获取预消费交易明细记录
			// The message takes the pre-sale line's verification code, which is then copied back
			// onto the line further down.
			message.setVerifyCode(line.getVerifyCode()); // 沿用原交易的验证码
			notifyO2O = true;
		} else if (StringUtils.isNotEmpty(verifyCode) && "5".equals(message.getTransStatus())) { // 按验证码获取已有交易明细
			line = ServiceFactory.getInstance().getCftTransLineService().getTransLineByVerifyCode(verifyCode);
		}
		
		line.setCardNum(message.getCardNo());
		line.setAccountNum(message.getAccountNo());
		line.setTransCode(CftMessageType.getTypeCode(message.getType()));
		line.setTransAmt(message.getTranAmt());
		// 原价为0时以消费金额作为原价
		line.setOrgPrice(message.getOrgPrice().compareTo(BigDecimal.ZERO) == 0 ? message.getTranAmt() : message.getOrgPrice());	
		line.setHavePayAmt(message.getHavePayAmt());
		line.setCostRewards(message.getTranCostRewards()); //购物奖励
		line.setTransTime(new Date());
		// A null or empty status is stored as "0".
		line.setStatus(StringUtils.isEmpty(message.getTransStatus()) ? "0" : message.getTransStatus());
		line.setDiscount(message.getDiscount());
		line.setAcquireRewards(message.getRewards()); //促销赠送
		line.setInOrOut(message.getInOrOut());
		line.setBuyCommId(message.getBuyCommId());
		line.setBuyCommCount(message.getBuyCommCount());
		line.setDesc(message.getDesc());
		line.setOperator(message.getOperator());
		line.setTitle(message.getTitle());
		line.setVerifyCode(message.getVerifyCode());
		line.setOrderNo(message.getOrderNo());
		line.setOrderType(message.getOrderType());
		line.setContactName(message.getContactName());
		line.setContactMobile(message.getContactMobile());
		line.setContactAddr(message.getContactAddr());
		line.setPeopleNum(message.getPeopleNum());
		line.setDiningTime(message.getDiningTime());
		line.setDiningSaleId(message.getDiningSaleId());
		line.setOnlineCreateTime(message.getCreateTime());
		// Online orders are saved by the online order service; every other source goes straight to
		// saveOrUpdate.
		if (CftOrderSource.online.equals(message.getOrderSource())) {
			ServiceFactory.getInstance().getOnlineOrderService().saveOnlineOrder(line);
		} else {
			hibernateTemplate.saveOrUpdate(line);
		}
		
		// A new object receives only the saved line's id and transaction time, so later readers of
		// the original line see just those two fields.
		TransLine orgTransLine = new TransLine();
		orgTransLine.setId(line.getId());
		orgTransLine.setTransTime(line.getTransTime());
		innerMessage.setOriginalTransLine(orgTransLine);
		innerMessage.setNotifyO2O(notifyO2O);
	}
	
	/**
	 * 撤销消费时更新原交易信息
	 * @param innerMessage
	 */
	protected void editTransLine(CftInnerMessage innerMessage) {
		CftMessage message = innerMessage.getMessage();
		TransLine transline = innerMessage.getOriginalTransLine();
		// Only VOID_SALE changes anything. It sets status "3", records the void's operator and
		// keeps the message description as the void reason.
		if (message.getType().equals(CftMessageType.VOID_SALE)) {
			transline.setStatus("3");
			transline.setOperator(message.getOperator());
			transline.setVoidSaleReason(message.getDesc());
			hibernateTemplate.saveOrUpdate(transline);
		}
	}
	
	
	
}
