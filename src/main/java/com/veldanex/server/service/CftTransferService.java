/*
 * Records cashier shift handovers. findPagerResult pages handover records filtered by outgoing and
 * incoming operator. systemExitTransfer sums the current operator's transactions since login into
 * a new record with the next handover number and no incoming operator. getNoInOperatorInfo finds
 * the newest such open record. The current operator in Global must be set with a last login time
 * before systemExitTransfer runs.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.Global;
import com.veldanex.server.common.PageObject;
import com.veldanex.server.message.CftMessageType;
import com.veldanex.server.po.TransLine;
import com.veldanex.server.po.TransferInfo;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class CftTransferService extends CftBaseService {
	
	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		// The callback returns null; the results travel back through the PageObject instead.
		hibernateTemplate.executeFind(new HibernateCallback<TransferInfo>(){
			StringBuffer hql = new StringBuffer(" from TransferInfo where 1=1");
			StringBuffer sql = new StringBuffer(" select count(id) as count_ from CFT_TRANSFER where 1=1");
			
			@SuppressWarnings("unchecked")
			@Override
			public TransferInfo doInHibernate(Session session) throws HibernateException, SQLException {
				String userOut = null;
				String userIn = null;
				if(obj != null && obj instanceof Map){
					Map<String,String> queryMap = (Map<String,String>)obj;
					
					if(StringUtils.isNotEmpty(userOut = queryMap.get("userOut"))){
						hql.append(" and outOperator.id = :userOut");
						sql.append(" and OUT_OPERATOR_ID = :userOut");
					}
					if(StringUtils.isNotEmpty(userIn = queryMap.get("userIn"))){
						hql.append(" and inOperator.id = :userIn");
						sql.append(" and IN_OPERATOR_ID = :userIn");
					}
				}
				
				if(StringUtils.isNotEmpty(po.getOrderBy()) && StringUtils.isNotEmpty(po.getOrderMethod()) && isColumnOrder(po.getOrderBy(), po.getOrderMethod())){
					hql.append(" ORDER BY " + po.getOrderBy() + " " + po.getOrderMethod());
				}else{
					// transferNo is stored as text, so it is cast to integer for ordering;
					// compared as text, "9" would sort above "10".
					hql.append(" ORDER BY cast(transferNo as integer) DESC");
				}
				
				// Named parameters are bound only when the matching clause was appended.
				Query q = session.createQuery(hql.toString());
				if(StringUtils.isNotEmpty(userOut)){
					q.setString("userOut", userOut);
				}
				if(StringUtils.isNotEmpty(userIn)){
					q.setString("userIn", userIn);
				}
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				po.setResult(q.list());
				// Total count under the same operator filters, without paging or ordering.
				Query countQuery = session.createSQLQuery(sql.toString()).addScalar("count_", Hibernate.INTEGER);
				if(StringUtils.isNotEmpty(userOut)){
					countQuery.setString("userOut", userOut);
				}
				if(StringUtils.isNotEmpty(userIn)){
					countQuery.setString("userIn", userIn);
				}
				Integer pagerTotalSize = (Integer) countQuery.uniqueResult();
				po.setTotalSize(pagerTotalSize);
				return null;
			}

		});
		
	}
	/**
	 * 取交班记录
	 * @return
	 */
	public List<TransferInfo> getTransferInfo(){
		// All handover records, unfiltered and unordered.
		String hql = "from TransferInfo";
		return hibernateTemplate.find(hql);
	}
	/**
	 * 保存交班信息
	 * @param transferInfo
	 */
	public void saveOrUpdate(TransferInfo transferInfo){
		hibernateTemplate.saveOrUpdate(transferInfo);
	}
	/**
	 * 正常交班（系统退出，收银端系统自动交班）
	 */
	public void systemExitTransfer(){
		/** 1、根据当前操作员，获得交易流水表中的交易明细（限制时间为从登陆到现在）
		 *  2、计算出各种交易类型加总
		 *  3、保存交班信息
		 * */
		
		//客户端登录时间
		String loginDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Global.getInstance().getCurrentOperator().getLastLoginTime());
		// Asks the transaction line service for this operator's lines from the login time onward.
		Map<String, String> queryMap = new HashMap<String, String>();
		queryMap.put("operateId",Global.getInstance().getCurrentOperator().getId());
		queryMap.put("startTime",loginDate);
		List<TransLine> transLineList = ServiceFactory.getInstance().getCftTransLineService().getAllTransLine(queryMap);
		
		// No transactions since login means no handover record is written.
		if(transLineList == null || transLineList.size() <= 0){
			return;
		}
		TransferInfo transferInfo = new TransferInfo();
		//获得最大的交班编号
		Integer lastTransferNo = (Integer) hibernateTemplate.find("select max(cast(transferNo as integer)) from TransferInfo").get(0);
		
		BigDecimal chargeSum = new BigDecimal(0);//充值金额的累加
		BigDecimal transAmtSum = new BigDecimal(0);//交易金额的累加
		int costRewardSum = 0;//购买佣金总计
		int acquireRewardSum = 0;//收款佣金总计
		//计算出各种交易类型的汇总信息
		for(TransLine transLine : transLineList){
			//充值金额
			if(CftMessageType.CHARGE.getTypeCode().equals(transLine.getTransCode())){
				// Recharge amounts are summed apart from every other code, which all count as
				// trade amount.
				chargeSum = chargeSum.add(transLine.getTransAmt());
			}else{//交易金额
				transAmtSum = transAmtSum.add(transLine.getTransAmt());
			}
			//购买佣金金额
			costRewardSum += transLine.getCostRewards();
			//收款佣金金额
			acquireRewardSum += transLine.getAcquireRewards();
		}
		//保存交班信息
		transferInfo.setTransferNo(lastTransferNo == null ? "1" : (lastTransferNo + 1) + "");//交班编号
		transferInfo.setOutOperator(Global.getInstance().getCurrentOperator());//当前收银员交班
		// Left empty so that getNoInOperatorInfo finds this record as the open handover.
		transferInfo.setInOperator(null);//接班人为空
		// The shift spans the operator's last login to the current time.
		transferInfo.setStartTime(Global.getInstance().getCurrentOperator().getLastLoginTime());//交班开始时间
		transferInfo.setTransferTime(new Date());//交班时间
		transferInfo.setSumCharge(chargeSum);//充值金额合计
		transferInfo.setSumTransAmt(transAmtSum);//交易金额合计
		// Both reward totals are int sums accumulated per transaction line.
		transferInfo.setSumCostReward(costRewardSum);//购买佣金总计
		transferInfo.setSumAcquireReward(acquireRewardSum);//收款佣金总计
		
		//持久化
		saveOrUpdate(transferInfo);
	}
	
	/**
	 * 获取没有下一班记录的交班信息
	 * @return TransferInfo
	 */
	public TransferInfo getNoInOperatorInfo(){
		// Open handovers, highest number first, so the first element is the latest one.
		String hql = "from TransferInfo where inOperator is null order by cast(transferNo as integer) desc";
		List<TransferInfo> list = hibernateTemplate.find(hql);
		if(list == null || list.size() == 0){
			return null;
		}
		return list.get(0);
	}
}
