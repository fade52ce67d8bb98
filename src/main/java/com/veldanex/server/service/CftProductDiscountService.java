/*
 * Manages product discount rules and computes a discounted price from a rule string.
 * findPagerResult filters on plan name and on card and cash rule text, keeping an HQL page query
 * and a SQL count query in step. getDiscountValueByCommDiscount splits a rule into segments
 * separated by '#'. getDiscountFromArraysByNum then applies the first segment whose price range
 * contains the price and whose type is 1, subtract a fixed amount, or 2, multiply by a rate.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.CommondityDiscount;

import java.math.BigDecimal;
import java.sql.SQLException;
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

/**
 * 
 * 商品折扣规则
 *
 */
@Service
public class CftProductDiscountService extends CftBaseService {

	/**
	 * Order column and direction go into the HQL as text, so only an identifier with asc or desc
	 * is accepted.
	 */
	private static boolean isOrderClause(String orderBy, String orderMethod) {
		return orderBy.matches("[A-Za-z_][A-Za-z0-9_.]*")
				&& ("asc".equalsIgnoreCase(orderMethod) || "desc".equalsIgnoreCase(orderMethod));
	}

	@SuppressWarnings("unchecked")
	public void findPagerResult(final PageObject po, final Object obj) {

		this.hibernateTemplate.execute(new HibernateCallback() {

			// 拼接hql语句
			StringBuffer hql = new StringBuffer(" from CommondityDiscount where 1=1 ");
			// 拼接count查询语句
			StringBuffer sql = new StringBuffer(" select count(id) as count_ from CFT_COMMONDITY_DISCOUNT where 1 = 1 ");

			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
					
					Map<String, String> params = new HashMap<String, String>();
					// 添加查询条件
					if ( obj != null && obj instanceof CommondityDiscount)
					{					
						CommondityDiscount commondityDiscount = (CommondityDiscount)obj;
						if ( commondityDiscount != null)
						{
							// 根据策略名称查询
							String planName = commondityDiscount.getPlanName();
							if ( StringUtils.isNotEmpty(planName) )
							{
								hql.append(" and planName like :planName");
								sql.append(" and PLAN_NAME like :planName");
								params.put("planName", "%" + planName + "%");
							}
							
							// 根据卡基础信息回馈规则查询
							String cardRule = commondityDiscount.getCardPlan();
							if ( StringUtils.isNotEmpty(cardRule) )
							{
								hql.append(" and cardPlan like :cardRule");
								sql.append(" and CARD_PLAN like :cardRule");
								// The value is wrapped as a pattern inside the stored rule text: a
								// cardRule of "3" is bound as "%0-*-3-%".
								params.put("cardRule", "%0-*-" + cardRule + "-%");
							}
							
							// 根据账户金额回馈规则查询
							String cashRule = commondityDiscount.getCashPlan();
							if ( StringUtils.isNotEmpty(cashRule) )
							{
								hql.append(" and cashPlan like :cashRule");
								sql.append(" and CASH_PLAN like :cashRule");
								// Cash rules use the same pattern as card rules, against
								// CASH_PLAN.
								params.put("cashRule", "%0-*-" + cashRule + "-%");
							}					
						}					
					}
					
					// 判断是否存在排序条件
					if (StringUtils.isNotEmpty(po.getOrderBy())
							&& StringUtils.isNotEmpty(po.getOrderMethod())
							&& isOrderClause(po.getOrderBy(), po.getOrderMethod())) {
						// Ordering goes on the page query only.
						hql.append(" ORDER BY ").append(po.getOrderBy())
								.append(" ").append(po.getOrderMethod());
					}

					Query q = session.createQuery(hql.toString());
					Query countQuery = session.createSQLQuery(
							sql.toString()).addScalar("count_",
							Hibernate.INTEGER);
					// Each value is bound by name on both queries, so the total counts the same
					// rows the page is drawn from.
					for (Map.Entry<String, String> param : params.entrySet()) {
						q.setString(param.getKey(), param.getValue());
						countQuery.setString(param.getKey(), param.getValue());
					}
					// 启始记录,以0开始
					q.setFirstResult(po.calculateFirstRecordIndex());
					// 设置每页显示记录数
					q.setMaxResults(po.getPageSize());
					// 当前页记录
					po.setResult(q.list());

					// 获取总记录数
					Integer totalSize = (Integer) countQuery.uniqueResult();
					// 总记录数
					po.setTotalSize(totalSize);

				return null;
			}
		});
	}

	
	
	@SuppressWarnings("unchecked")
	public List<CommondityDiscount> getCommDiscountPlan(){
		// Returns every discount rule, unfiltered.
		return this.hibernateTemplate.find("from CommondityDiscount");
	}
	/**
	 * 删除指定的PO
	 */
	public void remove(Object vo) {
		if ( vo instanceof CommondityDiscount )
		{
			CommondityDiscount commondityDiscount = (CommondityDiscount)vo;
			// Reloads by id before deleting; objects of other types are ignored.
			this.hibernateTemplate.delete(this.hibernateTemplate.get(CommondityDiscount.class, commondityDiscount.getId()));
		}
	}

	/**
	 * 保存折扣策略规则
	 */
	public void saveDiscountPlan(CommondityDiscount comd) {

		this.hibernateTemplate.saveOrUpdate(comd);
	}
	
	
	/**
	 * 
	 * 根据商品价格和折扣规则获取商品折扣
	 * @param commDiscountRule
	 * @param commPrice
	 * @return
	 */
	public String getDiscountValueByCommDiscount(String commDiscountRule,String commPrice){
		
		// A null or empty rule leaves the price string unchanged.
		if(StringUtils.isEmpty(commDiscountRule))
            
		{
			return commPrice;
		}
		
		//Demo： 0-*-0#0-0.00-1-10.00#0-10.00-2-0.9
		
		String[] ruleArrays = commDiscountRule.split("#");
		// The price is passed on as given, so it must parse as a BigDecimal.
		return this.getDiscountFromArraysByNum(ruleArrays, commPrice);
	}
	
	/**
	 * 根据数组和参数获取折扣规则
	 * @param arrays
	 * @param commPrice
	 * @return
	 */
	public String getDiscountFromArraysByNum(String arrays[],String commPrice){
		
		String result = commPrice;
		
		// Segments are tried in order and the first applicable one ends the loop.
		for(String segment: arrays){
			
			// Each segment reads as min-max-type-value; a max of "*" means no upper bound.
			String[] detail = segment.split("-");	
			
			// 当商品价格在折扣规则的最低值和最高值之间时可以获取折扣，如果最大值为*的时候不限最高值
			if(new BigDecimal(commPrice).compareTo(new BigDecimal(detail[0])) >= 0 
				&& ("*".equals(detail[1]) || new BigDecimal(commPrice).compareTo(new BigDecimal(detail[1])) <= 0 ))
			
			{
				// 如果为固定值
				if (detail[2].equals("1")) {

					String tempPrice = detail[3];
					// Type 1 subtracts a fixed amount, rounded half up to two places: "20" with
					// value "10.00" gives "10.00".
					result = new BigDecimal(commPrice).subtract(new BigDecimal(tempPrice)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
					break;
				}
				// 如果是折扣
				else if (detail[2].equals("2")) {

					String tempDiscount = detail[3];
					result = new BigDecimal(commPrice)
							.multiply(new BigDecimal(tempDiscount)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
					break;
				}
			}
		}
		
		// If no segment applies, the original string is returned without rescaling; with the demo
		// rule, price "12" comes back as "12".
		return result;
	}
	
	/**
	 * 
	 * 根据名字查询信息
	 * @param planName
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<CommondityDiscount> getDiscountPlanByName(String planName)
	{
		String hql = "from CommondityDiscount where planName = ?";
		// Exact name match, usable to detect duplicate rule names.
		return this.hibernateTemplate.find(hql, planName);
	}
	
	
	
	/**
	 * 清空所有数据库的折扣策略规则
	 */
	public void deleteAll()
	{
		// Removes every discount rule without exception.
		String hql = "delete from CommondityDiscount";
		this.deleteByHql(hql);
	}
}
