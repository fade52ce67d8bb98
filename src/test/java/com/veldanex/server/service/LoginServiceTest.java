package com.veldanex.server.service;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.veldanex.server.TestPlatform;
import com.veldanex.server.po.News;
import com.veldanex.server.websocket.OnlineStandIns;
import com.veldanex.standin.MarketplaceServer;

/**
 * Runs in a JVM of its own (see the pom): login connects once per process, and this test is that
 * first login.
 */
public class LoginServiceTest {

	/**
	 * G1, G6: login posts the login info and pulls the news; an item is stored once per platform
	 * id (one stored before keeps its title) and the list comes newest first.
	 */
	@Test
	public void loginPostsLoginInfoAndStoresNewNews() throws Exception {
		NewsService news = TestPlatform.seededServices().getNewsService();
		News stored = new News();
		stored.setNewsId("N-1");
		stored.setTitle("店庆");
		stored.setCreateTime(new Date(0));
		news.save(stored);
		MarketplaceServer marketplace = OnlineStandIns.marketplace();
		marketplace.command("news N-1|店庆改期");
		marketplace.command("news N-77|Spring menu is out");

		OnlineStandIns.connected();
		assertEquals("POST /vipo2o/login/clientLogin.rest LoginInfo signInfo=", marketplace.received.poll(5, TimeUnit.SECONDS));
		assertEquals("POST /vipo2o/info/syncNews.rest Request signInfo=", marketplace.received.poll(5, TimeUnit.SECONDS));
		assertEquals("店庆", news.findByO2ONewsId("N-1").getTitle());
		List<News> all = news.findAllNews();
		assertEquals(2, all.size());
		assertEquals("Spring menu is out", all.get(0).getTitle());
	}
}
