/*
 * Drives the goods services on seeded data: commodities and their stock rows, online images, the
 * commodity type tree and units, suppliers and warehouses, and purchase orders with their
 * statistics. Every commodity is saved through comm, and the tests show the service keeping a
 * stock row for it in DEFAULT_DEPOT. stock reads that row back. The purchase helpers build orders
 * and lines whose totals the statistics then sum. sf is seeded once per class, so the tests pick
 * distinct names and numbers to keep their own queries apart.
 */
package com.veldanex.server.service;

import static com.veldanex.server.TestPlatform.map;
import static com.veldanex.server.TestPlatform.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.eclipse.core.runtime.Platform;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.veldanex.server.TestPlatform;
import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.CommondityImage;
import com.veldanex.server.po.CommondityType;
import com.veldanex.server.po.CommondityUnit;
import com.veldanex.server.po.DepositoryInfo;
import com.veldanex.server.po.DepositoryProductInfo;
import com.veldanex.server.po.PurchaseDetail;
import com.veldanex.server.po.PurchaseInfo;
import com.veldanex.server.po.SupplierInfo;

/** Jobs C1 to C4: commodities, types and units, warehouses and stock, purchasing. */
public class GoodsTest {

	/**
	 * Id of the seeded default warehouse. New commodities get their stock row here, and only this
	 * warehouse's stock is copied to the commodity.
	 */
	private static final String DEFAULT_DEPOT = "d56bfd94-4842-102e-80cc-00237da2";

	private static ServiceFactory sf;

	@BeforeClass
	public static void seed() throws Exception {
		sf = TestPlatform.seededServices();
	}

	/**
	 * Saves an active commodity with status "1" and canByReward "0". The tests show that the save
	 * also creates or updates the default-depot stock row, with num as its commNum.
	 */
	private static Commondity comm(String name, String no, String price, String num, CommondityType type) {
		Commondity c = new Commondity();
		c.setName(name);
		c.setNo(no);
		c.setPrice(new BigDecimal(price));
		c.setNum(num);
		c.setStatus("1");
		c.setCanByReward("0");
		c.setCommondityType(type);
		sf.getCftProductService().saveOrUpdate(c);
		return c;
	}

	/**
	 * Returns the commNum text of the commodity's stock row in the given depot, or null when it
	 * has no row there.
	 */
	private static String stock(String depot, Commondity c) {
		DepositoryProductInfo dp = sf.getDepositoryProductInfoService().getInfoByDepositoryAndProdId(depot, c.getId());
		return dp == null ? null : dp.getCommNum();
	}

	/** C1: commodities saved, edited, listed, found and soft-deleted with their default stock row. */
	@Test
	public void commoditiesKeepTheirDefaultStockRow() {
		CftProductService ps = sf.getCftProductService();
		CommondityType type = sf.getCommondityTypeService().getAllCommondityTypes().get(0);
		// The stock rows mirror num ("5" and "8"); editing num to "9" and saving updates the same
		// row.
		Commondity a = comm("测试甲", "T-1", "12.50", "5", type);
		Commondity b = comm("测试乙", "T-2", "30", "8", type);
		assertEquals("5", stock(DEFAULT_DEPOT, a));
		assertEquals("8", stock(DEFAULT_DEPOT, b));
		a.setNum("9");
		ps.saveOrUpdate(a);
		assertEquals("9", stock(DEFAULT_DEPOT, a));

		assertEquals(2, page(ps, map("name", "测试")).getTotalSize().intValue());
		// priceStart 20 keeps only the 30-priced commodity; status "1" matches both and "0"
		// matches neither.
		assertEquals(1, page(ps, map("name", "测试", "priceStart", "20")).getTotalSize().intValue());
		assertEquals(2, page(ps, map("name", "测试", "status", "1")).getTotalSize().intValue());
		assertEquals(0, page(ps, map("name", "测试", "status", "0")).getTotalSize().intValue());
		assertEquals(b.getId(), ps.getCommByNo("T-2").getId());
		assertNull(ps.getCommByNo("T-404"));

		// Removal is soft: the row stays with isDel "1" while its stock row goes, and paging and
		// the like-number list both skip it.
		ps.remove(a);
		assertEquals("1", ps.getCommById(a.getId()).getIsDel());
		assertNull(stock(DEFAULT_DEPOT, a));
		assertEquals(1, page(ps, map("name", "测试")).getTotalSize().intValue());
		assertEquals(Arrays.asList("T-2"), ps.getLikeCommNoList("T-", 0));
	}

	/** C1: images of an online commodity are fetched from a URL, squared and saved with their rows. */
	@Test
	public void onlineImagesAreFetchedSquaredAndSaved() throws Exception {
		ByteArrayOutputStream jpg = new ByteArrayOutputStream();
		// Serves an 800 by 400 JPEG for every path from a local server on a free port (port 0), so
		// any image URL resolves without a network.
		ImageIO.write(new BufferedImage(800, 400, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
		final byte[] bytes = jpg.toByteArray();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				ex.sendResponseHeaders(200, bytes.length);
				ex.getResponseBody().write(bytes);
				ex.close();
			}
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pic/";
			CftProductService ps = sf.getCftProductService();
			Commondity c = ps.findAllCommodity().get(0);
			// Takes comma-separated URLs and returns the main image path, which is the first saved
			// image's picPath.
			String main = ps.saveOnlineCommImage(c.getId(), url + "a.jpg," + url + "b.jpg");
			List<CommondityImage> images = ps.findImagesByCommodity(c);
			assertEquals(2, images.size());
			assertEquals(main, images.get(0).getPicPath());
			for (CommondityImage image : images) {
				// picPath is relative to the install location. Each saved file is 400 by 400
				// although the served image is 800 by 400.
				BufferedImage saved = ImageIO.read(new File(Platform.getInstallLocation().getURL().getPath() + image.getPicPath()));
				assertEquals(400, saved.getWidth());
				assertEquals(400, saved.getHeight());
			}
			// An empty URL list returns "" and leaves the commodity with no images.
			assertEquals("", ps.saveOnlineCommImage(c.getId(), ""));
			assertEquals(0, ps.findImagesByCommodity(c).size());
		} finally {
			server.stop(0);
		}
	}

	/** C2: the type tree, its pick list and levels, goods per type, soft deletion of types with their goods; units. */
	@Test
	public void typeTreeAndUnits() {
		CommondityTypeService ts = sf.getCommondityTypeService();
		// Builds 饮料 (level 1) with 果汁 and 茶 under it (level 2), and 橙汁 under 果汁 (level 3).
		CommondityType top = type("饮料", "", 1);
		CommondityType juice = type("果汁", top.getId(), 2);
		CommondityType tea = type("茶", top.getId(), 2);
		CommondityType orange = type("橙汁", juice.getId(), 3);
		// The pick list starts with a "请选择" item and then lists the children in saved order; for a
		// leaf it holds only that item.
		assertEquals(Arrays.asList("请选择", "果汁", "茶"), names(ts.getTypesByParTypeId(top.getId())));
		assertEquals(1, ts.getTypesByParTypeId(orange.getId()).length);
		assertEquals(juice.getId(), ts.getParTypeByType(orange).getId());
		CommondityType byName = new CommondityType();
		byName.setName("汁");
		// Name paging matches by containment: "汁" hits 果汁 and 橙汁.
		assertEquals(2, page(ts, byName).getTotalSize().intValue());

		top.setLevel(2);
		ts.saveCommondityType(top);
		// Raising top to level 2 pushes every descendant down by one, two levels deep: tea goes
		// from 2 to 3 and orange from 3 to 4.
		ts.updateSubTypeByParType(top);
		assertEquals(3, ts.getTypeById(tea.getId()).getLevel());
		assertEquals(4, ts.getTypeById(orange.getId()).getLevel());

		Commondity a = comm("橙汁A", "J-1", "5", "3", orange);
		Commondity b = comm("橙汁B", "J-2", "6", "4", orange);
		Map<String, String> counts = new HashMap<String, String>();
		// Each row is a type id followed by its commodity count as text.
		for (String[] row : ts.getTypeByCommCountDesc()) {
			counts.put(row[0], row[1]);
		}
		assertEquals("2", counts.get(orange.getId()));
		// Deleting types is soft and cascades to their goods: both orange commodities get isDel
		// "1", and top keeps only 果汁.
		ts.deleteTypeInArray(new String[] { orange.getId(), tea.getId() });
		assertEquals("1", ts.getTypeById(orange.getId()).getIsDel());
		assertEquals("1", sf.getCftProductService().getCommById(a.getId()).getIsDel());
		assertEquals("1", sf.getCftProductService().getCommById(b.getId()).getIsDel());
		assertEquals(1, ts.getCommondityTypesByParId(top.getId()).size());
		// The flag decides whether soft-deleted types are found by name.
		assertNull(ts.getTypeByName("橙汁", false));
		assertEquals(orange.getId(), ts.getTypeByName("橙汁", true).getId());

		CommondityUnitService us = sf.getCommondityUnitService();
		int units = us.findAllUnit().size();
		CommondityUnit bottle = unit("瓶");
		CommondityUnit box = unit("箱");
		assertEquals(units + 2, us.findAllUnit().size());
		// Unit removal is soft: findAllUnit drops the unit, but getById still returns it with
		// isDel "1".
		us.removeUnitArray(new Object[] { box });
		assertEquals(units + 1, us.findAllUnit().size());
		assertEquals(bottle.getId(), us.getUnitByName("瓶").getId());
		assertEquals("1", us.getById(box.getId()).getIsDel());
	}

	private static CommondityType type(String name, String parId, int level) {
		CommondityType t = new CommondityType();
		t.setName(name);
		t.setParTypeId(parId);
		t.setLevel(level);
		sf.getCommondityTypeService().saveCommondityType(t);
		return t;
	}

	/**
	 * Turns pick-list items into their display texts so they can be compared as a list.
	 */
	private static List<String> names(org.eclipse.swt.widgets.ComboItem[] items) {
		String[] names = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			names[i] = items[i].getDisplayValue();
		}
		return Arrays.asList(names);
	}

	private static CommondityUnit unit(String name) {
		CommondityUnit u = new CommondityUnit();
		u.setName(name);
		u.setIsDel("0");
		sf.getCommondityUnitService().saveOrUpdateCommondityUnit(u);
		return u;
	}

	/** C3: suppliers and warehouses; stock per warehouse, copied to the commodity only for the default one. */
	@Test
	public void suppliersWarehousesAndStock() {
		CftSupplierInfoService ss = sf.getSupplierInfoService();
		int suppliers = ss.getSuppliersList().size();
		SupplierInfo north = supplier("北方供货");
		SupplierInfo south = supplier("南方供货");
		// Paging takes a supplier entity as its filter; only one supplier has the name 北方供货.
		assertEquals(1, page(ss, north).getTotalSize().intValue());
		ss.remove(south);
		assertEquals(suppliers + 1, ss.getSuppliersList().size());

		CftDepositoryInfoService ds = sf.getDepositoryInfoService();
		DepositoryInfo second = new DepositoryInfo();
		second.setDepositoryName("二号仓");
		ds.saveDepository(second);
		// The seed has one warehouse, so adding 二号仓 makes 2.
		assertEquals(2, ds.getAll().size());
		assertEquals(1, page(ds, second).getTotalSize().intValue());

		CftDepositoryProductInfoService dps = sf.getDepositoryProductInfoService();
		Commondity c = comm("库存品", "S-1", "3", "10", sf.getCommondityTypeService().getAllCommondityTypes().get(0));
		DepositoryProductInfo home = dps.getInfoByDepositoryAndProdId(DEFAULT_DEPOT, c.getId());
		// The default row is set to 33 and the second warehouse row to 7. The commodity's num
		// follows only the default row, so it reads "33" and not "10" or "7".
		home.setCommNum("33");
		dps.save(home);
		DepositoryProductInfo other = new DepositoryProductInfo();
		other.setCommondity(c);
		other.setDepositoryInfo(second);
		other.setCommNum("7");
		dps.save(other);
		assertEquals("33", sf.getCftProductService().getCommById(c.getId()).getNum());
		assertEquals(1, page(dps, map("depository", second.getId())).getTotalSize().intValue());
		assertEquals(2, page(dps, map("prodName", "库存品")).getTotalSize().intValue());
		List<Object[]> sums = dps.findCommCountInDepository(map("commName", "库存品"));
		assertEquals(1, sums.size());
		// Sums over warehouses give one row per commodity: 33 + 7 = 40.
		assertEquals(40, ((Number) sums.get(0)[1]).intValue());
	}

	private static SupplierInfo supplier(String name) {
		SupplierInfo s = new SupplierInfo();
		s.setSupplyName(name);
		sf.getSupplierInfoService().saveSupplier(s);
		return s;
	}

	/** C4: purchase orders and lines, received stock and its value, statistics with min and max price. */
	@Test
	public void purchasesReceivedStockAndStatistics() {
		SupplierInfo supplier = supplier("采购商");
		DepositoryInfo home = (DepositoryInfo) sf.getDepositoryInfoService().find(DepositoryInfo.class, DEFAULT_DEPOT);
		CommondityType type = sf.getCommondityTypeService().getAllCommondityTypes().get(0);
		Commondity pen = comm("钢笔", "P-1", "20", "0", type);
		Commondity ink = comm("墨水", "P-2", "9", "0", type);
		// CG-001 has status "3" and price 130; CG-002 has status "1" and price 50. Lines: pen 5 at
		// 10 into home, ink 10 at 8 with no warehouse, and on CG-002 pen 4 at 12.5 into home.
		PurchaseInfo received = purchase("CG-001", supplier, "3", "130", "2024-03-05");
		PurchaseInfo open = purchase("CG-002", supplier, "1", "50", "2024-04-05");
		line(received, pen, "10", 5, home);
		line(received, ink, "8", 10, null);
		line(open, pen, "12.5", 4, home);

		CftPurchaseDetailService pds = sf.getPurchaseDetailService();
		assertEquals(2, pds.getDetailByPurchase(received, null).size());
		// The depositoryId filter keeps only the pen line, since the ink line has no warehouse.
		assertEquals(1, pds.getDetailByPurchase(received, map("depositoryId", DEFAULT_DEPOT)).size());
		assertEquals(2, pds.getProdInPurchase(received.getId()).size());
		List<Object[]> haveStock = pds.findCommCountHaveStock(map("commName", "钢笔"));
		// Pen stock sums both its lines, 5 + 4 = 9, whichever order they are on.
		assertEquals(9, ((Number) haveStock.get(0)[1]).intValue());

		CftPurchaseInfoService pis = sf.getPurchaseInfoService();
		// Status "3" with "CG" in the order number matches only CG-001; the supplier filter
		// matches both orders.
		assertEquals(1, page(pis, map("status", "3", "orderNo", "CG")).getTotalSize().intValue());
		assertEquals(2, page(pis, map("supplier", supplier.getId())).getTotalSize().intValue());
		assertEquals(130.0, pis.getSumPrice("2024-03-01", "2024-03-31"), 0.001);
		// April sums to 0 even though CG-002, priced 50, is dated in April.
		assertEquals(0.0, pis.getSumPrice("2024-04-01", "2024-04-30"), 0.001);
		List<?> months = pis.getSumPrice(Arrays.asList("2024-03-01", "2024-04-01"));
		assertNull(months.get(0));
		assertEquals(130, ((Number) months.get(1)).intValue());

		CftStockStatisService st = sf.getStockStatisService();
		Map<String, String> byPen = map("prodId", pen.getId(), "supplierId", supplier.getId());
		// The statistics page has one row per pen line, so 2 rows; column 1 of a row holds the
		// supplier name.
		PageObject po = page(st, byPen);
		assertEquals(2, po.getTotalSize().intValue());
		assertEquals("采购商", ((Object[]) po.getResult().get(0))[1]);
		// compareTo is used because BigDecimal.equals also compares scale. Kind "1" gives the
		// lowest pen price (10) and "2" the highest (12.5).
		assertEquals(0, new BigDecimal("10").compareTo((BigDecimal) st.getMinOrMaxPrice(byPen, "1").get(0)));
		assertEquals(0, new BigDecimal("12.5").compareTo((BigDecimal) st.getMinOrMaxPrice(byPen, "2").get(0)));

		// The order's lines are deleted before the order itself is removed.
		pds.deleteDetailByInfoId(open.getId());
		assertEquals(0, pds.getDetailByPurchase(open, null).size());
		pis.remove(open);
		assertEquals(0, pis.getPurchaseByOrderNo("CG-002").size());
	}

	private static PurchaseInfo purchase(String no, SupplierInfo supplier, String status, String price, String date) {
		PurchaseInfo p = new PurchaseInfo();
		p.setOrderNo(no);
		p.setSupplier(supplier);
		p.setStatus(status);
		p.setPrice(new BigDecimal(price));
		p.setStorageDate(date);
		sf.getPurchaseInfoService().savePurchaseInfo(p);
		return p;
	}

	/**
	 * commTotal is price times count, so 12.5 × 4 gives 50.0; a null depot leaves the line with no
	 * warehouse.
	 */
	private static void line(PurchaseInfo p, Commondity c, String price, int count, DepositoryInfo depot) {
		PurchaseDetail d = new PurchaseDetail();
		d.setPurchaseInfo(p);
		d.setCommondity(c);
		d.setCommPrice(new BigDecimal(price));
		d.setCommCount(count);
		d.setCommTotal(new BigDecimal(price).multiply(new BigDecimal(count)));
		d.setDepositoryInfo(depot);
		sf.getPurchaseDetailService().saveDetail(d);
	}
}
