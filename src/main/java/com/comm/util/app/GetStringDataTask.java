/*
 * Runs a single HTTP GET or POST on an AsyncTask and hands the parsed result to the subclass on
 * the main thread. The background step first tries loadCache and only goes to the network if that
 * gives no parsed value. A null result is reported through both getError overloads unless cancel
 * was called. isRun is set on the first run and never cleared, so each instance sends at most one
 * request.
 */
package com.comm.util.app;

import android.os.AsyncTask;

import com.android.util.HttpPostGetUitl;

public abstract class GetStringDataTask<T> {
	public static final int error_timeOut = 2001;

	private AsyncTask<String, String, T> asyncTask;

	private boolean isRun, isHttpGet;
	private String[] keys, values;
	private boolean isCancel = false;
	private int netOutTime = 20000;
	private String charSet = "utf-8";
	private int errorCount = -1;
	private String errorString;

	public void setNetOutTime(int netOutTime) {
		// Values of 8000 or less are ignored and the previous timeout, 20000 by default, stays.
		if (netOutTime > 8000) {
			this.netOutTime = netOutTime;
		}
	}

	public void setCharSet(String charSet) {
		this.charSet = charSet;
	}

	public abstract void getSuccess(T data);

	/**
	 * 启动请求之前的动作，比如弹出loading的结果框
	 */
	public void loadBefore() {
	};

	/**
	 * 解析返回的请求结果，里面是根据网络请求返回的字符串结果来处理解析的 fromJsonCache的参数说明该参数来源是那里
	 * 
	 * @param res
	 * @param fromJsonCache
	 * @return
	 */
	public abstract T parseString(String res, boolean fromJsonCache);

	public void printResString(String res) {

	}

	/**
	 * loadCache不为空，表示的含义就是也并不是一定去请求网络数据，而是现在缓存中去获取，
	 * 若没有值再去获取网络数据！！！若缓存中有值，则返回的数据是从缓存中取出来的数据！！！
	 * 
	 * @return
	 */
	public String loadCache() {
		return null;
	}

	public void cancel() {
		isCancel = true;
	}

	public void getError(int errorId) {

	}

	public void getError(String error) {

	}

	public void runHttpGet(String url) {
		if (!isRun) {
			isHttpGet = true;
			run(url);
		}
	}

	public void runHttpPost(String url, String[] keys, String[] values) {
		if (!isRun) {
			isHttpGet = false;
			this.keys = keys;
			this.values = values;
			run(url);
		}
	}

	private void run(String url) {
		loadBefore();
		isRun = true;
		asyncTask.execute(url);
	}

	private void initTask() {
		errorCount = -1;
		asyncTask = new AsyncTask<String, String, T>() {

			@Override
			protected T doInBackground(String... params) {
				String par = params[0];
				// A cached string is parsed with fromJsonCache true; if that gives null, the
				// network is tried.
				String res = loadCache();
				T t = null;
				if (res != null) {
					t = parseString(res, true);
				}
				if (t == null) {
					if (par != null && par.length() > 0) {
						if (isHttpGet) {
							res = HttpPostGetUitl.sendGet(par, netOutTime, charSet);
						} else {
							res = HttpPostGetUitl.sendPost(par, keys, values, netOutTime, charSet);
						}
						if (res != null && res.length() > 0) {
							errorString = res;
							// A response starting with "Connect" and ending with "timed out" is
							// not parsed and sets errorCount to error_timeOut; errorString keeps
							// any non-empty raw response.
							if (res.startsWith("Connect") && res.endsWith("timed out")) {
								errorCount = error_timeOut;
							} else {
								t = parseString(res, false);
							}
						}
					}
				}
				return t;
			}

			@Override
			protected void onPostExecute(T result) {
				super.onPostExecute(result);
				// cancel only suppresses these callbacks; the background request still runs to
				// completion.
				if (!isCancel) {
					if (result == null) {
						// errorCount is still -1 here unless a timeout was detected, e.g. for an
						// empty URL, an empty response or a parse that returned null.
						getError(errorCount);
						getError(errorString);
					} else {
						getSuccess(result);
					}
				}
			}
		};
	}

	protected void setErrorString(String es) {
		errorString = es;
	}

	public GetStringDataTask() {
		initTask();
	}
}
