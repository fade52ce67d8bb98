/*
 * Builds, encodes and checks license strings of the form uniqueNum#startDate#month#concurrencyNum.
 * A license is read from the "license" file in the install directory, then Base64-decoded and
 * deserialized into a CftLicense. Its base license can be signature-checked and then validated
 * against this machine's unique number and an end date, which is the start date plus the month
 * count. Per-plugin entries in the same object are split the same way to give start date, month
 * length, concurrency and end date.
 */
package com.veldanex.server.common;

import com.veldanex.server.util.DateUtil;
import com.veldanex.server.util.SystemSerialNumber;
import com.o2o.messagevo.CftLicense;
import com.o2o.messagevo.CftcardLicenseItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.internal.preferences.Base64;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.internal.WorkbenchPlugin;

/**
 * 
 * 
 * @Title ：LicenseUtil
 * @Description ：Lisence工具类
 * 
 */
public class LicenseUtil {
	/**
	 * Return codes of validateBaseLicense and validatePluginLicense. 9 covers a missing license
	 * string or one that does not split into four parts.
	 */
	public static final int VALIDATE_SUCC       =  0;
	public static final int VALIDATE_FAIL_UNIQUENUM = 1;
	public static final int VALIDATE_FAIL_OUTDATE    = 2;
	public static final int VALIDATE_FAIL_SIGNER    = 3;
	public static final int VALIDATE_FAIL_OTHER    = 9;
	
	/**
	 * 
	 * @Title：buildLicense
	 * @Description：  构建授权信息(lisence)
	 * @param uniqueNum
	 *                 软件锁编号(--机器唯一编号和商户号)
	 * @param startDate
	 *                        授权日期
	 * @param month
	 *                 授权月份项
	 * @return String
	 */
	public static String buildLicense(String uniqueNum ,String startDate ,int month,int concurrencyNum){
	    // Fields are joined with '#' in this order and read back by index 0 to 3 elsewhere. For
	    // that to work, startDate must be epoch milliseconds as text, and no field may itself
	    // contain '#'.
	    StringBuffer temp = new StringBuffer(uniqueNum).append("#").append(startDate)
	                                                   .append("#").append(month)
	                                                   .append("#").append(concurrencyNum);
	    return temp.toString();
	}
	
	/**
	 * 
	 * @Title：object2StringBase64
	 * @Description：  把Object序列化 然后base64位加密 返回string
	 * @param o
	 * @return String
	 */
	public static String object2StringBase64(Object o){
		String result ="";
	    ByteArrayOutputStream bos = null;
	    ObjectOutputStream oos = null;
	    byte[] bytes = null;
	    bos = new ByteArrayOutputStream();
	    try {
	        oos = new ObjectOutputStream(bos);
	        oos.writeObject(o);
	        bytes = bos.toByteArray();
	        // The result stays "" rather than null when serialization fails, because the exception
	        // is only printed.
	        result =  new String(Base64.encode(bytes));
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally{
	        try {
	            if (null != oos)
	                oos.close();
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                if (null != bos)
	                    bos.close();
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    return result;
	}
	
	/**
	 * 
	 * @Title：getObjectFromString
	 * @Description：  base64反解码 然后转成Object
	 * @param data
	 * @return Object
	 */
	public static Object getObjectFromString(String data){
	    Object result = null;
	    ByteArrayInputStream   bis   =   null; 
	    ObjectInputStream ois = null;
	    try {
	        // A null data throws inside the try. Like any decode or class-loading error, this ends
	        // in a null result.
	        bis = new ByteArrayInputStream(Base64.decode(data.getBytes()));
	        ois = new ObjectInputStream(bis); 
	        result = ois.readObject();
	    } catch (Exception e) {
	       e.printStackTrace();
	    } finally{
	       if(null != ois){
	           try {
	            ois.close();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                // bis is closed only when ois was created.
	                bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
	        }
	       }
	    }
	    return result;
	}
    public static void main(String[] args) {
	  
    }
    
    
    public static CftLicense deserializationLicenseObj(String license)throws Exception{
        
        //转成对象
        Object o = getObjectFromString(license);
        // A null from a failed decode passes the cast and is returned as null.
        CftLicense cl = (CftLicense)o;
        return cl;
    }
    
    public static int validateBaseLicense(CftLicense cftLicense){
        // The signature check runs only when signInfo is non-empty. Otherwise validation goes
        // straight to the fields of the base license.
        if(StringUtils.isNotEmpty(cftLicense.getSignInfo())){
            //签名验证失败
            boolean signerFlag = Signer.getInstance().verify(cftLicense.getBaseLicense(), cftLicense.getSignInfo());
            if(!signerFlag){
                return VALIDATE_FAIL_SIGNER;
            }
        }
        //验证是否是本机
        //验证密钥是否在有效期内  需要当前时间 和插件的过期 时间对比
        String baseLicense = cftLicense.getBaseLicense();
        return validatePluginLicense(baseLicense);
    }
    
    public static int validatePluginLicense(String pluginLicense){
        // split drops trailing empty strings. So "A#1#12#" has 3 parts and fails here, while
        // "#1#12#5" has 4 and passes.
        if(StringUtils.isEmpty(pluginLicense) || (pluginLicense.split("#").length !=4)){
            return VALIDATE_FAIL_OTHER;
        }
        String[] licenseArray = pluginLicense.split("#");
        //授权信息有uniquenum 验证是否是本机
        if(StringUtils.isNotEmpty(licenseArray[0])){
            if(!getSystemUniqueNum().equals(licenseArray[0])){
                return VALIDATE_FAIL_UNIQUENUM;
            }
        }
        //验证密钥是否在有效期内  需要当前时间 和插件的过期 时间对比
        long registerDateL = Long.parseLong(licenseArray[1]);
        int monthLength = Integer.parseInt(licenseArray[2]);
        Calendar outCalendar = GregorianCalendar.getInstance();
        outCalendar.setTime(new Date(registerDateL));
        // Calendar clamps to the month's end. The last day of a 31-day month plus 1 month gives
        // the last day of a shorter month.
        outCalendar.add(Calendar.MONTH, monthLength);
        
        // The license counts as expired only when now is strictly after the end instant, so the
        // exact end millisecond is still valid. For example, start 1600000000000 with 12 months
        // ends one calendar year later.
        if(new Date().compareTo(outCalendar.getTime()) > 0){
            return VALIDATE_FAIL_OUTDATE;
        }else{
            return VALIDATE_SUCC;
        }
    }
    
    public static String getSystemUniqueNum() {
        String uniqueNum = "";
		IPreferenceStore store = org.eclipse.ui.internal.WorkbenchPlugin.getDefault().getPreferenceStore();
		String merId = store.getString("o2oMerchantId");
		
		// When a merchant id is stored in the workbench preference store, that id is the number
		// validatePluginLicense compares, instead of the hardware id.
		if (StringUtils.isNotEmpty(merId)) {
		    uniqueNum = merId;
		} else {
		    uniqueNum = new SystemSerialNumber().getHardId();
		}
        return uniqueNum;
    }
    
    public static String getLicense(){
        // 安装目录下的 license 文件
        String licenseFilePath = Platform.getInstallLocation().getURL().getPath()+ File.separator + "license";
        String licenseInfo = FileUtil.readFile(licenseFilePath);
        return licenseInfo.trim();
    }
    
    public static CftcardLicenseItem getLicenseItemByPluginId(String pluginId) {
        String license = getLicense();
        CftcardLicenseItem item = null;
        try {
            CftLicense cftLicense = deserializationLicenseObj(license);
            // Per-plugin values use the same four-field format as the base license. Index 0 is not
            // read here.
            String itemLicense = (String)cftLicense.getPluginsLicense().get(pluginId);
            // An entry that is missing or does not have exactly four parts leaves item null. Any
            // exception from reading, decoding, casting or parsing is printed and also yields
            // null.
            if(StringUtils.isNotEmpty(itemLicense) && (itemLicense.split("#").length ==4)){
                item = new CftcardLicenseItem();
                String[] licenseArray = itemLicense.split("#");
                item.setPluginName(pluginId);
                item.setStartDate(new java.util.Date(Long.parseLong(licenseArray[1])));
                item.setMonthLenth(Integer.parseInt(licenseArray[2]));
                item.setConcurrencyNum(Integer.parseInt(licenseArray[3]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }
    
    public static String getPluginConcurrencyNumByPluginId(String pluginId) {
        String concurrencyNum = "";
        CftcardLicenseItem item = getLicenseItemByPluginId(pluginId);
        if(item != null) {
            // Returns "" when the plugin has no usable entry.
            concurrencyNum = item.getConcurrencyNum().toString();
        }
        return concurrencyNum;
    }
    
    public static String getPluginEndDateByPluginId(String pluginId) {
        String endDate = "";
        CftcardLicenseItem item = getLicenseItemByPluginId(pluginId);
        if (item != null) {
            
            long registerDateL = item.getStartDate().getTime();
            int monthLength = item.getMonthLenth();
            Calendar outCalendar = GregorianCalendar.getInstance();
            outCalendar.setTime(new Date(registerDateL));
            // This is the same end-date arithmetic as in validatePluginLicense, formatted as
            // yyyy-MM-dd. A 12-month entry therefore shows the date one calendar year after its
            // start.
            outCalendar.add(Calendar.MONTH, monthLength);
            endDate = DateUtil.getStringDateAsFormat(outCalendar.getTime(), "yyyy-MM-dd");
        }

        return endDate;
    }
    
    public static CftLicense getCftcardLicense() throws Exception {
        // Throws ClassCastException if the decoded object is not a CftLicense. A failed decode
        // returns null instead.
        String license = getLicense();
        return deserializationLicenseObj(license);
    }
    
}
