/*
 * Checks how the plug-in start lays out the database in the install area: extraction when the
 * script is absent, keeping an existing script on a later start, and extraction again when forced.
 */
package com.veldanex.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;

public class ActivatorTest {

	/** A1: the start extracts db.zip, a later start keeps the database, an update extracts again. */
	@Test
	public void startExtractsTheDatabaseAndKeepsAnExistingOne() throws Exception {
		File script = new File(TestPlatform.installArea(), "cftdb/cftdb.script");
		Files.deleteIfExists(script.toPath());

		TestPlatform.startPlugin();
		assertTrue(script.exists());
		assertTrue(new File(script.getParentFile(), "cftdb.properties").exists());
		String extracted = new String(Files.readAllBytes(script.toPath()), "UTF-8");
		assertTrue(extracted.contains("CREATE SCHEMA PUBLIC"));

		// The appended marker tells a kept script from a re-extracted one; the forced unzip must
		// drop it and restore the exact first contents.
		Files.write(script.toPath(), "/* kept */".getBytes("UTF-8"), StandardOpenOption.APPEND);
		TestPlatform.startPlugin();
		assertFalse(Activator.unzipDBFiles(false));
		assertTrue(new String(Files.readAllBytes(script.toPath()), "UTF-8").endsWith("/* kept */"));

		assertTrue(Activator.unzipDBFiles(true));
		assertEquals(extracted, new String(Files.readAllBytes(script.toPath()), "UTF-8"));
	}
}
