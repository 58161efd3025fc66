package standin;

import cn.com.landerix.AdDataBean;

import com.cn.dy.entity.AccountRiskRate;
import com.cn.dy.entity.Goods;
import com.cn.dy.entity.Market;
import com.cn.dy.entity.PtSubInc;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The stand-in server's state, seeded from stubs/server/data.json. */
public class Data {

	public List<Account> accounts = new ArrayList<Account>();
	public Market[] markets;
	public Goods[] goods;
	public PtSubInc[] ptSubIncs;
	public List<Notice> notices = new ArrayList<Notice>();
	public AccountRiskRate riskRate;
	public AdDataBean.AppVersion appVersion;
	public List<String> barredMembers = new ArrayList<String>();
	/** account-opening institutions (member code + organ id -> member name) and ID numbers that hold an account */
	public List<Organ> organs = new ArrayList<Organ>();
	public List<String> registeredCards = new ArrayList<String>();
	/** seed of the price walk */
	public long seed;

	public static class Account {
		public String loginCode;
		/** MD5 hex of the login, phone and fund passwords, as the app sends them */
		public String password;
		public String phonePassword;
		public String fundPassword;
		public String tradeCode;
		public String memberCode;
		public String areaCode;
		public int customerId;
		public BigDecimal balance;
		public BigDecimal inAmount = BigDecimal.ZERO;
		public BigDecimal outAmount = BigDecimal.ZERO;
		public BigDecimal closePL = BigDecimal.ZERO;
		public BigDecimal tradeCharge = BigDecimal.ZERO;
		/** signed bank cards and the transfers between them and the account (Funds) */
		public List<Funds.Card> bankCards = new ArrayList<Funds.Card>();
		public List<Funds.Transfer> transfers = new ArrayList<Funds.Transfer>();
	}

	public static class Organ {
		public String memberCode;
		public String organId;
		public String memberName;
	}

	/** A notice published daysAgo days before now. */
	public static class Notice {
		public String MsgID;
		public int daysAgo;
		public String Title;
		public String Content;
		public int MsgType;
	}

	static Data load() {
		Path file = Paths.get("stubs", "server", "data.json");
		if (!Files.exists(file)) {
			file = Paths.get(System.getProperty("standin.data", "data.json"));
		}
		try {
			return new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Data.class);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in data file missing: " + file.toAbsolutePath(), e);
		}
	}

	public synchronized Account account(String loginCode) {
		for (Account a : accounts) {
			if (a.loginCode.equals(loginCode)) {
				return a;
			}
		}
		return null;
	}

	public Goods goods(String code) {
		for (Goods g : goods) {
			if (g.GoodsCode.equals(code)) {
				return g;
			}
		}
		return null;
	}
}
