/*
 * Stores incoming online orders as TransLine records keyed by order number and moves them through
 * preparing, delivering and signed states. The OrderVO overload of saveOnlineOrder creates a
 * record or refreshes status and paid amount on the existing live one, and findOnlineOrders lists
 * live online-source records. The prepare, delivery and complete methods change the line, save it
 * through the transaction line service, and then, for online-source lines only, push an OrderVO as
 * a JSON message over the shared websocket client. preparedOnlineReservationOrde only sends its
 * message and saves nothing.
 */
package com.veldanex.server.service;

import com.veldanex.server.message.CftMessageType;
import com.veldanex.server.message.CftOrderSource;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.StaffInfo;
import com.veldanex.server.po.TransLine;
import com.veldanex.server.util.DateUtil;
import com.veldanex.server.util.TransLineUtil;
import com.veldanex.server.websocket.DefaultWebSocketClient;
import com.o2o.messagevo.HeadVO;
import com.o2o.messagevo.MessageConstants;
import com.o2o.messagevo.MessageVO;
import com.o2o.messagevo.OrderVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service("onlineOrderService")
@SuppressWarnings("unchecked")
public class OnlineOrderService extends BaseService {

	/**
	 * Returns the newly built line, or null when a live row with the same order number already
	 * exists and has only been refreshed. Rows whose isDel is '1' are ignored, so a deleted order
	 * number gets a fresh record.
	 */
	public TransLine saveOnlineOrder(OrderVO order) {
		CftProductService productService = ServiceFactory.getInstance()
				.getCftProductService();
		List<TransLine> list = hibernateTemplate
				.find("from TransLine where (isDel is null or isDel != '1') and orderNo = ?",
						order.getOrderNo());
		if (list.size() < 1) {
			TransLine line = new TransLine();
			line.setOrderNo(order.getOrderNo());
			line.setTransCode(CftMessageType.CASHSALE.getTypeCode());
			line.setSelfStatus(TransLineUtil.ONLINE_ORDER_STATUS_CREATE);
			line.setOrderSource(CftOrderSource.online.getTypeCode());
			// 商品ID
			List<Commondity> commList = productService
					.findCommondityByIdArrayUseArrayOrder(order.getCommodityIds()
							.split(";"));
			// Ids of the commodities actually returned are joined with a trailing ';' and null
			// entries are dropped, so a list of ids 3 and 7 is stored as "3;7;".
			StringBuffer commId = new StringBuffer();
			for (Commondity comm : commList) {
				if (comm != null) {
					commId.append(comm.getId()).append(";");
				}
			}
			line.setBuyCommId(commId.toString());
			// 商品数量
			line.setBuyCommCount(order.getCommodityCounts());
			// 设置类型
			line.setOrderType(order.getOrderType());
			// 设置联系人
			line.setContactName(order.getContactName());
			// 设置联系人电话
			line.setContactMobile(order.getContactMobile());
			// 设置联系人地址
			line.setContactAddr(order.getContactAddr());
			// 设置人数
			line.setPeopleNum(order.getPeopleNum());
			// 设置就餐时间
			line.setDiningTime(order.getDiningTime());
			// 设置备注
			line.setDesc(order.getRemark());
			// 交易金额
			line.setTransAmt(new BigDecimal(order.getTotalPrice()));
			// 已经支付
			line.setHavePayAmt(StringUtils.isEmpty(order.getHavePay()) ? BigDecimal.ZERO
					: new BigDecimal(order.getHavePay()));
			// 原价
			line.setOrgPrice(line.getTransAmt());
			// 在线订单创建时间 
			line.setOnlineCreateTime(order.getCreateTime());
			// 交易时间为生成时间
			line.setTransTime(DateUtil
					.getDateFromStringDate(order.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
			// The fixed record status set here is replaced by "0" in completeOnlineOrder, and
			// findOnlineOrders can filter on it.
			line.setStatus("9");
			// The order's own status replaces the create status set earlier, so the stored self
			// status follows the incoming message.
			line.setSelfStatus(order.getStatus());
			hibernateTemplate.saveOrUpdate(line);
			return line;
		} else {
			log.info("订单已存在, 网上订单号: " + order.getOrderNo());
			// Only the first matching live row is refreshed; its items, amounts and contact
			// details are left as they were.
			TransLine line = list.get(0);
			line.setOrderSource(CftOrderSource.online.getTypeCode());
			line.setSelfStatus(order.getStatus());
			// An empty paid amount is stored as zero rather than parsed.
			line.setHavePayAmt(StringUtils.isEmpty(order.getHavePay()) ? BigDecimal.ZERO
					: new BigDecimal(order.getHavePay()));
			hibernateTemplate.saveOrUpdate(line);
			return null;
		}
	}

	/**
	 * An empty condition map returns every live online-source order, newest first. orderNo and
	 * orderStatus are added as positional parameters in the same order as their clauses.
	 */
	public List<TransLine> findOnlineOrders(Map<String, String> conditionMap) {
		String orderNo = conditionMap.get("orderNo");
		String orderStatus = conditionMap.get("orderStatus");
		String startDate = conditionMap.get("startDate");
		String endDate = conditionMap.get("endDate");
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// The source code comes from the enum and is written into the query text; only the
		// optional filters are bound as parameters.
		hql.append("from TransLine where (isDel is null or isDel != '1') and orderSource = '");
		hql.append(CftOrderSource.online.getTypeCode()).append("' ");
		if (StringUtils.isNotEmpty(orderNo)) {
			hql.append("and orderNo = ? ");
			params.add(orderNo);
		}
		if (StringUtils.isNotEmpty(orderStatus)) {
			hql.append("and status = ? ");
			params.add(orderStatus);
		}
		hql.append(" order by transTime DESC");
		return hibernateTemplate.find(hql.toString(), params.toArray());
	}

	@Override
	protected Class getEntityClass() {
		return TransLine.class;
	}

	/**
	 * Inserts the line when no live row has its order number; otherwise only the status is copied
	 * onto the existing row and the passed line's other fields are not stored.
	 */
	public void saveOnlineOrder(TransLine line) {
		List<TransLine> list = hibernateTemplate
				.find("from TransLine where (isDel is null or isDel != '1') and orderNo = ?",
						line.getOrderNo());
		if (list.size() < 1) {
			hibernateTemplate.saveOrUpdate(line);
		} else {
			TransLine transLine = list.get(0);
			transLine.setStatus(line.getStatus());
			hibernateTemplate.saveOrUpdate(transLine);
		}
		
	}

	/**
	 * The line is saved with the staff member and the delivering status before the message is
	 * sent, and the message carries the staff name and mobile along with the order number.
	 */
	public void deliveryOnlineOrder(TransLine transLine, StaffInfo staff) {
		transLine.setStaff(staff);
		transLine.setSelfStatus(TransLineUtil.ONLINE_ORDER_STATUS_DELIVERING);
		ServiceFactory.getInstance().getCftTransLineService().saveOrUpdate(transLine);
		if (CftOrderSource.online.getTypeCode().equals(transLine.getOrderSource())) {
			OrderVO vo = new OrderVO();
			vo.setOrderNo(transLine.getOrderNo());
			vo.setStaffMobile(staff.getMobile());
			vo.setStaffName(staff.getName());
			// The header takes the RCP data source, JSON mode and a message type code; json-lib
			// serialises the OrderVO into the body.
			HeadVO headVO = new HeadVO(MessageConstants.DATA_SOURCE_RCP,
					MessageConstants.DATA_MODE_JSON, "00004");
			MessageVO mvo = new MessageVO(headVO, JSONObject.fromObject(vo)
					.toString());
			DefaultWebSocketClient.getInstance().send(mvo);
		}
	}

	/**
	 * Same save-then-notify order as delivery, but the message holds only the order number and a
	 * different type code.
	 */
	public void prepareOnlineOrder(TransLine transLine) {
		transLine.setSelfStatus(TransLineUtil.ONLINE_ORDER_STATUS_PREPARING);
		ServiceFactory.getInstance().getCftTransLineService().saveOrUpdate(transLine);
		if (CftOrderSource.online.getTypeCode().equals(transLine.getOrderSource())) {
			OrderVO vo = new OrderVO();
			vo.setOrderNo(transLine.getOrderNo());
			HeadVO headVO = new HeadVO(MessageConstants.DATA_SOURCE_RCP,
					MessageConstants.DATA_MODE_JSON, "00003");
			MessageVO mvo = new MessageVO(headVO, JSONObject.fromObject(vo)
					.toString());
			DefaultWebSocketClient.getInstance().send(mvo);
		}
	}
	
	/**
	 * Sends the given status for the order without saving the line or checking its order source.
	 */
	public void preparedOnlineReservationOrde(TransLine transLine, String status){
		OrderVO vo = new OrderVO();
		vo.setOrderNo(transLine.getOrderNo());
		vo.setStatus(status);
		HeadVO headVO = new HeadVO(MessageConstants.DATA_SOURCE_RCP,
				MessageConstants.DATA_MODE_JSON, "00005");
		MessageVO mvo = new MessageVO(headVO, JSONObject.fromObject(vo)
				.toString());
		DefaultWebSocketClient.getInstance().send(mvo);
	}

	/**
	 * Marks the order finished and fully paid: the paid amount is set equal to the transaction
	 * amount, so 58.00 due becomes 58.00 paid.
	 */
	public void completeOnlineOrder(TransLine transLine) {
		transLine.setStatus("0");
		transLine.setSelfStatus(TransLineUtil.ONLINE_ORDER_STATUS_SIGNED);
		transLine.setHavePayAmt(transLine.getTransAmt());
		ServiceFactory.getInstance().getCftTransLineService().saveOrUpdate(transLine);
		if (CftOrderSource.online.getTypeCode().equals(transLine.getOrderSource())) {
			OrderVO vo = new OrderVO();
			vo.setOrderNo(transLine.getOrderNo());
			HeadVO headVO = new HeadVO(MessageConstants.DATA_SOURCE_RCP,
					MessageConstants.DATA_MODE_JSON, "00002");
			MessageVO mvo = new MessageVO(headVO, JSONObject.fromObject(vo)
					.toString());
			DefaultWebSocketClient.getInstance().send(mvo);
		}
	}

}
