/*
 * Maps dining-remark codes to dictionary rows through the inherited hibernateTemplate and rebuilds
 * that dictionary from text. The two lookups query by one code or a code list;
 * buildDiningRemarkByDiancaibaoTxnInfo splits a string into codes and joins the names found, while
 * initDiningRemarkInfo parses fixed-width lines, deletes every row, then saves the parsed ones.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.DiningRemarkDic;
import com.veldanex.server.util.CftStringUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;

@Service("cftDicDataService")
public class CftDicDataService extends CftBaseService {
	
	@SuppressWarnings("unchecked")
	public DiningRemarkDic getDiningRemarkByCode(String code){
		String hql = "from DiningRemarkDic where code = :code";
		List<DiningRemarkDic> list = this.hibernateTemplate.findByNamedParam(hql, "code", code);
		// With several rows sharing a code, only the first returned is used; with none, null.
		return (list == null || list.size() == 0) ? null : list.get(0);
	}

	@SuppressWarnings("unchecked")
	public List<DiningRemarkDic> getDiningRemarkByCodeArray(List<String> codeList){
		DetachedCriteria criteria = DetachedCriteria.forClass(DiningRemarkDic.class);
		criteria.add(Restrictions.in("code", codeList));
		return this.hibernateTemplate.findByCriteria(criteria);
	}
	
	public String buildDiningRemarkByDiancaibaoTxnInfo(String content){
		List<String> codeList = CftStringUtil.splitByFixLength(content, 3);
		if(StringUtils.isEmpty(content) || codeList == null || codeList.size() == 0){
			return "";
		}
		
		List<DiningRemarkDic> dicList = getDiningRemarkByCodeArray(codeList);
		StringBuffer remarkSb = new StringBuffer();
		// Unknown codes are dropped and names follow query order, not input order; names A and B
		// give "A;B;" with a trailing separator.
		for(DiningRemarkDic dic : dicList){
			remarkSb.append(dic.getName()).append(";");
		}
		
		return remarkSb.toString();
	}
	
	public void initDiningRemarkInfo(String content){
		List<DiningRemarkDic> list = new ArrayList<DiningRemarkDic>();
		String[] lines = content.split("\n");
		for(String line : lines){
			if(!StringUtils.isEmpty(line.trim())){
				try {
					// A line that fails parsing is printed and skipped, so import continues.
					List<String> data = CftStringUtil.buildArrayByByteLengthParam(line, new int[]{3,16,4}, false);
					list.add(new DiningRemarkDic(data.get(0).trim(),data.get(1).trim(),data.get(2).trim()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		//清空已有的备注字典后重新保存
		this.deleteByHql("delete from DiningRemarkDic");
		// If every line fails, the dictionary is left empty.
		this.hibernateTemplate.saveOrUpdateAll(list);
	}
	
}
