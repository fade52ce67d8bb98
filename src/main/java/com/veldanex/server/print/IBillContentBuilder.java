package com.veldanex.server.print;

/**
 * Each method returns the lines of one bill section; a bill is printed head, then body, then foot.
 */
public interface IBillContentBuilder {
	/**
	 * 小票头
	 * @return
	 */
	String[] buildHead();
	
	/**
	 * 小票主体
	 * @return
	 */
	String[] buildBody();
	
	/**
	 * 小票尾
	 * @return
	 */
	String[] buildFoot();
}
