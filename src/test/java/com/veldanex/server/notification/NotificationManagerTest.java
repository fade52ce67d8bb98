package com.veldanex.server.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.veldanex.server.TestPlatform;
import com.veldanex.server.common.ServerResources;
import com.veldanex.server.communication.RESTClient;
import com.veldanex.server.communication.RetCode;
import com.veldanex.server.communication.entity.INFO;
import com.veldanex.server.communication.entity.LoginInfo;
import com.veldanex.server.communication.entity.Request;
import com.veldanex.server.communication.entity.Response;
import com.veldanex.server.service.ServiceFactory;
import com.veldanex.server.websocket.OnlineStandIns;
import com.veldanex.standin.MarketplaceServer;

public class NotificationManagerTest {

	private static LoginInfo login() {
		LoginInfo login = new LoginInfo("127.0.0.1", "2012seq", new Date());
		login.setDestHost(ServerResources.getO2OHost());
		login.setDestPath("login/clientLogin.rest");
		return login;
	}

	/**
	 * G3: a poll asks the marketplace for the notice of this installation and takes what it
	 * returns (the pop-up itself needs the workbench: see examples/workbench); RESTClient leaves
	 * request and reply alone with SIGNATURE=OFF and signs and verifies otherwise (no keys here: the
	 * reply fails verification, code 95); a failed call gives null.
	 */
	@Test
	public void pollsTheMarketplaceAndSignsAsSignatureSays() throws Exception {
		ServiceFactory factory = TestPlatform.seededServices();
		MarketplaceServer server = OnlineStandIns.marketplace();
		server.received.clear(); // what a login in this JVM posted
		String installSeq = factory.getSysParamService().getInstallSeq();

		server.command("notice 新品上架|本周八折|http://localhost/news/1");
		new NotificationManager().new NotifyTask().run();
		assertEquals("GET /marketplace/info/INFO.rest?installSeq=" + installSeq, server.received.poll(5, TimeUnit.SECONDS));
		Request poll = new Request();
		poll.setDestHost(ServerResources.getMPCHost());
		poll.setDestPath("info/INFO.rest");
		assertNull(RESTClient.get(INFO.class, poll)); // taken by the poll above: 404
		assertEquals("GET /marketplace/info/INFO.rest", server.received.poll(5, TimeUnit.SECONDS));

		Response reply = RESTClient.post(Response.class, login());
		assertEquals(RetCode.SUCCESS.getCode(), reply.getRetCode());
		assertEquals("POST /vipo2o/login/clientLogin.rest LoginInfo signInfo=", server.received.poll(5, TimeUnit.SECONDS));
		System.setProperty("SIGNATURE", "ON");
		try {
			reply = RESTClient.post(Response.class, login());
		} finally {
			System.clearProperty("SIGNATURE");
		}
		// no client key in this JRE: the signature comes out empty, so the request looks unsigned
		assertEquals("POST /vipo2o/login/clientLogin.rest LoginInfo signInfo=", server.received.poll(5, TimeUnit.SECONDS));
		assertEquals(RetCode.RES_VERIFY_SIGN_FAILURE.getCode(), reply.getRetCode());

		poll.setDestHost("http://localhost:1/marketplace/");
		assertNull(RESTClient.get(INFO.class, poll));
	}
}
