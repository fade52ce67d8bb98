/*
 * Exercises the FileUtil helpers in one temporary folder, each step building on files the earlier
 * ones left: text read and write, copies with and without overwriting, folder copy and delete,
 * stream copy, zip extraction, line edits after a flag line, manifest version rewriting and
 * image-name checks.
 */
package com.veldanex.server.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class FileUtilTest {

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	/** J4: read, write, copy (file, folder, help file), delete, unzip, line edits and image names. */
	@Test
	public void readsWritesCopiesDeletesAndUnzips() throws Exception {
		File dir = Files.createTempDirectory("files").toFile();
		String notes = new File(dir, "src/notes.txt").getPath();
		FileUtil.createDirectory(dir.getPath(), "src/sub");
		// a text longer than one 1024-byte chunk, with characters across the chunk's end
		String longText = new String(new char[400]).replace('\0', '会');
		// 400 characters of 3 UTF-8 bytes each make 1200 bytes; the 342nd character occupies bytes
		// 1023 to 1025 counting from zero, so the 1024-byte boundary falls inside it.
		FileUtil.writeFile(notes, longText);
		assertEquals(longText, FileUtil.readFile(notes));
		FileUtil.writeFile(notes, "会员卡\nline 2");
		assertEquals("会员卡\nline 2", FileUtil.readFile(notes));
		assertNull(FileUtil.readFile(new File(dir, "none.txt").getPath()));
		FileUtil.writeFile(new File(dir, "src/sub/a.bin").getPath(), "x");
		new File(dir, "src/empty.txt").createNewFile();
		assertArrayEquals("x".getBytes(), FileUtil.readImage(new File(dir, "src/sub/a.bin").getPath()));

		// copy: an existing target is kept unless covered
		String copy = new File(dir, "out/deep/notes.txt").getPath();
		// The first copy creates the missing out/deep folders; the second, without the overwrite
		// flag, returns false because the target exists.
		assertTrue(FileUtil.copyFile(notes, copy));
		assertFalse(FileUtil.copyFile(notes, copy));
		FileUtil.writeFile(notes, "new");
		assertTrue(FileUtil.copyFile(notes, copy, true));
		assertEquals("new", FileUtil.readFile(copy));
		// A missing source fails even when overwriting is allowed.
		assertFalse(FileUtil.copyFile(new File(dir, "none.txt").getPath(), copy, true));

		// a folder with its sub-folders; a failed copy is told
		assertTrue(FileUtil.copyDirectory(new File(dir, "src").getPath(), new File(dir, "copy").getPath()));
		assertEquals("new", FileUtil.readFile(new File(dir, "copy/notes.txt").getPath()));
		assertEquals("x", FileUtil.readFile(new File(dir, "copy/sub/a.bin").getPath()));
		FileUtil.writeFile(new File(dir, "copy/notes.txt").getPath(), "kept");
		// With overwriting off, an existing file in the target makes the folder copy report false,
		// and that file keeps its text.
		assertFalse(FileUtil.copyDirectory(new File(dir, "src").getPath(), new File(dir, "copy").getPath(), false));
		assertEquals("kept", FileUtil.readFile(new File(dir, "copy/notes.txt").getPath()));
		assertTrue(FileUtil.deleteDir(new File(dir, "copy")));
		assertFalse(new File(dir, "copy").exists());

		// help files of any length
		byte[] help = new byte[114 + 1024];
		Arrays.fill(help, (byte) 'h');
		String helpCopy = new File(dir, "help/doc/a.html").getPath();
		assertTrue(FileUtil.copyFile4HelpFile(new BufferedInputStream(new ByteArrayInputStream(help)), helpCopy));
		assertEquals(help.length, new File(helpCopy).length());

		// unzip: folders and files, nothing outside the target
		File zip = new File(dir, "db.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// A folder entry, a file whose parent must be made, a nested path whose folders have no
		// entries of their own, and a path that climbs out of the target.
		for (String entry : new String[] { "cftdb/", "cftdb/cftdb.script", "cftdb/a/b/c.txt", "../evil.txt" }) {
			out.putNextEntry(new ZipEntry(entry));
			if (!entry.endsWith("/")) {
				out.write(entry.getBytes("UTF-8"));
			}
		}
		out.close();
		assertTrue(FileUtil.unZipFile(new File(dir, "unzip").getPath(), zip.getPath()));
		assertEquals("cftdb/cftdb.script", read(new File(dir, "unzip/cftdb/cftdb.script")));
		assertEquals("cftdb/a/b/c.txt", read(new File(dir, "unzip/cftdb/a/b/c.txt")));
		assertFalse(new File(dir, "evil.txt").exists());
		// Linux lists each open descriptor of the process under /proc/self/fd; none may resolve to
		// the zip, so unZipFile must have closed it.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertFalse("the zip file stays open", zip.getCanonicalPath().equals(fd.getCanonicalPath()));
		}
		// A text file that is no zip makes the unzip report false.
		assertFalse(FileUtil.unZipFile(new File(dir, "unzip").getPath(), notes));

		// line edits after a flag line, manifest versions
		String script = new File(dir, "run.manifest").getPath();
		FileUtil.writeFile(script, "a\n#flag\nold 1\nold 2\n#version1300432601000\n");
		// Everything after the flag line, including the version line, is replaced by the given
		// lines.
		FileUtil.addLineListAfterFlag(script, "#flag", Arrays.asList("b", "c"));
		assertEquals("a\n#flag\nb\nc", FileUtil.readFile(script));
		FileUtil.deleteContentAfterFlag(script, "#flag");
		assertEquals("a\n#flag", FileUtil.readFile(script));
		FileUtil.writeFile(script, "x\n#version1300432601000\n");
		FileUtil.updateAllManifestFilesVersion(dir);
		String version = FileUtil.readFile(script);
		assertTrue(version, version.startsWith("x\n#version") && !version.contains("1300432601000"));

		for (String image : new String[] { "a.jpg", "b.gif", "c.bmp", "d.png", "e.tiff" }) {
			assertTrue(image, FileUtil.checkImage(image));
		}
		// The check is case-sensitive and needs the dot: an upper-case extension and a bare
		// extension are refused.
		for (String other : new String[] { "a.PNG", "a.txt", "png" }) {
			assertFalse(other, FileUtil.checkImage(other));
		}
	}
}
