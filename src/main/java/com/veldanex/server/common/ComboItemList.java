/*
 * Builds the option arrays for combo boxes as ComboItem pairs of display text and stored code.
 * Some lists are fixed: Chinese labels paired with codes from CftConstants, TransLineUtil,
 * CftMessageType or CftOrderSource. The others come from service objects fetched once from
 * ServiceFactory when the class loads; each entity becomes one item, usually its name paired with
 * its id. Most arrays start with a placeholder entry (DEFAULT_SELECTION_VALUE with an empty code),
 * which shifts source element i to index i + 1. Service-backed methods differ on an empty result:
 * some return null, others the placeholder-only array. A few ...ById methods turn a stored code
 * back into its label.
 */
package com.veldanex.server.common;

import com.veldanex.server.message.CftMessageType;
import com.veldanex.server.message.CftOrderSource;
import com.veldanex.server.po.BaseStation;
import com.veldanex.server.po.CardProduction;
import com.veldanex.server.po.CardType;
import com.veldanex.server.po.CommissionPlan;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.CommondityDiscount;
import com.veldanex.server.po.CommondityType;
import com.veldanex.server.po.CommondityUnit;
import com.veldanex.server.po.Department;
import com.veldanex.server.po.DepositoryInfo;
import com.veldanex.server.po.DiningPlace;
import com.veldanex.server.po.DiningTable;
import com.veldanex.server.po.FuncModule;
import com.veldanex.server.po.Operator;
import com.veldanex.server.po.Plan;
import com.veldanex.server.po.Role;
import com.veldanex.server.po.StaffInfo;
import com.veldanex.server.po.StaffRole;
import com.veldanex.server.po.SupplierInfo;
import com.veldanex.server.po.TransLine;
import com.veldanex.server.service.CftBaseStationService;
import com.veldanex.server.service.CftCardInfoService;
import com.veldanex.server.service.CftCardProductService;
import com.veldanex.server.service.CftCardTypeService;
import com.veldanex.server.service.CftCommissionPlanService;
import com.veldanex.server.service.CftDepartmentService;
import com.veldanex.server.service.CftDepositoryInfoService;
import com.veldanex.server.service.CftDiningPlaceService;
import com.veldanex.server.service.CftDiningTableService;
import com.veldanex.server.service.CftModuleManageService;
import com.veldanex.server.service.CftOperatorService;
import com.veldanex.server.service.CftPlanService;
import com.veldanex.server.service.CftProductDiscountService;
import com.veldanex.server.service.CftProductService;
import com.veldanex.server.service.CftPurchaseDetailService;
import com.veldanex.server.service.CftStaffInfoService;
import com.veldanex.server.service.CftStaffRoleService;
import com.veldanex.server.service.CftSupplierInfoService;
import com.veldanex.server.service.CftTransLineService;
import com.veldanex.server.service.CommondityTypeService;
import com.veldanex.server.service.CommondityUnitService;
import com.veldanex.server.service.ServiceFactory;
import com.veldanex.server.util.CftConstants;
import com.veldanex.server.util.TransLineUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.eclipse.swt.widgets.ComboItem;

/**
 * ComboItem列表对象
 */
public class ComboItemList {
	
	/**
	 * Must stay declared above the service fields. Static initializers run in textual order, and
	 * every field below calls a getter on this reference while the class is being initialized.
	 */
	private static ServiceFactory serviceFactory = ServiceFactory.getInstance();

	/**
	 * Each service field keeps the reference returned during class initialization. Every static
	 * method below reuses it without asking the factory again.
	 */
	private static CftCardProductService cftCardProductService = serviceFactory.getCftCardProductService();
	private static CftCardTypeService cftCardTypeService = serviceFactory.getCftCardTypeService();
	private static CftPlanService cftPlanService = serviceFactory.getCftPlanService();
	private static CftModuleManageService cftModuleManageService = serviceFactory.getCftModuleManageService();
	private static CftProductService productService = serviceFactory.getCftProductService();
	private static CommondityTypeService commondityTypeService = serviceFactory.getCommondityTypeService();
	private static CommondityUnitService commondityUnitService = serviceFactory.getCommondityUnitService();
	private static CftCardInfoService cftCardInfoService = serviceFactory.getCftCardInfoService();
	private static CftStaffRoleService cftStaffRoleService = serviceFactory.getCftStaffRoleService();
	private static CftCommissionPlanService commissionPlanService = serviceFactory.getCommissionPlanService();
	private static CftProductDiscountService commDiscountService = serviceFactory.getProductDiscountService();
	private static CftStaffInfoService staffInfoService = serviceFactory.getCftStaffInfoService();
	private static CftSupplierInfoService supplierInfoService = serviceFactory.getSupplierInfoService();
	private static CftDepositoryInfoService depositoryService = serviceFactory.getDepositoryInfoService();
	private static CftPurchaseDetailService detailService = serviceFactory.getPurchaseDetailService();
	private static CftOperatorService operatorService = serviceFactory.getCftOperatorService();
	private static CftDepartmentService departmentService = serviceFactory.getDepartmentService();
	private static CftTransLineService transLineService = serviceFactory.getCftTransLineService();
	private static CftDiningTableService diningTableService = serviceFactory.getDiningTableService();
	private static CftDiningPlaceService diningPlaceService = serviceFactory.getDiningPlaceService();
	private static CftBaseStationService baseStationService = serviceFactory.getBaseStationService();

	
	/**
	 * Holds the lazily created instance returned by getInstance. The class has no instance state,
	 * so the object only gives access to the same static methods.
	 */
	@Deprecated
	private static ComboItemList comboItemList;
	
	/**
	 * Private so that the only instance comes from getInstance.
	 */
	private ComboItemList() {
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	@Deprecated
	public static ComboItemList getInstance() {
		if(comboItemList == null) {
			comboItemList = new ComboItemList();
		}
		return comboItemList;
	}
	
	/**
	 * One-element array holding only the placeholder entry, for a combo that has nothing else to
	 * offer.
	 */
	public static ComboItem[] getNoneItem(){
		ComboItem[] items = new ComboItem[1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		return items;
	}
	
	/**
	 * Has no placeholder, so plan i maps to items[i]. Returns null when the service returns null
	 * or an empty list.
	 */
	public static ComboItem[] getPlans() {
		ComboItem[] items = null;
		List<Plan> list = cftPlanService.getAllPlans();
		if(list != null && list.size() > 0) {
			items = new ComboItem[list.size()];
			for(int i = 0; i < list.size(); i++) {
				items[i] = new ComboItem(list.get(i).getName(), list.get(i).getId());
 			}
			return items;
		}
		return null;
	}
	
	/**
	 * Same source as getPlans but with the placeholder first. Example: with 3 plans the array has
	 * length 4, and the plan at list index 2 lands in items[3].
	 */
	public static ComboItem[] getCardPlans() {
		ComboItem[] items = null;
		List<Plan> list = cftPlanService.getAllPlans();
		if(list != null && list.size() > 0) {
			items = new ComboItem[list.size() + 1];
			items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
			for(int i = 0; i < list.size(); i++) {
				items[i + 1] = new ComboItem(list.get(i).getName(), list.get(i).getId());
 			}
			return items;
		}
		return null;
	}
	
	/**
	 * 功能模块管理
	 * @return
	 */
	public static ComboItem[] getFunctionModules() {
		ComboItem[] items = null;
		List<FuncModule> list = cftModuleManageService.getAllModules();
		if(list != null && list.size() > 0) {
			items = new ComboItem[list.size() + 1];
			items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
			// i walks the source list and j the target array, starting one ahead, so j is always i
			// + 1 and index 0 keeps the placeholder.
			for(int i = 0, j = 1; i < list.size(); i++, j++) {
				items[j] = new ComboItem(list.get(i).getModuleName(), list.get(i).getId());
 			}
			return items;
		}
		return null;
	}
	
	/**
	 * When there are no products, items is still null at the final return, so the caller receives
	 * null just as in the other list methods.
	 */
	public static ComboItem[] getCardProducts() {
		ComboItem[] items = null;
		List<CardProduction> cardProducts = cftCardProductService.getCardProducts();
		if(cardProducts != null && cardProducts.size() > 0) {
			items = new ComboItem[cardProducts.size() + 1];
			items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
			for(int i=0, j = 1; i < cardProducts.size(); i++, j++) {
				CardProduction cardProduction = cardProducts.get(i);
				items[j] = new ComboItem(cardProduction.getName(), cardProduction.getId());
 			}
			return items;
		}
		return items;
	}

	/**
	 * 加载所有的卡
	 * @param map
	 * @return
	 */
	public static ComboItem[] getCardNo(Map<String, String> map) {
		ComboItem[] items = null;
		// Passes a fixed 0 as the second argument to getAllCardNo, while getCardNoStringArray
		// passes the caller's rowNumber. Each card number serves as both label and code.
		List<String> cardNoList = cftCardInfoService.getAllCardNo(map, 0);
		if(null != cardNoList && cardNoList.size() > 0) {
			items = new ComboItem[cardNoList.size() + 1];
			items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
			for(int i = 0, j = 1; i < cardNoList.size(); i++, j++) {
				items[j] =  new ComboItem(cardNoList.get(i), cardNoList.get(i));
			}
			return items;
		}
		return null;
	} 

	/**
	 * 返回所有的卡号返回String数组
	 * @param map
	 * @param rowNumber
	 * @return
	 */
	public static String[] getCardNoStringArray(Map<String, String> map, int rowNumber) {
		// Unlike the other card-number lookups, this returns a zero-length array rather than null
		// when nothing matches, so a caller can iterate the result directly.
		List<String> cardNoList = cftCardInfoService.getAllCardNo(map, rowNumber);
		if(cardNoList != null && cardNoList.size() > 0) {
			String[] cardArray = new String[cardNoList.size()];
			for(int i=0; i < cardNoList.size(); i++) {
				cardArray[i] = cardNoList.get(i);
			}
			return cardArray;
		}
		return new String[0];
	}
	
	/**
	 * 可购物礼券的卡
	 * @return
	 */
	public static ComboItem[] getCanRewardSaleCardNo() {
		ComboItem[] items = null;
		// Card numbers come from getCanRewardSaleCardNo and are used as both label and code. Null
		// or empty service results give null.
		List<String> cardNoList = cftCardInfoService.getCanRewardSaleCardNo();
		if(null != cardNoList && cardNoList.size() > 0) {
			items = new ComboItem[cardNoList.size() + 1];
			items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
			for(int i = 0, j = 1; i < cardNoList.size(); i++, j++) {
				items[j] =  new ComboItem(cardNoList.get(i), cardNoList.get(i));
 			}
			return items;
		}
		return null;
	}
	
	/**
	 * 可进行消费的正常卡
	 * @return
	 */
	public static ComboItem[] getConsumeNormolCardNo(String canSaleMediumIds) {
		ComboItem[] items = null;
		// The mediums argument is passed to the service unchanged. Each card number is both label
		// and code, and null is returned when no card qualifies.
		List<String> cardNoList = cftCardInfoService.getConsumeNormolCardNo(canSaleMediumIds);
		if(null != cardNoList && cardNoList.size() > 0) {
			items = new ComboItem[cardNoList.size() + 1];
			items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
			for(int i = 0, j = 1; i < cardNoList.size(); i++, j++) {
				items[j] =  new ComboItem(cardNoList.get(i), cardNoList.get(i));
 			}
			return items;
		}
		return null;
	}
	
	/**
	 * Returns null when there are no matches, unlike getCardNoStringArray, which returns an empty
	 * array. Callers must null-check before iterating.
	 */
	public static String[] getCanChargeCardNoStringArray(String canCardMeidums, int rowNumber) {
		List<String> cardNoList = cftCardInfoService.getCanChargeCardNo(canCardMeidums, rowNumber);
		if(cardNoList != null && cardNoList.size() > 0) {
			String[] stringArray = new String[cardNoList.size()];
			for(int i=0; i < cardNoList.size(); i++) {
				stringArray[i] = cardNoList.get(i);
			}
			return stringArray;
		}
		return null;
	}
	
	public static ComboItem[] getCardMediums() {
		ComboItem[] items = null;
		// Card types become items of name and id behind the placeholder. An empty type list gives
		// null.
		List<CardType> list = cftCardTypeService.getAllCardTypes();
		if(list != null && list.size() > 0) {
			items = new ComboItem[list.size() + 1];
			items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
			for(int i=0, j = 1; i < list.size(); i++, j++) {
				items[j] = new ComboItem(list.get(i).getName(), list.get(i).getId());
 			}
			return items;
		}
		return null;
	}
	
	/**
	 * 获取卡媒介：虚拟卡,磁条卡
	 * @return
	 */
	public static ComboItem[] getCardMediumsOnlyVirtualAndMagnetic() {
		// Fixed two entries with no placeholder, virtual first and magnetic second. Labels come
		// from constants, while each id is looked up by code through the service on every call.
		ComboItem[] items = new ComboItem[2];
		CardType cardType = cftCardTypeService.getCardTypeByCode(CftConstants.CARD_TYPE_CODE_VIRTUAL);
		items[0] = new ComboItem(CftConstants.CARD_TYPE_NAME_VIRTUAL, cardType.getId());
		
		cardType = cftCardTypeService.getCardTypeByCode(CftConstants.CARD_TYPE_CODE_MAGNETIC);
		items[1] = new ComboItem(CftConstants.CARD_TYPE_NAME_MAGNETIC, cardType.getId());
		return items;
	}
	
	public static ComboItem[] getCardUses() {
		// The codes "0" and "1" are the same ones getCardUseById turns back into labels.
		ComboItem[] items = new ComboItem[3];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("积分卡", "0");
		items[2] = new ComboItem("消费积分卡", "1");
		return items;
	}
	
	/**
	 * "0".equals(id) is false for null, so a null or unknown id falls through to the empty string
	 * instead of throwing.
	 */
	public static String getCardUseById(String id) {
		if("0".equals(id)) {
			return "积分卡";
		}else if("1".equals(id)) {
			return "消费积分卡";
		}
		return "";
	}
	
	public static ComboItem[] getSignFlag() {
		// Yes and no map to COMMON_YES and COMMON_NO behind the placeholder.
		ComboItem[] items = new ComboItem[3];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("是", CftConstants.COMMON_YES);
		items[2] = new ComboItem("否", CftConstants.COMMON_NO);
		return items;
	}
	
	/**
	 * 礼券
	 * @return
	 */
	public static ComboItem[] getCommondityByReward() {
		ComboItem[] items = null;
		// Products from getProductByReward become name and id items. An empty or null list leaves
		// items null.
		List<Commondity> commList = productService.getProductByReward();
		if(commList != null && commList.size() > 0) {
			items = new ComboItem[commList.size() + 1];
			items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
			for(int i = 0, j = 1; i < commList.size(); i++, j++) {
				Commondity comm = commList.get(i);
				items[j] = new ComboItem(comm.getName(), comm.getId());
			}
			return items;
		}
		return items;
	}
	
	public static ComboItem[] getCommidtyType() {
		ComboItem[] items = null;
		// The code of each item is the type's id. getCommidtyTypeCode4DataSynch instead uses the
		// type's code.
		List<CommondityType> types = commondityTypeService.getAllCommondityTypes();
		if(types != null && types.size() > 0) {
			items = new ComboItem[types.size() + 1];
			items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
			for(int i = 0, j = 1; i < types.size(); i++, j++) {
				CommondityType type = types.get(i);
				items[j] = new ComboItem(type.getName(), type.getId());
			}
			return items;
		}
		return items;
	}
	
	/**
	 * 把父节点的code值做为item值
	 * @return
	 */
	public static ComboItem[] getCommidtyTypeCode4DataSynch() {
		ComboItem[] items = null;
		// Reads from the separate getAllCommondityTypes4DataSynch query and stores type.getCode()
		// as the item code. Selections from this combo therefore carry codes, not ids.
		List<CommondityType> types = commondityTypeService.getAllCommondityTypes4DataSynch();
		if(types != null && types.size() > 0) {
			items = new ComboItem[types.size() + 1];
			items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
			for(int i = 0, j = 1; i < types.size(); i++, j++) {
				CommondityType type = types.get(i);
				items[j] = new ComboItem(type.getName(), type.getCode());
			}
			return items;
		}
		return items;
	}
	
	/**
	 * 账户状态
	 * @return
	 */
	public static ComboItem[] getAccountInfoStatus() {
		// Two account states, normal and locked, behind the placeholder.
		ComboItem[] items = new ComboItem[3];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("正常", CftConstants.ACCOUTSTATUS_NORMAL);
		items[2] = new ComboItem("锁定", CftConstants.ACCOUTSTATUS_LOCKED);
		return items;
	}
 
	/**
	 * 商品状态
	 * @return
	 */
	public static ComboItem[] getCommidityStatus() {
		// Stock states in stock and out of stock, mapped to the COMMONDITY_ constants.
		ComboItem[] items = new ComboItem[3];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("库存", CftConstants.COMMONDITY_IN_STOCK);
		items[2] = new ComboItem("缺货", CftConstants.COMMONDITY_OUT_OF_STOCK);
		return items;
	}
	
	public static ComboItem[] getCardStatus() {
		// Offers all five card states. getCardNormalStatus offers only the first two of these,
		// normal and console-locked.
		ComboItem[] items = new ComboItem[6];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("正常", CftConstants.CARDSTATUS_NORMAL);
		items[2] = new ComboItem("管理员锁定", CftConstants.CARDSTATUS_CONSOLELOCKED);
		items[3] = new ComboItem("已制卡未激活", CftConstants.CARDSTATUS_UNACTIVE);
		items[4] = new ComboItem("已过期", CftConstants.CARDSTATUS_EXPIRED);
		items[5] = new ComboItem("已注销", CftConstants.CARDSTATUS_LOGOFF);
		return items;
	}
	
	/**
	 * 常规卡的状态
	 * @return
	 */
	public static ComboItem[] getCardNormalStatus() {
		ComboItem[] items = new ComboItem[3];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("正常", CftConstants.CARDSTATUS_NORMAL);
		items[2] = new ComboItem("管理员锁定", CftConstants.CARDSTATUS_CONSOLELOCKED);
		return items;
	}
	
	/**
	 * 新卡开通时的状态
	 * @return
	 */
	public static ComboItem[] getNewCardStatus() {
		// Zero-length array with not even a placeholder entry, so the combo filled from it has no
		// options.
		ComboItem[] items = new ComboItem[0];
		return items;
	}
	
	public static ComboItem[] getPlanType() {
		// Codes "1" for fixed amount and "2" for ratio, without a placeholder. getCommDiscount
		// offers the same two codes with one.
		ComboItem[] items = new ComboItem[2];
		items[0] = new ComboItem("按定额计算", "1");
		items[1] = new ComboItem("按比率计算", "2");
		return items;
	}
	
	public static ComboItem[] getCommDiscount() {
		ComboItem[] items = new ComboItem[3];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("按定额计算", "1");
		items[2] = new ComboItem("按比率计算", "2");
		return items;
	}
	
	/**
	 * 折扣规则类别
	 * 1. 根据消费区间进行打折;
	 * 2. 根据积分区间进行打折
	 * @return
	 */
	public static ComboItem[] getDiscountRuleType() {
		// The two codes select discounting by consumption range or by reward-point range.
		ComboItem[] items = new ComboItem[3];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("根据消费区间进行打折", CftConstants.DISCOUNT_RULE_BY_CONSUME);
		items[2] = new ComboItem("根据积分区间进行打折", CftConstants.DISCOUNT_RULE_BY_REWARD);
		return items;
	}
	
	/**
	 * 流水列表的交易类型
	 * @return
	 */
	public static ComboItem[] getTransactionList() {
		// Codes are the type codes of CftMessageType values, so a selection can be compared with
		// stored message types. Charging is not offered here, unlike getBaseTransType.
		ComboItem[] items = new ComboItem[4];
		items[0] =  new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] =  new ComboItem("消费", CftMessageType.SALE.getTypeCode());
		items[2] =  new ComboItem("积分消费", CftMessageType.REWARDS_SALE.getTypeCode());
		items[3] =  new ComboItem("现金消费", CftMessageType.CASHSALE.getTypeCode());
		return items;
	}
	
	public static ComboItem[] getTransLineStatus() {
		// All four transaction-line states from TransLineUtil behind the placeholder.
		ComboItem[] items = new ComboItem[5];
		items[0] =  new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] =  new ComboItem("成功", TransLineUtil.TRANSTATUS_SUCCESS);
		items[2] =  new ComboItem("失败", TransLineUtil.TRANSTATUS_FAILED);
		items[3] =  new ComboItem("撤销", TransLineUtil.TRANSTATUS_CANCELED);
		items[4] =  new ComboItem("进行中", TransLineUtil.TRANSTATUS_ING);
		return items;
	}
	
	/**
	 * 流水单状态只剩下成功和进行中，可以撤销的
	 * @return
	 */
	public static ComboItem[] getTransLineStatusOnlySuccessAndIng() {
		// Subset of getTransLineStatus that keeps only success and in progress, the states offered
		// for cancellation per the comment above.
		ComboItem[] items = new ComboItem[3];
		items[0] =  new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] =  new ComboItem("成功", TransLineUtil.TRANSTATUS_SUCCESS);
		items[2] =  new ComboItem("进行中", TransLineUtil.TRANSTATUS_ING);
		return items;
	}
	
	public static ComboItem[] getBaseTransType() {
		// Adds CHARGE in front of the three sale types that getSaleTransType offers.
		ComboItem[] items = new ComboItem[5];
		items[0] =  new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] =  new ComboItem("充值", CftMessageType.CHARGE.getTypeCode());
		items[2] =  new ComboItem("卡消费", CftMessageType.SALE.getTypeCode());
		items[3] =  new ComboItem("现金消费", CftMessageType.CASHSALE.getTypeCode());
		items[4] =  new ComboItem("积分消费", CftMessageType.REWARDS_SALE.getTypeCode());
		return items;
	}
	
	/**
	 * 消费类型
	 * @return
	 */
	public static ComboItem[] getSaleTransType() {
		ComboItem[] items = new ComboItem[4];
		items[0] =  new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] =  new ComboItem("卡消费", CftMessageType.SALE.getTypeCode());
		items[2] =  new ComboItem("现金消费", CftMessageType.CASHSALE.getTypeCode());
		items[3] =  new ComboItem("积分消费", CftMessageType.REWARDS_SALE.getTypeCode());
		return items;
	}
	
	/**
	 * 当前产品是否能购买礼券：能否打折，积分消费 
	 * @return
	 */
	public static ComboItem[] getBuyByReward() {
		ComboItem[] items = new ComboItem[3];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		// The two codes say whether a product can be bought with reward points.
		items[1] = new ComboItem("可以", CftConstants.PRODUCT_BUY_BY_REWARD);
		items[2] = new ComboItem("不可以", CftConstants.PRODUCT_NOT_BUY_BY_REWARD);
		return items;
	}
	
	/**
	 * 流水查询,进款或出款,转入和转出
	 * @return
	 */
	public static ComboItem[] getTransLineInOrOutItem() {
		ComboItem[] items = new ComboItem[3];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		// Money-in and money-out codes, which getTransLineInOrOutById turns back into the same
		// labels.
		items[1] = new ComboItem("进款", CftConstants.TRANLINE_TRANSAMT_IN);
		items[2] = new ComboItem("出款", CftConstants.TRANLINE_TRANSAMT_OUT);
		return items;
	}
	
	/**
	 * 根据状态Id返回汉字
	 * @param inOrOut
	 * @return
	 */
	public static String getTransLineInOrOutById(String inOrOut) {
		// Unlike getSexById, an unknown, empty or null code is returned unchanged rather than as
		// an empty string. Example: "X" gives "X" and null gives null, while TRANLINE_TRANSAMT_IN
		// gives "进款".
		if(StringUtils.isNotEmpty(inOrOut)) {
			if(CftConstants.TRANLINE_TRANSAMT_IN.equals(inOrOut)) {
				inOrOut = "进款";
			}else if(CftConstants.TRANLINE_TRANSAMT_OUT.equals(inOrOut)) {
				inOrOut = "出款";
			}
		}
		return inOrOut;
	}
	
	/**
	 * 年度区间
	 * @return
	 */
	public static ComboItem[] getYearRange() {
		ComboItem[] items = new ComboItem[3];
		// Codes "1" to "3" are the number of recent years, with no placeholder.
		items[0] = new ComboItem("最近一年", "1");
		items[1] = new ComboItem("最近二年", "2");
		items[2] = new ComboItem("最近三年", "3");
		return items;
	}
	
	public static ComboItem[] getSex() {
		ComboItem[] items = new ComboItem[3];
		// Male and female codes from CftConstants, which getSexById turns back into labels.
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("男", CftConstants.SEX_MALE);
		items[2] = new ComboItem("女", CftConstants.SEX_FEMALE);
		return items;
	}
	
	public static String getSexById(String sexId) {
		// Null, empty and unrecognized codes all yield the empty string, so the result is never
		// null.
		if(StringUtils.isNotEmpty(sexId)) {
			if(CftConstants.SEX_MALE.equals(sexId)) {
				return "男";
			}else if(CftConstants.SEX_FEMALE.equals(sexId)) {
				return "女";
			}else {
				return "";
			}
		}
		return "";
	}
	
	/**
	 * 提成规则的类型
	 * 1. 根据员工级别和流水额度计算；
	 * 2. 根据产品/服务的价格区间；
	 * @return
	 */
	public static ComboItem[] getCommissionRuleType() {
		ComboItem[] items = new ComboItem[3];
		// The two codes select commission by staff level and flow amount, or by price range of the
		// product or service.
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("根据员工级别和流水额度计算", CftConstants.COMMISSION_BY_LEVEL);
		items[2] = new ComboItem("根据产品/服务的价格区间", CftConstants.COMMISSION_BY_PRICE);
		return items;
	}
	
	public static ComboItem[] getStaffRole() {
		// No placeholder here, so role i maps to items[i]. Returns null when the service gives no
		// roles.
		ComboItem[] items = null;
		List<StaffRole> roles = cftStaffRoleService.getStaffRoleList();
		if(roles != null && roles.size() > 0) {
			items = new ComboItem[roles.size()];
			for(int i = 0; i < roles.size(); i++) {
				StaffRole role = roles.get(i);
				items[i] = new ComboItem(role.getRoleName(), role.getId());
			}
			return items;
		}
		return items;
	}
	
	public static ComboItem[] getCommissionPlan() {
		ComboItem[] items = null;
		List<CommissionPlan> plans = commissionPlanService.getCommissionPlan();
		// The array is sized from the list before any entity is copied. An empty plan list
		// therefore yields the placeholder-only array of length 1, not null.
		items = new ComboItem[plans.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		if(plans != null && plans.size() > 0) {
			for(int i = 0; i < plans.size(); i++) {
				CommissionPlan plan = plans.get(i);
				items[i + 1] = new ComboItem(plan.getPlanName(), plan.getId());
			}
			return items;
		}
		return items;
	}
	
	public static ComboItem[] getCommDiscountPlan() {
		ComboItem[] items = null;
		List<CommondityDiscount> plans = commDiscountService.getCommDiscountPlan();
		// Same shape as getCommissionPlan: an empty plan list yields the one-element placeholder
		// array.
		items = new ComboItem[plans.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		if(plans != null && plans.size() > 0) {
			for(int i = 0; i < plans.size(); i++) {
				CommondityDiscount plan = plans.get(i);
				items[i + 1] = new ComboItem(plan.getPlanName(), plan.getId());
			}
			return items;
		}
		return items;
	}
	
	public static ComboItem[] getStaffInfo() {
		ComboItem[] items = null;
		// Passes null as the service's query argument. An empty staff list yields the
		// placeholder-only array.
		List<StaffInfo> staffList = staffInfoService.getStaffInfoList(null);
		items = new ComboItem[staffList.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		if(staffList != null && staffList.size() > 0) {
			for(int i = 0; i < staffList.size(); i++) {
				StaffInfo staff = staffList.get(i);
				items[i + 1] = new ComboItem(staff.getName(), staff.getId());
			}
			return items;
		}
		return items;
	}
	
	public static ComboItem[] getSuppliers() {
		ComboItem[] items = null;
		// Supplier names paired with ids. An empty list yields the placeholder-only array.
		List<SupplierInfo> supplierList = supplierInfoService.getSuppliersList();
		items = new ComboItem[supplierList.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		if(supplierList != null && supplierList.size() > 0) {
			for(int i = 0; i < supplierList.size(); i++) {
				SupplierInfo supplier = supplierList.get(i);
				items[i + 1] = new ComboItem(supplier.getSupplyName(), supplier.getId());
			}
			return items;
		}
		return items;
	}
	
	public static ComboItem[] getIsSquare() {
		// Not settled comes before settled, both codes from CftConstants.
		ComboItem[] items = new ComboItem[3];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("未结算", CftConstants.IS_NOT_SQUARE);
		items[2] = new ComboItem("已结算", CftConstants.IS_SQUARE);
		return items;
	}
	
	/**
	 * 进货状态
	 * 1. 已订货;
	 * 2. 已到货
	 * 3. 已入库
	 * @return
	 */
	public static ComboItem[] getStockStatus() {
		// The three stock states follow purchase order: ordered, arrived, stored.
		// getStockStatusById reverses the same codes.
		ComboItem[] items = new ComboItem[4];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("已订货", CftConstants.STOCK_STATUS_ORDER);
		items[2] = new ComboItem("已到货", CftConstants.STOCK_STATUS_ARRIVAL);
		items[3] = new ComboItem("已入库", CftConstants.STOCK_STATUS_STORAGE);
		return items;
	}
	
	/**
	 * 根据进货状态，返回它对应的汉字
	 * @param statusId
	 * @return
	 */
	public static String getStockStatusById(String statusId) {
		// Constants are compared against the argument, so a null statusId reaches the final empty
		// string without throwing.
		if(CftConstants.STOCK_STATUS_ORDER.equals(statusId)) {
			return "已订货";
		}else if(CftConstants.STOCK_STATUS_ARRIVAL.equals(statusId)) {
			return "已到货";
		}else if(CftConstants.STOCK_STATUS_STORAGE.equals(statusId)) {
			return "已入库";
		}
		return "";
	}
	
	/**
	 * 进货产品
	 * @return
	 */
	public static ComboItem[] getPurchaseProduct() {
		ComboItem[] items = null;
		// Products from getPurchaseProduct become name and id items. An empty or null list leaves
		// items null.
		List<Commondity> commList = productService.getPurchaseProduct();
		if(commList != null && commList.size() > 0) {
			items = new ComboItem[commList.size() + 1];
			items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
			for(int i = 0, j = 1; i < commList.size(); i++, j++) {
				Commondity comm = commList.get(i);
				items[j] = new ComboItem(comm.getName(), comm.getId());
			}
			return items;
		}
		return items;
	}
	
	public static ComboItem[] getDepositoryItem() {
		ComboItem[] items = null;
		// Depositories become name and id items. An empty list yields the placeholder-only array.
		List<DepositoryInfo> list = depositoryService.getAll();
		items = new ComboItem[list.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		if(list != null && list.size() > 0) {
			for(int i = 0, j = 1; i < list.size(); i++, j++) {
				DepositoryInfo depository = list.get(i);
				items[j] = new ComboItem(depository.getDepositoryName(), depository.getId());
			}
			return items;
		}
		return items;
	}
	
	/**
	 * 实际的库存
	 * @return
	 */
	public static ComboItem[] getAllStockProdItem() {
		ComboItem[] items = null;
		// Reads the products that actually have stock through the purchase-detail service, not the
		// product service. An empty list yields only the placeholder.
		List<Commondity> list = detailService.getAllStockProd();
		items = new ComboItem[list.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		if(list != null && list.size() > 0) {
			for(int i = 0, j = 1; i < list.size(); i++, j++) {
				Commondity comm = list.get(i);
				items[j] = new ComboItem(comm.getName(), comm.getId());
			}
			return items;
		}
		return items;
	}
	
	public static ComboItem[] getOperatorItem() {
		ComboItem[] items = null;
		// Passes null as the service's query argument. Each operator's id is the code.
		List<Operator> list = operatorService.findAllOperators(null);
		items = new ComboItem[list.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		if(list != null && list.size() > 0) {
			for(int i = 0, j = 1; i < list.size(); i++, j++) {
				Operator operator = list.get(i);
				// An operator without linked staff is shown by its user id, otherwise by the staff
				// member's name.
				String name = operator.getStaffInfo() == null ? operator.getUserId() : operator.getStaffInfo().getName();
				items[j] = new ComboItem(name, operator.getId());
			}
			return items;
		}
		return items;
	}
	
	/**
	 * 操作员绑定角色
	 * @return
	 */
	public static ComboItem[] getOperatorRole() {
		ComboItem[] items = null;
		// Roles come from the operator service, not from cftStaffRoleService as in getStaffRole.
		// An empty list gives the placeholder-only array.
		List<Role> list = operatorService.getRoles();
		items = new ComboItem[list.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		if(list != null && list.size() > 0) {
			for(int i = 0, j = 1; i < list.size(); i++, j++) {
				Role role = list.get(i);
				items[j] = new ComboItem(role.getRoleName(), role.getId());
			}
			return items;
		}
		return items;
	}
	
	/**
	 * 部门管理
	 * @return
	 */
	public static ComboItem[] getDepartmentItem() {
		ComboItem[] items = null;
		// Passes null as the service's query argument. An empty department list yields the
		// placeholder-only array.
		List<Department> list = departmentService.getAllDepartment(null);
		items = new ComboItem[list.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		if(list != null && list.size() > 0) {
			for(int i = 0, j = 1; i < list.size(); i++, j++) {
				Department department = list.get(i);
				items[j] = new ComboItem(department.getName(), department.getId());
			}
			return items;
		}
		return items;
	}
	
	public static ComboItem[] getCommByCardDiscount() {
		// Whether a product gets the card discount, mapped to the PRODUCT_ constants.
		ComboItem[] items = new ComboItem[3];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("享受", CftConstants.PRODUCT_CAN_CARD_DISCOUNT);
		items[2] = new ComboItem("不享受", CftConstants.PRODUCT_NOT_CAN_CARD_DISCOUNT);
		return items;
	}
	
	/**
	 * 已点的菜(准备使用)
	 * @return
	 */
	public static ComboItem[] getOrderedTransLine() {
		ComboItem[] items = null;
		// Each temporary ordered line is shown by its title with its id as code. An empty list
		// returns null even though the placeholder array was already built.
		List<TransLine> list = transLineService.findAllOrderedTempTransLine();
		items = new ComboItem[list.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		if(list != null && list.size() > 0) {
			for(int i = 0, j = 1; i < list.size(); i++, j++) {
				items[j] = new ComboItem(list.get(i).getTitle(), list.get(i).getId());
			}
			return items;
		}
		return null;
	}
	
	/**
	 * 加载所有的地点
	 * @return
	 */
	public static ComboItem[] getDiningPlace() {
		ComboItem[] items = null;
		// Passes null as the service's query argument. An empty list returns null rather than the
		// placeholder array.
		List<DiningPlace> list = diningPlaceService.findDiningPlace(null);
		items = new ComboItem[list.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		if(list != null && list.size() > 0) {
			for(int i = 0, j = 1; i < list.size(); i++, j++) {
				items[j] = new ComboItem(list.get(i).getName(), list.get(i).getId());
			}
			return items;
		}
		return null;
	}
	/**
	 * 加载可用的地点
	 * @return
	 */
	public static ComboItem[] findCanUesDiningPlace() {
		ComboItem[] items = null;
		// Same as getDiningPlace but reads only the places the service reports as usable. An empty
		// list gives null.
		List<DiningPlace> list = diningPlaceService.findCanUesDiningPlace();
		items = new ComboItem[list.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		if(list != null && list.size() > 0) {
			for(int i = 0, j = 1; i < list.size(); i++, j++) {
				items[j] = new ComboItem(list.get(i).getName(), list.get(i).getId());
			}
			return items;
		}
		return null;
	}
	
	/**
	 * 根据地点查询桌号
	 * @param placeId
	 * @param status
	 * @return
	 */
	public static ComboItem[] getDiningTableByPlaceId(String placeId, String status) {
		ComboItem[] items = null;
		Map<String, String> params = new HashMap<String, String>();
		// placeId is always put, even when null. status is added only when non-empty, so a blank
		// status leaves that key out of the query map.
		params.put("placeId", placeId);
		if(StringUtils.isNotEmpty(status)) {
			params.put("status", status);
		}
		List<DiningTable> tableList = diningTableService.findDiningTable(params);
		// An empty table list returns null even though the placeholder array was built.
		items = new ComboItem[tableList.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		if(tableList != null && tableList.size() > 0) {
			for(int i = 0, j = 1; i < tableList.size(); i++, j++) {
				items[j] = new ComboItem(tableList.get(i).getName(), tableList.get(i).getId());
			}
			return items;
		}
		return null;
	}
	
	/**
	 * 已点菜的菜品的忌口
	 * @return
	 */
	public static ComboItem[] getAvoidRemarkList() {
		// Each label doubles as its own code, so the stored remark is the Chinese text itself.
		ComboItem[] items = new ComboItem[8];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("微辣", "微辣");
		items[2] = new ComboItem("无辣椒", "无辣椒");
		items[3] = new ComboItem("无葱", "无葱");
		items[4] = new ComboItem("无蒜", "无蒜");
		items[5] = new ComboItem("无姜", "无姜");
		items[6] = new ComboItem("无味精", "无味精");
		items[7] = new ComboItem("其他", "其他");
		return items;
	}
	
	/**
	 * 餐饮系统的销售状态
	 * 1. 已开单,未点菜
	 * 2. 已点菜
	 * 3. 已结账
	 * 4. 已退单
	 * @return
	 */
	public static ComboItem[] getDiningSaleDetailStatus() {
		// Four dining sale states in the order opened, ordered, checked out, cancelled.
		ComboItem[] items = new ComboItem[5];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("已开单,未点菜", CftConstants.DINING_SALE_STATUS_ORDER_UNSALE);
		items[2] = new ComboItem("已点菜", CftConstants.DINING_SALE_STATUS_SALE);
		items[3] = new ComboItem("已结账", CftConstants.DINING_SALE_STATUS_CHECKOUT);
		items[4] = new ComboItem("已退单", CftConstants.DINING_SALE_STATUS_CANCEL);
		return items;
	}
	
	/**
	 * 在线订单状态条目列表
	 * @param nowStatus 当前状态
	 * @return 条目列表
	 */
	public static ComboItem[] getOnlineOrderStatusList(String nowStatus) {
		List<ComboItem> itemList = new ArrayList<ComboItem>();
		itemList.add(new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, ""));
		// Offers only the current status and the one step after it, starting from the placeholder.
		// Example: PREPARING gives placeholder, PREPARING, DELIVERING, and SIGNED gives
		// placeholder, SIGNED.
		if(TransLineUtil.ONLINE_ORDER_STATUS_CREATE.equals(nowStatus)) {
			//已下单-->可修改已下单或准备中
			itemList.add(new ComboItem(TransLineUtil.onlineOrderStatus(TransLineUtil.ONLINE_ORDER_STATUS_CREATE), TransLineUtil.ONLINE_ORDER_STATUS_CREATE));
			itemList.add(new ComboItem(TransLineUtil.onlineOrderStatus(TransLineUtil.ONLINE_ORDER_STATUS_PREPARING), TransLineUtil.ONLINE_ORDER_STATUS_PREPARING));
		}else if(TransLineUtil.ONLINE_ORDER_STATUS_PREPARING.equals(nowStatus)) {
			//准备中-->可修改为准备中或配送中
			itemList.add(new ComboItem(TransLineUtil.onlineOrderStatus(TransLineUtil.ONLINE_ORDER_STATUS_PREPARING), TransLineUtil.ONLINE_ORDER_STATUS_PREPARING));
			itemList.add(new ComboItem(TransLineUtil.onlineOrderStatus(TransLineUtil.ONLINE_ORDER_STATUS_DELIVERING), TransLineUtil.ONLINE_ORDER_STATUS_DELIVERING));
		}else if(TransLineUtil.ONLINE_ORDER_STATUS_DELIVERING.equals(nowStatus)) {
			//配送中-->可修改为配送中或已签收
			itemList.add(new ComboItem(TransLineUtil.onlineOrderStatus(TransLineUtil.ONLINE_ORDER_STATUS_DELIVERING), TransLineUtil.ONLINE_ORDER_STATUS_DELIVERING));
			itemList.add(new ComboItem(TransLineUtil.onlineOrderStatus(TransLineUtil.ONLINE_ORDER_STATUS_SIGNED), TransLineUtil.ONLINE_ORDER_STATUS_SIGNED));
		}else if(TransLineUtil.ONLINE_ORDER_STATUS_SIGNED.equals(nowStatus)) {
			//已签收-->可修改为已签收
			itemList.add(new ComboItem(TransLineUtil.onlineOrderStatus(TransLineUtil.ONLINE_ORDER_STATUS_SIGNED), TransLineUtil.ONLINE_ORDER_STATUS_SIGNED));
		}else {
			//其他 创建 准备中 配送中 已签收
			itemList.add(new ComboItem(TransLineUtil.onlineOrderStatus(TransLineUtil.ONLINE_ORDER_STATUS_CREATE), TransLineUtil.ONLINE_ORDER_STATUS_CREATE));
			itemList.add(new ComboItem(TransLineUtil.onlineOrderStatus(TransLineUtil.ONLINE_ORDER_STATUS_PREPARING), TransLineUtil.ONLINE_ORDER_STATUS_PREPARING));
			itemList.add(new ComboItem(TransLineUtil.onlineOrderStatus(TransLineUtil.ONLINE_ORDER_STATUS_DELIVERING), TransLineUtil.ONLINE_ORDER_STATUS_DELIVERING));
			itemList.add(new ComboItem(TransLineUtil.onlineOrderStatus(TransLineUtil.ONLINE_ORDER_STATUS_SIGNED), TransLineUtil.ONLINE_ORDER_STATUS_SIGNED));
		}
		
		// toArray() without an argument returns Object[], so each element is cast into a ComboItem
		// array of the same length (2, 3 or 5).
		Object[] array = itemList.toArray();
		ComboItem[] items = new ComboItem[array.length];
		for(int i=0; i < items.length; i++) {
			items[i] = (ComboItem)array[i];
		}
		return items;
	}
	
	/**
	 * 单店铺操作自己配送的状态
	 */
	public static ComboItem[] getOrderSelfStatus4SingleShop() {
		// Five entries for self-delivery status in a single shop, using the SINGSHOP_DELIVERY_
		// constants.
		ComboItem[] items = new ComboItem[5];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("已下单", CftConstants.SINGSHOP_DELIVERY_STATUS_CREATE);
		items[2] = new ComboItem("准备中", CftConstants.SINGSHOP_DELIVERY_STATUS_PREPARING);
		items[3] = new ComboItem("配送中", CftConstants.SINGSHOP_DELIVERY_STATUS_DELIVERING);
		items[4] = new ComboItem("已签收", CftConstants.SINGSHOP_DELIVERY_STATUS_FINISHED);
		return items;
	}
	
	/**
	 * 订单来源
	 */
	public static ComboItem[] getOrderSource() {
		// Codes are the type codes of the three CftOrderSource values: in-store, online and
		// telephone.
		ComboItem[] items = new ComboItem[4];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("进店消费", CftOrderSource.inner.getTypeCode());
		items[2] = new ComboItem("网上订单", CftOrderSource.online.getTypeCode());
		items[3] = new ComboItem("电话订单", CftOrderSource.telephone.getTypeCode());
		return items;
	}
	
	public static ComboItem[] getSaleSpace() {
		// In-store and takeout codes behind the placeholder.
		ComboItem[] items = new ComboItem[3];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("店内", CftConstants.TRANS_LINE_SALE_SAPCE_INNER);
		items[2] = new ComboItem("外卖", CftConstants.TRANS_LINE_SALE_SAPCE_TAKEOUT);
		return items;
	}
	
	public static ComboItem[] getCardNoStyle() {
		// Codes "0" to "3" pick which of prefix and suffix surround the card number, with no
		// placeholder.
		ComboItem[] items = new ComboItem[4];
		items[0] = new ComboItem("前缀+卡号+后缀", "0");
		items[1] = new ComboItem("前缀+卡号", "1");
		items[2] = new ComboItem("卡号+后缀", "2");
		items[3] = new ComboItem("卡号(无前后缀)", "3");
		return items;
	}
	
	/**
	 * 预约状态:已受理、已成功、已取消
	 */
	public static ComboItem[] getReservationStatus() {
		// No placeholder, so the first entry, accepted, shows when nothing else is chosen.
		ComboItem[] items = new ComboItem[3];
		items[0] = new ComboItem("已受理", CftConstants.RESERVATION_INFO_STATUS_INIT);
		items[1] = new ComboItem("已成功", CftConstants.RESERVATION_INFO_STATUS_SUCCESS);
		items[2] = new ComboItem("已取消", CftConstants.RESERVATION_INFO_STATUS_CANCEL);
		return items;
	}
	
	public static ComboItem[] getCommondityUnit() {
		// No null or empty check here. An empty unit list gives the placeholder-only array, and
		// unit i lands at items[i + 1].
		List<CommondityUnit> unitList = commondityUnitService.findAllUnit();
		ComboItem[] items = new ComboItem[unitList.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		for(int i=0; i < unitList.size(); i++) {
			CommondityUnit unit = unitList.get(i);
			items[i + 1] = new ComboItem(unit.getName(), unit.getId());
		}
		return items;
	}
	
	public static ComboItem[] getHoursCombo() {
		ComboItem[] item = new ComboItem[24];
		for(int i = 1; i <= 24; i++) {
			
		}
		return null;
	}
	
	public static ComboItem[] getMinutesCombo() {
		return null;
	}
	
	/**
	 * 短信的状态: 1 已发送  0 未发送
	 * @return
	 */
	public static ComboItem[] getSMSStatus() {
		// Sent comes before draft, with no placeholder.
		ComboItem[] items = new ComboItem[2];
		items[0] = new ComboItem("已发送", CftConstants.SMS_STATUS_SENT);
		items[1] = new ComboItem("未发送", CftConstants.SMS_STATUS_DRAFT);
		return items;
	}
	
	/**
	 * 获取可关联的员工列表
	 * @return 可关联的员工列表
	 */
	public static ComboItem[] getUnRelateStaffList(Operator operator) {
		// Staff come from a fresh factory lookup rather than the cached staffInfoService field,
		// and operators with linked staff come from the operator service.
		List<StaffInfo> staffList = ServiceFactory.getInstance().getCftStaffInfoService().findAllStaffInfo();
		List<Operator> haveRelateStaff = operatorService.findAllHaveRelateStaffOperator();
		List<StaffInfo> list = new ArrayList<StaffInfo>();
		// Each staff member is added and then removed again when any linked operator's staff has
		// the same id. Only staff not linked to an operator remain.
		for(StaffInfo staff : staffList) {
			list.add(staff);
			for(Operator oper : haveRelateStaff) {
				if(staff.getId().equals(oper.getStaffInfo().getId())) {
					list.remove(staff);
				}
			}
		}
		// Appends the edited operator's own staff member so the current link stays selectable.
		// Example: staff A, B, C with B linked gives A, C, and editing that operator gives A, C,
		// B.
		if(operator != null && operator.getStaffInfo() != null) {
			list.add(operator.getStaffInfo());
		}
		
		// Loop index i runs from 1 to list.size() and reads list element i - 1, keeping slot 0 for
		// the placeholder.
		ComboItem[] items = new ComboItem[1+list.size()];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		for(int i=1; i <= list.size(); i++) {
			StaffInfo staff = list.get(i -1);
			items[i] = new ComboItem(staff.getName(), staff.getId()); 
		}
		return items;
	}
	
	public static ComboItem[] getBaseStation() {
		ComboItem[] items = null;
		// Only the stations the service reports as normal are listed. The label is the station's
		// comCode, and the numeric-or-object id becomes its string form. An empty list returns
		// null.
		List<BaseStation> list = baseStationService.findAllNormalStation();
		items = new ComboItem[list.size() + 1];
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		if(list != null && list.size() > 0) {
			for(int i = 0, j = 1; i < list.size(); i++, j++) {
				items[j] = new ComboItem(list.get(i).getComCode(), list.get(i).getId().toString());
			}
			return items;
		}
		return null;
	}
	
	/**
	 * 洗车周期
	 * @return
	 */
	public static ComboItem[] getCarWashCycle() {
		ComboItem[] items = new ComboItem[5];
		// Wash-cycle codes "1" to "4" stand for three days, a week, half a month and a month.
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("三天", "1");
		items[2] = new ComboItem("一周", "2");
		items[3] = new ComboItem("半月", "3");
		items[4] = new ComboItem("一月", "4");
		return items;
	}
	
	/**
	 * 如何知道ABB
	 * @return
	 */
	public static ComboItem[] getABBKnowWay() {
		ComboItem[] items = new ComboItem[5];
		// Codes "1" to "4" are the ways a customer heard of ABB.
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("朋友介绍", "1");
		items[2] = new ComboItem("电台", "2");
		items[3] = new ComboItem("杂志", "3");
		items[4] = new ComboItem("广告", "4");
		return items;
	}
	
	/**
	 * 享受优惠的级别
	 * @return
	 */
	public static ComboItem[] getEnjoyLevel() {
		ComboItem[] items = new ComboItem[5];
		// Codes "1" to "4" stand for the 30%, 50%, 70% and 100% levels. The code is an ordinal,
		// not the percentage.
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("30%", "1");
		items[2] = new ComboItem("50%", "2");
		items[3] = new ComboItem("70%", "3");
		items[4] = new ComboItem("100%", "4");
		return items;
	}
	
	/**
	 * 会员级别
	 * @return
	 */
	public static ComboItem[] getMemberLevel() {
		ComboItem[] items = new ComboItem[4];
		// Member levels one to three, stored as codes "1" to "3".
		items[0] = new ComboItem(CftConstants.DEFAULT_SELECTION_VALUE, "");
		items[1] = new ComboItem("一级", "1");
		items[2] = new ComboItem("二级", "2");
		items[3] = new ComboItem("三级", "3");
		return items;
	}
}
