/*
 * Records and reports staff commissions on sales. At checkout, calculateCommissionByCheckout takes
 * one row per sold item and picks a commission value from the item's plan. It then updates the
 * staff member's monthly sale total and stores a StaffCommission tied to the transaction line. The
 * other methods read those records back: a paged list filtered by staff and day range, sales per
 * staff name, the commission sum over a date range, and running sums up to each of several month
 * ends.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.CommissionPlan;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.StaffCommission;
import com.veldanex.server.po.StaffInfo;
import com.veldanex.server.po.TransLine;
import com.veldanex.server.util.CftConstants;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
public class CftStaffCommissionService extends CftBaseService {

	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		hibernateTemplate.execute(new HibernateCallback<Object>() {

			StringBuffer hql = new StringBuffer(
					"from StaffCommission where 1=1 ");
			StringBuffer sql = new StringBuffer(
					"select count(id) as count_ from CFT_STAFF_COMMISSION where 1=1 ");
			// 查询条件参数，同时用于列表查询和总数查询
			Map<String, Object> params = new HashMap<String, Object>();

			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {

				if (obj != null) {
					Map<String, String> queryMap = (Map<String, String>) obj;
					if (queryMap != null && queryMap.size() > 0) {
						String staffId = queryMap.get("staffId");
						if (StringUtils.isNotEmpty(staffId)) {
							hql.append(" and staffInfo.id = :staffId");
							sql.append(" and STAFF_ID = :staffId");
							params.put("staffId", staffId);
						}
						
						String startDate = queryMap.get("startDate");
						if (StringUtils.isNotEmpty(startDate)) {
							// Dates compare as text on the first ten characters of the transaction
							// time. A yyyy-MM-dd value therefore makes both bounds inclusive of
							// whole days. The native count query does the same in SQL.
							hql.append(" and SUBSTRING(cast(transTime as string), 1, 10) >= :startDate");
							sql.append(" and substr(cast(TRANS_TIME as varchar(30)),1,10) >= :startDate");
							params.put("startDate", startDate);
						}
						
						String endDate = queryMap.get("endDate");
						if (StringUtils.isNotEmpty(endDate)) {
							hql.append(" and SUBSTRING(cast(transTime as string), 1, 10) <= :endDate");
							sql.append(" and substr(cast(TRANS_TIME as varchar(30)),1,10) <= :endDate");
							params.put("endDate", endDate);
						}
					}
				}

				if (StringUtils.isNotEmpty(po.getOrderBy())
						&& StringUtils.isNotEmpty(po.getOrderMethod())
						&& isColumnOrder(po.getOrderBy(), po.getOrderMethod())) {
					// Order is added to the list query only, and only when the inherited
					// isColumnOrder check accepts it.
					hql.append(" ORDER BY ").append(po.getOrderBy()).append(" ")
							.append(po.getOrderMethod());
				}

				Query q = session.createQuery(hql.toString());
				for (Map.Entry<String, Object> param : params.entrySet()) {
					q.setParameter(param.getKey(), param.getValue());
				}

				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());

				po.setResult(q.list());

				// 设置查询结果的总数
				Query countQuery = session
						.createSQLQuery(sql.toString())
						.addScalar("count_", Hibernate.INTEGER);
				for (Map.Entry<String, Object> param : params.entrySet()) {
					countQuery.setParameter(param.getKey(), param.getValue());
				}
				Integer totalSize = (Integer) countQuery.uniqueResult();
				po.setTotalSize(totalSize);
				return null;
			}

		});
	}

	public void saveStaffCommission(StaffCommission staffCommission) {
		hibernateTemplate.saveOrUpdate(staffCommission);
	}
	
	public List<Object[]> findStaffSales(String startDate, String endDate){
		// For each transaction line and staff member, the subquery keeps only the record with the
		// smallest id. A line's amount is therefore summed once for that staff member, even when
		// several commission records point at it. Rows come back as [staff name, sum of transAmt].
		StringBuffer hql = new StringBuffer("select s.staffInfo.name, sum(t.transAmt)  from StaffCommission s, TransLine t where s.transLineId = t.id"
				+ " and s.id = (select min(s2.id) from StaffCommission s2 where s2.transLineId = s.transLineId and s2.staffInfo = s.staffInfo)");
		List<Object> params = new ArrayList<Object>();
		if (StringUtils.isNotEmpty(startDate)) {
			hql.append(" and transTime >= ?");
			params.add(startDate);
		}
		if (StringUtils.isNotEmpty(endDate)) {
			hql.append(" and transTime <= ?");
			params.add(endDate);
		}
		// Grouping is by name, so staff who share a name are reported as one row.
		hql.append(" group by s.staffInfo.name");
		@SuppressWarnings("unchecked")
		List<Object[]> list = hibernateTemplate.find(hql.toString(), params.toArray());
		return list;
	}

	/**
	 * 根据时间查询总佣金
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public double getStaffCommission(String startDate, String endDate) {
		StringBuffer commissionHql = new StringBuffer("select sum(commission) from StaffCommission where 1=1 ");
		List<Object> params = new ArrayList<Object>();
		if (StringUtils.isNotEmpty(startDate)) {
			commissionHql.append(" and SUBSTRING(cast(transTime as string), 1, 10) >= ?");
			params.add(startDate);
		}
		if (StringUtils.isNotEmpty(endDate)) {
			commissionHql.append(" and SUBSTRING(cast(transTime as string), 1, 10) <= ?");
			params.add(endDate);
		}
		@SuppressWarnings("unchecked")
		List<Object> staffCommissionList = hibernateTemplate.find(commissionHql.toString(), params.toArray());
		// A sum over no matching rows comes back as a single null, which is reported as 0.0.
		// Otherwise the value is parsed through BigDecimal into a double.
		if(staffCommissionList.get(0) == null){
			return 0.0;
		}else {
			return new BigDecimal(staffCommissionList.get(0).toString()).doubleValue();
		}
	}
	
	public List getStaffCommission(final List<String> queryMonthEndList) {
		return hibernateTemplate.executeFind(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				StringBuffer sql = new StringBuffer();
				List<String> params = new ArrayList<String>();
				// Builds one SELECT per list entry, joined by UNION ALL, and each SELECT sums the
				// commissions dated before its entry. For example, three entries with the middle
				// one empty give three SELECTs, two bound values, and an unfiltered total in
				// second place.
				for (int i = 0; i < queryMonthEndList.size(); i++) {
					sql.append("select sum(commission) from CFT_STAFF_COMMISSION where 1=1 ");
					if (StringUtils.isNotEmpty(queryMonthEndList.get(i))) {
						sql.append(" and SUBSTRING(cast(TRANS_TIME as varchar(30)),1,10) < ?");
						params.add(queryMonthEndList.get(i));
					}
					if (i != queryMonthEndList.size() - 1) {
						sql.append(" UNION ALL ");
					}
				}
				
				Query query = session.createSQLQuery(sql.toString());
				for (int j = 0; j < params.size(); j++) {
					// Parameters bind by position in the order they were collected. This matches
					// the placeholders, because an empty entry adds neither a placeholder nor a
					// value.
					query.setParameter(j, params.get(j));
				}
				return query.list();
			}
		});
	}

	/**
	 * 结账时计算所有佣金
	 * @param staffCommissionDataList
	 * @param transLine
	 */
	public void calculateCommissionByCheckout(List<Object[]> staffCommissionDataList,TransLine transLine) {
		// The three collaborating services are fetched from the ServiceFactory singleton.
		CftProductService productService = ServiceFactory.getInstance().getCftProductService();
		CftCommissionPlanRuleService commissionPlanRuleService = ServiceFactory.getInstance().getCommissionPlanRuleService();
		CftStaffSaleMonthService staffSaleMonthService = ServiceFactory.getInstance().getStaffSaleMonthService();
		
		for (Object[] objArray : staffCommissionDataList) {
			// Each row is [commodity id, total price as text, StaffInfo]. Rows with no staff
			// member are skipped entirely.
			Commondity comm = productService.getCommById(objArray[0].toString());
			String totalPrice = objArray[1].toString();
			StaffInfo staffInfo = (StaffInfo)objArray[2];
			
			CommissionPlan commissionPlan = null;
			String commissionValue = "";
			if (staffInfo != null) {
				commissionPlan = comm.getCommissionPlan();
				if (commissionPlan != null) {
					String commissionRuleType = commissionPlan.getRuleType();
					// Only the level and price rule types yield a value. Any other type leaves
					// commissionValue empty, so no record is saved, but the monthly sale is still
					// updated.
					if (CftConstants.COMMISSION_BY_LEVEL.equals(commissionRuleType)) {//按照级别提成
						
						commissionValue = commissionPlanRuleService.getCommissionValeByLevel(staffInfo, commissionPlan);
						
					} else if (CftConstants.COMMISSION_BY_PRICE.equals(commissionRuleType)) {//按照价格提成
						
						commissionValue = commissionPlanRuleService.getCommissionValeByPrice(staffInfo, commissionPlan, totalPrice);
						
					}
				}
				
				//修改month_sale
				staffSaleMonthService.updateMonthSale(staffInfo, new SimpleDateFormat("yyyy-MM").format(new Date()), totalPrice);
				
				// A record needs both a plan and a value. The value must parse as a decimal, or
				// BigDecimal throws NumberFormatException.
				if (commissionPlan != null && StringUtils.isNotEmpty(commissionValue)) {
					//存入佣金记录表
					StaffCommission staffCommission = new StaffCommission();
					staffCommission.setStaffInfo(staffInfo);
					staffCommission.setTransLineId(transLine.getId());
					staffCommission.setCommissionPlan(commissionPlan);
					staffCommission.setCommission(new BigDecimal(commissionValue));
					staffCommission.setCommondityId(comm.getId());
					// The transaction time is copied from the line, so the date filters above
					// apply to this record.
					staffCommission.setTransTime(transLine.getTransTime());
					
					saveStaffCommission(staffCommission);
					
				}
				
			}
		}
	}

}
