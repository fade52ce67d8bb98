package com.veldanex.server.interfaces;

/**
 * The data arrives as a plain Object, so an implementer must cast it to whatever type the producer
 * builds.
 */
public interface BuildDataCallback {

	/**
	 * 数据生成后回调
	 * @param data
	 */
	public void buildDataCallback(Object data);
}
