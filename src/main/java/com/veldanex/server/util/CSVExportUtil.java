/*
 * Writes a header row and then the data rows as a comma-separated file encoded in GBK, with each
 * line ending in CRLF. It creates the missing parent directory first. Any failure is wrapped in a
 * new Exception and rethrown, and the stream is closed in finally.
 */
package com.veldanex.server.util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class CSVExportUtil {
	/**
	 * 生成为CSV文件
	 * @param head
	 * @param rowData
	 * @param savePath
	 * @throws Exception 
	 */
	public static void export(String[] head, List<String[]> rowData, String savePath) throws Exception {
		File csvFile = null;
		FileOutputStream fos = null;
		try {
			csvFile = new File(savePath);
			
			File parentFile = csvFile.getParentFile();
			if (!parentFile.exists()) {
				parentFile.mkdir();
			}
			fos = new FileOutputStream(csvFile);
			fos.write(buildCsvLine(head).getBytes("GBK"));
			for (String[] row : rowData) {
				fos.write(buildCsvLine(row).getBytes("GBK"));
			}
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(e);
		}finally{
			if(fos!=null)
				fos.close();
		}
	}
	
	/**
	 * Joins the values with commas as they are, with no quoting; {"a","b"} gives "a,b\r\n", and an
	 * empty array gives just "\r\n".
	 */
	private static String buildCsvLine(String[] data){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < data.length; i++) {
			sb.append(data[i]);
			if(i != data.length-1){
				sb.append(",");
			}
		}
		sb.append("\r\n");
		return sb.toString();
	}

}
