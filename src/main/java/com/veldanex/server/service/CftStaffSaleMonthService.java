/*
 * Keeps a running sales amount per staff member and month, held as a decimal string.
 * getSaleByStaffAndMonth reads that amount, and updateMonthSale adds to the matching row or
 * creates one, saving through saveSaleMonth.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.CftStaffSaleMonth;
import com.veldanex.server.po.StaffInfo;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class CftStaffSaleMonthService extends CftBaseService{
	public void saveSaleMonth(CftStaffSaleMonth staffSaleMonth){
		hibernateTemplate.saveOrUpdate(staffSaleMonth);
	}

	// 返回员工在某月的销售额
	public String getSaleByStaffAndMonth(String staffId, String month){
		List<CftStaffSaleMonth> list = hibernateTemplate.find("from CftStaffSaleMonth where staffInfo.id = ? and month = ?", staffId, month);
		// 防止出现重复的数据，如果有反馈重复的数据，要查看影响月度销售额的数据是否重复
		if(list != null && list.size() == 1){
			return list.get(0).getSale();
		}
		// Empty string both when no row matches and when more than one row does.
		return "";
	}
	
	public void updateMonthSale(StaffInfo staffInfo, String month, String totalPrice){
		List<CftStaffSaleMonth> list = hibernateTemplate.find("from CftStaffSaleMonth where staffInfo.id = ? and month = ?", staffInfo.getId(), month);
		CftStaffSaleMonth saleMonth = null;
		// 防止出现重复的数据，如果有反馈重复的数据，要查看影响月度销售额的数据是否重复
		if(list != null && list.size() == 1){
			saleMonth = list.get(0);
			// Decimal addition on the stored string, e.g. "100.50" plus "20" gives "120.50".
			saleMonth.setSale(new BigDecimal(saleMonth.getSale()).add(new BigDecimal(totalPrice)).toString());
		}else{
			// Also reached when two or more rows already match, so a further row is created in
			// that case.
			saleMonth = new CftStaffSaleMonth();
			saleMonth.setMonth(month);
			saleMonth.setSale(totalPrice);
			saleMonth.setStaffInfo(staffInfo);
		}
		saveSaleMonth(saleMonth);
	}
}
