package standin;

import com.cn.dy.bean.request.AccountRequest;
import com.cn.dy.bean.request.ClientBMRequest;
import com.cn.dy.bean.request.LoginRequest;
import com.cn.dy.bean.response.AccountResponse;
import com.cn.dy.bean.response.ClientBMResponse;
import com.cn.dy.bean.response.GoodsResponse;
import com.cn.dy.bean.response.LoginResponse;
import com.cn.dy.bean.response.PtSubIncResponse;
import com.cn.dy.bean.response.QueryAccountMarketResponse;
import com.cn.dy.bean.response.QueryAccountRiskRateResponse;
import com.cn.dy.bean.response.UserAmountResponse;
import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ErrorCode;
import com.cn.dy.custom.FunCode;
import com.cn.dy.entity.AccountRiskRate;
import com.cn.dy.entity.ClientBM;
import com.cn.dy.entity.UserAccount;
import com.cn.dy.entity.UserAmount;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The trade server's /trade/action.do: form fields c, code, user, json, imei, v; json is
 * {"Data":"<request JSON>","FunCode":N}. Replies {"code","message","success","object":"{\"Data\":..,\"FunCode\":N+1}"}.
 */
public class TradeApi {

	/** A request refused with one of the code's ErrorCode values. */
	public static class Refused extends RuntimeException {
		final int returnCode;

		public Refused(int returnCode) {
			super(ErrorCode.getErrorMessage(returnCode));
			this.returnCode = returnCode;
		}
	}

	public interface Handler {
		BasePostResponse handle(Session session, String data);
	}

	public static class Session {
		public final Data.Account account;
		final String imei;

		Session(Data.Account account, String imei) {
			this.account = account;
			this.imei = imei;
		}
	}

	final StandInServer server;
	final Data data;
	final Gson gson = new Gson();
	private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
	/** login code -> the device (imei field) logged in last */
	private final Map<String, Session> sessions = new HashMap<String, Session>();

	TradeApi(StandInServer server) {
		this.server = server;
		this.data = server.data;
		on(FunCode.FID_LoginReq, (s, d) -> login(gson.fromJson(d, LoginRequest.class), s.imei));
		on(FunCode.FID_LogoutReq, (s, d) -> logout(s));
		on(FunCode.FID_QueryAccountMarketReq, (s, d) -> markets());
		on(FunCode.FID_QueryAccountMarketGoodsReq, (s, d) -> goods());
		on(FunCode.FID_QueryPtSubIncReq, (s, d) -> spreads());
		on(FunCode.FID_QueryAccountRiskRateReq, (s, d) -> riskRate());
		on(FunCode.FID_QueryTaAccountReq, (s, d) -> funds(s.account));
		on(FunCode.FID_QueryAccountReq, (s, d) -> account(s.account, gson.fromJson(d, AccountRequest.class)));
		on(ClientBMRequest.function_code, (s, d) -> notices(gson.fromJson(d, ClientBMRequest.class)));
		Funds.register(this);
		Trading.register(this);
	}

	public void on(int funCode, Handler handler) {
		handlers.put(funCode, handler);
	}

	/** Drops the session of a login code, as when the server forgets it (the app must log in again). */
	public synchronized void expire(String loginCode) {
		sessions.remove(loginCode);
	}

	public synchronized boolean online(String loginCode) {
		return sessions.containsKey(loginCode);
	}

	String handle(Map<String, String> form) {
		JsonObject send = JsonParser.parseString(form.get("json")).getAsJsonObject();
		int funCode = send.get("FunCode").getAsInt();
		String requestData = send.get("Data").getAsString();
		String user = form.getOrDefault("user", "");
		String imei = form.getOrDefault("imei", "");
		Session session;
		synchronized (this) {
			if (funCode == FunCode.FID_LoginReq) {
				session = new Session(null, imei);
			} else {
				session = sessions.get(user);
				if (session == null) {
					return envelope(9, "会话已失效", null);
				}
				if (!session.imei.equals(imei)) {
					return envelope(10, "账号已在其他地方登录", null);
				}
			}
		}
		Handler handler = handlers.get(funCode);
		BasePostResponse response;
		if (handler == null) {
			response = new BasePostResponse();
			response.ReturnCode = ErrorCode.Err_Unknow;
		} else {
			try {
				synchronized (data) {
					response = handler.handle(session, requestData);
				}
			} catch (Refused r) {
				response = new BasePostResponse();
				response.ReturnCode = r.returnCode;
				response.ReturnDesc = r.getMessage();
			}
		}
		JsonObject request = JsonParser.parseString(requestData).getAsJsonObject();
		response.SerialNumber = request.has("SerialNumber") ? request.get("SerialNumber").getAsInt() : 0;
		Map<String, Object> post = new LinkedHashMap<String, Object>();
		post.put("Data", gson.toJson(response));
		post.put("FunCode", funCode + 1);
		return envelope(0, "", gson.toJson(post));
	}

	private String envelope(int code, String message, String object) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("code", code);
		map.put("message", message);
		map.put("success", code == 0);
		map.put("object", object);
		return new Gson().newBuilder().serializeNulls().create().toJson(map);
	}

	private LoginResponse login(LoginRequest request, String imei) {
		Data.Account a = data.account(request.LoginCode);
		if (a == null) {
			throw new Refused(ErrorCode.Err_AccountNotExist);
		}
		if (!a.password.equalsIgnoreCase(request.Password)) {
			throw new Refused(ErrorCode.Err_PwdMismatching);
		}
		synchronized (this) {
			sessions.put(a.loginCode, new Session(a, imei));
		}
		LoginResponse r = new LoginResponse();
		r.AreaCode = a.areaCode;
		r.MemberCode = a.memberCode;
		r.TradeCode = a.tradeCode;
		r.AccountStatus = 1;
		r.AccountType = 0;
		return r;
	}

	private BasePostResponse logout(Session s) {
		synchronized (this) {
			sessions.remove(s.account.loginCode);
		}
		return new BasePostResponse();
	}

	private QueryAccountMarketResponse markets() {
		QueryAccountMarketResponse r = new QueryAccountMarketResponse();
		r.Rsps = data.markets;
		return r;
	}

	private GoodsResponse goods() {
		GoodsResponse r = new GoodsResponse();
		r.Goods = data.goods;
		return r;
	}

	private PtSubIncResponse spreads() {
		PtSubIncResponse r = new PtSubIncResponse();
		r.Rsps = data.ptSubIncs;
		return r;
	}

	private QueryAccountRiskRateResponse riskRate() {
		QueryAccountRiskRateResponse r = new QueryAccountRiskRateResponse();
		r.Rsps = new AccountRiskRate[] { data.riskRate };
		return r;
	}

	/** The account's money; floating P/L and margins come from the positions and orders (Trading). */
	public UserAmountResponse funds(Data.Account a) {
		UserAmount u = new UserAmount();
		u.TaAccountCode = a.tradeCode;
		u.TradeCode = a.tradeCode;
		u.Currency = "CNY";
		BigDecimal used = usedMargin(a);
		BigDecimal floating = floatingPL(a);
		u.CurrentBalance = a.balance;
		u.Balance = a.balance;
		u.UsedMargin = used;
		u.ReckonPL = floating;
		u.ClosePL = a.closePL;
		u.TradeCharge = a.tradeCharge;
		u.StorageCharge = BigDecimal.ZERO;
		u.FreezeMargin = Trading.of(this).freezeMargin(a);
		u.Interest = BigDecimal.ZERO;
		u.SystemModuleFreezeMoney = BigDecimal.ZERO;
		u.DeleteiveryCharge = BigDecimal.ZERO;
		u.DeliveryFreeze = BigDecimal.ZERO;
		u.ExFreezeAmount = BigDecimal.ZERO;
		u.OutAmountFreeze = BigDecimal.ZERO;
		u.OutMoneyThreshold = BigDecimal.ZERO;
		u.InAmount = a.inAmount;
		u.OutAmount = a.outAmount;
		u.CurrentNetWorth = a.balance.add(floating);
		u.NetWorth = u.CurrentNetWorth;
		u.AvailMargin = u.CurrentNetWorth.subtract(used).subtract(u.FreezeMargin);
		u.AvailMarginLimit = u.AvailMargin;
		u.MaxUsedMargin = used;
		u.MaxAgreeAmount = BigDecimal.ZERO;
		UserAmountResponse r = new UserAmountResponse();
		r.TaAccount = new UserAmount[] { u };
		return r;
	}

	/** Margin held by the account's open positions. */
	protected BigDecimal usedMargin(Data.Account a) {
		return Trading.of(this).usedMargin(a);
	}

	/** Floating P/L of the account's open positions at the current quotes. */
	protected BigDecimal floatingPL(Data.Account a) {
		return Trading.of(this).floatingPL(a);
	}

	private AccountResponse account(Data.Account a, AccountRequest request) {
		UserAccount u = new UserAccount();
		u.CustomerId = a.customerId;
		u.LoginCode = a.loginCode;
		u.TradeCode = a.tradeCode;
		u.MemberCode = a.memberCode;
		u.AreaCode = a.areaCode;
		u.AccountStatus = 1;
		AccountResponse r = new AccountResponse();
		r.Account = u;
		return r;
	}

	/** The notices published between StartDate and EndDate (yyyy-MM-dd HH:mm:ss). */
	private ClientBMResponse notices(ClientBMRequest request) {
		List<ClientBM> list = new ArrayList<ClientBM>();
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		for (Data.Notice n : data.notices) {
			long published = System.currentTimeMillis() - n.daysAgo * 24 * 3600 * 1000L;
			try {
				if (request.StartDate != null && published < in.parse(request.StartDate).getTime()
						|| request.EndDate != null && published > in.parse(request.EndDate).getTime()) {
					continue;
				}
			} catch (ParseException e) {
				throw new Refused(ErrorCode.Err_Unknow);
			}
			ClientBM bm = new ClientBM();
			bm.MsgID = n.MsgID;
			bm.Title = n.Title;
			bm.Content = n.Content;
			bm.MsgType = n.MsgType;
			bm.PublishDate = out.format(new Date(published));
			list.add(bm);
		}
		ClientBMResponse r = new ClientBMResponse();
		r.Rsps = list.toArray(new ClientBM[0]);
		return r;
	}
}
