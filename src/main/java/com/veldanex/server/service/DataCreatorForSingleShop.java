/*
 * Seeds an empty database with a complete demo data set for one shop through Hibernate, covering
 * staff, operators, permissions, goods and stock, cards and accounts, commission rules and system
 * parameters. initMysqlDb is the single entry point and calls the private fill methods in a fixed
 * order. Later steps take the objects or ids that earlier steps return, or re-query rows that
 * earlier steps saved. Every row is written with the inherited hibernateTemplate, and no method
 * here checks for existing data, so running the seed twice inserts a second set of most rows.
 */
package com.veldanex.server.service;

import com.veldanex.server.common.FunctionIndex;
import com.veldanex.server.common.ModuleIndex;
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
 * Spring service bean whose log and hibernateTemplate come from BaseService. It keeps no state of
 * its own between calls; all data passes through method arguments, return values and the database.
 */
@Service
public class DataCreatorForSingleShop extends BaseService {

    /**
     * The order of calls is required. Staff roles come before staff so each staff member can take
     * a role, and staff come before the operator, which links to the first staff member. Modules
     * come before functions, which look modules up by index. Functions, the role and the operator
     * must all be saved before the two relation tables, which query them back. Reward and discount
     * rules feed plans, plans feed card products, products feed cards, and card numbers feed
     * accounts.
     */
    public void initMysqlDb() {

        log.info("开始创建数据");
        // The three roles are returned in level order, so index 0 is level 1. The same array is
        // used later to pair staff and commission rules with roles.
        StaffRole[] roleArray = fillStaffRoleInfo();
        // The list order matches roleArray, so staff i holds role i.
        List<StaffInfo> staffInfoList = fillStaffInfo(roleArray);

        // 权限信息
        // a.操作员信息
        fillOperator(staffInfoList);

        // Must run before fillFunctionForGUI, whose HQL lookups by moduleIndex fail with an
        // IndexOutOfBoundsException when no module with that index exists.
        fillModule();
        fillFunctionForGUI();
        // Saves the single super-admin role that fillRoleFunction and fillOperatorRole then read
        // back with an unfiltered query.
        fillRole();
        // -b.角色功能关系表
        fillRoleFunction();
        // -c.操作员角色关系
        fillOperatorRole();

        // The returned list holds all eight goods in type order, two per type, and
        // fillDepositoryInfo stocks each of them.
        List<Commondity> commList = fillCommondityAndTypeInfo();
        fillDepositoryInfo(commList);

        // The array order follows the media table in fillCardType, and fillCard picks element 3
        // from it.
        CardType[] cardTypeArray = fillCardType();
        fillCustomer();
        // The returned arrays hold generated primary keys, not rule objects, and fillPlan pairs
        // them by position.
        String[] rewardIdArray = fillRewardPlan();
        String[] discountIdArray = fillDiscountPlan();
        // Produces one plan per reward rule. fillCardProduction reads exactly slots 0 and 1, so
        // two rule pairs are expected here.
        Plan[] planArray = fillPlan(rewardIdArray, discountIdArray);
        CardProduction[] prodArray = fillCardProduction(planArray);

        // The returned card numbers are used unchanged as account numbers, which links each
        // account row to its card by string value.
        String[] cardNo = fillCard(prodArray, cardTypeArray);
        fillAccountInfo(cardNo);

        // 佣金方案信息
        CommissionPlan[] tcPlanArray = fillCommissionPlan();
        // Plan 0 has rule type "1" and receives one per-level rule for each staff role. Plan 1 has
        // rule type "2" and receives the single price-range rule.
        fillCommissionByLevel(tcPlanArray[0], roleArray);
        fillCommissionByPrice(tcPlanArray[1]);

        // 系统参数表
        fillSysParam();

    }

    /**
     * Saves fifteen function modules, one per ModuleIndex constant used here. Only the shop module
     * is marked with isDel "1"; the rest are "0". Each module is a fresh object because a saved
     * Hibernate entity stays bound to its row, and changing it again would change that row rather
     * than add a new one.
     */
    private void fillModule() {

        log.info("fille CFT_FUNC_MODULE：");
        FuncModule funcModule = new FuncModule();
        funcModule.setModuleName("商铺管理");
        funcModule.setModuleIndex(ModuleIndex.SHOP.getIndex());
        // "1" is the deleted or hidden marker in this data set. The same flag on functions decides
        // which ones fillRoleFunction grants.
        funcModule.setIsDel("1");
        hibernateTemplate.save(funcModule);
        // 权限管理
        funcModule = new FuncModule();
        funcModule.setModuleIndex(ModuleIndex.OPERATOR.getIndex());
        funcModule.setModuleName("权限管理");
        funcModule.setIsDel("0");
        hibernateTemplate.save(funcModule);
        // 账户管理
        funcModule = new FuncModule();
        funcModule.setModuleIndex(ModuleIndex.ACCOUNT.getIndex());
        funcModule.setModuleName("账户管理");
        funcModule.setIsDel("0");
        hibernateTemplate.save(funcModule);
        // 交易管理
        funcModule = new FuncModule();
        funcModule.setModuleIndex(ModuleIndex.TRANSACTION.getIndex());
        funcModule.setModuleName("交易管理");
        funcModule.setIsDel("0");
        hibernateTemplate.save(funcModule);
        // 卡管理
        funcModule = new FuncModule();
        funcModule.setModuleIndex(ModuleIndex.CARD.getIndex());
        funcModule.setModuleName("卡管理");
        funcModule.setIsDel("0");
        hibernateTemplate.save(funcModule);
        // 持卡人管理
        funcModule = new FuncModule();
        funcModule.setModuleIndex(ModuleIndex.CHIKAREN.getIndex());
        funcModule.setModuleName("持卡人管理");
        funcModule.setIsDel("0");
        hibernateTemplate.save(funcModule);
        // 商品管理
        funcModule = new FuncModule();
        funcModule.setModuleIndex(ModuleIndex.PRODUCT.getIndex());
        funcModule.setModuleName("商品管理");
        funcModule.setIsDel("0");
        hibernateTemplate.save(funcModule);
        // 交易明细
        funcModule = new FuncModule();
        funcModule.setModuleIndex(ModuleIndex.TRANSACTIONDETAIL.getIndex());
        funcModule.setModuleName("交易明细");
        funcModule.setIsDel("0");
        hibernateTemplate.save(funcModule);
        // 统计管理
        funcModule = new FuncModule();
        funcModule.setModuleIndex(ModuleIndex.STATIS.getIndex());
        funcModule.setModuleName("统计管理");
        funcModule.setIsDel("0");
        hibernateTemplate.save(funcModule);
        // 员工管理
        funcModule = new FuncModule();
        funcModule.setModuleIndex(ModuleIndex.STAFF.getIndex());
        funcModule.setModuleName("员工管理");
        funcModule.setIsDel("0");
        hibernateTemplate.save(funcModule);
        // 退出系统
        funcModule = new FuncModule();
        funcModule.setModuleIndex(ModuleIndex.LOGOUT.getIndex());
        funcModule.setModuleName("退出系统");
        funcModule.setIsDel("0");
        hibernateTemplate.save(funcModule);
        // 仓储管理
        funcModule = new FuncModule();
        funcModule.setModuleIndex(ModuleIndex.STORAGE.getIndex());
        funcModule.setModuleName("仓储管理");
        funcModule.setIsDel("0");
        hibernateTemplate.save(funcModule);
        // 数据备份还原
        funcModule = new FuncModule();
        funcModule.setModuleIndex(ModuleIndex.DB.getIndex());
        funcModule.setModuleName("数据备份还原");
        funcModule.setIsDel("0");
        hibernateTemplate.save(funcModule);
        // 交接班
        funcModule = new FuncModule();
        funcModule.setModuleIndex(ModuleIndex.JYB.getIndex());
        funcModule.setModuleName("交接班");
        funcModule.setIsDel("0");
        hibernateTemplate.save(funcModule);
        // 数据同步
        funcModule = new FuncModule();
        funcModule.setModuleIndex(ModuleIndex.WEBAPP.getIndex());
        funcModule.setModuleName("数据同步");
        funcModule.setIsDel("0");
        hibernateTemplate.save(funcModule);

    }

    /**
     * Builds plan i from reward rule i and discount rule i, reloading each rule by its generated
     * id. The method assumes discountIdArray is at least as long as rewardIdArray; a shorter array
     * throws ArrayIndexOutOfBoundsException. With the two rules each seeded here, the result is
     * the plans named 方案0 and 方案1.
     */
    private Plan[] fillPlan(String[] rewardIdArray, String[] discountIdArray) {

        log.info("fill CFT_PLAN: ");

        Plan[] planArray = new Plan[rewardIdArray.length];

        for (int i = 0; i < rewardIdArray.length; i++) {
            Plan plan = new Plan();
            plan.setName("方案" + i);
            // hibernateTemplate.get returns null for an unknown id, which would leave the plan
            // without a rule instead of failing here.
            plan.setRewardRule(hibernateTemplate.get(
                    RewardRule.class, rewardIdArray[i]));
            plan.setDiscountRule(hibernateTemplate.get(
                    DiscountRule.class, discountIdArray[i]));
            // Stored as a date-only text value, for example "2024-03-05" for a run on that day,
            // not as a Date object.
            plan.setCreateTime(new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date()));
            hibernateTemplate.save(plan);

            planArray[i] = plan;
        }

        return planArray;
    }

    /**
     * Writes fifty call-plan rules with explicit ids "0" to "49". The id is set by hand, so a
     * second run collides with the existing keys. Each plan field is a fixed prefix plus the loop
     * index, for example "000007" for i = 7. Each priority field has a fixed value from 1 to 5.
     */
    private void fillCallPlanRule() {
        log.info("fillCallPlanRule: ");
        for (int i = 0; i < 50; i++) {
            CallPlanRule callPlanRule = new CallPlanRule();
            callPlanRule.setId("" + i);
            callPlanRule.setShopIdPlan("00000" + i);
            callPlanRule.setShopIdPri("1");
            callPlanRule.setTrigerAmtPlan("11111" + i);
            callPlanRule.setTrigerAmtPri("2");
            callPlanRule.setTransNumPlan("22222" + i);
            callPlanRule.setTransNumPri("3");
            callPlanRule.setCommondityPlan("33333" + i);
            callPlanRule.setCommondityPri("4");

            callPlanRule.setClientPlan("44444" + i);
            callPlanRule.setClientPri("5");

            // All five criteria flags are set to "1" on every row.
            callPlanRule.setShopIdFlag("1");
            callPlanRule.setTrigerAmtFlag("1");
            callPlanRule.setTransNumFlag("1");
            callPlanRule.setCommondityFlag("1");
            callPlanRule.setClientFlag("1");

            hibernateTemplate.save(callPlanRule);
        }
    }

    /**
     * Creates the login account admin with password admin. It binds to staffInfoList.get(0), so
     * the list must not be empty or the call throws IndexOutOfBoundsException.
     */
    private void fillOperator(List<StaffInfo> staffInfoList) {

        log.info("fill CFT_OPERATOR: ");

        Operator operator = new Operator();
        operator.setUserId("admin");
        operator.setPwd("admin");
        operator.setStaffInfo(staffInfoList.get(0));
        operator.setCreateTime(new Date());

        hibernateTemplate.save(operator);
    }

    /**
     * Creates four goods types with two goods each. Row i of commArry belongs to typeArray[i], so
     * both tables must keep the same length and order. The result is the list of all saved goods.
     */
    private List<Commondity> fillCommondityAndTypeInfo() {
        log.info("fill CFT_COMMONDITY, CFT_COMMONDITY_TYPE: ");

        String[] typeArray = { "分类1", "分类2", "分类3", "分类4" };

        String[][] commArry = { { "分类1菜品1", "分类1菜品2" }, { "分类2菜品1", "分类2菜品2" },
                { "分类3菜品1", "分类3菜品2" }, { "分类4菜品1", "分类4菜品2" } };

        List<Commondity> commList = new ArrayList<Commondity>();
        // The type is saved before its goods because each good references the saved type entity.
        for (int i = 0; i < typeArray.length; i++) {
            CommondityType type = fillCommondityType(typeArray[i]);
            commList.addAll(fillCommondity(type, commArry[i]));
        }

        return commList;
    }

    /**
     * Creates the single warehouse row with native SQL and a fixed id. It then reads the row back
     * through HQL and links every good to it with the good's own quantity as stock.
     */
    private void fillDepositoryInfo(List<Commondity> commList) {
        log.info("fill CFT_DEPOSITORY_INFO:");
        // The callback runs inside a Hibernate session that hibernateTemplate opens. The update
        // count that executeUpdate returns is ignored, and the callback returns null.
        hibernateTemplate.execute(new HibernateCallback() {
            @Override
            public Object doInHibernate(Session session)
                    throws HibernateException, SQLException {
                String sql = "insert into CFT_DEPOSITORY_INFO (ID,DEPOSITORY_NAME,ADDRESS,PHONE,CONTACT)  values ('d56bfd94-4842-102e-80cc-00237da2','门店','','','')";
                session.createSQLQuery(sql).executeUpdate();
                return null;
            }
        });

        // Takes whichever DepositoryInfo row the query returns first. On a fresh database that can
        // only be the row just inserted. On an empty result, get(0) throws.
        List depositoryList = hibernateTemplate
                .find(" from DepositoryInfo");

        DepositoryInfo depository = (DepositoryInfo) depositoryList.get(0);

        for (Commondity comm : commList) {
            DepositoryProductInfo dpInfo = new DepositoryProductInfo();
            dpInfo.setCommondity(comm);
            // The stock count is the good's num string, so the first good of each type starts with
            // "10" and the second with "20".
            dpInfo.setCommNum(comm.getNum());
            dpInfo.setDepositoryInfo(depository);

            hibernateTemplate.save(dpInfo);
        }

    }

    /**
     * Saves a top-level goods type: the parent id is empty and the level is 1. The remark is the
     * name plus a suffix, for example "分类2类商品" for "分类2", and fillCommondity reuses it as a
     * prefix.
     */
    private CommondityType fillCommondityType(String typeName) {
        CommondityType type = null;
        type = new CommondityType();
        type.setName(typeName);
        type.setRemark(typeName + "类商品");
        type.setParTypeId("");
        type.setLevel(1);

        hibernateTemplate.save(type);

        return type;
    }

    /**
     * Saves one good per name, with values that grow with the position i inside the array. For the
     * second name (i = 1): no is "1", price is 20, score is 2000 and num is "20". The good number
     * restarts at "0" for each type, so numbers repeat across types. Goods are returned in input
     * order.
     */
    private List<Commondity> fillCommondity(CommondityType type,
                                            String[] commArry) {
        List<Commondity> commList = new ArrayList<Commondity>();
        for (int i = 0; i < commArry.length; i++) {
            Commondity commondity = new Commondity();
            commondity.setName(commArry[i]);
            // Stores the pinyin initials of the name, produced by PinYinUtil, presumably for a
            // quick-search field.
            commondity.setFirstSpell(PinYinUtil.cn2FirstSpell(commArry[i]));
            commondity.setNo("" + i);
            commondity.setCommDesc(type.getRemark() + " -- " + commArry[i]);
            commondity.setCommondityType(type);
            // The BigDecimal is built from an int, so the price is exact with scale 0, for example
            // 10 rather than 10.00.
            commondity.setPrice(new BigDecimal((i + 1) * 10));
            commondity.setScore((i + 1) * 1000);
            commondity.setNum("" + (i + 1) * 10);
            // Every seeded good gets the same CftConstants flag for whether it can be bought with
            // reward points.
            commondity.setCanByReward(CftConstants.PRODUCT_BUY_BY_REWARD);
            commondity.setStatus("1");
            commondity.setCreateTime(new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date()));
            commondity.setCommProp("");

            hibernateTemplate.save(commondity);

            commList.add(commondity);
        }
        return commList;
    }

    /**
     * Saves fifteen shops named 客户0 to 客户14 with a fixed address, account number and creation
     * date. The parent shop id "0" marks a top-level shop.
     */
    private void fillShop() {
        for (int i = 0; i < 15; i++) {
            Shop shop = new Shop();
            shop.setName("客户" + i);
            // The index is appended to the string, so the phone has one more character from i = 10
            // on ("55501009" versus "555010010").
            shop.setTelephone("5550100" + i);
            shop.setEmail("kehu" + i + "@mail.example");
            shop.setAddress("北京市经济技术开发区");
            shop.setCreateTime("2009-10-28");
            shop.setPShopId("0");
            shop.setAcctNo("123456789");

            hibernateTemplate.save(shop);
        }
    }

    /**
     * Saves five customers. Creation date and birthday are both today's date formatted through
     * DateUtil, and every customer has the same certificate number and the same plain-text
     * password.
     */
    private void fillCustomer() {
        for (int i = 0; i < 5; i++) {
            Customer customer = new Customer();
            customer.setName("客户" + i);
            customer.setTelephone("5550100" + i);
            customer.setMobile("1380000000" + i);
            customer.setEmail("kehu" + i + "@mail.example");
            customer.setAddress("北京市经济技术开发区");
            customer.setCreateTime(DateUtil.getMemDateFormat(new Date(),
                    "yyyy-MM-dd"));
            customer.setBirthday(DateUtil.getMemDateFormat(new Date(),
                    "yyyy-MM-dd"));
            customer.setCertificateNo("111111111");
            customer.setPwd("123456");

            hibernateTemplate.save(customer);
        }

    }

    /**
     * Saves the four card media types in the order CPU, M1, magnetic, virtual, each with its code
     * and name from CftConstants. fillCard depends on this order because it reads index 3, which
     * is the virtual type.
     */
    private CardType[] fillCardType() {
        log.info("fill CardType: ");

        String[][] medias = { { CftConstants.CARD_TYPE_CODE_CPU, CftConstants.CARD_TYPE_NAME_CPU },
                { CftConstants.CARD_TYPE_CODE_M1, CftConstants.CARD_TYPE_NAME_M1 },
                { CftConstants.CARD_TYPE_CODE_MAGNETIC, CftConstants.CARD_TYPE_NAME_MAGNETIC },
                { CftConstants.CARD_TYPE_CODE_VIRTUAL, CftConstants.CARD_TYPE_NAME_VIRTUAL } };

        // The size must match the number of rows in medias; a larger size would make medias[i]
        // throw past its end.
        CardType[] cardTypeArray = new CardType[4];

        for (int i = 0; i < cardTypeArray.length; i++) {
            CardType type = new CardType();
            type.setCode(medias[i][0]);
            type.setName(medias[i][1]);
            type.setOperator("admin");
            // Unlike most dates here, this one keeps the time of day to the second.
            type.setCreateTime(DateUtil.getStringDateAsFormat(new Date(),
                    "yyyy-MM-dd HH:mm:ss"));
            hibernateTemplate.save(type);

            cardTypeArray[i] = type;
        }

        return cardTypeArray;
    }

    /**
     * Creates one virtual card for each card product and returns the card numbers in product
     * order. prodArray must have no null slots and must be the same length as the plan array. Each
     * card number is built from the card bin, the product's digit code, a zero-padded serial and a
     * mod-10 check digit.
     */
    private String[] fillCard(CardProduction[] prodArray, CardType[] cardTypeArray) {
        log.info("fill CFT_CARD: ");

        String[] cardNoArray = new String[prodArray.length];
        for (int i = 0; i < prodArray.length; i++) {

            Card card = new Card();
            card.setCardProduction(prodArray[i]);
            // Index 3 is the virtual type, given the media order in fillCardType.
            card.setCardType(cardTypeArray[3]);
            card.setSignFlag("1");
            card.setUseTypeId("1");

            // 卡号: 卡头 + 卡产品号 + 补零序号 + 校验位, 共20位
            StringBuffer cardNum = new StringBuffer(CftConstants.CARD_BIN);
            // The product digit code, "00001" or "00002", is the only part that differs between
            // the cards. The serial is always 1, so the two numbers stay distinct only through
            // this code.
            cardNum.append(prodArray[i].getCardNumDigit());
            // The padding width is the total length minus the bin, minus the one check digit,
            // minus the product code. For instance, with a total of 20, a 6-digit bin and "00001",
            // the width is 20 - 6 - 1 - 5 = 8 and the serial becomes "00000001". If the width is 1
            // or less, leftPad returns "1" unchanged.
            cardNum.append(StringUtils.leftPad(String.valueOf(1), CftConstants.CARD_NUM_LENGTH
                    - CftConstants.CARD_BIN.length() - 1
                    - prodArray[i].getCardNumDigit().length(), '0'));
            // The check digit is computed over everything appended so far, so it must be the last
            // append.
            cardNum.append(doMod10ChkDigit(cardNum.toString()));

            card.setCardNum(cardNum.toString());
            card.setCardStatus(CftConstants.CARDSTATUS_NORMAL);
            try {
                // The card's starting password is saved as the MD5Util.sign result, not as the
                // plain value. Any exception from the signing call is printed and rethrown
                // unchecked, which aborts the remaining seeding.
                card.setCardPwd(MD5Util.sign(CftConstants.CARD_INITPWD));
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }

            // The card expires one calendar year from the current date, stored as a date-only
            // string.
            Calendar expireDate = Calendar.getInstance();
            expireDate.add(Calendar.YEAR, 1);
            card.setExpireDate(new SimpleDateFormat("yyyy-MM-dd")
                    .format(expireDate.getTime()));

            card.setLastUpdateDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

            hibernateTemplate.save(card);
            // The number is read back from the card rather than from the buffer, which yields the
            // same string.
            cardNoArray[i] = card.getCardNum();
        }

        return cardNoArray;
    }

    /**
     * Opens one account per card number. Each account has zero balance, zero rewards, zero
     * transaction totals and normal status, and its deadline is one year from today.
     */
    private void fillAccountInfo(String[] cardNo) {
        log.info("fill CFT_ACCOUNT_INFO: ");
        for (int i = 0; i < cardNo.length; i++) {
            AccountInfo info = new AccountInfo();
            // The account number is the card number itself, with no separate numbering.
            info.setAccountNo(cardNo[i]);
            info.setRewards(0);
            info.setAmount(new BigDecimal("0"));
            info.setCardTransAmt(new BigDecimal("0"));
            info.setCashTransAmt(new BigDecimal("0"));
            info.setTotalTransAmt(new BigDecimal("0"));

            // A separate Calendar is used here, so the deadline matches the card's expiry date
            // only when both are computed on the same day.
            Calendar expireDate = Calendar.getInstance();
            expireDate.add(Calendar.YEAR, 1);
            info.setDeadLine(new SimpleDateFormat("yyyy-MM-dd")
                    .format(expireDate.getTime()));

            info.setStatus(CftConstants.ACCOUTSTATUS_NORMAL);
            info.setLastUpdateDate(DateUtil.getDefaultDateFormat(new Date()));
            hibernateTemplate.save(info);
        }
    }

    /**
     * Computes the Luhn (mod 10) check digit for a string of ASCII digits and returns it as a
     * one-character string. Walking from the right, it doubles every second digit starting with
     * the last one. It reduces each doubled value to the sum of its digits and adds the undoubled
     * digits unchanged. Example "7992739871": the total is 67, and the next multiple of ten is 70,
     * so the result is "3". A non-digit character adds an arbitrary value, because each byte is
     * simply reduced by '0'.
     */
    private String doMod10ChkDigit(String string) {

        int chksum = 0; /* running checksum so far */
        int number = 0; /* 0-18 */
        int count = 0;
        // getBytes uses the platform charset, which is fine for digits because digits encode as
        // their single ASCII byte in common charsets.
        byte[] card = string.getBytes();

        // Take your card number, without the check digit (it will be
        // appended at the end). E.g., 0203456788991234
        // (A) Starting with the right-most digit (the one before the check
        // digit) and counting right-to-left, double the value of all
        // the even-positioned digits.
        // (B) Add the individual digits comprising the number that you got
        // in Step 1 to the sums of all the un-doubled digits in the
        // number.
        // (C) Subtract the sum you got in Step 2 from the next greater
        // multiple of ten. The difference is the check digit. (If the
        // sum ends in zero then the check digit is zero.)

        for (count = card.length - 1; count >= 0; count -= 2) {

            // count always points at a digit that must be doubled: the rightmost one, then every
            // second digit to its left.
            number = (card[count] - 0x30) * 2;
            // For a doubled digit from 10 to 18, (n % 10) + 1 equals the sum of its two digits.
            // For example, 16 gives 6 + 1 = 7.
            if (number >= 10) {
                chksum += (number % 10) + 1;
            } else {
                chksum += number;
            }
            // With an odd number of digits, the leftmost digit is a doubled one and has no partner
            // to its left, so the loop stops here.
            if ((count - 1) < 0) {
                break;
            }

            // The digit just left of the doubled one is added as it is.
            chksum += (card[count - 1] - 0x30);
        }

        if ((chksum % 10) != 0) {

            // Distance from the sum to the next multiple of ten: for 67, (6 + 1) * 10 - 67 = 3.
            // The result is always from 1 to 9 in this branch.
            chksum = ((chksum / 10) + 1) * 10 - chksum;

        } else {

            chksum = 0;
        }
        return (Integer.toString(chksum));
    }

    /**
     * Saves three staff roles, levels 1 to 3. The loop counts from 1 for the names and stores role
     * i at index i - 1, so the array is in level order.
     */
    private StaffRole[] fillStaffRoleInfo() {
        log.info("fill CFT_STAFF_ROLE:");
        StaffRole[] roleArray = new StaffRole[3];
        for (int i = 1; i <= 3; i++) {
            StaffRole role = new StaffRole();
            role.setRoleName("理发师" + i + "级");
            role.setRoleDesc(i + "级理发师");
            hibernateTemplate.save(role);

            roleArray[i - 1] = role;
        }

        return roleArray;
    }

    /**
     * Saves three staff members with fixed numbers, names, contact data and base wages of 1200,
     * 1000 and 800. Member i gets roleArray[i], so roleArray must hold at least three roles.
     */
    private List<StaffInfo> fillStaffInfo(StaffRole[] roleArray) {

        log.info("fill CFT_STAFF_INFO:");

        List<StaffInfo> staffList = new ArrayList<StaffInfo>();

        String[] nameArray = { "张三", "李四", "王五" };
        String[] wageArray = { "1200", "1000", "800" };

        for (int i = 0; i < 3; i++) {
            StaffInfo staff = new StaffInfo();
            staff.setNo(i + "");
            staff.setName(nameArray[i]);
            staff.setSex("1");
            // A single digit is appended to "1980-01-0", which gives a valid date only while i + 1
            // stays below 10. That holds for the three entries here.
            staff.setBirthday("1980-01-0" + (i + 1));
            staff.setTelephone("8888888" + i);
            staff.setMobile("1352222222" + i);
            staff.setAddress("北京");
            staff.setEntryDate("2010-01-0" + (i + 1));
            staff.setStaffRole(roleArray[i]);
            staff.setBaseWage(new BigDecimal(wageArray[i]));

            hibernateTemplate.save(staff);

            staffList.add(staff);
        }

        return staffList;
    }

    /**
     * Saves two commission plans whose rule type is the one-based position as a string, "1" and
     * "2". The returned array keeps that order, and initMysqlDb relies on it when pairing plan 0
     * with the per-level rules and plan 1 with the price rule.
     */
    private CommissionPlan[] fillCommissionPlan() {
        log.info("fill CFT_COMMISSION_PLAN:");

        String[] planNameArray = { "理发师提成方案", "化妆品销售提成方案" };
        CommissionPlan[] planArray = new CommissionPlan[2];
        for (int i = 1; i <= 2; i++) {
            CommissionPlan plan = new CommissionPlan();
            plan.setPlanName(planNameArray[i - 1]);
            plan.setPlanDesc(planNameArray[i - 1] + "描述");
            plan.setRuleType(i + "");
            plan.setCreateDate(new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date()));

            hibernateTemplate.save(plan);

            planArray[i - 1] = plan;
        }

        return planArray;
    }

    /**
     * Saves one per-level commission rule for each staff role, all under the given plan. Role i
     * takes entry i of each value array, so role 1 gets a no-commission amount of 100, a standard
     * amount of 500, a standard price of 2.0 and an over price of 3.0. The four value arrays must
     * be at least as long as roleArray.
     */
    private void fillCommissionByLevel(CommissionPlan plan,
                                       StaffRole[] roleArray) {
        log.info("fill CFT_COMMISSION_RULE_BY_LEVEL:");
        String[] noAccountArray = { "100", "120", "150" };
        String[] standarAccountArray = { "500", "500", "500" };
        BigDecimal[] standarPriceArray = { new BigDecimal(2.0),
                new BigDecimal(1.5), new BigDecimal(1.2) };
        BigDecimal[] overPriceArray = { new BigDecimal(3.0),
                new BigDecimal(2.5), new BigDecimal(2.2) };

        for (int i = 0; i < roleArray.length; i++) {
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

    /**
     * Saves one price-range commission rule under the given plan. The rule is a single string of
     * entries separated by '#', each with four '-'-separated numbers, and its meaning is defined
     * by whatever code reads it.
     */
    private void fillCommissionByPrice(CommissionPlan plan) {
        log.info("file CFT_COMMISSION_RULE_BY_PRICE:");
        CommissionPlanRuleByPrice ruleByPrice = new CommissionPlanRuleByPrice();
        ruleByPrice.setCommissionPlan(plan);
        ruleByPrice
                .setRule("0-50-1-2#50-100-1-5#100-501-1-10#500-600-1-12#600-700-1-13#700-800-1-14#");

        hibernateTemplate.save(ruleByPrice);
    }

    /**
     * Saves ten subject rows with codes subject0 to subject9, names 科目0 to 科目9, and the same
     * parent code "P".
     */
    private void fillSubject() {
        log.info("fillSubject: ");
        for (int i = 0; i < 10; i++) {
            SubjectInfo info = new SubjectInfo();
            info.setCode("subject" + i);
            info.setName("科目" + i);
            info.setPCode("P");

            hibernateTemplate.save(info);
        }
    }

    /**
     * Saves 21 account rows through the AccountInfo all-argument constructor. The index is placed
     * into the account number as "1" followed by i, for example "10" to "120", and into the first
     * BigDecimal argument. The other constructor values are fixed.
     */
    private void fillCardRewardsAcct() {
        log.info("fillCardRewardsAcct: ");
        for (int i = 0; i < 21; i++) {

            AccountInfo cardRewardsAcct = new AccountInfo("", "1" + i, "1",
                    new BigDecimal(i), new BigDecimal("0"), new BigDecimal("0"),
                    new BigDecimal("0"), "0", 1000, DateUtil.getMemDateFormat(
                    new Date(), "yyyy-MM-dd"));
            hibernateTemplate.save(cardRewardsAcct);
        }
    }

    /**
     * Saves the two reward-point rules and returns their generated ids in order. The ids are read
     * after save because Hibernate assigns the generated id during save.
     */
    private String[] fillRewardPlan() {
        log.info("fill CFT_REWARD_PLAN: ");

        // Same '#'-separated four-field layout as the other rule strings. The '*' in the last
        // entry of each rule is kept as literal text and interpreted by the code that reads the
        // rule.
        String[] rewardRuleArray = { "0-200-1-20#200-*-1-50#",
                "0-500-1-50#500-*-1-100#" };

        String[] rewardIdArray = new String[rewardRuleArray.length];

        for (int i = 0; i < rewardRuleArray.length; i++) {
            RewardRule rewardPlan = new RewardRule();
            rewardPlan.setRuleName("积分方案" + i);
            rewardPlan.setRewardRule(rewardRuleArray[i]);

            rewardPlan.setCreateTime(DateUtil.getMemDateFormat(new Date(),
                    "yyyy-MM-dd"));
            hibernateTemplate.save(rewardPlan);

            rewardIdArray[i] = rewardPlan.getId();
        }

        return rewardIdArray;
    }

    /**
     * Saves the two discount rules, all with rule type "1", and returns their generated ids. Rule
     * i ends up in plan i through fillPlan.
     */
    private String[] fillDiscountPlan() {
        log.info("fill CFT_DISCOUNT_PLAN: ");
        String[] discountArray = { "0-200-2-0.98#200-*-2-0.95#",
                "0-200-2-0.95#200-*-2-0.92#" };

        String[] discountIdArry = new String[discountArray.length];
        for (int i = 0; i < discountArray.length; i++) {
            DiscountRule discountPlan = new DiscountRule();
            discountPlan.setRuleName("打折方案" + i);
            discountPlan.setDiscountRule(discountArray[i]);
            discountPlan.setCreateTime(DateUtil.getMemDateFormat(new Date(),
                    "yyyy-MM-dd"));
            discountPlan.setRuleType("1");

            hibernateTemplate.save(discountPlan);
            discountIdArry[i] = discountPlan.getId();
        }

        return discountIdArry;
    }

    /**
     * Saves 21 placeholder functions built through the Function constructor. The name, address and
     * one code are numbered by the loop index, and the last argument is "0".
     */
    private void fillFunction() {
        log.info("fillFunction: ");
        for (int i = 0; i < 21; i++) {

            Function function = new Function("", "功能点" + i,
                    "http://www.test.com" + i, "1" + i, "0");
            hibernateTemplate.save(function);
        }
    }

    /**
     * Saves each name and description pair in roleArray as a role. There is currently one pair, so
     * one role is created. The empty first constructor argument is left for Hibernate to fill in
     * with the generated id.
     */
    private void fillRole() {
        log.info("fill CFT_ROLE: ");
        String[][] roleArray = { { "超级管理员", "系统最大权限" } };
        for (int i = 0; i < roleArray.length; i++) {

            Role role = new Role("", roleArray[i][0], roleArray[i][1], "1");
            hibernateTemplate.save(role);
        }
    }

    /**
     * Saves ten transaction lines with amounts 0 to 9, a discount of 1, no rewards, status "0",
     * and card, account and store strings that carry the index.
     */
    private void fillTransLine() {
        log.info("fillTranLine: ");

        for (int i = 0; i < 10; i++) {
            TransLine transLine = new TransLine();
            transLine.setTransCode("000" + i);
            transLine.setTransAmt(new BigDecimal(i));
            transLine.setCardNum("card" + i);
            transLine.setAccountNum("account" + i);
            transLine.setDiscount(new BigDecimal("1"));
            transLine.setInOrOut("1");
            transLine.setCostRewards(0);
            transLine.setAcquireRewards(0);
            transLine.setStatus("0");
            transLine.setStoreId("shop" + i);
            transLine.setTransTime(new Date());

            hibernateTemplate.save(transLine);
        }
    }

    /**
     * Grants every role each function whose isDel is '0', by saving one RoleFunction row per pair
     * with the not-read-only flag. With one role, that is one row per active function, and
     * functions marked "1" in fillFunctionForGUI get no grant. It must run after
     * fillFunctionForGUI and fillRole.
     */
    private void fillRoleFunction() {
        log.info("fill CFT_ROLE_FUNCTION: ");
        // The query uses HQL entity and property names, not table names.
        String functionSql = " from Function where isDel = '0'";
        String roleSql = " from Role ";

        List<Function> functions = hibernateTemplate
                .find(functionSql);
        List<Role> roles = hibernateTemplate.find(roleSql);
        // With no active functions the method saves nothing. The role list is not checked for
        // emptiness, but an empty role list only skips the inner loop.
        if (functions != null && functions.size() > 0) {
            for (int i = 0; i < functions.size(); i++) {

                Function function = functions.get(i);

                for (int j = 0; j < roles.size(); j++) {
                    Role role = roles.get(j);

                    RoleFunction roleFunction = new RoleFunction();
                    roleFunction.setRoleId(role.getId());
                    roleFunction.setFunctionId(function.getId());
                    // Every grant is written with the same read-only constant from CftConstants.
                    roleFunction.setReadOnly(CftConstants.SYS_READ_ONLY_NOT);
                    hibernateTemplate.save(roleFunction);
                }
            }
        }
    }

    /**
     * Links every operator to every role by their ids. After fillOperator and fillRole this means
     * admin gets the super-admin role. It must run after both of those steps because it queries
     * them back.
     */
    private void fillOperatorRole() {
        log.info("fill CFT_OPERATOR_ROLE: ");
        OperatorRole operatorRole = new OperatorRole();

        String operatorSql = " from Operator ";
        String roleSql = " from Role ";

        List<Operator> operators = hibernateTemplate
                .find(operatorSql);
        List<Role> roles = hibernateTemplate.find(roleSql);
        if (operators != null && operators.size() > 0) {
            for (int i = 0; i < operators.size(); i++) {
                Operator operator = operators.get(i);
                for (int j = 0; j < roles.size(); j++) {
                    Role r = roles.get(j);
                    operatorRole.setRoleId(r.getId());
                    operatorRole.setOperatorId(operator.getId());
                    // A failed save is logged and the loop continues, so an error here does not
                    // stop the rest of initMysqlDb.
                    try {
                        hibernateTemplate.save(operatorRole);
                    } catch (Exception exex) {
                        log.error(exex);
                    }
                }
            }
        }

    }

    /**
     * Saves the GUI function entries, each with a display name, a page address that is often
     * empty, the module it belongs to, a numeric index and an isDel flag. The numeric index is the
     * value stored on the function and is independent of the order of the calls. Each entry finds
     * its module by querying the moduleIndex value, so every index used here must already exist
     * from fillModule. Functions with isDel "0" are the ones fillRoleFunction grants.
     */
    private void fillFunctionForGUI() {
        log.info("fill CFT_FUNCTION: ");

        com.veldanex.server.po.Function function = new com.veldanex.server.po.Function();

        // 店铺管理
        function = new Function();
        function.setFuncName("店铺管理");
        function.setFuncUrl("shop.htm");
        // Only this entry takes its index from FunctionIndex; the others use literal numbers,
        // which must stay unique against the FunctionIndex value.
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 1").get(0));
        function.setIndex(FunctionIndex.SHOP.getIndex());
        function.setIsDel("1");
        hibernateTemplate.save(function);

        // 操作员管理
        function = new Function();
        function.setFuncName("操作员管理");
        function.setFuncUrl("operator.htm");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 2").get(0));
        // This index and the ones that follow are the values the rest of the program sees as the
        // function's index, so changing one changes which function it refers to.
        function.setIndex(2);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 角色管理
        function = new Function();
        function.setFuncName("角色管理");
        function.setFuncUrl("role.htm");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 2").get(0));
        function.setIndex(3);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 功能管理
        function = new Function();
        function.setFuncName("功能管理");
        function.setFuncUrl("function.htm");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 2").get(0));
        function.setIndex(4);
        function.setIsDel("1");
        hibernateTemplate.save(function);
        // 交接班记录
        function = new Function();
        function.setFuncName("交接班记录");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 2").get(0));
        function.setIndex(52);
        function.setIsDel("1");
        hibernateTemplate.save(function);
        // 模块管理
        function = new Function();
        function.setFuncName("模块管理");
        function.setFuncUrl("module.htm");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 2").get(0));
        function.setIndex(5);
        function.setIsDel("1");
        hibernateTemplate.save(function);

        // 账户信息
        function = new Function();
        function.setFuncName("账户信息");
        function.setFuncUrl("accountInfo.htm");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 3").get(0));
        function.setIndex(6);
        function.setIsDel("0");
        hibernateTemplate.save(function);
        // 积分方案
        function = new Function();
        function.setFuncName("积分方案");
        function.setFuncUrl("rewardPlan.htm");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 3").get(0));
        function.setIndex(7);
        function.setIsDel("1");
        hibernateTemplate.save(function);
        // 折扣方案
        function = new Function();
        function.setFuncName("折扣方案");
        function.setFuncUrl("discountPlan.htm");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 3").get(0));
        function.setIndex(8);
        function.setIsDel("1");
        hibernateTemplate.save(function);
        // 科目管理
        function = new Function();
        function.setFuncName("科目管理");
        function.setFuncUrl("subject.htm");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 3").get(0));
        function.setIndex(9);
        function.setIsDel("1");
        hibernateTemplate.save(function);
        // 优惠方案管理
        function = new Function();
        function.setFuncName("优惠方案管理");
        function.setFuncUrl("rewardPlan.htm");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 3").get(0));
        function.setIndex(10);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 交易管理
        // 卡充值
        function = new Function();
        function.setFuncName("卡充值");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 4").get(0));
        function.setIndex(13);
        function.setIsDel("0");
        hibernateTemplate.save(function);
        // 消费
        function = new Function();
        function.setFuncName("消费");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 4").get(0));
        function.setIndex(14);
        function.setIsDel("0");
        hibernateTemplate.save(function);
        // 消费撤销
        function = new Function();
        function.setFuncName("消费撤销");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 4").get(0));
        function.setIndex(16);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 卡管理
        // 修改密码
        function = new Function();
        function.setFuncName("修改密码");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 5").get(0));
        function.setIndex(15);
        function.setIsDel("0");
        hibernateTemplate.save(function);
        // 卡信息
        function = new Function();
        function.setFuncName("卡信息");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 5").get(0));
        function.setIndex(17);
        function.setIsDel("0");
        hibernateTemplate.save(function);
        // 卡介质
        function = new Function();
        function.setFuncName("卡介质");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 5").get(0));
        function.setIndex(18);
        function.setIsDel("1");
        hibernateTemplate.save(function);
        // 卡产品
        function = new Function();
        function.setFuncName("卡产品");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 5").get(0));
        function.setIndex(19);
        function.setIsDel("0");
        hibernateTemplate.save(function);
        // 新增卡
        function = new Function();
        function.setFuncName("新增卡");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 5").get(0));
        function.setIndex(20);
        function.setIsDel("0");
        hibernateTemplate.save(function);
        // 制卡
        function = new Function();
        function.setFuncName("制卡");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 5").get(0));
        function.setIndex(23);
        function.setIsDel("0");
        hibernateTemplate.save(function);
        // 卡激活
        function = new Function();
        function.setFuncName("卡激活");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 5").get(0));
        function.setIndex(12);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 持卡人管理
        // 会员信息
        function = new Function();
        function.setFuncName("会员信息");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 6").get(0));
        function.setIndex(21);
        function.setIsDel("0");
        hibernateTemplate.save(function);
        // 消费汇总
        function = new Function();
        function.setFuncName("消费汇总");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 6").get(0));
        function.setIndex(26);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 商品管理
        function = new Function();
        function.setFuncName("商品管理");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 7").get(0));
        function.setIndex(22);
        function.setIsDel("0");
        hibernateTemplate.save(function);
        // 交易查询
        function = new Function();
        // This query entry is attached to module 4 even though it appears among the entries for
        // module 7.
        function.setFuncName("交易查询");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 4").get(0));
        function.setIndex(27);
        function.setIsDel("0");
        hibernateTemplate.save(function);
        // 商品打折方案
        function = new Function();
        function.setFuncName("商品打折方案");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 7").get(0));
        function.setIndex(35);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 交易明细
        // 卡消费明细
        function = new Function();
        function.setFuncName("卡消费明细");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 8").get(0));
        function.setIndex(11);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 现金消费明细
        function = new Function();
        function.setFuncName("现金消费明细");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 8").get(0));
        function.setIndex(41);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 积分消费明细
        function = new Function();
        function.setFuncName("积分消费明细");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 8").get(0));
        function.setIndex(24);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 充值明细
        function = new Function();
        function.setFuncName("充值明细");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 8").get(0));
        function.setIndex(25);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 统计管理
        // 充值统计
        function = new Function();
        function.setFuncName("充值统计");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 9").get(0));
        function.setIndex(31);
        function.setIsDel("1");
        hibernateTemplate.save(function);

        // 会员资金统计
        function = new Function();
        function.setFuncName("会员资金统计");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 9").get(0));
        function.setIndex(49);
        function.setIsDel("1");
        hibernateTemplate.save(function);

        // 会员积分统计
        function = new Function();
        function.setFuncName("会员积分统计");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 9").get(0));
        function.setIndex(28);
        function.setIsDel("1");
        hibernateTemplate.save(function);

        // 销售统计
        function = new Function();
        function.setFuncName("销售统计");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 9").get(0));
        function.setIndex(29);
        function.setIsDel("1");
        hibernateTemplate.save(function);

        // 经营统计
        function = new Function();
        function.setFuncName("经营统计");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 9").get(0));
        function.setIndex(30);
        function.setIsDel("1");
        hibernateTemplate.save(function);

        // 员工管理
        // 员工资料
        function = new Function();
        function.setFuncName("员工资料");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 10").get(0));
        function.setIndex(32);
        function.setIsDel("1");
        hibernateTemplate.save(function);

        // 员工角色
        function = new Function();
        function.setFuncName("员工角色");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 10").get(0));
        function.setIndex(33);
        function.setIsDel("1");
        hibernateTemplate.save(function);

        // 员工提成方案管理
        function = new Function();
        function.setFuncName("员工提成方案管理");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 10").get(0));
        function.setIndex(34);
        function.setIsDel("1");
        hibernateTemplate.save(function);

        // 员工提成信息查询
        function = new Function();
        function.setFuncName("员工提成信息查询");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 10").get(0));
        function.setIndex(36);
        function.setIsDel("1");
        hibernateTemplate.save(function);

        // 员工工资管理
        function = new Function();
        function.setFuncName("员工工资管理");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 10").get(0));
        function.setIndex(37);
        function.setIsDel("1");
        hibernateTemplate.save(function);

        // 退出系统
        function = new Function();
        // The entries from here to the system settings entry all go under module 11, including
        // backup, restore and settings.
        function.setFuncName("重新登录");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 11").get(0));
        function.setIndex(38);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        function = new Function();
        function.setFuncName("系统锁定");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 11").get(0));
        function.setIndex(39);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        function = new Function();
        function.setFuncName("退出系统");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 11").get(0));
        function.setIndex(40);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 交接班
        function = new Function();
        function.setFuncName("交接班");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 11").get(0));
        function.setIndex(51);
        function.setIsDel("1");
        hibernateTemplate.save(function);
        // 数据备份
        function = new Function();
        function.setFuncName("数据备份");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 11").get(0));
        function.setIndex(47);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 数据还原
        function = new Function();
        function.setFuncName("数据还原");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 11").get(0));
        function.setIndex(48);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 系统设置
        function = new Function();
        function.setFuncName("系统设置");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 11").get(0));
        function.setIndex(50);
        function.setIsDel("0");
        hibernateTemplate.save(function);

        // 仓储管理
        // 供货商管理
        function = new Function();
        function.setFuncName("供货商管理");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 12").get(0));
        function.setIndex(42);
        function.setIsDel("1");
        hibernateTemplate.save(function);
        // 仓库管理
        function = new Function();
        function.setFuncName("仓库管理");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 12").get(0));
        function.setIndex(43);
        function.setIsDel("1");
        hibernateTemplate.save(function);
        // 采购管理
        function = new Function();
        function.setFuncName("采购管理");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 12").get(0));
        function.setIndex(44);
        function.setIsDel("1");
        hibernateTemplate.save(function);
        // 商品调拨
        function = new Function();
        function.setFuncName("商品调拨");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 12").get(0));
        function.setIndex(45);
        function.setIsDel("1");
        hibernateTemplate.save(function);
        function = new Function();
        function.setFuncName("采购统计");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 12").get(0));
        function.setIndex(46);
        function.setIsDel("1");
        hibernateTemplate.save(function);

        // 数据同步
        function = new Function();
        // These two entries use module 15, which must be one of the indices fillModule saves. Both
        // entries are marked isDel "1", so they receive no role grant.
        function.setFuncName("商品数据同步");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 15").get(0));
        function.setIndex(53);
        function.setIsDel("1");
        hibernateTemplate.save(function);
        // 数据同步
        function = new Function();
        function.setFuncName("订单数据同步");
        function.setFuncUrl("");
        function.setModule((FuncModule) hibernateTemplate.find(
                "from FuncModule where moduleIndex = 15").get(0));
        function.setIndex(54);
        function.setIsDel("1");
        hibernateTemplate.save(function);
    }

    /**
     * Saves two card products, each tied to one plan and each given a distinct five-digit code
     * that becomes part of its card numbers. The result has the length of planArray, but only
     * slots 0 and 1 are filled. fillCard walks every slot, so planArray is expected to hold
     * exactly two plans.
     */
    private CardProduction[] fillCardProduction(Plan[] planArray) {
        log.info("fill CFT_CARD_PRODUCTION: ");
        CardProduction[] prodArray = new CardProduction[planArray.length];

        CardProduction prod = new CardProduction();
        prod.setName("测试普通会员卡");
        prod.setIsSign("1");
        prod.setPlan(planArray[0]);
        // The code is inserted into the card number after the bin, and its length reduces the
        // serial padding in fillCard.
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

    /**
     * Saves the five system parameters. The two counters start at "0". The hardware id is stored
     * only as its MD5Util signature. The expiry date is 29 days after today, so a run on the first
     * day of a 30-day month gives the last day of that month. The merchant number is the current
     * epoch time in milliseconds as text, which changes with every run.
     */
    private void fillSysParam() {
        log.info("fill CFT_SYS_PARAM: ");

        SysParam param = new SysParam();
        // 制卡批次
        param.setCode("CARD_BATCH");
        param.setPramDesc("制卡批次流水号");
        // Both counters start at zero, so the code that reads them for the next batch or account
        // number starts counting from zero.
        param.setValue("0");
        hibernateTemplate.save(param);

        // 账户尾号流水
        param = new SysParam();
        param.setCode("ACCT_NUM_SEQ");
        param.setPramDesc("帐号尾号流水");
        param.setValue("0");
        hibernateTemplate.save(param);

        // 加密锁硬件序列号
        param = new SysParam();
        param.setCode("HARD_ID");
        param.setPramDesc("加密锁硬件序列号");
        param.setValue(MD5Util.sign("5A19547916000004"));
        hibernateTemplate.save(param);

        // 有效日期
        param = new SysParam();
        param.setCode("EXPIRE_DATE");
        param.setPramDesc("有效日期");
        // DAY_OF_YEAR addition rolls over month and year ends, so the formatted date is always a
        // real calendar date.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 29);
        param.setValue(new SimpleDateFormat("yyyy-MM-dd").format(calendar
                .getTime()));
        hibernateTemplate.save(param);

        // 商户号
        param = new SysParam();
        param.setCode("MERCHANT_NO");
        param.setPramDesc("商户号");
        param.setValue(System.currentTimeMillis() + "");
        hibernateTemplate.save(param);
    }

    /**
     * No single entity class is tied to this service, so it returns null to BaseService.
     */
    @Override
    protected Class getEntityClass() {
        return null;
    }

}
