package com.veldanex.server;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.swt.widgets.Display;
import org.eclipse.core.runtime.preferences.ConfigurationScope;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import com.veldanex.server.common.PageObject;
import com.veldanex.server.service.CftBaseService;
import com.veldanex.server.service.ServiceFactory;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.connect.FrameworkUtilHelper;

/**
 * Starts the OSGi framework and the Eclipse runtime once per test JVM on a temporary install
 * area, so that Platform answers as in the product, and installs this plug-in from its build
 * output, as the workbench would.
 */
public final class TestPlatform {

	private static BundleContext systemContext;

	private static Bundle plugin;

	private TestPlatform() {
	}

	public static synchronized BundleContext start() throws Exception {
		if (systemContext == null) {
			File area = Files.createTempDirectory("cftcard-install").toFile();
			Map<String, String> props = new HashMap<String, String>();
			props.put("osgi.install.area", area.toURI().toString());
			props.put("osgi.configuration.area", new File(area, "configuration").toURI().toString());
			EclipseStarter.setInitialProperties(props);
			systemContext = EclipseStarter.startup(new String[0], null);
			// FileLocator.toFileURL asks the runtime's bundle context for the framework's URL converters
			Field context = org.eclipse.core.internal.runtime.Activator.class.getDeclaredField("bundleContext");
			context.setAccessible(true);
			context.set(null, systemContext);
			InternalPlatform.getDefault().start(systemContext);
			// as in the product, the display belongs to the thread that runs the tests (the UI thread)
			Display.getDefault();
			// the runtime's activator (resource bundles of plug-ins); RuntimeClasses places it
			new org.eclipse.core.internal.runtime.Activator().start(systemContext);
		}
		return systemContext;
	}

	/**
	 * Tells FrameworkUtil (through META-INF/services) that the runtime's classes, which come from
	 * the class path here, belong to the framework, so that their service look-ups work.
	 */
	public static class RuntimeClasses implements FrameworkUtilHelper {
		public Optional<Bundle> getBundle(Class<?> type) {
			boolean runtime = type.getProtectionDomain().getCodeSource().getLocation().equals(
					org.eclipse.core.internal.runtime.Activator.class.getProtectionDomain().getCodeSource().getLocation());
			return runtime && systemContext != null ? Optional.of(systemContext.getBundle()) : Optional.<Bundle>empty();
		}
	}

	/** The install area, as Activator.getLocalPath gives it (relative to the working directory /). */
	public static File installArea() throws Exception {
		start();
		return new File("/" + Activator.getLocalPath());
	}

	/**
	 * The services as the screens get them, on a database that DataCleaner emptied and
	 * DataCreator.fillData seeded afresh. Starts the plug-in first if no test did.
	 */
	public static ServiceFactory seededServices() throws Exception {
		if (Activator.getDefault() == null) {
			startPlugin();
		}
		ServiceFactory factory = ServiceFactory.getInstance();
		factory.getDataCleaner().cleanData();
		factory.getDataCreator().fillData();
		return factory;
	}

	/** Starts the plug-in's Activator with the context of the installed plug-in bundle. */
	public static Activator startPlugin() throws Exception {
		start();
		if (plugin == null) {
			File classes = new File(Activator.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			plugin = systemContext.installBundle("reference:" + classes.toURI());
		}
		BundleContext context = (BundleContext) Proxy.newProxyInstance(TestPlatform.class.getClassLoader(),
				new Class<?>[] { BundleContext.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("getBundle") && (args == null || args.length == 0)) {
							return plugin;
						}
						return method.invoke(systemContext, args);
					}
				});
		Activator activator = new Activator();
		activator.start(context);
		return activator;
	}

	/**
	 * The workbench preference store, WorkbenchPlugin.getDefault().getPreferenceStore(), as the
	 * code reads it. No workbench bundle runs here: a WorkbenchPlugin object stands in for it,
	 * with the workbench jar installed as its bundle (for its log) and a store on the
	 * configuration scope (the instance scope needs the runtime bundle started).
	 */
	public static synchronized IPreferenceStore workbenchPreferences() throws Exception {
		start();
		if (WorkbenchPlugin.getDefault() == null) {
			new org.eclipse.core.internal.preferences.Activator().start(systemContext);
			WorkbenchPlugin workbench = new WorkbenchPlugin();
			Field bundle = Plugin.class.getDeclaredField("bundle");
			bundle.setAccessible(true);
			bundle.set(workbench, systemContext.installBundle(
					WorkbenchPlugin.class.getProtectionDomain().getCodeSource().getLocation().toString()));
			Field store = AbstractUIPlugin.class.getDeclaredField("preferenceStore");
			store.setAccessible(true);
			store.set(workbench, new ScopedPreferenceStore(ConfigurationScope.INSTANCE, "org.eclipse.ui.workbench"));
		}
		return WorkbenchPlugin.getDefault().getPreferenceStore();
	}

	/** A screen's query map from key, value pairs. */
	public static Map<String, String> map(String... keyValues) {
		Map<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			m.put(keyValues[i], keyValues[i + 1]);
		}
		return m;
	}

	/** The first page of a service's list for a query, as the list view asks for it; its rows and total agree. */
	public static PageObject page(CftBaseService service, Object query) {
		PageObject po = new PageObject();
		service.findPagerResult(po, query);
		org.junit.Assert.assertEquals(po.getResult().size(), po.getTotalSize().intValue());
		return po;
	}
}
