package com.veldanex.server.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 网络资源工具类
 */
public class UrlResource {

	/**
	 * 下载网络资源保存到本地文件
	 * 
	 * Overwrites the file if it exists. The parent folder must exist. Any failure is thrown, and
	 * a partly written file may be left behind.
	 * 
	 * @param url 资源URL
	 * @param path 保存的文件路径
	 */
	public static void saveUrlFile(String url, String path) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new URL(url).openStream();
			out = new FileOutputStream(new File(path));
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} finally {
				if (out != null) {
					out.close();
				}
			}
		}
	}

}
