package standin;

import com.cn.dy.bean.request.ActiveCustomerInfoRequest;
import com.cn.dy.bean.request.BaseRegisterRequest;
import com.cn.dy.bean.request.CheckCardExistsRequest;
import com.cn.dy.bean.request.CheckOrganExistsRequest;
import com.cn.dy.bean.request.GetTokenRequest;
import com.cn.dy.bean.request.QueryOpenInfoRequest;
import com.cn.dy.bean.request.ReloadFileRequest;
import com.cn.dy.bean.request.SaveCustomerInfoRequest;
import com.cn.dy.bean.request.UploadFileRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.util.MD5Util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The account-opening server (/api/*, UrlConfig.REGISTER_*) and the agreement and question pages. Form fields are
 * the request bean's fields plus sign; the sign is checked with the app's own BaseRegisterRequest. Replies are
 * {"code":"0000","message","success","object"}; code "-1" = unknown token, "-2" = expired token.
 */
public class RegisterApi {

	private static RegisterApi instance;

	/** The account-opening server of this stand-in server. */
	public static synchronized RegisterApi of(StandInServer server) {
		if (instance == null) {
			instance = new RegisterApi(server);
		}
		return instance;
	}

	/** Review states of an uploaded file, as BuildAccountInfoActivity reads them. */
	public static final int NO_PASS = -1, PASS = 1, VERIFYING = 2;

	/** A customer saved by saveCustomerInfo. */
	public static class Customer {
		public String serialNum, loginCode, name, cardNum, memberCode, organId, mail, bankAccount, bankName, loginPwd;
		public int plat;
		/** type 1 ID front, 2 ID back, 3 video -> the file kept for it and its review state */
		public final Map<Integer, Path> files = new HashMap<Integer, Path>();
		public final Map<Integer, Integer> results = new HashMap<Integer, Integer>();
		public boolean active, opened;
		int pending;
	}

	/** How many result queries an activated opening stays pending (-2) before it is done. */
	public int reviewPolls = 1;
	public final List<Customer> customers = new ArrayList<Customer>();
	/** what saveErrorInfo was sent: "page type message" */
	public final List<String> errors = new ArrayList<String>();
	/** upload_file_name -> the file kept */
	public final Map<String, Path> uploads = new HashMap<String, Path>();
	/** token -> time issued (0 once expired) */
	private final Map<String, Long> tokens = new HashMap<String, Long>();
	private static final long TOKEN_LIFE = 30 * 60 * 1000L;
	private final StandInServer server;
	private final Path dir;
	private final Gson gson = new Gson();

	private RegisterApi(StandInServer server) {
		this.server = server;
		try {
			dir = Files.createTempDirectory("standin-register");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized void expireTokens() {
		tokens.replaceAll((token, issued) -> 0L);
	}

	public synchronized Customer customer(String loginCode) {
		for (Customer c : customers) {
			if (c.loginCode.equals(loginCode)) {
				return c;
			}
		}
		return null;
	}

	/** The reviewer finds these files (1 front, 2 back, 3 video) not good enough. */
	public synchronized void reject(String loginCode, int... types) {
		for (int type : types) {
			customer(loginCode).results.put(type, NO_PASS);
		}
	}

	synchronized StandInServer.Reply handle(String path, Map<String, String> p) {
		if (path.endsWith(".html")) {
			String page = PAGES.get(path.substring(1));
			return page == null ? null : StandInServer.Reply.html(page);
		}
		switch (path) {
		case "/api/getToken":
			return signed(p, GetTokenRequest.class, false, () -> {
				String token = UUID.randomUUID().toString().replace("-", "");
				tokens.put(token, System.currentTimeMillis());
				return ok(map("token", token));
			});
		case "/api/checkOrganExists":
			return signed(p, CheckOrganExistsRequest.class, true, () -> {
				String name = memberName(p.get("member_code"), p.get("organ_id"));
				return ok(map("is_exists", name != null, "member_name", name));
			});
		case "/api/checkCardnumExists":
			return signed(p, CheckCardExistsRequest.class, true, () -> ok(map("exists", registered(p.get("card_num")))));
		case "/api/uploadFile":
			return signed(p, UploadFileRequest.class, true, () -> {
				String name = keep(p.get("fileName"), p.get("content"));
				return ok(map("upload_result", name != null, "file_name", name, "upload_file_name",
						name == null ? null : "/upload/" + name));
			});
		case "/api/saveCustomerInfo":
			return signed(p, SaveCustomerInfoRequest.class, true, () -> save(p));
		case "/api/activeCustomerInfo":
			return signed(p, ActiveCustomerInfoRequest.class, true, () -> {
				Customer c = null;
				for (Customer each : customers) {
					c = each.serialNum.equals(p.get("serial_num")) ? each : c;
				}
				if (c != null && !c.active) {
					c.active = true;
					c.pending = reviewPolls;
				}
				return ok(map("serial_num", p.get("serial_num"), "active_result", c != null));
			});
		case "/api/queryOpenInfo":
			return signed(p, QueryOpenInfoRequest.class, true, () -> query(customer(String.valueOf(p.get("login_code")))));
		case "/api/reloadFile":
			return signed(p, ReloadFileRequest.class, true, () -> {
				Customer c = customer(String.valueOf(p.get("loginCode")));
				String name = c == null ? null : keep(p.get("fileName"), p.get("content"));
				if (name == null) {
					return reply("0000", c == null ? "未找到开户信息" : "文件内容为空", false, null);
				}
				int type = Integer.parseInt(p.get("type"));
				c.files.put(type, uploads.get("/upload/" + name));
				c.results.put(type, VERIFYING);
				return ok(map("file_name", name, "upload_file_name", "/upload/" + name));
			});
		case "/api/saveErrorInfo":
			errors.add(p.get("page") + " " + p.get("type") + " " + p.get("message"));
			return ok(null);
		default:
			return null;
		}
	}

	/** Checks the sign (and the token) of a request of the class, then answers it. */
	private StandInServer.Reply signed(Map<String, String> p, Class<? extends BaseRegisterRequest> type, boolean needToken,
			java.util.function.Supplier<StandInServer.Reply> answer) {
		JsonObject json = new JsonObject();
		p.forEach((k, v) -> json.addProperty(k, v));
		BaseRegisterRequest request = gson.fromJson(json, type);
		request.encodeSign();
		if (!request.getSign().equals(p.get("sign"))) {
			return reply("1001", "签名错误", false, null);
		}
		if (needToken) {
			Long issued = tokens.get(p.get("token"));
			if (issued == null) {
				return reply("-1", "token无效", false, null);
			}
			if (System.currentTimeMillis() - issued > TOKEN_LIFE) {
				return reply("-2", "token已过期", false, null);
			}
		}
		return answer.get();
	}

	private StandInServer.Reply save(Map<String, String> p) {
		String refusal = null;
		if (memberName(p.get("member_code"), p.get("org_nums")) == null) {
			refusal = "开户机构不存在";
		} else if (registered(p.get("card_num"))) {
			refusal = "证件号码已开户";
		} else if (p.get("login_pwd") == null || p.get("customer_name") == null) {
			refusal = "开户信息不完整";
		} else {
			for (String site : new String[] { "annex_site", "annex_site_back", "annex_video_site" }) {
				refusal = uploads.containsKey(p.get(site)) ? refusal : "开户文件未上传";
			}
		}
		if (refusal != null) {
			return reply("0000", refusal, true, map("result", false));
		}
		Customer c = new Customer();
		int n = customers.size() + 1;
		c.serialNum = "S" + (100000 + n);
		c.memberCode = p.get("member_code");
		c.loginCode = "kh" + c.memberCode + String.format("%03d", n);
		c.organId = p.get("org_nums");
		c.name = p.get("customer_name");
		c.cardNum = p.get("card_num");
		c.mail = p.get("mail");
		c.bankAccount = p.get("bank_account_no");
		c.bankName = p.get("bank_name");
		c.loginPwd = p.get("login_pwd");
		c.plat = Integer.parseInt(p.get("plat"));
		c.files.put(1, uploads.get(p.get("annex_site")));
		c.files.put(2, uploads.get(p.get("annex_site_back")));
		c.files.put(3, uploads.get(p.get("annex_video_site")));
		for (int type = 1; type <= 3; type++) {
			c.results.put(type, VERIFYING);
		}
		customers.add(c);
		return ok(map("result", true, "serial_num", c.serialNum, "login_code", c.loginCode));
	}

	/** Pending until activated and reviewed; then done, and the trade server takes the new login code. */
	private StandInServer.Reply query(Customer c) {
		if (c == null) {
			return reply("0000", "未找到开户信息", true, null);
		}
		int result = -2;
		if (c.active && c.pending-- <= 0) {
			result = 0;
			if (!c.opened) {
				c.opened = true;
				c.results.replaceAll((type, state) -> PASS);
				Data.Account a = new Data.Account();
				a.loginCode = c.loginCode;
				a.password = MD5Util.getMD5(c.loginPwd);
				a.phonePassword = a.password;
				a.fundPassword = a.password;
				a.tradeCode = c.memberCode + c.serialNum.substring(1);
				a.memberCode = c.memberCode;
				a.areaCode = "01";
				a.customerId = 2000 + customers.indexOf(c);
				a.balance = java.math.BigDecimal.ZERO;
				synchronized (server.data) {
					server.data.accounts.add(a);
				}
			}
		}
		return ok(map("register_result", result, "account", c.serialNum, "id_front_result", c.results.get(1),
				"id_back_result", c.results.get(2), "video_result", c.results.get(3), "customerName", c.name,
				"plat", c.plat));
	}

	private String memberName(String memberCode, String organId) {
		for (Data.Organ o : server.data.organs) {
			if (o.memberCode.equals(memberCode) && o.organId.equals(organId)) {
				return o.memberName;
			}
		}
		return null;
	}

	private boolean registered(String cardNum) {
		for (Customer c : customers) {
			if (c.cardNum.equalsIgnoreCase(cardNum)) {
				return true;
			}
		}
		return server.data.registeredCards.contains(cardNum);
	}

	/** Keeps the base64 content as a file; null when there is nothing to keep. */
	private String keep(String fileName, String content) {
		byte[] bytes;
		try {
			bytes = Base64.getDecoder().decode(content == null ? "" : content);
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (bytes.length == 0) {
			return null;
		}
		String name = uploads.size() + "_" + String.valueOf(fileName).replaceAll("[^\\w.-]", "_");
		try {
			uploads.put("/upload/" + name, Files.write(dir.resolve(name), bytes));
		} catch (IOException e) {
			return null;
		}
		return name;
	}

	private static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return m;
	}

	private StandInServer.Reply ok(Object object) {
		return reply("0000", "成功", true, object);
	}

	private StandInServer.Reply reply(String code, String message, boolean success, Object object) {
		return StandInServer.Reply.json(gson.toJson(map("code", code, "message", message, "success", success, "object", object)));
	}

	/** The pages; the app puts the member's and the customer's names in place of the two keys. */
	private static final Map<String, String> PAGES = new HashMap<String, String>();
	static {
		String head = "<html><head><meta charset=\"utf-8\"></head><body>";
		PAGES.put("agreement.html", head + "<h3>客户协议书</h3><p>甲方：{挂牌会员客户}</p><p>乙方：{粤国际挂牌会员}</p>"
				+ "<p>甲方委托乙方为其开立交易账户，双方遵守交易规则，各自承担相应责任。</p></body></html>");
		PAGES.put("disclaimers.html", head + "<h3>免责声明</h3><p>{挂牌会员客户}知悉：因网络、设备或不可抗力造成的损失，"
				+ "{粤国际挂牌会员}不承担责任。</p></body></html>");
		PAGES.put("risk.html", head + "<h3>风险揭示书</h3><p>尊敬的{挂牌会员客户}：交易有风险，价格波动可能造成保证金全部损失。"
				+ "请在{粤国际挂牌会员}处开户前充分了解风险。</p></body></html>");
		PAGES.put("questions.html", head + "<h3>常见问题</h3><p>开户需要准备什么？二代身份证和本人银行卡。</p>"
				+ "<p>开户要多久？提交后一般几分钟内完成审核。</p></body></html>");
	}
}
