package com.veldanex.server.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CftStringUtil {

	/**
	 * @Description 将字符串按照分割长度分割
	 * @param str
	 * @param partLength
	 * @return List<String>
	 */
	public static List<String> splitByFixLength(String str, int partLength) {
		// Returns null, not a partial list, when the length isn't a multiple of partLength; partLength 0 throws
		// ArithmeticException. Example: "abcdef" with 2 gives [ab, cd, ef], and "" gives an empty
		// list.
		if (str.length() % partLength != 0) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		int begin = 0;
		for (int i = 0; i < str.length() / partLength; i++) {
			list.add(str.substring(begin, begin + partLength));
			begin = begin + partLength;
		}
		return list;
	}

	/**
	 * @Description 字符串头部填充空格到指定长度
	 */
	public static String leftSpaces(String text, int length) {
		StringBuffer sb = new StringBuffer();
		// Pads by character count. A string already longer than length comes back unchanged, not
		// cut.
		for (int i = 0; i < length - text.length(); i++) {
			sb.append(CftConstants.BLANK);
		}
		return sb.append(text).toString();
	}
	
	/**
	 * @Description 字符串尾部填充空格到指定长度
	 */
	public static String rightSpaces(String text, int length) {
		StringBuffer sb = new StringBuffer(text);
		for (int i = 0; i < length - text.length(); i++) {
			sb.append(CftConstants.BLANK);
		}
		return sb.toString();
	}

	/**
	 * @Description 根据回车，从请求字符串中获取指定的行
	 * @return String
	 */
	public static String getLineByNo(String request, int lineNo) {
		// Index is zero-based and an out-of-range index throws. With CRLF input each line keeps
		// its trailing "\r".
		String[] lines = request.split("\n");
		return lines[lineNo];
	}

	public static String leftPad(String value, int length, char padChar) {
		// This placeholder is returned only when GBK encoding is unavailable.
		String padded = "            参数有误";
		try {
			// Width is counted in GBK bytes, where a Chinese character takes two. "卡1" is 3 bytes,
			// so length 6 adds 3 fill characters. A longer value gets no fill and is not cut.
			String padding = StringUtils.leftPad("",
					length - value.getBytes("GBK").length, padChar);
			padded = padding + value;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return padded;
	}

	public static String rightPad(String value, int length, char padChar) {
		String padded = "            参数有误";
		try {
			String padding = StringUtils.rightPad("",
					length - value.getBytes("GBK").length, padChar);
			padded = value + padding;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return padded;
	}
	
	

	public static List<String> buildArrayByLengthParam(String info,
			int[] leghthParam, boolean haveBlank) {
		List<String> result = new ArrayList<String>();
		int begin = 0;
		for (int i = 0; i < leghthParam.length; i++) {
			// Offsets are in characters and each field is trimmed. haveBlank skips one separator
			// after every field: "ab cd" with {2,2} and true gives [ab, cd].
			String field = info.substring(begin, begin + leghthParam[i]).trim();
			begin += leghthParam[i];
			if (haveBlank) {
				begin++;
			}
			result.add(field);
		}
		return result;
	}

	public static List<String> buildArrayByByteLengthParam(String info,
			int[] leghthParam, boolean haveBlank) {
		List<String> result = new ArrayList<String>();
		int begin = 0;
		byte[] infoBytes = null;
		try {
			infoBytes = info.getBytes("gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		for (int i = 0; i < leghthParam.length; i++) {
			// Offsets here are GBK bytes and fields are not trimmed. A cut through a two-byte
			// character decodes to a replacement character.
			byte[] fieldBytes = new byte[leghthParam[i]];
			System.arraycopy(infoBytes, begin, fieldBytes, 0, leghthParam[i]);
			String field = "";
			try {
				field = new String(fieldBytes, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			begin += leghthParam[i];
			if (haveBlank) {
				begin++;
			}
			result.add(field);
		}
		return result;
	}
	
}
