package com.veldanex.server.common;

public enum OrderSource {
	client,  	 // 客户端录入
	online,		 // 在线订餐
	telephone    // 电话录入
}
