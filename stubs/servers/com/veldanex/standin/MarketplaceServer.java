/*
 * Stand-in for the marketplace and O2O REST servers of the program's maker, which cannot be had
 * here (MARKETPLACE_HOST and VIPO2O_HOST point at it). Written from what cftcard.server's RESTClient
 * sends and expects; built with the tests, not part of the plug-in. Requests and replies are the
 * JAXB entities of communication.entity as XML; the server answers from what its operator gives it,
 * one command a line on standard input (or through command()):
 *   notice <title>|<content>|<url>   a notice for the next poll of .../info/INFO.rest
 *   news <id>|<title>                 a news item for .../info/syncNews.rest
 * Paths (under any prefix, e.g. /marketplace/ or /vipo2o/):
 *   GET  info/INFO.rest?installSeq=   the oldest notice not yet fetched (INFO, code 00); 404 when none is left
 *   POST info/syncNews.rest           a Request; NewsRsp with every news item given so far
 *   POST login/clientLogin.rest       a LoginInfo; Response 00
 * Anything else: 404; a body that is not the expected entity: 400. It checks no signature (it has no
 * keys); what the client sent, its signInfo included, goes to the operator.
 * Start: java -cp <classes> com.veldanex.standin.MarketplaceServer [port]   (port 8089 by default)
 */
package com.veldanex.standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.veldanex.server.communication.RetCode;
import com.veldanex.server.communication.entity.INFO;
import com.veldanex.server.communication.entity.LoginInfo;
import com.veldanex.server.communication.entity.NewsRsp;
import com.veldanex.server.communication.entity.NewsVO;
import com.veldanex.server.communication.entity.Request;
import com.veldanex.server.communication.entity.Response;

public class MarketplaceServer implements HttpHandler {

	/** What the clients asked, one line a request ("GET <uri>", "POST <uri> <entity> signInfo=<signInfo>"). */
	public final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

	private final Queue<INFO> notices = new ConcurrentLinkedQueue<INFO>();

	private final List<NewsVO> news = new CopyOnWriteArrayList<NewsVO>();

	private final HttpServer http;

	public MarketplaceServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/", this);
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		boolean post = "POST".equals(exchange.getRequestMethod());
		String request = exchange.getRequestMethod() + " " + exchange.getRequestURI();
		try {
			Response reply;
			if (!post && path.endsWith("/info/INFO.rest")) {
				reply = notices.poll();
				received.add(request);
			} else if (post && path.endsWith("/info/syncNews.rest")) {
				request += read(exchange, Request.class);
				received.add(request);
				reply = new NewsRsp();
				((NewsRsp) reply).getNewsList().addAll(news);
			} else if (post && path.endsWith("/login/clientLogin.rest")) {
				request += read(exchange, LoginInfo.class);
				received.add(request);
				reply = new Response();
			} else {
				reply = null;
			}
			log(request + (reply == null ? ": 404" : ": " + reply.getClass().getSimpleName()));
			if (reply == null) {
				answer(exchange, 404, new byte[0]);
				return;
			}
			reply.setRetCode(RetCode.SUCCESS.getCode());
			reply.setRetDesc(RetCode.SUCCESS.getDesc());
			reply.setRetTime(new Date());
			ByteArrayOutputStream xml = new ByteArrayOutputStream();
			JAXBContext.newInstance(reply.getClass()).createMarshaller().marshal(reply, xml);
			answer(exchange, 200, xml.toByteArray());
		} catch (JAXBException e) {
			log(request + ": 400, " + e);
			answer(exchange, 400, new byte[0]);
		}
	}

	private String read(HttpExchange exchange, Class<? extends Request> type) throws JAXBException {
		Request request = JAXBContext.newInstance(type).createUnmarshaller()
				.unmarshal(new StreamSource(exchange.getRequestBody()), type).getValue();
		return " " + type.getSimpleName() + " signInfo=" + request.getSignInfo();
	}

	private void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Carries out one operator command (see the top of this file). */
	public void command(String line) {
		String[] words = line.trim().split(" ", 2);
		String[] parts = ((words.length > 1 ? words[1] : "") + "||").split("\\|", -1);
		if ("notice".equals(words[0])) {
			INFO info = new INFO();
			info.setTitle(parts[0]);
			info.setContent(parts[1]);
			info.setUrl(parts[2]);
			notices.add(info);
		} else if ("news".equals(words[0])) {
			NewsVO item = new NewsVO();
			item.setNewsId(parts[0]);
			item.setTitle(parts[1]);
			item.setCreateTime(new Date());
			news.add(item);
		} else if (words[0].length() > 0) {
			log("commands: notice <title>|<content>|<url>, news <id>|<title>");
		}
	}

	private static void log(String text) {
		System.out.println("[marketplace] " + text);
	}

	public static void main(String[] args) throws Exception {
		MarketplaceServer server = new MarketplaceServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		server.start();
		log("listening on http://localhost:" + server.http.getAddress().getPort() + "/");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.command(line);
		}
	}
}
