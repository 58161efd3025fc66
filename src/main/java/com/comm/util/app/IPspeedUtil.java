/*
 * Measures how long a TCP connect to a host and port takes, in milliseconds, using one timeout for
 * both connecting and reading.
 */
package com.comm.util.app;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class IPspeedUtil {
	/**
	 * 获取IP响应连接时间
	 * 
	 * @param ip
	 * @param port
	 * @param outTime
	 * @return
	 */
	public static final long getIpConnectTime(String ip, int port, int outTime) {
		long time = System.currentTimeMillis();
		try {
			Socket socket = new Socket();
			SocketAddress socAddress = new InetSocketAddress(ip, port);
			socket.setSoTimeout(outTime);
			socket.connect(socAddress, outTime);
			socket.close();
			time = System.currentTimeMillis() - time;
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
			// Any failure, timeout included, returns this fixed value instead.
			time = 9999999;
		}
		return time;
	}
}
