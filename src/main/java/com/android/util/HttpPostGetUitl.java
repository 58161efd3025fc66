/*
 * Runs blocking HTTP calls with HttpURLConnection. The sendGet and sendPost overloads fill in the
 * default timeout and UTF-8, and sendPost builds a form body. Both end in request, which sends the
 * body if any, records the server clock offset from the Date header and reads the reply. Because
 * it blocks, it must run off the main thread, and callers can tell success from failure only by
 * the returned text.
 */
package com.android.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 同步的GET/POST请求, 成功返回响应正文。
 * 失败时返回错误说明(SystemErrorToast.checkConnError和GetStringDataTask按它判断):
 * 超时为 "Connect to " + url + " timed out",
 * 其他失败(连不上、读写出错、HTTP状态不是2xx)为 "Connection to " + url + " failed: " + 原因
 */
public class HttpPostGetUitl {

	/**
	 * Used for both the connect and the read timeout, in milliseconds.
	 */
	private static final int TIME_OUT = 20000;
	private static final String CHARSET = "utf-8";

	/**
	 * 服务器时间与本机时间的差(毫秒), 取自最近一次响应头Date; hasServerTime为false时未知
	 */
	private static volatile long serverTimeOffset = 0;
	private static volatile boolean hasServerTime = false;

	public static String sendGet(String url) {
		return sendGet(url, TIME_OUT, CHARSET);
	}

	public static String sendGet(String url, int timeOut) {
		return sendGet(url, timeOut, CHARSET);
	}

	public static String sendGet(String url, int timeOut, String charSet) {
		return request(url, null, timeOut, charSet);
	}

	public static String sendPost(String url, String[] keys, String[] values) {
		return sendPost(url, keys, values, TIME_OUT, CHARSET);
	}

	/**
	 * 表单提交(application/x-www-form-urlencoded), keys与values一一对应
	 */
	public static String sendPost(String url, String[] keys, String[] values, int timeOut, String charSet) {
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < keys.length; i++) {
				if (i > 0) {
					sb.append('&');
				}
				// Example: keys {a, b} with values {x y, null} give a=x+y&b=. A values array
				// shorter than keys throws inside the try and comes back as a failure text.
				sb.append(URLEncoder.encode(keys[i], charSet)).append('=')
						.append(URLEncoder.encode(values[i] == null ? "" : values[i], charSet));
			}
			return request(url, sb.toString().getBytes(charSet), timeOut, charSet);
		} catch (Exception e) {
			return "Connection to " + url + " failed: " + e;
		}
	}

	/**
	 * body为null时GET, 否则POST
	 */
	private static String request(String url, byte[] body, int timeOut, String charSet) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeOut);
			conn.setReadTimeout(timeOut);
			if (body != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charSet);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				// The body is written and its stream closed before getResponseCode, which then
				// completes the request and waits for the status.
				out.close();
			}
			int code = conn.getResponseCode();
			// getDate is 0 when the header is missing. It is read before the status check, so even
			// an error reply updates the offset; a server 3000 ms ahead of the device stores 3000.
			long date = conn.getDate();
			if (date > 0) {
				serverTimeOffset = date - System.currentTimeMillis();
				hasServerTime = true;
			}
			if (code < 200 || code >= 300) {
				return "Connection to " + url + " failed: HTTP " + code + " " + conn.getResponseMessage();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			in.close();
			return new String(baos.toByteArray(), charSet);
		} catch (SocketTimeoutException e) {
			return "Connect to " + url + " timed out";
		} catch (Exception e) {
			return "Connection to " + url + " failed: " + e;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * 服务器当前时间(按最近一次响应的Date推算), 还没有收到过响应时为本机时间
	 */
	public static long getNetServerTime() {
		// Example: with an offset of -5000 the result is the device time minus 5 s.
		return hasServerTime ? System.currentTimeMillis() + serverTimeOffset : System.currentTimeMillis();
	}

	/**
	 * 退出登录时清掉记下的服务器时间, 下次登录(可能换了服务器)重新取
	 */
	public static void exit() {
		hasServerTime = false;
		serverTimeOffset = 0;
	}
}
