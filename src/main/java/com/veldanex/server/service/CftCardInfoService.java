/*
 * Card-number service that lists cards page by page, issues batches of new card numbers,
 * optionally activates them, writes a make-card file, and answers the lookup and delete queries
 * other services use. findPagerResult fills a PageObject with one page of rows and a total count;
 * generateCardNum and virtualCardSave create unactivated Card rows and, when asked, hand each one
 * to the card-activation service with a fresh zero-balance AccountInfo. createMakeCardFile reads
 * back the numbers generateCardNum returned. Query helpers that compare expiry against today
 * format the date as yyyy-MM-dd and compare it as a string against expireDate.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.PageObject;
import com.veldanex.server.message.CftInnerMessage;
import com.veldanex.server.message.CftMessage;
import com.veldanex.server.message.CftMessageType;
import com.veldanex.server.po.AccountInfo;
import com.veldanex.server.po.Card;
import com.veldanex.server.po.CardProduction;
import com.veldanex.server.po.CardType;
import com.veldanex.server.util.CftConstants;
import com.veldanex.server.util.DateUtil;
import com.veldanex.server.util.Des3Util;
import com.veldanex.server.util.MD5Util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

@Service
public class CftCardInfoService extends CftBaseService {

	
	/**
	 * Preference-store key under which createMakeCardFile finds the key used to make each card's
	 * 3DES check value.
	 */
	public static final String P_MAKE_CARD_KEY = "makeCardKey";
	@Override
	@SuppressWarnings("unchecked")
	public void findPagerResult(final PageObject po, final Object obj) {
		super.hibernateTemplate.execute(new HibernateCallback() {

			// Native SQL for the page rows; q.list() returns Object[] rows in this column order,
			// with AMOUNT and REWARDS null for cards that have no matching account row.
			StringBuffer sql = new StringBuffer(
					"select c.ID,c.CARD_NUM,p.NAME,t.NAME as typeName,c.USE_TYPE_ID,c.CARD_STATUS,c.EXPIRE_DATE,c.LAST_UPDATE_DATE,a.AMOUNT,a.REWARDS" +
					" from CFT_CARD_PRODUCTION p,CFT_CARD_TYPE t, CFT_CARD c " +
							"left join CFT_ACCOUNT_INFO a on c.CARD_NUM = a.ACCOUNT_NO where 1=1 and c.PRODUCTION_CODE = p.ID and t.ID = c.MEDIA_TYPE_ID");
			// The count query joins only card and production, which is enough because every filter
			// added below refers only to columns of c or p.
			StringBuffer countSql = new StringBuffer(
				" select count(c.id) as count_ from CFT_CARD c, CFT_CARD_PRODUCTION p where 1 = 1 and c.PRODUCTION_CODE = p.ID ");
			// bound values, shared in the same order by sql and countSql
			List<Object> params = new ArrayList<Object>();

			@Override
			public Object doInHibernate(Session session)
					throws HibernateException, SQLException {
				// Each filter appends the same condition to both queries and one value to params,
				// so positional index i means the same value in both.
				if (obj != null && obj instanceof Card) {
					Card card = (Card) obj;
					if (card != null) {
						String cardNum = card.getCardNum();
						if (StringUtils.isNotEmpty(cardNum)) {
							sql.append(" and c.CARD_NUM like ?");
							countSql.append(" and c.card_Num like ?");
							params.add("%" + cardNum + "%");
						}
						String cardProduct = (card.getCardProduction() != null) ? card.getCardProduction().getId() : "";
						if (StringUtils.isNotEmpty(cardProduct)) {
							sql.append(" and p.ID = ?");
							countSql.append(" and p.ID = ?");
							params.add(cardProduct);
						}

						String cardUseType = card.getUseTypeId();
						if (StringUtils.isNotEmpty(cardUseType)) {
							sql.append(" and c.USE_TYPE_ID = ?");
							countSql.append(" and c.USE_TYPE_ID = ?");
							params.add(cardUseType);
						}
						String signFlag = card.getSignFlag();
						if (StringUtils.isNotEmpty(signFlag)) {
							sql.append(" and c.SIGN_FLAG = ?");
							countSql.append(" and c.SIGN_FLAG = ?");
							params.add(signFlag);
						}
						String status = card.getCardStatus();
						if (StringUtils.isNotEmpty(status)) {
							sql.append(" and c.CARD_STATUS = ?");
							countSql.append(" and c.CARD_STATUS = ?");
							params.add(status);
						}
					}
				}
				// Caller ordering is used only when both parts are set and isColumnOrder accepts
				// them; otherwise the newest updates come first.
				if (StringUtils.isNotEmpty(po.getOrderBy())
						&& StringUtils.isNotEmpty(po.getOrderMethod())
						&& isColumnOrder(po.getOrderBy(), po.getOrderMethod())) {
					sql.append(" ORDER BY ").append(po.getOrderBy()).append(
							" ").append(po.getOrderMethod());
				} else {
					sql.append(" ORDER BY c.LAST_UPDATE_DATE desc");
				}
				Query q = session.createSQLQuery(sql.toString());
				// Parameters bind from index 0 in the order they were appended above.
				for (int i = 0; i < params.size(); i++) {
					q.setParameter(i, params.get(i));
				}
				// Paging applies only to the row query; the count query below counts every match.
				q.setFirstResult(po.calculateFirstRecordIndex());
				q.setMaxResults(po.getPageSize());
				po.setResult(q.list());

				Query countQuery = session.createSQLQuery(
						countSql.toString()).addScalar("count_",
						Hibernate.INTEGER);
				for (int i = 0; i < params.size(); i++) {
					countQuery.setParameter(i, params.get(i));
				}
				// The "count_" alias is registered as a Hibernate INTEGER scalar, so uniqueResult
				// comes back as an Integer.
				Integer totalSize = (Integer) countQuery.uniqueResult();
				po.setTotalSize(totalSize);
				return null;
			}

		});
	}

	public void saveOrUpdate(Card card) {
		hibernateTemplate.saveOrUpdate(card);
	}

	@Override
	public void remove(Object vo) {
		if (vo instanceof Card) {
			// Reloads the card by id so the persistent instance is deleted, then removes the
			// account whose number equals the card number passed in.
			hibernateTemplate.delete(hibernateTemplate.get(Card.class,
					((Card) vo).getId()));
			AccountInfo accountInfo = ServiceFactory.getInstance()
					.getCftAccountService().getAccountInfo(
							((Card) vo).getCardNum());
			if(accountInfo != null){
				hibernateTemplate.delete(accountInfo);
			}
		}

	}
	public void save(Card card) {
			hibernateTemplate.save(card);
	}

	/**
	 * Creates addNum cards for form's production and returns their numbers in creation order; when
	 * defineCardNo is non-null it must hold at least addNum entries, and when cardStatus is true
	 * each card is also sent to the activation service.
	 */
	public String[] generateCardNum(Card form, int seqNumDigit, int addNum,String[] defineCardNo,boolean cardStatus) {
		//	实体对象
		Card card = null;
		CardProduction production = form.getCardProduction();
		StringBuffer cardNum = null;
		String[] makeCard = new String[addNum];
		// Every sequence-built number starts with CARD_BIN followed by the production's
		// cardNumDigit.
		String cardHead = CftConstants.CARD_BIN + production.getCardNumDigit();
		// Highest existing number for this production with the same prefix and total length; max
		// on strings matches numeric order here because the lengths are equal.
		String lastCardNum = (String) hibernateTemplate.find("select max(cardNum) from Card where cardProduction.id = ? and cardNum like ? and length(cardNum) = ?",
				production.getId(), cardHead + "%", seqNumDigit + 6).get(0);
		// Takes the characters between the prefix and the last character (the check digit) as the
		// last sequence number; with no earlier card numbering starts at 1.
		int lastSeqNum = lastCardNum == null ? 0 : Integer.parseInt(lastCardNum.substring(cardHead.length(), seqNumDigit + 5));
		for(int i = 1; i <= addNum; i++){
			//Will generate the ID from the production's sequence
			if(defineCardNo == null) {
				int seqNum = lastSeqNum + i;
				cardNum = new StringBuffer(CftConstants.CARD_BIN);
				cardNum.append(production.getCardNumDigit());
				// The sequence is zero-padded so the number after the prefix is seqNumDigit long,
				// e.g. seqNumDigit 8, cardNumDigit "12", seqNum 42 gives "000042"; leftPad does
				// not shorten a longer value.
				cardNum.append(StringUtils.leftPad(String.valueOf(seqNum), seqNumDigit - production.getCardNumDigit().length(), '0'));
				// Appends one Luhn check digit, so the full length is CARD_BIN's length plus
				// seqNumDigit plus one.
				cardNum.append(doMod10ChkDigit(cardNum.toString()));
			}
			else{ //Will use the given ID
				// Given numbers are used as they are, with no check digit and no prefix check.
				cardNum = new StringBuffer(defineCardNo[i-1]);
			}
			
			card = new Card();
			card.setCardProduction(production);
			card.setAccountNum("0");
			card.setCardNum(cardNum.toString());
			// The card type is loaded by id so the new card refers to a persistent CardType.
			card.setCardType(hibernateTemplate.get(CardType.class, form.getCardType().getId()));
			card.setSignFlag("1");
			card.setUseTypeId(form.getUseTypeId());
			card.setCardStatus(CftConstants.CARDSTATUS_UNACTIVE);
			card.setExpireDate(form.getExpireDate());
			card.setLastUpdateDate(DateUtil.getDefaultDateFormat(new Date()));
			save(card);
			makeCard[i-1] = card.getCardNum();
			// Activation changes status and timestamp on the already saved card, and the CHARGE
			// message carries the hashed initial password.
			if(cardStatus){
				card.setCardStatus(CftConstants.CARDSTATUS_NORMAL);
				card.setLastUpdateDate(DateUtil.getDefaultDateFormat(new Date()));

				CftInnerMessage innerMessage = new CftInnerMessage();
				CftMessage message = new CftMessage();
				message.setPassword(MD5Util.sign(CftConstants.CARD_INITPWD));
				message.setType(CftMessageType.CHARGE); // 激活时自动充值(圈存)动.
				message.setCardNo(card.getCardNum());

				AccountInfo account = new AccountInfo();
				
				account.setAccountNo(card.getCardNum());
				account.setAmount(new BigDecimal("0"));
				account.setDeadLine(card.getExpireDate());
				account.setRewards(0);
				account.setStatus(CftConstants.ACCOUTSTATUS_NORMAL);
				account.setSubjectId("todo");
				account.setCardTransAmt(new BigDecimal("0"));
				account.setCashTransAmt(new BigDecimal("0"));
				account.setTotalTransAmt(new BigDecimal("0"));
				account.setLastUpdateDate(DateUtil.getDefaultDateFormat(new Date()));
				
				innerMessage.setAccountInfo(account);
				innerMessage.setCardInfo(card);
				innerMessage.setMessage(message);
				
				// Card, zero-balance account and message travel together as one CftInnerMessage.
				ServiceFactory.getInstance().getCardActiveService().execute(innerMessage);
				
			}
		}
		
		return makeCard;
	}

	/**
	 * 写入生成卡信息的文件
	 * @param makeCard	卡数据
	 * @param filePath 文件路径
	 * @throws Exception
	 */
	public void createMakeCardFile(String[] makeCard, String filePath)
			throws Exception {
		
		// The 3DES key comes from the workbench preference store, so this method needs the Eclipse
		// workbench to be running.
		IPreferenceStore store = WorkbenchPlugin.getDefault()
				.getPreferenceStore();
		String makeCardKey = store.getString(P_MAKE_CARD_KEY);
		
		SysParamService sysParamService = ServiceFactory.getInstance()
			.getSysParamService();
		
		String merchantNo = sysParamService.getMerchantNo();
		
		StringBuffer content = new StringBuffer();
		
		for (String cardNo : makeCard) {
			// Each number must match exactly one card, since getCardByNum returns null for none or
			// several.
			Card card = getCardByNum(cardNo);
			String key = null;
			// With no key configured, key stays null and the line's last field is written as the
			// text "null".
			if (StringUtils.isNotEmpty(makeCardKey)) {
				// Encrypts merchant number plus card number; the key is left-padded with '0' to 24
				// characters, the triple-DES key length, and the ciphertext is written as hex.
				byte[] byteTemp = Des3Util.encrypt((merchantNo + cardNo).getBytes(), StringUtils.leftPad(makeCardKey, 24,"0").getBytes());
				key = Des3Util.byte2HexString(byteTemp);
			}
			// One line per card, pipe-separated: number, production name, card type name, check
			// value, ended by CRLF.
			content.append(card.getCardNum()).append("|").append(card.getCardProduction().getName())
			.append("|").append(card.getCardType().getName()).append("|").append(key).append("\r\n");
		}
		
		// Always writes makeCard.txt inside the directory filePath, replacing any earlier file of
		// that name.
		BufferedWriter writer = new BufferedWriter(
				new FileWriter(new File(filePath, "makeCard.txt")));
		writer.write(content.toString());
		writer.flush();
		writer.close();
	}

	/**
	 * Counts by loading every Card and taking the list size; an empty result gives 0.
	 */
	public int getTotalCardCount() {
		List list = hibernateTemplate.find("from Card");

		int count = 0;
		if (list != null && list.size() > 0) {
			count = list.size();
		}

		return count;
	}

	public int getTotalCardCountByProduction(String production) {
		List list = hibernateTemplate.find("from Card where cardProduction.id = ?",
						production);

		int count = 0;
		if (list != null && list.size() > 0) {
			count = list.size();
		}

		return count;
	}

	public int getTotalCardCountByCardType(String cardType) {
		List list = hibernateTemplate.find("from Card where cardType.id = ?",
						cardType);

		int count = 0;
		if (list != null && list.size() > 0) {
			count = list.size();
		}

		return count;
	}
	
	@SuppressWarnings("unchecked")
	public Card getCardByNum(String cardNum) {
		List<Card> list = hibernateTemplate.find(
				"from Card where cardNum = ?", cardNum);
		
		// Returns null both when no card matches and when several do.
		return (list != null && list.size() == 1) ? list.get(0) : null;
	}
	
	/**
	 * Luhn check digit for cardNum, which must hold only ASCII digits. From the rightmost digit
	 * leftwards, every other digit is doubled (digit sums if 10 or more) and the rest are added
	 * unchanged; the result is (10 - sum % 10) % 10. Example: "7992739871" gives doubled 2+7+6+4+9
	 * = 28 and plain 39, sum 67, digit 3.
	 */
	private String doMod10ChkDigit(String cardNum) {
		int chksum = 0;
		int number = 0;
		int count = 0;
		byte[] card = cardNum.getBytes();
		for (count = card.length - 1; count >= 0; count -= 2) {
			/* 对下标为偶数（最后一位下标为0）的所有值乘2后相加 */
			number = (card[count] - '0') << 1;
			// A doubled value of 10 to 18 adds its digit sum, which is number % 10 + 1, e.g. 16
			// adds 7.
			if (number >= 10)
				chksum += number % 10 + 1;
			else
				chksum += number;
			// Stops when an odd-length number has no digit left of the last doubled one.
			if (count - 1 < 0)
				break;
			/* 奇数位的值相加 */
			chksum += card[count - 1] - '0';
		}
		if ((chksum % 10) != 0) {
			chksum = ((chksum / 10) + 1) * 10 - chksum;
		} else {
			chksum = 0;
		}
		return Integer.toString(chksum);
	}

	@SuppressWarnings("unchecked")
	public List<String> getAllCardNo(Map<String, String> map, int rowNumber) {
		// Opens its own session rather than the template's and closes it after reading the list.
		Session session = this.hibernateTemplate.getSessionFactory().openSession();
		StringBuffer hql = new StringBuffer(
				"select cardNum from Card where 1=1 ");
		List<Object> params = new ArrayList<Object>();
		if (map != null && map.size() > 0) {
			String cardType = map.get("cardType");
			if (StringUtils.isNotEmpty(cardType)) {
				hql.append(" and cardType.name = ?");
				params.add(cardType);
			}
			String cardTypeCode = map.get("cardTypeCode");
			if (StringUtils.isNotEmpty(cardTypeCode)) {
				hql.append(" and cardType.code = ?");
				params.add(cardTypeCode);
			}
			String cardNum = map.get("cardNum");
			if (StringUtils.isNotEmpty(cardNum)) {
				hql.append(" and cardNum like ?");
				params.add("%" + cardNum + "%");
			}

			String status = map.get("status");
			if (StringUtils.isNotEmpty(status)) {
				hql.append(" and cardStatus = ?");
				params.add(status);
			}

			String signFlag = map.get("signFlag");
			if (StringUtils.isNotEmpty(signFlag)) {
				hql.append(" and signFlag = ?");
				params.add(signFlag);
			}
			String customerId = map.get("customerId");
			if(StringUtils.isNotEmpty(customerId)){
			    // customerId "0" keeps cards that have a customer id and "1" keeps cards without
			    // one; other values add no condition.
			    if("0".equals(customerId)) {
                    hql.append(" and Length(customerId) > 0");
			    }
			    if("1".equals(customerId)) {
                    hql.append(" and (Length(customerId) = 0 or customerId is null)");
			    }
			}
			String expireDate = map.get("expireDate");
			// Only the presence of expireDate matters: its value is ignored and cards expiring
			// before today are left out.
			if(StringUtils.isNotEmpty(expireDate)){
				//添加有效期的判断
				hql.append(" and expireDate >= '").append(new SimpleDateFormat("yyyy-MM-dd").format(new Date())).append("'");
			}
			
		}
		hql.append(" order by cardNum");
		Query query = session.createQuery(hql.toString());
		for (int i = 0; i < params.size(); i++) {
			query.setParameter(i, params.get(i));
		}
		// rowNumber 0 means no limit on the number of rows.
		if (rowNumber != 0) {
			query.setMaxResults(rowNumber);
		}
		List<String> cardNoList = query.list();
		session.close();
		return cardNoList;
	}

	@SuppressWarnings("unchecked")
	public List<String> getCanRewardSaleCardNo() {
		// Status '0' cards that have not expired, in card-number order.
		return this.hibernateTemplate.find("select cardNum from Card where cardStatus = '0' and expireDate >= '" + 
		new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "'" +
				" order by cardNum");
	}

	@SuppressWarnings("unchecked")
	public List<String> getConsumeCardNo() {
		return this.hibernateTemplate.find("select cardNum from Card where useTypeId = '1' " +
				"order by cardNum");
	}

	@SuppressWarnings("unchecked")
	public List<String> getConsumeNormolCardNo(String cardNo) {
		// Like getCanRewardSaleCardNo but also use type '1', and cardNo matches as a prefix.
		return this.hibernateTemplate.find("select cardNum from Card where useTypeId = '1' " +
				"and cardStatus = '0' and expireDate >= '" +
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "'"+ " and cardNum like ?" +
				" order by cardNum", cardNo + "%");
	}

	@SuppressWarnings("unchecked")
	public List<String> getCanChargeCardNo(String cardNo, int rowNumber) {
		Session session = this.hibernateTemplate.getSessionFactory().openSession();
		// Needs an AccountInfo row with the same number, and unlike getConsumeNormolCardNo matches
		// cardNo anywhere in the number.
		StringBuffer hql = new StringBuffer("select c.cardNum from Card c, AccountInfo a where "+
				"c.cardNum = a.accountNo and c.cardStatus = '0' and c.expireDate >= '" +
				new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "'"+ " and c.cardNum like ?" +
				" order by c.cardNum");
		Query q = session.createQuery(hql.toString());
		q.setParameter(0, "%" + cardNo + "%");
		if (rowNumber != 0) {
			q.setMaxResults(rowNumber);
		}
		List<String> cardNoList = q.list();
		session.close();
		return cardNoList;
	}
	
	/**
	 * 获取所有可以进行消费的卡
	 * @param queryValue
	 */
	@SuppressWarnings("unchecked")
	public List<String> getConsumeCardNoByQueryValue(String queryValue){
		return this.hibernateTemplate.find("select cardNum from Card where cardNum like ?" +
				" and useTypeId = '" + "1" + "'" +
				" order by cardNum", queryValue + "%");
	}
	
	/**
	 * 对目前卡表中的卡密码，进行相应的MD5加密
	 */
	@SuppressWarnings("unchecked")
	public void cardPwdMD5() {
		// If any password is already 32 characters long, the table counts as converted and nothing
		// changes; this stops a second run from hashing existing hashes.
		String lengIs32Sql = "from Card where length(cardPwd) = 32";
		List<Card> lengthList = hibernateTemplate.find(lengIs32Sql);
		if(lengthList != null && lengthList.size() > 0) {
			return;
		}
		
		String hql = "from Card ";
		List<Card> cardList = hibernateTemplate.find(hql);
		
		for (Card card : cardList) {
			String pwd = card.getCardPwd();
			card.setCardPwd(MD5Util.sign(pwd));
			hibernateTemplate.saveOrUpdate(card);
		}
		
	}

	@SuppressWarnings("unchecked")
	public List<Card> getCardByNumList(List<String> cardNoList) {
		DetachedCriteria criteria = DetachedCriteria.forClass(Card.class);
		// Fetches every card whose number is in cardNoList.
		criteria.add(Restrictions.in("cardNum", cardNoList));
		return hibernateTemplate.findByCriteria(criteria);
	}

	/**
	 * Same creation and optional activation as generateCardNum, but the numbers come from
	 * cardNoList and are saved as given.
	 */
	public void virtualCardSave(List<String> cardNoList, Card cardForm, boolean autoActive) {
		Card card = null;
		//	实体对象
		for(String cardNo : cardNoList){
			card = new Card();
			card.setCardProduction(cardForm.getCardProduction());
			card.setAccountNum("0");
			card.setCardNum(cardNo);
			card.setCardType(hibernateTemplate.get(CardType.class, cardForm.getCardType().getId()));
			card.setSignFlag("1");
			card.setUseTypeId(cardForm.getUseTypeId());
			card.setCardStatus(CftConstants.CARDSTATUS_UNACTIVE);
			card.setExpireDate(cardForm.getExpireDate());
			card.setLastUpdateDate(DateUtil.getDefaultDateFormat(new Date()));
			save(card);
			if(autoActive) {
				card.setCardStatus(CftConstants.CARDSTATUS_NORMAL);
				card.setLastUpdateDate(DateUtil.getDefaultDateFormat(new Date()));
				
				CftInnerMessage innerMessage = new CftInnerMessage();
				CftMessage message = new CftMessage();
				message.setPassword(MD5Util.sign(CftConstants.CARD_INITPWD));
				message.setType(CftMessageType.CHARGE); // 激活时自动充值(圈存)动.
				message.setCardNo(card.getCardNum());

				AccountInfo account = new AccountInfo();
				
				account.setAccountNo(card.getCardNum());
				account.setAmount(new BigDecimal("0"));
				account.setDeadLine(card.getExpireDate());
				account.setRewards(0);
				account.setStatus(CftConstants.ACCOUTSTATUS_NORMAL);
				account.setSubjectId("todo");
				account.setCardTransAmt(new BigDecimal("0"));
				account.setCashTransAmt(new BigDecimal("0"));
				account.setTotalTransAmt(new BigDecimal("0"));
				account.setLastUpdateDate(DateUtil.getDefaultDateFormat(new Date()));
				
				innerMessage.setAccountInfo(account);
				innerMessage.setCardInfo(card);
				innerMessage.setMessage(message);
				
				ServiceFactory.getInstance().getCardActiveService().execute(innerMessage);
			}
		}
		
	}
	//通过CardNum删除卡
	public void deleteByCardNum(final String cardNum) {
		hibernateTemplate.execute(new HibernateCallback() {
			 @Override
			 public Object doInHibernate(Session session) throws HibernateException, SQLException {
				 // Bulk HQL delete by number, run directly in the session without loading the
				 // card; no account row is removed here.
				 String delHql = "delete Card where CARD_NUM = ?";
				 Query query = session.createQuery(delHql);
				 query.setParameter(0, cardNum);
				 query.executeUpdate();
				 return null;
			 }
			});
	}

	public void deleteAll(){
		// Deletes only cards that no Customer refers to through its card.
		String hql = "delete from Card card where card.id not in " +
				"(select customer.card.id from Customer customer where customer.card is not null)";
		deleteByHql(hql);
	}
}
