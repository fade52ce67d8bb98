/*
 * Serves dining-sale records through Hibernate: paged and filtered listing, lookups by status or
 * by staff and day, plain save and delete, and kitchen-ticket printing. The paged query builds an
 * HQL list query and a native SQL count side by side. Both bind one ordered parameter list, and
 * the page and the total are written into the PageObject. The staff/day listing and its count
 * method apply the same filters, so they must change together. printKitchenBill marks the given
 * details as printed through the detail service and hands only the unprinted quantities to
 * PrintUtil.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.DiningSale;
import com.veldanex.server.po.DiningSaleDetail;
import com.veldanex.server.util.PrintUtil;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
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

@Service("diningSaleService")
public class CftDiningSaleService extends CftBaseService {
	/**
	 * 查询DiningSale
	 * @param po PageObject参数
	 * @param obj 查询参数：Map封装
	 */
	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		// The anonymous callback keeps hql, sql and params as its own fields, so each call builds
		// fresh query state. Every filter must append to both builders and add exactly one value
		// per placeholder, because both queries bind params by position.
		hibernateTemplate.execute(new HibernateCallback<Object>() {
			StringBuffer hql = new StringBuffer(" from DiningSale t where 1=1 ");
			StringBuffer sql = new StringBuffer(" select count(t.id) as count_ from CFT_DINING_SALE t where 1=1 ");
			//hql和sql按相同顺序共用的查询参数
			List<Object> params = new ArrayList<Object>();
			@SuppressWarnings("unchecked")
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				// Filters come only from a non-empty Map of strings; any other object leaves both
				// queries unfiltered.
				if(obj!=null && obj instanceof Map){
					Map<String, String> queryMap = (Map<String, String>)obj;
					if(queryMap!=null && queryMap.size()>0){
						String status = queryMap.get("status");
						if(StringUtils.isNotEmpty(status)){
							StringBuffer placeholders = new StringBuffer();
							// status holds several values joined by ','. For example "1','2"
							// splits into 1 and 2, which gives the placeholders "?,?" and adds two
							// parameters in that order.
							for(String sta : status.split("','")){
								if(placeholders.length() > 0){
									placeholders.append(",");
								}
								placeholders.append("?");
								params.add(sta);
							}
							hql.append(" and t.status in (" + placeholders + ")");
							sql.append(" and t.status in (" + placeholders + ") ");
						}
						String tableId = queryMap.get("tableId");
						if(StringUtils.isNotEmpty(tableId)){
							hql.append(" and t.diningTable.id = ?");
							sql.append(" and t.DINING_TABLE_ID = ?");
							params.add(tableId);
						}
						String tranAmtStart = queryMap.get("tranAmtStart");
						if(StringUtils.isNotEmpty(tranAmtStart)){
							hql.append(" and t.transAmt >= ?");
							sql.append(" and t.TRANS_AMT >= ?");
							// Amount bounds are trimmed and bound as BigDecimal; text that is not
							// a number throws NumberFormatException before any query runs.
							params.add(new BigDecimal(tranAmtStart.trim()));
						}
						String tranAmtEnd = queryMap.get("tranAmtEnd");
						if(StringUtils.isNotEmpty(tranAmtEnd)){
							hql.append(" and t.transAmt <= ?");
							sql.append(" and t.TRANS_AMT <= ?");
							params.add(new BigDecimal(tranAmtEnd.trim()));
						}
						String startDate = queryMap.get("startDate");
						if(StringUtils.isNotEmpty(startDate)){
							// Date bounds compare only the first ten characters of the start time
							// as text, so startDate and endDate must use the same leading format
							// as the stored value for the comparison to order correctly.
							hql.append(" and SUBSTRING(t.startTime, 1, 10) >= ?");
							sql.append(" and substr(t.START_TIME, 1, 10) >= ?");
							params.add(startDate);
						}
						String endDate = queryMap.get("endDate");
						if(StringUtils.isNotEmpty(endDate)){
							hql.append(" and SUBSTRING(t.startTime, 1, 10) <= ?");
							sql.append(" and substr(t.START_TIME, 1, 10) <= ?");
							params.add(endDate);
						}
					}
				}
				
				// The caller's sort is concatenated into the HQL, so it is used only when
				// isSortClause accepts it; otherwise sales are listed newest first. The count
				// query never gets an ORDER BY.
				if(StringUtils.isNotEmpty(po.getOrderBy())&&StringUtils.isNotEmpty(po.getOrderMethod())
						&&isSortClause(po.getOrderBy(), po.getOrderMethod())){
					hql.append(" ORDER BY " + po.getOrderBy() + " " + po.getOrderMethod());
				}else{
					hql.append(" ORDER BY t.startTime DESC");
				}
				Query q = session.createQuery(hql.toString());
				for(int i=0; i<params.size(); i++){
					q.setParameter(i, params.get(i));
				}
				// PageObject derives the first row index from its own page settings.
				q.setFirstResult(po.calculateFirstRecordIndex());//第一条记录的index
				q.setMaxResults(po.getPageSize());//查询多少条记录
				po.setResult(q.list());
				
				// The count runs as native SQL on table columns, so each column name here must
				// match the HQL property path used above.
				SQLQuery countQuery = session.createSQLQuery(sql.toString());
				for(int i=0; i<params.size(); i++){
					countQuery.setParameter(i, params.get(i));
				}
				// count_ is mapped as an Integer scalar, which is what makes the cast hold.
				Integer totalSize = (Integer)countQuery.addScalar("count_",Hibernate.INTEGER).uniqueResult();
				po.setTotalSize(totalSize);
				return null;
			}
		});
	}
	
	/**
	 * Accepts an identifier or dotted path such as t.startTime, with a direction of asc or desc in
	 * any case; anything containing spaces or other punctuation returns false.
	 */
	private static boolean isSortClause(String orderBy, String orderMethod){
		return orderBy.matches("[A-Za-z_][A-Za-z0-9_.]*")
				&& ("asc".equalsIgnoreCase(orderMethod) || "desc".equalsIgnoreCase(orderMethod));
	}
	
	public void saveDiningSale(DiningSale diningSale){
		hibernateTemplate.saveOrUpdate(diningSale);
	}
	
	public void deleteDiningSale(DiningSale diningSale){
		hibernateTemplate.delete(diningSale);
	}
	
	public DiningSale getDiningSaleById(String id){
		return hibernateTemplate.get(DiningSale.class, id);
	}
	
	/**
	 * 根据销售状态查询所有交易
	 * @param status 销售状态(可变参数)
	 * @return 销售列表
	 */
	@SuppressWarnings("unchecked")
	public List<DiningSale> findDiningSaleByStatus(String... status){
		StringBuffer hql = new StringBuffer("from DiningSale where 1=1 ");
		boolean isFirst = true;
		// Each status adds one placeholder, and the array itself is passed as the positional
		// values. With no statuses there is no status filter and every sale is returned.
		if(status != null && status.length > 0){
			hql.append(" and status in (");
			for(String sta : status){
				if(isFirst){
					isFirst = false;
				}else{
					hql.append(",");
				}
				hql.append("?");
			}
			hql.append(")");
		}
		return hibernateTemplate.find(hql.toString(), (Object[]) status);
	}
	
	/**
	 * 查询某人某天内的交易
	 * @param loginStaffId 员工id
	 * @param date 日期，可以为空
	 * @return 交易列表
	 */
	@SuppressWarnings("unchecked")
	public List<DiningSale> findAllSaleByStaffIdAndDate(final String loginStaffId, final String date,
			final int pageIndex, final int pageSize){
		final StringBuffer hql = new StringBuffer("from DiningSale where 1=1");
		final List<Object> params = new ArrayList<Object>();
		if(StringUtils.isNotEmpty(loginStaffId)){
			hql.append(" and staffInfo.id = ?");
			params.add(loginStaffId);
		}
		// Using the same date for both bounds keeps only sales whose start time begins with
		// exactly that ten-character value.
		if(StringUtils.isNotEmpty(date)){
			hql.append(" and SUBSTRING(startTime, 1, 10) >= ?");
			hql.append(" and SUBSTRING(startTime, 1, 10) <= ?");
			params.add(date);
			params.add(date);
		}
		hql.append(" order by startTime desc");
		
		return (List<DiningSale>) hibernateTemplate.execute(new HibernateCallback<Object>(){

			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				Query q = session.createQuery(hql.toString());
				for(int i=0; i<params.size(); i++){
					q.setParameter(i, params.get(i));
				}
				// pageIndex is 1-based: pageIndex 3 with pageSize 10 skips 20 rows.
				q.setFirstResult((pageIndex - 1) * pageSize);//第一条记录的index
				q.setMaxResults(pageSize);//查询多少条记录
				return q.list();
			}
			
		});
	}
	
	@SuppressWarnings("unchecked")
	public int findAllSaleByStaffIdAndDateCount(final String loginStaffId, final String date){
		// Applies the same filters as findAllSaleByStaffIdAndDate, without ordering or paging, so
		// the two stay consistent for a pager.
		final StringBuffer hql = new StringBuffer("select count(*) from DiningSale where 1=1");
		List<Object> params = new ArrayList<Object>();
		if(StringUtils.isNotEmpty(loginStaffId)){
			hql.append(" and staffInfo.id = ?");
			params.add(loginStaffId);
		}
		if(StringUtils.isNotEmpty(date)){
			hql.append(" and SUBSTRING(startTime, 1, 10) >= ?");
			hql.append(" and SUBSTRING(startTime, 1, 10) <= ?");
			params.add(date);
			params.add(date);
		}
		int count = 0;
		List<Object> list = hibernateTemplate.find(hql.toString(), params.toArray());
		// The count is read through toString, so any numeric type works; a result that is not
		// exactly one row yields 0.
		if(list != null && list.size() == 1){
			count = Integer.parseInt(list.get(0).toString());
		}
		return count;
	}
	
	public void deleteAll(){
		String hql = "delete from DiningSale";
		deleteByHql(hql);
	}
	
	/**
	 * 打厨房联
	 * @param details 交易明细
	 * @param diningSale 交易
	 * @param orderSource 订单来源
	 */
	@SuppressWarnings("unchecked")
	public void printKitchenBill(List<DiningSaleDetail> details, DiningSale diningSale, String orderSource){
		List<Map<String, String>> print4KitchenList = new ArrayList<Map<String,String>>();
		for(DiningSaleDetail detail : details){
			// num is stored as text and compared with printedNum, and only the surplus is printed.
			// For example, num "5" with printedNum 2 prints a quantity of 3.
			if(Integer.parseInt(detail.getNum())>detail.getPrintedNum()){
				Map<String, String> item = new HashMap<String, String>();
				item.put("commNum", Integer.parseInt(detail.getNum())-detail.getPrintedNum()+"");
				item.put("commId", detail.getCommondity().getId());
				item.put("commName", detail.getCommondity().getName());
				item.put("commTypeId", detail.getCommondity().getCommondityType().getId());
				item.put("remark", detail.getRemark());
				print4KitchenList.add(item);
				
				// Each detail is saved as printed as soon as it is queued, so a second call
				// straight afterwards skips it.
				detail.setPrintedNum(Integer.parseInt(detail.getNum()));
				ServiceFactory.getInstance().getDiningSaleDetailService().saveDiningSaleDetail(detail);
			}
		}
		// No ticket is printed when nothing is outstanding. The header reads the table name,
		// waiter name and avoid remark from the sale, so the sale must have its table and staff
		// set.
		if(print4KitchenList.size()>0){
			Map<String, Object> printParam = new HashMap<String, Object>();
			printParam.put("orderSource", orderSource);
			printParam.put("diningTable", diningSale.getDiningTable().getName());
			printParam.put("waiter", diningSale.getStaffInfo().getName());
			printParam.put("avoidRemark", diningSale.getAvoidRemark());
			printParam.put("body", print4KitchenList);
			PrintUtil.printKitchenBill(printParam);
		}
	}
}
