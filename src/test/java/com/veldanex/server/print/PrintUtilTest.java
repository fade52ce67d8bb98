package com.veldanex.server.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.widgets.Display;
import org.junit.Before;
import org.junit.Test;

import com.veldanex.server.TestPlatform;
import com.veldanex.server.po.PrinterVO;
import com.veldanex.server.service.CommTypePrinterRelateService;
import com.veldanex.server.service.PrinterService;
import com.veldanex.server.service.ServiceFactory;
import com.veldanex.server.util.PrintUtil;

/**
 * The printers are the CUPS PDF queues Counter and Kitchen that .ci/run sets up: each job lands
 * as a PDF under /tmp/cups-pdf/<queue>/ and is read back with pdftotext.
 */
public class PrintUtilTest {

	private IPreferenceStore store;

	private PrinterService printers;

	@Before
	public void setUp() throws Exception {
		store = TestPlatform.workbenchPreferences();
		printers = TestPlatform.seededServices().getPrinterService();
		// the print page syncs the table with the machine's printers
		printers.initPrinterDevice();
	}

	private PrinterVO printer(String name, boolean sale, boolean kitchen) {
		for (PrinterVO printer : printers.findAllPrinters()) {
			if (printer.getName().equals(name)) {
				printer.setSale(sale);
				printer.setKitchen(kitchen);
				return printers.save(printer);
			}
		}
		throw new AssertionError("printer " + name + " missing: run .ci/run (CUPS PDF queues)");
	}

	private static File[] jobs(String queue) {
		File[] files = new File("/tmp/cups-pdf/" + queue).listFiles();
		return files == null ? new File[0] : files;
	}

	/**
	 * The text (runs of spaces made one) of the jobs that reach the queue after the given ones,
	 * once count of them are there (and a moment longer, for any extra ones).
	 */
	private static List<String> printed(String queue, File[] before, int count) throws Exception {
		List<File> known = Arrays.asList(before);
		List<String> pages = new ArrayList<String>();
		File text = File.createTempFile("job", ".txt");
		for (int wait = 0; wait < 300 && (pages.size() < count || wait < 10); wait++) {
			// the workbench's event loop hands the job to the print system
			while (Display.getDefault().readAndDispatch()) {
			}
			Thread.sleep(100);
			pages.clear();
			for (File job : jobs(queue)) {
				if (!known.contains(job)
						&& new ProcessBuilder("pdftotext", "-layout", job.getPath(), text.getPath()).start().waitFor() == 0) {
					pages.add(new String(Files.readAllBytes(text.toPath()), "UTF-8").replaceAll("[ \\t]+", " "));
				}
			}
		}
		assertEquals(count, pages.size());
		return pages;
	}

	/** H1: the receipt carries the shop title, the lines and the total; switched off, nothing prints. */
	@Test
	public void saleReceipt() throws Exception {
		printer("Counter", true, false);
		printer("Kitchen", false, false);
		store.setValue("salePrint", true);
		store.setValue("title", "Tea House");
		store.setValue("company", "Tea House Ltd");
		store.setValue("address", "12 Garden Road, Riverside");
		store.setValue("hotLine", "555-0100");
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("saleType", "Cash");
		param.put("tableHead", "Item        Qty  Amount");
		param.put("body", Arrays.asList("Green tea   2    20.00", "Dumplings   3    36.00"));
		param.put("total", Arrays.asList("Total: 56.00"));

		File[] before = jobs("Counter");
		// SWT reports each GC and font that is collected undisposed
		List<Error> undisposed = new Vector<Error>();
		Resource.setNonDisposeHandler(undisposed::add);
		try {
			assertEquals(1, PrintUtil.printSaleBill(param));
			for (int i = 0; i < 5; i++) {
				System.gc();
				System.runFinalization();
			}
		} finally {
			Resource.setNonDisposeHandler(null);
		}
		assertEquals(0, undisposed.size());
		Field devices = Device.class.getDeclaredField("Devices");
		devices.setAccessible(true);
		for (Device device : (Device[]) devices.get(null)) {
			assertFalse(device instanceof Printer);
		}
		String page = printed("Counter", before, 1).get(0);
		for (String line : new String[] { "Tea House", "Cash", "Green tea 2 20.00", "Dumplings 3 36.00",
				"Total: 56.00", "Tea House Ltd", "12 Garden Ro\n", "\nad, Riverside", "555-0100" }) {
			assertTrue(line + " in\n" + page, page.contains(line));
		}
		assertTrue(page.indexOf("Green tea") < page.indexOf("Total: 56.00"));

		store.setValue("salePrint", false);
		before = jobs("Counter");
		assertEquals(0, PrintUtil.printSaleBill(param));
		printed("Counter", before, 0);
	}

	private static Map<String, String> item(String name, String num, String typeId) {
		Map<String, String> item = new HashMap<String, String>();
		item.put("commName", name);
		item.put("commNum", num);
		item.put("commTypeId", typeId);
		return item;
	}

	/**
	 * H2: kitchen tickets follow kitchenPrintType: all in one on each kitchen printer (0), per
	 * printer with the items of its linked commodity types (1), one ticket per item (2).
	 */
	@Test
	public void kitchenTickets() throws Exception {
		ServiceFactory factory = ServiceFactory.getInstance();
		String soup = factory.getCommondityTypeService().getCommondityTypeByName("汤分类").getId();
		String meat = factory.getCommondityTypeService().getCommondityTypeByName("荤菜分类").getId();
		String staple = factory.getCommondityTypeService().getCommondityTypeByName("主食分类").getId();
		CommTypePrinterRelateService relates = factory.getCommTypePrinterRelateService();
		relates.createRelate(printer("Counter", false, true).getId(), new String[] { soup });
		relates.createRelate(printer("Kitchen", false, true).getId(), new String[] { meat });
		store.setValue("kitchenPrint", true);
		store.setValue("padOrderPrint", true);
		store.setValue("onlineOrderPrint", false);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("orderSource", "pad点餐");
		param.put("diningTable", "T8");
		param.put("waiter", "Ann");
		param.put("body", Arrays.asList(item("Egg soup", "1", soup), item("Pork", "2", meat),
				item("Chicken", "3", meat), item("Rice", "1", staple)));

		store.setValue("kitchenPrintType", "1");
		File[] counter = jobs("Counter");
		File[] kitchen = jobs("Kitchen");
		assertEquals(2, PrintUtil.printKitchenBill(param));
		String bar = printed("Counter", counter, 1).get(0);
		assertTrue(bar, bar.contains("Egg soup 1") && bar.contains("T8") && bar.contains("Ann"));
		assertFalse(bar, bar.contains("Pork") || bar.contains("Rice"));
		String cook = printed("Kitchen", kitchen, 1).get(0);
		assertTrue(cook, cook.contains("Pork 2") && cook.contains("Chicken 3"));
		assertFalse(cook, cook.contains("Egg soup") || cook.contains("Rice"));

		store.setValue("kitchenPrintType", "2");
		counter = jobs("Counter");
		kitchen = jobs("Kitchen");
		assertEquals(2, PrintUtil.printKitchenBill(param));
		printed("Counter", counter, 1);
		List<String> tickets = printed("Kitchen", kitchen, 2);
		assertTrue(tickets.get(0).contains("Pork") != tickets.get(0).contains("Chicken"));
		assertTrue(tickets.get(1).contains("Pork") != tickets.get(1).contains("Chicken"));

		store.setValue("kitchenPrintType", "0");
		counter = jobs("Counter");
		assertEquals(2, PrintUtil.printKitchenBill(param));
		bar = printed("Counter", counter, 1).get(0);
		assertTrue(bar, bar.contains("Egg soup") && bar.contains("Pork") && bar.contains("Rice"));

		// online orders with their switch off, and the kitchen switch off, print nothing
		param.put("orderSource", "网络订单");
		kitchen = jobs("Kitchen");
		assertEquals(0, PrintUtil.printKitchenBill(param));
		store.setValue("kitchenPrint", false);
		param.put("orderSource", "pad点餐");
		assertEquals(0, PrintUtil.printKitchenBill(param));
		printed("Kitchen", kitchen, 0);
	}
}
