package com.veldanex.server.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;

import org.junit.Test;

import com.veldanex.server.TestPlatform;
import com.veldanex.server.util.DBType;
import com.veldanex.server.util.DBUtil;

public class ServiceFactoryTest {

	/** A3: every getter hands out its service, on the HSQLDB database under the install location. */
	@Test
	public void gettersHandOutTheirServicesOnTheInstalledDatabase() throws Exception {
		TestPlatform.startPlugin();
		ServiceFactory factory = ServiceFactory.getInstance();
		int services = 0;
		for (Method getter : ServiceFactory.class.getDeclaredMethods()) {
			if (getter.getName().startsWith("get") && getter.getParameterTypes().length == 0
					&& getter.getReturnType().getPackage() == ServiceFactory.class.getPackage()
					&& getter.getReturnType() != ServiceFactory.class) {
				Object service = getter.invoke(factory);
				assertTrue(getter.getName(), getter.getReturnType().isInstance(service));
				services++;
			}
		}
		assertEquals(68, services);

		assertEquals(DBType.HSQLDB, DBUtil.getDBType());
		String installSeq = factory.getSysParamService().getInstallSeq();
		assertEquals(installSeq, factory.getSysParamService().getInstallSeq());
		// the base class's own query runs outside a transaction too
		assertEquals(1, factory.getDiscountRuleService().findResult(new StringBuffer("from SysParam where value = ?"),
				Collections.singletonList(installSeq)).size());
		// the pool holds the database under the install location open
		assertTrue(new File(TestPlatform.installArea(), "cftdb/cftdb.lck").exists());
	}
}
