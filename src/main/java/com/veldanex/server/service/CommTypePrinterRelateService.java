/*
 * Maintains links between a printer id and top-level commodity type ids in the relation entity.
 * getRelateList feeds getCommTypeList, which lists the types linked or not linked to a printer.
 * createRelate replaces all links of a printer, while addRelate and deleteRelate change only the
 * given ones. buildInClause makes the "in (?, ...)" placeholder text whose arguments are the id
 * arrays themselves.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.CommTypePrinterRelate;
import com.veldanex.server.po.CommondityType;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("commTypePrinterRelateService")
public class CommTypePrinterRelateService extends CftBaseService{
	
	
	/**
	 * 查询该门诊客户或生活类是否与指定的打印机关联
	 * @param printerId	打印机id
	 * @param commTypeId	门诊客户、生活类id
	 * @return 
	 */
	public boolean isRelate(String printerId, String commTypeId){
		// The placeholders take the type id first, then the printer id.
		List<CommTypePrinterRelate> relateList = hibernateTemplate.find("from CommTypePrinterRelate where commTypeId = ? and printerId = ?",
				commTypeId, printerId);
		if(relateList.size() > 0 )
			return true;
		return false;
	}
	
	
	/**
	 * 获取所有与当前打印机关联的门诊客户表和生活类表，封装成一个记录表
	 * @param printerId
	 * @return List<CommTypePrinterRelate>
	 */
	public List<CommTypePrinterRelate> getRelateList(String printerId){
		return hibernateTemplate.find("from CommTypePrinterRelate where printerId = ?", printerId);
	}
	
	
	/**
	 * 该打印机与所有的门诊客户或生活类关联数据的CommondityType表，除去门诊客户或生活类本身
	 * @param printerId	
	 * @param related	是否查询已经存在与当前打印机的关联
	 * @return List<CommondityType>
	 */
	public List<CommondityType> getCommTypeList(String printerId, boolean related){
		List<CommTypePrinterRelate> relateList = getRelateList(printerId);
		/* 取出打印机关联表中的数据出来，生成一个数组*/
		String[] commTypeIds = new String[relateList.size()];
		// Collects the linked type ids in the order the query returned them.
		for(int i = 0; i < relateList.size(); i++){
			commTypeIds[i] = relateList.get(i).getCommTypeId();
		}
		/*默认过滤条件*/
		String defaultCondition = "parTypeId = '' and (isDel is null or isDel != '1')";
		/*如果打印机关联表数组有值，就拼装成一个in (元素1,元素2)的数组形式*/
		String inClause = buildInClause(commTypeIds);
		// With no links, related asks for none, so an empty list is returned; otherwise every
		// top-level, non-deleted type is returned.
		if(StringUtils.isEmpty(inClause)){
			if(related)
				return new ArrayList<CommondityType>();
			else
				return hibernateTemplate.find("from CommondityType where "+ defaultCondition);
		}
			
		// With two linked ids a and b, this queries "... and id in (?, ?)" or "... and id not in
		// (?, ?)" with a and b as arguments.
		return hibernateTemplate.find("from CommondityType where "+ defaultCondition + " and id " + (related ? "": "not ") + inClause, (Object[]) commTypeIds);
	}
	
	/**
	 * 创建关联
	 * @param printerId		打印机编号
	 * @param commTypeIds	打印机关联的门诊客户或生活类编号数组
	 */
	public void createRelate(String printerId, String[] commTypeIds){
		/*先清除指定打印机与门诊客户或生活类的关联*/
		hibernateTemplate.bulkUpdate("delete CommTypePrinterRelate where printerId = ?", printerId);
		// All existing links of the printer are deleted before the new ones are saved, so the
		// array becomes the full set.
		for(String commTypeId : commTypeIds)
			hibernateTemplate.save(new CommTypePrinterRelate(commTypeId, printerId));
	}
	
	/**
	 * 删除关联
	 * @param printerId	打印机编号
	 * @param commTypeIds	打印机关联的门诊客户或生活类编号数组
	 * @return	删除数目
	 */
	public int deleteRelate(String printerId, String[] commTypeIds){
		String inClause = buildInClause(commTypeIds);
		Object[] params = new Object[commTypeIds.length + 1];
		params[0] = printerId;
		// Parameters start with the printer id, then the type ids, matching the placeholder order,
		// e.g. ["p", "a", "b"].
		System.arraycopy(commTypeIds, 0, params, 1, commTypeIds.length);
		return hibernateTemplate.bulkUpdate("delete CommTypePrinterRelate where printerId = ? and commTypeId "+ inClause, params);
	}
	
	/**
	 * 增加关联
	 * @param printerId
	 * @param commTypeIds
	 * @return 增加数目
	 */
	public int addRelate(String printerId, String[] commTypeIds){
		int count = 0;
		for(String commTypeId : commTypeIds){
			if(isRelate(printerId, commTypeId))		//当commTypeId与printerId配对已关联时，不能再重新关联，跳过本次循环
				continue;
			hibernateTemplate.save(new CommTypePrinterRelate(commTypeId, printerId));
			// Counts only links that did not already exist.
			count++;
		}
		return count;
	}
	
	
	/*
	 * 按数组长度拼装成 "in (?, ?, ?)"的形式，元素作为参数传入
	 */
	private String buildInClause(String[] array){
		// An empty array gives an empty string, which getCommTypeList treats as no links.
		if(array.length < 1)
			return "";
		
		// E.g. an array of length 3 gives "in (?, ?, ?)".
		StringBuffer sb = new StringBuffer("in (");
		for(int i = 0; i < array.length; i++){
			sb.append("?");
			if(i < array.length - 1)
				sb.append(", ");
		}
		sb.append(")");
		return sb.toString();
	}
	
}
