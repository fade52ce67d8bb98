/*
 * Builds the paged staff wage report and the total wage cost. findPagerResult pages staff rows and
 * joins each one with the commission count and sum from a separate grouped query. It then writes
 * the rows and a total count into the PageObject. getStaffWage multiplies the summed base wage by
 * the number of calendar months a date range spans.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

/**
 * 职员工资信息service
 *
 */
@Service
public class CftStaffWageInfoService extends CftBaseService {
	
	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		hibernateTemplate.execute(new HibernateCallback<Object>(){
			StringBuffer hql = new StringBuffer("select s.id,s.no, s.name, s.baseWage from StaffInfo s where 1=1 ");
			// Native count of staff that takes the same name filter as the HQL; having no "1=1"
			// base, its filter starts with where.
			StringBuffer sql = new StringBuffer("select COUNT(DISTINCT s.ID) as count_ from CFT_STAFF_INFO s ");
			@SuppressWarnings("unchecked")
			@Override
			public Object doInHibernate(Session session)throws HibernateException {
				String staffName = null;
				if(obj != null){
					Map<String,String> queryMap = (Map<String,String>)obj;
					if(StringUtils.isNotEmpty((staffName = queryMap.get("name")))){
						hql.append(" and s.name like :name");
						sql.append(" where s.NAME like :name");
					}
				}
				if(StringUtils.isNotEmpty(po.getOrderBy()) && StringUtils.isNotEmpty(po.getOrderMethod()) && isColumnOrder(po.getOrderBy(), po.getOrderMethod())){
					hql.append(" ORDER BY " + po.getOrderBy() + " " + po.getOrderMethod());
				}

				StringBuffer commissionHql = new StringBuffer("select staffInfo.id, count(commission), sum(commission) from StaffCommission where 1=1 ");
				List<Object> commissionParams = new ArrayList<Object>();
				if(obj != null){
					Map<String,String> queryMap = (Map<String,String>)obj;
					String startDate = null;
					if(StringUtils.isNotEmpty((startDate = queryMap.get("startDate")))){
						// Compares the first ten characters of transTime as text, so the bounds
						// are matched as yyyy-MM-dd strings and both ends are inclusive.
						commissionHql.append(" and SUBSTRING(cast(transTime as string),1,10) >= ?");
						commissionParams.add(startDate);
					}
					String endDate = null;
					if(StringUtils.isNotEmpty((endDate = queryMap.get("endDate")))){
						commissionHql.append(" and SUBSTRING(cast(transTime as string),1,10) <= ?");
						commissionParams.add(endDate);
					}
				}
				commissionHql.append(" group by staffInfo.id");
				
				// Covers all staff rather than the current page, and is filtered only by date, not
				// by name.
				List<Object[]> staffCommissionList = hibernateTemplate.find(commissionHql.toString(), commissionParams.toArray());
				
				Query q = session.createQuery(hql.toString());
				if(StringUtils.isNotEmpty(staffName)){
					q.setString("name", "%" + staffName + "%");
				}
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				List<Object> staffList = q.list();
				
				List<Object> result = new ArrayList<Object>();
				for(int i = 0; i < staffList.size(); i++){
					Object[] staff = (Object[])staffList.get(i);
					String staffId = staff[0].toString();
					// Row layout: number, name, base wage, sales count, commission. The last two
					// stay null when the staff member has no commission in the range.
					Object[] row = new Object[5];
					row[0] = staff[1]; //员工编号		
					row[1] = staff[2]; //员工姓名
					row[2] = staff[3]; //员工基本工资
					for(Object[] commissionObj : staffCommissionList){
						if(staffId.equals(commissionObj[0])){
							row[3] = commissionObj[1]; //销售总数
							row[4] = commissionObj[2]; //销售佣金
						}
					}
					result.add(row);
				}
				
				po.setResult(result);
				SQLQuery countQuery = session.createSQLQuery(sql.toString());
				if(StringUtils.isNotEmpty(staffName)){
					countQuery.setString("name", "%" + staffName + "%");
				}
				// Total across all pages, filtered by name only.
				Integer pagerTotalSize = (Integer) countQuery.addScalar("count_", Hibernate.INTEGER).uniqueResult();
				po.setTotalSize(pagerTotalSize);
				return null;
			}

		});
	}
	
	
	/**
	 * 获取员工的工资总额
	 * 
	 * @param startDate
	 * @param endDate
	 * 
	 * @return
	 */
	public double getStaffWage(String startDate, String endDate) {
		// Stays at one month when either date is empty.
		int month = 1;
		if(StringUtils.isNotEmpty(startDate) && StringUtils.isNotEmpty(endDate)){
			Calendar start = Calendar.getInstance();
			Calendar end = Calendar.getInstance();
			try {
				start.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(startDate));
				end.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(endDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(start.get(Calendar.YEAR) == end.get(Calendar.YEAR) && start.get(Calendar.MONTH) == end.get(Calendar.MONTH)){
				month = 1;
			}else{
				if(start.get(Calendar.MONTH) > end.get(Calendar.MONTH)){
					// Start month later in the year than end month. With zero-based months, start
					// 10 and end 1 one year later give (1-1)*12 + (12-10+1) + 1 = 4, counting both
					// end months.
					month = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR) - 1) * 12 + (12 - start.get(Calendar.MONTH) + end.get(Calendar.MONTH)) + 1;
				}else{
					// E.g. start month 2 and end month 4 in the same year give 0*12 + 2 + 1 = 3.
					month = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + (end.get(Calendar.MONTH) - start.get(Calendar.MONTH)) + 1;
				}
			}
		}
		
		String hql = "select sum(baseWage) from StaffInfo where 1=1 ";
		List<Object> list = hibernateTemplate.find(hql);
		// The sum over an empty staff table is null, which gives 0.
		if(list.get(0) == null){
			return 0;
		}
		return Double.valueOf(list.get(0).toString()) * month;
	}

}
