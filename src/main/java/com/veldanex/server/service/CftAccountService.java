/*
 * Manages AccountInfo rows paired with Card rows whose card number equals the account number.
 * findPagerResult builds an HQL page query and a native SQL count query side by side from optional
 * filters. The two share one positional parameter list, so both bind the same values in the same
 * order. remove deletes an account together with its matching card; the other methods save, list,
 * look up or bulk-delete accounts.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.AccountInfo;
import com.veldanex.server.po.Card;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class CftAccountService extends CftBaseService {
	
	@Override
		public void findPagerResult(final PageObject po, final Object obj) {

		hibernateTemplate.execute(new HibernateCallback() {

			// Selecting from two entities with no select clause makes each result row an Object
			// array of account and card. "1=1" lets every filter begin with "and".
			StringBuffer hql = new StringBuffer(" from AccountInfo a, Card c where 1=1 and a.accountNo = c.cardNum ");
			StringBuffer sql = new StringBuffer(" select count(a.id) as count_ from CFT_ACCOUNT_INFO a, CFT_CARD c where 1 = 1 and a.account_No = c.card_num ");
			//查询参数，hql与sql共用同一顺序
			List<Object> params = new ArrayList<Object>();
			
			@Override
			public Object doInHibernate(Session session) throws HibernateException,SQLException {
				//根据所传递的Object生成查询条件
				if (obj != null) {
					// obj must be a Map of String filters; a missing or empty key adds no
					// condition.
					Map<String,String> queryMap = (Map<String, String >)obj;
				
				if(queryMap != null && queryMap.size() > 0){

					//账户ID
					String accountNo = queryMap.get("accountNo");
					if(StringUtils.isNotEmpty(accountNo))
					{
					  hql.append(" and a.accountNo like ?");
					  sql.append(" and a.ACCOUNT_NO like ?");
					  // Matches by substring, so "123" is bound as "%123%".
					  params.add("%" + accountNo + "%");
					}
					//账户类型
					String cardUseType = queryMap.get("subjectId");
					if(StringUtils.isNotEmpty(cardUseType))
					{
					  hql.append(" and c.useTypeId = ?");
					  sql.append(" and c.USE_TYPE_ID = ?");
					  params.add(cardUseType);
					}
					//账户状态
					String accountStatus = queryMap.get("status");
					if(StringUtils.isNotEmpty(accountStatus))
					{
					  hql.append(" and a.status = ?");
					  sql.append(" and a.STATUS = ?");
					  params.add(accountStatus);
					}
					//积分起始
					String rewardStart = queryMap.get("rewardStart");
					if(StringUtils.isNotEmpty(rewardStart))
					{
					  hql.append(" and a.rewards >= ?");
					  sql.append(" and a.REWARDS >= ?");
					  // Reward bounds are parsed as Integer and amount bounds as BigDecimal, so a
					  // non-numeric value throws NumberFormatException before any query runs.
					  params.add(Integer.valueOf(rewardStart));
					}
					//积分结束
					String rewardEnd = queryMap.get("rewardEnd");
					if(StringUtils.isNotEmpty(rewardEnd))
					{
					  hql.append(" and a.rewards <= ?");
					  sql.append(" and a.REWARDS <= ?");
					  params.add(Integer.valueOf(rewardEnd));
					}
					//余额起始
					String amountStart = queryMap.get("amountStart");
					if(StringUtils.isNotEmpty(amountStart))
					{
					  hql.append(" and a.amount >= ?");
					  sql.append(" and a.AMOUNT >= ?");
					  params.add(new BigDecimal(amountStart));
					}
					//余额结束
					String amountEnd = queryMap.get("amountEnd");
					if(StringUtils.isNotEmpty(amountEnd))
					{
					  hql.append(" and a.amount <= ?");
					  sql.append(" and a.AMOUNT <= ?");
					  params.add(new BigDecimal(amountEnd));
					}
					//交易金额起始
					String transAmtStart = queryMap.get("transAmtStart");
					if(StringUtils.isNotEmpty(transAmtStart))
					{
					  hql.append(" and a.totalTransAmt >= ?");
					  sql.append(" and a.TOTAL_TRANS_AMT >= ?");
					  params.add(new BigDecimal(transAmtStart));
					}
					//交易金额结束
					String transAmtEnd = queryMap.get("transAmtEnd");
					if(StringUtils.isNotEmpty(transAmtEnd))
					{
					  hql.append(" and a.totalTransAmt <= ?");
					  sql.append(" and a.TOTAL_TRANS_AMT <= ?");
					  params.add(new BigDecimal(transAmtEnd));
					}
				  }
				}
				//排序
				if(StringUtils.isNotEmpty(po.getOrderBy()) && StringUtils.isNotEmpty(po.getOrderMethod()) && isColumnOrder(po.getOrderBy(), po.getOrderMethod()))
				{
				  hql.append(" ORDER BY " + po.getOrderBy() + " " + po.getOrderMethod());
				}else
				{
				  hql.append(" ORDER BY a.lastUpdateDate desc");
				}
				//查询查询后放入到PageObject中，hibernate方式实现
				Query q = session.createQuery(hql.toString());
				for (int i = 0; i < params.size(); i++) {
				  q.setParameter(i, params.get(i));
				}
				// Only one page is loaded, from the page object's first record index and page
				// size, while the count query reports the total across all pages.
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());				
				po.setResult(q.list());				
				//查看总记录条数
				SQLQuery countQuery = session.createSQLQuery(sql.toString());
				for (int i = 0; i < params.size(); i++) {
				  countQuery.setParameter(i, params.get(i));
				}
				// The count_ alias is read as an Integer scalar.
				Integer totalSize = (Integer)countQuery.addScalar("count_",Hibernate.INTEGER).uniqueResult();
				po.setTotalSize(totalSize);				
				return null;
			}
			
		});
	}
	
	/**
	 * 删除对象
	 * 
	 * @param vo
	 */
	@Override
	public void remove(Object vo) {
		// Arguments that are not AccountInfo are ignored. The account is reloaded by id before it
		// is deleted, then the card whose number equals the account number is deleted if one is
		// found.
		if(vo instanceof AccountInfo){
			hibernateTemplate.delete(hibernateTemplate.get(AccountInfo.class,
							((AccountInfo) vo).getId()));
			Card card = ServiceFactory.getInstance().getCftCardInfoService().getCardByNum(((AccountInfo) vo).getAccountNo());
			if(card != null){
				hibernateTemplate.delete(card);
				}			
			}
		}

	public void saveAccountInfo(AccountInfo accountInfo) {
		hibernateTemplate.saveOrUpdate(accountInfo);
	}
	
	public List<AccountInfo> getAccountInfos() {
		String sql = "from AccountInfo ";
		return (List<AccountInfo>)hibernateTemplate.find(sql);
	}

	public AccountInfo getAccountInfo(String cardNo) {
		AccountInfo accountInfo = null;
		String sql = "from AccountInfo where accountNo = ?";
		List list = hibernateTemplate.find(sql, cardNo);
		// Returns the first match, or null when no account has that number.
		if(list!=null&&list.size()>0)
			accountInfo = (AccountInfo) list.get(0);
		return accountInfo;
	}

    public List<String> getCardNoByStartEndNum(String startNo,String endNo) {
      // The range includes both ends, and only accounts with status '0' are returned.
      String hql="select accountNo from AccountInfo where accountNo >= ? and accountNo <= ? and status = '0'";
      return hibernateTemplate.find(hql, new Object[] { startNo, endNo });
    }

  public void deleteAll()
  {
    // A bulk HQL delete of every AccountInfo row, run without loading the entities; cards are left
    // in place.
    String hql = "delete from AccountInfo";
    this.deleteByHql(hql);
  }
	
	
}
