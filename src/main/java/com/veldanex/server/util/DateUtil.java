package com.veldanex.server.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 * 
 * A new SimpleDateFormat is made for every call, since that class is not thread-safe.
 */
public class DateUtil {

	/**
	 * 默认日期格式: date and time, e.g. "2013-05-20 14:03:09". Text in this form also sorts by time.
	 */
	private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 按默认格式(yyyy-MM-dd HH:mm:ss)格式化日期
	 */
	public static String getDefaultDateFormat(Date date) {
		return getStringDateAsFormat(date, DEFAULT_DATE_FORMAT);
	}

	/**
	 * 按指定格式格式化日期
	 * 
	 * A null date gives null.
	 */
	public static String getStringDateAsFormat(Date date, String format) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 按指定格式格式化日期, the same as getStringDateAsFormat.
	 */
	public static String getMemDateFormat(Date date, String format) {
		return getStringDateAsFormat(date, format);
	}

	/**
	 * 按默认格式(yyyy-MM-dd HH:mm:ss)解析日期
	 * 
	 * Empty or unparsable text gives null.
	 */
	public static Date getDefaultDate(String date) {
		return getDateFromStringDate(date, DEFAULT_DATE_FORMAT);
	}

	/**
	 * 按指定格式解析日期
	 * 
	 * Empty or unparsable text gives null, and no exception is thrown. Text longer than the format
	 * is accepted: "2013-05-20 14:03:09" read with "yyyy-MM-dd" gives 2013-05-20 00:00:00.
	 */
	public static Date getDateFromStringDate(String date, String format) {
		if (date == null || date.trim().length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat(format).parse(date.trim());
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

}
