/*
 * Static file helpers used without any instance. They resolve a path inside an OSGi bundle through
 * the Eclipse FileLocator, read and write whole files, copy single files and directory trees,
 * rewrite text files around a marker line, stamp version lines in manifest files, and extract zip
 * archives. copyDirectory builds on copyFile and deleteDir, and the public copyFile passes both
 * streams to a private copyFile that counts the bytes copied. unZipFile relies on
 * isInsideDirectory and createDirectory. Most methods catch their own exceptions and print them,
 * and report failure as null, false or not at all, so callers get no exception.
 */
package com.veldanex.server.common;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.osgi.framework.Bundle;

/**
 * 文件操作工具类
 */
public class FileUtil {

	/**
	 * 获取文件在<i>bundle</i>中的真实路径
	 * 
	 * @param bundle 插件
	 * @param path 文件相对插件的相对路径
	 * @return 文件真实路径
	 */
	public static String getFilePath(Bundle bundle, String path) {
		// find looks up the entry relative to the bundle root, and toFileURL converts that bundle
		// URL to a file: URL. The string returned therefore keeps its "file:" scheme prefix, and
		// is not a plain OS path.
		URL fileURL = FileLocator.find(bundle, Path.fromOSString(path), null);
		try {
			return FileLocator.toFileURL(fileURL).toString();
		} catch (IOException e) {
			// An I/O failure in the conversion is printed and becomes a null result, so callers
			// must check for null before using the path.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 读取文件内容
	 * 
	 * @param path 文件绝对路径
	 * @return 字符串内容
	 */
	public static String readFile(String path) {
		// The whole file is read in 1024-byte chunks and then decoded as UTF-8 at once. Any
		// exception is printed and null is returned.
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		FileInputStream fis;
		try {
			fis = new FileInputStream(path);
			byte[] buf = new byte[1024];
			int size = 0;
			try {
				while (-1 != (size = fis.read(buf, 0, buf.length))) {
					sb.write(buf, 0, size);
				}
				return sb.toString("UTF-8");
			} finally {
				// Closing in finally runs even when a read fails, and the outer catch then returns
				// null.
				fis.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads a file into an array whose size comes from available() at open time, copying each
	 * 1024-byte chunk at a running offset. For example, a 2500-byte file is read in chunks of
	 * 1024, 1024 and 452 bytes, placed at offsets 0, 1024 and 2048.
	 */
	public static byte[] readImage(String path) {
		byte[] content = null;
		FileInputStream fis;
		try {
			fis = new FileInputStream(path);
			content = new byte[fis.available()];
			byte[] buf = new byte[1024];
			int size = 0, offSet = 0;
			try {
				while (-1 != (size = fis.read(buf, 0, buf.length))) {
					System.arraycopy(buf,0,content,offSet,size);
					offSet += size;
				}
			} finally {
				fis.close();
			}
		} catch (Exception ex) {
			// Only the message is printed. content stays null if the file could not be opened, and
			// an array that was already allocated is returned as it stands if reading failed part
			// way.
			System.out.println("exception: " + ex.getMessage());
		}
		return content;
	}
	

	/**
	 * 将<i>content</i>内容写入到<i>path</i>文件（覆盖原有内容）
	 * 
	 * @param path 文件绝对路径
	 * @param content 内容
	 */
	public static void writeFile(String path, String content) {
		FileOutputStream fos = null;
		try {
			// Opening the stream truncates an existing file. Missing parent directories are not
			// created here. Each failure is only printed, and the method returns nothing, so the
			// caller cannot tell whether the write happened.
			fos = new FileOutputStream(path);
			fos.write(content.getBytes("UTF-8"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// fos is still null when the constructor failed, so close is only called on a stream
			// that was actually opened.
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Copies the caller's stream to des, creating the parent directories first, and closes bis
	 * whether the copy succeeds or fails. It returns true only after the last write and both
	 * closes have succeeded.
	 */
	public static boolean copyFile4HelpFile(BufferedInputStream bis, String des) {
		FileOutputStream fos = null;
		try {
			File outFile = new File(des);
			// The result of mkdirs is not checked. If the directories already exist, the method
			// goes on. If they could not be made, opening the output stream throws and the method
			// returns false.
			outFile.getParentFile().mkdirs();
			fos = new FileOutputStream(outFile);
			byte[] buffer = new byte[1024];
			int readNum = 0;
			while (-1 != (readNum = bis.read(buffer))) {
				fos.write(buffer,0,readNum);
			}
			bis.close();
			fos.close();
			return true;
		} catch (Exception e) {
			// On failure both streams are closed, but any bytes already written stay in the
			// destination file.
			try {
				bis.close();
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			return false;
		}
	}
	

	/**
	 * 5 * 1024 = 5120 bytes.
	 */
	private static int FILE_SIZE = 5 * 1024;
	
	/**
	 * 复制单个文件
	 * @param oldPathFile 准备复制的文件源
	 * @param newPathFile 拷贝到新绝对路径带文件名
	 * @return 是否复制成功
	 */
	public static boolean copyFile(String oldPathFile, String newPathFile) {
		// With the default, the copy is refused when the target already exists.
		return copyFile(oldPathFile, newPathFile, false);
	}

	/**
	 * 复制单个文件
	 * @param oldPathFile 准备复制的文件源
	 * @param newPathFile 拷贝到新绝对路径带文件名
	 * @param coverLastest 是否覆盖目标文件
	 * @return 是否复制成功
	 */
	public static boolean copyFile(String oldPathFile, String newPathFile, boolean coverLastest) {
		//1、源文件是否存在
		File oldFile = new File(oldPathFile);
		// The source must exist and be a regular file. A directory is rejected with a message and
		// false.
		if ( !oldFile.exists() ) {
			System.out.println("复制文件失败：源文件" + oldFile.getName() + "不存在");
			return false;
		} else if ( !oldFile.isFile() ) {
			System.out.println("复制文件失败：源文件" + oldFile.getName() + "不是一个文件");
			return false;
		}

		//2、目标文件是否已经存在
		File newFile = new File(newPathFile);
		// An existing target is deleted first, but only when coverLastest is true. Parent
		// directories are only checked in the else branch, because an existing target implies that
		// its directory exists.
		if ( newFile.exists() ) {
			if ( !coverLastest ) {
				System.out.println("复制文件失败：目标文件" + newPathFile + "已经存在");
				return false;
			} else { //删除已经存在文件
				System.out.println("目标文件存在，准备删除它！");
				if ( !newFile.delete() ) {
					System.out.println("已存在文件删除不成功！");
					return false;
				}
			}
		} else {
			//校验目标文件所在的目录是否存在，不存在需要创建
			if ( !newFile.getParentFile().exists() ) {
				//创建目标文件所在的目录..
				System.out.println("目标文件所在目录不存在，准备创建它！");
				// mkdirs creates every missing level. If it returns false, the copy stops before
				// any stream is opened.
				if ( !newFile.getParentFile().mkdirs() ) {
					System.out.println("复制文件失败，创建目标文件目录失败！");
					return false;
				}
			}
		}

		//3、准备复制文件
		int res = -1;
		// If either stream cannot be opened, res stays -1. That can never equal a file length, so
		// the method returns false.
		try {
			// Success means every byte of the source was copied (none for an empty file).
			res = copyFile(new FileInputStream(oldFile), new FileOutputStream(newFile));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// res is an int and length() a long, so the int is widened for the comparison. For
		// example, a 3000-byte source copies 1024 + 1024 + 952 = 3000 bytes and gives true. A copy
		// cut short by an IOException gives a smaller count and false.
		if (res == oldFile.length()) {
			return true;
		}
		return false;
	}

	/**
	 * 文件复制公共方法
	 * @param in 输入流
	 * @param out 输出流
	 * @return 复制的字节数
	 */
	private static int copyFile(FileInputStream in, FileOutputStream out) {
		// Returns the number of bytes written. An IOException in the middle of the copy is
		// printed, and the partial count is returned. Both streams are closed in finally, so the
		// caller does not close them.
		int byteCount = 0;
		byte[] buf = new byte[1024];
		int size = 0;
		try {
			while (-1 != (size = in.read(buf, 0, buf.length))) {
				out.write(buf, 0, size);
				byteCount += size;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return byteCount;
	}
	

	/**
	 * 复制整个源目录下面的内容到目标目录之下
	 * 如过已经存在同名文件或目录都将覆盖
	 * @param oldPathDir 准备复制源目录
	 * @param newPathDir 拷贝到新目录
	 * @return
	 */
	public static boolean copyDirectory(String oldPathDir, String newPathDir) {
		// The default replaces same-named files and directories in the target.
		return copyDirectory(oldPathDir, newPathDir, true);
	}

	/**
	 * 复制整个源目录下面的内容到目标目录之下
	 * @param oldPathDir 准备复制源目录
	 * @param newPathDir 拷贝到新目录
	 * @param override 是否先删除目标目录中已有的同名文件或目录
	 * @return
	 */
	public static boolean copyDirectory(String oldPathDir, String newPathDir, boolean override) {
		// 源文件是否存在
		File srcDir = new File(oldPathDir);
		if ( !srcDir.exists() ) {
			System.out.println("复制目录失败：原因" + srcDir + "不存在");
			return false;
		} else if ( !srcDir.isDirectory() ) {
			System.out.println("复制目录失败：原因" + srcDir + "不是一个目录");
			return false;
		}

		// A separator is appended so that child names can be concatenated directly. For example,
		// with "/" as the separator, "out" becomes "out/", and the child path is "out/a.txt".
		if ( !newPathDir.endsWith(File.separator) ) {
			newPathDir = newPathDir + File.separator;
		}

		boolean flag = true;
		// Children are handled in the order listFiles returns them. The first failing child breaks
		// the loop and makes the result false, and children copied before it stay in place.
		for ( File file : srcDir.listFiles() ) {
			//文件复制
			if ( file.isFile() ) {
				if ( override )  { //需要覆盖，先删除已经存在文件..
					// The result of delete is ignored. copyFile is called without overwrite, so
					// with override false any same-named file already in the target makes the copy
					// fail.
					new File(newPathDir + file.getName()).delete();
				}
				flag = copyFile(file.getAbsolutePath(), newPathDir + file.getName());
				if ( !flag ) {
					break;
				}
			}
			//目录复制
			if ( file.isDirectory() ) {
				//完全覆盖已经存在目录
				if ( override ) {
					// The existing subdirectory is removed recursively before copying. The
					// recursive call uses the two-argument overload, so nested levels always
					// override, whatever this call's flag is.
					deleteDir(new File(newPathDir + file.getName()));
				}				
				flag = copyDirectory(file.getAbsolutePath(), newPathDir + file.getName());
				if ( !flag ) {
					break;
				}
			}
		}
		// An empty source directory copies nothing and returns true.
		return flag;
	}

	/**
	 * 递归删除目录，先删除目录下面的所有文件，再删除目录本身
	 * @param file 要删除的目录
	 * @return
	 */
	public static boolean deleteDir(File file) {
		// Deletes depth-first: the children of each directory first, then the directory itself.
		// The results of the individual deletes are ignored, so true comes back even if something
		// could not be removed. false comes back only when an exception is thrown.
		try {
			// 递归删除以前的多余文件..
			File[] files = file.listFiles();
			// listFiles gives null for a plain file or a listing that fails. In that case only
			// file.delete() below runs.
			if ( files != null ) {
				for (File f : files) {
					if ( f.isDirectory() ) {
						deleteDir(f);
					} else {
						f.delete();
					}
				}
			}
			file.delete();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Entry point that copies one fixed directory tree with the default override.
	 */
	public static void main(String[] args) {
		copyDirectory("D:/workspace/cft/cftcard.card/help/", "d:/help_0/");
	}

	/**
	 * 判断是否为图片附件
	 * @param fileName
	 * @return
	 */
	public static boolean checkImage(String fileName){ 
		// A name with no dot has no extension and is not an image.
		if ( fileName.lastIndexOf(".") < 0 ) {
			return false; //不存在扩展名
		}
		boolean isImage=false; 
		// The extension runs from the last dot, dot included, and is compared case-sensitively.
		// For example, "a.b.PNG" gives ".PNG", which matches none of the lowercase entries, so the
		// result is false.
		String strExtension = fileName.substring(fileName.lastIndexOf(".")); 
		String[] images = { ".jpg", ".gif", ".bmp", ".png", ".tiff" }; 
		for( String imageExtension:images){ 
			if( strExtension.equals(imageExtension)){ 
				isImage=true; 
				break; 
			} 
		} 
		return isImage; 
	} 
	
	/**
	 * 根据标识删除此标识后面的内容
	 * @param srcFilePath 源文件路径
	 * @param flag 标识
	 */
	public static void deleteContentAfterFlag(String srcFilePath, String flag) {
		// Keeps the lines up to and including the first line equal to flag, writes them back, and
		// drops the rest. The flag line gets no trailing newline. For example, the lines A, MARK,
		// B with flag MARK become "A\nMARK". If flag is never found, every line is kept and each
		// ends in "\n". FileReader and FileWriter use the platform's default charset.
		BufferedReader br = null;
		BufferedWriter bw = null;
		StringBuffer newSb = new StringBuffer("");
		try {
			br = new BufferedReader(new FileReader(srcFilePath));
			String line = "";
			while ((line = br.readLine()) != null) {
				if (flag.equals(line)) {
					newSb.append(line);
					break;
				}
				newSb.append(line).append("\n");  
			}
			// The writer is opened only after reading has finished, because FileWriter truncates
			// the same path as soon as it is opened.
			bw =new BufferedWriter(new FileWriter(srcFilePath));
			bw.write(newSb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (bw != null) {
					bw.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 在标识后面新增几行
	 * @param srcFilePath 源文件路径
	 * @param flag 标识
	 * @param nextLineList 几行文本
	 */
	public static void addLineListAfterFlag(String srcFilePath, String flag, List<String> nextLineList) {
		// Cuts the file after the first line equal to flag, as deleteContentAfterFlag does, then
		// adds each new line preceded by "\n". For example, A, MARK, B with [X, Y] becomes
		// "A\nMARK\nX\nY". If flag is absent, the kept text already ends in "\n", so a blank line
		// appears before X.
		BufferedReader br = null;
		BufferedWriter bw = null;
		StringBuffer newSb = new StringBuffer("");
		try {
			br = new BufferedReader(new FileReader(srcFilePath));
			String line = "";
			while ((line = br.readLine()) != null) {
				if (flag.equals(line)) {
					newSb.append(line);
					break;
				}
				newSb.append(line).append("\n");  
			}
			// The file is truncated here, but nothing is written until the list has been appended
			// in memory. A failure while appending would therefore leave the file empty.
			bw =new BufferedWriter(new FileWriter(srcFilePath));
			for (String nextLine : nextLineList) {
				newSb.append("\n").append(nextLine);
			}
			bw.write(newSb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				if (bw != null) {
					bw.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 更新MF文件的版本号
	 * 每个文件如下面形式:
	 * 		#version1300432601000
	 */
	@SuppressWarnings("unused")
	public static void updateAllManifestFilesVersion(File parent) {
		// For each file directly in parent whose name ends in "manifest" after the last dot, every
		// line containing "#version" anywhere is replaced by "#version" plus the current time in
		// milliseconds. Other lines are kept, each ending in "\n". A name with no dot is compared
		// whole, so a file named just "manifest" is also processed.
		BufferedReader br = null;
		BufferedWriter bw = null;
		StringBuffer newSb = null;
		for (File file : parent.listFiles()) {
			newSb = new StringBuffer();
			String fileName = file.getName();
			if (!fileName.substring(fileName.lastIndexOf(".") + 1).equals("manifest")) {
				continue;
			}
			try {
				br = new BufferedReader(new FileReader(file));
				String line = "";
				while ((line = br.readLine()) != null) {
					if(line.indexOf("#version") > -1){
						// currentTimeMillis is called for each matching line, so two version lines
						// in one file can get different values.
						newSb.append("#version").append(System.currentTimeMillis()).append("\n");
						continue;
					}
					newSb.append(line).append("\n");  
				}
				// The file is truncated only after it has been read fully into newSb.
				bw =new BufferedWriter(new FileWriter(file));
				bw.write(newSb.toString());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (br != null) {
						br.close();
					}
					if (bw != null) {
						bw.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 解压缩一个文件
	 *
	 * @param outputDirectory 解压到某个目录..，注意是目录
	 * @param zipFilePath //待解压文件所在的绝对路径
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static boolean unZipFile(String outputDirectory, String zipFilePath) {
		// The zip file is closed by try-with-resources. The method returns true once every entry
		// has been processed. Any exception returns false, and the files already extracted stay on
		// disk.
		try (ZipFile zipFile = new ZipFile(zipFilePath)) {
			Enumeration entries = zipFile.entries();
			ZipEntry zipEntry = null;
			// 先创建目录...
			createDirectory(outputDirectory, "");
			while (entries.hasMoreElements()) {
				zipEntry = (ZipEntry) entries.nextElement();
				System.out.println("unziping " + zipEntry.getName());
				// 跳过会解压到输出目录之外的条目
				if (!isInsideDirectory(outputDirectory, zipEntry.getName())) {
					// Entries whose resolved path leaves outputDirectory are skipped without
					// error, and the extraction still returns true.
					continue;
				}
				// 目录..
				if (zipEntry.isDirectory()) {
					String name = zipEntry.getName();
					// The trailing "/" of a directory entry is removed, so "docs/img/" becomes
					// "docs/img". mkdir creates only the last level, and its result is ignored.
					name = name.substring(0, name.length() - 1);
					File f = new File(outputDirectory + File.separator + name);
					f.mkdir();
					continue;
				}
				String fileName = zipEntry.getName();
				// For "docs/img/a.png", createDirectory(outputDirectory, "docs/img") creates docs
				// and then docs/img under the output directory, so a file's parents exist even
				// without directory entries.
				if (fileName.indexOf("/") != -1) {
					createDirectory(outputDirectory, fileName.substring(0, fileName.lastIndexOf("/")));
				}
				File f = new File(outputDirectory + File.separator + zipEntry.getName());
				// createNewFile returns false for an existing file. The FileOutputStream below
				// then truncates that file, so a later entry overwrites an earlier one with the
				// same path.
				f.createNewFile();
				try (InputStream in = zipFile.getInputStream(zipEntry);
						FileOutputStream out = new FileOutputStream(f)) {
					byte[] buffer = new byte[1024];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				}
			}
			System.out.println("done!");
			return true;
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * 判断压缩条目解压后是否仍位于目标目录之内
	 */
	private static boolean isInsideDirectory(String directory, String entryName) throws IOException {
		// Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling
		// such as "/srv/out2" from matching the base "/srv/out/". For example, the entry "../x"
		// resolves to "/srv/x" and is rejected.
		String base = new File(directory).getCanonicalPath() + File.separator;
		return new File(directory, entryName).getCanonicalPath().startsWith(base);
	}

	/**
	 * 新建文件夹
	 * @param directory 父目录
	 * @param subDirectory 子目录名称,如果此目录存在且没有子目录可以直接为空就行，如果存在子目录用/分隔，如：test/aa/bb
	 */
	public static void createDirectory(String directory, String subDirectory) {
		// Given "", it creates only the directory itself, one level, if it is missing. Otherwise
		// it walks the "/"-separated segments, creating each under the growing path.
		File directoryFile = new File(directory);
		try {
			if (subDirectory == "" && !directoryFile.exists()) {
				directoryFile.mkdir();
			} else if (subDirectory != "") {
				String[] subDirs = subDirectory.split("/");
				// For "test/aa/bb", this creates directory/test, then directory/test/aa, then
				// directory/test/aa/bb. The results of mkdir are ignored.
				for (int i = 0; i < subDirs.length; i++) {
					File subFile = new File(directory + File.separator + subDirs[i]);
					if (!subFile.exists()) {
						subFile.mkdir();
					}
					directory += File.separator + subDirs[i];
				}
			}
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
	}
	
}
