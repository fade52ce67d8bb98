package com.veldanex.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class CSVExportUtilTest {

	/** J3: header and rows, comma-joined and CRLF-ended, in GBK; a missing folder is made, one level of it. */
	@Test
	public void exportsHeaderAndRowsInGbk() throws Exception {
		File dir = Files.createTempDirectory("csv").toFile();
		File csv = new File(dir, "export/cards.csv");
		CSVExportUtil.export(new String[] { "卡号", "姓名", "余额" },
				Arrays.asList(new String[] { "9666600001", "张三", "100.00" }, new String[] { "9666600002", "Li Si", "0" }),
				csv.getPath());
		assertEquals("卡号,姓名,余额\r\n9666600001,张三,100.00\r\n9666600002,Li Si,0\r\n",
				new String(Files.readAllBytes(csv.toPath()), "GBK"));

		try {
			CSVExportUtil.export(new String[] { "a" }, Arrays.<String[]>asList(), new File(dir, "x/y/z.csv").getPath());
			fail("two missing folders");
		} catch (Exception e) {
			// the export reports it
		}
	}
}
