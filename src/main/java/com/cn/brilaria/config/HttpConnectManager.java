/*
 * Chooses among several price server base URLs by sending a real HTTP request to each and ranking
 * those that answer by round-trip time. testHttp clears the ranking and starts one pool thread per
 * URL. Each thread records its success, then bumps a shared counter under the list's lock, and the
 * last thread to finish sorts the list fastest first and resets the rotation index. The getters
 * then rotate through the ranked list, falling back to the first configured URL while nothing has
 * succeeded.
 */
package com.cn.brilaria.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpConnectManager {
	
	private String[] mHttpArr;
	private List<HttpBean> mSuccessList;
	private int selectIndex = 0;
	
	private volatile Integer testCount = 0;
	
	/**
	 * The list is ordered by ascending measured time, so index 0 is the fastest responder.
	 */
	private Comparator<HttpBean> httpSpeedComparator = new Comparator<HttpConnectManager.HttpBean>() {
		@Override
		public int compare(HttpBean arg0, HttpBean arg1) {
			return (int) (arg0.getConnectTime() - arg1.getConnectTime());
		}
	};

	public HttpConnectManager(String[] httpArr){
		mHttpArr = httpArr;
		mSuccessList = new ArrayList<>();
	}
	
	/**
	 * The index wraps by modulo and may grow without limit: with two ranked hosts and index 3, 3 %
	 * 2 = 1 picks the second fastest.
	 */
	public String getHost(){
		String host = null;
		if(mSuccessList != null && mSuccessList.size()>0){
			host = mSuccessList.get(selectIndex % mSuccessList.size()).getHost();
		}else if(mHttpArr != null && mHttpArr.length >0){
			host = mHttpArr[0];
		}
		return host;
	}
	
	/**
	 * The rotation advances before the read, so repeated calls cycle through the ranked hosts, and
	 * unlike getHost this changes state.
	 */
	public String getNextHost(){
		String host = null;
		if(mSuccessList != null && mSuccessList.size()>0){
			selectIndex ++ ;
			host = mSuccessList.get(selectIndex % mSuccessList.size()).getHost();
		}else if(mHttpArr != null && mHttpArr.length >0){
			host = mHttpArr[0];
		}
		return host;
	}

	public void swapHttp(){
		selectIndex++;
	}
	
	public void testHttp() {
		if(mHttpArr != null && mHttpArr.length > 0){
			if(mSuccessList.size() > 0){
				mSuccessList.clear();
			}
			testCount = 0;
			// A new pool is made per call, and execute returns at once, so testHttp waits for no
			// probe.
			ExecutorService executorService = Executors.newCachedThreadPool();
			for (final String host : mHttpArr) {
				executorService.execute(new Runnable() {
					
					@Override
					public void run() {
						try {
							// A host counts as reachable only if this synchronous GET returns
							// without throwing; the response body is only printed.
							RequestParams params = new RequestParams(host + "/realtime/query/contracts2.do?value=CU");
							params.setConnectTimeout(2000);
							long startTime = System.currentTimeMillis();
							String res = x.http().getSync(params, String.class);
							System.out.println(res);
							HttpBean httpBean = new HttpBean(host);
							httpBean.setConnectTime(System.currentTimeMillis()-startTime);
							synchronized (mSuccessList) {
								mSuccessList.add(httpBean);
							}
						} catch (Throwable e) {
							e.printStackTrace();
						}
						// Failed probes are counted as well, so checkOver still fires when some
						// hosts are down.
						synchronized (mSuccessList) {
							testCount++;
							checkOver();
						}
					}
				});
			}
		}
	}
	
	private void checkOver(){
		// The list is sorted only once every configured URL has reported, and until then it stays
		// in completion order.
		if(mHttpArr != null && mHttpArr.length>0 && testCount == mHttpArr.length){
			Collections.sort(mSuccessList, httpSpeedComparator);
			selectIndex = 0;
		}
	}

	public class HttpBean{

		private String host;
		private long connectTime = 0;

		public HttpBean(String host) {
			this.host = host;
		}

		public String getHost() {
			return host;
		}

		public long getConnectTime() {
			return connectTime;
		}
		
		public void setConnectTime(long time) {
			this.connectTime = time;
		}
	}
}
