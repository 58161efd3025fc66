/*
 * Posts trade requests to the trade host URL, either asynchronously through GetStringDataTask with
 * results passed to an optional callback, or synchronously with the parsed result returned. Each
 * path stamps a fresh serial number, wraps the request in BaseSend, serializes it to JSON and
 * builds form values with getValues, whose field names come from the shared static keys array.
 * Optional caching stores raw response text under the account cache key plus the function count:
 * 30 minutes in the async path, one hour in the cached synchronous one. isSuccess decides every
 * outcome, and synchronous non-login calls failing with code 9 re-login once and resend.
 */
package com.cn.dy.httputil;

import com.android.util.BaseSqliteCacheUtil;
import com.android.util.HttpPostGetUitl;
import com.android.util.LogUtil;
import com.android.util.MyLog;
import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.BaseSend;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.custom.SerialNumberUtil;
import com.cn.brilaria.activity.ActivityLogin;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.SystemErrorToast;
import com.cn.brilaria.code.Global;
import com.cn.brilaria.config.UrlConfig;
import com.comm.util.app.GetStringDataTask;
import com.util.AppGsonUtil;
import com.util.GsonUtil;

/**
 * 异步请求和同步请求帮助类
 * 
 * @param <T>
 * @param <E>
 */
public class PostHelp<T extends BasePostRequest, E extends BasePostResponse> {
	/**
	 * Index-aligned with the array getValues returns; getValues rewrites entries 0 and 5 on each
	 * call depending on Global.getUseKey(), so these names change at run time.
	 */
	public static final String[] keys = { "client", "code", "user", "json",
			"imei", "cv" };
	public static final String key_type = "android_gdiex";

	public interface PostHelpCallBack<E extends BasePostResponse> {
		void success(BaseTradeResult<E> obj);

		void error(String error);
	}

	/**
	 * Null after the no-arg constructor, in which case the async handlers skip notification.
	 */
	private PostHelpCallBack<E> callBack;
	public PostHelp(PostHelpCallBack<E> back) {
		this.callBack = back;
	}

	public PostHelp() {
	}

	/**
	 * Writes an empty string under the key the cached posts use; the cached synchronous read
	 * ignores empty content, so its next call goes to the network.
	 */
	public void clearPostCache(T t) {
		String key = SystemDataHelp.getAccountHelp().getCacheKey()
				+ t.getFunCount();
		BaseSqliteCacheUtil.saveCacheDataAddTime(key, "");
	}

	/**
	 * 用异步线程请求,默认不开启缓存
	 * 
	 * @param t
	 * @param resultClass
	 */
	public void postInTask(final T t, final Class<E> resultClass) {
		postInTask(t, resultClass,false);
	}

	/**
	 * 用异步线程请求，请对返回类型注册
	 * 
	 * @param t
	 * @param resultClass
	 * @param isAutoCache
	 *            是否开启半小时缓存
	 */
	public void postInTask(final T t, final Class<E> resultClass,
			final boolean isAutoCache) {
		// Set before serialization so the serial number is part of the sent JSON.
		t.SerialNumber = SerialNumberUtil.getSerialNumber();
		BaseSend bs = new BaseSend(t);
		String json = GsonUtil.objectToJson(bs);
		LogUtil.println(json);
		GetStringDataTask<BaseTradeResult<E>> dataTask = new GetStringDataTask<BaseTradeResult<E>>() {
			@Override
			public String loadCache() {
				// Cached text is used only if saved less than 1,800,000 ms ago; saved 10 minutes
				// ago gives 600,000 < 1,800,000, so it is returned.
				if (isAutoCache) {
					String key = SystemDataHelp.getAccountHelp().getCacheKey()
							+ t.getFunCount();
					BaseSqliteCacheUtil.SqliteCacheEntity time = BaseSqliteCacheUtil
							.readCacheDataAddTime(key);
					if (time != null && time.time > 0) {
						if (System.currentTimeMillis() - time.time < 1800000L)
							return time.context;
					}
				}
				return null;
			}

			@Override
			public BaseTradeResult<E> parseString(String result, boolean isCache) {
				LogUtil.println(result);
				if (result != null && result.length() > 0) {
					LogUtil.println(result);
					BaseTradeResult<E> baseResultBean = AppGsonUtil
							.parseDyResult(result,resultClass);
					// A failing response hands its raw text to setErrorString and yields null.
					if (isSuccess(baseResultBean)) {
						// Only network responses are saved, so a cache hit never re-saves itself
						// with a new time.
						if (isAutoCache&&!isCache) {
							String key = SystemDataHelp.getAccountHelp()
									.getCacheKey() + t.getFunCount();
							BaseSqliteCacheUtil.saveCacheDataAddTime(key, result);
						}
						return baseResultBean;
					} else
						setErrorString(result);
				}
				return null;
			}

			@Override
			public void getSuccess(BaseTradeResult<E> obj) {
				if (callBack != null) {
					callBack.success(obj);
				}
			}

			// Callback first, then the task's default error handling.
			@Override
			public void getError(String error) {
				if (callBack != null) {
					callBack.error(error);
				}
				super.getError(error);
			}
		};
		String url = UrlConfig.getConfig().getTradeHostUrl();
		String[] values = getValues(t, json);
		MyLog.i("Login", "login url: " + url);
		dataTask.runHttpPost(url, keys, values);
	}

	/**
	 * 同步请求,默认不开启缓存
	 * 
	 * @param t
	 * @param resultClass
	 *            返回类型
	 * @param isLogin
	 *            该请求是否为登陆请求,非登陆请求如果session超时则会执行重新登陆
	 * @return
	 */
	public BaseTradeResult<E> postNoTask(T t, final Class<E> resultClass,
			boolean isLogin) {
		t.SerialNumber = SerialNumberUtil.getSerialNumber();
		BaseSend bs = new BaseSend(t);
		String json = GsonUtil.objectToJson(bs);
		LogUtil.println(json);
		String result = HttpPostGetUitl.sendPost(UrlConfig.getConfig().getTradeHostUrl(), keys,getValues(t, json), 12000, "utf-8");
		if (result != null && result.length() > 0) {
			LogUtil.println(result);
			BaseTradeResult<E> baseResultBean = AppGsonUtil.parseDyResult(result, resultClass);
			// Code 10 is checked before isSuccess and ends the call with a toast and null, without
			// retry.
			if (baseResultBean != null&&baseResultBean.code==10) {// 没有票
				SystemErrorToast.pushTaccount();
				return null;
			}
			if (isSuccess(baseResultBean)) {
				return baseResultBean;
			} else {
				if (isLogin) {//登陆失败
					SystemErrorToast.pushErrorString(result);
				} else {
					// Re-login is tried only when the login screen is not showing and the answer
					// is code 9 with a null object; every other failure goes to isConnError.
					if(!ActivityLogin.isShowLogin
							&&baseResultBean!=null&&baseResultBean.code==9&&baseResultBean.object==null){//当前未登陆
					    //session校验失败,
						if(SystemDataHelp.getAccountHelp().reLoginNoTask()){//新的登陆也是同步请求
							// Values are rebuilt from the plain JSON, so fields read at call time,
							// such as LoginCode, are read again after the re-login. There is one
							// retry; if reLoginNoTask returns false the method returns null.
							String res = HttpPostGetUitl.sendPost(UrlConfig.getConfig().getTradeHostUrl(), keys,getValues(t, json), 12000, "utf-8");
							if (res != null&&res.length()>0) {
							  LogUtil.println(res);
							  BaseTradeResult<E> bs1 = AppGsonUtil.parseDyResult(res, resultClass);
							  if(isSuccess(bs1))
								  return  bs1;
							  else
								  SystemErrorToast.pushErrorString(res);
							}
						}
					}else{//其他错误
						SystemErrorToast.isConnError(result);
					}
				}
			}
		}
		return null;
	}

	/**
	 * 同步请求下合约,默认开启缓存
	 * 
	 * @param t
	 * @param resultClass
	 *            返回类型
	 * @param isLogin
	 *            该请求是否为登陆请求,非登陆请求如果session超时则会执行重新登陆
	 * @param isAutoCache
	 *            是否开启一小时缓存
	 * @return
	 */
	public BaseTradeResult<E> postNoTask(T t, final Class<E> resultClass,
			boolean isAutoCache,boolean isLogin) {
		// Cached text younger than 3,600,000 ms is returned only if it parses and passes
		// isSuccess; otherwise the request goes to the network. An entry 40 minutes old: 2,400,000
		// < 3,600,000, so it is used.
		BaseTradeResult<E> baseResultBean = null;
		if (isAutoCache) {
			String key = SystemDataHelp.getAccountHelp().getCacheKey()
					+ t.getFunCount();
			BaseSqliteCacheUtil.SqliteCacheEntity time = BaseSqliteCacheUtil
					.readCacheDataAddTime(key);
			if (time != null && time.time > 0) {
				if (System.currentTimeMillis() - time.time < 3600000L)
					if (time.context != null && time.context.length() > 0) {
						baseResultBean = AppGsonUtil.parseDyResult(
								time.context,resultClass);
						if (isSuccess(baseResultBean))
							return baseResultBean;
					}
			}
		}
		// A serial number is assigned only after a cache miss.
		t.SerialNumber = SerialNumberUtil.getSerialNumber();
		BaseSend bs = new BaseSend(t);
		String json = GsonUtil.objectToJson(bs);
		LogUtil.println(json);
		String result = HttpPostGetUitl.sendPost(UrlConfig.getConfig().getTradeHostUrl(), keys,
							getValues(t, json), 12000, "utf-8");
		if (result != null && result.length() > 0) {
			LogUtil.println(result);
			baseResultBean = AppGsonUtil.parseDyResult(result, resultClass);
			if (baseResultBean != null&&baseResultBean.code==10) {// 没有票
				SystemErrorToast.pushTaccount();
				return null;
			}
			if (isSuccess(baseResultBean)) {
				// The raw text is cached, not the parsed object, so reads parse it again.
				if (isAutoCache) {
					String key = SystemDataHelp.getAccountHelp().getCacheKey()
							+ t.getFunCount();
					BaseSqliteCacheUtil.saveCacheDataAddTime(key, result);
				}
				return baseResultBean;
			} else {
				if (isLogin) {//登陆失败
					SystemErrorToast.pushErrorString(result);
				} else {
					if(!ActivityLogin.isShowLogin
							&&baseResultBean!=null&&baseResultBean.code==9&&baseResultBean.object==null){//当前未登陆
					    //session校验失败,
						if(SystemDataHelp.getAccountHelp().reLoginNoTask()){//新的登陆也是同步请求
							String res = HttpPostGetUitl.sendPost(UrlConfig.getConfig().getTradeHostUrl(), keys,
					    										 getValues(t, json), 12000, "utf-8");
							if (res != null&&res.length()>0) {
								BaseTradeResult<E> bs1 = AppGsonUtil.parseDyResult(res, resultClass);
							  if(isSuccess(bs1)){
								 // A successful retry is cached the same way.
								 if (isAutoCache) {
									String key = SystemDataHelp.getAccountHelp().getCacheKey()
											+ t.getFunCount();
									BaseSqliteCacheUtil.saveCacheDataAddTime(key, res);
								}
								return bs1;
								}
							  else
								  SystemErrorToast.pushErrorString(res);
							}
						}
					}else{//其他错误
						SystemErrorToast.isConnError(result);
					}
				}
			}
		}
		return null;
	}
	/**
	 * 判断本次请求是否成功
	 * 
	 * @return
	 */
	public final static boolean isSuccess(
			BaseTradeResult<? extends BasePostResponse> baseResultBean) {
		// Success needs success true and object, dataObject and dataPost all non-null, then code
		// and dataObject.ReturnCode both 0; any missing part counts as failure.
		if (baseResultBean == null || !baseResultBean.success
				|| baseResultBean.object == null
				|| baseResultBean.dataObject == null
				|| baseResultBean.dataPost == null)
			return false;
		else {
			if (baseResultBean.code == 0
					&& baseResultBean.dataObject.ReturnCode == 0)
				return true;
			else
				return false;
		}
	}

	/**
	 * @param t
	 *            请求
	 * @param json
	 *            json对象
	 * @return key 为android_gdiex
	 */
	public final static String[] getValues(BasePostRequest t, String json) {
		// Stays empty when no key is set, so the last value is then an empty string.
		String called = "";
		if (Global.getUseKey() != null) {
			keys[0] = "client";
			keys[5] = "cv";
			// The check string is computed from the plain JSON before json is replaced by its
			// encoded form.
			String encode = Global.getEndcodeString(json);
			// 校验串基于未加密的json计算
			called = Global.getCVStringByEncode(json);
			json = encode;
		} else {
			keys[0] = "c";
			keys[5] = "v";
		}
		// Order matches keys: type tag, function count, login code, JSON (possibly encoded),
		// persistent HTTP id, check string.
		return new String[] { key_type, t.getFunCount() + "",
				SystemDataHelp.getAccountHelp().LoginCode, json,
				HttpAccountID.getHttpID(), called };
	}

}
