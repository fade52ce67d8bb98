/*
 * Draws a receipt on one page of an SWT print job. It prints a header string, then the message
 * lines with a separator above and below them, then the footer lines, each at a running vertical
 * offset. The header, separator and footer come from the three-argument openPrint, so that must be
 * called before printString. Font sizes can be changed through the four-argument printString.
 */
package com.veldanex.server.print;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;

public class PrintImpl implements IPrint {
	private PrinterData printerData;
	
	int width=48;
	int height=209;
	int spacing=0;
	int topMargin=30;
	int leftMargin=0;
	int headFontSize=16;
	int bodyFontSize=9;
	int endFontSize=8;
	/**
	 * Row advances: with the defaults the head sits at 30, the first separator at 130, body rows
	 * every 40 below it, and footer rows every 50 after the closing separator.
	 */
	int headFontHeight=60;//头部行高
	int bodyFontHeight=40;//内容体行高
	int endFontHeight=50;//尾部行高
	String head;
	String separator ;
	String[] end;
	Object[] strMSG;
	
	public PrintImpl(PrinterData printerData){
		super();
		this.printerData =printerData;
	}
	
	public boolean openPrint(String head, String separator, String[] end) {
		this.head = head;
		this.separator = separator;
		this.end = end;
		return false;
	}

	public boolean openPrint(Integer w, Integer h, int space, String head, String separator, String[] end) {
		return false;
	}

	public boolean printString(Object[] strMSG, int headFontH, int bodyFontH, int endFontH) {
		// The sizes are stored in the fields, so they stay in effect for later printString calls.
		this.headFontSize = headFontH;
		this.bodyFontSize = bodyFontH;
		this.endFontSize = endFontH;
		return printString(strMSG);
	}

	public boolean printString(Object[] strMSG) {
		this.strMSG = strMSG;
		Printer printer = new Printer(printerData);
		if ( printer.startJob("消费小票") ){ // the string is the job name - shows up in the printer's job list
			GC gc= new GC(printer);
			if ( printer.startPage() ) {
				int height=0;
				height=this.printHead(gc,printer,height);
				height=this.printBody(gc,printer,height);
				height=this.printEnd(gc,printer,height);
				printer.endPage();
			}
			gc.dispose();
		}
		// The job is ended and the printer disposed even when startJob fails.
		printer.endJob();
		printer.dispose();
		return false;
	}
	
	private int printHead(GC gc,Printer printer,int height){
		Font font = new Font(printer, "新宋体", headFontSize, SWT.NORMAL );
		gc.setFont(font);
		height+=this.topMargin;
		gc.drawString(head, leftMargin, height);
		height+=headFontHeight+spacing;
		font.dispose();
		return height;
	}
	
	private int printBody(GC gc,Printer printer,int height){
		Font font = new Font(printer, "新宋体", bodyFontSize, SWT.NORMAL );
		gc.setFont(font);
		height+=this.bodyFontHeight;
		gc.drawString(separator, leftMargin, height);
		String bodyStr = "";
		for (int i = 0; i < strMSG.length; i++) {
			// Each element is printed through its toString, so no element may be null.
			bodyStr = strMSG[i].toString();
			height+=this.bodyFontHeight;
			gc.drawString(bodyStr, leftMargin, height);
		}
		height+=this.bodyFontHeight;
		gc.drawString(separator, leftMargin, height);
		font.dispose();
		return height;
	}
	
	private int printEnd(GC gc,Printer printer,int height){
		Font font = new Font(printer, "新宋体", endFontSize, SWT.NORMAL );
		gc.setFont(font);
		String endStr = "";
		for (int i = 0; i < this.end.length; i++) {
			endStr = this.end[i];
			height+=this.endFontHeight;
			gc.drawString(endStr, leftMargin, height);
		}
		font.dispose();
		return height;
	}
	
	public boolean closePrint() {
		return false;
	}

}
