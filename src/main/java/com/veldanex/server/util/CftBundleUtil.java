/*
 * Reads install facts from OSGi bundles: a version code from the MarketUrl entry of the
 * cftcard.prototype bundle, and whether the staff and dining bundles are present.
 */
package com.veldanex.server.util;

import java.util.ResourceBundle;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

public class CftBundleUtil {
	
	public static String getCftVersion(){
		String MarketUrl = "";
		ResourceBundle rb = Platform.getResourceBundle(Platform.getBundle("cftcard.prototype"));
		MarketUrl = rb.getString("MarketUrl");
		// Takes the four characters before the last one, e.g. an entry ending "2345/" gives "2".
		// Other endings give "1", and under five characters throws
		// StringIndexOutOfBoundsException.
		String merId = MarketUrl.substring(MarketUrl.length()-5, MarketUrl.length()-1);
		if("2345".equals(merId)){
			return "2";
		}else if("3456".equals(merId)){
			return "3"; 
		}else{ //默认版本
			return "1";
		}
	}
	
	public static boolean haveStaffPlugin(){
		Bundle staffBundle = Platform.getBundle("cftcard.staff");
		return staffBundle!=null;
	}
	
	public static boolean haveDiningPlugin(){
		Bundle diningBundle = Platform.getBundle("cftcard.dining");
		return diningBundle!=null;
	}
	
	

}
