/*
 * Resolves the macro names handed over by StringTemplateParser against a map of named values.
 * resolve chooses among three forms: a prefixed conditional, a list form that renders one line per
 * item, and a plain or dotted lookup. Plain and dotted names go through getPlainMacroValue. Every
 * value is read in getPropertyFromObject, from a Map entry or a bean getter, and any ":length"
 * suffix is then passed to PrintStringHelper.fromatString.
 */
package com.veldanex.server.util;

import java.beans.PropertyDescriptor;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;

/**
 *  可以嵌套, 和List
 *  1. 如果一个宏对应一项的情况:
 *  	$属性名, 或者 $对象.属性名
 *  2. 如果一个宏对应一个List的情况:
 *  	$[列表.属性名], 列表中每项输出一行
 *  3. 属性名后可加 :长度 或 :长度|换行缩进, 用于限制输出长度
 *  4. 前缀?宏名: 替换值不为空, 则输出前缀加替换值, 否则输出空
 */
public class StringTemplateMacroResolver implements StringTemplateParser.MacroResolver {

	private final Map<String, Object> outterMap;

	public StringTemplateMacroResolver(final Map<String, Object> map) {
		this.outterMap = map;
	}

	@Override
	public String resolve(final String outterMacroName) {
		// The "?" must come after index 0; the text before it is the prefix and the text after it
		// is resolved as a plain macro, e.g. "Tel: ?person.phone" gives "Tel: 123" when phone is
		// "123" and "" when it is blank.
		if (outterMacroName.indexOf("?") > 0) {
			final String macroValue = getPlainMacroValue(outterMacroName
					.split("\\?")[1]);
			if (StringUtils.isBlank(macroValue)) {
				return "";
			}
			return outterMacroName.split("\\?")[0] + macroValue;
		}
		if (outterMacroName.indexOf("$[") >= 0) {
			final StringBuffer sb = new StringBuffer();
			// The list name is the text between the first '[' and the first '.', so
			// "$[items.name]" reads the entry "items".
			final String listName = outterMacroName.substring(outterMacroName.indexOf('[') + 1, outterMacroName.indexOf('.'));
			// The named entry must hold a List, because the loop below iterates over it directly.
			final List list = (List) outterMap.get(listName);
			// The macro text is parsed again with "$[" and "]" as delimiters, and each inner macro
			// is resolved against the current item using the part after its first dot; for
			// Person("asdf","24"), "items.name" gives "asdf".
			StringTemplateParser innerParser = new StringTemplateParser();
			innerParser.setMacroStart("$[");
			innerParser.setMacroEnd("]");
			for (final Object item : list) {
				final String line = innerParser.parse(outterMacroName,
						new StringTemplateParser.MacroResolver() {

							@Override
							public String resolve(String innerMacroName) {
								final String propName = innerMacroName.split("\\.")[1];
								return getPropertyFromObject(item, propName);
							}
						});
				// Every item's line ends with a newline, the last one included.
				sb.append(line + "\n");
			}
			return sb.toString();
		}
		return getPlainMacroValue(outterMacroName);
	}

	private String getPlainMacroValue(final String outterMacroName) {
		// A name without a dot is a key of the outer map itself, which may still carry a ":length"
		// suffix.
		if (outterMacroName.indexOf('.') < 0) {
			return getPropertyFromObject(outterMap, outterMacroName);
		}
		// Only the first two dot-separated parts are used: "a.b.c" reads property "b" of object
		// "a".
		final String objName = outterMacroName.split("\\.")[0];
		final String propName = outterMacroName.split("\\.")[1];
		final Object itemObj = outterMap.get(objName);
		return getPropertyFromObject(itemObj, propName);
	}

	private String getPropertyFromObject(final Object itemObj, final String originalPropName) {
		String lengthLimit = "";
		String propName = originalPropName;
		// "name:10|2" splits into the property "name" and the limit "10|2".
		if (originalPropName.indexOf(':') >= 0) {
			propName = originalPropName.split(":")[0];
			lengthLimit = originalPropName.split(":")[1];
		}
		String result = "";
		if (itemObj instanceof Map) {
			Map innerMap = (Map) itemObj;
			Object object = innerMap.get(propName);
			result =  object==null?"" :object.toString();
		}else {
			// An unknown property gives a null descriptor, and the resulting exception is caught
			// with the invoke errors, so the value stays "".
			final PropertyDescriptor propertyDescriptor = BeanUtils.getPropertyDescriptor(itemObj.getClass(), propName);
			try {
				Object invokeResult = propertyDescriptor.getReadMethod().invoke(itemObj,
						new Object[] {});
				result = invokeResult==null?"":invokeResult.toString();
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		if (StringUtils.isNotBlank(lengthLimit)) {
			result = processLengthLimit(result, lengthLimit);
		}
		return result;
	}

	private String processLengthLimit(String result, String lengthLimit) {
		int length = 0;
		// -1 stands for "no wrap indent given" when the limit has no '|' part.
		int newLinePadd = -1;
		if (lengthLimit.indexOf('|') >= 0) {
			// "10|2" gives length 10 and indent 2; any part that is not a number throws
			// NumberFormatException.
			length = new Integer(lengthLimit.split("\\|")[0]);
			newLinePadd = new Integer(lengthLimit.split("\\|")[1]);
		}else {
			length = new Integer(lengthLimit);
		}
		return PrintStringHelper.fromatString(result, length, newLinePadd);
	}

}
