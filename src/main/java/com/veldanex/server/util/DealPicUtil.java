/*
 * Produces square JPEG pictures: createSquareImg copies a JPG unchanged when it already fits
 * within the target size, and otherwise scales it by one factor and centres it on a white square.
 * getPicName builds the matching size-specific file name, and main resizes a folder's images in
 * place.
 */
package com.veldanex.server.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/***
 * 图片处理
 */
public class DealPicUtil {
	
	
	/**
	 * 生成给定大小的正方形JPG图片文件
	 * @param srcFile
	 * @param destFile
	 * @param size
	 * @throws Exception
	 */
	public static void createSquareImg(String srcFile, String destFile, int size) throws Exception {
		int[] imageSize = new int[2];
		File file = new File(srcFile);
		if (file.isFile() 
				&& (file.getName().toLowerCase().endsWith("jpg") || file.getName().toLowerCase().endsWith("jpeg"))) {
			BufferedImage bi = ImageIO.read(file);
			imageSize[0] = bi.getWidth();
			imageSize[1] = bi.getHeight();
			
			// At exactly the target size the file is copied when the destination differs; when
			// source and destination are the same path, execution goes on to rescale and rewrite
			// the file at factor 1.
			if (imageSize[0] == size && imageSize[1] == size && !srcFile.equals(destFile)) {
				copyAFile(srcFile, destFile);
				return;
			}
			// 宽高都比目标数字小，不变 (copied as it is when the destination is another path)
			if (imageSize[0] < size && imageSize[1] <= size 
					|| imageSize[0] <= size && imageSize[1] < size) {
				// Reached when one side is smaller and neither side exceeds size, e.g. 300x400 at
				// size 400; nothing is written when source and destination match.
				if (!srcFile.equals(destFile))
					copyAFile(srcFile, destFile);
				return;
			}

			// Uses the smaller of the two ratios so the longer side becomes size, e.g. 800x400 at
			// size 400 gives 0.5, which makes a 400x200 image.
			double sx = size * 1.0 / imageSize[0];
			double sy = size * 1.0 / imageSize[1];
			if (sx > sy)
				sx = sy;

			Image scaledImage = null;
			
			AffineTransformOp op = new AffineTransformOp(AffineTransform.getScaleInstance(sx, sx), null);
			scaledImage = op.filter(bi, null);
			BufferedImage squareImage = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = squareImage.createGraphics();
			g.setBackground(Color.WHITE);
			g.clearRect(0, 0, size, size);
			// Offsets centre the scaled image: for that 400x200 result, x is 0 and y is (400 -
			// 200) / 2 = 100, leaving white bands above and below.
			int x = Double.valueOf((size - sx * imageSize[0]) * 1.0 / 2).intValue();
			int y = Double.valueOf((size - sx * imageSize[1]) * 1.0 / 2).intValue();
			g.drawImage(scaledImage, x, y, null);
			g.dispose();
			try {
				FileOutputStream out = new FileOutputStream(destFile);
				try {
					ImageIO.write(squareImage, "JPEG", out);
				} finally {
					out.close();
				}
			} catch (Exception e) {
				throw e;
			}
		} else {
			throw new Exception(file + " 不是JPG照片文件!");
		}
	}
	
	/**
	 * Copies in 10 KB chunks until read returns -1, and closes whichever streams were opened in
	 * finally, even if opening the output fails.
	 */
	private static void  copyAFile(String from, String to) throws IOException {
        int  BUFF_SIZE = 10 * 1024;
        byte []buffer = new byte[BUFF_SIZE];
        InputStream in =  null;
        OutputStream out =  null;
        try {
            in =  new FileInputStream(from);
            out =  new FileOutputStream(to);
            
            while ( true) {
                synchronized (buffer) {
                    int amountRead =in.read(buffer);
                    if (amountRead ==  -1) {
                        break;
                    }
                    out.write(buffer,  0, amountRead);
                }
            }
        } 	finally {
            if (in !=  null) {
                in .close();
            }
            if (out !=  null) {
                out.close();
            }
        }
        
	}
	
	
	/**
	 * 将名称中"_170"及之后的部分替换为"_尺寸.jpg"
	 * @param oldName
	 * @param size
	 * @return
	 */
	public static String getPicName(String oldName, int size) {
		String picName = "";
		if (oldName != null && oldName.length() > 0) {
			if (oldName.indexOf("_170") > 0){
				// Cuts at the last "_170", e.g. "a_170.jpg" with 400 gives "a_400.jpg" and
				// "a_170_170.jpg" gives "a_170_400.jpg".
				picName = oldName.substring(0, oldName.lastIndexOf("_170"));
				picName += "_" + size + ".jpg";
				return picName;
			}
			return oldName;	
		}
		return picName;
	}
	
	
	public static void main(String[] args) {        
		try {
			File f = new File("D:\\tool\\eclipse-SDK-3.8-win32\\images\\commondity"); 
			for (File img : f.listFiles()) {
				// Skips any path containing "png"; a remaining non-JPG entry throws, which ends
				// the whole loop.
				if (img.getPath().indexOf("png") == -1) {
					System.out.println(img.getPath());
					createSquareImg(img.getPath(), img.getPath(), 400);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
