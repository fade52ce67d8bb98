/*
 * Runs the database's whole seed-and-clean cycle through the factory that TestPlatform.startPlugin
 * starts. The counts must go Card empty, then Card, Operator and Commondity filled, then Card and
 * Operator empty, then Card filled again by initMysqlDb. A column of CFT_SHOP is altered last.
 */
package com.veldanex.server.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import com.veldanex.server.TestPlatform;

public class DataCreatorTest {

	/**
	 * Runs an HQL count over the entity name through the base service's hibernateTemplate. The
	 * single result is cast to Number, not to a fixed integer type.
	 */
	private int count(String entity) {
		List<?> rows = ServiceFactory.getInstance().getCftBaseService().hibernateTemplate.find("select count(*) from " + entity);
		return ((Number) rows.get(0)).intValue();
	}

	/** A4: the seed fills an empty database, the cleaner empties it, a column can be altered. */
	@Test
	public void seedFillsAndCleanerEmpties() throws Exception {
		TestPlatform.startPlugin();
		ServiceFactory factory = ServiceFactory.getInstance();
		factory.getDataCleaner().cleanData();
		assertEquals(0, count("Card"));

		factory.getDataCreator().fillData();
		assertTrue(count("Card") > 0);
		assertTrue(count("Operator") > 0);
		assertTrue(count("Commondity") > 0);

		factory.getDataCleaner().cleanData();
		assertEquals(0, count("Card"));
		assertEquals(0, count("Operator"));

		factory.getDataCreatorForSingleShop().initMysqlDb();
		assertTrue(count("Card") > 0);

		// Carries no assertion: the test only requires that altering the column throws nothing.
		factory.getCftBaseService().updateTableColumn("CFT_SHOP", "NAME", "VARCHAR(300)", "ALTER");
	}
}
