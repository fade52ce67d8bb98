/*
 * Keeps the PrinterVO table in step with the printers SWT reports on this machine and looks
 * printers up by name, alias or kitchen and sale flags. initPrinterDevice first deletes rows for
 * printers that are gone, then adds rows for newly found ones, so rows that remain keep their
 * stored settings.
 */
package com.veldanex.server.service;

import com.veldanex.server.po.PrinterVO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.springframework.stereotype.Service;

@Service("printerService")
@SuppressWarnings("unchecked")
public class PrinterService extends CftBaseService {

	public void initPrinterDevice() {
		PrinterData[] printerList = Printer.getPrinterList();
		// Printers A and B give the names A and B for "not in (:names)"; with no printer every row goes.
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < printerList.length; i++) {
			names.add(printerList[i].name);
		}
		hibernateTemplate
				.deleteAll(names.isEmpty() ? hibernateTemplate.find("from PrinterVO") : hibernateTemplate
						.findByNamedParam("from PrinterVO where name not in (:names)", "names", names));

		// getByName finds an existing row for a printer still present, so only new devices are
		// inserted, built from the device name passed twice and both boolean arguments set to
		// false.
		for (PrinterData printData : printerList) {
			if (getByName(printData.name) == null) {
				hibernateTemplate.save(new PrinterVO(printData.name,
						printData.name, false, false));
			}
		}
	}

	public List<PrinterVO> findAllPrinters() {
		return hibernateTemplate.find("from PrinterVO");
	}

	public List<PrinterVO> findKitchenPrinters() {
		return hibernateTemplate.find("from PrinterVO where kitchen = true");
	}

	public List<PrinterVO> findSalePrinters() {
		return hibernateTemplate.find("from PrinterVO where sale = true");
	}

	/**
	 * Inserts when no row has the printer's name and updates otherwise; the same object is
	 * returned in both cases.
	 */
	public PrinterVO save(PrinterVO printer) {
		if (getByName(printer.getName()) == null) {
			hibernateTemplate.save(printer);
			return printer;
		} else {
			hibernateTemplate.update(printer);
			return printer;
		}
	}

	/**
	 * Returns the first row with that name, or null when none exists; getByAlias works the same
	 * way on the alias.
	 */
	private PrinterVO getByName(String name) {
		List<PrinterVO> printers = hibernateTemplate.find("from PrinterVO where name = ?", name);
		if (printers.size() > 0) {
			return printers.get(0);
		}
		return null;
	}
	
	public PrinterVO getByAlias(String alias) {
		List<PrinterVO> printers = hibernateTemplate.find("from PrinterVO where alias = ?", alias);
		if (printers.size() > 0) {
			return printers.get(0);
		}
		return null;
	}

}
