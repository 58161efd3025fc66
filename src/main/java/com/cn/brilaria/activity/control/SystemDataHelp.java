/*
 * Keeps one shared, in-memory store of a trading session's static data: the login result, the
 * account, its markets, its goods with their quote beans, the value-added settings, the risk rate
 * and the currency account. That data is loaded in the order markets, goods, value-added settings,
 * risk rate, currency account, then account. loadStaticData runs that order as blocking HTTP posts
 * on the calling thread. loadStaticDataWithHandler sends only the first request over the socket
 * binder and leaves each later step to loadStaticDataHandler as its message codes arrive. Once
 * goods are loaded, setPriceData updates the quote beans in place from a pipe-separated quote
 * string, and setPtSubIncResponse clears their spread points. Both load paths read LoginResponse,
 * so setLoginResponse must be called first.
 */
package com.cn.brilaria.activity.control;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import cn.com.landerix.BaibeiPriceBean;

import com.android.util.AESUtil;
import com.cn.dy.bean.request.AccountRequest;
import com.cn.dy.bean.request.LoginRequest;
import com.cn.dy.bean.request.LogoutRequest;
import com.cn.dy.bean.request.PtSubIncRequest;
import com.cn.dy.bean.request.QueryAccountMarketGoodsRequest;
import com.cn.dy.bean.request.QueryAccountMarketRequest;
import com.cn.dy.bean.request.QueryAccountRiskRateRequest;
import com.cn.dy.bean.request.UserAmountRequest;
import com.cn.dy.bean.response.AccountResponse;
import com.cn.dy.bean.response.GoodsResponse;
import com.cn.dy.bean.response.LoginResponse;
import com.cn.dy.bean.response.PtSubIncResponse;
import com.cn.dy.bean.response.QueryAccountMarketResponse;
import com.cn.dy.bean.response.QueryAccountRiskRateResponse;
import com.cn.dy.bean.response.UserAmountResponse;
import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.entity.AccountRiskRate;
import com.cn.dy.entity.Goods;
import com.cn.dy.entity.Market;
import com.cn.dy.entity.PtSubInc;
import com.cn.dy.entity.UserAccount;
import com.cn.dy.entity.UserAmount;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.config.UrlConfig;
import com.comm.websocket.IConnectionService;
import com.util.BigDecimalUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class SystemDataHelp {
	/**
	 * Message codes 1 to 6 that loadStaticDataHandler reacts to, one for each loading step, each
	 * one higher than the one before.
	 */
	public static final int GET_MARKET_SUCCESS = 1;
	public static final int GET_GOODS_SUCCESS = GET_MARKET_SUCCESS+1;
	public static final int GET_PT_SUB_SUCCESS = GET_GOODS_SUCCESS+1;
	public static final int GET_ACCOUNT_RISK_RATE_RESPONSE_SUCCESS = GET_PT_SUB_SUCCESS+1;
	public static final int GET_USER_AMOUNT_RESPONSE_SUCCESS = GET_ACCOUNT_RISK_RATE_RESPONSE_SUCCESS+1;
	public static final int GET_ACCOUNT_RESPONSE_SUCCESS = GET_USER_AMOUNT_RESPONSE_SUCCESS+1;
	public static final int GET_SETTING_FAILURE = -1;
	/**
	 * Value of a response's ReturnCode that reLoginNoTask counts as a successful login.
	 */
	public static final int RETURN_CODE_SUCCESS = 0;
	
	/**
	 * Request kept by setLoginRequest and posted again by both re-login methods.
	 */
	private LoginRequest reLoginLoginRequest;
	/**
	 * Read and written only inside the synchronized beginReLogin and endReLogin, so at most one
	 * re-login runs at a time.
	 */
	private boolean isReLogin = false;
	/**
	 * Shared instance created lazily by getAccountHelp.
	 */
	private static SystemDataHelp mAccountHelp = null;
	public String LoginCode = "";
	private String CacheKey = "";
	/** 登录返回 */
	private LoginResponse LoginResponse = null;
	/** 企业，系统，品种增值,利率 */
	private PtSubIncResponse PtSubIncResponse = null;
	/** 账户基本信息 */
	private AccountResponse accountResponse = null;
	private UserAccount mAccount = null;
	private UserAmount mAmountResponse;// 币种
	
	/** 账户信息 */
	private QueryAccountMarketResponse AccountMarketResponse = null;
	/** 账户品种组 */
	private GoodsResponse AccountMarketGoodsResponse = null;
	/**
	 * Goods codes in the order the last goods response listed them; the set drops duplicate codes.
	 */
	public LinkedHashSet<String> useSymbolList;
	/** 市场列表 */
	private ArrayList<Market> marketList;
	/**
	 * Markets by MarketId, rebuilt together with marketList.
	 */
	private HashMap<String, Market> marketMap;
	/** 单个品种信息 */
	private HashMap<String, Goods> symbolDataMap;
	/**
	 * Goods name by goods code, filled by initSymbolData.
	 */
	private HashMap<String, String> symbolNameMap;
	/** 品种报价信息 */
	private HashMap<String, ArrayList<BaibeiPriceBean>> marketPriceMap;
	/** 品种报价信息 */
	private HashMap<String, BaibeiPriceBean> symbolPriceDataMap;
	/**
	 * Socket service that every *BySocket request and a socket logout go through;
	 * loadStaticDataWithHandler sets it only while it is still null.
	 */
	private IConnectionService binder;
	
	
	/**
	 * Handler, runnables and progress handler stored by loadStaticDataWithHandler for the socket
	 * chain; the blocking loadStaticData uses its own parameters instead.
	 */
	private Handler probarHandler;
	private Handler mainHandler;
	private Runnable successRunnable;
	private Runnable failRunnable;
	
	public ArrayList<Market> getMarketList() {
		return marketList;
	}
	
	public Market getMarket(String id) {
		// Returns null for an unknown id.
		return marketMap.get(id);
	}
	
	public ArrayList<BaibeiPriceBean> getMarketPriceList(String marketId) {
		// List of that market's quote beans, sorted by goods code in initSymbolData; null if the
		// market has no goods.
		return marketPriceMap.get(marketId);
	}
	
	public BaibeiPriceBean getBaibeiPriceBean(String code) {
		return symbolPriceDataMap.get(code);
	}
	
	/**
	 * The string is split on '|' into records, and each record's goods code is the text before its
	 * first comma. For "AG,1,2|AU,3,4" the codes are AG and AU. Only beans already built by
	 * initSymbolData are updated, and each one is handed its whole record.
	 */
	public void setPriceData(String httpPriceDataString) {
		String[] strs = httpPriceDataString.trim().split("\\|");
		// split always returns at least one element, so every bean is hidden first; a bean whose
		// code is not in the string stays hidden until a later update names it.
		if (strs.length > 0) {
			for (String symbol : symbolPriceDataMap.keySet()) {
				symbolPriceDataMap.get(symbol).isDisplay = false;
			}
		}
		for (int i = 0; i < strs.length; i++) {
			// Skips a record with no comma, or one whose comma comes first, because such a record
			// has no code.
			if (strs[i].indexOf(",") <= 0) {
				continue;
			}
			String code = strs[i].substring(0, strs[i].indexOf(","));
			BaibeiPriceBean bean = symbolPriceDataMap.get(code);
			if (bean != null) {
				bean.initData(strs[i]);
				bean.isDisplay = true;
			}
		}
	}
	
	/**
	 * Creates every collection empty; the getters and initSymbolData call methods on them without
	 * checking for null.
	 */
	private void initData() {
		marketList = new ArrayList<Market>();
		marketPriceMap = new HashMap<String, ArrayList<BaibeiPriceBean>>();
		marketMap = new HashMap<String, Market>();
		useSymbolList = new LinkedHashSet<String>();
		symbolDataMap = new HashMap<String, Goods>();
		symbolNameMap = new HashMap<String, String>();
		symbolPriceDataMap = new HashMap<String, BaibeiPriceBean>();
	}

	public SystemDataHelp() {
		initData();
	}

	/**
	 * Lazy singleton with no locking. It also rebuilds the collections if marketList is found to
	 * be null.
	 */
	public static SystemDataHelp getAccountHelp() {
		if (mAccountHelp == null) {
			mAccountHelp = new SystemDataHelp();
		}
		if (mAccountHelp.marketList == null) {
			mAccountHelp.initData();
		}
		return mAccountHelp;
	}
	
	public void setLoginRequest(LoginRequest loginRequest) {
		reLoginLoginRequest = loginRequest;
	}
	
	public LoginRequest getLoginRequest() {
		return reLoginLoginRequest;
	}
	
	/**
	 * Posts the saved login request on the calling thread and waits for the result. It returns
	 * false straight away if another re-login is already running. Otherwise it returns true only
	 * when a response arrives with ReturnCode RETURN_CODE_SUCCESS.
	 */
	public boolean reLoginNoTask() {
		boolean isSuccess = false;
		if (!beginReLogin()) {
			isSuccess = false;
		} else {
			PostHelp<LoginRequest, LoginResponse> postHelp = new PostHelp<LoginRequest, LoginResponse>();
			BaseTradeResult<LoginResponse> rlt = postHelp.postNoTask(reLoginLoginRequest, LoginResponse.class, true);
			// Clears the flag before the result is checked, so the next re-login can start
			// whatever this one returned.
			endReLogin();
			isSuccess = rlt != null && rlt.dataObject != null && rlt.dataObject.ReturnCode == RETURN_CODE_SUCCESS;
		}
		return isSuccess;
	}
	
	/**
	 * Like reLoginNoTask, but posts on a new thread and ignores the result; does nothing if a
	 * re-login is already running.
	 */
	public void reLoginInTask() {
		if (beginReLogin()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					PostHelp<LoginRequest, LoginResponse> postHelp = new PostHelp<LoginRequest, LoginResponse>();
					postHelp.postNoTask(reLoginLoginRequest, LoginResponse.class, true);
					endReLogin();
				}
			}).start();
		}
	}
	
	/**
	 * Atomic test-and-set: the first caller gets true and sets the flag, and later callers get
	 * false until endReLogin runs.
	 */
	private synchronized boolean beginReLogin() {
		if (isReLogin) {
			return false;
		}
		isReLogin = true;
		return true;
	}
	
	private synchronized void endReLogin() {
		isReLogin = false;
	}
	
	public String getCacheKey() {
		return CacheKey;
	}
	/**
	 * loginResponse must not be null. LoginCode is read here, so it should already be set: with
	 * LoginCode "u1" and TradeCode "T9" the key becomes "u1_T9_".
	 */
	public void setLoginResponse(LoginResponse loginResponse) {
		LoginResponse = loginResponse;
		CacheKey = LoginCode + "_" + LoginResponse.TradeCode + "_";
	}
	
	public LoginResponse getLoginResponse() {
		return LoginResponse;
	}
	
	/**
	 * @category 获取交易号
	 */
	public String getTradeCode() {
		// Empty string before any login response has been stored.
		return LoginResponse != null ? LoginResponse.TradeCode : "";
	}
	
	/**
	 * accountResponse must not be null; its Account is cached for getBaseAccount.
	 */
	public void setAccountResponse(AccountResponse accountResponse) {
		this.accountResponse = accountResponse;
		mAccount = accountResponse.Account;
	}
	
	public AccountResponse getBaseAccountInfo() {
		return accountResponse;
	}
	
	public UserAccount getBaseAccount() {
		return mAccount;
	}
	
	/**
	 * Each entry is attached to the Goods with the same code, and entries for codes that are not
	 * loaded are skipped. Because of the early return, the settings are attached only after
	 * initSymbolData has filled the price map. The response itself is stored in every case.
	 */
	public void setPtSubIncResponse(PtSubIncResponse incResponse) {
		PtSubIncResponse = incResponse;
		final PtSubInc[] list = incResponse.Rsps;
		if (list == null || list.length <= 0 || symbolPriceDataMap == null || symbolPriceDataMap.size() <= 0) {
			return;
		}
		for (PtSubInc element : list) {
			Goods data = symbolDataMap.get(element.GoodsCode);
			if (data != null) {
				data.ptSubInc = element;
				// 价差在品种加载时已不含增值算过，清掉后下一笔行情带增值重算
				symbolPriceDataMap.get(element.GoodsCode).spreadPoint = null;
			}
		}
	}
	
	private AccountRiskRate mAccountRiskRate;
	public void setAccountRiskRate(AccountRiskRate accountRiskRate) {
		mAccountRiskRate = accountRiskRate;
	}
	public AccountRiskRate getAccountRiskRate() {
		return mAccountRiskRate;
	}
	
	public PtSubIncResponse getPtSubIncResponse() {
		return PtSubIncResponse;
	}
	
	public QueryAccountMarketResponse getAccountMarketResponse() {
		return AccountMarketResponse;
	}
	/**
	 * Rebuilds marketList in response order and marketMap by MarketId. If two markets share an id,
	 * both stay in the list but only the later one is kept in the map. Rsps must not be null.
	 */
	public void setAccountMarketResponse(QueryAccountMarketResponse accountMarketResponse) {
		AccountMarketResponse = accountMarketResponse;
		marketList.clear();
		marketMap.clear();
		for (Market temp : AccountMarketResponse.Rsps) {
			marketList.add(temp);
			marketMap.put(temp.MarketId, temp);
		}
	}
	public GoodsResponse getAccountMarketGoodsResponse() {
		return AccountMarketGoodsResponse;
	}
	public void setAccountMarketGoodsResponse(GoodsResponse accountMarketGoodsResponse) {
		AccountMarketGoodsResponse = accountMarketGoodsResponse;
	}
	
	public String getSymbolName(String symbolCode) {
		return symbolNameMap.get(symbolCode);
	}
	
	public Goods getSymbolData(String symbolCode) {
		return symbolDataMap.get(symbolCode);
	}
	/**
	 * For each goods entry it builds a quote bean holding the name, the digits and the point
	 * value. The point is HqExchMinUnit multiplied by Goods.getHqExchFiguresValue(HqExchFigures).
	 * The bean is registered by code and appended to its market's list. If Goods is null nothing
	 * is cleared, but the existing lists are still sorted again.
	 */
	public void initSymbolData(GoodsResponse response) {
		Goods[] Result = response.Goods;
		if (Result != null) {
			useSymbolList.clear();
			symbolDataMap.clear();
			marketPriceMap.clear();
			for (Goods element : Result) {
				BaibeiPriceBean bean = new BaibeiPriceBean(element);
				String symbolName = element.GoodsName;
				String symbolCode = element.GoodsCode;
				bean.name = symbolName;
				bean.digits = element.HqExchFigures;
				bean.point = BigDecimalUtil.mul(element.HqExchMinUnit, Goods.getHqExchFiguresValue(element.HqExchFigures));
				bean.initSpreadData();
				symbolNameMap.put(symbolCode, symbolName);
				useSymbolList.add(symbolCode);
				symbolDataMap.put(symbolCode, element); 
				symbolPriceDataMap.put(symbolCode, bean);
				ArrayList<BaibeiPriceBean> beanList = marketPriceMap.get(element.MarketId);
				if(beanList == null) {
					beanList = new ArrayList<BaibeiPriceBean>();
					marketPriceMap.put(element.MarketId, beanList);
				}
				beanList.add(bean);
			}
		}
		for (String market : marketPriceMap.keySet()) {
			ArrayList<BaibeiPriceBean> goodList = marketPriceMap.get(market);
			//按照字母表排序
			Collections.sort(goodList, mComparatorGoods);
		}
	}
	/**品种排序比较器*/
	private static final Comparator<BaibeiPriceBean> mComparatorGoods = new Comparator<BaibeiPriceBean>() {
		// Orders beans by GoodsCode character by character, and on a shared prefix the shorter
		// code comes first. For example, "AG" is before "AU" because 'G' - 'U' is negative, and
		// "AG" is before "AGD" with the result -1. Only the sign of the result matters to
		// Collections.sort.
		@Override
		public int compare(BaibeiPriceBean object1, BaibeiPriceBean object2) {
			char[] char1 = object1.Goods.GoodsCode.toCharArray();
			char[] char2 = object2.Goods.GoodsCode.toCharArray();
			int value = 0;
			int len = char1.length > char2.length ? char2.length : char1.length;
			for (int i = 0; i < len; i++) {
				if(char1[i] != char2[i]) {
					value = char1[i] - char2[i];
					return value;
				}
			}
			if(char1.length > char2.length) {
				value = 1;
			} else if (char1.length < char2.length) {
				value = -1;
			}
			return value;
		}
	};
	
	private boolean getAccountResponse(){
		// Blocking account request built from the stored login fields. A null result clears the
		// post cache for the request and returns false. Otherwise the account response is stored,
		// even if its data is null.
		boolean isSuccess = false;
		AccountRequest beanRequest = new AccountRequest();
		beanRequest.AccountStatus = LoginResponse.AccountStatus;
		beanRequest.AccountType = LoginResponse.AccountType;
		beanRequest.AreaCode = LoginResponse.AreaCode;
		beanRequest.MemberCode = LoginResponse.MemberCode;
		beanRequest.TradeCode = LoginResponse.TradeCode;
		PostHelp<AccountRequest, AccountResponse> postHelp = new PostHelp<AccountRequest, AccountResponse>(null);
		BaseTradeResult<AccountResponse> account = postHelp.postNoTask(beanRequest, AccountResponse.class, true);
		if (account != null) {
			getAccountHelp().setAccountResponse(account.dataObject);
			isSuccess = true;
		} else {
			postHelp.clearPostCache(beanRequest);
		}
		return isSuccess;
	}
	
	/** 请求账户信息 */
	private void getAccountResponseBySocket() {
		// Encrypts the request and sends it through the binder, so the result is not known here.
		// If the binder is null or sending throws, failRunnable is posted, but only when both
		// mainHandler and failRunnable have been set.
		try {
			AccountRequest beanRequest = new AccountRequest();
			beanRequest.AccountStatus = LoginResponse.AccountStatus;
			beanRequest.AccountType = LoginResponse.AccountType;
			beanRequest.AreaCode = LoginResponse.AreaCode;
			beanRequest.MemberCode = LoginResponse.MemberCode;
			beanRequest.TradeCode = LoginResponse.TradeCode;
			String params = AESUtil.getEncryptString(beanRequest);
			if (binder != null) {
				binder.sendRequest("ActivityLogin", android.R.dimen.thumbnail_width, params);
			} else if (mainHandler != null && failRunnable != null) {
				mainHandler.post(failRunnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mainHandler != null && failRunnable != null) {
				mainHandler.post(failRunnable);
			}
		}
	}
	
	/**
	 * @category 获取币种
	 */
	public UserAmount getTaAccount() {
		// Currency account saved from the first TaAccount entry, or by setTaAccount.
		return mAmountResponse;
	}
	
	public void setTaAccount(UserAmount userAmount) {
		mAmountResponse = userAmount;
	}
	
	//币种
	private boolean getUserAmountResponse(){
		// Succeeds only when the response has at least one TaAccount, and keeps only the first
		// one. Any other result clears the post cache for the request and returns false.
		boolean isSuccess = false;
		UserAmountRequest mAmountRequest = new UserAmountRequest();
		mAmountRequest.TradeCode = LoginResponse.TradeCode;
		PostHelp<UserAmountRequest, UserAmountResponse> postHelp = new PostHelp<UserAmountRequest, UserAmountResponse>(null);
		BaseTradeResult<UserAmountResponse> rsp = postHelp.postNoTask(mAmountRequest, UserAmountResponse.class, false);
		if (rsp != null && rsp.dataObject != null && rsp.dataObject.TaAccount != null && rsp.dataObject.TaAccount.length > 0) {
			mAmountResponse = rsp.dataObject.TaAccount[0];
			isSuccess = true;
		} else {
			postHelp.clearPostCache(mAmountRequest);
		}
		return isSuccess;
	}
	
	// 获取币种
	private void getUserAmountResponseBySocket(){
		try {
			// Same send and fail handling as getAccountResponseBySocket, for the currency request.
			UserAmountRequest mAmountRequest = new UserAmountRequest();
			mAmountRequest.TradeCode = LoginResponse.TradeCode;
			String params = AESUtil.getEncryptString(mAmountRequest);
			if (binder != null) {
				binder.sendRequest("ActivityLogin", 17104930, params);
			} else if (mainHandler != null && failRunnable != null) {
				mainHandler.post(failRunnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mainHandler != null && failRunnable != null) {
				mainHandler.post(failRunnable);
			}
		}
	}

	/**
	 * Blocking market query keyed by the trade code. On success it rebuilds the market list and
	 * map through setAccountMarketResponse.
	 */
	private boolean getMarket() {
		boolean isSuccess = false;
		QueryAccountMarketRequest accountMarketRequest = new QueryAccountMarketRequest();
		accountMarketRequest.AccountCode = LoginResponse.TradeCode;
		PostHelp<QueryAccountMarketRequest, QueryAccountMarketResponse> postHelp = new PostHelp<QueryAccountMarketRequest, QueryAccountMarketResponse>(null);
		BaseTradeResult<QueryAccountMarketResponse> account = postHelp.postNoTask(accountMarketRequest, QueryAccountMarketResponse.class, true, false);
		if (account != null) {
			getAccountHelp().setAccountMarketResponse(account.dataObject);
			isSuccess = true;
		} else {
			postHelp.clearPostCache(accountMarketRequest);
		}
		return isSuccess;
	}
	
	/**
	 * 请求市场数据
	 */
	private void getMarketBySocket() {
		try {
			// Socket form of getMarket, and the first request of the socket chain.
			QueryAccountMarketRequest beanRequest = new QueryAccountMarketRequest();
			beanRequest.AccountCode = LoginResponse.TradeCode;
			String params = AESUtil.getEncryptString(beanRequest);
			if (binder != null) {
				binder.sendRequest("ActivityLogin", 17105431, params);
			} else if (mainHandler != null && failRunnable != null) {
				mainHandler.post(failRunnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mainHandler != null && failRunnable != null) {
				mainHandler.post(failRunnable);
			}
		}
	}

	/**
	 * Blocking goods query. On success it stores the raw response, then rebuilds the symbol and
	 * quote maps.
	 */
	private boolean getGoods(){
		boolean isSuccess = false;
		QueryAccountMarketGoodsRequest accountMarketGoodsRequest = new QueryAccountMarketGoodsRequest();
		accountMarketGoodsRequest.TradeCode = LoginResponse.TradeCode;
		PostHelp<QueryAccountMarketGoodsRequest, GoodsResponse> postHelp = new PostHelp<QueryAccountMarketGoodsRequest, GoodsResponse>(null);
		BaseTradeResult<GoodsResponse> marketGoods = postHelp.postNoTask(accountMarketGoodsRequest, GoodsResponse.class, true, false);
		if (marketGoods != null) {
			setAccountMarketGoodsResponse(marketGoods.dataObject);
			initSymbolData(marketGoods.dataObject);
			isSuccess = true;
		} else {
			postHelp.clearPostCache(accountMarketGoodsRequest);
			
		}
		return isSuccess;
	}
	
	/**
	 * 获取市场下所有品种信息
	 */
	private void getGoodsBySocket() {
		try {
			// Socket form of getGoods, sent once the market step has succeeded.
			QueryAccountMarketGoodsRequest accountMarketGoodsRequest = new QueryAccountMarketGoodsRequest();
			accountMarketGoodsRequest.TradeCode = LoginResponse.TradeCode;
			String params = AESUtil.getEncryptString(accountMarketGoodsRequest);
			if (binder != null) {
				binder.sendRequest("ActivityLogin", 17105428, params);
			} else if (mainHandler != null && failRunnable != null) {
				mainHandler.post(failRunnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mainHandler != null && failRunnable != null) {
				mainHandler.post(failRunnable);
			}
		}
	}
	
	/**
	 * Blocking value-added query. It must run after getGoods, because setPtSubIncResponse attaches
	 * settings only to goods that are already loaded.
	 */
	private boolean getPtSub() {
		boolean isSuccess = false;
		PtSubIncRequest ptSubIncRequest = new PtSubIncRequest();
		ptSubIncRequest.TradeCode = LoginResponse.TradeCode;
		PostHelp<PtSubIncRequest, PtSubIncResponse> postHelp = new PostHelp<PtSubIncRequest, PtSubIncResponse>(null);
		BaseTradeResult<PtSubIncResponse> account = postHelp.postNoTask(ptSubIncRequest, PtSubIncResponse.class, true, false);
		if (account != null) {
			getAccountHelp().setPtSubIncResponse(account.dataObject);
			isSuccess = true;
		} else {
			postHelp.clearPostCache(ptSubIncRequest);
			
		}
		return isSuccess;
	}
	
	/** 请求企业，系统，品种增值 */
	private void getPtSubBySocket() {
		try {
			// Socket form of getPtSub; unlike the other socket requests, it passes null and 0 as
			// its first two arguments.
			PtSubIncRequest ptSubIncRequest = new PtSubIncRequest();
			ptSubIncRequest.TradeCode = LoginResponse.TradeCode;
			String params = AESUtil.getEncryptString(ptSubIncRequest);
			if (binder != null) {
				binder.sendRequest(null, 0, params);
			} else if (mainHandler != null && failRunnable != null) {
				mainHandler.post(failRunnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mainHandler != null && failRunnable != null) {
				mainHandler.post(failRunnable);
			}
		}
	}
	
	/**
	 * Counts as success whenever a data object comes back. If Rsps is empty, the risk rate saved
	 * earlier is kept and only the first entry is ever stored.
	 */
	private boolean getAccountRiskRateResponse() {
		boolean isSuccess = false;
		QueryAccountRiskRateRequest ptSubIncRequest = new QueryAccountRiskRateRequest();
		ptSubIncRequest.AccountCode = LoginResponse.TradeCode;
		PostHelp<QueryAccountRiskRateRequest, QueryAccountRiskRateResponse> postHelp = new PostHelp<QueryAccountRiskRateRequest, QueryAccountRiskRateResponse>(null);
		BaseTradeResult<QueryAccountRiskRateResponse> account = postHelp.postNoTask(ptSubIncRequest, QueryAccountRiskRateResponse.class, true, false);
		if (account != null && account.dataObject != null) {
			if (account.dataObject.Rsps != null && account.dataObject.Rsps.length > 0) {
				getAccountHelp().setAccountRiskRate(account.dataObject.Rsps[0]);
			}
			isSuccess = true;
		} else {
			postHelp.clearPostCache(ptSubIncRequest);
			
		}
		return isSuccess;
	}
	
	/**
	 * @category 请求获取账户界风险
	 */
	private void getAccountRiskRateResponseBySocket() {
		try {
			// Socket form of getAccountRiskRateResponse.
			QueryAccountRiskRateRequest ptSubIncRequest = new QueryAccountRiskRateRequest();
			ptSubIncRequest.AccountCode = LoginResponse.TradeCode;
			String params = AESUtil.getEncryptString(ptSubIncRequest);
			if (binder != null) {
				binder.sendRequest("ActivityLogin", 17105413, params);
			} else if (mainHandler != null && failRunnable != null) {
				mainHandler.post(failRunnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (mainHandler != null && failRunnable != null) {
				mainHandler.post(failRunnable);
			}
		}
	}
	
	/**加载得到各  各点请求*/
	public void loadStaticData(Handler mainHandler, Runnable successRunnable, Runnable failRunnable, Handler probarHandler) {
		// Runs the five required requests in order on the calling thread. It sends progress 40,
		// 50, 60 and 80 after the first four and stops at the first failure, which posts
		// failRunnable. After the currency step it also requests the account, but the result of
		// that call does not change the outcome: successRunnable is posted either way.
		boolean temp = getMarket();
		if (temp) {
			if (probarHandler != null) {
				probarHandler.sendEmptyMessage(40);
			}
			temp = getGoods();
			if (temp) {
				if (probarHandler != null) {
					probarHandler.sendEmptyMessage(50);
				}
				temp = getPtSub();
				if (temp) {
					if (probarHandler != null) {
						probarHandler.sendEmptyMessage(60);
					}
					temp = getAccountRiskRateResponse();
					if (temp) {
						if (probarHandler != null) {
							probarHandler.sendEmptyMessage(80);
						}
						temp = getUserAmountResponse();
						if (temp) {
							getAccountResponse();
							mainHandler.post(successRunnable);
							return ;
						}
					}
				}
			}
		}
		mainHandler.post(failRunnable);
	}
	
	/*静态数据Handler*/
	@SuppressLint("HandlerLeak")
	public Handler loadStaticDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Socket-driven chain: each GET_* code reports progress (30, 45, 60, 75, 90) and sends
			// the next request. The order matches loadStaticData. Progress is reported only when
			// a probarHandler is set; the next request is always sent.
			switch (msg.what) {
				// The socket chain can also end here, through this code, without any further
				// request being sent.
				case GET_SETTING_FAILURE: {
						mainHandler.post(failRunnable);
					}
					break;
				case GET_MARKET_SUCCESS:
					if (probarHandler != null) {
						probarHandler.sendEmptyMessage(30);
					}
					getGoodsBySocket();
					break;
				case GET_GOODS_SUCCESS:
					if (probarHandler != null) {
						probarHandler.sendEmptyMessage(45);
					}
					getPtSubBySocket();
					break;
				case GET_PT_SUB_SUCCESS:
					if (probarHandler != null) {
						probarHandler.sendEmptyMessage(60);
					}
					getAccountRiskRateResponseBySocket();
					break;
				case GET_ACCOUNT_RISK_RATE_RESPONSE_SUCCESS:
					if (probarHandler != null) {
						probarHandler.sendEmptyMessage(75);
					}
					getUserAmountResponseBySocket();
					break;
				case GET_USER_AMOUNT_RESPONSE_SUCCESS:
					if (probarHandler != null) {
						probarHandler.sendEmptyMessage(90);
					}
					getAccountResponseBySocket();
					break;
				// Final step: the account reply has arrived, so loading counts as finished.
				case GET_ACCOUNT_RESPONSE_SUCCESS:
					mainHandler.post(successRunnable);
					break;
			}
		}
	};
	
	/** 加载各个 各点的请求 */
	public void loadStaticDataWithHandler(IConnectionService binder, Handler mainHandler, Runnable successRunnable, Runnable failRunnable, Handler probarHandler) {
		//请求市场信息
		if (this.binder == null) {
			// A binder given in a later call is ignored while an earlier one is still held.
			this.binder = binder;
		}
		// The handler and runnables must be stored before the first request is sent, because both
		// the failure path and the later steps read them.
		setProbarHandler(probarHandler);
		setSuccessRunnable(successRunnable);
		setFailRunnable(failRunnable);
		setMainHandler(mainHandler);
		getMarketBySocket();
	}

	public void setProbarHandler(Handler probarHandler) {
		this.probarHandler = probarHandler;
	}
	public void setMainHandler(Handler mainHandler) {
		this.mainHandler = mainHandler;
	}
	public void setSuccessRunnable(Runnable successRunnable) {
		this.successRunnable = successRunnable;
	}
	public void setFailRunnable(Runnable failRunnable) {
		this.failRunnable = failRunnable;
	}
	
	/** 退出登录 */
	public void loginOut() {
		// With HTTP enabled the logout is posted through postInTask. Otherwise it is sent
		// encrypted over the binder, and the socket is then closed. Nothing is sent if no login
		// response is stored, and none of the cached data is cleared here.
		boolean isFromWeb = UrlConfig.isHttp;
		LogoutRequest request = new LogoutRequest();
		if (LoginResponse != null) {
			request.TradeCode = LoginResponse.TradeCode;
			if (isFromWeb) {
				PostHelp<LogoutRequest, BasePostResponse> postHelp = new PostHelp<LogoutRequest, BasePostResponse>(null);
				postHelp.postInTask(request, BasePostResponse.class, false);
			} else {
				try {
					String params = AESUtil.getEncryptString(request);
					// Any exception from encryption, sending or closing is caught and printed, so
					// the logout ends quietly.
					binder.sendRequest(null, 0, params);
					binder.closeSocket();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
