package com.veldanex.server.util;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * Thin static wrappers over json-lib's JSONObject. No input is checked, so parse errors surface as
 * json-lib exceptions.
 */
public class JSONUtil {
	
	/**
	 * 将json字符串转换为hashmap对象
	 * @param text
	 * @return
	 */
	public static HashMap<String,String> text2map(String text){
		HashMap<String,String> map = new HashMap<String, String>();
		JSONObject jsonObject = JSONObject.fromObject(text);
		for(Object key:jsonObject.keySet()){
			// Every value must be a JSON string. A number, boolean or nested object fails this
			// cast with ClassCastException.
			map.put((String)key, (String)jsonObject.get(key));
		}
		return map;
	}
	
	/**
	 * 将json字符串转换为VO对象
	 * @param text
	 * @param clz
	 * @return
	 */
	public static Object text2vo(String text,Class<?> clz){
		return JSONObject.toBean(JSONObject.fromObject(text),clz);
	}
	
	/**
	 * 将json字符串转换为VO对象
	 * @param text 需要转换的字符串
	 * @param clz	目标类
	 * @param classMap 被属性指定的集合类型
	 * @return
	 */
	public static Object text2vo(String text,Class<?> clz,Map classMap){
		// classMap tells json-lib which element class to build for collection properties.
		return JSONObject.toBean(JSONObject.fromObject(text),clz,classMap);
	}
	
	/**
	 * 将VO对象转换为json字符串
	 * @param vo
	 * @return
	 */
	public static String vo2text(Object vo){
	    return JSONObject.fromObject(vo).toString();
	}

	public static void main(String[] args) {
	}
}
