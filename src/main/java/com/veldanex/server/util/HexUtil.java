package com.veldanex.server.util;

/**
 * 十六进制转换工具类
 */
public class HexUtil {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * 字节数组转十六进制字符串
	 * 
	 * Two lower-case digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0aff".
	 */
	public static String bytesToHex(byte[] bytes) {
		StringBuffer hex = new StringBuffer(bytes.length * 2);
		for (byte b : bytes) {
			hex.append(HEX_DIGITS[(b >> 4) & 0x0F]);
			hex.append(HEX_DIGITS[b & 0x0F]);
		}
		return hex.toString();
	}

	/**
	 * 十六进制字符串转字节数组
	 * 
	 * Accepts upper- and lower-case digits. Text of odd length or with a character that is not a
	 * hex digit throws IllegalArgumentException.
	 */
	public static byte[] hexToBytes(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("十六进制字符串长度必须为偶数: " + hex);
		}
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			int high = Character.digit(hex.charAt(i * 2), 16);
			int low = Character.digit(hex.charAt(i * 2 + 1), 16);
			if (high < 0 || low < 0) {
				throw new IllegalArgumentException("非法的十六进制字符串: " + hex);
			}
			bytes[i] = (byte) ((high << 4) | low);
		}
		return bytes;
	}

}
