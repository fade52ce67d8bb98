/*
 * Feeds LicenseUtil licences that must all be refused and checks which refusal code each gets,
 * with licence files written to the install location and read back through getCftcardLicense. The
 * merchant id in the workbench preference store decides which identity a plug-in licence must
 * name.
 */
package com.veldanex.server.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.Test;

import com.o2o.messagevo.CftLicense;
import com.veldanex.server.TestPlatform;
import com.veldanex.server.util.SystemSerialNumber;

/** J1: only refusals; no licence written here passes the check. */
public class LicenseUtilTest {

	/**
	 * Sets the three private fields by reflection, so any combination, including an empty
	 * signature or a null plug-in map, can be built.
	 */
	private static CftLicense licence(String signInfo, String baseLicense, Map<String, String> plugins) throws Exception {
		CftLicense licence = new CftLicense();
		for (Object[] field : new Object[][] { { "signInfo", signInfo }, { "baseLicense", baseLicense },
				{ "pluginsLicense", plugins } }) {
			Field f = CftLicense.class.getDeclaredField((String) field[0]);
			f.setAccessible(true);
			f.set(licence, field[1]);
		}
		return licence;
	}

	private static void install(String text) throws Exception {
		FileUtil.writeFile(Platform.getInstallLocation().getURL().getPath() + File.separator + "license", text);
	}

	@Test
	public void refusesMalformedForeignExpiredAndBadlySignedLicences() throws Exception {
		IPreferenceStore store = TestPlatform.workbenchPreferences();
		// Reset first so the machine's hardware id, not a merchant id, is the identity licences
		// are checked against.
		store.setToDefault("o2oMerchantId");
		String machine = new SystemSerialNumber().getHardId();
		assertFalse(machine.isEmpty());
		assertEquals(machine, LicenseUtil.getSystemUniqueNum());
		Calendar twoYearsAgo = Calendar.getInstance();
		twoYearsAgo.add(Calendar.YEAR, -2);
		long then = twoYearsAgo.getTimeInMillis();
		long now = System.currentTimeMillis();

		// malformed: not a licence at all, a base licence of the wrong shape
		install("this is no licence");
		assertNull(LicenseUtil.getCftcardLicense());
		assertNull(LicenseUtil.getLicenseItemByPluginId("cftcard.dining"));
		assertEquals("", LicenseUtil.getPluginEndDateByPluginId("cftcard.dining"));
		// A base licence whose text does not have the shape buildLicense produces fails with the
		// general code.
		assertEquals(LicenseUtil.VALIDATE_FAIL_OTHER, LicenseUtil.validateBaseLicense(licence("", "a#b", null)));

		// another machine; an expired one for this machine, read back from the licence file
		assertEquals(LicenseUtil.VALIDATE_FAIL_UNIQUENUM,
				LicenseUtil.validateBaseLicense(licence("", LicenseUtil.buildLicense("other-machine", "" + now, 12, 5), null)));
		Map<String, String> plugins = new HashMap<String, String>();
		plugins.put("cftcard.dining", LicenseUtil.buildLicense(machine, "" + then, 6, 3));
		// Both base and plug-in licences start two years back, with 12 and 6 months to run, so
		// both have expired.
		install(LicenseUtil.object2StringBase64(licence("", LicenseUtil.buildLicense(machine, "" + then, 12, 5), plugins)));
		CftLicense read = LicenseUtil.getCftcardLicense();
		assertEquals(LicenseUtil.VALIDATE_FAIL_OUTDATE, LicenseUtil.validateBaseLicense(read));
		assertEquals(LicenseUtil.VALIDATE_FAIL_OUTDATE, LicenseUtil.validatePluginLicense((String) read.getPluginsLicense().get("cftcard.dining")));
		assertEquals("3", LicenseUtil.getPluginConcurrencyNumByPluginId("cftcard.dining"));
		// Six months after the start gives the end date, formatted yyyy-MM-dd by %tF; 6 is the
		// months argument of buildLicense and 3, read back above, the concurrency.
		twoYearsAgo.add(Calendar.MONTH, 6);
		assertEquals(String.format("%tF", twoYearsAgo), LicenseUtil.getPluginEndDateByPluginId("cftcard.dining"));

		// the machine is the merchant once registered
		store.setValue("o2oMerchantId", "M1001");
		// Once a merchant id is set, a licence naming the machine no longer matches, while one
		// naming M1001 gets past that check and fails only on its date.
		assertEquals(LicenseUtil.VALIDATE_FAIL_UNIQUENUM, LicenseUtil.validatePluginLicense(LicenseUtil.buildLicense(machine, "" + now, 12, 5)));
		assertEquals(LicenseUtil.VALIDATE_FAIL_OUTDATE, LicenseUtil.validatePluginLicense(LicenseUtil.buildLicense("M1001", "" + then, 12, 5)));
		store.setToDefault("o2oMerchantId");

		// a signature that is not the maker's is refused before anything else
		assertEquals(LicenseUtil.VALIDATE_FAIL_SIGNER,
				LicenseUtil.validateBaseLicense(licence("00ff", LicenseUtil.buildLicense("other-machine", "" + then, 12, 5), null)));
	}
}
