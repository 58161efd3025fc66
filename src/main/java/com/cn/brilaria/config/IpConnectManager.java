/*
 * Ranks trading server addresses by TCP connect time and hands out one of the fastest. Each
 * address string is split into ip and port once, at construction. testIp measures all addresses on
 * pool threads with a 3 s limit and keeps those under it, and the last probe to finish sorts them
 * fastest first and resets the index. swapIP steps to the next ranked address and starts a fresh
 * probe round once it passes the list end or the second entry.
 */
package com.cn.brilaria.config;

import com.comm.util.app.IPspeedUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IpConnectManager {

	private ArrayList<IpBean> ipDataList;
	private ArrayList<IpBean> successList ;
	private Integer checkCount;
	private int ipDataCount;
	private int selectIndex = 0;
	private final static int outTime = 3000;

	private Comparator<IpBean> ipSpeedComparator = new Comparator<IpBean>() {
		@Override
		public int compare(IpBean arg0, IpBean arg1) {
			return (int) (arg0.connTime - arg1.connTime);
		}
	};

	public IpConnectManager(String[] ipArr) {
		ipDataList = new ArrayList<IpConnectManager.IpBean>();
		successList = new ArrayList<IpConnectManager.IpBean>();
		for (String url : ipArr) {
			ipDataList.add(new IpBean(url));
		}
		ipDataCount = ipArr.length;
	}

	/**
	 * Falls back to the first configured address when nothing is ranked yet or the index is past
	 * the end.
	 */
	public String getHost() {
		String host;
		if (successList.size() == 0) {
			host = ipDataList.get(0).host;
		} else if (successList != null && selectIndex < successList.size()) {
			host = successList.get(selectIndex).host;
		} else {
			host = ipDataList.get(0).host;
		}
		return host;
	}

	/**
	 * Peeks at the entry after the current one without moving the index, and returns the first
	 * configured address when fewer than two are ranked.
	 */
	public String getNextHost() {
		String host;
		if (successList.size() <= 1) {
			host = ipDataList.get(0).host;
		} else {
			int index = (selectIndex + 1) % successList.size();
			host = successList.get(index).host;
		}
		return host;
	}

	public void swapIP() {
		selectIndex++;
		// Rotation covers at most the two fastest: with three ranked entries, a swap moves the
		// index from 0 to 1, and the next reaches 2, resets to 0 and reprobes. Because testIp
		// clears the ranking at once, getHost returns the first configured address until the
		// probes finish.
		if (selectIndex >= successList.size() || selectIndex >= 2) {
			selectIndex = 0;
			testIp();
		}
	}

	public void testIp() {
		checkCount = 0;
		successList.clear();
		ExecutorService executorService = Executors.newCachedThreadPool();
		for (final IpBean bean : ipDataList) {
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					long connTime = IPspeedUtil.getIpConnectTime(bean.ip,
							bean.port, outTime);
					bean.connTime = connTime;
					// A probe that reaches the 3 s limit is left out of the ranking.
					if (connTime < outTime) {
						synchronized (successList) {
							successList.add(bean);
						}
					}
					synchronized (successList) {
						checkCount++;
						checkOver();
					}
				}
			});
		}
	}

	private void checkOver() {
		if (checkCount == ipDataCount) {
			Collections.sort(successList, ipSpeedComparator);
			selectIndex = 0;
		}
	}

	private class IpBean {
		String ip;
		int port;
		String host;
		long connTime;

		public IpBean(String host) {
			this.host = host;
			String temp = host.replace("http://", "");
			String[] tempArr = temp.split(":");
			port = Integer.parseInt(tempArr[1]);
			ip = tempArr[0];
		}
	}
}
