/*
 * Seeds an empty database with a full set of sample and reference rows: staff roles and staff,
 * operators, GUI modules and functions, access roles and their links, commodities with stock, card
 * types, customers, reward and discount rules, plans, card products, cards, accounts, commission
 * plans and system parameters. fillData is the only public entry point and calls the private fill
 * methods in a fixed order. That order matters because later steps consume what earlier ones
 * return (arrays or lists of saved entities, or generated ids) or query rows that earlier steps
 * have already saved. Every row is written through the inherited hibernateTemplate, except one
 * depository row inserted by native SQL. Card numbers are built from constants plus a product
 * digit string and end with a Luhn check digit computed by doMod10ChkDigit.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.AccountInfo;
import com.veldanex.server.po.CallPlanRule;
import com.veldanex.server.po.Card;
import com.veldanex.server.po.CardProduction;
import com.veldanex.server.po.CardType;
import com.veldanex.server.po.CommissionPlan;
import com.veldanex.server.po.CommissionPlanRuleByLevel;
import com.veldanex.server.po.CommissionPlanRuleByPrice;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.CommondityType;
import com.veldanex.server.po.Customer;
import com.veldanex.server.po.DepositoryInfo;
import com.veldanex.server.po.DepositoryProductInfo;
import com.veldanex.server.po.DiscountRule;
import com.veldanex.server.po.FuncModule;
import com.veldanex.server.po.Function;
import com.veldanex.server.po.Operator;
import com.veldanex.server.po.OperatorRole;
import com.veldanex.server.po.Plan;
import com.veldanex.server.po.RewardRule;
import com.veldanex.server.po.Role;
import com.veldanex.server.po.RoleFunction;
import com.veldanex.server.po.Shop;
import com.veldanex.server.po.StaffInfo;
import com.veldanex.server.po.StaffRole;
import com.veldanex.server.po.SubjectInfo;
import com.veldanex.server.po.SysParam;
import com.veldanex.server.po.TransLine;
import com.veldanex.server.util.CftConstants;
import com.veldanex.server.util.DateUtil;
import com.veldanex.server.util.MD5Util;
import com.veldanex.server.util.PinYinUtil;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.stereotype.Service;

/**
 * Holds no state of its own; log and hibernateTemplate are inherited. Each call to fillData builds
 * new objects and saves them.
 */
@Service
public class DataCreator extends BaseService{
	/**
	 * Reading the steps top to bottom shows the dependencies. Staff need staff roles, and
	 * operators need staff. Functions query modules. Role and operator links query functions,
	 * roles and operators. Stock needs commodities. Plans need rule ids, card products need plans,
	 * cards need products and card types, and accounts need card numbers. Moving a step above one
	 * it depends on breaks either an argument or a query.
	 */
	public void fillData() {
		log.info("开始创建数据");
		// The three staff roles are used twice: once to give each staff member a level here, and
		// again at the end for the commission-by-level rules.
		StaffRole[] roleArray = fillStaffRoleInfo(); 
		List<StaffInfo> staffInfoList = fillStaffInfo(roleArray);
		// Creates one operator per staff row, matched by list position.
		fillOperator(staffInfoList);
		fillModule();
		// fillFunctionForGUI finds each module by moduleIndex and calls get(0), so the modules
		// must already be saved or that call throws.
		fillFunctionForGUI();
		fillRole();
		// Both link steps read back rows through HQL, so they must run after fillRole,
		// fillFunctionForGUI and fillOperator have saved their rows.
		fillRoleFunction();
		fillOperatorRole();
		List<Commondity> commList = fillCommondityAndTypeInfo();
		fillDepositoryInfo(commList);

		CardType[] cardTypeArray = fillCardType();
		fillCustomer();
		String[] rewardIdArray = fillRewardPlan();
		String[] discountIdArray = fillDiscountPlan();
		// Reward and discount ids are paired by position: plan i gets rewardIdArray[i] and
		// discountIdArray[i].
		Plan[] planArray = fillPlan(rewardIdArray,discountIdArray);
		
		CardProduction[] prodArray = fillCardProduction(planArray);
		// Each card takes its product's digit string into its number, and the returned numbers are
		// reused below as account numbers.
		String[] cardNo = fillCard(prodArray, cardTypeArray);
		
		fillAccountInfo(cardNo);
		CommissionPlan[] tcPlanArray = fillCommissionPlan();
		// The by-level rules use plan index 0 and the by-price rule uses index 1, which matches
		// the order in which fillCommissionPlan creates them.
		fillCommissionByLevel(tcPlanArray[0], roleArray);
		fillCommissionByPrice(tcPlanArray[1]);
		fillSysParam();
	}

	private void fillModule() {
		log.info("fille CFT_FUNC_MODULE：");
		// Saves fifteen modules with moduleIndex 1 to 15; fillFunctionForGUI finds each one by
		// that index. Only module 1 is saved with isDel "1"; the rest use "0".
		FuncModule funcModule1 = new FuncModule();
		funcModule1.setModuleName("商铺管理");
		funcModule1.setModuleIndex(1);
		funcModule1.setIsDel("1");
		hibernateTemplate.save(funcModule1);
		
		FuncModule funcModule2 = new FuncModule();
		funcModule2.setModuleIndex(2);
		funcModule2.setModuleName("权限管理");
		funcModule2.setIsDel("0");
		hibernateTemplate.save(funcModule2);
		
		FuncModule funcModule3 = new FuncModule();
		funcModule3.setModuleIndex(3);
		funcModule3.setModuleName("账户管理");
		funcModule3.setIsDel("0");
		hibernateTemplate.save(funcModule3);
		
		FuncModule funcModule4 = new FuncModule();
		funcModule4.setModuleIndex(4);
		funcModule4.setModuleName("交易管理");
		funcModule4.setIsDel("0");
		hibernateTemplate.save(funcModule4);
		
		FuncModule funcModule5 = new FuncModule();
		funcModule5.setModuleIndex(5);
		funcModule5.setModuleName("卡管理");
		funcModule5.setIsDel("0");
		hibernateTemplate.save(funcModule5);
		
		FuncModule funcModule6 = new FuncModule();
		funcModule6.setModuleIndex(6);
		funcModule6.setModuleName("持卡人管理");
		funcModule6.setIsDel("0");
		hibernateTemplate.save(funcModule6);
		
		FuncModule funcModule7 = new FuncModule();
		funcModule7.setModuleIndex(7);
		funcModule7.setModuleName("商品管理");
		funcModule7.setIsDel("0");
		hibernateTemplate.save(funcModule7);
		
		FuncModule funcModule8 = new FuncModule();
		funcModule8.setModuleIndex(8);
		funcModule8.setModuleName("交易明细");
		funcModule8.setIsDel("0");
		hibernateTemplate.save(funcModule8);
		
		FuncModule funcModule9 = new FuncModule();
		funcModule9.setModuleIndex(9);
		funcModule9.setModuleName("统计管理");
		funcModule9.setIsDel("0");
		hibernateTemplate.save(funcModule9);
		
		FuncModule funcModule10 = new FuncModule();
		funcModule10.setModuleIndex(10);
		funcModule10.setModuleName("员工管理");
		funcModule10.setIsDel("0");
		hibernateTemplate.save(funcModule10);
		
		FuncModule funcModule11 = new FuncModule();
		funcModule11.setModuleIndex(11);
		funcModule11.setModuleName("退出系统");
		funcModule11.setIsDel("0");
		hibernateTemplate.save(funcModule11);
		
		FuncModule funcModule12 = new FuncModule();
		funcModule12.setModuleIndex(12);
		funcModule12.setModuleName("仓储管理");
		funcModule12.setIsDel("0");
		hibernateTemplate.save(funcModule12);
		
		FuncModule funcModule13 = new FuncModule();
		funcModule13.setModuleIndex(13);
		funcModule13.setModuleName("数据备份还原");
		funcModule13.setIsDel("0");
		hibernateTemplate.save(funcModule13);
		
		FuncModule funcModule14 = new FuncModule();
		funcModule14.setModuleIndex(14);
		funcModule14.setModuleName("交接班");
		funcModule14.setIsDel("0");
		hibernateTemplate.save(funcModule14);
		
		FuncModule funcModule15 = new FuncModule();
		funcModule15.setModuleIndex(15);
		funcModule15.setModuleName("数据同步");
		funcModule15.setIsDel("0");
		hibernateTemplate.save(funcModule15);
	}

	private Plan[] fillPlan(String[] rewardIdArray, String[] discountIdArray) {
		log.info("fill CFT_PLAN: ");
		// The array size comes from the reward ids. discountIdArray must have at least as many
		// entries, or indexing it at i throws ArrayIndexOutOfBoundsException.
		Plan[] planArray = new Plan[rewardIdArray.length];
		for(int i=0;i<rewardIdArray.length;i++) {
			Plan plan = new Plan();
			plan.setName("方案"+i);
			// The ids were set on the rule entities when they were saved, so get reloads those
			// same rules. For example, i = 1 gives plan "方案1" with the second reward rule and the
			// second discount rule.
			plan.setRewardRule(hibernateTemplate.get(RewardRule.class, rewardIdArray[i]));
			plan.setDiscountRule(hibernateTemplate.get(DiscountRule.class, discountIdArray[i]));
			// 获取系统当前时间
			plan.setCreateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			hibernateTemplate.save(plan);
			
			planArray[i] = plan;
		}
		return planArray;
	}	
	
	private void fillCallPlanRule() {
		log.info("fillCallPlanRule: ");
		
		// Saves fifty rules with explicit string ids "0" to "49". Each plan field is a fixed
		// prefix with i appended; for example, i = 12 gives shopIdPlan "0000012" and trigerAmtPlan
		// "1111112". The priority fields are fixed at "1" to "5", and every flag is "1".
		for(int i=0;i<50;i++) {
			CallPlanRule callPlanRule = new CallPlanRule();

			callPlanRule.setId(i+"");
			callPlanRule.setShopIdPlan("00000"+i);
			callPlanRule.setShopIdPri("1");
			callPlanRule.setTrigerAmtPlan("11111"+i);
			callPlanRule.setTrigerAmtPri("2");
			callPlanRule.setTransNumPlan("22222"+i);
			callPlanRule.setTransNumPri("3");
			callPlanRule.setCommondityPlan("33333"+i);
			callPlanRule.setCommondityPri("4");
			callPlanRule.setClientPlan("44444"+i);
			callPlanRule.setClientPri("5");
			callPlanRule.setShopIdFlag("1");
			callPlanRule.setTrigerAmtFlag("1");
			callPlanRule.setTransNumFlag("1");
			callPlanRule.setCommondityFlag("1");
			callPlanRule.setClientFlag("1");		

			hibernateTemplate.save(callPlanRule);
		}
	}
	
	private void fillOperator(List<StaffInfo> staffInfoList) {
		log.info("fill CFT_OPERATOR: ");
		
		for(int i=0;i<staffInfoList.size();i++) {
			Operator operator = new Operator();
			// Row 0 gets user id and password "admin". Every other row appends its index, so three
			// staff rows give admin, admin1 and admin2, each with a password equal to its id. An
			// empty list saves no operators, and fillOperatorRole then links nothing.
			if( i == 0 ) {
				operator.setUserId("admin");
				operator.setPwd("admin");
				operator.setStaffInfo(staffInfoList.get(0));
			}else {
				operator.setUserId("admin"+i);
				operator.setPwd("admin"+i);
				operator.setStaffInfo(staffInfoList.get(i));
			}
			operator.setCreateTime(new Date());
			hibernateTemplate.save(operator);
		}
	}

	private List<Commondity> fillCommondityAndTypeInfo() {
		log.info("fill CFT_COMMONDITY, CFT_COMMONDITY_TYPE: ");
		// typeArray and commArry are parallel: row i of commArry lists the commodities of
		// typeArray[i]. That gives 4 types with 2 items each, 8 commodities in total.
		String[] typeArray = new String[]{ "素菜分类","荤菜分类","主食分类","汤分类"};
		String[][] commArry = new String[][]{{"西红柿炒鸡蛋","西芹百合"},{"鱼香肉丝","宫保鸡丁"},{"馒头","米饭"},{"鸡蛋汤","疙瘩汤"}};
		List<Commondity> commList = new ArrayList<Commondity>();
		for(int i=0;i<typeArray.length;i++) {
			CommondityType type = fillCommondityType(typeArray[i]);
			// Commodities are returned grouped by type, in the order of typeArray.
			commList.addAll(fillCommondity(type,commArry[i]));
		}
		
		return commList;
	}

	private void fillDepositoryInfo(final List<Commondity> commList) {
		log.info("fill CFT_DEPOSITORY_INFO:");
		// Inserts the depository row with native SQL inside a HibernateCallback, so the mapped
		// entity is not used for this row. Address, phone and contact are empty strings.
		hibernateTemplate.execute(new HibernateCallback() {
			public Object doInHibernate(Session session) throws HibernateException, SQLException {
				String sql = "insert into CFT_DEPOSITORY_INFO (ID,DEPOSITORY_NAME,ADDRESS,PHONE,CONTACT) " +
						" values ('d56bfd94-4842-102e-80cc-00237da2','门店','','','')";
				session.createSQLQuery(sql).executeUpdate();
				return null;				
			}
		});
		
		// Reloads depositories through HQL to get a mapped entity and uses the first result. If
		// the query returns no rows, get(0) throws IndexOutOfBoundsException.
		List<DepositoryInfo> depositoryList = hibernateTemplate.find(" from DepositoryInfo");
		DepositoryInfo depository = depositoryList.get(0);
		for(Commondity comm : commList) {
			DepositoryProductInfo dpInfo = new DepositoryProductInfo();
			dpInfo.setCommondity(comm);
			// The stock count copies the commodity's num string, so each stock row holds 10 or 20,
			// depending on the commodity's position within its type.
			dpInfo.setCommNum(comm.getNum());
			dpInfo.setDepositoryInfo(depository);
			hibernateTemplate.save(dpInfo);
		}
	}
	
	private CommondityType fillCommondityType(String typeName) {
		CommondityType type = null;
		
		// An empty parTypeId together with level 1 saves each type as a top-level type.
		type = new CommondityType();
		type.setName(typeName);
		// The remark is the type name plus a suffix; fillCommondity later puts it in front of each
		// commodity's description.
		type.setRemark(typeName+"类商品");
		type.setParTypeId("");
		type.setLevel(1);
		hibernateTemplate.save(type);
	
		return type;
	}	
	
	private List<Commondity> fillCommondity(CommondityType type, String[] commArry) {
		List<Commondity> commList = new ArrayList<Commondity>();
		for(int i=0;i<commArry.length;i++) {
			Commondity commondity = new Commondity();
			commondity.setName(commArry[i]);
			// 设置商品首拼字母
			commondity.setFirstSpell(PinYinUtil.cn2FirstSpell(commArry[i]));
			// The number restarts at "0" for each type, so every type has items numbered "0" and
			// "1", and numbers repeat across types.
			commondity.setNo(String.valueOf(i));
			commondity.setCommDesc(type.getRemark()+" -- "+ commArry[i]);
			commondity.setCommondityType(type);
			// Values scale with the item's position in its type: i = 0 gives price 10, score 1000
			// and num "10"; i = 1 gives 20, 2000 and "20".
			commondity.setPrice(new BigDecimal((i+1)*10));
			commondity.setScore((i+1)*1000);
			commondity.setNum(String.valueOf((i+1)*10));
			commondity.setCanByReward(CftConstants.PRODUCT_BUY_BY_REWARD);
			commondity.setStatus("1");
			// The creation time is stored as a date-only string.
			commondity.setCreateTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			commondity.setCommProp("");
			hibernateTemplate.save(commondity);
			commList.add(commondity);
		}	
		
		return commList;
	}	
	
	private void fillShop() {
		// Saves fifteen shops. The phone number is "6780022" with i appended, so from i = 10 it
		// has nine digits, for example "678002210". Every shop gets the same fixed creation date,
		// parent id "0" and account number.
		for(int i=0;i<15;i++) {
			Shop shop = new Shop();
			shop.setName("客户"+i);
			shop.setTelephone("6780022"+i);
			shop.setEmail("kehu"+i+"@mail.example");
			shop.setAddress("北京市经济技术开发区");
			shop.setCreateTime("2009-10-28");
			shop.setPShopId("0");
			shop.setAcctNo("123456789");
			hibernateTemplate.save(shop);
		}
	}	
	
	private void fillCustomer() {
		// Saves five customers. The mobile is "1350000000" plus i, giving 11 characters for i from
		// 0 to 4.
		for(int i=0;i<5;i++) {
			Customer customer = new Customer();
			customer.setName("客户"+i);
			customer.setTelephone("6780022"+i);
			customer.setMobile("1350000000"+i);
			customer.setEmail("kehu"+i+"@mail.example");
			customer.setAddress("北京市经济技术开发区");
			// YYYY MM dd
			customer.setCreateTime(DateUtil.getMemDateFormat(new Date(), "yyyy-MM-dd"));
			// The birthday is set to today's date, the same value as the creation time.
			customer.setBirthday(DateUtil.getMemDateFormat(new Date(),"yyyy-MM-dd"));
			customer.setCertificateNo("111111111");
			customer.setPwd("123456");
			hibernateTemplate.save(customer);
		}
	}
	
    /**
     * 生成4个CardType数据
     */
	private CardType[] fillCardType() {
		log.info("fill CardType: ");
		// Each row is a code and name pair. The array size 4 below must match the number of rows,
		// or medias[i] goes out of bounds.
		String[][] medias = new String[][]{{CftConstants.CARD_TYPE_CODE_CPU,CftConstants.CARD_TYPE_NAME_CPU},{CftConstants.CARD_TYPE_CODE_M1,CftConstants.CARD_TYPE_NAME_M1},{CftConstants.CARD_TYPE_CODE_MAGNETIC,CftConstants.CARD_TYPE_NAME_MAGNETIC},{CftConstants.CARD_TYPE_CODE_VIRTUAL,CftConstants.CARD_TYPE_NAME_VIRTUAL}};
		CardType[] cardTypeArray = new CardType[4];
		for(int i=0;i<cardTypeArray.length;i++ ) {
			CardType type = new CardType();
			type.setCode(medias[i][0]);
			type.setName(medias[i][1]);			
			type.setOperator("admin");
			// Unlike most timestamps in this class, the creation time here includes hours, minutes
			// and seconds.
			type.setCreateTime(DateUtil.getStringDateAsFormat(new Date(), "yyyy-MM-dd HH:mm:ss"));
			hibernateTemplate.save(type);
			
			// Types are stored in media order (CPU, M1, magnetic, virtual); fillCard uses index 3.
			cardTypeArray[i] = type;
		}
		return cardTypeArray;
	}
	
	private String[] fillCard(CardProduction[] prodArray, CardType[] cardTypeArray) {
		log.info("fill CFT_CARD: ");
		String[] cardNoArray = new String[prodArray.length];
		for(int i=0;i<prodArray.length;i++) {
			Card card = new Card();
			card.setCardProduction(prodArray[i]);
			// Every card gets cardTypeArray[3], the type built from the VIRTUAL constants.
			card.setCardType(cardTypeArray[3]);
			card.setSignFlag("1");// 签发
			card.setUseTypeId("1");
			// The card number is assembled in this order: BIN, then the product's digit string,
			// then a zero-padded sequence, then one check digit.
			StringBuffer cardNum = new StringBuffer(CftConstants.CARD_BIN);
			cardNum.append(prodArray[i].getCardNumDigit());
			// 补零使卡号含校验位共20位
			String preCardNumSeq = StringUtils.leftPad(String.valueOf(1), CftConstants.CARD_NUM_LENGTH - CftConstants.CARD_BIN.length() - 1 - prodArray[i].getCardNumDigit().length(), '0');
			cardNum.append(preCardNumSeq);
			// The check digit is computed over everything appended so far and then added as the
			// last character.
			cardNum.append(doMod10ChkDigit(cardNum.toString()));
			card.setCardNum(cardNum.toString());
			card.setCardStatus(CftConstants.CARDSTATUS_NORMAL);
			card.setCardPwd(CftConstants.CARD_INITPWD);
			// Sets the expiry date to one year from today, formatted as a date only.
			Calendar expireDate = Calendar.getInstance();
			expireDate.add(Calendar.YEAR, 1);
			card.setExpireDate(new SimpleDateFormat("yyyy-MM-dd").format(expireDate.getTime()));
			card.setLastUpdateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			hibernateTemplate.save(card);
			// These numbers are returned and reused unchanged as account numbers in
			// fillAccountInfo.
			cardNoArray[i] = card.getCardNum();
		}
		return cardNoArray;
	}
	
	private void fillAccountInfo(String[] cardNo) {
		log.info("fill CFT_ACCOUNT_INFO: ");
		for(int i=0;i<cardNo.length;i++) {
			AccountInfo info = new AccountInfo();
			// One account per card, matched by position; the account number is the card number
			// itself.
			info.setAccountNo(cardNo[i]);
			// New accounts start with zero rewards and zero amounts for balance, card, cash and
			// total transactions.
			info.setRewards(0);
			info.setAmount(new BigDecimal("0"));
			info.setCardTransAmt(new BigDecimal("0"));
			info.setCashTransAmt(new BigDecimal("0"));
			info.setTotalTransAmt(new BigDecimal("0"));
			
			// The deadline is one year from today, computed separately from the card's own expiry
			// date.
			Calendar expireDate = Calendar.getInstance();
			expireDate.add(Calendar.YEAR, 1);
			info.setDeadLine(new SimpleDateFormat("yyyy-MM-dd").format(expireDate.getTime()));
			
			info.setStatus(CftConstants.ACCOUTSTATUS_NORMAL);
			info.setLastUpdateDate(DateUtil.getDefaultDateFormat(new Date()));
			hibernateTemplate.save(info);
		}
	}
	
	private StaffRole[] fillStaffRoleInfo(){
		log.info("fill CFT_STAFF_ROLE:");
		StaffRole[] roleArray = new StaffRole[3];
		// The loop counts from 1 so the role names read levels 1 to 3, and each role is stored at
		// index i-1.
		for(int i=1;i<=3;i++) {
			StaffRole role = new StaffRole();
			role.setRoleName("理发师"+i+"级");
			role.setRoleDesc(i+"级理发师");
			hibernateTemplate.save(role);
			roleArray[i-1] = role;
		}		
		return roleArray;
	}

	private List<StaffInfo> fillStaffInfo(StaffRole[] roleArray) {
		log.info("fill CFT_STAFF_INFO:");
		List<StaffInfo> staffList = new ArrayList<StaffInfo>();
		String[] nameArray = new String[]{"张三","李四","王五"};
		String[] wageArray = new String[]{"1200","1000","800"};
		// The bound of 3 matches nameArray and wageArray, and it requires roleArray to hold at
		// least three roles.
		for(int i=0;i<3;i++) {
			StaffInfo staff = new StaffInfo();
			staff.setNo(String.valueOf(i));
			staff.setName(nameArray[i]);
			staff.setSex("1");
			// Appends a single digit to "-0", giving days 01 to 03; this only produces valid dates
			// while i+1 stays below 10.
			staff.setBirthday("1980-01-0"+(i+1));
			staff.setTelephone("1352222222"+i);
			staff.setAddress("北京");
			staff.setEntryDate("2010-01-0"+(i+1));
			// Staff i gets role i. For example, the first staff member has the level-1 role and a
			// base wage of 1200.
			staff.setStaffRole(roleArray[i]);
			staff.setBaseWage(new BigDecimal(wageArray[i]));
			
			hibernateTemplate.save(staff);
			staffList.add(staff);
		}	
		
		return staffList;
	}
	
	private CommissionPlan[] fillCommissionPlan() {
		log.info("fill CFT_COMMISSION_PLAN:");
		String[] planNameArray = new String[]{"理发师提成方案","化妆品销售提成方案"};
		CommissionPlan[] planArray = new CommissionPlan[2];
		// ruleType is "1" for the first plan and "2" for the second. fillData depends on index 0
		// being the by-level plan and index 1 the by-price plan.
		for(int i=1;i<=2;i++) {
			CommissionPlan plan = new CommissionPlan();
			plan.setPlanName(planNameArray[i-1]);
			plan.setPlanDesc(planNameArray[i-1]+"描述");
			plan.setRuleType(i+"");
			plan.setCreateDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
			hibernateTemplate.save(plan);
			planArray[i-1] = plan;
		}		
		return planArray;
	}

	private void fillCommissionByLevel(CommissionPlan plan, StaffRole[] roleArray) {
		log.info("fill CFT_COMMISSION_RULE_BY_LEVEL:");
		// The four arrays are indexed by role position, so roleArray must not be longer than
		// three. Level 1, for example, gets a no-commission amount of 100, a standard amount of
		// 500, a standard price of 2.00 and an over price of 3.00.
		String[] noAccountArray = new String[]{"100","120","150"};
		String[] standarAccountArray = new String[]{"500","500","500"};
		BigDecimal[] standarPriceArray = new BigDecimal[]{new BigDecimal(2.00),new BigDecimal(1.50),new BigDecimal(1.20)};
		BigDecimal[] overPriceArray = new BigDecimal[]{new BigDecimal(3.00),new BigDecimal(2.50),new BigDecimal(2.20)};
		
		// Saves one rule per staff role, all under the same plan.
		for(int i=0;i<roleArray.length;i++) {
			CommissionPlanRuleByLevel ruleByLevel = new CommissionPlanRuleByLevel();
			ruleByLevel.setCommissionPlan(plan);
			ruleByLevel.setStaffRole(roleArray[i]);
			ruleByLevel.setNoCommissionAccount(noAccountArray[i]);
			ruleByLevel.setStandardCommissionAccount(standarAccountArray[i]);
			ruleByLevel.setStandardCommissionPrice(standarPriceArray[i]);
			ruleByLevel.setOverCommissionPrice(overPriceArray[i]);

			hibernateTemplate.save(ruleByLevel);
		}
	}	
	
	private void fillCommissionByPrice(CommissionPlan plan) {
		log.info("file CFT_COMMISSION_RULE_BY_PRICE:");
		CommissionPlanRuleByPrice ruleByPrice = new CommissionPlanRuleByPrice();
		ruleByPrice.setCommissionPlan(plan);
		// The whole rule is one string of '#'-terminated segments, each with four '-'-separated
		// fields, the same layout as the reward and discount rule strings.
		ruleByPrice.setRule("0-50-1-2#50-100-1-5#100-501-1-10#500-600-1-12#600-700-1-13#700-800-1-14#");

		hibernateTemplate.save(ruleByPrice);
	}	
	
	private void fillSubject() {
		log.info("fillSubject: ");
		// Saves ten subjects with codes "subject0" to "subject9", all with parent code "P".
		for(int i=0;i<10;i++) {
			SubjectInfo info = new SubjectInfo();
			info.setCode("subject"+i);
			info.setName("科目"+i);
			info.setPCode("P");

			hibernateTemplate.save(info);
		}
	}
	
	private void fillCardRewardsAcct() {
		log.info("fillCardRewardsAcct: ");
		for(int i=0;i<21;i++) {
			// Builds 21 AccountInfo rows with the ten-argument constructor. Only the second
			// argument ("1"+i, so "10" to "120") and the fourth (new BigDecimal(i)) change per
			// row; the last argument is today's date.
			AccountInfo cardRewardsAcct = new AccountInfo("","1"+i,"1",new BigDecimal(i),
					new BigDecimal("0"),new BigDecimal("0"),new BigDecimal("0"),"0",1000,DateUtil.getMemDateFormat(new Date(), "yyyy-MM-dd"));
			hibernateTemplate.save(cardRewardsAcct);
		}
	}
	
	private String[] fillRewardPlan() {
		log.info("fill CFT_REWARD_PLAN: ");
		// Two rule strings in the '#'-separated layout; the last segment of each uses "*" as its
		// upper bound.
		String[] rewardRuleArray = new String[]{"0-200-1-20#200-*-1-50#","0-500-1-50#500-*-1-100#"};
		String[] rewardIdArray = new String[rewardRuleArray.length];
		for(int i=0;i<rewardRuleArray.length;i++) {
			RewardRule rewardPlan = new RewardRule();
			rewardPlan.setRuleName("积分方案"+i);
			rewardPlan.setRewardRule(rewardRuleArray[i]);
			rewardPlan.setCreateTime(DateUtil.getMemDateFormat(new Date(), "yyyy-MM-dd"));
			hibernateTemplate.save(rewardPlan);
			// The id is read after save, because Hibernate's save assigns the generated identifier
			// to the entity. fillPlan reloads the rules by these ids.
			rewardIdArray[i] = rewardPlan.getId();
		}		
		
		return rewardIdArray;
	}	
	
	private String[] fillDiscountPlan() {
		log.info("fill CFT_DISCOUNT_PLAN: ");
		
		// Same layout as the reward rules, but the last field of each segment is a fraction such
		// as 0.98. Every discount rule is saved with ruleType "1".
		String[] discountArray = new String[]{"0-200-2-0.98#200-*-2-0.95#","0-200-2-0.95#200-*-2-0.92#"};
		String[] discountIdArry = new String[discountArray.length];
		for(int i=0;i<discountArray.length;i++) {
			DiscountRule discountPlan = new DiscountRule();
			discountPlan.setRuleName("打折方案"+i);
			discountPlan.setDiscountRule(discountArray[i]);
			discountPlan.setCreateTime(DateUtil.getMemDateFormat(new Date(), "yyyy-MM-dd"));
			discountPlan.setRuleType("1");
			
			hibernateTemplate.save(discountPlan);
			// Returned ids follow array order, so plan i is paired with discount rule i.
			discountIdArry[i] = discountPlan.getId();
		}
		
		return discountIdArry;
	}
	
	private void fillFunction() {
		log.info("fillFunction: ");
		// Saves 21 functions with the five-argument constructor; the name gets i appended and the
		// URL gets i appended as well.
		for(int i=0;i<21;i++) {
			Function function = new Function("","功能点"+i,"http://www.test.com"+i,"1"+i,"0");
			hibernateTemplate.save(function);
		}
	}
	
	private void fillRole() {
		log.info("fill CFT_ROLE: ");
		// Only one role is defined, so the role-based loops in fillRoleFunction and
		// fillOperatorRole pair everything with this single role.
		String[][] roleArray = new String[][]{{"超级管理员","系统最大权限"}};
		for(int i=0;i<roleArray.length;i++) {
			Role role = new Role("",roleArray[i][0],roleArray[i][1],"1");		
			hibernateTemplate.save(role);
		}
	}
	
	private void fillTransLine() {
		log.info("fillTranLine: ");
		// Saves ten transaction rows. The code is "000" plus i (for example "0009"), the amount is
		// i, the discount is 1, rewards are 0 and the status is "0".
		for(int i=0;i<10;i++) {
			TransLine transLine = new TransLine();
			transLine.setTransCode("000"+i);
			transLine.setTransAmt(new BigDecimal(i));
			
			transLine.setCardNum("card"+i);
			transLine.setAccountNum("account"+i);
			transLine.setDiscount(new BigDecimal("1"));
			transLine.setInOrOut("1");
			transLine.setCostRewards(0);
			transLine.setAcquireRewards(0);
			transLine.setStatus("0");
			transLine.setStoreId("shop"+i);
			
			
			transLine.setTransTime(new Date());
			hibernateTemplate.save(transLine);
		}
	}
	
	private void fillRoleFunction() {
		log.info("fill CFT_ROLE_FUNCTION: ");
				
		// Only functions with isDel '0' are read, so the functions saved with isDel "1" get no
		// role link.
		String functionSql = " from Function where isDel = '0'";
		String roleSql = " from Role ";
		
		List<Function> functions = hibernateTemplate.find(functionSql);
		List<Role> roles = hibernateTemplate.find(roleSql);
		// The nested loops save one RoleFunction per function and role pair; with the single role
		// from fillRole, that is one writable link per active function.
		if( functions != null && functions.size() > 0   ) {
			
			for( int i = 0; i< functions.size(); i++ ) {
				Function function = functions.get(i);
				
				for( int j = 0; j < roles.size(); j++ ) {
					Role role = roles.get(j);
					RoleFunction roleFunction = new RoleFunction();
					
					roleFunction.setRoleId(role.getId());
					roleFunction.setFunctionId(function.getId());
					roleFunction.setReadOnly(CftConstants.SYS_READ_ONLY_NOT);
					hibernateTemplate.save(roleFunction);
				}
			}
			
		}
		
	}
	
	private void fillOperatorRole() {
		log.info("fill CFT_OPERATOR_ROLE: ");
		
		OperatorRole operatorRole = new OperatorRole();
		
		String operatorSql = " from Operator ";
		String roleSql = " from Role ";
		
		List<Operator> operators = hibernateTemplate.find(operatorSql);
		List<Role> roles = hibernateTemplate.find(roleSql);
		
		// Every operator is paired with every role, and both ids come from the rows just queried.
		if( operators != null && operators.size() > 0   ) {
			
			for( int i = 0; i < operators.size(); i++ ) {
				Operator operator = operators.get(i);
				
				for( int j = 0; j < roles.size(); j++ ) {
					Role role = roles.get(j);

					operatorRole.setRoleId(role.getId());
					operatorRole.setOperatorId(operator.getId());
					
					// Each failed save is logged and the loop continues, so one failure does not
					// stop the remaining pairs.
					try{
						hibernateTemplate.save(operatorRole);	
					}catch (Exception e) {
						log.error(e);
					}
					
											
				}
			}
		}
		
	}
	
	private void fillFunctionForGUI(){
		log.info("fill CFT_FUNCTION: ");
		
		// Each block below sets a name, URL, module, index and isDel, then saves. The module is
		// found by moduleIndex and the first match is used; if no such module exists, get(0)
		// throws.
		Function function = new Function();
		
		function = new Function();
		
		function.setFuncName("店铺管理");
		function.setFuncUrl("shop.htm");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 1").get(0));
		// Index values are set explicitly and do not follow block order (for example 1, 2, 3, 4,
		// 52, 6, 7), so sorting by index gives a different order than the one written here.
		function.setIndex(1);
		function.setIsDel("1");
		hibernateTemplate.save(function);
		
		function = new Function();
		
		function.setFuncName("操作员管理");
		function.setFuncUrl("operator.htm");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 2").get(0));
		function.setIndex(2);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		
		function.setFuncName("角色管理");
		function.setFuncUrl("role.htm");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 2").get(0));
		function.setIndex(3);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		
		function.setFuncName("功能管理");
		function.setFuncUrl("function.htm");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 2").get(0));
		function.setIndex(4);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		
		function.setFuncName("交接班记录");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 2").get(0));
		// This module-2 function and a few others below are saved with isDel "1", so
		// fillRoleFunction skips them.
		function.setIndex(52);
		function.setIsDel("1");
		hibernateTemplate.save(function);
		
		function.setFuncName("账户信息");
		function.setFuncUrl("accountInfo.htm");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 3").get(0));
		function.setIndex(6);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		
		function.setFuncName("积分方案");
		function.setFuncUrl("rewardPlan.htm");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 3").get(0));
		function.setIndex(7);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		
		function.setFuncName("折扣方案");
		function.setFuncUrl("discountPlan.htm");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 3").get(0));
		function.setIndex(8);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("科目管理");
		function.setFuncUrl("subject.htm");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 3").get(0));
		function.setIndex(9);
		function.setIsDel("1");
		hibernateTemplate.save(function);
		
		function = new Function();
		
		function.setFuncName("方案管理");
		function.setFuncUrl("rewardPlan.htm");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 3").get(0));
		function.setIndex(10);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		
		// From here on, most functions are saved with an empty URL.
		function.setFuncName("卡充值");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 4").get(0));
		function.setIndex(13);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		
		function.setFuncName("消费");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 4").get(0));
		function.setIndex(14);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		
		function.setFuncName("消费撤销");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 4").get(0));
		function.setIndex(16);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		
		function.setFuncName("交易查询");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 4").get(0));
		function.setIndex(27);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		
		function.setFuncName("卡产品");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 5").get(0));
		function.setIndex(19);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		
		function.setFuncName("新增卡");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 5").get(0));
		function.setIndex(20);
		function.setIsDel("0");
		hibernateTemplate.save(function);		
		
		function = new Function();
		
		function.setFuncName("卡激活");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 5").get(0));
		function.setIndex(12);
		function.setIsDel("0");
		hibernateTemplate.save(function);		
		
		function = new Function();
		
		function.setFuncName("会员信息");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 6").get(0));
		function.setIndex(21);
		function.setIsDel("0");
		hibernateTemplate.save(function);		
		
		function = new Function();
		
		function.setFuncName("卡信息");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 6").get(0));
		function.setIndex(17);
		function.setIsDel("0");
		hibernateTemplate.save(function);		
		
		function = new Function();
		
		function.setFuncName("消费汇总");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 6").get(0));
		function.setIndex(26);
		function.setIsDel("0");
		hibernateTemplate.save(function);

		function = new Function();
		
		function.setFuncName("商品管理");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 7").get(0));
		function.setIndex(22);
		function.setIsDel("0");
		hibernateTemplate.save(function);	
		
		function = new Function();
		
		function.setFuncName("商品打折方案");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 7").get(0));
		function.setIndex(35);
		function.setIsDel("0");
		hibernateTemplate.save(function);	

		function = new Function();
		
		// Module 8 gets four detail functions, with indexes 11, 41, 24 and 25.
		function.setFuncName("卡消费明细");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 8").get(0));
		function.setIndex(11);
		function.setIsDel("0");
		hibernateTemplate.save(function);		
		
		function = new Function();
		
		function.setFuncName("现金消费明细");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 8").get(0));
		function.setIndex(41);
		function.setIsDel("0");
		hibernateTemplate.save(function);	
		
		function = new Function();
		
		function.setFuncName("积分消费明细");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 8").get(0));
		function.setIndex(24);
		function.setIsDel("0");
		hibernateTemplate.save(function);	

		function = new Function();
		
		function.setFuncName("充值明细");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 8").get(0));
		function.setIndex(25);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("会员资金统计");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 9").get(0));
		function.setIndex(49);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		
		function = new Function();
		function.setFuncName("会员积分统计");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 9").get(0));
		function.setIndex(28);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("销售统计");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 9").get(0));
		function.setIndex(29);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("经营统计");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 9").get(0));
		function.setIndex(30);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("员工资料");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 10").get(0));
		function.setIndex(32);
		function.setIsDel("0");
		hibernateTemplate.save(function);

		function = new Function();
		function.setFuncName("员工角色");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 10").get(0));
		function.setIndex(33);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("员工提成方案管理");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 10").get(0));
		function.setIndex(34);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("员工提成信息查询");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 10").get(0));
		function.setIndex(36);
		function.setIsDel("0");
		hibernateTemplate.save(function);		
		
		function = new Function();
		function.setFuncName("员工工资管理");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 10").get(0));
		function.setIndex(37);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		// Module 11 gets the largest group, seven functions from index 38 to 51, including backup,
		// restore and settings.
		function = new Function();
		function.setFuncName("重新登录");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 11").get(0));
		function.setIndex(38);
		function.setIsDel("0");
		hibernateTemplate.save(function);

		function = new Function();
		function.setFuncName("系统锁定");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 11").get(0));
		function.setIndex(39);
		function.setIsDel("0");
		hibernateTemplate.save(function);		
		
		function = new Function();
		function.setFuncName("退出系统");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 11").get(0));
		function.setIndex(40);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("交接班");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 11").get(0));
		function.setIndex(51);
		function.setIsDel("1");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("数据备份");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 11").get(0));
		function.setIndex(47);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("数据还原");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 11").get(0));
		function.setIndex(48);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		
		function = new Function();
		function.setFuncName("系统设置");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 11").get(0));
		function.setIndex(50);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("供货商管理");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 12").get(0));
		function.setIndex(42);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("仓库管理");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 12").get(0));
		function.setIndex(43);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("采购管理");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 12").get(0));
		function.setIndex(44);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("商品调拨");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 12").get(0));
		function.setIndex(45);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("采购统计");
		function.setFuncUrl("");
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 12").get(0));
		function.setIndex(46);
		function.setIsDel("0");
		hibernateTemplate.save(function);
		
		function = new Function();
		function.setFuncName("商品数据同步");
		function.setFuncUrl("");
		// Only module 15 gets this function. Modules 13 and 14 get no function from this method.
		function.setModule((FuncModule) hibernateTemplate.find("from FuncModule where moduleIndex = 15").get(0));
		function.setIndex(53);
		function.setIsDel("0");
		hibernateTemplate.save(function);
	}	
	

	
	private CardProduction[] fillCardProduction(Plan[] planArray){
		log.info("fill CFT_CARD_PRODUCTION: ");
		// The array is sized from planArray, but only two entries are filled explicitly, so at
		// least two plans are needed. Plan 0 gets digit string "00001" and plan 1 gets "00002".
		CardProduction[] prodArray = new CardProduction[planArray.length];
		CardProduction prod = new CardProduction();
		prod.setName("测试普通会员卡");
		prod.setIsSign("1");
		prod.setPlan(planArray[0]);
		// fillCard copies this digit string into every card number made from this product.
		prod.setCardNumDigit("00001");
		hibernateTemplate.save(prod);
		prodArray[0] = prod;
		
		prod = new CardProduction();
		prod.setName("测试精品会员卡");
		prod.setIsSign("1");
		prod.setPlan(planArray[1]);
		prod.setCardNumDigit("00002");
		hibernateTemplate.save(prod);		
		prodArray[1] = prod;
		
		return prodArray;
	}
	

	private void fillSysParam() {
		log.info("fill CFT_SYS_PARAM: ");
		
		// The two counter parameters both start at "0".
		SysParam param = new SysParam();
		param.setCode("CARD_BATCH");
		param.setPramDesc("制卡批次流水号");
		param.setValue("0");
		hibernateTemplate.save(param);
		
		param = new SysParam();
		param.setCode("ACCT_NUM_SEQ");
		param.setPramDesc("帐号尾号流水");
		param.setValue("0");
		hibernateTemplate.save(param);	
		
		param = new SysParam();
		param.setCode("HARD_ID");
		param.setPramDesc("加密锁硬件序列号");
		// The stored value is the result of MD5Util.sign applied to the literal, not the literal
		// itself.
		param.setValue(MD5Util.sign("5A19547916000004"));
		hibernateTemplate.save(param);		
		
		param = new SysParam();
		param.setCode("EXPIRE_DATE");
		param.setPramDesc("有效日期");
		// The expiry is today plus 29 days, formatted as a date; for example, a run on January 1
		// stores January 30.
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, 29);
		param.setValue(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
		hibernateTemplate.save(param);	
		
		param = new SysParam();
		param.setCode("MERCHANT_NO");
		param.setPramDesc("商户号");
		// 默认为系统手动以时间戳创建
		param.setValue(String.valueOf(System.currentTimeMillis()));
		hibernateTemplate.save(param);
	}
	
	/**
	 * 按 Luhn (mod 10) 算法计算校验位:
	 * 从右往左, 隔位将数字乘 2 (乘积为两位数时取各位之和), 其余数字原样累加,
	 * 校验位为使总和成为 10 的倍数所需的补数.
	 * @param string 不含校验位的卡号
	 * @return 校验位
	 */
	private String doMod10ChkDigit( String string ) {
		int chksum = 0;
		int number = 0;
		int count = 0;
		// Subtracting 48, the code of '0', turns each byte into its digit value, so the input must
		// contain only ASCII digits.
		byte[] card = string.getBytes();
		//数组从右到左依次0，1，2，……………………
		for ( count = (card.length - 1); count >= 0; count -= 2 ) {
			number = (card[count] - 48) * 2;
			
			// 求得该输入之「偶数位」上的数字乘上 2 后，为2位数的各个位的值
			if (number >= 10) {
				// A doubled digit is at most 18, so its digit sum is 1 plus the last digit; for
				// example, 16 becomes 7.
				chksum += (number % 10) + 1;
			} else {
				chksum += number;
			}
			// 求得该输入之「奇数位」 数字
			if ((count - 1) >= 0){
				chksum += card[count - 1] - 48;
			}
			else {
				break;
			}
		}
		// Returns the distance to the next multiple of ten. For "7992739871" the sum is 67, so the
		// check digit is 70 - 67 = 3.
		if ((chksum % 10) != 0 ) {
			chksum = (chksum / 10 + 1) * 10 - chksum;
		} else {
			// A sum that is already a multiple of ten gives 0; without this branch the formula
			// would return "10" instead of a single digit.
			chksum = 0;
		}
		return Integer.toString( chksum );
	}


	/**
	 * Returns null; every write in this class names its own entity object or class in the
	 * hibernateTemplate call.
	 */
	@Override
	protected Class getEntityClass() {
		return null;
	}
	
}
