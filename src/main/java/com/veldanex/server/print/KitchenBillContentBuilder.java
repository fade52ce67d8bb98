/*
 * Builds the text lines of a kitchen ticket from a parameter map given at construction. The head
 * is a fixed title. The body lists items from the map's "body" entry, optionally filtered to those
 * whose commodity type is linked to a given printer. The foot shows order source, table, waiter
 * and the current time. Each build call reads the map afresh, so the map must be filled before the
 * calls.
 */
package com.veldanex.server.print;

import com.veldanex.server.service.ServiceFactory;
import com.veldanex.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.internal.WorkbenchPlugin;

public class KitchenBillContentBuilder implements IBillContentBuilder{
	private IPreferenceStore store = WorkbenchPlugin.getDefault().getPreferenceStore();
	private Map<String, Object> param;
	
	public KitchenBillContentBuilder(Map<String, Object> param){
		this.param = param;
	}
	
	public String[] buildHead() {
		String head = "后厨小票";
		// The four-character title is left-padded to eight characters, which gives four leading
		// spaces.
		head = StringUtils.leftPad(head, 8, " ");
		return new String[]{head};
	}

	public String[] buildBody() {
		return new String[0];
	}

	public String[] buildBody(String printId) {
		List<String> itemLines = getBodyList4KitchenPrint(printId);
		if(itemLines.size()<1){
			// Returns null, not an empty array, when no item belongs to this printer, so callers
			// must check for null.
			return null;
		}else{
			List<String> bodyList = new ArrayList<String>();
			bodyList.add("商品名称         数量 备注");
			bodyList.addAll(getBodyList4KitchenPrint(printId));
			if(param.get("avoidRemark")!=null){
				bodyList.add(new StringBuilder("忌口: ").append(param.get("avoidRemark")).toString());
			}
			return bodyList.toArray(new String[0]);
		}
	}

	public String[] buildBody(String[] content) {
		List<String> bodyList = new ArrayList<String>();
		bodyList.add("商品名称         数量 备注");
		for(String str: content){
			bodyList.add(str);
		}
		if(param.get("avoidRemark")!=null){
			bodyList.add(new StringBuilder("忌口: ").append(param.get("avoidRemark")).toString());
		}
		return bodyList.toArray(new String[0]);
	}
	
	public String[] buildFoot() {
		List<String> endInfo = new ArrayList<String>();
		endInfo.add(new StringBuilder("订单来源:").append(param.get("orderSource")).toString());
		if(param.get("diningTable")!=null){
			endInfo.add(new StringBuilder("餐桌编号:").append(param.get("diningTable")).toString());
		}
		if(param.get("waiter")!=null){
			endInfo.add(new StringBuilder("服务生:").append(param.get("waiter")).toString());
		}
		endInfo.add(new StringBuilder("受理时间:").append(DateUtil.getDefaultDateFormat(new Date())).toString());
		return endInfo.toArray(new String[0]);
	}

	public List<String> getBodyList4KitchenPrint(String printId){
		@SuppressWarnings("unchecked")
		List<Map<String,String>> body = (List<Map<String,String>>)param.get("body");
		List<String> bodyList = new ArrayList<String>();
		for(Map<String,String> item : body){
			// A null or empty printId turns the filter off, so every item is listed.
			if(StringUtils.isNotEmpty(printId) && !isRelate(printId, item.get("commTypeId"))){
				continue;
			}
			// Pads the name to 17 minus its length: a 4-character name becomes 13 characters, with
			// 9 spaces. Names of 9 or more characters get no padding. The quantity is padded to 5
			// characters, and a missing remark becomes an empty string.
			bodyList.add(new StringBuilder(
					StringUtils.rightPad(item.get("commName"),17-item.get("commName").length(),' ')).
					append(StringUtils.rightPad(item.get("commNum"),5,' ')).
					append(item.get("remark")==null?"":item.get("remark")).toString());
		}
		return bodyList;
	}

	private boolean isRelate(String printerId,String commTypeId){
		return ServiceFactory.getInstance().getCommTypePrinterRelateService().isRelate(printerId, commTypeId);
	}
}
