/*
 * Looks up an installed printer by name with SWT, works out how many characters of a font fit
 * across its printable width, and draws single lines of text on it. main scans the printer list
 * for the one named "XP-58" and prints its bounds, client area, DPI and the size of "A" in a fixed
 * font. The three getCharLength overloads pass their margins on to the four-argument form.
 * printLine opens a new GC for each line it draws and disposes it afterwards.
 */
package com.veldanex.server.util;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;

public class PrinterHelper {

	public static void main(String[] args) throws Exception {

		PrinterData[] printerList = Printer.getPrinterList();

		for (PrinterData data : printerList) {
			if (!data.name.equalsIgnoreCase("XP-58")) {
				continue;
			}
			Printer printer = new Printer(data);
			printPrinterDetail(printer);
		}

	}

	private static void printPrinterDetail(Printer printer) {
		printer.getPrinterData();
		System.out.println(printer.getBounds());
		System.out.println(printer.getClientArea());
		System.out.println(printer.getDPI());

		Font font = new Font(printer, "新宋体", 9, SWT.NORMAL);
		GC gc = new GC(printer);
		gc.setFont(font);
		System.out.println(gc.stringExtent("A"));
	}

	public static Printer getPrinter(String printerName) {
		PrinterData[] printerList = Printer.getPrinterList();
		for (PrinterData data : printerList) {
			if (data.name.equalsIgnoreCase(printerName)) {
				return new Printer(data);
			}

		}
		// No name matched, even ignoring case, so callers must handle a null printer.
		return null;
	}

	public static int getCharLength(Printer printer, Font font) {
		return getCharLength(printer, font, 0, 0);
	}

	public static int getCharLength(Printer printer, Font font, int margin) {
		return getCharLength(printer, font, margin, margin);
	}

	public static int getCharLength(Printer printer, Font font, int marginLeft,
			int marginRight) {
		int maxWidth = printer.getClientArea().width;
		GC gc = new GC(printer);
		gc.setFont(font);
		int charWidth = gc.stringExtent("A").x;
		gc.dispose();
		// The width of "A" is used for every character, and integer division drops the remainder:
		// a client width of 384 with margins 10 and 10 and an "A" 12 wide gives (384 - 20) / 12 =
		// 30; a zero-width "A" would throw ArithmeticException.
		return (maxWidth - marginLeft - marginRight) / charWidth;
	}

	public static boolean startPrint(Printer printer, String jobName) {
		// A GC is created and disposed on the printer before the job is started; startJob's
		// boolean result is returned unchanged.
		new GC(printer).dispose();
		return printer.startJob(jobName);
	}

	public static void printLine(String line, Printer printer, Font font,
			int marginLeft, int marginRight, int marginTop) {
		GC gc = new GC(printer);
		gc.setFont(font);
		// The text is drawn at x = marginLeft and y = marginTop in printer coordinates.
		gc.drawString(line, marginLeft, marginTop);
		gc.dispose();
	}

}
