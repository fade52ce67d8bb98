/*
 * Exercises the administration services against one seeded database: each test takes its services
 * from a factory built once, writes rows through them or straight through Hibernate, and asserts
 * what the services give back. Operators, roles, functions and modules come first, then the shift
 * handover sums, system parameters and temp tables, plug-ins with their help nodes, and printers
 * linked to commodity types. The tests share the factory, the database and the current operator
 * held by Global. Rows that one test writes can therefore be seen by another.
 */
package com.veldanex.server.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.orm.hibernate3.HibernateTemplate;

import com.veldanex.server.TestPlatform;
import com.veldanex.server.common.AbstractMenuProvider;
import com.veldanex.server.common.Global;
import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.CommondityType;
import com.veldanex.server.po.FuncModule;
import com.veldanex.server.po.Function;
import com.veldanex.server.po.HelpFile;
import com.veldanex.server.po.Operator;
import com.veldanex.server.po.OperatorRole;
import com.veldanex.server.po.PrinterVO;
import com.veldanex.server.po.Role;
import com.veldanex.server.po.RoleFunction;
import com.veldanex.server.po.SysParam;
import com.veldanex.server.po.TempTable;
import com.veldanex.server.po.TransLine;
import com.veldanex.server.po.TransferInfo;

/** Jobs F1 to F5: system administration, through the services the screens get from ServiceFactory. */
public class AdminServicesTest {

	/**
	 * Built once for the whole class; every test takes its services from here, so all of them work
	 * on the same seeded data.
	 */
	private static ServiceFactory sf;

	/**
	 * The HibernateTemplate behind the base service, used for saving lines, HQL checks and bulk
	 * deletes that no service method offers.
	 */
	private static HibernateTemplate db;

	@BeforeClass
	public static void seed() throws Exception {
		sf = TestPlatform.seededServices();
		db = sf.getCftBaseService().hibernateTemplate;
	}

	/** A screen's menu provider: one row per function index, one row for no function. */
	static class MenuProvider extends AbstractMenuProvider {
		private final int index;

		MenuProvider(int index) {
			this.index = index;
		}

		/**
		 * Each row pairs a source name with a function index; the base class builds
		 * getCurrentState and getProvidedSourceNames from these rows, and the menu test expects
		 * the names back in row order.
		 */
		protected Object[][] getControlData() {
			return new Object[][] { { "control.menu.shop", index }, { "control.menu.none", -7 } };
		}
	}

	/**
	 * Saves an operator whose password is the user id plus "pw" and, with a role given, links them
	 * by an OperatorRole row; the save must come first so that getId is set for the link. A null
	 * role leaves an operator with no roles at all.
	 */
	private static Operator operator(String userId, Role role) {
		Operator op = new Operator();
		op.setUserId(userId);
		op.setPwd(userId + "pw");
		op.setCreateTime(new Date());
		sf.getCftOperatorService().saveOperator(op);
		if (role == null) {
			return op;
		}
		OperatorRole or = new OperatorRole();
		or.setOperatorId(op.getId());
		or.setRoleId(role.getId());
		sf.getCftOperatorService().saveUnAllocateRoles(or);
		return op;
	}

	/** F1: login, roles, functions, modules, read-only rights and the menu state they give. */
	@Test
	@SuppressWarnings("unchecked")
	public void operatorsRolesFunctionsAndMenus() throws Exception {
		TestPlatform.workbenchPreferences(); // updateDelStatusByModuleIndex logs through the workbench plug-in
		CftOperatorService operators = sf.getCftOperatorService();
		CftRoleService roles = sf.getCftRoleService();
		CftFunctionService functions = sf.getCftFunctionService();
		CftModuleManageService modules = sf.getCftModuleManageService();
		// admin/admin is the seeded operator; a wrong password gives null, not an exception.
		Operator admin = operators.getLoginOperator("admin", "admin");
		assertEquals("admin", admin.getUserId());
		assertNull(operators.getLoginOperator("admin", "wrong"));
		// The first role found is taken as the super role; the later count of its RoleFunction
		// rows depends on that.
		Role superRole = roles.findAllRole().get(0);

		Role cashier = new Role("", "收银员", "前台收银", "0");
		roles.save(cashier);
		PageObject po = new PageObject();
		// The query matches part of the role name, so "收银" finds the cashier role just saved and
		// nothing else.
		roles.findPagerResult(po, new Role(null, "收银", null, null));
		assertEquals(Integer.valueOf(1), po.getTotalSize());
		// The first two functions are granted read-write ("0"). The first is then made read-only
		// and the second withdrawn, which leaves one grant whose second column is "1".
		Function shop = (Function) roles.getFunctions().get(0);
		Function other = (Function) roles.getFunctions().get(1);
		for (Function f : Arrays.asList(shop, other)) {
			RoleFunction rf = new RoleFunction();
			rf.setRoleId(cashier.getId());
			rf.setFunctionId(f.getId());
			rf.setReadOnly("0");
			roles.saveUnAllocateFunctions(rf);
		}
		roles.updateReadOnly(shop.getId(), cashier.getId(), "1");
		roles.deleteAllocateFunctions(other.getId(), cashier.getId());
		List<Object[]> granted = roles.getAllocateFunctions(cashier.getId());
		assertEquals(1, granted.size());
		assertEquals("1", granted.get(0)[1]);
		// Unallocated functions are all functions less the one still granted, e.g. 10 functions
		// leave 9 to offer.
		assertEquals(roles.getFunctions().size() - 1, roles.getUnAllocatFunctions(cashier.getId()).size());
		// a function whose id is part of a granted one's id is still to be granted
		Role stock = new Role("", "库管", "库管", "0");
		roles.save(stock);
		// "12" is part of "112", so the pair tests id matching; the indexes are 9100 plus the id
		// length, 9102 and 9103.
		for (String id : new String[] { "12", "112" }) {
			sf.getDiscountRuleService().excuteBySql("insert into CFT_FUNCTION (ID, FUNC_NAME, FUNC_MODULE_ID, FUNC_INDEX, IS_DEL)"
					+ " values (?, ?, ?, ?, '0')", new Object[] { id, "功能" + id, shop.getModule().getId(), 9100 + id.length() });
		}
		RoleFunction granted112 = new RoleFunction();
		granted112.setRoleId(stock.getId());
		granted112.setFunctionId("112");
		granted112.setReadOnly("0");
		roles.saveUnAllocateFunctions(granted112);
		// Granting only "112" must still offer "12", so again all functions but one are
		// unallocated.
		assertEquals(roles.getFunctions().size() - 1, roles.getUnAllocatFunctions(stock.getId()).size());

		Operator clerk = operator("clerk", cashier);
		// Reloading by user id shows that an operator saved without a staff record has none.
		Operator noStaff = operators.findOperatorByUserId("clerk").get(0);
		assertNull(noStaff.getStaffInfo());
		assertEquals("收银员", operators.getAllocateRoles(clerk.getId()).get(0).getRoleName());
		assertFalse(operators.getUnAllocatRoles(clerk.getId()).contains(cashier));
		// The clerk gets "1" from his role's row; admin gets "2", a value that differs from both
		// "0" and "1" stored on role rows.
		assertEquals("1", roles.getReadOnlyByFuncIdAndOperaId(clerk.getId(), shop.getId()));
		assertEquals("2", roles.getReadOnlyByFuncIdAndOperaId(admin.getId(), shop.getId()));
		// With an empty filter the page holds every operator, since the total equals the rows
		// returned.
		operators.findPagerResult(po, new HashMap<String, String>());
		assertEquals(po.getResult().size(), po.getTotalSize().intValue());
		// The database also holds admin1, so the userId filter must match the whole id for the
		// total to be one.
		Map<String, String> byName = new HashMap<String, String>();
		byName.put("userId", "admin");
		operators.findPagerResult(po, byName);
		assertEquals(Integer.valueOf(1), po.getTotalSize());

		// the menu: the clerk's one function is enabled, a control with no function is not
		Global.getInstance().setCurrentOperator(clerk);
		// The shop function is granted to the clerk's role, and being read-only still enables it;
		// -7 matches no function.
		Map<String, String> state = new MenuProvider(shop.getIndex()).getCurrentState();
		assertEquals("ENABLED", state.get("control.menu.shop"));
		assertEquals("DISENABLED", state.get("control.menu.none"));
		// an operator with two roles, one without a description: both listed; dropping his roles drops them all and his menu
		Role noDesc = new Role("", "无描述", null, "0");
		roles.save(noDesc);
		Operator twoRoles = operator("tworoles", noDesc);
		OperatorRole second = new OperatorRole();
		second.setOperatorId(twoRoles.getId());
		second.setRoleId(cashier.getId());
		operators.saveUnAllocateRoles(second);
		assertEquals(2, operators.getAllocateRoles(twoRoles.getId()).size());
		Global.getInstance().setCurrentOperator(twoRoles);
		assertEquals("ENABLED", new MenuProvider(shop.getIndex()).getCurrentState().get("control.menu.shop"));
		// All of the operator's role links go at once; with none left the shop control turns
		// DISENABLED.
		operators.deleteAllocateRoles(twoRoles.getId());
		assertTrue(operators.getAllocateRoles(twoRoles.getId()).isEmpty());
		assertEquals("DISENABLED", new MenuProvider(shop.getIndex()).getCurrentState().get("control.menu.shop"));
		assertEquals(Arrays.asList("control.menu.shop", "control.menu.none"), Arrays.asList(new MenuProvider(0).getProvidedSourceNames()));
		// An operator with no role at all sees the control disabled too.
		Global.getInstance().setCurrentOperator(operator("nobody", null));
		assertEquals("DISENABLED", new MenuProvider(shop.getIndex()).getCurrentState().get("control.menu.shop"));

		// modules: a new module's functions go to the super role once; a module is removed softly
		FuncModule module = new FuncModule();
		module.setModuleName("测试模块");
		module.setModuleIndex(90);
		module.setIsDel("0");
		modules.saveFuncModule(module);
		// The saved module serves as the query and finds only itself.
		modules.findPagerResult(po, module);
		assertEquals(Integer.valueOf(1), po.getTotalSize());
		// Same name and module 90 but indexes 9001 and 9002 still leave one function, and
		// getFunctionByIndex(9001) finds it, so the second call adds nothing.
		functions.saveFunctionWhenUnExist("测试功能", 90, 9001, "0");
		functions.saveFunctionWhenUnExist("测试功能", 90, 9002, "0");
		assertEquals(1, functions.getFunctionListByModuleId(module.getId()).size());
		// Called twice; the check below needs the super role to hold one RoleFunction row for the
		// function, not two.
		roles.addAuthFormSuperAdminRoleByModuleIndex(90);
		roles.addAuthFormSuperAdminRoleByModuleIndex(90);
		Function added = functions.getFunctionByIndex(9001);
		assertEquals(1, db.find("from RoleFunction where functionId = ? and roleId = ?", added.getId(), superRole.getId()).size());
		// Marks module 90's functions with "1"; the pager then counts zero for the function, so
		// marked rows are left out.
		functions.updateDelStatusByModuleIndex(90, "1");
		functions.findPagerResult(po, added);
		assertEquals(Integer.valueOf(0), po.getTotalSize());
		// The module row stays with isDel "1", the grants of its functions are deleted, and
		// getAllModules no longer lists it.
		roles.deleteFuncModuleByModuleIndexList(Collections.singletonList(90));
		assertEquals("1", modules.getFuncModuleByIndex(90).getIsDel());
		assertTrue(db.find("from RoleFunction where functionId = ?", added.getId()).isEmpty());
		assertFalse(modules.getAllModules().contains(modules.getFuncModuleById(module.getId())));
		// The same soft delete by function index, here for the shop function that the roles above
		// were granted.
		roles.deleteFunctionByIndexList(Collections.singletonList(shop.getIndex()));
		assertEquals("1", functions.getFunctionByIndex(shop.getIndex()).getIsDel());
	}

	/**
	 * Saves a TransLine straight through Hibernate for the handover sums; acquired rewards are
	 * twice the cost rewards, and card, account, direction and status are fixed.
	 */
	private static void line(Operator op, String code, String amount, int rewards, Date time) {
		TransLine line = new TransLine();
		line.setTransCode(code);
		line.setTransAmt(new BigDecimal(amount));
		line.setCostRewards(rewards);
		line.setAcquireRewards(2 * rewards);
		line.setCardNum("8800001");
		line.setAccountNum("A1");
		line.setInOrOut("1");
		line.setStatus("0");
		line.setSelfStatus("0");
		line.setTransTime(time);
		line.setOperator(op);
		db.save(line);
	}

	/** F2: the handover sums the current operator's lines since the login, charges apart. */
	@Test
	public void shiftHandover() {
		CftTransferService service = sf.getTransferService();
		Operator admin = sf.getCftOperatorService().getLoginOperator("admin", "admin");
		Operator other = sf.getCftOperatorService().getLoginOperator("admin1", "admin1");
		long now = System.currentTimeMillis();
		// The login is an hour back: lines from 60 to 40 seconds ago count, the one two hours back
		// does not.
		admin.setLastLoginTime(new Date(now - 3600000L));
		Global.getInstance().setCurrentOperator(admin);
		// Worked sums: the "0001" line of 100 is the charge, kept apart; "0002" 30.5 plus "0007"
		// 20 give 50.5, rewards 5+1=6 spent and 12 acquired; the 999 and 888 lines are left out.
		line(admin, "0001", "100", 0, new Date(now - 60000L));
		line(admin, "0002", "30.5", 5, new Date(now - 50000L));
		line(admin, "0007", "20", 1, new Date(now - 40000L));
		line(admin, "0002", "999", 9, new Date(now - 7200000L)); // before the login
		line(other, "0002", "888", 8, new Date(now - 30000L)); // another operator's
		// Writes the handover for the current operator; no one has taken it over, so
		// getNoInOperatorInfo returns it.
		service.systemExitTransfer();
		TransferInfo info = service.getNoInOperatorInfo();
		assertEquals(0, new BigDecimal("100").compareTo(info.getSumCharge()));
		assertEquals(0, new BigDecimal("50.5").compareTo(info.getSumTransAmt()));
		assertEquals(6, info.getSumCostReward());
		assertEquals(12, info.getSumAcquireReward());
		assertEquals(admin.getId(), info.getOutOperator().getId());

		// no line since the login: no handover is written
		int handovers = service.getTransferInfo().size();
		// admin1's login is now, so the 888 line from 30 seconds ago falls before it and there is
		// nothing to hand over.
		other.setLastLoginTime(new Date());
		Global.getInstance().setCurrentOperator(other);
		service.systemExitTransfer();
		assertEquals(handovers, service.getTransferInfo().size());
	}

	/** F2: a handover that no next operator took over is the open one; the pager finds it by operator. */
	@Test
	public void openHandover() {
		CftTransferService service = sf.getTransferService();
		Operator admin = sf.getCftOperatorService().getLoginOperator("admin", "admin");
		// Number 1 is taken over by admin1 and number 2 has no in-operator, which makes 2 the open
		// one.
		for (int i = 1; i <= 2; i++) {
			TransferInfo info = new TransferInfo();
			info.setTransferNo("" + i);
			info.setOutOperator(admin);
			info.setInOperator(i == 1 ? sf.getCftOperatorService().getLoginOperator("admin1", "admin1") : null);
			info.setStartTime(new Date());
			info.setTransferTime(new Date());
			service.saveOrUpdate(info);
		}
		assertEquals("2", service.getNoInOperatorInfo().getTransferNo());
		PageObject po = new PageObject();
		Map<String, String> byOut = new HashMap<String, String>();
		// The userOut key takes an operator id; both rows match and "2" comes first in the result.
		byOut.put("userOut", admin.getId());
		service.findPagerResult(po, byOut);
		assertEquals(Integer.valueOf(2), po.getTotalSize());
		assertEquals("2", ((TransferInfo) po.getResult().get(0)).getTransferNo());

		// shift numbers sort as numbers; after a deleted handover the next one takes a number of its own
		for (int i = 3; i <= 10; i++) {
			TransferInfo info = new TransferInfo();
			info.setTransferNo("" + i);
			info.setOutOperator(admin);
			info.setStartTime(new Date());
			info.setTransferTime(new Date());
			service.saveOrUpdate(info);
		}
		assertEquals("10", service.getNoInOperatorInfo().getTransferNo());
		// Deleting number 5 leaves 9 rows with 10 the highest; the next must be 11, where a row
		// count plus one would give 10 again.
		db.bulkUpdate("delete from TransferInfo where transferNo = '5'");
		Operator next = sf.getCftOperatorService().getLoginOperator("admin1", "admin1");
		// The login is moved a minute back so the line from 30 seconds ago counts and
		// systemExitTransfer writes a handover.
		next.setLastLoginTime(new Date(System.currentTimeMillis() - 60000L));
		Global.getInstance().setCurrentOperator(next);
		line(next, "0002", "1", 0, new Date(System.currentTimeMillis() - 30000L)); // before shiftHandover's login of admin1
		service.systemExitTransfer();
		assertEquals("11", service.getNoInOperatorInfo().getTransferNo());
	}

	/** F3: counters and parameters, the install sequence made once, temp tables. */
	@Test
	public void systemParametersAndTempTables() {
		SysParamService params = sf.getSysParamService();
		// Each getBatchNum call hands out the counter and advances it, so two calls differ by one.
		String batch = params.getBatchNum();
		assertEquals(Integer.parseInt(batch) + 1, Integer.parseInt(params.getBatchNum()));
		// Three numbers in a row, e.g. 5, 6, 7; the next single call then gives 8.
		String[] seq = params.getAcctNumSeq(3);
		assertEquals(Integer.parseInt(seq[0]) + 2, Integer.parseInt(seq[2]));
		assertEquals(Integer.parseInt(seq[2]) + 1, Integer.parseInt(params.getAcctNumSeq()));
		assertNotNull(params.getMerchantNo());
		// An unknown code gives an empty list, not null.
		assertTrue(params.getByCode("NO_SUCH_CODE").isEmpty());
		// With the INSTALL_SEQ row gone, the first call makes it; the second returns the same
		// value and adds no second row.
		db.bulkUpdate("delete from SysParam where code = 'INSTALL_SEQ'");
		String installSeq = params.getInstallSeq();
		assertEquals(installSeq, params.getInstallSeq());
		assertEquals(1, params.getByCode("INSTALL_SEQ").size());
		SysParam shopName = new SysParam();
		shopName.setCode("SHOP_NAME");
		shopName.setValue("一号店");
		// The value changes by save and update, the description by raw SQL; both changes are read
		// back from the same row.
		params.save(shopName);
		shopName.setValue("二号店");
		params.update(shopName);
		params.executeSqlArray(new String[] { "update CFT_SYS_PARAM set PRAM_DESC = '店名' where CODE = 'SHOP_NAME'" });
		assertEquals("店名", params.getByCode("SHOP_NAME").get(0).getPramDesc());
		assertEquals("二号店", params.getByCode("SHOP_NAME").get(0).getValue());

		TempTableService temps = sf.getTempTableService();
		temps.save(new TempTable("LAST_ORDER", "上一单", "0007", "{\"orderNo\":\"1\"}"));
		// The last argument may be null, as here for LAST_CARD.
		temps.save(new TempTable("LAST_CARD", "上一卡", "8800001", null));
		TempTable last = temps.getByCode("LAST_ORDER").get(0);
		last.setValue("0008");
		// Updating LAST_ORDER leaves LAST_CARD unchanged.
		temps.update(last);
		assertEquals("0008", temps.getByCode("LAST_ORDER").get(0).getValue());
		assertEquals("8800001", temps.getByCode("LAST_CARD").get(0).getValue());
		assertTrue(temps.getByCode("NONE").isEmpty());
	}

	/** F4: plug-ins registered, updated and ordered; a plug-in's help nodes stored and found. */
	@Test
	public void pluginsAndHelpFiles() {
		CftPluginService plugins = sf.getPluginService();
		// false for a plug-in or version not yet recorded; the card plug-in at 1.1.0 then updates
		// its row instead of adding one, so two rows remain.
		assertFalse(plugins.haveInstall("com.veldanex.card", "1.0.0", true));
		assertFalse(plugins.haveInstall("com.veldanex.dining", "1.0.0", true));
		assertFalse(plugins.haveInstall("com.veldanex.card", "1.1.0", true)); // a new version updates the row
		assertEquals("1.1.0", plugins.getPluginByNam("com.veldanex.card").getVersion());
		assertEquals(2, db.find("from Plugin").size());
		// Orders 1 and 2 put dining before card in getPluginNameByMenuOrder.
		plugins.updateMenuOrderByName("com.veldanex.dining", 1);
		plugins.updateMenuOrderByName("com.veldanex.card", 2);
		assertEquals(Arrays.asList("com.veldanex.dining", "com.veldanex.card"), Arrays.asList(plugins.getPluginNameByMenuOrder()));

		CftHelpFileService help = sf.getHelpFileService();
		// Each node is name, page and an optional order; "会员卡--发卡" becomes child "发卡" of "会员卡".
		// Order 1 comes before 2, and the third node, with no order, comes after its ordered
		// sibling.
		String[][] nodes = { { "会员卡", "help/card.html", "2" }, { "会员卡--发卡", "help/card/make.html", "1" },
				{ "会员卡--充值", "help/card/charge.html" }, { "餐饮", "help/dining.html", "1" } };
		help.saveByPlugin(nodes, 0, "com.veldanex.card");
		help.saveByPlugin(nodes, 0, "com.veldanex.card"); // saved again: replaces the plug-in's nodes
		List<HelpFile> tops = help.findAllTopHelpFile();
		assertEquals(Arrays.asList("餐饮", "会员卡"), Arrays.asList(tops.get(0).getName(), tops.get(1).getName()));
		List<HelpFile> children = help.findHelpFileByParentNodeId("会员卡");
		assertEquals(Arrays.asList("发卡", "充值"), Arrays.asList(children.get(0).getName(), children.get(1).getName()));
		// All nodes saved under the card plug-in go, 餐饮 among them, so no top node is left.
		help.deleteByPluginName("com.veldanex.card");
		assertTrue(help.findAllTopHelpFile().isEmpty());
	}

	/** F5: the printer table follows the machine's printers; commodity types are linked to a printer. */
	@Test
	public void printersAndCommodityTypes() {
		PrinterService printers = sf.getPrinterService();
		// A row for no printer on the machine; initPrinterDevice drops it and makes the table
		// match Printer.getPrinterList.
		PrinterVO gone = printers.save(new PrinterVO("旧打印机", "旧", true, false));
		assertNotNull(gone.getId());
		printers.initPrinterDevice();
		// The test needs at least one printer on the machine, since machine[0] is read below.
		PrinterData[] machine = Printer.getPrinterList();
		List<PrinterVO> rows = printers.findAllPrinters();
		assertEquals(machine.length, rows.size());
		assertNull(printers.getByAlias("旧"));
		// Rows made from the machine carry the printer name as alias, so the first printer is
		// found by name.
		PrinterVO kitchen = printers.getByAlias(machine[0].name);
		kitchen.setKitchen(true);
		kitchen.setAlias("厨房");
		printers.save(kitchen);
		// A second sync keeps the count and the edited row, which is now the only kitchen printer.
		printers.initPrinterDevice();
		assertEquals(machine.length, printers.findAllPrinters().size());
		assertEquals(kitchen.getId(), printers.findKitchenPrinters().get(0).getId());
		assertTrue(printers.findSalePrinters().isEmpty());

		CommTypePrinterRelateService relates = sf.getCommTypePrinterRelateService();
		// false lists types not linked to the printer, the four seeded ones; true lists linked
		// ones, none yet.
		List<CommondityType> types = relates.getCommTypeList(kitchen.getId(), false);
		assertEquals(4, types.size());
		assertTrue(relates.getCommTypeList(kitchen.getId(), true).isEmpty());
		relates.createRelate(kitchen.getId(), new String[] { types.get(0).getId(), types.get(1).getId() });
		assertTrue(relates.isRelate(kitchen.getId(), types.get(1).getId()));
		// Type 1 is already linked, so only type 2 is added and 1 is returned; three links, one
		// type left unlinked.
		assertEquals(1, relates.addRelate(kitchen.getId(), new String[] { types.get(1).getId(), types.get(2).getId() }));
		assertEquals(3, relates.getRelateList(kitchen.getId()).size());
		assertEquals(3, relates.getCommTypeList(kitchen.getId(), true).size());
		assertEquals(1, relates.getCommTypeList(kitchen.getId(), false).size());
		// Returns how many links were removed, two here.
		assertEquals(2, relates.deleteRelate(kitchen.getId(), new String[] { types.get(0).getId(), types.get(2).getId() }));
		assertFalse(relates.isRelate(kitchen.getId(), types.get(0).getId()));
		// An empty array clears all links, so createRelate replaces the printer's set rather than
		// adding to it.
		relates.createRelate(kitchen.getId(), new String[0]);
		assertTrue(relates.getRelateList(kitchen.getId()).isEmpty());
	}
}
