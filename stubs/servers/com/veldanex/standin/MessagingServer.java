/*
 * Stand-in for the messaging server of the program's maker, which cannot be had here. Written from
 * what cftcard.server's DefaultWebSocketClient sends and expects; built with the tests, not part of
 * the plug-in. A message is text: 2 characters data source, 1 character data mode, 5 characters
 * type code, then the body. The server accepts clients at ws://localhost:<port>/?mid=<merchant id>,
 * answers the heartbeat (type code 00000), hands every other message a client sends to its operator
 * and passes it on to the other clients of the same merchant id, and sends to every client what its
 * operator gives it, one command a line on standard input (or through command()):
 *   notice <title>|<content>|<url>   a notice: type code 01001, body the JSON of an INFO
 *   order <OrderVO as JSON>           an online order: type code 00001
 *   send <type code> <body>           any other message
 *   logout                            closes every client without a status code (the client sees 1005)
 *   drop                              closes every client as a server that goes down does (1001)
 * Start: java -cp <classes> com.veldanex.standin.MessagingServer [port]   (port 8887 by default)
 */
package com.veldanex.standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

import net.sf.json.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import com.o2o.messagevo.INFO;
import com.o2o.messagevo.MessageConstants;
import com.o2o.messagevo.OrderVO;

public class MessagingServer extends WebSocketServer {

	/** Data source of what the server sends; the client does not read it. */
	public static final String SOURCE = "S1";

	/** What the clients sent (heartbeats left out), as the operator sees it. */
	public final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

	private final Map<WebSocket, String> merchants = new ConcurrentHashMap<WebSocket, String>();

	public MessagingServer(int port) {
		super(new InetSocketAddress("localhost", port));
	}

	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		String resource = handshake.getResourceDescriptor();
		int mid = resource.indexOf("mid=");
		merchants.put(conn, mid < 0 ? "" : resource.substring(mid + 4));
		log("connected: " + conn.getRemoteSocketAddress() + " merchant '" + merchants.get(conn) + "'");
	}

	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		merchants.remove(conn);
		log("closed: " + conn.getRemoteSocketAddress() + " code " + code);
	}

	public void onError(WebSocket conn, Exception ex) {
		log("error: " + ex);
	}

	public void onMessage(WebSocket conn, String text) {
		if (text.length() < 8) {
			log("dropped, no head: " + text);
		} else if ("00000".equals(text.substring(3, 8))) {
			conn.send(SOURCE + text.substring(2, 8));
		} else {
			log("received: " + text);
			received.add(text);
			String merchant = merchants.get(conn);
			for (Map.Entry<WebSocket, String> other : merchants.entrySet()) {
				if (other.getKey() != conn && other.getValue().equals(merchant) && other.getKey().isOpen()) {
					other.getKey().send(text);
				}
			}
		}
	}

	/** The merchant ids of the clients connected now. */
	public List<String> clients() {
		return new ArrayList<String>(merchants.values());
	}

	/** Carries out one operator command (see the top of this file). */
	public void command(String line) {
		String[] words = line.trim().split(" ", 2);
		String rest = words.length > 1 ? words[1] : "";
		if ("notice".equals(words[0])) {
			String[] parts = (rest + "||").split("\\|", -1);
			INFO info = new INFO();
			info.setTitle(parts[0]);
			info.setContent(parts[1]);
			info.setUrl(parts[2]);
			sendAll("01001", JSONObject.fromObject(info).toString());
		} else if ("order".equals(words[0])) {
			OrderVO order = (OrderVO) JSONObject.toBean(JSONObject.fromObject(rest), OrderVO.class);
			sendAll("00001", JSONObject.fromObject(order).toString());
		} else if ("send".equals(words[0]) && rest.length() >= 5) {
			sendAll(rest.substring(0, 5), rest.substring(5).trim());
		} else if ("logout".equals(words[0]) || "drop".equals(words[0])) {
			for (WebSocket conn : merchants.keySet()) {
				conn.close("logout".equals(words[0]) ? CloseFrame.NOCODE : CloseFrame.GOING_AWAY);
			}
		} else if (words[0].length() > 0) {
			log("commands: notice <title>|<content>|<url>, order <OrderVO as JSON>, send <type code> <body>, logout, drop");
		}
	}

	private void sendAll(String typeCode, String body) {
		String text = SOURCE + MessageConstants.DATA_MODE_JSON + typeCode + body;
		log("sending to " + merchants.size() + " client(s): " + text);
		for (WebSocket conn : merchants.keySet()) {
			if (conn.isOpen()) {
				conn.send(text);
			}
		}
	}

	private static void log(String text) {
		System.out.println("[messaging] " + text);
	}

	public static void main(String[] args) throws Exception {
		MessagingServer server = new MessagingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8887);
		server.start();
		log("listening on ws://localhost:" + server.getPort() + "/");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			server.command(line);
		}
	}
}
