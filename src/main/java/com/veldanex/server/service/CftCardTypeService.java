/*
 * Reads and writes CardType records through the inherited hibernateTemplate: a filtered, sorted
 * page query with a matching row count, lookups by code, name or id, a full listing,
 * save-or-update and delete. The paging method returns nothing and instead fills the given
 * PageObject with one page of results and the total count.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.CardType;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service  
public class CftCardTypeService extends CftBaseService  {
	
	@Override
	public void findPagerResult(final PageObject po,final Object obj){
		// Each call builds a new callback, so its hql and sql buffers start empty. The HQL reads
		// the page and the native SQL counts every matching row.
		this.hibernateTemplate.execute(new HibernateCallback() {
			StringBuffer hql = new StringBuffer(" from CardType where 1=1 ");
			public Object doInHibernate(Session session) throws HibernateException,SQLException {
				String likeName = null;
				if(obj!=null&&obj instanceof CardType){
					CardType queryCardType = (CardType)obj;
					if(queryCardType!=null){
						String name = queryCardType.getName();
						if(name!=null&&!name.trim().equals("")){
							// The condition goes into both buffers so the total covers the same
							// rows the page is drawn from. For example, name "gold" binds
							// "%gold%".
							hql.append(" and name like :name");
							sql.append(" and name like :name");
							likeName = "%"+name+"%";
						}
					}
				}
				// The order clause is concatenated rather than bound, so it is added only when
				// isOrderClause accepts it; otherwise rows come back in database order.
				if( StringUtils.isNotEmpty(po.getOrderBy()) && StringUtils.isNotEmpty(po.getOrderMethod()) && isOrderClause(po.getOrderBy(), po.getOrderMethod()) ){
					hql.append(" ORDER BY " + po.getOrderBy() + " " + po.getOrderMethod());
				}
				Query q = session.createQuery( hql.toString() );
				if(likeName!=null){
					q.setParameter("name", likeName);
				}
				q.setFirstResult( po.calculateFirstRecordIndex() );
				q.setMaxResults(po.getPageSize());
				po.setResult(q.list());
				
				SQLQuery countQuery = session.createSQLQuery(sql.toString());
				if(likeName!=null){
					countQuery.setParameter("name", likeName);
				}
				Integer totalSize = (Integer)countQuery.addScalar("count_", Hibernate.INTEGER).uniqueResult();
				po.setTotalSize(totalSize);
				return null;
			}

			// Field initialisers run when the callback is built, before doInHibernate can run, so
			// declaring this after the method is harmless.
			StringBuffer sql = new StringBuffer(" select count(id) as count_ from CFT_CARD_TYPE where 1 = 1 ");
		});
	}
	
	@Override
	public void remove(Object vo) {
		if (vo instanceof CardType) {
			hibernateTemplate.delete(hibernateTemplate.get(CardType.class, ((CardType)vo).getId()));
		}
	}
	
	/**
	 * 保存一个卡类型
	 * @param ct 需要保存的卡类型
	 */
	public void saveCardType( CardType ct ){
		hibernateTemplate.saveOrUpdate(ct);
	}
	
	/**
	 * 根据卡类型code查询该卡类型
	 * @param cardTypeCode 卡类型代码
	 * @return 返回查询的卡类型
	 */
	public CardType getCardTypeByCode(String cardTypeCode){
		List<CardType> list = hibernateTemplate.find("FROM CardType WHERE CODE=?", cardTypeCode);
		// Returns null both when no card type has the code and when more than one does.
		return list.size()==1?list.get(0):null;
	}
	
	/**
	 * 根据卡类型name查询该卡类型
	 * @param cardTypeName 卡类型name
	 * @return 返回查询的卡类型
	 */
	public CardType getCardTypeByName(String cardTypeName){
		List<CardType> list = hibernateTemplate.find("FROM CardType WHERE name=?", cardTypeName);
		return list.size()==1?list.get(0):null;
	}
	
	public List<CardType> getAllCardTypes(){
		return hibernateTemplate.find("FROM CardType");
	}
	
	public CardType getCardType(String id){
		return hibernateTemplate.get(CardType.class, id);
	}
	
	/**
	 * Allows a column path of letters, digits, underscores and dots that does not start with a
	 * digit, with asc or desc in any case around spaces. For example, "code" with " DESC " passes,
	 * while "1code" fails.
	 */
	private static boolean isOrderClause(String orderBy, String orderMethod) {
		return orderBy.matches("[A-Za-z_][A-Za-z0-9_.]*")
				&& ("asc".equalsIgnoreCase(orderMethod.trim()) || "desc".equalsIgnoreCase(orderMethod.trim()));
	}
}
