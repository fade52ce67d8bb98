package com.veldanex.server.service;

import java.sql.SQLException;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Hands out the service beans defined in db.xml through one shared Spring context. Every getter
 * looks its bean up by id on each call, so the id string must match the bean id in db.xml, and the
 * cast fails with ClassCastException if that bean has a different type.
 */
public class ServiceFactory
{
	private static ServiceFactory serviceFactory;

	private static String config_file_db = "db.xml";

	private static ClassPathXmlApplicationContext ctx = null;

	/**
	 * Runs once, when the class is first used. If db.xml cannot be loaded, class initialization
	 * fails and every later use of ServiceFactory fails too.
	 */
	static
	{
		String[] locations = { config_file_db };
		ctx = new ClassPathXmlApplicationContext(locations);
	}

	public CftBaseService getCftBaseService()
	{
		return (CftBaseService) ctx.getBean("cftBaseService");
	}
	
	public CftCardTypeService getCftCardTypeService()
	{
		return (CftCardTypeService) ctx.getBean("cftCardTypeService");
	}
	
	public CommondityTypeService getCommondityTypeService()
	{
		return (CommondityTypeService) ctx.getBean("commondityTypeService");
	}
	
	public CommondityUnitService getCommondityUnitService()
	{
		return (CommondityUnitService) ctx.getBean("commondityUnitService");
	}
	
	
	
	public CftProductDiscountService getProductDiscountService()
	{
		return (CftProductDiscountService) ctx.getBean("cftProductDiscountService");
	}
	
	
	
	
	
	
	public CftCustomerService getCftCustomerService()
	{
		return (CftCustomerService) ctx.getBean("cftCustomerService");
	}
	
	public CftRewardService getCftRewardService()
	{
		return (CftRewardService) ctx.getBean("cftRewardService");
	}
	
	public CftFunctionService getCftFunctionService()
	{
		return (CftFunctionService) ctx.getBean("cftFunctionService");
	}
	
	public CftOperatorService getCftOperatorService()
	{
		return (CftOperatorService) ctx.getBean("cftOperatorService");
	}
	
	public CftShopService getCftShopService()
	{
		return (CftShopService) ctx.getBean("cftShopService");
	}
	
	public CftRoleService getCftRoleService()
	{
		return (CftRoleService) ctx.getBean("cftRoleService");
	}
	
	public CftProductService getCftProductService()
	{
		return (CftProductService) ctx.getBean("cftProductService");
	}
	
	
	
	public CftAccountService getCftAccountService()
	{
		return (CftAccountService) ctx.getBean("cftAccountService");
	}
	
	public CftCardInfoService getCftCardInfoService()
	{
		return (CftCardInfoService) ctx.getBean("cftCardInfoService");
	}
	
	public CftDiscountPlanService getCftDiscountPlanService()
	{
		return (CftDiscountPlanService) ctx.getBean("cftDiscountPlanService");
	}
	
	
	public CftTransLineService getCftTransLineService()
	{
		return (CftTransLineService) ctx.getBean("cftTransLineService");
	}
	public CftCashTransLineService getCashTransLineService()
	{
		return (CftCashTransLineService) ctx.getBean("cftCashTransLineService");
	}

	
	
	public CftChargeLineService getCftChargeLineService()
	{
		return (CftChargeLineService) ctx.getBean("cftChargeLineService");
	}
	
	public CftModuleManageService getCftModuleManageService()
	{
		return (CftModuleManageService) ctx.getBean("cftModuleManageService");
	}

	public CftPlanService getCftPlanService()
	{
		return (CftPlanService) ctx.getBean("cftPlanService");
	}
	
	public CftCardProductService getCftCardProductService()
	{
		return (CftCardProductService) ctx.getBean("cftCardProductService");
	}
	
	public DataCreator getDataCreator()
    {
        return (DataCreator) ctx.getBean("dataCreator");
    }

	public DataCleaner getDataCleaner()
	{
		return (DataCleaner) ctx.getBean("dataCleaner");
	}

	public DataCreatorForSingleShop getDataCreatorForSingleShop()
	{
		return (DataCreatorForSingleShop) ctx.getBean("dataCreatorForSingleShop");
	}
	
	public CardActiveService getCardActiveService()
	{
		return (CardActiveService) ctx.getBean("cardActiveService");
	}
	
	public CardChargeService getCardChargeService()
	{
		return (CardChargeService) ctx.getBean("cardChargeService");
	}
	
	public CardSaleService getCardSaleService()
	{
		return (CardSaleService) ctx.getBean("cardSaleService");
	}
	
	public CashSaleService getCashSaleService()
	{
		return (CashSaleService) ctx.getBean("cashSaleService");
	}
	
	public CardVoidSaleService getCardVoidSaleService()
	{
		return (CardVoidSaleService) ctx.getBean("cardVoidSaleService");
	}
	
	public TempSaleService getTempSaleService()
	{
		return (TempSaleService) ctx.getBean("tempSaleService");
	}
	public RewardsSaleService getRewardsSaleService()
	{
		return (RewardsSaleService) ctx.getBean("rewardsSaleService");
	}
	
	
	public DiscountRuleService getDiscountRuleService()
	{
		return (DiscountRuleService) ctx.getBean("discountRuleService");
	}
	
    public SysParamService getSysParamService()
    {
	return (SysParamService) ctx.getBean("sysParamService");
    }
    public TempTableService getTempTableService()
    {
	return (TempTableService) ctx.getBean("tempTableService");
    }
    public CftStaffInfoService getCftStaffInfoService()
    {
        return (CftStaffInfoService) ctx.getBean("cftStaffInfoService");
    }
    public CftStaffRoleService getCftStaffRoleService()
    {
        return (CftStaffRoleService) ctx.getBean("cftStaffRoleService");
    }
    public SaleStatisService getSaleSatisService() {
    	return (SaleStatisService) ctx.getBean("saleStatisService");
    }
    public CftCommissionPlanService getCommissionPlanService()
    {
    	return (CftCommissionPlanService) ctx.getBean("cftCommissionPlanService");
    }
    public CftCommissionPlanRuleService getCommissionPlanRuleService()
    {
    	return (CftCommissionPlanRuleService) ctx.getBean("cftCommissionPlanRuleService");
    }
    public CftStaffSaleMonthService getStaffSaleMonthService()
    {
    	return (CftStaffSaleMonthService) ctx.getBean("cftStaffSaleMonthService");
    }
    public CftStaffCommissionService getStaffCommissionService(){
    	return (CftStaffCommissionService) ctx.getBean("cftStaffCommissionService");
    }
    public CftStaffWageInfoService getStaffWageInfoService(){
    	return (CftStaffWageInfoService) ctx.getBean("cftStaffWageInfoService");
    }
    
    
    public CftSupplierInfoService getSupplierInfoService() {
    	return (CftSupplierInfoService) ctx.getBean("cftSupplierInfoService");
    }
    
    public CftDepositoryInfoService getDepositoryInfoService() {
    	return (CftDepositoryInfoService) ctx.getBean("cftDepositoryInfoService");
    }
    
    public CftPurchaseInfoService getPurchaseInfoService() {
    	return (CftPurchaseInfoService) ctx.getBean("cftPurchaseInfoService");
    }
    
    public CftPurchaseDetailService getPurchaseDetailService() {
    	return (CftPurchaseDetailService) ctx.getBean("cftPurchaseDetailService");
    }
    
    public CftDepositoryProductInfoService getDepositoryProductInfoService() {
    	return (CftDepositoryProductInfoService) ctx.getBean("cftDepositoryProductInfoService");
    }
    
    public CftStockStatisService getStockStatisService() {
    	return (CftStockStatisService) ctx.getBean("cftStockStatisService");
    }
    
    public CftTransferService getTransferService() {
    	return (CftTransferService) ctx.getBean("cftTransferService");
    }
    
    public CftDepartmentService getDepartmentService() {
    	return (CftDepartmentService) ctx.getBean("cftDepartmentService");
    }
   
    public CftPluginService getPluginService(){
    	return (CftPluginService) ctx.getBean("cftPluginService");
    }
    public CftHelpFileService getHelpFileService(){
    	return (CftHelpFileService) ctx.getBean("cftHelpFileService");
    }
    
    /**
     * These dining, hair-style and later ids have no "cft" prefix, unlike the earlier ones; use
     * them exactly as written.
     */
    public CftDiningPlaceService getDiningPlaceService(){
    	return (CftDiningPlaceService) ctx.getBean("diningPlaceService");
    }
    
    public CftDiningTableService getDiningTableService(){
    	return (CftDiningTableService) ctx.getBean("diningTableService");
    }
    
    public CftDiningTablePropService getDiningTablePropService(){
    	return (CftDiningTablePropService) ctx.getBean("diningTablePropService");
    }
    public CftDiningSaleService getDiningSaleService(){
    	return (CftDiningSaleService) ctx.getBean("diningSaleService");
    }
    public CftDiningSaleDetailService getDiningSaleDetailService(){
    	return (CftDiningSaleDetailService) ctx.getBean("diningSaleDetailService");
    }
    
    public CftHairStyleTypeService getHairStyleTypeService(){
    	return (CftHairStyleTypeService) ctx.getBean("hairStyleTypeService");
    }
    
    public CftHairStyleService getHairStyleService(){
    	return (CftHairStyleService) ctx.getBean("hairStyleService");
    }
    
    public LoginService getLoginService(){
    	return (LoginService) ctx.getBean("loginService");
    }
    
    
    public CftHairStyleCommondityService getHairStyleCommondity() {
    	return (CftHairStyleCommondityService) ctx.getBean("hairStyleCommondityService");
    }
    
    public NewsService getNewsService() {
    	return (NewsService) ctx.getBean("newsService");
    }
    
    public OnlineOrderService getOnlineOrderService() {
    	return (OnlineOrderService) ctx.getBean("onlineOrderService");
    }
     
    public CftReservationService getReservationService() {
    	return (CftReservationService) ctx.getBean("reservationService");
    }
    
    public CftSmsService getSmsService() {
    	return (CftSmsService) ctx.getBean("smsService");
    }
    
    public PrinterService getPrinterService() {
    	return (PrinterService) ctx.getBean("printerService");
    }
    
    public CommTypePrinterRelateService getCommTypePrinterRelateService() {
    	return (CommTypePrinterRelateService) ctx.getBean("commTypePrinterRelateService");
    }
    
    public CftBaseStationService getBaseStationService() {
    	return (CftBaseStationService) ctx.getBean("cftBaseStationService");
    }
    
    /**
     * Casts to BasicDataSource, which the DB getters below rely on. Use getDataSourceObj when the
     * concrete type does not matter.
     */
    public BasicDataSource getDataSource()
	{

		return (BasicDataSource) ctx.getBean("dataSource");
	}
	private ServiceFactory()
	{
	}

	/**
	 * The instance is created on the first call and reused after that. It holds no state of its
	 * own, because the context lives in the static ctx.
	 */
	public static ServiceFactory getInstance()
	{
		if (serviceFactory == null)
		{
			serviceFactory = new ServiceFactory();
		}
		return serviceFactory;
	}
	
	public Object getDataSourceObj()
    {
        return ctx.getBean("dataSource");
    }
	
    /**
     * Each of these getters looks up the data source again, so after restartCtx they report the
     * settings of the new context.
     */
    public String getDBDriverClassName()
    {
        return this.getDataSource().getDriverClassName();
    }
	
    public String getDBUrl()
    {
        return this.getDataSource().getUrl();
    }
	
    public String getDBUsername()
    {
        return this.getDataSource().getUsername();
    }
	
    public String getDBPassword()
    {
        return this.getDataSource().getPassword();
    }
    
    /**
     * Borrows one connection from the pool and closes it straight away, which returns it to the
     * pool. A failure to connect surfaces as SQLException; otherwise the method always returns
     * true.
     */
    public boolean restartDb() throws SQLException
    {
        this.getDataSource().getConnection().close();
        return true;
    }
    
    /**
     * Replaces the shared context for every caller, because ctx is static. Beans fetched before
     * this call still belong to the old, closed context, so callers must fetch them again
     * afterwards.
     */
    public void restartCtx()
    {
        ctx.destroy();
        
        ctx.close();
        
        // If this constructor throws, ctx still points at the context that was just closed.
        ctx = new ClassPathXmlApplicationContext(config_file_db);
    }
    
}
