/*
 * Persists and queries dining tables grouped by dining place. Lookups use HQL with positional
 * parameters built from an optional filter map. findDiningTable also feeds batchSaveDiningTable,
 * which reads a place's current table names before creating a numbered range of new tables,
 * skipping names already present. The count and single-table lookups read the first row of the HQL
 * result.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.DiningPlace;
import com.veldanex.server.po.DiningTable;
import com.veldanex.server.util.CftConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("diningTableService")
public class CftDiningTableService extends CftBaseService {
	
	public void saveDiningTable(DiningTable diningTable){
		hibernateTemplate.saveOrUpdate(diningTable);
	}
	
	public void deleteDiningTable(DiningTable diningTable){
		hibernateTemplate.delete(diningTable);
	}
	
	public DiningTable getDiningTableById(String id){
		return hibernateTemplate.get(DiningTable.class, id);
	}
	
	/**
	 * 根据场所id查找桌台列表
	 * @param placeId 场所id
	 * @return 桌台列表
	 */
	@SuppressWarnings("unchecked")
	public List<DiningTable> getTableListByPlaceId(String placeId){
		String hql = "from DiningTable t where t.diningPlace.id = ?";
		return hibernateTemplate.find(hql, placeId);
	}
	
	/**
	 * 根据场所id查找桌台状态
	 * @param placeId 场所id
	 * @return <id, status>
	 */
	@SuppressWarnings("unchecked")
	public Map<String, String> getTableStatusMapByPlaceId(String placeId){
		Map<String, String> result = new HashMap<String, String>();
		String hql = "select id, status from DiningTable t where t.diningPlace.id = ?";
		// Each row is an {id, status} pair, and the map holds id to status for every table in the
		// place.
		List<Object[]> list = hibernateTemplate.find(hql, placeId);
		for(Object[] table : list){
			result.put(table[0].toString(), table[1].toString());
		}
		return result;
	}
	
	/**
	 * 根据条件查找餐桌
	 * @param params 查询参数:placeId,status,name
	 * @return 餐桌
	 */
	@SuppressWarnings("unchecked")
	public List<DiningTable> findDiningTable(Map<String, String> params){
		// Tables are sorted by name as text, so "10" comes before "2".
		String order = " order by t.name";
		StringBuffer hql = new StringBuffer("from DiningTable t where 1=1");
		List<Object> values = new ArrayList<Object>();
		
		// A null or empty map adds no filters and returns all tables.
		if(params != null && params.size() > 0){
			String placeId = params.get("placeId");
			if(StringUtils.isNotEmpty(placeId)){
				hql.append(" and t.diningPlace.id = ?");
				values.add(placeId);
			}
			String status = params.get("status");
			if(StringUtils.isNotEmpty(status)){
				hql.append(" and t.status = ?");
				values.add(status);
			}
			String name = params.get("name");
			if(StringUtils.isNotEmpty(name)){
				hql.append(" and t.name = ?");
				values.add(name);
			}
		}
		hql.append(order);
		return hibernateTemplate.find(hql.toString(), values.toArray());
	}
	
	
	/**
	 * 查询餐桌的数目
	 * @param params 查询参数
	 * @return 餐桌数目
	 */
	@SuppressWarnings("unchecked")
	public int getDiningTableNumByParam(Map<String, String> params){
		StringBuffer hql = new StringBuffer("select count(*) from DiningTable t where 1=1");
		List<Object> values = new ArrayList<Object>();
		
		if(params != null && params.size() > 0){
			String placeId = params.get("placeId");
			if(StringUtils.isNotEmpty(placeId)){
				hql.append(" and t.diningPlace.id = ?");
				values.add(placeId);
			}
			String status = params.get("status");
			if(StringUtils.isNotEmpty(status)){
				// Either sale status counts tables in status '1' or '2'. These are written into
				// the query literally, so no value is bound; any other status is matched exactly.
				if(CftConstants.DINING_TABLE_STATUS_SALE.equals(status) || CftConstants.DINING_TABLE_STATUS_HAVE_SALE.equals(status)){
					hql.append(" and t.status in ('1','2') ");
				}else {
					hql.append(" and t.status = ?");
					values.add(status);
				}
			}
		}
		// count(*) without grouping returns a single row, read through toString so the numeric
		// type does not matter.
		return Integer.parseInt(hibernateTemplate.find(hql.toString(), values.toArray()).get(0).toString());
	}
	
	/**
	 * 批量增加桌台
	 */
	public void batchSaveDiningTable(int tableNumStart, int tableNumEnd, String tableMark, 
			String markSite, DiningPlace diningPlace){
		Map<String, String> params = new HashMap<String, String>();
		params.put("placeId", diningPlace.getId());
		List<DiningTable> nowTable = findDiningTable(params);
		//把之前名字保存起来，如果有相同名字，就不保存了
		Set<String> nowTableNameSet = new HashSet<String>();
		for(DiningTable table : nowTable){
			nowTableNameSet.add(table.getName());
		}
		
		// Both bounds are inclusive, and a start above the end creates nothing. markSite "1" puts
		// the mark first, so mark "A" from 1 to 3 gives A1, A2, A3; any other markSite gives 1A,
		// 2A, 3A.
		for(int i=tableNumStart; i<=tableNumEnd; i++){
			String tableName = "1".equals(markSite)
					? tableMark + i
					: i + tableMark;
			// Only names already stored for this place are skipped; other places may hold the same
			// names.
			if(!nowTableNameSet.contains(tableName)){
				DiningTable table = new DiningTable();
				table.setName(tableName);
				table.setStatus(CftConstants.DINING_TABLE_STATUS_NO_SALE);
				// The creation time is stored as text in the yyyy-MM-dd HH:mm:ss pattern.
				table.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				table.setDiningPlace(diningPlace);
				saveDiningTable(table);
			}
		}
	}
	
	/**
	 * 查找桌台
	 * @param placeId 场所id
	 * @param tableName 桌台名
	 * @return 桌台
	 */
	@SuppressWarnings("unchecked")
	public DiningTable getDiningTableByPlaceIdAndTableName(String placeId, String tableName){
		String hql = "from DiningTable t where t.diningPlace.id = ? and name = ?";
		// Returns the first match; when nothing matches, get(0) throws IndexOutOfBoundsException.
		return (DiningTable)hibernateTemplate.find(hql, new Object[]{placeId, tableName}).get(0);
	}
	
	public void deleteAll(){
		String hql = "delete from DiningTable";
		deleteByHql(hql);
	}
}
