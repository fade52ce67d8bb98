/*
 * Prints sales and kitchen tickets to configured printers. Each public method first checks
 * workbench preference flags, then fetches printers from the printer service and builds the ticket
 * text. It then sends the head, body and foot to each printer. If no printer is found, getPrinters
 * opens the printer preference page once and queries again. The return value is the number of
 * printers found, not the number of tickets printed.
 */
package com.veldanex.server.util;

import com.veldanex.server.po.PrinterVO;
import com.veldanex.server.print.IBillContentBuilder;
import com.veldanex.server.print.KitchenBillContentBuilder;
import com.veldanex.server.print.PrintImpl;
import com.veldanex.server.print.SaleBillContentBuilder;
import com.veldanex.server.service.PrinterService;
import com.veldanex.server.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.MsgDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.internal.WorkbenchPlugin;

public class PrintUtil {
	
	private static int SALE = 0;
	
	private static int KITCHEN = 1;
	
	/**
	 * Read once when the class loads, so the workbench plugin must already be running.
	 */
	private static IPreferenceStore store = WorkbenchPlugin.getDefault().getPreferenceStore(); 
	
	/**
	 * 打印销售小票
	 */
	public static int printSaleBill(Map<String, Object> param) {
		if (!salePrintCheck()) {
			return 0;
		}
		// The true flag lets the user set up printers here; if the list is still empty afterwards,
		// 0 is returned.
		List<PrinterVO> printers = getPrinters(SALE, true);
		if (printers.size() < 1) {
			WorkbenchPlugin.log("未设置打印机");
			return 0;
		}
		IBillContentBuilder contentBuilder = new SaleBillContentBuilder(param);
		String[] head = contentBuilder.buildHead();
		String[] body = contentBuilder.buildBody();
		String[] foot = contentBuilder.buildFoot();
		//TODO 打印出错的处理
		for (PrinterVO printer : printers) {
			print(printer, head, body, foot);
		}
		return printers.size();
	}
	
	/**
	 * 打印厨房小票
	 */
	public static int printKitchenBill(Map<String, Object> param) {
		String orderSource = (String)param.get("orderSource");
		if (!kitchenPrintCheck(orderSource)) {
			return 0;
		}
		
		List<PrinterVO> printers = getPrinters(KITCHEN, true);
		if (printers.size() < 1) {
			return 0;
		}
		KitchenBillContentBuilder contentBuilder = new KitchenBillContentBuilder(param);
		String[] head = contentBuilder.buildHead();
		String[] body = null;
		String[] foot = contentBuilder.buildFoot();
		
		// "0" prints one combined body per printer, "1" prints the body for that printer's id, and
		// "2" prints one ticket per item. Any other value prints nothing but still returns the
		// printer count.
		String printType = store.getString("kitchenPrintType");
		for (PrinterVO printer : printers) {
			if ("0".equals(printType)) {	//综合打印
				body = contentBuilder.buildBody("");
				if (body != null) {
					print(printer, head, body, foot);
				}
			} else if ("1".equals(printType)) {	//分单打印
				body = contentBuilder.buildBody(printer.getId());
				if (body != null) {
					print(printer, head, body, foot);
				}
			} else if ("2".equals(printType)) {	//分菜打印
				List<String> bodyList = contentBuilder.getBodyList4KitchenPrint(printer.getId());
				for(String item : bodyList){
					// Each item gets its own head and foot, so three items give three tickets on
					// that printer.
					body = contentBuilder.buildBody(new String[]{item});
					print(printer, head, body, foot);
				}
			}
		}
		return printers.size();
	}
	
	/**
	 * 检查是否打印销售小票
	 * @return
	 */
	private static boolean salePrintCheck() {
		boolean printSale = store.getBoolean("salePrint");
		if (!printSale) {
			WorkbenchPlugin.log("未开启消费小票打印");
			return false;
		}
		return true;
	}
	/**
	 * 检查是否打印后厨小票
	 * @param orderSource 
	 * @return
	 */
	private static boolean kitchenPrintCheck(String orderSource) {
		boolean printKitchen = store.getBoolean("kitchenPrint");
		if (!printKitchen) {
			WorkbenchPlugin.log("未开启后厨小票打印");
			return false;
		}
		boolean onlineOrderPrint = store.getBoolean("onlineOrderPrint");
		boolean telOrderPrint = store.getBoolean("telOrderPrint");
		boolean padOrderPrint = store.getBoolean("padOrderPrint");
		// Each order source can be switched off on its own; sources not listed here pass whenever
		// kitchen printing is on.
		if ("网络订单".equals(orderSource) && !onlineOrderPrint) {
			WorkbenchPlugin.log("网络订单未开启后厨小票打印");
			return false;
		}
		if ("电话预订".equals(orderSource) && !telOrderPrint) {
			WorkbenchPlugin.log("电话订单未开启后厨小票打印");
			return false;
		}
		if ("pad点餐".equals(orderSource) && !padOrderPrint) {
			WorkbenchPlugin.log("PAD订单未开启后厨小票打印");
			return false;
		}
		return true;
	}

	/**
	 * 获取所有的打印机
	 * 
	 * @param saleOrKitchen
	 *            sale:销售小票 kitchen:厨房小票
	 * @param unsetTip
	 *            是否提示没有设置打印机.
	 * @return
	 */
	private static List<PrinterVO> getPrinters(int saleOrKitchen,
			boolean unsetTip) {
		List<PrinterVO> printerList = new ArrayList<PrinterVO>();
		PrinterService printerService = ServiceFactory.getInstance()
				.getPrinterService();
		if (saleOrKitchen == SALE) {
			printerList = printerService.findSalePrinters();
		} else if (saleOrKitchen == KITCHEN) {
			printerList = printerService.findKitchenPrinters();
		}
		// Only the first call can open the dialog: the recursive call passes false, so it returns
		// whatever the service gives after the user closes the page, even if that is empty.
		if (unsetTip && printerList.size() == 0) {
			MsgDialog.openInformation(null, "提示", "打印机未设置, 请您先设置打印机.");
			PreferenceDialog printPageDialog = PreferencesUtil
					.createPreferenceDialogOn(null,
							"com.veldanex.system.preferences.PrintPage",
							null, null);
			printPageDialog.open(); 
			return getPrinters(saleOrKitchen, false);
		}
		return printerList;
	}

	private static void print(PrinterVO printer, String[] head, String[] body,
			String[] foot) {
		// "winspool" is the Windows print spooler driver name for SWT's PrinterData; elsewhere the
		// installed printer of that name brings its own driver.
		PrinterData data = new PrinterData("winspool", printer.getName());
		// When several installed printers share the name, the last one wins. With no match, the
		// name-only data built above is used.
		for (PrinterData installed : Printer.getPrinterList()) {
			if (installed.name.equals(printer.getName())) {
				data = installed;
			}
		}
		PrintImpl print = new PrintImpl(data);

		// head[0] is the only part of head used, so the builder must return at least one line.
		print.openPrint(head[0], "******************************", foot);
		print.printString(body, 16, 9, 8);
	}
}
