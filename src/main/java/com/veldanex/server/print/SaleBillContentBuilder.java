/*
 * Builds sale receipt lines. The head is the title from the preference store. The body joins the
 * current time, sale type, optional table and a rule line with the caller's table header, item
 * lines and totals from the parameter map. The foot shows a thanks line and the company, address
 * and hot-line settings from the store.
 */
package com.veldanex.server.print;

import com.veldanex.server.preference.PreferenceConstants;
import com.veldanex.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.internal.WorkbenchPlugin;

public class SaleBillContentBuilder implements IBillContentBuilder{
	private IPreferenceStore store = WorkbenchPlugin.getDefault().getPreferenceStore();
	private Map<String, Object> param;
	
	public SaleBillContentBuilder(Map<String, Object> param){
		this.param = param;
	}
	
	public String[] buildHead() {
		String head = store.getString(PreferenceConstants.P_STRING_TITLE);
		// A title shorter than eight characters is left-padded to eight; longer titles are
		// unchanged.
		head = StringUtils.leftPad(head, 8, " ");
		return new String[]{head};
	}

	@SuppressWarnings("unchecked")
	public String[] buildBody() {
		List<String> dataList = new ArrayList<String>();;
		List<String> orderInfo = new ArrayList<String>();
		orderInfo.add(new StringBuilder("交易时间:").append(DateUtil.getDefaultDateFormat(new Date())).toString());
		orderInfo.add(new StringBuilder("交易类型:").append(param.get("saleType")).toString());
		if(param.get("diningTable")!=null){
			orderInfo.add(new StringBuilder("餐桌编号:").append(param.get("diningTable")).toString());
		}
		orderInfo.add("==============================");
		dataList.addAll(orderInfo);
		dataList.add(new StringBuilder().append(param.get("tableHead")).toString());
		// The "body" and "total" entries must be collections of strings; the unchecked casts
		// accept them as given.
		dataList.addAll((Collection<? extends String>) param.get("body"));
		dataList.addAll((Collection<? extends String>) param.get("total"));
		return dataList.toArray(new String[0]);
	}

	public String[] buildFoot() {
		List<String> endInfo = new ArrayList<String>();
		String company =  store.getString(PreferenceConstants.P_STRING_COMPANY);
		String address =  store.getString(PreferenceConstants.P_STRING_ADDRESS);
		String hotLine =  store.getString(PreferenceConstants.P_STRING_HOT_LINE);
		int totalCharCount = 36;
		String thanks = "谢谢惠顾！";
		// Centres the thanks over 36 characters: (36 - 5) / 2 = 15, so ten spaces come before the
		// five characters.
		endInfo.add(StringUtils.leftPad(thanks, (totalCharCount - thanks.length()) / 2," "));
		endInfo.add(new StringBuilder("公司名称：").append(company).toString());
		// Addresses over 12 characters are split: the first 12 follow the label and the rest go on
		// a line of their own.
		if(address.length()>12){
			endInfo.add(new StringBuilder("地址：").append(address.substring(0, 12)).toString());
			endInfo.add(address.substring(12));
		}else{
			endInfo.add(new StringBuilder("地址：").append(address).toString());
		}
		endInfo.add(new StringBuilder("服务热线：").append(hotLine).toString());
		return endInfo.toArray(new String[0]);
	}

}
