package standin;

import com.cn.dy.bean.request.BankInOutRequest;
import com.cn.dy.bean.request.BankOutInMoneyRequest;
import com.cn.dy.bean.request.ModifyAccountLoginPwdRequest;
import com.cn.dy.bean.response.BankCustomerSignResponse;
import com.cn.dy.bean.response.BankInOutResponse;
import com.cn.dy.bean.response.BankOutInMoneyResponse;
import com.cn.dy.bean.response.ModifyAccountLoginPwdResponse;
import com.cn.dy.bean.response.QueryBankAccountBalanceRsp;
import com.cn.dy.custom.ErrorCode;
import com.cn.dy.custom.FunCode;
import com.cn.dy.entity.BankAccountBalance;
import com.cn.dy.entity.BankCustomerSign;
import com.cn.dy.entity.BankInOut;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The trade server's funds side: an account's signed bank cards with their bank balances, transfers between the
 * account and a card (fund password and available money checked, each kept in the history), the transfer
 * history by date, and password changes.
 */
public class Funds {

	/** A signed card as the app gets it, plus the money on it at the bank. */
	public static class Card extends BankCustomerSign {
		public BigDecimal bankBalance = BigDecimal.ZERO;
	}

	/** A transfer; seeded ones are daysAgo days old. */
	public static class Transfer extends BankInOut {
		public int daysAgo;
	}

	private final TradeApi trade;
	private final Gson gson = new Gson();
	private final SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	private int nextTicket = 1;

	private Funds(TradeApi trade) {
		this.trade = trade;
		for (Data.Account a : trade.data.accounts) {
			for (Transfer t : a.transfers) {
				Date when = new Date(System.currentTimeMillis() - t.daysAgo * 24 * 3600 * 1000L);
				t.ApplicationDate = t.ConfirmDate = iso.format(when);
				nextTicket = Math.max(nextTicket, Integer.parseInt(t.ExchTicket) + 1);
			}
		}
	}

	static void register(TradeApi trade) {
		Funds f = new Funds(trade);
		trade.on(FunCode.FID_QueryBankCustomerSignReq, (s, d) -> f.cards(s.account));
		trade.on(FunCode.FID_QueryBankAccountBalanceReq, (s, d) -> f.balances(s.account));
		trade.on(FunCode.FID_QueryBankInOutReq, (s, d) -> f.history(s.account, f.gson.fromJson(d, BankInOutRequest.class)));
		trade.on(FunCode.FID_BankOutInReq, (s, d) -> f.transfer(s.account, f.gson.fromJson(d, BankOutInMoneyRequest.class)));
		trade.on(FunCode.FID_ModifyAccountLoginPwdReq,
				(s, d) -> f.password(s.account, f.gson.fromJson(d, ModifyAccountLoginPwdRequest.class)));
	}

	/** How many times the update package (AppApi's /app.apk) was fetched. */
	public static int apkDownloads;

	/** A placeholder for the newer version's package: not an APK signed like the app. */
	static synchronized StandInServer.Reply apk() {
		apkDownloads++;
		return new StandInServer.Reply(200, "application/vnd.android.package-archive",
				"stand-in update package".getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	private BankCustomerSignResponse cards(Data.Account a) {
		BankCustomerSignResponse r = new BankCustomerSignResponse();
		r.Rsps = gson.fromJson(gson.toJson(a.bankCards), BankCustomerSign[].class);
		return r;
	}

	private QueryBankAccountBalanceRsp balances(Data.Account a) {
		List<BankAccountBalance> list = new ArrayList<BankAccountBalance>();
		for (Card c : a.bankCards) {
			BankAccountBalance b = new BankAccountBalance();
			b.AccountCode = a.tradeCode;
			b.Currency = "RMB";
			b.CusBankId = c.CusBankId;
			b.BankBalance = c.bankBalance.doubleValue();
			list.add(b);
		}
		QueryBankAccountBalanceRsp r = new QueryBankAccountBalanceRsp();
		r.Rsps = list.toArray(new BankAccountBalance[0]);
		return r;
	}

	/** The transfers applied for between ApplicationBeginDate and ApplicationEndDate (yyyy-M-d HH:mm:ss). */
	private BankInOutResponse history(Data.Account a, BankInOutRequest request) {
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		List<Transfer> list = new ArrayList<Transfer>();
		try {
			for (Transfer t : a.transfers) {
				Date when = iso.parse(t.ApplicationDate);
				if (request.ApplicationBeginDate != null && when.before(in.parse(request.ApplicationBeginDate))
						|| request.ApplicationEndDate != null && when.after(in.parse(request.ApplicationEndDate))) {
					continue;
				}
				list.add(t);
			}
		} catch (ParseException e) {
			throw new TradeApi.Refused(ErrorCode.Err_DB_CheckMsgFailed);
		}
		BankInOutResponse r = new BankInOutResponse();
		r.BankInOuts = gson.fromJson(gson.toJson(list), BankInOut[].class);
		return r;
	}

	/** OutInMoneyType 1 moves money from the card into the account, 0 from the account to the card. */
	private BankOutInMoneyResponse transfer(Data.Account a, BankOutInMoneyRequest request) {
		Card card = null;
		for (Card c : a.bankCards) {
			if (c.CusBankId.equals(request.CusBankID) && c.BankAccountNo.equals(request.BankAccountNo)) {
				card = c;
			}
		}
		if (card == null) {
			throw new TradeApi.Refused(ErrorCode.Err_Bank_Card_Acc_Not_Match);
		}
		BigDecimal amount = request.Amount;
		if (amount == null || amount.signum() <= 0) {
			throw new TradeApi.Refused(ErrorCode.Err_DB_CheckMsgFailed);
		}
		if (!a.fundPassword.equalsIgnoreCase(request.OldTaPWD)) {
			throw new TradeApi.Refused(ErrorCode.Err_Bank_Money_Pwd_Error);
		}
		if (request.OutInMoneyType == 1) {
			if (card.bankBalance.compareTo(amount) < 0) {
				throw new TradeApi.Refused(ErrorCode.Err_Bank_Money_Cross_Limit);
			}
			card.bankBalance = card.bankBalance.subtract(amount);
			a.balance = a.balance.add(amount);
			a.inAmount = a.inAmount.add(amount);
		} else if (request.OutInMoneyType == 0) {
			if (trade.funds(a).TaAccount[0].AvailMargin.compareTo(amount) < 0) {
				throw new TradeApi.Refused(ErrorCode.Err_Money_BankOutMoneyNotEnough);
			}
			a.balance = a.balance.subtract(amount);
			a.outAmount = a.outAmount.add(amount);
			card.bankBalance = card.bankBalance.add(amount);
		} else {
			throw new TradeApi.Refused(ErrorCode.Err_Bank_Req_Type_Error);
		}
		Date now = new Date();
		Transfer t = new Transfer();
		t.OutInType = request.OutInMoneyType == 1 ? 2 : 6;
		t.Amount = amount;
		t.Charge = BigDecimal.ZERO;
		t.TradeCode = a.tradeCode;
		t.CusBankName = card.BankName;
		t.AccountName = card.AccountName;
		t.ExchTicket = String.valueOf(nextTicket++);
		t.Remark = request.Desc;
		t.ApplicationDate = t.ConfirmDate = iso.format(now);
		t.Status = 4;
		t.ProcStatus = 4;
		a.transfers.add(t);
		BankOutInMoneyResponse r = new BankOutInMoneyResponse();
		r.OperationFlowId = Long.parseLong(request.OperationFlowId);
		// 响应的出入金类型 1：出金 2：入金
		r.OutInMoneyType = request.OutInMoneyType == 1 ? 2 : 1;
		r.ExchangeTicket = t.ExchTicket;
		r.DealDateTime = new SimpleDateFormat("yyyyMMddHHmmss").format(now);
		return r;
	}

	/** Changes the one password whose old and new values the request carries, if the old one matches. */
	private ModifyAccountLoginPwdResponse password(Data.Account a, ModifyAccountLoginPwdRequest request) {
		if (request.NewLoginPWD != null) {
			a.password = changed(a.password, request.OldLoginPWD, request.NewLoginPWD);
		} else if (request.NewPhonePWD != null) {
			a.phonePassword = changed(a.phonePassword, request.OldPhonePWD, request.NewPhonePWD);
		} else if (request.NewTaPWD != null) {
			a.fundPassword = changed(a.fundPassword, request.OldTaPWD, request.NewTaPWD);
		} else {
			throw new TradeApi.Refused(ErrorCode.Err_InvalidPwd);
		}
		ModifyAccountLoginPwdResponse r = new ModifyAccountLoginPwdResponse();
		r.TradeCode = a.tradeCode;
		return r;
	}

	private static String changed(String current, String old, String fresh) {
		if (!current.equalsIgnoreCase(old)) {
			throw new TradeApi.Refused(ErrorCode.Err_PwdMismatching);
		}
		return fresh;
	}
}
