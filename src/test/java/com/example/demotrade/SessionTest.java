/*
 * Checks how a logged-in session ends or carries on: logout from the drawer, a second login of the
 * same account from another device, a session the server expires, five minutes in the background,
 * and the newest notice opening after login. Each test logs in through Driver, acts on the app,
 * and then waits both for the screen it should reach and for the online state the server reports.
 * The StandInServer is started once for the class, and Driver.end runs after every test.
 */
package com.example.demotrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.android.util.HttpPostGetUitl;
import com.android.util.SharedPreferencesUtil;
import com.cn.brilaria.activity.ActivityLogin;
import com.cn.brilaria.activity.ActivityNoticeMore;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.config.UrlConfig;
import com.cn.dy.bean.request.LoginRequest;
import com.cn.dy.custom.BaseSend;
import com.cn.dy.entity.ClientBM;
import com.cn.dy.httputil.PostHelp;
import com.util.MD5Util;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	private static StandInServer server;

	@BeforeClass
	public static void server() {
		// One server for every test in the class; the tests read its trade side to see which
		// accounts are online.
		server = Driver.server();
	}

	@After
	public void leave() {
		Driver.end();
	}

	@Test
	public void logoutFromTheDrawerEndsTheSession() {
		MainContextActivity main = Driver.login("demo02", "demo5678");
		Driver.click(main, R.id.activity_setting_logout);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Pressing the confirm dialog's left button carries out the logout.
		dialog.findViewById(R.id.button_laout_left).performClick();
		ActivityLogin login = Driver.next(ActivityLogin.class, 5000);
		// With a default of true, this passes only when the extra is present and false, which
		// tells a chosen logout apart from the forced one in the next test.
		assertFalse(login.getIntent().getBooleanExtra("TaccountKey", true));
		Driver.waitUntil("logout at the server", () -> !server.trade.online("demo02"), 5000);
	}

	@Test
	public void loginFromAnotherDeviceSendsThisOneBackToLogin() {
		MainContextActivity main = Driver.login("demo01", "demo1234");
		// A second login of demo01 is sent straight over HTTP, as another device would send it,
		// with the MD5 of the password and the imei set to another-device.
		LoginRequest request = new LoginRequest();
		request.LoginCode = "demo01";
		request.Password = MD5Util.getMD5("demo1234");
		String json = new BaseSend(request).getGson();
		HttpPostGetUitl.sendPost(UrlConfig.getConfig().getTradeHostUrl(), new String[] { "c", "code", "user", "json", "imei", "v" },
				new String[] { PostHelp.key_type, "" + request.getFunCount(), "demo01", json, "another-device", "" });
		// the positions tab asks the server (unless a refresh is under way: then the next one, within 15 s)
		Driver.click(main, R.id.bottom_layout_open);
		// 25 s covers a refresh that is already running plus the next one 15 s later.
		ActivityLogin login = Driver.next(ActivityLogin.class, 25000);
		// Here the default is false, so the extra must be present and true, which marks a forced
		// logout.
		assertTrue(login.getIntent().getBooleanExtra("TaccountKey", false));
		assertEquals(login.getString(R.string.tip_account_other_login),
				((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
	}

	@Test
	public void expiredSessionIsRenewedSilently() {
		MainContextActivity main = Driver.login("demo01", "demo1234");
		// The server drops demo01's session without telling the app. The next request, from the
		// positions tab, must log in again with no screen shown, and the wait sees this as demo01
		// being online again.
		server.trade.expire("demo01");
		Driver.click(main, R.id.bottom_layout_open);
		Driver.waitUntil("a silent re-login", () -> server.trade.online("demo01"), 25000);
	}

	@Test
	public void fiveMinutesInTheBackgroundNeedALogin() {
		MainContextActivity main = Driver.login("demo01", "demo1234");
		Driver.controller(main).pause();
		// Makes the app look as if it went to the background six minutes ago (360000 ms), one
		// minute past the five-minute limit, so resume must send the user to login.
		SharedPreferencesUtil.save(main, "historyTime", System.currentTimeMillis() - 6 * 60 * 1000L);
		Driver.controller(main).resume();
		Driver.nextIntent(ActivityLogin.class, 2000);
		assertEquals(main.getString(R.string.tip_5minute_time_out), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newestNoticeOpensAfterLogin() {
		Driver.login("demo01", "demo1234");
		// No click is made: after login the newest notice, N1003, opens by itself within 10 s.
		ActivityNoticeMore notice = Driver.next(ActivityNoticeMore.class, 10000);
		assertEquals("N1003", ((ClientBM) notice.getIntent().getSerializableExtra("msg")).MsgID);
	}
}
