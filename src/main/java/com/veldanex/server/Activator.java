package com.veldanex.server;

import com.veldanex.server.common.FileUtil;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.osgi.service.datalocation.Location;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {
	// The plug-in ID
	public static final String PLUGIN_ID = "cftcard.server";

	// The shared instance
	private static Activator plugin;
	
	/**
	 * The constructor
	 */
	public Activator() {
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		// Runs on every start with isUpdate false, so an already extracted database is kept rather
		// than overwritten.
		unzipDBFiles(false);
	}

	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop, so getDefault returns null as soon as stopping begins.
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given
	 * plug-in relative path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	public static boolean unzipDBFiles(boolean isUpdate) {
		String srcDirectoryPath = FileUtil.getFilePath(Activator.getDefault().getBundle(), "db.zip");
		String desDirectoryPath = getLocalPath()+"cftdb/";
		
		//不更新时,若存在则不用解压缩
		if (!isUpdate){
			// The presence of cftdb.script counts as proof that the database was already
			// extracted. It is only checked when not updating.
			File scriptFile = new File(desDirectoryPath+"cftdb.script");
			if (scriptFile.exists()){
				return false;
			}
		}		
		// The first six characters of the bundle path are dropped before it is used as the zip
		// source. The result of unZipFile is returned as is.
		return FileUtil.unZipFile(desDirectoryPath, srcDirectoryPath.substring(6));
	}
	
	public static String getLocalPath(){
		Location loc = Platform.getInstallLocation();
		// 文件路径
		String path = null;
		if (loc != null) {
			// 取得文件路径
			URL url = loc.getURL();
			path = url.getPath();
		}
		// 去掉开头的"/"
		return path.substring(1, path.length());
	}
	
}
