/*
 * Adds two PKCS12 certificates from the install's certs folder to the JRE's cacerts keystore by
 * running keytool through the Windows cmd shell, one run for each alias not already present.
 * getKeyStore loads cacerts once into a static field, so both alias checks read the same loaded
 * copy.
 */
package com.veldanex.server.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;

import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.internal.WorkbenchPlugin;

public class CacertsUtil {

	public static void main(String[] args) {
		importCftcard2Casert(); 
	}
	
	private static KeyStore keyStore;

	private static final String keyStoreFileName = "cacerts";
	
	private static final String storePass = "changeit";
	
	private static final String pluginSignAlias = "cftcard"; // 插件签名证书
	private static final String clientAlias = "cftcard_c"; // 客户端证书
	
	private static final String pluginSignKeyPass = "cftcard";

	private static final String clientKeyPass = "cftcard_c";
	
	private static final String cacertsPath = System.getProperty("java.home") + File.separator + "lib"
			+ File.separator + "security" + File.separator + keyStoreFileName;
	
	/**
	 * The install location's URL path is used as it is, with no separator added before "certs".
	 */
	private static final String pluginPfxPath = Platform.getInstallLocation().getURL().getPath()
			+ "certs" + File.separator + "cftcard.pfx";
	
	private static final String clientPfxPath = Platform.getInstallLocation().getURL().getPath()
			+ "certs" + File.separator + "cftcard_c.pfx";
	
	
	/**
	 * 将cftcard的证书（插件签名证书、客户端证书）添加到java的cacerts证书库中。
	 */
	public static void importCftcard2Casert(){
		try {
			boolean containPluginCert = getKeyStore(false).containsAlias(pluginSignAlias); 
			boolean containClientCert = getKeyStore(false).containsAlias(clientAlias); 
			// Placeholders in order are alias, source file, source password, destination keystore
			// and destination password; the same template serves both the log line and the
			// executed command.
			String commond = "keytool -importkeystore -v -alias %s -srckeystore %s -srcstoretype pkcs12 -srcstorepass %s -destkeystore %s -deststoretype jks -deststorepass %s";
			// 日志中不输出口令
			String maskedPass = "******";
			if(!containPluginCert){
				WorkbenchPlugin.log(String.format(commond,pluginSignAlias,pluginPfxPath,maskedPass,cacertsPath,maskedPass));
				// exec starts keytool and returns without waiting, so the exit status of the
				// import is not read here.
				Runtime.getRuntime().exec("cmd /c "
					+ String.format(commond,pluginSignAlias,pluginPfxPath,pluginSignKeyPass,cacertsPath,storePass));
			}
			if(!containClientCert){
				// Waits one second before a second keytool run, giving a run just started above
				// time to work on the same cacerts file.
				Thread.sleep(1000);
				WorkbenchPlugin.log(String.format(commond,clientAlias,clientPfxPath,maskedPass,cacertsPath,maskedPass));
				Runtime.getRuntime().exec("cmd /c "
						+ String.format(commond,clientAlias,clientPfxPath,clientKeyPass,cacertsPath,storePass));
			}
			
		} catch (KeyStoreException e1) {
			// Failures are only printed; the method returns normally either way, so a caller
			// cannot tell whether anything was imported.
			e1.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
	}
	
	
	/**
	 * Loads cacerts as JKS on the first call or when reload is true; a missing file throws
	 * FileNotFoundException from the stream constructor before the try.
	 */
	private static KeyStore getKeyStore(boolean reload) throws Exception {
		if (keyStore == null || reload) {
			InputStream is = new FileInputStream(cacertsPath);
			try {
				keyStore = KeyStore.getInstance("JKS");
				keyStore.load(is, storePass.toCharArray());
			} finally {
				if (is != null) {
					is.close();
				}
			}
		}
		return keyStore;
	}
	
}
