/*
 * Turns a card status code into its Chinese display name.
 */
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
		// The ifs are not chained with else, so every test runs on the trimmed code: " 4 " gives
		// 已销卡, while null, CARDSTATUS_EXPIRED ("7") or any other code leaves the empty string.
		if(status != null && status.trim().equals(CftConstants.CARDSTATUS_NORMAL)){
			statusStr = "正常";
		}if(status != null && status.trim().equals(CftConstants.CARDSTATUS_UNACTIVE)){
			statusStr = "已制卡未激活";
		}if(status != null && status.trim().equals(CftConstants.CARDSTATUS_CONSOLELOCKED)){
			statusStr = "管理员锁定";
		}if(status != null && status.trim().equals(CftConstants.CARDSTATUS_LOGOFF)){
			statusStr = "已销卡";
		}if(status != null && status.trim().equals(CftConstants.CARDSTATUS_UNMAKE)){
			statusStr = "开卡未制卡";
		}if(status != null && status.trim().equals(CftConstants.CARDSTATUS_CREATEDFILE)){
			statusStr = "已生成制卡文件";
		}
		return statusStr;
	}
	
	
}
