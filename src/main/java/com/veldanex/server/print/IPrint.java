package com.veldanex.server.print;

/**
 * The head, separator and foot set by openPrint are used by the later printString calls.
 */
public interface IPrint {
	/**
	 * 打开打印机
	 * @param head
	 * @param separator
	 * @param end
	 * @return
	 */
	boolean openPrint(String head,String separator ,String[] end);
	/**
	 * This overload also takes width, height and line spacing.
	 */
	boolean openPrint(Integer w,Integer h,int space,String head,String separator ,String[] end);
	
	/**
	 * 打印
	 * @param strMSG
	 * @return
	 */
	boolean printString(Object[] strMSG);
	
	/**
	 * 打印
	 * @param strMSG
	 * @param headFontH
	 * @param bodyFontH
	 * @param endFontH
	 * @return
	 */
	boolean printString(Object[] strMSG,int headFontH,int bodyFontH,int endFontH);
	
	/**
	 * 关闭打印
	 * @return
	 */
	boolean closePrint();
}
