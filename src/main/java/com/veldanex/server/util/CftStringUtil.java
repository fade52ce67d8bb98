package com.veldanex.server.util;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CftStringUtil {

	/**
	 * @Description 将字符串按照分割长度分割
	 * @param str
	 * @param arg
	 * @return List<String>
	 */
	public static List<String> splitByFixLength(String str, int arg) {
		// Returns null, not a partial list, when the length isn't a multiple of arg; arg 0 throws
		// ArithmeticException. Example: "abcdef" with 2 gives [ab, cd, ef], and "" gives an empty
		// list.
		if (str.length() % arg != 0) {
			return null;
		}
		List<String> list = new ArrayList<String>();
		int n = 0;
		for (int i = 0; i < str.length() / arg; i++) {
			list.add(str.substring(n, n + arg));
			n = n + arg;
		}
		return list;
	}

	/**
	 * @Description 字符串头部填充空格到指定长度
	 */
	public static String leftSpaces(String front, int length) {
		StringBuffer sb = new StringBuffer();
		// Pads by character count. A string already longer than length comes back unchanged, not
		// cut.
		for (int i = 0; i < length - front.length(); i++) {
			sb.append(CftConstants.BLANK);
		}
		return sb.append(front).toString();
	}
	
	/**
	 * @Description 字符串尾部填充空格到指定长度
	 */
	public static String rightSpaces(String front, int length) {
		StringBuffer sb = new StringBuffer(front);
		for (int i = 0; i < length - front.length(); i++) {
			sb.append(CftConstants.BLANK);
		}
		return sb.toString();
	}

	/**
	 * @Description 根据回车，从请求字符串中获取指定的行
	 * @return String
	 */
	public static String getLineByNo(String request, int arg) {
		// Index is zero-based and an out-of-range index throws. With CRLF input each line keeps
		// its trailing "\r".
		String[] strs = request.split("\n");
		return strs[arg];
	}

	public static String leftPad(String value, int l, char f) {
		// This placeholder is returned only when GBK encoding is unavailable.
		String temp = "            参数有误";
		try {
			// Width is counted in GBK bytes, where a Chinese character takes two. "卡1" is 3 bytes,
			// so l=6 adds 3 fill characters. A longer value gets no fill and is not cut.
			String v = StringUtils.leftPad("",
					l - value.getBytes("GBK").length, f);
			temp = v + value;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return temp;
	}

	public static String rightPad(String value, int l, char f) {
		String temp = "            参数有误";
		try {
			String r = StringUtils.rightPad("",
					l - value.getBytes("GBK").length, f);
			temp = value + r;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return temp;
	}
	
	

	public static List<String> buildArrayByLengthParam(String info,
			int[] leghthParam, boolean haveBlank) {
		List<String> result = new ArrayList<String>();
		int begin = 0;
		for (int i = 0; i < leghthParam.length; i++) {
			// Offsets are in characters and each field is trimmed. haveBlank skips one separator
			// after every field: "ab cd" with {2,2} and true gives [ab, cd].
			String temp = info.substring(begin, begin + leghthParam[i]).trim();
			begin += leghthParam[i];
			if (haveBlank) {
				begin++;
			}
			result.add(temp);
		}
		return result;
	}

	public static List<String> buildArrayByByteLengthParam(String info,
			int[] leghthParam, boolean haveBlank) {
		List<String> result = new ArrayList<String>();
		int begin = 0;
		byte[] temp = null;
		try {
			temp = info.getBytes("gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		for (int i = 0; i < leghthParam.length; i++) {
			// Offsets here are GBK bytes and fields are not trimmed. A cut through a two-byte
			// character decodes to a replacement character.
			byte[] newByte = new byte[leghthParam[i]];
			System.arraycopy(temp, begin, newByte, 0, leghthParam[i]);
			String str = "";
			try {
				str = new String(newByte, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			begin += leghthParam[i];
			if (haveBlank) {
				begin++;
			}
			result.add(str);
		}
		return result;
	}
	
}
