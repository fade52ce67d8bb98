/*
 * Stores and looks up table reservations by id, by transaction line id, or by the initial status.
 * Reservations arriving from online orders are created in the initial status, copying contact,
 * party size, table and dining details from the order. They are created only when the lookup by
 * transaction line finds none.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.ReservationInfo;
import com.veldanex.server.po.TransLine;
import com.veldanex.server.util.CftConstants;
import com.veldanex.server.util.DateUtil;
import com.o2o.messagevo.OrderVO;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Service;

@Service("reservationService")
public class CftReservationService extends CftBaseService{

	/**
	 * 保存或更新预订信息
	 * 
	 * @param ri
	 */
	public void save(ReservationInfo ri) {
        hibernateTemplate.saveOrUpdate(ri);
	}
	
	/**
	 * 根据transLineId查找预订信息
	 * 
	 * @param transLineId
	 */
	@SuppressWarnings("unchecked")
	public ReservationInfo getReservationInfoByTransLineId(String transLineId){
		DetachedCriteria criteria = DetachedCriteria.forClass(ReservationInfo.class); 
		criteria.add(Restrictions.eq("transLineId", transLineId));
		List<ReservationInfo> infoList = hibernateTemplate.findByCriteria(criteria);
		// A reservation is returned only when exactly one row matches; none or several both give
		// null.
		if(infoList != null && infoList.size() == 1){
			return infoList.get(0);
		}
		return null;
	}
	
	/**
	 * 根据状态0查询预定
	 */
	@SuppressWarnings("unchecked")
	public List<ReservationInfo> findAllInitData() {
		DetachedCriteria criteria = DetachedCriteria.forClass(ReservationInfo.class); 
		// Returns every reservation still in the initial status, the same status that new online
		// reservations are saved with.
		criteria.add(Restrictions.eq("status", CftConstants.RESERVATION_INFO_STATUS_INIT));
		return (List<ReservationInfo>) hibernateTemplate.findByCriteria(criteria);
	}
	
	/**
	 * 保存预订信息
	 * 
	 * @param orderVO
	 * @param transLine
	 */
	public void saveReservationInfoFromOnline(OrderVO orderVO, TransLine transLine){
		// A null transLine, or a lookup that returns a reservation for it, leaves everything
		// unchanged, so calling again for the same line does not add a second one.
		if(transLine != null && getReservationInfoByTransLineId(transLine.getId()) == null){
			ReservationInfo ri = new ReservationInfo();
			ri.setPeopleNum(orderVO.getPeopleNum());
			ri.setPeopleName(orderVO.getContactName());
			ri.setPeopleTel(orderVO.getContactMobile());
			ri.setTableCondition(orderVO.getTableCondition());
			// Both times are converted by DateUtil.getDefaultDate from the values carried by the
			// order.
			ri.setDiningTime(DateUtil.getDefaultDate(orderVO.getDiningTime()));
			ri.setCreateTime(DateUtil.getDefaultDate(orderVO.getCreateTime()));
			ri.setTransLineId(transLine.getId());
			ri.setStatus(CftConstants.RESERVATION_INFO_STATUS_INIT);
			save(ri);
		}
	}
	
	/**
	 * 根据id查找预订信息
	 * 
	 * @param reservationId
	 */
	public ReservationInfo getById(String reservationId){
		return hibernateTemplate.get(ReservationInfo.class, reservationId);
	}


}
