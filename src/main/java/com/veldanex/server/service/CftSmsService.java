/*
 * Sends text messages over a WebSocket client and keeps an outbox of message rows in the database.
 * saveSMS stores one draft row per recipient under a shared batch number and returns their ids.
 * updateSMS later takes those ids back to mark the rows sent. setScheduleSMS attaches a send time,
 * which findScheduledSMS looks for. Paging joins each outbox row to its customer and fills a
 * PageObject with the page and the matching total.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.SMSendBox;
import com.veldanex.server.util.CftConstants;
import com.veldanex.server.util.JSONUtil;
import com.veldanex.server.websocket.DefaultWebSocketClient;
import com.o2o.messagevo.HeadVO;
import com.o2o.messagevo.MessageConstants;
import com.o2o.messagevo.MessageVO;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service("smsService")
public class CftSmsService extends CftBaseService {

	/**
	 * 发送简单短信
	 * @param merId
	 * @param telephone
	 * @param msg
	 * @return
	 */
	public boolean sendSimpleSms(String merId, String telephone, String msg) {
		
		// The three entries become the JSON body of a MessageVO. Its header carries the data
		// source, the JSON mode and a fixed code.
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobiles", telephone);
		map.put("merId", merId);
		map.put("message", msg);
		
		HeadVO headVO = new HeadVO(MessageConstants.DATA_SOURCE_RCP, MessageConstants.DATA_MODE_JSON, "03002");
		MessageVO mvo = new MessageVO(headVO, JSONUtil.vo2text(map));

		// Returns whatever the client from DefaultWebSocketClient.getInstance() reports from send.
		// Nothing is written to the outbox here.
		return DefaultWebSocketClient.getInstance().send(mvo);
	}

	@Override
	public void findPagerResult(final PageObject po, final Object obj) {
		hibernateTemplate.execute(new HibernateCallback<Object>() {

			// The query names two entities and has no select clause, so each list row is an
			// Object[] that holds the outbox row and its customer.
			StringBuffer hql = new StringBuffer(
					" from SMSendBox s, Customer c where 1 = 1 and s.customerId = c.id ");
			StringBuffer sql = new StringBuffer(
					" select count(s.id) as count_ from SMS_SEND_BOX s, CFT_CUSTOMER c where 1 = 1 and s.customer_id = c.id ");
			// 查询条件参数，同时用于列表查询和总数查询
			Map<String, Object> params = new HashMap<String, Object>();

			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {

				if (obj != null) {
					Map<String, String> queryMap = (Map<String, String>) obj;
					if (queryMap != null && queryMap.size() > 0) {
						String name = queryMap.get("name");
						// Name, mobile and content are contains matches; for example, mobile "123"
						// binds "%123%". Status, further down, must match exactly.
						if (StringUtils.isNotEmpty(name)) {
							hql.append(" and c.name like :name");
							sql.append(" and c.name like :name");
							params.put("name", new StringBuilder("%")
									.append(name).append("%").toString());
						}
						String mobile = queryMap.get("mobile");
						if (StringUtils.isNotEmpty(mobile)) {
							hql.append(" and s.mobile like :mobile");
							sql.append(" and s.mobile like :mobile");
							params.put("mobile", new StringBuilder("%")
									.append(mobile).append("%").toString());
						}
						String content = queryMap.get("content");
						if (StringUtils.isNotEmpty(content)) {
							hql.append(" and s.content like :content");
							sql.append(" and s.content like :content");
							params.put("content", new StringBuilder("%")
									.append(content).append("%").toString());
						}
						String status = queryMap.get("status");
						if (StringUtils.isNotEmpty(status)) {
							hql.append(" and s.status = :status");
							sql.append(" and s.status = :status");
							params.put("status", status);
						}
					}
				}

				if (StringUtils.isNotEmpty(po.getOrderBy())
						&& StringUtils.isNotEmpty(po.getOrderMethod())
						&& isColumnOrder(po.getOrderBy(), po.getOrderMethod())) {
					hql.append(" ORDER BY ").append(po.getOrderBy()).append(" ")
							.append(po.getOrderMethod());
				} else {
					hql.append(" ORDER BY s.updateTime desc");
				}

				Query q = session.createQuery(hql.toString());
				for (Map.Entry<String, Object> param : params.entrySet()) {
					q.setParameter(param.getKey(), param.getValue());
				}

				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());

				po.setResult(q.list());

				// 设置查询结果的总数
				Query countQuery = session.createSQLQuery(sql.toString())
						.addScalar("count_", Hibernate.INTEGER);
				for (Map.Entry<String, Object> param : params.entrySet()) {
					countQuery.setParameter(param.getKey(), param.getValue());
				}
				Integer totalSize = (Integer) countQuery.uniqueResult();
				po.setTotalSize(totalSize);
				return null;
			}

		});

	}

	/**
	 * 保存短信,返回ID列表
	 * @param mobiles
	 * @param customerIds
	 * @param content
	 * @return
	 */
	public String saveSMS(String mobiles, String customerIds , String content) {
		// customerIds must hold at least as many ';'-separated entries as mobiles, paired by
		// position. Any extra customer ids are ignored.
		String[] mobileArray = mobiles.split(";");
		String[] customerIdArray = customerIds.split(";");
		String batchNo = getNewBatchNo();
		StringBuffer ids = new StringBuffer();
		for(int i = 0; i < mobileArray.length; i++) {
			SMSendBox sendItem = new SMSendBox();
			sendItem.setCustomerId(customerIdArray[i]);
			sendItem.setMobile(mobileArray[i]);
			sendItem.setBatchNo(batchNo);
			sendItem.setContent(content);
			sendItem.setStatus(CftConstants.SMS_STATUS_DRAFT);
			sendItem.setUpdateTime(new Date());
			
			hibernateTemplate.save(sendItem);
			// The id is read after save, because save assigns it. For mobiles "m1;m2" the result
			// looks like "id1;id2;", with a trailing separator.
			ids.append(sendItem.getId()).append(";");
		}
		return ids.toString();
	}

	/**
	 * 修改短信状态
	 * @param ids
	 */
	public void updateSMS(String ids) {
		for(String id : ids.split(";")) {
			// Empty pieces are skipped, so input such as "a;;b" updates only a and b. Each
			// remaining id must name an existing row.
			if (StringUtils.isNotEmpty(id)) {
				SMSendBox sendItem = hibernateTemplate.get(SMSendBox.class, id);
				sendItem.setStatus(CftConstants.SMS_STATUS_SENT);
				sendItem.setUpdateTime(new Date());
				
				hibernateTemplate.saveOrUpdate(sendItem);
			}
		}
	}

	/**
	 * 设置定时短信
	 * @param id
	 * @param scheduleTime
	 */
	public void setScheduleSMS(String id, Date scheduleTime) {
		// The id must name an existing row. Only the schedule time changes here; the status stays
		// as it was.
		SMSendBox sendItem = hibernateTemplate.get(SMSendBox.class, id);
		sendItem.setScheduleTime(scheduleTime);
		
		hibernateTemplate.saveOrUpdate(sendItem);
	}

	/**
	 * 找出所有已计划的短信
	 * @return
	 */
	public List<SMSendBox> findScheduledSMS() {
		// Returns the rows whose status column holds '0' and that have a schedule time set. No
		// order is given.
		return (List<SMSendBox>) hibernateTemplate.find("from SMSendBox where status = '0'  and scheduleTime is not null ");
	}
	
	/**
	 * 产生一个新的批次号
	 * @return
	 */
	private String getNewBatchNo() {
		// The batch number is the current time in milliseconds as text, and every row of one
		// saveSMS call shares it.
		return String.valueOf(System.currentTimeMillis());
	}

	@Override
	public void remove(Object vo) {
		if(vo instanceof SMSendBox) {
			// The row is reloaded by id before deleting, so an SMSendBox that carries only its id
			// is enough. Other types are ignored.
			hibernateTemplate.delete(hibernateTemplate.get(SMSendBox.class, ((SMSendBox)vo).getId()));
		}
	}
	
}
