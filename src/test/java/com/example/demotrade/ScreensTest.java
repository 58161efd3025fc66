/*
 * Logs in and places orders until the app's price centre lists a held position, a pending order
 * and a closed trade, then opens every manifest activity in turn. Each launch copies an intent
 * from a per-class map whose extras point at those records, at bank and notice records fetched
 * from the server, and at the card images and video that RegisterTest.captured writes. Classes
 * with no entry get an empty intent. The logged-in main screen is checked as it stands and kept
 * open, while every other screen is finished after its checks.
 */
package com.example.demotrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.cn.brilaria.activity.ActivityBankMoneyIn;
import com.cn.brilaria.activity.ActivityBankMoneyOut;
import com.cn.brilaria.activity.ActivityKlineByInfoOnClose;
import com.cn.brilaria.activity.ActivityKlineByInfoOnLimit;
import com.cn.brilaria.activity.ActivityKlineByInfoOnMarket;
import com.cn.brilaria.activity.ActivityKlineByOpen;
import com.cn.brilaria.activity.ActivityNoticeMore;
import com.cn.brilaria.activity.ActivityOrderClose;
import com.cn.brilaria.activity.ActivityOrderModifyOnMarket;
import com.cn.brilaria.activity.ActivityOrderOpenLimit;
import com.cn.brilaria.activity.ActivityOrderOpenMarket;
import com.cn.brilaria.activity.ReloadFilePopActivity;
import com.cn.brilaria.activity.VideoRecordedReloadActivity;
import com.cn.brilaria.activity.VideoReplayReloadActivity;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activity.register.CreateAccountFinishActivity;
import com.cn.brilaria.activity.register.RegisterProblemActivity;
import com.cn.brilaria.activity.register.ScanIDCardBackResultActivity;
import com.cn.brilaria.activity.register.ScanIDCardFrontResultActivity;
import com.cn.brilaria.activity.register.UploadInfoPopActivity;
import com.cn.brilaria.activity.register.VideoReplayActivity;
import com.cn.dy.bean.request.BankCustomerSignRequest;
import com.cn.dy.bean.request.ClientBMRequest;
import com.cn.dy.bean.request.EntrustOrderRequest;
import com.cn.dy.bean.response.BankCustomerSignResponse;
import com.cn.dy.bean.response.ClientBMResponse;
import com.cn.dy.bean.response.EntrustOrderResponse;
import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.enums.OrderTypeEnum;
import com.cn.dy.httputil.PostHelp;

import dalravex.bankcard.CardRecoActivity;
import dalravex.exocrengine.EXIDCardResult;
import dalravex.idcard.CaptureActivity;

import standin.StandInServer;
import standin.Trading;

/**
 * Opens every Activity the manifest declares, with the extras its starter passes, and finds its content: a missing
 * layout, string or drawable, or a screen that crashes or closes on open, fails it. With -Dscreens.dir=DIR each
 * screen is also saved as DIR/Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

	/**
	 * The one exclusion: the WebSocket twins are loaded but not opened (they must compile and be declared; the app
	 * runs over HTTP). ConnectionService is a service, not in the list. The main screen is the one the login opened.
	 */
	private static final String TWINS = "com.cn.brilaria.activity.websocket.";

	/**
	 * Set once before the class and read by the test for trading quotes.
	 */
	private static StandInServer server;

	@BeforeClass
	public static void server() {
		server = Driver.server();
	}

	@After
	public void leave() {
		Driver.end();
	}

	static <T extends BasePostRequest, E extends BasePostResponse> E post(T request, Class<E> type) {
		// The response's data object is returned directly, and callers read its fields at once.
		return new PostHelp<T, E>().postNoTask(request, type, false).dataObject;
	}

	/** An order as the order screens fill it: a buy (0) or the close (1) of a buy. */
	static String entrust(int type, int buyOrSell, BigDecimal price, String relation) {
		EntrustOrderRequest r = new EntrustOrderRequest();
		// Both the trade code and the operator code are those of the logged-in account.
		r.TradeCode = r.OperatorCode = SystemDataHelp.getAccountHelp().getTradeCode();
		r.OrderType = type;
		// Every order is for one unit of AG.
		r.GoodsCode = "AG";
		r.EntrustQuantity = BigDecimal.ONE;
		r.BuyOrSell = buyOrSell;
		r.EntrustPrice = price;
		// The relation ticket names the position that a close order ends; it is null for an
		// opening order.
		r.RelationTicket = relation;
		r.OrderMode = r.CloseMode = -1;
		// The new order's id, used below as the EntrustId extra.
		return post(r, EntrustOrderResponse.class).OrderId;
	}

	@Test
	public void everyDeclaredScreenOpens() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The main screen opened by the login, reused in the loop instead of being launched again.
		MainContextActivity main = Driver.login("demo01", "demo1234");
		// a position, a pending buy far below the market and a closed trade
		BigDecimal ask = Trading.of(server.trade).quote("AG", true);
		String position = entrust(OrderTypeEnum.MarketMarketOpen, 0, ask, null);
		// Half the ask, rounded down to a whole number (a 5123 ask gives 2561), is far below the
		// market, so the limit buy stays pending.
		String order = entrust(OrderTypeEnum.MarketLimitOpen, 0, ask.divide(new BigDecimal(2), 0, RoundingMode.DOWN), null);
		// The inner call opens a second position and the outer one closes it at the ask, which
		// leaves the first position held.
		String closed = entrust(OrderTypeEnum.MarketMarketClose, 1, ask,
				entrust(OrderTypeEnum.MarketMarketOpen, 0, ask, null));
		BankCustomerSignRequest sign = new BankCustomerSignRequest();
		sign.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
		PriceControlCenter c = PriceControlCenter.getPriceControlCenter();
		// Each pass refreshes the open list until both the position and the closed trade show,
		// then the order list; it stops when all three are present, within 20 s.
		Driver.waitUntil("the app's lists", () -> {
			if (c.getHolderDetails(position) == null || c.getCloseDetails(closed) == null) {
				c.updateOpen(false);
			} else if (c.getOrderDetail(order) == null) {
				c.updateOrder(false);
			}
			return c.getHolderDetails(position) != null && c.getCloseDetails(closed) != null && c.getOrderDetail(order) != null;
		}, 20000);
		// the card images and the video the register screens show, and the device's cameras
		String video = RegisterTest.captured(app, RegisterTest.MP4).getPath();
		RegisterTest.camera(true);
		Map<Class<?>, Intent> extras = new HashMap<>();
		// Screens that read a goods code get AG, and those that read an EntrustId get a record of
		// the matching kind.
		extras.put(ActivityKlineByOpen.class, new Intent().putExtra("data", "AG"));
		extras.put(ActivityOrderOpenMarket.class, new Intent().putExtra("data", "AG").putExtra("type", true));
		extras.put(ActivityOrderOpenLimit.class, new Intent().putExtra("data", "AG"));
		for (Class<?> held : new Class<?>[] { ActivityKlineByInfoOnMarket.class, ActivityOrderClose.class, ActivityOrderModifyOnMarket.class }) {
			extras.put(held, new Intent().putExtra("EntrustId", position));
		}
		extras.put(ActivityKlineByInfoOnLimit.class, new Intent().putExtra("EntrustId", order));
		extras.put(ActivityKlineByInfoOnClose.class, new Intent().putExtra("EntrustId", closed));
		// The deposit screen gets the first bank sign record from the server, and the withdrawal
		// screen shares the same intent.
		extras.put(ActivityBankMoneyIn.class, new Intent().putExtra("data", post(sign, BankCustomerSignResponse.class).Rsps[0]));
		extras.put(ActivityBankMoneyOut.class, extras.get(ActivityBankMoneyIn.class));
		// The notice screen gets the first message the server returns.
		extras.put(ActivityNoticeMore.class, new Intent().putExtra("msg", post(new ClientBMRequest(), ClientBMResponse.class).Rsps[0]));
		extras.put(RegisterProblemActivity.class, new Intent().putExtra("action", "trade"));
		extras.put(ReloadFilePopActivity.class, new Intent().putExtra("UPLOAD_FLAG", 0));
		extras.put(VideoRecordedReloadActivity.class, new Intent().putExtra("USER_NAME", "张三"));
		extras.put(VideoReplayReloadActivity.class, new Intent().putExtra("video", video).putExtra("USER_NAME", "张三"));
		extras.put(VideoReplayActivity.class, new Intent().putExtra("video", video));
		// The finish screen and the upload pop screen share one login code and serial number.
		extras.put(CreateAccountFinishActivity.class, new Intent().putExtra("REGISTER_LOGIN_CODE", "81000009").putExtra("REGISTER_SERIAL_NUMBER", "1"));
		extras.put(UploadInfoPopActivity.class, extras.get(CreateAccountFinishActivity.class));
		// An empty scan result lets both result screens open with blank fields.
		extras.put(ScanIDCardFrontResultActivity.class, new Intent().putExtra("dalravex.idcard.scanResult", new EXIDCardResult()));
		extras.put(ScanIDCardBackResultActivity.class, extras.get(ScanIDCardFrontResultActivity.class));
		String dir = System.getProperty("screens.dir");
		for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
			// forName runs before the skip, so every declared class must load, the excluded ones
			// included.
			Class<?> cls = Class.forName(info.name);
			if (info.name.startsWith(TWINS)) {
				continue;
			}
			RegisterTest.captured(app, RegisterTest.MP4); // again: a register screen clears it as it closes
			// The map's intent is copied before setClassName, so intents shared between entries
			// are never changed.
			Activity a = cls == MainContextActivity.class ? main
					: Driver.launch(new Intent(extras.getOrDefault(cls, new Intent())).setClassName(app, info.name));
			if (cls == CaptureActivity.class || cls == CardRecoActivity.class) {
				// stand-ins of the card-recognition library: no screen of their own, they hand back at once
				assertTrue(info.name, a.isFinishing());
				continue;
			}
			ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
			// An empty content view means no layout was set.
			assertTrue(info.name + " shows nothing", content.getChildCount() > 0);
			assertFalse(info.name + " closed on open", a.isFinishing());
			if (dir != null) {
				ProgramStart.save(a.getWindow().getDecorView(), new File(dir, cls.getSimpleName() + ".png"));
			}
			if (a != main) {
				// Every screen except main is finished before the next launch, so only main stays
				// open.
				a.finish();
				// The condition holds at once; the call sits between the finish and the next
				// launch.
				Driver.waitUntil("the screen closed", () -> true, 1000);
			}
		}
	}
}
