package com.veldanex.server.util;

/**
 * 卡片相关工具类
 */
public class CardUtil {
	
	/**
	 * 根据卡片状态ID获取名称
	 * @param status
	 * @return
	 */
	public static String getCardStatusByStatusId(String status){
		//0：正常 1：已制卡未激活 2：管理员锁定 4：已销卡 5：开卡未制卡 6：已生成制卡文件
		String statusStr = "";
		// Surrounding whitespace is ignored. Null, 3, 7 or any other unlisted code returns an
		// empty string rather than a name.
		if(status != null && status.trim().equals("0")){
			statusStr = "正常";
		}if(status != null && status.trim().equals("1")){
			statusStr = "已制卡未激活";
		}if(status != null && status.trim().equals("2")){
			statusStr = "管理员锁定";
		}if(status != null && status.trim().equals("4")){
			statusStr = "已销卡";
		}if(status != null && status.trim().equals("5")){
			statusStr = "开卡未制卡";
		}if(status != null && status.trim().equals("6")){
			statusStr = "已生成制卡文件";
		}
		return statusStr;
	}
	
	
}
