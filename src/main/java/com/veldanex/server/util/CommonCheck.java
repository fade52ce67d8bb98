/*
 * Checks that a merchant id and auth code are stored in the workbench preferences; if either is
 * null or empty it shows a registration dialog, runs the value-added service command and returns
 * false.
 */
package com.veldanex.server.util;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.MsgDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.internal.WorkbenchPlugin;

public class CommonCheck {
	
	public static boolean merchantRegistered(){
		  IPreferenceStore store = WorkbenchPlugin.getDefault().getPreferenceStore();
		  String o2oMerchangId=store.getString("o2oMerchantId");
		  String o2oAuthCode=store.getString("o2oAuthCode");
		  if(StringUtils.isEmpty(o2oMerchangId)||StringUtils.isEmpty(o2oAuthCode)){
			 MsgDialog.openInformation(null, "商户注册提示", "请先进行免费商户注册，成功入驻后即可使用此功能。");
			 CommandUtil.executeCommand("com.veldanex.help.handlers.ValueAddedServiceHandler");
			 return false;
		  }
		  return true;
	}
	
}
