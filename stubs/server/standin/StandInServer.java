// Stand-in server (not the real servers, which can't be had here): plays the app/ad server, the price server
// (HTTP and the TCP push), the trade server (/trade/action.do) and the account-opening server (/api/*) on
// 127.0.0.1, with state kept in memory and seeded from stubs/server/data.json.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;

public class StandInServer {

	private static StandInServer instance;

	public final int port;
	public final Data data;
	public final Quotes quotes;
	public final TradeApi trade;
	public final AppApi app;
	private final HttpServer http;
	private final ServerSocket push;

	/** One server per JVM; sets the app's setting tradeapp.host to it. */
	public static synchronized StandInServer get() {
		if (instance == null) {
			instance = new StandInServer();
			System.setProperty("tradeapp.host", "127.0.0.1:" + instance.port);
		}
		return instance;
	}

	public static void main(String[] args) throws Exception {
		StandInServer s = get();
		System.out.println("stand-in server on 127.0.0.1:" + s.port + " (push " + (s.port + 1) + ")");
		Thread.currentThread().join();
	}

	private StandInServer() {
		data = Data.load();
		quotes = new Quotes(data);
		trade = new TradeApi(this);
		app = new AppApi(this);
		Random random = new Random();
		HttpServer h = null;
		ServerSocket p = null;
		int chosen = 0;
		// the app finds the push port as HTTP port + 1
		for (int tries = 0; h == null; tries++) {
			int candidate = 20000 + random.nextInt(40000);
			try {
				p = new ServerSocket(candidate + 1, 50, InetAddress.getLoopbackAddress());
				h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), candidate), 50);
				chosen = candidate;
			} catch (IOException e) {
				closeQuietly(p);
				p = null;
				if (tries > 50) {
					throw new IllegalStateException(e);
				}
			}
		}
		port = chosen;
		http = h;
		push = p;
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", this::handle);
		http.start();
		quotes.startPush(push);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
			if ("POST".equals(ex.getRequestMethod())) {
				params.putAll(parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
			}
			Reply reply;
			if (path.equals("/trade/action.do")) {
				reply = Reply.json(trade.handle(params));
			} else if (path.startsWith("/realtime/") || path.startsWith("/kliner/") || path.startsWith("/timeline/")
					|| path.startsWith("/key/")) {
				reply = Reply.json(quotes.handle(path, params));
			} else {
				reply = path.startsWith("/api/") || path.endsWith(".html") ? RegisterApi.of(this).handle(path, params) : app.handle(path, params);
			}
			if (reply == null) {
				reply = new Reply(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
			ex.getResponseHeaders().set("Content-Type", reply.type);
			ex.sendResponseHeaders(reply.status, reply.body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(reply.body);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			byte[] body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(500, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	static Map<String, String> parse(String query) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (query == null || query.isEmpty()) {
			return map;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void closeQuietly(ServerSocket s) {
		try {
			if (s != null) {
				s.close();
			}
		} catch (IOException ignored) {
		}
	}

	public String base() {
		return "http://127.0.0.1:" + port;
	}

	static class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply json(String text) {
			return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		static Reply html(String text) {
			return new Reply(200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}
	}
}
