/*
 * Drives the restaurant and salon services end to end against seeded data: dining areas, tables
 * and table properties; orders with their dishes and kitchen bills; reservations; hair style
 * types, styles and their computed price; and base stations as a combo lists them. One
 * ServiceFactory and its HibernateTemplate are set up once for the whole class, so all tests share
 * one database. Data a test leaves behind is visible to the next, and several tests delete what
 * they created. The helpers place, dish and total save or read through the same factory the tests
 * use. Several expected numbers depend on the seeded commodities read back in price order.
 */
package com.veldanex.server.service;

import static com.veldanex.server.TestPlatform.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.widgets.ComboItem;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.orm.hibernate3.HibernateTemplate;

import com.o2o.messagevo.OrderVO;
import com.veldanex.server.TestPlatform;
import com.veldanex.server.common.ComboItemList;
import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.BaseStation;
import com.veldanex.server.po.Commondity;
import com.veldanex.server.po.DiningPlace;
import com.veldanex.server.po.DiningSale;
import com.veldanex.server.po.DiningSaleDetail;
import com.veldanex.server.po.DiningTable;
import com.veldanex.server.po.DiningTableProp;
import com.veldanex.server.po.HairStyle;
import com.veldanex.server.po.HairStyleCommondity;
import com.veldanex.server.po.HairStyleType;
import com.veldanex.server.po.ReservationInfo;
import com.veldanex.server.po.StaffInfo;
import com.veldanex.server.po.TransLine;

/** Jobs E1 to E5: restaurant and salon, through the services the screens get from ServiceFactory. */
public class RestaurantServicesTest {

	private static ServiceFactory sf;

	/**
	 * The base service's HibernateTemplate, used for raw HQL lookups of seeded staff and
	 * commodities.
	 */
	private static HibernateTemplate db;

	@BeforeClass
	public static void seed() throws Exception {
		// Every test works on this one seeded factory, so rows created in one test remain for the
		// next unless deleted.
		sf = TestPlatform.seededServices();
		db = sf.getCftBaseService().hibernateTemplate;
	}

	/**
	 * Turns a table list into its names in list order, so an assertion can check both the names
	 * and the order the service returned them in.
	 */
	private static List<String> names(List<DiningTable> tables) {
		List<String> names = new ArrayList<String>();
		for (DiningTable t : tables) {
			names.add(t.getName());
		}
		return names;
	}

	/**
	 * Saves a new area by name only; the service fills in its index, which the first test checks.
	 */
	private static DiningPlace place(String name) {
		DiningPlace place = new DiningPlace();
		place.setName(name);
		sf.getDiningPlaceService().saveDiningPlace(place);
		return place;
	}

	/** E1: areas, a batch of tables and table properties created, listed, deleted. */
	@Test
	public void diningAreasTablesAndProperties() {
		CftDiningPlaceService places = sf.getDiningPlaceService();
		CftDiningTableService tables = sf.getDiningTableService();
		CftDiningTablePropService props = sf.getDiningTablePropService();
		// Two areas: the first saved is expected to get index 1, and the next free index is then
		// 3.
		DiningPlace hall = place("大厅");
		DiningPlace room = place("包间区");
		// A null filter lists every area.
		List<DiningPlace> listed = places.findDiningPlace(null);
		assertEquals(2, listed.size());
		assertEquals(Integer.valueOf(1), listed.get(0).getIdx());
		assertEquals(3, places.getNewIdx());
		assertEquals("包间区", places.findDiningPlace(map("name", "包间区")).get(0).getName());

		// Tables A1 to A3 in the hall.
		tables.batchSaveDiningTable(1, 3, "A", "1", hall);
		tables.batchSaveDiningTable(2, 4, "A", "1", hall); // A2, A3 exist: only A4 is added
		tables.batchSaveDiningTable(5, 4, "A", "1", hall); // start after end: nothing
		// The room's single table; its fourth argument differs from the hall's, and the expected
		// name puts the text after the number, giving 1号.
		tables.batchSaveDiningTable(1, 1, "号", "2", room);
		// Only hall tables come back, in order A1 to A4, with no duplicate from the overlapping
		// second batch.
		assertEquals(Arrays.asList("A1", "A2", "A3", "A4"), names(tables.findDiningTable(map("placeId", hall.getId()))));
		assertEquals(4, tables.getTableListByPlaceId(hall.getId()).size());
		DiningTable a2 = tables.getDiningTableByPlaceIdAndTableName(hall.getId(), "A2");
		// Moves A2 off the status the batch gave it; the status counts below depend on this.
		a2.setStatus("2");
		tables.saveDiningTable(a2);
		assertEquals("2", tables.getTableStatusMapByPlaceId(hall.getId()).get(a2.getId()));
		// One hall table matches status 1, while four tables in both areas still match 0: A1, A3,
		// A4 and the room's table.
		assertEquals(1, tables.getDiningTableNumByParam(map("placeId", hall.getId(), "status", "1")));
		assertEquals(4, tables.getDiningTableNumByParam(map("status", "0")));
		// Status and name filters combine, so only the room's table matches.
		assertEquals(Arrays.asList("1号"), names(tables.findDiningTable(map("status", "0", "name", "1号"))));
		assertEquals(2, places.findCanUesDiningPlace().size());

		// Three properties, the third with status 0; getAllProp then returns only the two with
		// status 1, while a filter on 0 finds the third.
		for (String[] p : new String[][] { { "靠窗", "1" }, { "有电视", "1" }, { "停用", "0" } }) {
			DiningTableProp prop = new DiningTableProp();
			prop.setName(p[0]);
			prop.setStatus(p[1]);
			props.saveOrUpdateProp(prop);
		}
		assertEquals(2, props.getAllProp().size());
		assertEquals(1, props.findPropByParam(map("status", "0")).size());
		// Each call replaces the table's properties with the named ones; a name with no saved
		// property is skipped, so the second call leaves only the first property and an empty
		// array clears them all.
		props.saveTablePropRelationByTableAndPropNameArray(a2, new String[] { "靠窗", "有电视" });
		props.saveTablePropRelationByTableAndPropNameArray(a2, new String[] { "靠窗", "没有" });
		assertEquals("靠窗", props.getPropListByTableId(a2.getId()).get(0).getName());
		assertEquals(1, props.getPropListByTableId(a2.getId()).size());
		props.saveTablePropRelationByTableAndPropNameArray(a2, new String[0]);
		assertTrue(props.getPropListByTableId(a2.getId()).isEmpty());

		// Deleting one table leaves the other three hall tables.
		tables.deleteDiningTable(a2);
		assertEquals(3, tables.getTableListByPlaceId(hall.getId()).size());
		// Tables go before areas; deleting the room leaves the hall, and deleteAll then empties
		// the list.
		tables.deleteAll();
		places.delete(room);
		assertEquals(1, places.findAllDiningPlace().size());
		places.deleteAll();
		assertTrue(places.findAllDiningPlace().isEmpty());
	}

	/**
	 * Saves one order line for a commodity with nothing sent to the kitchen yet (printed count 0,
	 * status 0); the count is a string that total parses.
	 */
	private static DiningSaleDetail dish(DiningSale sale, Commondity comm, String num) {
		DiningSaleDetail detail = new DiningSaleDetail();
		detail.setDindingSale(sale);
		detail.setCommondity(comm);
		detail.setNum(num);
		detail.setPrintedNum(0);
		detail.setStatus("0");
		sf.getDiningSaleDetailService().saveDiningSaleDetail(detail);
		return detail;
	}

	/**
	 * Sums price times count over the sale's lines in status 0 or 1, so a returned dish drops out.
	 * intValueExact throws if the sum has a fraction or exceeds int. Example: 2 of a 10 dish plus
	 * 1 of a 20 dish gives 40.
	 */
	private static int total(String saleId) {
		BigDecimal total = BigDecimal.ZERO;
		for (DiningSaleDetail d : sf.getDiningSaleDetailService().getSaleDetailListBySaleIdAndStatus(saleId, "0", "1")) {
			total = total.add(d.getCommondity().getPrice().multiply(new BigDecimal(d.getNum())));
		}
		return total.intValueExact();
	}

	/** E2: an order on a table, dishes added, changed, returned; the kitchen gets only what is not yet sent. */
	@Test
	@SuppressWarnings("unchecked")
	public void diningOrderAndKitchenBill() throws Exception {
		// no kitchen printing switched on: PrintUtil returns before it looks for printers
		TestPlatform.workbenchPreferences().setValue("kitchenPrint", false);
		CftDiningSaleService sales = sf.getDiningSaleService();
		CftDiningSaleDetailService details = sf.getDiningSaleDetailService();
		// A fresh area with two tables, B1 and B2, used only by this test.
		DiningPlace hall = place("二楼");
		sf.getDiningTableService().batchSaveDiningTable(1, 2, "B", "1", hall);
		List<DiningTable> tables = sf.getDiningTableService().getTableListByPlaceId(hall.getId());
		// The first seeded staff member serves every sale, so the per-waiter queries below see all
		// three.
		StaffInfo waiter = (StaffInfo) db.find("from StaffInfo").get(0);
		// Cheapest first; the expected totals take the first commodity at 10 and the last at 20.
		List<Commondity> comms = db.find("from Commondity order by price, name");
		// Three sales: i % 2 puts the first and third on the first table and the second on the
		// other. Only the first has status 2, and the amounts run 10, 20, 30. The last one saved
		// is the order the dishes go on.
		String[] days = { "2024-05-01 12:00:00", "2024-05-02 18:30:00", "2024-05-02 19:00:00" };
		DiningSale sale = null;
		for (int i = 0; i < days.length; i++) {
			DiningSale s = new DiningSale();
			s.setDiningTable(tables.get(i % 2));
			s.setStaffInfo(waiter);
			s.setStatus(i == 0 ? "2" : "0");
			s.setStartTime(days[i]);
			s.setTransAmt(new BigDecimal(10 * (i + 1)));
			sales.saveDiningSale(s);
			sale = s;
		}

		// Two of the cheapest and one of the dearest: 2 * 10 + 20 = 40.
		DiningSaleDetail first = dish(sale, comms.get(0), "2");
		DiningSaleDetail second = dish(sale, comms.get(comms.size() - 1), "1");
		assertEquals(2 * 10 + 20, total(sale.getId()));
		// After the first bill each line's printed count equals its count, so the first dish shows
		// 2.
		sales.printKitchenBill(details.getSaleDetailListBySaleId(sale.getId()), sale, "堂食");
		assertEquals(Integer.valueOf(2), details.getDiningSaleDetailById(first.getId()).getPrintedNum());

		// The first dish goes to 5 with the waiter and a note; once the second dish is returned
		// the total is 5 * 10.
		details.updateParamBySaleId(first.getId(), "5", waiter.getId(), "少辣");
		details.returnDish(new String[] { second.getId() }, "上错了");
		details.returnDish(new String[] { second.getId(), "no-such-dish" }, "再退"); // returned already, unknown
		// The second return call changes nothing: the remark from the first return stays.
		assertEquals("上错了", details.getDiningSaleDetailById(second.getId()).getRemark());
		assertEquals(5 * 10, total(sale.getId()));
		// Putting the returned dish back restores its 20, giving 50 + 20.
		details.reAddDish(second.getId());
		assertEquals(5 * 10 + 20, total(sale.getId()));
		assertEquals("5", details.findSaleDetailBySaleIdAndCommId(sale.getId(), comms.get(0).getId()).getNum());
		assertEquals(2, details.findAllCommondityBySaleId(sale.getId()).size());
		// the second bill takes the three more of the first dish; the second dish was sent already
		sales.printKitchenBill(details.getSaleDetailListBySaleId(sale.getId()), sale, "堂食");
		assertEquals(Integer.valueOf(5), details.getDiningSaleDetailById(first.getId()).getPrintedNum());
		assertEquals(Integer.valueOf(1), details.getDiningSaleDetailById(second.getId()).getPrintedNum());

		PageObject po = new PageObject();
		// Only the third sale passes: it has status 0, starts on or after the second day, and its
		// 30 is at least 25, while the second sale's 20 is not. The status value carries two
		// statuses joined by quote, comma, quote.
		sales.findPagerResult(po, map("status", "0','1", "startDate", "2024-05-02", "tranAmtStart", "25"));
		assertEquals(1, po.getResult().size());
		assertEquals(Integer.valueOf(1), po.getTotalSize());
		// The same PageObject is reused and its total is replaced: the first and third sales sit
		// on the first table.
		sales.findPagerResult(po, map("tableId", tables.get(0).getId()));
		assertEquals(Integer.valueOf(2), po.getTotalSize());
		// The second and third sales, both status 0; the first has status 2.
		assertEquals(2, sales.findDiningSaleByStatus("0", "1").size());
		// page 1 of two rows holds the two newest sales of the waiter
		List<DiningSale> page = sales.findAllSaleByStaffIdAndDate(waiter.getId(), null, 1, 2);
		assertEquals(Arrays.asList(days[2], days[1]), Arrays.asList(page.get(0).getStartTime(), page.get(1).getStartTime()));
		// Page 2 of size 2 holds only the oldest sale.
		assertEquals(days[0], sales.findAllSaleByStaffIdAndDate(waiter.getId(), null, 2, 2).get(0).getStartTime());
		// Two of the waiter's sales start on the second day.
		assertEquals(2, sales.findAllSaleByStaffIdAndDateCount(waiter.getId(), "2024-05-02"));

		// Details are removed before the sales they belong to.
		details.deleteAll();
		sales.deleteAll();
		// With no statuses given, the query finds nothing left.
		assertTrue(sales.findDiningSaleByStatus().isEmpty());
	}

	/** E3: reservations saved and listed, and one made from an online order once only. */
	@Test
	public void reservations() {
		CftReservationService service = sf.getReservationService();
		// A reservation entered by hand, read back by its generated id.
		ReservationInfo phoned = new ReservationInfo();
		phoned.setPeopleName("王先生");
		phoned.setDiningTime(new java.util.Date());
		phoned.setCreateTime(new java.util.Date());
		phoned.setStatus("1");
		service.save(phoned);
		assertEquals("王先生", service.getById(phoned.getId()).getPeopleName());

		// An online order carries count, contact, seating wish and times as strings; the dining
		// time comes back formatted exactly as given.
		OrderVO order = new OrderVO();
		order.setPeopleNum("4");
		order.setContactName("李女士");
		order.setContactMobile("13800000000");
		order.setTableCondition("靠窗");
		order.setDiningTime("2024-06-01 18:00:00");
		order.setCreateTime("2024-05-30 09:15:00");
		TransLine line = new TransLine();
		line.setId("online-order-1");
		// Called twice with the same line and once with none. findAllInitData then holds one
		// reservation, and the one for the line is found by the line's id.
		service.saveReservationInfoFromOnline(order, line);
		service.saveReservationInfoFromOnline(order, line);
		service.saveReservationInfoFromOnline(order, null);
		List<ReservationInfo> open = service.findAllInitData();
		assertEquals(1, open.size());
		ReservationInfo online = service.getReservationInfoByTransLineId("online-order-1");
		assertEquals("李女士", online.getPeopleName());
		assertEquals("4", online.getPeopleNum());
		assertEquals("2024-06-01 18:00:00", com.veldanex.server.util.DateUtil.getDefaultDateFormat(online.getDiningTime()));
		// An unknown line id gives null rather than an exception.
		assertNull(service.getReservationInfoByTransLineId("none"));
	}

	/** E4: hair style types and styles; a style's price follows its commodities. */
	@Test
	@SuppressWarnings("unchecked")
	public void hairStylesAndTheirPrice() {
		CftHairStyleTypeService types = sf.getHairStyleTypeService();
		CftHairStyleService styles = sf.getHairStyleService();
		CftHairStyleCommondityService parts = sf.getHairStyleCommondity();
		// The second batch repeats one name, so three types exist, not four; the empty parent id
		// returns all three.
		types.saveTypeByName(new String[] { "短发", "长发" });
		types.saveTypeByName(new String[] { "长发", "卷发" });
		assertEquals(3, types.getTypeArrayByParTypeId("").length);
		assertEquals(3, types.getHairStyleTypesByParId("").size());
		HairStyleType shortHair = types.getTypeByName("短发");
		assertEquals("短发", types.getTypeById(shortHair.getId()).getName());

		List<Commondity> comms = db.find("from Commondity order by price, name");
		// A style under the first type, saved before its parts so they can refer to it.
		HairStyle style = new HairStyle();
		style.setNo("H01");
		style.setName("清爽短发");
		style.setHairStyleType(shortHair);
		styles.saveHairStyle(style);
		// Two parts from the dearest end of the price-ordered list, counts 2 and 3; the
		// recalculated price is expected to be 2 * 20 + 3 * 20 = 100.
		int[] counts = { 2, 3 };
		for (int i = 0; i < counts.length; i++) {
			HairStyleCommondity hsc = new HairStyleCommondity();
			hsc.setHairStyle(style);
			hsc.setCommondity(comms.get(comms.size() - 1 - i));
			hsc.setCount(counts[i]);
			parts.saveHairStyleCommondity(hsc);
		}
		styles.reCalculatePrice(style, parts.findByHairStyle(style));
		// compareTo rather than equals, since BigDecimal equals also compares scale.
		assertEquals(0, new BigDecimal(2 * 20 + 3 * 20).compareTo(styles.getHairStyleById(style.getId()).getPrice()));
		assertEquals(2, parts.findCommondityByHairStyle(style).size());

		// A second style with a fixed price of 300 under another type, so the name, type and price
		// filters each leave one of the two.
		HairStyle other = new HairStyle();
		other.setNo("H02");
		other.setName("大波浪");
		other.setHairStyleType(types.getTypeByName("卷发"));
		other.setPrice(new BigDecimal(300));
		styles.saveHairStyle(other);
		assertEquals(1, styles.getListByParams(map("name", "短", "typeId", shortHair.getId())).size());
		// Only the first style's 100 lies between 50 and 150.
		assertEquals(1, styles.getListByParams(map("startPrice", "50", "endPrice", "150")).size());
		// A null type array counts every style.
		assertEquals(2, styles.getHairStyleCountByTypeId(null));
		assertEquals(1, styles.getHairStyleCountByTypeId(new String[] { shortHair.getId() }));
		// Page 2 of size 1 holds one of the two styles.
		assertEquals(1, styles.findPagerResultByMobile(null, 2, 1).size());

		// With no parts left, the recalculated price is zero.
		parts.deleteAllByHairStyle(style);
		styles.reCalculatePrice(style, parts.findByHairStyle(style));
		assertEquals(0, BigDecimal.ZERO.compareTo(styles.getHairStyleById(style.getId()).getPrice()));
		styles.deleteHairStyle(other);
		assertEquals(1, styles.getHairStyleCountByTypeId(null));
		styles.deleteHairStyle(style);
		// Deleting two of the three types leaves one; the styles that used them are deleted first.
		types.deleteTypeInArray(new String[] { shortHair.getId(), types.getTypeByName("卷发").getId() });
		assertEquals(1, types.getHairStyleTypesByParId("").size());
	}

	/** E5: the normal base stations as the screens' combo lists them. */
	@Test
	public void baseStationsThroughComboItemList() {
		CftBaseStationService service = sf.getBaseStationService();
		// Three stations, one with status 0.
		for (String[] s : new String[][] { { "COM1", "1" }, { "COM3", "1" }, { "COM2", "0" } }) {
			BaseStation station = new BaseStation();
			station.setComCode(s[0]);
			station.setStatus(s[1]);
			service.saveOrUpdate(station);
		}
		// The combo holds an empty first item plus the two status-1 stations, COM3 last, each
		// valued by the station id as a string.
		ComboItem[] items = ComboItemList.getBaseStation();
		assertEquals(3, items.length);
		assertEquals("", items[0].getValue());
		BaseStation com3 = service.finalByComNo("COM3").get(0);
		assertEquals("COM3", service.getById(items[2].getValue()).getComCode() + "");
		assertEquals(com3.getId().toString(), items[2].getValue());
		// finalByComNo does not find the status-0 station.
		assertTrue(service.finalByComNo("COM2").isEmpty());
		// Deleting COM3 drops the combo to its first item and COM1.
		service.delete(com3);
		assertEquals(2, ComboItemList.getBaseStation().length);
	}
}
