/*
 * Tests DealPicUtil.createSquareImg on JPG files that are made on the fly in a temporary
 * directory, then checks getPicName once. A picture with a side above the size is scaled into a
 * square with white margins. A smaller picture is copied byte for byte. An output path that cannot
 * be written, or a PNG input, must end in an exception.
 */
package com.veldanex.server.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

public class DealPicUtilTest {

	/**
	 * Writes an all-black picture, because a new TYPE_INT_RGB image starts zero-filled; the black
	 * is what the pixel checks below tell apart from the white margin.
	 */
	private static File jpg(File dir, String name, int width, int height) throws Exception {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		File file = new File(dir, name);
		ImageIO.write(img, "jpg", file);
		return file;
	}

	/** A wide picture is scaled into a white square; small pictures are taken as they are; only JPG files. */
	@Test
	public void squaresOnlyLargeJpgPictures() throws Exception {
		File dir = Files.createTempDirectory("pics").toFile();
		// The upper-case extension shows that ".JPG" is accepted too.
		File wide = jpg(dir, "wide.JPG", 800, 400);
		File square = new File(dir, "square.jpg");
		DealPicUtil.createSquareImg(wide.getPath(), square.getPath(), 400);
		BufferedImage out = ImageIO.read(square);
		assertEquals(400, out.getWidth());
		assertEquals(400, out.getHeight());
		// JPG compression shifts low bits, so OR-ing 0x0f0f0f ignores the low nibble of each
		// channel; row 20 must be near white, meaning margin.
		assertEquals(Color.WHITE.getRGB(), out.getRGB(200, 20) | 0x0f0f0f);
		// Masking with 0xf0f0f0 keeps only the high nibbles; zero means the centre pixel is near
		// black, meaning it comes from the scaled picture.
		assertEquals(0, out.getRGB(200, 200) & 0xf0f0f0);

		// At 300 by 400, neither side exceeds 400, so no scaling is expected, and the ".jpeg"
		// extension also counts as JPG.
		File small = jpg(dir, "small.jpeg", 300, 400);
		File copied = new File(dir, "small-square.jpg");
		DealPicUtil.createSquareImg(small.getPath(), copied.getPath(), 400);
		assertArrayEquals(Files.readAllBytes(small.toPath()), Files.readAllBytes(copied.toPath()));
		try {
			// The subdirectory "none" was never created, so writing the square fails.
			DealPicUtil.createSquareImg(wide.getPath(), new File(dir, "none/square.jpg").getPath(), 400);
			fail("the square could not be written");
		} catch (Exception expected) {
		}

		File png = new File(dir, "pic.png");
		ImageIO.write(new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB), "png", png);
		try {
			DealPicUtil.createSquareImg(png.getPath(), square.getPath(), 400);
			fail("a PNG file is no JPG");
		} catch (Exception expected) {
		}
		// Example: "a_170_x.jpg" with 400 keeps the text before the first underscore and gives
		// "a_400.jpg".
		assertEquals("a_400.jpg", DealPicUtil.getPicName("a_170_x.jpg", 400));
	}
}
