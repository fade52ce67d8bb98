/*
 * Reads and writes TransLine records through Spring's HibernateTemplate. It offers a filtered,
 * paged listing with a total count, filtered aggregate sums, period totals and per-month running
 * totals for several transaction codes, a top-N item tally, and single-row lookups and writes.
 * Most HQL reads skip rows whose isDel is '1', the value deleteTransLine sets, so those rows act
 * as soft-deleted while remove and deleteAll delete physically. Dynamic filters append a clause
 * and its parameter together; named values are bound by type through setNamedParameters,
 * positional values in append order through findByStrings or setPositionalParameters.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.message.CftMessageType;
import com.veldanex.server.po.TransLine;
import com.veldanex.server.util.CftConstants;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.metadata.ClassMetadata;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

/**
 * 交易流水业务逻辑层
 * 
 */
@Service
public class CftTransLineService extends CftBaseService {

	/**
	 * Fills po with one page of matching TransLine entities and the total number of matches. obj
	 * is read as a Map<String, String> of filters; null or a non-Map means no filters. Two query
	 * texts grow in step: HQL for the rows and native SQL for the count. Both are bound from the
	 * same params map, so every clause that adds a named parameter must be appended to both texts,
	 * or binding that name to the query lacking it fails.
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void findPagerResult(final PageObject po, final Object obj){
		hibernateTemplate.execute(new HibernateCallback<Object>(){
			// These are fields of the anonymous callback, created anew on each findPagerResult
			// call, so clauses never carry over between calls.
			StringBuffer hql = new StringBuffer(" from TransLine t where (t.isDel is null or t.isDel != '1') ");
			StringBuffer sql = new StringBuffer(" select count(t.id) as count_ from CFT_TRANS_LINE t where (IS_DEL is null or IS_DEL != '1') ");
			Map<String, Object> params = new HashMap<String, Object>();
			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				// The instanceof test already rejects null; the cast is unchecked, so every value
				// read below is expected to be a String.
				if(obj != null && obj instanceof Map){
					Map<String, String> queryMap = (Map<String, String>)obj;
					if(queryMap != null && queryMap.size() > 0){
						String transCode = queryMap.get("transCode");
						if(StringUtils.isNotEmpty(transCode)){
							hql.append(" and t.transCode in (:transCode)");
							sql.append(" and t.transCode in (:transCode) ");
							// The value is split on the three-character sequence quote, comma,
							// quote, and the parts are bound as a list for IN; for example "A','B"
							// becomes [A, B], and a value without that sequence becomes a one-item
							// list.
							params.put("transCode", Arrays.asList(transCode.split("','")));
						}
						String cardNum = queryMap.get("cardNum");
						if(StringUtils.isNotEmpty(cardNum)){
							hql.append(" and t.cardNum like :cardNum");
							sql.append(" and t.cardNum like :cardNum");
							// Wrapped in % for a substring match, e.g. "1234" becomes "%1234%";
							// any % or _ typed by the caller also acts as a wildcard.
							params.put("cardNum", "%" + cardNum + "%");
						}
						String orgPriceStart = queryMap.get("orgPriceStart");
						if(StringUtils.isNotEmpty(orgPriceStart)){
							hql.append(" and t.orgPrice >= :orgPriceStart");
							sql.append(" and t.orgPrice >= :orgPriceStart");
							// Range bounds are trimmed and parsed as BigDecimal before any query
							// runs, so non-numeric text throws NumberFormatException; both ends
							// are inclusive and either may be given alone.
							params.put("orgPriceStart", new BigDecimal(orgPriceStart.trim()));
						}
						String orgPriceEnd = queryMap.get("orgPriceEnd");
						if(StringUtils.isNotEmpty(orgPriceEnd)){
							hql.append(" and t.orgPrice <= :orgPriceEnd");
							sql.append(" and t.orgPrice <= :orgPriceEnd");
							params.put("orgPriceEnd", new BigDecimal(orgPriceEnd.trim()));
						}
						String tranAmtStart = queryMap.get("tranAmtStart");
						if(StringUtils.isNotEmpty(tranAmtStart)){
							hql.append(" and t.transAmt >= :tranAmtStart");
							sql.append(" and t.transAmt >= :tranAmtStart");
							params.put("tranAmtStart", new BigDecimal(tranAmtStart.trim()));
						}
						String tranAmtEnd = queryMap.get("tranAmtEnd");
						if(StringUtils.isNotEmpty(tranAmtEnd)){
							hql.append(" and t.transAmt <= :tranAmtEnd");
							sql.append(" and t.transAmt <= :tranAmtEnd");
							params.put("tranAmtEnd", new BigDecimal(tranAmtEnd.trim()));
						}
						String type = queryMap.get("type");
						if(StringUtils.isNotEmpty(type)){
							// type is a second equality test on transCode; if transCode is also
							// given, both conditions must hold.
							hql.append(" and t.transCode = :type");
							sql.append(" and t.transCode = :type");
							params.put("type", type);
						}
						String status = queryMap.get("status");
						if(StringUtils.isNotEmpty(status)){
							hql.append(" and t.status = :status");
							sql.append(" and t.status = :status");
							params.put("status", status);
						}
						String acquireRewardsStart = queryMap.get("acquireRewardsStart");
						if(StringUtils.isNotEmpty(acquireRewardsStart)){
							hql.append(" and t.acquireRewards >= :acquireRewardsStart");
							sql.append(" and t.acquireRewards >= :acquireRewardsStart");
							params.put("acquireRewardsStart", new BigDecimal(acquireRewardsStart.trim()));
						}
						String acquireRewardsEnd = queryMap.get("acquireRewardsEnd");
						if(StringUtils.isNotEmpty(acquireRewardsEnd)){
							hql.append(" and t.acquireRewards <= :acquireRewardsEnd");
							sql.append(" and t.acquireRewards <= :acquireRewardsEnd");
							params.put("acquireRewardsEnd", new BigDecimal(acquireRewardsEnd.trim()));
						}
						String costRewardsStart = queryMap.get("costRewardsStart");
						if(StringUtils.isNotEmpty(costRewardsStart)){
							hql.append(" and t.costRewards >= :costRewardsStart");
							sql.append(" and t.costRewards >= :costRewardsStart");
							params.put("costRewardsStart", new BigDecimal(costRewardsStart.trim()));
						}
						String costRewardsEnd = queryMap.get("costRewardsEnd");
						if(StringUtils.isNotEmpty(costRewardsEnd)){
							hql.append(" and t.costRewards <= :costRewardsEnd");
							sql.append(" and t.costRewards <= :costRewardsEnd");
							params.put("costRewardsEnd", new BigDecimal(costRewardsEnd.trim()));
						}
						String startDate = queryMap.get("startDate");
						if(StringUtils.isNotEmpty(startDate)){
							// Compares the first 10 characters of transTime's string form as text,
							// so the bound must use the same layout; because the test is <= on the
							// prefix, the whole end day is included.
							hql.append(" and SUBSTRING(str(t.transTime), 1, 10) >= :startDate");
							// The native count builds the same prefix with cast and substr, since
							// it runs as SQL rather than HQL.
							sql.append(" and substr(cast(t.transTime as char(30)), 1, 10) >= :startDate");
							params.put("startDate", startDate);
						}
						String endDate = queryMap.get("endDate");
						if(StringUtils.isNotEmpty(endDate)){
							hql.append(" and SUBSTRING(str(t.transTime), 1, 10) <= :endDate");
							sql.append(" and substr(cast(t.transTime as char(30)), 1, 10) <= :endDate");
							params.put("endDate", endDate);
						}
						String orderSource = queryMap.get("orderSource");
						if(StringUtils.isNotEmpty(orderSource)){
							hql.append(" and t.orderSource = :orderSource");
							sql.append(" and t.orderSource = :orderSource");
							params.put("orderSource", orderSource);
						}
						String orderType = queryMap.get("orderType");
						if(StringUtils.isNotEmpty(orderType)){
							hql.append(" and t.orderType = :orderType");
							// HQL uses the mapped property orderType; the native count text uses
							// the column ORDER_TYPE.
							sql.append(" and t.ORDER_TYPE = :orderType");
							params.put("orderType", orderType);
						}
						String dnxf = queryMap.get("dnxf");
						if(StringUtils.isNotEmpty(dnxf)){
							// Only the presence of dnxf matters; its value is never read and no
							// parameter is added, so nothing needs binding here.
							hql.append(" and t.orderType != '1'");
							sql.append(" and t.ORDER_TYPE != '1'");
						}
						String onlineOrderNo = queryMap.get("onlineOrderNo");
						if(StringUtils.isNotEmpty(onlineOrderNo)){
							hql.append(" and t.orderNo like :onlineOrderNo");
							sql.append(" and t.orderNo like :onlineOrderNo");
							params.put("onlineOrderNo", "%" + onlineOrderNo + "%");
						}
						String onlineOrderStatus = queryMap.get("onlineOrderStatus");
						if(StringUtils.isNotEmpty(onlineOrderStatus)){
							hql.append(" and t.selfStatus = :onlineOrderStatus");
							sql.append(" and t.selfStatus = :onlineOrderStatus");
							params.put("onlineOrderStatus", onlineOrderStatus);
						}
						String tel = queryMap.get("tel");
						if(StringUtils.isNotEmpty(tel)){
							hql.append(" and t.contactMobile like :tel");
							sql.append(" and t.CONTACT_MOBILE like :tel");
							params.put("tel", "%" + tel + "%");
						}
					}
				}
				// A sort is used only when orderBy names a mapped TransLine property or the id,
				// with an optional "t." prefix, and orderMethod is asc or desc in any case. For
				// example "t.orgPrice" with "DESC" appends " ORDER BY t.orgPrice DESC". Any other
				// input, such as an unknown name or a blank method, falls back to newest transTime
				// first. Only names checked against the mapping reach the HQL text.
				String orderProperty = StringUtils.isNotEmpty(po.getOrderBy()) ? resolveOrderProperty(session, po.getOrderBy()) : null;
				String orderMethod = StringUtils.trim(po.getOrderMethod());
				if(orderProperty != null && ("asc".equalsIgnoreCase(orderMethod) || "desc".equalsIgnoreCase(orderMethod))){
					hql.append(" ORDER BY ").append(orderProperty).append(" ").append(orderMethod);
				}else {
					hql.append(" ORDER BY t.transTime DESC");
				}
				
				Query q = session.createQuery(hql.toString());
				setNamedParameters(q, params);
		        // The first index comes from po; a page size of 0 sets no limit, so every row from
		        // that index on is returned.
		        q.setFirstResult(po.calculateFirstRecordIndex()); 
		        if(po.getPageSize() != 0){
		        	q.setMaxResults(po.getPageSize());
		        }
		        po.setResult(q.list());

		        // The count text has no ORDER BY and no paging, so it counts every match; count_
		        // is read back as an Integer.
		        Query countQuery = session.createSQLQuery(sql.toString()).addScalar("count_",Hibernate.INTEGER);
		        setNamedParameters(countQuery, params);
		        Integer totalSize = (Integer)countQuery.uniqueResult();
				po.setTotalSize(totalSize);
				// The result goes into po, so the callback returns nothing.
				return null;
			}

		});
	}

	/**
	 * Returns a one-row list holding an Object[] of count, sum of transAmt, orgPrice,
	 * acquireRewards and costRewards over the matching rows. It accepts only a subset of
	 * findPagerResult's filter keys; orgPriceStart/End, type, orderSource, orderType, dnxf,
	 * onlineOrderNo, onlineOrderStatus and tel are ignored. The same map can therefore total a
	 * wider set than the paged list shows. With no matching rows the count is 0 and the sums are
	 * null.
	 */
	@SuppressWarnings({"rawtypes" })
	public List getSumArray(final Object obj) {
		return hibernateTemplate.executeFind(new HibernateCallback(){

			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				StringBuffer hql = 
						new StringBuffer(" select count(t.id),sum(t.transAmt),sum(t.orgPrice),sum(t.acquireRewards),sum(t.costRewards) from TransLine t where (t.isDel is null or t.isDel != '1') ");
				Map<String, Object> params = new HashMap<String, Object>();
				if(obj != null && obj instanceof Map){
					Map<String, String> queryMap = (Map<String, String>)obj;
					if(queryMap != null && queryMap.size() > 0){
						String transCode = queryMap.get("transCode");
						if(StringUtils.isNotEmpty(transCode)){
							hql.append(" and t.transCode in (:transCode) ");
							// Same quote-comma-quote split as in findPagerResult, bound as a list
							// for IN.
							params.put("transCode", Arrays.asList(transCode.split("','")));
						}
						String cardNum = queryMap.get("cardNum");
						if(StringUtils.isNotEmpty(cardNum)){
							hql.append(" and t.cardNum like :cardNum");
							params.put("cardNum", "%" + cardNum + "%");
						}
						String tranAmtStart = queryMap.get("tranAmtStart");
						if(StringUtils.isNotEmpty(tranAmtStart)){
							hql.append(" and t.transAmt >= :tranAmtStart");
							params.put("tranAmtStart", new BigDecimal(tranAmtStart.trim()));
						}
						String tranAmtEnd = queryMap.get("tranAmtEnd");
						if(StringUtils.isNotEmpty(tranAmtEnd)){
							hql.append(" and t.transAmt <= :tranAmtEnd");
							params.put("tranAmtEnd", new BigDecimal(tranAmtEnd.trim()));
						}
						String status = queryMap.get("status");
						if(StringUtils.isNotEmpty(status)){
							hql.append(" and t.status = :status");
							params.put("status", status);
						}
						String acquireRewardsStart = queryMap.get("acquireRewardsStart");
						if(StringUtils.isNotEmpty(acquireRewardsStart)){
							hql.append(" and t.acquireRewards >= :acquireRewardsStart");
							params.put("acquireRewardsStart", new BigDecimal(acquireRewardsStart.trim()));
						}
						String acquireRewardsEnd = queryMap.get("acquireRewardsEnd");
						if(StringUtils.isNotEmpty(acquireRewardsEnd)){
							hql.append(" and t.acquireRewards <= :acquireRewardsEnd");
							params.put("acquireRewardsEnd", new BigDecimal(acquireRewardsEnd.trim()));
						}
						String costRewardsStart = queryMap.get("costRewardsStart");
						if(StringUtils.isNotEmpty(costRewardsStart)){
							hql.append(" and t.costRewards >= :costRewardsStart");
							params.put("costRewardsStart", new BigDecimal(costRewardsStart.trim()));
						}
						String costRewardsEnd = queryMap.get("costRewardsEnd");
						if(StringUtils.isNotEmpty(costRewardsEnd)){
							hql.append(" and t.costRewards <= :costRewardsEnd");
							params.put("costRewardsEnd", new BigDecimal(costRewardsEnd.trim()));
						}
						String startDate = queryMap.get("startDate");
						if(StringUtils.isNotEmpty(startDate)){
							hql.append(" and SUBSTRING(str(t.transTime), 1, 10) >= :startDate");
							params.put("startDate", startDate);
						}
						String endDate = queryMap.get("endDate");
						if(StringUtils.isNotEmpty(endDate)){
							hql.append(" and SUBSTRING(str(t.transTime), 1, 10) <= :endDate");
							params.put("endDate", endDate);
						}
					}
				}
				Query q = session.createQuery(hql.toString());
				setNamedParameters(q, params);
				// executeFind needs the callback to return a List; the aggregate query always
				// yields exactly one row.
				return q.list();
			}
			
		});
	}
	
	/**
	 * 获取某商户指定时间段的所有交易
	 * @param queryMap
	 * @return
	 */
	public List<TransLine> getAllTransLine(Map<String, String> queryMap){
		// Returns every non-deleted row with transTime strictly between the given bounds,
		// optionally for one operator, in no set order. A null map or empty values apply no
		// condition. Each bound is bound as the caller's string, so the database must accept that
		// text for comparison with transTime.
		StringBuffer hql = new StringBuffer(" from TransLine t where (t.isDel is null or t.isDel != '1') ");
		List<Object> values = new ArrayList<Object>();
		if(queryMap != null){
			//支付时间初始
			String startTime = queryMap.get("startTime");
			if(StringUtils.isNotEmpty(startTime)){
				hql.append(" and t.transTime > ?");
				values.add(startTime);
			}
			//支付时间结束
			String endTime = queryMap.get("endTime");
			if(StringUtils.isNotEmpty(endTime)){
				hql.append(" and t.transTime < ?");
				values.add(endTime);
			}
			//操作员
			String operateId = queryMap.get("operateId");
			if(StringUtils.isNotEmpty(operateId)){
				hql.append(" and t.operator = ?");
				values.add(operateId);
			}
		}
		
		// values holds strings only and follows the order of the appended ? marks, which
		// findByStrings relies on.
		return findByStrings(hql.toString(), values);
	}
	
	/**
	 * Returns the first non-deleted row with this orderNo or null when there is none; with several
	 * matches the order is unset, so which one is returned is not fixed.
	 */
	public TransLine getByOrderNo(String orderNo){
		List<TransLine> list = hibernateTemplate.find("from TransLine where (isDel is null or isDel != '1') and orderNo = ?", orderNo);
		if(list != null && list.size() >= 1){
			return list.get(0);
		}else {
			return null;
		}
	}

	/**
	 * Inserts or updates depending on whether Hibernate regards the entity as new.
	 */
	public void saveOrUpdate(TransLine transLine){
		hibernateTemplate.saveOrUpdate(transLine);
	}
	/**
	 * Physically deletes the row with the given entity's id by loading the persistent instance
	 * first; arguments that are not TransLine are ignored. Unlike deleteTransLine, the row is gone
	 * afterwards.
	 */
	@Override
	public void remove(Object vo) {
		if(vo instanceof TransLine) {
			hibernateTemplate.delete(hibernateTemplate.get(TransLine.class, ((TransLine) vo).getId()));
		}
	}
	
	/**
	 * Always inserts.
	 */
	public void save(TransLine transLine){
		hibernateTemplate.save(transLine);
	}

	/**
	 * Binds each entry by name, choosing the call by value type: a Collection goes to
	 * setParameterList for IN lists, a BigDecimal is bound with its explicit type, and anything
	 * else is left to setParameter to infer. Map order does not matter because binding is by name.
	 */
	@SuppressWarnings("rawtypes")
	private static void setNamedParameters(Query query, Map<String, Object> params){
		for(Map.Entry<String, Object> entry : params.entrySet()){
			if(entry.getValue() instanceof Collection){
				query.setParameterList(entry.getKey(), (Collection)entry.getValue());
			}else if(entry.getValue() instanceof BigDecimal){
				query.setBigDecimal(entry.getKey(), (BigDecimal)entry.getValue());
			}else {
				query.setParameter(entry.getKey(), entry.getValue());
			}
		}
	}

	/**
	 * Binds values from index 0 in list order, so the list must be filled in the same order the ?
	 * marks were appended.
	 */
	private static void setPositionalParameters(Query query, List<Object> values){
		for(int i = 0; i < values.size(); i++){
			query.setParameter(i, values.get(i));
		}
	}

	/**
	 * Runs HQL with positional ? parameters, all bound as strings (times as given, operator ids).
	 */
	@SuppressWarnings("rawtypes")
	private List findByStrings(final String hql, final List<Object> values){
		// Each value is cast to String, so a non-String entry throws ClassCastException; indexes
		// start at 0 and follow append order.
		return hibernateTemplate.executeFind(new HibernateCallback(){
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				Query query = session.createQuery(hql);
				for(int i = 0; i < values.size(); i++){
					query.setString(i, (String)values.get(i));
				}
				return query.list();
			}
		});
	}

	/**
	 * Trims the input and drops one leading "t.", then accepts it only if it equals the identifier
	 * property or one of the mapped property names, case-sensitively. For example " t.cardNum "
	 * returns "t.cardNum", while "cardnum" or "cardNum desc" returns null. It also returns null
	 * when no metadata exists for TransLine.
	 */
	private static String resolveOrderProperty(Session session, String orderBy){
		String property = orderBy.trim();
		if(property.startsWith("t.")){
			property = property.substring(2);
		}
		ClassMetadata metadata = session.getSessionFactory().getClassMetadata(TransLine.class);
		if(metadata != null && (property.equals(metadata.getIdentifierPropertyName())
				|| Arrays.asList(metadata.getPropertyNames()).contains(property))){
			return "t." + property;
		}
		return null;
	}
	/**
	 * 指定时间段内的充值总额
	 * @param queryMonthStart
	 * @param queryMonthEnd
	 */
	public BigDecimal getAllChargeMoney(String queryMonthStart, String queryMonthEnd){
		// Sums transAmt over non-deleted rows with the CHARGE code, status '0' and a positive
		// amount, with transTime strictly inside the optional bounds.
		StringBuffer hql = new StringBuffer("select sum(transAmt) from TransLine where (isDel is null or isDel != '1') and transCode = '"+ CftMessageType.CHARGE.getTypeCode() 
				+ "' and status = '" + "0" + "' and transAmt > 0");
		List<Object> values = new ArrayList<Object>();
		if(StringUtils.isNotEmpty(queryMonthStart)){
			hql.append(" and transTime > ?");
			values.add(queryMonthStart);
		}
		if(StringUtils.isNotEmpty(queryMonthEnd)){
			hql.append(" and transTime < ?");
			values.add(queryMonthEnd);
		}
		List list = findByStrings(hql.toString(), values);
		// A SUM query always returns one row, so get(0) exists; its value is null when no row
		// matches, and that case becomes zero.
		BigDecimal chargeMoney = (BigDecimal)list.get(0);
		if(chargeMoney == null){
			chargeMoney = new BigDecimal(0);
		}
		return chargeMoney;
	}	
	
	/**
	 * Builds one native SQL text with a select per list entry, each summing CHARGE amounts with
	 * status '0' and positive transAmt before that entry's end time. There is no lower bound, so
	 * each sum is a running total up to its end. For three entries the text has three selects
	 * joined by two UNION ALL, and each select yields one row. An empty entry sums all qualifying
	 * rows and adds no parameter.
	 */
	public List getAllChargeMoneyByMonthList(final List<String> queryMonthEndList){
		return hibernateTemplate.executeFind(new HibernateCallback(){

			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				StringBuffer sql = new StringBuffer();
				List<Object> values = new ArrayList<Object>();
				for(int i = 0; i < queryMonthEndList.size(); i++){
					sql.append("select sum(transAmt) from CFT_TRANS_LINE where (IS_DEL is null or IS_DEL != '1') and transCode = '"+ CftMessageType.CHARGE.getTypeCode() 
							+ "' and status = '" + "0" + "' and transAmt > 0");
					if(StringUtils.isNotEmpty(queryMonthEndList.get(i))){
						sql.append(" and transTime < ?");
						values.add(queryMonthEndList.get(i));
					}
					// The separator goes only between selects. ALL keeps equal sums as separate
					// rows, whereas plain UNION would merge them and lose rows.
					if(i != (queryMonthEndList.size() - 1)){
						sql.append(" UNION ALL ");
					}
				}
				Query query = session.createSQLQuery(sql.toString());
				setPositionalParameters(query, values);
				return query.list();
			}
			
		});
	}
	/**
	 * 计算指定时间段的消费总额
	 * @param transCode
	 * @param queryMonthStart
	 * @param queryMonthEnd
	 * @return
	 */
	public BigDecimal getHaveSaleMoney(String transCode, String queryMonthStart, String queryMonthEnd){
		// The summed column depends on transCode: SALE and CASHSALE sum transAmt, while
		// REWARDS_SALE sums costRewards. Only these three codes are matched.
		String querySumValue = "";
		//消费/散客消费
		if(CftMessageType.SALE.getTypeCode().equals(transCode)){
			querySumValue = "transAmt";
		}
		//积分消费
		if(CftMessageType.REWARDS_SALE.getTypeCode().equals(transCode)){
			querySumValue = "costRewards";
		}
		//现金消费
		if(CftMessageType.CASHSALE.getTypeCode().equals(transCode)){
			querySumValue = "transAmt";
		}
		StringBuffer hql = new StringBuffer(new StringBuilder("select sum(").append(querySumValue)
				.append(") from TransLine where (isDel is null or isDel != '1') and transCode = ? and status = '")
				.append("0").append("'").toString());
		List<Object> values = new ArrayList<Object>();
		// transCode is bound as the first ? because its clause comes before the time bounds.
		values.add(transCode);
		// The positive-amount filter applies to SALE only.
		if(CftMessageType.SALE.getTypeCode().equals(transCode)){
			hql.append(" and transAmt > 0");
		}
		if(StringUtils.isNotEmpty(queryMonthStart)){
			hql.append(" and transTime > ?");
			values.add(queryMonthStart);
		}
		if(StringUtils.isNotEmpty(queryMonthEnd)){
			hql.append(" and transTime < ?");
			values.add(queryMonthEnd);
		}
		List list = findByStrings(hql.toString(), values);
		// The result is read by code. SALE and CASHSALE take the BigDecimal sum. REWARDS_SALE
		// reads a Long sum of costRewards and converts it. Null sums and any other code give zero.
		BigDecimal saleMoney = new BigDecimal(0);
		//消费
		if(CftMessageType.SALE.getTypeCode().equals(transCode)){
			saleMoney = (BigDecimal)list.get(0);
			if(saleMoney == null){
				saleMoney = new BigDecimal(0);
			}
		}
		//积分消费
		if(CftMessageType.REWARDS_SALE.getTypeCode().equals(transCode)){
			if(list.get(0) != null){
				saleMoney = new BigDecimal(((Long)list.get(0)).longValue());
			}
		}
		//现金消费
		if(CftMessageType.CASHSALE.getTypeCode().equals(transCode)){
			saleMoney = (BigDecimal)list.get(0);
			if(saleMoney == null){
				saleMoney = new BigDecimal(0);
			}
		}
		return saleMoney;
	}
	
	/**
	 * 计算每月的消费总额
	 * @param transCode
	 * @param queryMonthEndList
	 * @return
	 */
	public List getHaveSaleMoneyByMonthList(final String transCode, final List<String> queryMonthEndList){
		// Returns one running-total row per end time for the given code, with the column chosen as
		// in getHaveSaleMoney. VOID_SALE is the exception: it sums transAmt of SALE rows with
		// status '3' and binds no transCode. Every other code binds transCode and requires status
		// '0'. Per select, values gets transCode first, then the end time, which matches the order
		// of the ? marks.
		return hibernateTemplate.executeFind(new HibernateCallback(){

			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				String querySumValue = "";
				//消费
				if(CftMessageType.SALE.getTypeCode().equals(transCode)){
					querySumValue = "transAmt";
				}
				//积分消费
				if(CftMessageType.REWARDS_SALE.getTypeCode().equals(transCode)){
					querySumValue = "costRewards";
				}
				//现金消费
				if(CftMessageType.CASHSALE.getTypeCode().equals(transCode)){
					querySumValue = "transAmt";
				}
				//作废消费
				if(CftMessageType.VOID_SALE.getTypeCode().equals(transCode)){
					querySumValue = "transAmt";
				}
				StringBuffer sql = new StringBuffer();
				List<Object> values = new ArrayList<Object>();
				for(int i = 0; i < queryMonthEndList.size(); i++){
					sql.append(new StringBuilder("select sum(").append(querySumValue)
							.append(") from CFT_TRANS_LINE where (IS_DEL is null or IS_DEL != '1') ").toString());
					//作废消费,根据原始交易查询
					if(CftMessageType.VOID_SALE.getTypeCode().equals(transCode)){
						// For VOID_SALE the SALE code is written into the text, so no parameter is
						// added for this clause.
						sql.append(new StringBuilder(" and transCode = '").append(CftMessageType.SALE.getTypeCode()).append("'").toString());
					}else {
						sql.append(" and transCode = ?");
						values.add(transCode);
					}
					//作废消费
					if(CftMessageType.VOID_SALE.getTypeCode().equals(transCode)){
						sql.append(" and status = '3'");
					}else {
						sql.append(" and status = '0'");
					}
					// Only SALE adds the positive-amount filter.
					if(CftMessageType.SALE.getTypeCode().equals(transCode)){
						sql.append(" and transAmt > 0");
					}
					if(StringUtils.isNotEmpty(queryMonthEndList.get(i))){
						sql.append(" and transTime < ?");
						values.add(queryMonthEndList.get(i));
					}
					if(i != (queryMonthEndList.size() - 1)){
						sql.append(" UNION ALL ");
					}
				}
				Query query = session.createSQLQuery(sql.toString());
				setPositionalParameters(query, values);
				return query.list();
			}
			
		});
	}
	
	/**
	 * 计算指定时间段的充值赠送总额
	 * @param queryMonthStart
	 * @param queryMonthEnd
	 * @return
	 */
	public long getChargeReward(String queryMonthStart, String queryMonthEnd){
		// Sums acquireRewards over non-deleted CHARGE rows with status '0' inside the optional
		// strict bounds. Unlike getAllChargeMoney, it has no positive-amount filter. A null sum
		// returns 0, and otherwise the Long is unboxed.
		StringBuffer hql = new StringBuffer(new StringBuilder("select sum(acquireRewards) from TransLine where (isDel is null or isDel != '1') and transCode = '")
				.append(CftMessageType.CHARGE.getTypeCode()).append("' and status = '")
				.append("0").append("'").toString());
		List<Object> values = new ArrayList<Object>();
		if(StringUtils.isNotEmpty(queryMonthStart)){
			hql.append(" and transTime > ?");
			values.add(queryMonthStart);
		}
		if(StringUtils.isNotEmpty(queryMonthEnd)){
			hql.append(" and transTime < ?");
			values.add(queryMonthEnd);
		}
		List list = findByStrings(hql.toString(), values);
		if(list.get(0) == null){
			return 0;
		}
		return (Long)list.get(0);
	}
	
	/**
	 * 计算每月的充值赠送总额
	 * @param queryMonthEndList
	 * @return
	 */
	public List getChargeRewardByMonthList(final List<String> queryMonthEndList){
		// Returns one running-total row of CHARGE acquireRewards with status '0' per end time. An
		// empty entry adds no bound and no parameter.
		return hibernateTemplate.executeFind(new HibernateCallback(){

			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				StringBuffer sql = new StringBuffer();
				List<Object> values = new ArrayList<Object>();
				for(int i = 0; i < queryMonthEndList.size(); i++){
					sql.append(new StringBuilder("select sum(acquireRewards) from CFT_TRANS_LINE where (IS_DEL is null or IS_DEL != '1') and transCode = '")
							.append(CftMessageType.CHARGE.getTypeCode()).append("' and status = '")
							.append("0").append("'").toString());
					if(StringUtils.isNotEmpty(queryMonthEndList.get(i))){
						sql.append(" and transTime < ?");
						values.add(queryMonthEndList.get(i));
					}
					if(i != (queryMonthEndList.size() - 1)){
						sql.append(" UNION ALL ");
					}
				}
				Query query = session.createSQLQuery(sql.toString());
				setPositionalParameters(query, values);
				return query.list();
			}
			
		});
	}
	
	/**
	 * 散客消费的赠送总额
	 * @param queryMonthStart
	 * @param queryMonthEnd
	 * @return
	 */
	public long getRewardBySale(String queryMonthStart, String queryMonthEnd){
		// Sums acquireRewards over non-deleted SALE rows with status '0' inside the optional
		// strict bounds; a null sum returns 0.
		StringBuffer hql = new StringBuffer(new StringBuilder("select sum(acquireRewards) from TransLine where (isDel is null or isDel != '1') and transCode = '")
				.append(CftMessageType.SALE.getTypeCode()).append("' and status = '")
				.append("0").append("'").toString());
		List<Object> values = new ArrayList<Object>();
		if(StringUtils.isNotEmpty(queryMonthStart)){
			hql.append(" and transTime > ?");
			values.add(queryMonthStart);
		}
		if(StringUtils.isNotEmpty(queryMonthEnd)){
			hql.append(" and transTime < ?");
			values.add(queryMonthEnd);
		}
		List list = findByStrings(hql.toString(), values);
		if(list.get(0) == null){
			return 0;
		}
		return (Long)list.get(0);
	}
	
	/**
	 * 散客消费的赠送总额
	 * @param queryMonthEndList
	 * @return
	 */
	public List getRewardBySaleByMonthList(final List<String> queryMonthEndList){
		// Returns one running-total row of acquireRewards on SALE rows with status '0' for each
		// end time in the list.
		return hibernateTemplate.executeFind(new HibernateCallback(){

			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				StringBuffer sql = new StringBuffer();
				List<Object> values = new ArrayList<Object>();
				for(int i = 0; i < queryMonthEndList.size(); i++){
					sql.append(new StringBuilder("select sum(acquireRewards) from CFT_TRANS_LINE where (IS_DEL is null or IS_DEL != '1') and transCode = '")
							.append(CftMessageType.SALE.getTypeCode()).append("' and status = '")
							.append("0").append("'").toString());
					if(StringUtils.isNotEmpty(queryMonthEndList.get(i))){
						sql.append(" and transTime < ?");
						values.add(queryMonthEndList.get(i));
					}
					if(i != (queryMonthEndList.size() - 1)){
						sql.append(" UNION ALL ");
					}
				}
				Query query = session.createSQLQuery(sql.toString());
				setPositionalParameters(query, values);
				return query.list();
			}
			
		});
	}
	
	/**
	 * 散客消费的作废赠送总额
	 * @param queryMonthEndList
	 * @return
	 */
	public List getRewardByVoidSaleByMonthList(final List<String> queryMonthEndList){
		// Same as getRewardBySaleByMonthList, but counts SALE rows with status '3' instead of '0'.
		return hibernateTemplate.executeFind(new HibernateCallback(){

			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				StringBuffer sql = new StringBuffer();
				List<Object> values = new ArrayList<Object>();
				for(int i = 0; i < queryMonthEndList.size(); i++){
					sql.append(new StringBuilder("select sum(acquireRewards) from CFT_TRANS_LINE where (IS_DEL is null or IS_DEL != '1') and transCode = '")
							.append(CftMessageType.SALE.getTypeCode()).append("' and status = '")
							.append("3").append("'").toString());
					if(StringUtils.isNotEmpty(queryMonthEndList.get(i))){
						sql.append(" and transTime < ?");
						values.add(queryMonthEndList.get(i));
					}
					if(i != (queryMonthEndList.size() - 1)){
						sql.append(" UNION ALL ");
					}
				}
				Query query = session.createSQLQuery(sql.toString());
				setPositionalParameters(query, values);
				return query.list();
			}
			
		});
	}
	
	/**
	 * 积分消费的总额
	 * @param queryMonthStart
	 * @param queryMonthEnd
	 * @return
	 */
	public long getHaveSaleReward(String queryMonthStart, String queryMonthEnd){
		// Sums costRewards over non-deleted REWARDS_SALE rows with status '0' inside the optional
		// strict bounds; a null sum returns 0.
		StringBuffer hql = new StringBuffer(new StringBuilder("select sum(costRewards) from TransLine where (isDel is null or isDel != '1') and transCode = '")
				.append(CftMessageType.REWARDS_SALE.getTypeCode()).append("' and status = '")
				.append("0").append("'").toString());
		List<Object> values = new ArrayList<Object>();
		if(StringUtils.isNotEmpty(queryMonthStart)){
			hql.append(" and transTime > ?");
			values.add(queryMonthStart);
		}
		if(StringUtils.isNotEmpty(queryMonthEnd)){
			hql.append(" and transTime < ?");
			values.add(queryMonthEnd);
		}
		List list = findByStrings(hql.toString(), values);
		if(list.get(0) == null){
			return 0;
		}
		return (Long)list.get(0);
	}
	
	/**
	 * 积分消费的总额
	 * @param queryMonthEndList
	 * @return
	 */
	public List getHaveSaleRewardByMonthList(final List<String> queryMonthEndList){
		// Returns one running-total row of costRewards on REWARDS_SALE rows with status '0' for
		// each end time in the list.
		return hibernateTemplate.executeFind(new HibernateCallback(){

			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				StringBuffer sql = new StringBuffer();
				List<Object> values = new ArrayList<Object>();
				for(int i = 0; i < queryMonthEndList.size(); i++){
					sql.append(new StringBuilder("select sum(costRewards) from CFT_TRANS_LINE where (IS_DEL is null or IS_DEL != '1') and transCode = '")
							.append(CftMessageType.REWARDS_SALE.getTypeCode()).append("' and status = '")
							.append("0").append("'").toString());
					if(StringUtils.isNotEmpty(queryMonthEndList.get(i))){
						sql.append(" and transTime < ?");
						values.add(queryMonthEndList.get(i));
					}
					if(i != (queryMonthEndList.size() - 1)){
						sql.append(" UNION ALL ");
					}
				}
				Query query = session.createSQLQuery(sql.toString());
				setPositionalParameters(query, values);
				return query.list();
			}
			
		});
	}
	
	/**
	 * 某时间段时的商品销售量
	 * @param startDate
	 * @param endDate
	 * @param count
	 * @return
	 */
	public List<Map.Entry<String, Integer>> getSaleCommondityNumByDate(String startDate, String endDate, int count){
		// Loads non-deleted SALE and CASHSALE rows with status '0' and a non-empty buyCommId
		// within the strict bounds, then tallies item quantities in memory. It returns the count
		// entries with the highest totals.
		StringBuffer hql = new StringBuffer(new StringBuilder(
				"from TransLine where (isDel is null or isDel != '1') and transCode in ('").
				append(CftMessageType.SALE.getTypeCode()).append("','").append(CftMessageType.CASHSALE.getTypeCode()).append("')").	//散客消费
				append(" and status = '").append("0").append("' and buyCommId is not null and buyCommId != ''").toString());
		List<Object> values = new ArrayList<Object>();
		if(StringUtils.isNotEmpty(startDate)){
			hql.append(" and transTime > ?");
			values.add(startDate);
		}
		if(StringUtils.isNotEmpty(endDate)){
			hql.append(" and transTime < ?");
			values.add(endDate);
		}
		List<TransLine> list = findByStrings(hql.toString(), values);
		
		Map<String, Integer> commMap = new HashMap<String, Integer>();
		//统计总的商品情况
		for(int i = 0; i < list.size(); i++){
			TransLine transLine = list.get(i);
			if(StringUtils.isNotEmpty(transLine.getBuyCommId()) && StringUtils.isNotEmpty(transLine.getBuyCommCount())){
				// buyCommId and buyCommCount are parallel semicolon lists paired by position. For
				// example "A;B" with "2;3" adds 2 to A and 3 to B; a later row "A" with "1" brings
				// A to 3. A row whose lists differ in length is skipped whole, and a non-numeric
				// count throws NumberFormatException.
				String[] commId = transLine.getBuyCommId().split(";");
				String[] commCount = transLine.getBuyCommCount().split(";");
				if(commId.length == commCount.length){
					for(int j = 0; j < commId.length; j++){
						if(commMap.get(commId[j]) == null){
							commMap.put(commId[j], Integer.parseInt(commCount[j]));
						}else {
							commMap.put(commId[j], commMap.get(commId[j]) + Integer.parseInt(commCount[j]));
						}
					}
				}
			}
		}
		
        List<Map.Entry<String, Integer>> list_data = new ArrayList<Map.Entry<String, Integer>>(commMap.entrySet());
        // 按销售数量从高到低排序
        Collections.sort(list_data, new Comparator<Map.Entry<String, Integer>>() {
            @Override
            public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                // Orders by total, highest first; entries with equal totals keep their HashMap
                // iteration order, which is not fixed.
                return o2.getValue() - o1.getValue();
            }
        });
        // Returns at most count entries as a view over the sorted copy; a count of 0 gives an
        // empty list, and a count above the number of items gives them all.
        return list_data.subList(0, list_data.size() > count ? count : list_data.size());
	}
	
	/**
	 * 赠送的总积分
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public int getGiftReward(String startDate, String endDate){
		// Sums acquireRewards over every non-deleted row inside the optional strict bounds,
		// whatever the code or status. The sum goes through toString into Integer.valueOf, so a
		// total outside int range throws NumberFormatException. A null sum returns 0.
		StringBuffer hql = new StringBuffer("select sum(acquireRewards) from TransLine where (isDel is null or isDel != '1') ");
		List<Object> values = new ArrayList<Object>();
		if(StringUtils.isNotEmpty(startDate)){
			hql.append(" and transTime > ?");
			values.add(startDate);
		}
		if(StringUtils.isNotEmpty(endDate)){
			hql.append(" and transTime < ?");
			values.add(endDate);
		}
		List<Object> list = findByStrings(hql.toString(), values);
		if(list.get(0) == null){
			return 0;
		}
		return Integer.valueOf(list.get(0).toString());
	}
	
	//***********************************************************临时订单操作
	public List<TransLine> findAllOrderedTempTransLine(){
		// Returns every non-deleted row, unordered.
		String hql = "from TransLine where (isDel is null or isDel != '1')";
		return hibernateTemplate.find(hql);
	}
	
	/**
	 * Returns a row only when exactly one non-deleted row has this verifyCode; zero or several
	 * matches return null. getByOrderNo, by contrast, takes the first match.
	 */
	public TransLine getTransLineByVerifyCode(String verifyCode){
		String hql = "from TransLine where (isDel is null or isDel != '1') and verifyCode = ?";
		List<TransLine> list = hibernateTemplate.find(hql, verifyCode);
		if(list != null && list.size() == 1){
			return list.get(0);
		}
		return null;
	}
	
	/**
	 * Collects the verify codes of non-deleted rows; the query leaves out nulls and the set merges
	 * duplicates.
	 */
	public Set<String> findAllVerifyCodeOrder(){
		String hql = "select verifyCode from TransLine where (isDel is null or isDel != '1') and verifyCode is not null ";
		List<String> verifyCodeList = hibernateTemplate.find(hql);
		return new HashSet<String>(verifyCodeList);
	}
	
	/**
	 * Same call as saveOrUpdate: inserts or updates depending on whether Hibernate regards the
	 * entity as new.
	 */
	public void updateTransLine(TransLine transLine){
		hibernateTemplate.saveOrUpdate(transLine);
	}
	
	public TransLine getById(String transLineId){
		// Returns null when no row has this id.
		return hibernateTemplate.get(TransLine.class, transLineId);
	}
	
	public List<TransLine> findAllIngTakeoutOrder(){
		// Selects rows with status '9' and the takeaway order type, newest transTime first. Unlike
		// the HQL reads it sets no isDel condition, so rows marked '1' are returned too.
		DetachedCriteria criteria = DetachedCriteria.forClass(TransLine.class);
		criteria.add(Restrictions.eq("status", "9"));
		//外卖
		criteria.add(Restrictions.eq("orderType", CftConstants.TRANS_LINE_ORDER_TYPE_TAKEAWAY));
		criteria.addOrder(Order.desc("transTime"));
		return (List<TransLine>)hibernateTemplate.findByCriteria(criteria);
	}
	
	public void deleteTransLine(TransLine transLine, String deleteReason){
		// Soft delete: the row stays but gets isDel '1', which the HQL reads above exclude, and
		// the reason is stored with it. update expects an entity that already has an id.
		transLine.setIsDel("1");
		transLine.setDeleteReason(deleteReason);
		hibernateTemplate.update(transLine);
	}
	
	public void deleteAll(){
		// Bulk HQL delete of every TransLine row, soft-deleted ones included, run through the
		// inherited deleteByHql.
		String hql = "delete from TransLine";
		this.deleteByHql(hql);
	}
	
	public TransLine getByDiningSaleId(String diningSaleId){
		// Returns the row only when exactly one row has this diningSaleId; no isDel condition is
		// applied, so a row marked '1' can be returned.
		DetachedCriteria criteria = DetachedCriteria.forClass(TransLine.class);
		criteria.add(Restrictions.eq("diningSaleId", diningSaleId));
		List<TransLine> list = (List<TransLine>)hibernateTemplate.findByCriteria(criteria);
		if(list != null && list.size() == 1){
			return list.get(0);
		}
		return null;
	}
}
