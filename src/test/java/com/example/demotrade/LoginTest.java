/*
 * Runs the login screen under Robolectric against the server Driver starts once for the class, and
 * calls Driver.end after each test. One test logs in with a good account and reads what
 * SystemDataHelp holds afterwards. One gives a wrong password and waits for the server's refusal
 * toast. One leaves the account empty and expects the local check's toast.
 */
package com.example.demotrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.cn.brilaria.activity.ActivityLogin;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.dy.custom.ErrorCode;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@BeforeClass
	public static void server() {
		Driver.server();
	}

	@After
	public void leave() {
		Driver.end();
	}

	@Test
	public void goodAccountReachesTheMainScreenWithTheLoadedData() {
		// After a good login the account data is read from the SystemDataHelp object, not from the
		// screen: the trade code, two markets, and three prices for market "1".
		Driver.login("demo01", "demo1234");
		SystemDataHelp help = SystemDataHelp.getAccountHelp();
		assertEquals("81000001", help.getTradeCode());
		assertEquals(2, help.getMarketList().size());
		assertEquals(3, help.getMarketPriceList("1").size());
		assertEquals("81000001", help.getTaAccount().TradeCode);
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() {
		ActivityLogin login = Driver.openLogin();
		Driver.enterLogin(login, "demo01", "wrong99");
		String message = ErrorCode.getErrorMessage(ErrorCode.Err_PwdMismatching);
		// The toast is null until one is shown, so it is checked for null before its text. The
		// text must contain the message ErrorCode gives for a password mismatch, within 10000 ms.
		Driver.waitUntil("the refusal", () -> ShadowToast.getTextOfLatestToast() != null
				&& ShadowToast.getTextOfLatestToast().contains(message), 10000);
		// No activity was started, so the refused login stays on its own screen.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void emptyAccountIsCaughtBeforeAnyRequest() {
		ActivityLogin login = Driver.openLogin();
		Driver.enterLogin(login, "", "demo1234");
		// This is checked with no wait: the toast already exists when the entry returns, so the
		// check ran before any request could answer.
		assertEquals(login.getString(R.string.tip_usename_not_null), ShadowToast.getTextOfLatestToast());
	}
}
