/*
 * Runs a Windows copy command through a native library, which is loaded from the plugin bundle
 * when the class is first used. executeCopy fills the command template with the two paths, turns
 * its GBK bytes into a char array and passes that to runCommand. It returns the native result, or
 * -1 when the conversion or the call throws.
 */
package com.veldanex.server.util;

import com.veldanex.server.Activator;
import com.veldanex.server.common.FileUtil;

import java.io.UnsupportedEncodingException;

import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * @Desc 调用c++库 执行复制文件命令的工具类
 */
public final class  NativeCmdExec {
	
	//复制文件命令,%s依次为原文件绝对路径和复制文件的绝对路径; quoted, so a path with spaces stays one argument
	private static final String COPY_COMMOND = "copy \"%s\" \"%s\" /y";
	
	static {
		
		//得到bundle对象
		Bundle bundle = Platform.getBundle(Activator.PLUGIN_ID); 
		// The first six characters of the resolved path are dropped before System.load, which
		// needs an absolute path.
		String path = FileUtil.getFilePath(bundle, "dll/runCommand.dll").substring(6);
		System.load(path);
	}
	
    
    /**
     * 本地方法
     * 调用runCommand
     * @param cmdStr
     * @return
     */
    public native static int runCommand(char[] cmdStr);
    
    /**
     * 通过c++调用命令复制文件
     * @param srcFile 存在的文件绝对路径
     * @param newFile 要复制的文件的绝对路径
     */
    public static int executeCopy(String srcFile, String newFile){
    	String commond = String.format(COPY_COMMOND, srcFile, newFile);
    	int resp = -1;
    	try {
			byte[] cmdStrBytes = commond.getBytes("GBK");
			char[] cmdChars = new char[cmdStrBytes.length]; 
			for (int i = 0; i < cmdChars.length; i++) { 
				// The byte cast sign-extends, so a GBK byte such as 0xC4 becomes char 0xFFC4; only
				// the low byte keeps the encoded value.
				cmdChars[i] = (char)cmdStrBytes[i]; 
			}
			resp = runCommand(cmdChars);
			return resp;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return resp;
    }

	public static void main(String[] args) throws UnsupportedEncodingException {
		String cmdStr= "copy E:\\soft\\星河会员管理系统-dining_test2\\configuration\\org.eclipse.osgi\\bundles\\326\\1\\.cp\\jre\\lib\\rt.jar "+
		"E:\\soft\\星河会员管理系统-dining_test2\\jre\\lib\\rt.jar "+
		"/y";
		byte[] cmdStrBytes = cmdStr.getBytes("GBK");
		char[] cmdChars = new char[cmdStrBytes.length]; 
		for (int i = 0; i < cmdChars.length; i++) { 
			cmdChars[i] = (char)cmdStrBytes[i]; 
		}
		System.out.println(runCommand(cmdChars));
	}
	
}
