/*
 * Checks how CftBundleUtil picks the edition and plug-in flags from the bundles installed in a
 * live OSGi framework, and how CommonCheck reads merchant preferences. install builds a small jar
 * in memory, optionally adds a plugin.properties to it, then installs and starts it. Each case
 * installs a prototype with a given MarketUrl plus an optional feature plug-in, checks the
 * results, and uninstalls both so the next case sees only its own bundles.
 */
package com.veldanex.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import org.eclipse.jface.preference.IPreferenceStore;
import org.junit.Test;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import com.veldanex.server.TestPlatform;

public class CftBundleUtilTest {

	/** A plug-in of the program: only a name and, for the prototype, its plugin.properties. */
	private static Bundle install(BundleContext context, String name, String properties) throws Exception {
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
		manifest.getMainAttributes().putValue("Bundle-ManifestVersion", "2");
		manifest.getMainAttributes().putValue("Bundle-SymbolicName", name);
		// Bundle-Localization "plugin" points the framework at plugin.properties for localized
		// headers such as MarketUrl.
		manifest.getMainAttributes().putValue("Bundle-Localization", "plugin");
		ByteArrayOutputStream jar = new ByteArrayOutputStream();
		JarOutputStream out = new JarOutputStream(jar, manifest);
		if (properties != null) {
			out.putNextEntry(new ZipEntry("plugin.properties"));
			// Properties files are read as ISO-8859-1, so the bytes are written in that encoding.
			out.write(properties.getBytes("ISO-8859-1"));
		}
		out.close();
		// installBundle returns the existing bundle when a location repeats, so nanoTime keeps
		// each install's location distinct.
		Bundle bundle = context.installBundle(name + System.nanoTime(), new ByteArrayInputStream(jar.toByteArray()));
		bundle.start();
		return bundle;
	}

	/** J2: the edition follows the prototype's MarketUrl, the plug-ins their presence; a registered merchant passes the gate. */
	@Test
	public void editionPluginsAndRegisteredMerchant() throws Exception {
		// Nothing is installed yet, so neither feature plug-in is reported.
		BundleContext context = TestPlatform.start();
		assertFalse(CftBundleUtil.haveDiningPlugin());
		assertFalse(CftBundleUtil.haveStaffPlugin());

		// Port 2345 selects the dining edition; port 3456 below selects booking.
		Bundle prototype = install(context, "cftcard.prototype", "MarketUrl=http://localhost:2345/\n");
		Bundle dining = install(context, "cftcard.dining", null);
		assertEquals(CftConstants.VERSION_DINING, CftBundleUtil.getCftVersion());
		assertTrue(CftBundleUtil.haveDiningPlugin());
		assertFalse(CftBundleUtil.haveStaffPlugin());
		prototype.uninstall();
		dining.uninstall();

		prototype = install(context, "cftcard.prototype", "MarketUrl=http://localhost:3456/\n");
		Bundle staff = install(context, "cftcard.staff", null);
		assertEquals(CftConstants.VERSION_BOOKING, CftBundleUtil.getCftVersion());
		assertTrue(CftBundleUtil.haveStaffPlugin());
		assertFalse(CftBundleUtil.haveDiningPlugin());
		prototype.uninstall();
		staff.uninstall();

		// any other market is the default edition
		prototype = install(context, "cftcard.prototype", "MarketUrl=http://localhost:8080/market/\n");
		assertEquals(CftConstants.VERSION_SININGSHOP, CftBundleUtil.getCftVersion());
		prototype.uninstall();

		IPreferenceStore store = TestPlatform.workbenchPreferences();
		store.setValue("o2oMerchantId", "M1001");
		store.setValue("o2oAuthCode", "A7");
		assertTrue(CommonCheck.merchantRegistered());
		// Resetting both keys to their defaults keeps these merchant values out of later tests.
		store.setToDefault("o2oMerchantId");
		store.setToDefault("o2oAuthCode");
	}
}
