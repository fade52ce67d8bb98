package com.veldanex.server.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音工具类(pinyin4j)
 */
public class PinYinUtil {

	/**
	 * 获取汉字串的拼音首字母
	 * 
	 * Upper case, since CftProductService matches the upper-cased search text against it: "可口可乐"
	 * gives "KKKL". A character with several readings takes the first one pinyin4j lists. Other
	 * characters are kept, upper-cased: "雪碧500ml" gives "XB500ML". A null text gives null.
	 */
	public static String cn2FirstSpell(String chinese) {
		if (chinese == null) {
			return null;
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuffer firstSpell = new StringBuffer();
		for (char c : chinese.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// Null for a character that is not a Chinese character.
			if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
				firstSpell.append(pinyins[0].charAt(0));
			} else {
				firstSpell.append(Character.toUpperCase(c));
			}
		}
		return firstSpell.toString();
	}

}
