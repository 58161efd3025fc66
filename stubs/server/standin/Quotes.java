package standin;

import com.cn.brilaria.activity.control.ClientCmd;
import com.cn.dy.entity.Goods;
import com.google.gson.Gson;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The price server: a seeded random walk per goods at one-minute steps, from which the quotes, the push
 * frames, the k-lines and the time-share lines are all computed.
 */
public class Quotes {

	private static final long MINUTE = 60000L;
	/** how far back the walk starts */
	private static final int HISTORY_DAYS = 400;

	private final Data data;
	private final long startMinute;
	private final Map<String, float[]> walks = new HashMap<String, float[]>();
	private final Gson gson = new Gson();

	Quotes(Data data) {
		this.data = data;
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -HISTORY_DAYS);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		startMinute = c.getTimeInMillis() / MINUTE;
	}

	/** When not 0, the moment at which the market stands still (a quiet market for a test). */
	private volatile long heldAt;

	/** Holds the quotes at this moment (true) or lets them move on with the clock (false). */
	public void hold(boolean still) {
		heldAt = still ? System.currentTimeMillis() : 0;
	}

	/** The time that the quotes are computed for. */
	long now() {
		long held = heldAt;
		return held != 0 ? held : System.currentTimeMillis();
	}

	/** Price at the start of minute m (minutes since the epoch), from the seeded walk. */
	public synchronized float walk(String code, long m) {
		Goods g = data.goods(code);
		int index = (int) (m - startMinute);
		float[] w = walks.get(code);
		if (w == null || index >= w.length) {
			int size = (int) (System.currentTimeMillis() / MINUTE - startMinute) + 1440;
			float[] grown = new float[Math.max(size, index + 1)];
			int from = 0;
			if (w == null) {
				grown[0] = g.HqPrice.floatValue();
				from = 1;
			} else {
				System.arraycopy(w, 0, grown, 0, w.length);
				from = w.length;
			}
			for (int i = from; i < grown.length; i++) {
				double step = (noise(code, i) - 0.5) * 0.001;
				grown[i] = (float) (grown[i - 1] * (1 + step));
			}
			walks.put(code, grown);
			w = grown;
		}
		return w[Math.max(0, index)];
	}

	/** Deterministic number in [0,1) for a goods and a step. */
	private double noise(String code, long i) {
		long x = data.seed ^ (code.hashCode() * 0x9E3779B97F4A7C15L) ^ (i * 0xBF58476D1CE4E5B9L);
		x = (x ^ (x >>> 30)) * 0xBF58476D1CE4E5B9L;
		x = (x ^ (x >>> 27)) * 0x94D049BB133111EBL;
		x = x ^ (x >>> 31);
		return (x >>> 11) / (double) (1L << 53);
	}

	private float round(String code, double price) {
		return new BigDecimal(price).setScale(data.goods(code).HqExchFigures, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/** One minute's bar: open, close, high, low, volume. */
	float[] minuteBar(String code, long m) {
		float open = walk(code, m);
		float close = walk(code, m + 1);
		double spread = Math.abs(close - open) + open * 0.0004;
		float high = round(code, Math.max(open, close) + spread * noise(code, -m));
		float low = round(code, Math.min(open, close) - spread * noise(code, -m - 7));
		return new float[] { round(code, open), round(code, close), high, low, 10 + (int) (noise(code, m * 31) * 90) };
	}

	/** The quoted (base) price now: from the minute's open towards its close, ticking each second within its range. */
	public float price(String code, long time) {
		long m = time / MINUTE;
		float[] bar = minuteBar(code, m);
		double frac = (time % MINUTE) / (double) MINUTE;
		double tick = (noise(code, time / 1000 * 7919) - 0.5) * (bar[2] - bar[3]) / 2;
		return round(code, Math.max(bar[3], Math.min(bar[2], bar[0] + (bar[1] - bar[0]) * frac + tick)));
	}

	String handle(String path, Map<String, String> p) {
		long now = now();
		if (path.startsWith("/realtime/query/contracts")) {
			StringBuilder sb = new StringBuilder();
			for (String code : p.getOrDefault("value", "").split(",")) {
				if (data.goods(code) != null) {
					sb.append(realtime(code, now)).append('|');
				}
			}
			return result(true, sb.toString());
		} else if (path.startsWith("/kliner/query")) {
			return result(true, kline(p.get("contract"), Integer.parseInt(p.getOrDefault("type", "3")),
					Integer.parseInt(p.getOrDefault("number", "180")), p.get("direct"), p.get("quotetime"), now));
		} else if (path.startsWith("/timeline/query")) {
			return result(true, timeline(p.get("contract"), p.get("quotetime"), now));
		}
		// key/sign.do: no key is handed out, so requests stay plain
		return result(false, null);
	}

	private String result(boolean success, String object) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("success", success);
		map.put("code", success ? 0 : 1);
		map.put("object", object);
		return gson.toJson(map);
	}

	/** code,name,price,open,high,low,lastClose,settlePrice,vol,timeMillis */
	String realtime(String code, long now) {
		long dayStart = dayStart(now) / MINUTE;
		long m = now / MINUTE;
		float open = round(code, walk(code, dayStart));
		float price = price(code, now);
		float high = Math.max(open, price), low = Math.min(open, price);
		int vol = 0;
		for (long i = dayStart; i < m; i++) {
			float[] bar = minuteBar(code, i);
			high = Math.max(high, bar[2]);
			low = Math.min(low, bar[3]);
			vol += bar[4];
		}
		return code + "," + data.goods(code).GoodsName + "," + price + "," + open + "," + high + "," + low + "," + open
				+ "," + open + "," + vol + "," + now;
	}

	private static long dayStart(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** Start of the bar of the given server type that holds time t. */
	static long barStart(int type, long t) {
		int minutes;
		switch (type) {
		case 1: minutes = 1; break;
		case 2: minutes = 5; break;
		case 3: minutes = 15; break;
		case 4: minutes = 30; break;
		case 5: minutes = 60; break;
		case 7: minutes = 240; break;
		default: minutes = 0;
		}
		if (minutes > 0) {
			long day = dayStart(t);
			return day + (t - day) / (minutes * MINUTE) * minutes * MINUTE;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(dayStart(t));
		if (type == 9) {
			c.setFirstDayOfWeek(Calendar.MONDAY);
			c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			if (c.getTimeInMillis() > t) {
				c.add(Calendar.WEEK_OF_YEAR, -1);
			}
		} else if (type == 10) {
			c.set(Calendar.DAY_OF_MONTH, 1);
		}
		return c.getTimeInMillis();
	}

	static long nextBar(int type, long start) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(start);
		switch (type) {
		case 1: c.add(Calendar.MINUTE, 1); break;
		case 2: c.add(Calendar.MINUTE, 5); break;
		case 3: c.add(Calendar.MINUTE, 15); break;
		case 4: c.add(Calendar.MINUTE, 30); break;
		case 5: c.add(Calendar.MINUTE, 60); break;
		case 7: c.add(Calendar.MINUTE, 240); break;
		case 8: c.add(Calendar.DAY_OF_MONTH, 1); break;
		case 9: c.add(Calendar.WEEK_OF_YEAR, 1); break;
		default: c.add(Calendar.MONTH, 1);
		}
		return c.getTimeInMillis();
	}

	private static String stamp(long time) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time));
	}

	private static long parseStamp(String s) {
		try {
			return new SimpleDateFormat("yyyyMMddHHmmss").parse(s).getTime();
		} catch (Exception e) {
			return System.currentTimeMillis();
		}
	}

	/** beginDate,endDate,quoteDate,open,close,high,low,vol,voPrice of the bar starting at start */
	private String bar(String code, int type, long start, long now) {
		long end = Math.min(nextBar(type, start), now);
		float open = 0, close = 0, high = 0, low = 0;
		int vol = 0;
		for (long m = start / MINUTE; m * MINUTE < end; m++) {
			float[] b = minuteBar(code, m);
			if (vol == 0) {
				open = b[0];
				high = b[2];
				low = b[3];
			}
			close = m * MINUTE + MINUTE > now ? price(code, now) : b[1];
			high = Math.max(high, Math.max(b[2], close));
			low = Math.min(low, Math.min(b[3], close));
			vol += b[4];
		}
		return stamp(start) + "," + stamp(nextBar(type, start) - 1000) + "," + stamp(end) + "," + open + "," + close
				+ "," + high + "," + low + "," + vol + "," + round(code, vol * (double) close);
	}

	/**
	 * All: the newest number bars, newest first. direct=0: the bars from quotetime on, oldest first.
	 * direct=1: number bars before quotetime, newest first.
	 */
	String kline(String code, int type, int number, String direct, String quotetime, long now) {
		long first = startMinute * MINUTE;
		List<Long> starts = new ArrayList<Long>();
		if ("0".equals(direct)) {
			for (long s = barStart(type, parseStamp(quotetime)); s <= now; s = nextBar(type, s)) {
				starts.add(s);
			}
		} else {
			long s = "1".equals(direct) ? barStart(type, parseStamp(quotetime) - 1) : barStart(type, now);
			for (; s >= first && starts.size() < number; s = barStart(type, s - 1)) {
				starts.add(s);
			}
		}
		StringBuilder sb = new StringBuilder();
		for (long s : starts) {
			sb.append(bar(code, type, s, now)).append('|');
		}
		return sb.toString();
	}

	/** date,price,vol a minute, newest first: the day so far, or the minutes after quotetime. */
	String timeline(String code, String quotetime, long now) {
		long from = quotetime == null ? Math.max(dayStart(now), now - 720 * MINUTE) : parseStamp(quotetime) + MINUTE;
		StringBuilder sb = new StringBuilder();
		for (long m = now / MINUTE; m * MINUTE >= from; m--) {
			float[] b = minuteBar(code, m);
			float price = m == now / MINUTE ? price(code, now) : b[1];
			sb.append(stamp(m * MINUTE)).append(',').append(price).append(',').append((int) b[4]).append('|');
		}
		return sb.toString();
	}

	/** The TCP push: one frame a second per client, 8 header bytes then PROTO_CLT_QUOTA_DATA. */
	void startPush(final ServerSocket server) {
		Thread accept = new Thread("standin-push") {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket s = server.accept();
						new Thread("standin-push-client") {
							public void run() {
								try (Socket socket = s; OutputStream out = socket.getOutputStream()) {
									while (true) {
										out.write(frame(now()));
										out.flush();
										Thread.sleep(1000);
									}
								} catch (Exception ignored) {
								}
							}
						}.start();
					} catch (Exception ignored) {
					}
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
	}

	byte[] frame(long now) {
		ClientCmd.PROTO_CLT_QUOTA_DATA.Builder b = ClientCmd.PROTO_CLT_QUOTA_DATA.newBuilder();
		for (Goods g : data.goods) {
			b.addNodeList(ClientCmd.PROTO_CLT_QUOTA_NODE.newBuilder().setStrName(g.GoodsCode)
					.setFNewPrice(price(g.GoodsCode, now)).setNTimeSec((int) (now / 1000)));
		}
		byte[] body = b.build().toByteArray();
		byte[] frame = new byte[body.length + 8];
		int len = frame.length;
		frame[0] = (byte) (len >>> 24);
		frame[1] = (byte) (len >>> 16);
		frame[2] = (byte) (len >>> 8);
		frame[3] = (byte) len;
		System.arraycopy(body, 0, frame, 8, body.length);
		return frame;
	}
}
