/*
 * Exercises the card-type, card-product and shop services against data that
 * TestPlatform.seededServices seeds once for the whole class. Each test saves three rows and edits
 * one, then pages them through findPagerResult, which fills the PageObject from the page helper
 * with totalSize and result. It then removes rows and counts what is left, so every count is the
 * seeded rows plus this test's own changes. The three tests touch different entities, so none of
 * them counts rows another test adds.
 */
package com.veldanex.server.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import com.veldanex.server.TestPlatform;
import com.veldanex.server.common.PageObject;
import com.veldanex.server.po.CardProduction;
import com.veldanex.server.po.CardType;
import com.veldanex.server.po.Plan;
import com.veldanex.server.po.Shop;

/** B1 card types, B2 card products, B15 shops: saved, edited, paged and removed as their list views do. */
public class CardTypeAndProductTest {

	/**
	 * Set once in seed and shared by all three tests, so rows a test saves stay in the database
	 * for the rest of the class.
	 */
	private static ServiceFactory f;

	@BeforeClass
	public static void seed() throws Exception {
		f = TestPlatform.seededServices();
	}

	/**
	 * Page indexes are 1-based, as the tests show: over 3 matches, page(2, 2) holds only the third
	 * row and page(1, 2) holds two.
	 */
	static PageObject page(int index, int size) {
		PageObject po = new PageObject();
		po.setPageIndex(index);
		po.setPageSize(size);
		return po;
	}

	@Test
	public void cardTypes() {
		CftCardTypeService types = f.getCftCardTypeService();
		for (int i = 0; i < 3; i++) {
			CardType t = new CardType();
			t.setCode("T" + i);
			t.setName("卡种" + i);
			types.saveCardType(t);
		}
		// The fetched type already has an id, so saving it again updates it instead of inserting;
		// the later totals depend on this.
		CardType t1 = types.getCardTypeByCode("T1");
		t1.setName("卡种改");
		types.saveCardType(t1);
		assertEquals("卡种改", types.getCardType(t1.getId()).getName());
		assertEquals(t1.getId(), types.getCardTypeByName("卡种改").getId());

		// Names are matched by containment, so "卡种" still matches the renamed "卡种改": 3 matches,
		// and page 2 of size 2 holds 1 row.
		CardType query = new CardType();
		query.setName("卡种");
		PageObject po = page(2, 2);
		types.findPagerResult(po, query);
		assertEquals(3, po.getTotalSize().intValue());
		assertEquals(1, po.getResult().size());
		po = page(1, 2);
		po.setOrderBy("code");
		po.setOrderMethod("desc");
		// A null query lists every type: the 3 saved here plus 4 seeded makes 7. With a descending
		// sort on code, "T2" comes first.
		types.findPagerResult(po, null);
		assertEquals(7, po.getTotalSize().intValue());
		assertEquals("T2", ((CardType) po.getResult().get(0)).getCode());

		// an unknown code, or a code given twice, finds no type
		assertNull(types.getCardTypeByCode("NONE"));
		CardType twin = new CardType();
		twin.setCode("T0");
		types.saveCardType(twin);
		assertNull(types.getCardTypeByCode("T0"));

		// With twin added there are 8 rows; removing twin and t1 leaves 6, the four seeded ones
		// plus T0 and T2.
		types.remove(twin);
		types.remove(t1);
		assertNull(types.getCardType(t1.getId()));
		assertEquals(6, types.getAllCardTypes().size());
	}

	@Test
	public void cardProducts() {
		CftCardProductService products = f.getCftCardProductService();
		// Borrows the plan of the seeded product whose card number digits are "00002", so the new
		// products point at a plan that exists.
		Plan plan = products.getCardProductionByCardNumDigit("00002").get(0).getPlan();
		for (int i = 0; i < 3; i++) {
			CardProduction p = new CardProduction();
			p.setName("产品" + i);
			p.setCardNumDigit("3000" + i);
			p.setPlan(plan);
			products.saveCardProduction(p);
		}
		// Card numbers 30000 to 30002 were saved in loop order, so "30001" is the second product;
		// the lookup returns a list.
		CardProduction p1 = products.getCardProductionByCardNumDigit("30001").get(0);
		p1.setName("产品改");
		products.saveCardProduction(p1);
		assertEquals("产品改", products.getCardProduction(p1.getId()).getName());

		Map<String, String> query = new HashMap<String, String>();
		query.put("name", "产品");
		// "产品" is contained in 产品0, 产品改 and 产品2, so the total is 3 while page 1 of size 2 holds 2.
		PageObject po = page(1, 2);
		products.findPagerResult(po, query);
		assertEquals(3, po.getTotalSize().intValue());
		assertEquals(2, po.getResult().size());
		// Once the name is emptied it no longer narrows the query; the plan id and the card number
		// text "3000" together match the three new products.
		query.put("name", "");
		query.put("cardPlan", plan.getId());
		query.put("cardNo", "3000");
		po = page(1, 20);
		products.findPagerResult(po, query);
		assertEquals(3, po.getTotalSize().intValue());
		assertEquals(3, po.getResult().size());
		// The borrowed plan now holds the seeded "00002" product plus the three added here.
		assertEquals(4, products.getCardProductionByPlanId(plan.getId()).size());
		query.put("cardNo", "30002");
		assertEquals("产品2", products.findCardProductsByParam(query).get(0).getName());

		products.remove(p1);
		assertNull(products.getCardProduction(p1.getId()));
		// deleteAll drops only the products no card uses: the two seeded ones have cards
		products.deleteAll();
		assertEquals(2, products.getCardProducts().size());
	}

	@Test
	public void shops() {
		CftShopService shops = f.getCftShopService();
		// The first shop goes through save and the rest through saveOrUpdate; both paths insert,
		// since paging later finds three shops.
		for (int i = 0; i < 3; i++) {
			Shop s = new Shop();
			s.setName("分店" + i);
			if (i == 0) {
				shops.save(s);
			} else {
				shops.saveOrUpdate(s);
			}
		}
		Shop query = new Shop();
		query.setName("分店");
		PageObject po = page(2, 2);
		// Three names contain "分店", so page 2 of size 2 holds only the third.
		shops.findPagerResult(po, query);
		assertEquals(3, po.getTotalSize().intValue());
		assertEquals(1, po.getResult().size());
		// sorted by a column asc or desc; other order text is left out of the query
		po = page(1, 2);
		po.setOrderBy("name");
		po.setOrderMethod("desc");
		shops.findPagerResult(po, query);
		assertEquals("分店2", ((Shop) po.getResult().get(0)).getName());
		po.setOrderMethod("up");
		shops.findPagerResult(po, query);
		assertEquals(2, po.getResult().size());
		// a blank name filters nothing
		query.setName(" ");
		po = page(1, 20);
		shops.findPagerResult(po, query);
		assertEquals(3, po.getResult().size());

		// The blank-name query returned all 3 rows, so these are the only shops. Renaming one and
		// removing another leaves 2, and only the renamed shop matches "总店". po is still the
		// size-20 page built above.
		Shop first = shops.getShopInfos().get(0);
		first.setName("总店");
		shops.saveOrUpdate(first);
		shops.remove(shops.getShopInfos().get(1));
		assertEquals(2, shops.getShopInfos().size());
		query.setName("总店");
		shops.findPagerResult(po, query);
		assertEquals(1, po.getTotalSize().intValue());
	}
}
