/*
 * Declares a native copy that takes the source and target paths as char arrays and returns the
 * native result; main copies one fixed file and prints that result.
 */
package com.veldanex.server.util;

/**
 * 
 * @Desc 直接调用C++文件复制函数
 */
public class NativeFileOperate {
	/**
     * 本地方法
     * 直接调用C++文件复制方法
     * @param srcFile
     * @param desFile
     * @return
     */
    public native static int fileCopy(char[] srcFile, char[] desFile);
    
	public static void main(String[] args) {
		System.out.println(fileCopy("D:/demo_export_dining/eclipse/configuration/org.eclipse.osgi/bundles/6/2/.cp/jre/lib/rt.jar".toCharArray(),"D:/demo_export_dining/eclipse/jre/lib/rt.jar".toCharArray()));
	}
}
