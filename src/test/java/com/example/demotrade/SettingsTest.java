/*
 * Walks the screens reached from the main screen's drawer and its settings page: the notice list,
 * login and fund password changes, the price refresh interval, about, the agreement and the update
 * check, an update offered at start, and feedback. The class shares FundsTest's server, so it lets
 * FundsTest set that server up in @BeforeClass and calls FundsTest.restoreAccounts after every
 * test, because tests here change demo02's login password and demo01's fund password. Small
 * helpers read and type text by view id, and chooseInDialog picks an entry in the latest dialog by
 * its label.
 */
package com.example.demotrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.landerix.AdDataBean;

import com.android.util.SharedPreferencesUtil;
import com.cn.brilaria.activity.ActivityAbout;
import com.cn.brilaria.activity.ActivityFeedback;
import com.cn.brilaria.activity.ActivityFirstStart;
import com.cn.brilaria.activity.ActivityLogin;
import com.cn.brilaria.activity.ActivityModifyPassword;
import com.cn.brilaria.activity.ActivityNotice;
import com.cn.brilaria.activity.ActivityNoticeMore;
import com.cn.brilaria.activity.ActivitySettingByBase;
import com.cn.brilaria.activity.ActivitySettingMore;
import com.cn.brilaria.activity.ActivityXieyi;
import com.cn.brilaria.activity.base.Appcontext;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.activityhelp.NetworkStateMonitor;
import com.cn.brilaria.config.FlushTimeConfig;
import com.cn.dy.custom.ErrorCode;
import com.cn.dy.entity.ClientBM;
import com.google.gson.Gson;
import com.umeng.fb.FeedbackAgent;
import com.util.MD5Util;

import standin.Data;
import standin.Funds;
import standin.StandInServer;

/** J21-J24: notices, password change, settings, about, agreement, update, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Taken from FundsTest.server, so both classes act on the same StandInServer and its data.
	 */
	static StandInServer server;

	@BeforeClass
	public static void server() {
		// FundsTest sets up the server, then this class reads the one it keeps.
		FundsTest.server();
		server = FundsTest.server;
	}

	@After
	public void restore() {
		Driver.end();
		// Runs after Driver.end. The tests here change the login password of demo02 and the fund
		// password of demo01.
		FundsTest.restoreAccounts();
	}

	/** Logs in (the newest notice, J9, opens by itself) and opens the settings screen from the drawer. */
	static ActivitySettingMore openSettings(String account, String password) {
		MainContextActivity main = Driver.login(account, password);
		Driver.click(main, R.id.activity_setting_setting);
		return Driver.next(ActivitySettingMore.class, 5000);
	}

	static String text(View v, int id) {
		// Throws ClassCastException if the view is not a TextView, and NullPointerException if no
		// view has that id.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void type(View screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void noticesAreListedUnderTheirMonthsAndOpenInFull() {
		MainContextActivity main = Driver.login("demo01", "demo1234");
		ActivityNoticeMore newest = Driver.next(ActivityNoticeMore.class, 10000);
		// The notice that opened at login is checked before the list is opened from the drawer.
		assertEquals("风险提示", text(newest.getWindow().getDecorView(), R.id.notice_info_title));
		Driver.click(main, R.id.activity_setting_notice);
		ActivityNotice notices = Driver.next(ActivityNotice.class, 5000);
		ListView list = notices.findViewById(R.id.notice_listview);
		List<Data.Notice> seeded = new ArrayList<>(server.data.notices);
		// Newest first: a smaller daysAgo means a later publish date, and the list is expected in
		// that order.
		seeded.sort((a, b) -> a.daysAgo - b.daysAgo);
		// Month headers are rows too, so once the list is filled the adapter holds more rows than
		// there are notices.
		Driver.waitUntil("the notices", () -> list.getAdapter() != null && list.getAdapter().getCount() > seeded.size(), 10000);

		List<String> expected = new ArrayList<>();
		String month = "";
		// Builds the expected rows: a yyyy年MM月 header each time the month changes, then one
		// yyyy-MM-dd row for each notice. Notices 2 and 40 days old that fall in different months
		// give header, row, header, row.
		for (Data.Notice n : seeded) {
			// Example: a daysAgo of 3 gives the current time minus 259200000 ms.
			Date published = new Date(System.currentTimeMillis() - n.daysAgo * 24 * 3600 * 1000L);
			if (!new SimpleDateFormat("yyyy年MM月").format(published).equals(month)) {
				month = new SimpleDateFormat("yyyy年MM月").format(published);
				expected.add(month);
			}
			expected.add(new SimpleDateFormat("yyyy-MM-dd").format(published) + " " + n.Title);
		}
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// ClientBM items are notice rows and any other item is a month header. The first 10
			// characters of a row's time are its yyyy-MM-dd date.
			rows.add(list.getAdapter().getItem(i) instanceof ClientBM
					? text(row, R.id.item_notice_time).substring(0, 10) + " " + text(row, R.id.item_notice_context)
					: text(row, R.id.item_notice_header));
		}
		assertEquals(expected, rows);

		// The last row is the oldest notice, because the list runs newest first.
		int last = list.getAdapter().getCount() - 1;
		list.performItemClick(list.getAdapter().getView(last, null, list), last, list.getAdapter().getItemId(last));
		View detail = Driver.next(ActivityNoticeMore.class, 5000).getWindow().getDecorView();
		Data.Notice oldest = seeded.get(seeded.size() - 1);
		assertEquals(oldest.Title, text(detail, R.id.notice_info_title));
		assertEquals(oldest.Content, text(detail, R.id.notice_info_context));
		// The detail shows the full time down to the seconds, where the list cut it to the date.
		assertTrue(text(detail, R.id.notice_info_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
	}

	@Test
	public void newLoginPasswordSendsTheUserToLogInAgain() {
		Driver.click(openSettings("demo02", "demo5678"), R.id.activity_setting_setting_pwd);
		ActivityModifyPassword screen = Driver.next(ActivityModifyPassword.class, 5000);
		type(screen.getWindow().getDecorView(), R.id.pwd_now, "demo5678");
		type(screen.getWindow().getDecorView(), R.id.pwd_new, "fresh2468");
		type(screen.getWindow().getDecorView(), R.id.pwd_re_new, "fresh2468");
		Driver.click(screen, R.id.button_laout_right);
		// A successful change of the login password ends the session: the app goes to login with
		// tip_pwd_success_relogin.
		Driver.nextIntent(ActivityLogin.class, 10000);
		assertEquals(screen.getString(R.string.tip_pwd_success_relogin), ShadowToast.getTextOfLatestToast());
		// The server keeps the MD5 of the new password, and the login that follows shows the new
		// password works.
		assertEquals(MD5Util.getMD5("fresh2468"), server.data.account("demo02").password);
		Driver.login("demo02", "fresh2468");
	}

	@Test
	public void passwordScreenChecksTheInputAndTheServerTheOldPassword() {
		Driver.click(openSettings("demo01", "demo1234"), R.id.activity_setting_setting_pwd);
		ActivityModifyPassword screen = Driver.next(ActivityModifyPassword.class, 5000);
		View v = screen.getWindow().getDecorView();
		((RadioButton) screen.findViewById(R.id.pwd_ta)).performClick();
		// Each of the next three commits breaks one rule and checks its toast: empty fields, a new
		// password of 5 characters, and a new password that does not match its repeat.
		Driver.click(screen, R.id.button_laout_right);
		assertEquals(screen.getString(R.string.tip_pwd_null), ShadowToast.getTextOfLatestToast());
		type(v, R.id.pwd_now, "888888");
		type(v, R.id.pwd_new, "12345");
		type(v, R.id.pwd_re_new, "12345");
		Driver.click(screen, R.id.button_laout_right);
		assertEquals(screen.getString(R.string.tip_pwd_len), ShadowToast.getTextOfLatestToast());
		type(v, R.id.pwd_new, "135790");
		type(v, R.id.pwd_re_new, "135791");
		Driver.click(screen, R.id.button_laout_right);
		assertEquals(screen.getString(R.string.tip_pwd_new_old), ShadowToast.getTextOfLatestToast());
		// The new password is valid but the current one is wrong, which only the server can
		// detect. Its refusal comes back as tip_oper_fail plus the Err_PwdMismatching message.
		type(v, R.id.pwd_now, "777777");
		type(v, R.id.pwd_re_new, "135790");
		Driver.click(screen, R.id.button_laout_right);
		String refused = screen.getString(R.string.tip_oper_fail) + ":" + ErrorCode.getErrorMessage(ErrorCode.Err_PwdMismatching);
		Driver.waitUntil("the refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()), 10000);
		// The refused change left the fund password at 888888.
		assertEquals(MD5Util.getMD5("888888"), server.data.account("demo01").fundPassword);

		type(v, R.id.pwd_now, "888888");
		Driver.click(screen, R.id.button_laout_right);
		// A success closes the screen, which the wait sees through isFinishing.
		Driver.waitUntil("the change", screen::isFinishing, 10000);
		assertEquals(screen.getString(R.string.tip_oper_success), ShadowToast.getTextOfLatestToast());
		assertEquals(MD5Util.getMD5("135790"), server.data.account("demo01").fundPassword);
		// The fund password change leaves demo01's login password untouched.
		assertEquals(MD5Util.getMD5("demo1234"), server.data.account("demo01").password);
	}

	@Test
	public void refreshIntervalChosenByHandDrivesThePricePoll() {
		Driver.click(openSettings("demo01", "demo1234"), R.id.activity_setting_trading);
		ActivitySettingByBase screen = Driver.next(ActivitySettingByBase.class, 5000);
		View mobile = screen.findViewById(R.id.button_setting_base_flush_moblie);
		// While automatic refresh is on, the mobile interval button is disabled and the poll runs
		// every 1000 ms on Wi-Fi or every 2000 ms otherwise.
		assertFalse(mobile.isEnabled());
		assertEquals(NetworkStateMonitor.isWifi ? 1000 : 2000, FlushTimeConfig.getFlushTimeConfig().getPriceTime());

		// Turning automatic refresh off enables the buttons for each network.
		Driver.click(screen, R.id.button_setting_base_flush_auto);
		assertTrue(mobile.isEnabled());
		Driver.click(screen, R.id.button_setting_base_flush_moblie);
		chooseInDialog("10秒");
		assertEquals("10秒", ((TextView) mobile).getText().toString());
		Driver.click(screen, R.id.button_setting_base_flush_wifi);
		chooseInDialog("15秒");
		// The poll uses the interval for the current network: 15 s was chosen for Wi-Fi and 10 s
		// for mobile.
		assertEquals(NetworkStateMonitor.isWifi ? 15000 : 10000, FlushTimeConfig.getFlushTimeConfig().getPriceTime());

		// kept for the account: the screen shows it again, and a new login keeps it
		Driver.click(openSettings("demo01", "demo1234"), R.id.activity_setting_trading);
		ActivitySettingByBase again = Driver.next(ActivitySettingByBase.class, 5000);
		assertEquals("15秒", ((TextView) again.findViewById(R.id.button_setting_base_flush_wifi)).getText().toString());
		assertEquals(NetworkStateMonitor.isWifi ? 15000 : 10000, FlushTimeConfig.getFlushTimeConfig().getPriceTime());
	}

	/**
	 * Clicks the parent of the first view in the latest dialog whose text contains item, that is,
	 * the list row holding that label. FIND_VIEWS_WITH_TEXT matches by case-insensitive
	 * containment, and get(0) throws IndexOutOfBoundsException when nothing matches.
	 */
	static void chooseInDialog(String item) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<View> found = new ArrayList<>();
		// findViewsWithText takes an ArrayList, and found is one, so the cast through List<?>
		// holds at run time.
		dialog.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) found, item, View.FIND_VIEWS_WITH_TEXT);
		((View) found.get(0).getParent()).performClick();
	}

	@Test
	public void aboutAgreementAndUpdateCheck() {
		ActivitySettingMore settings = openSettings("demo01", "demo1234");
		Driver.click(settings, R.id.activity_setting_about);
		ActivityAbout about = Driver.next(ActivityAbout.class, 5000);
		// The about screen is recognised by its title.
		assertEquals(about.getString(R.string.setting_about), text(about.getWindow().getDecorView(), R.id.view_title_center));
		Driver.click(settings, R.id.activity_setting_xie_yi);
		ActivityXieyi agreement = Driver.next(ActivityXieyi.class, 5000);
		String[] lines = agreement.getResources().getStringArray(R.array.string_xieyi);
		// Every line of the string array is followed by a newline, the last line included.
		assertEquals(String.join("\n", lines) + "\n", text(agreement.getWindow().getDecorView(), R.id.activity_xieyi_textview));

		// the main screen's own check, when it started, found no update
		Driver.click(settings, R.id.activity_setting_check_update);
		assertEquals(settings.getString(R.string.tip_ver_isnew), ShadowToast.getTextOfLatestToast());
		// With no update found, the settings page hides its update image.
		assertEquals(View.GONE, settings.findViewById(R.id.activity_setting_check_update_imageview).getVisibility());
	}

	@Test
	public void newerVersionFromTheSplashIsOfferedAndDownloaded() {
		// Kept so that the finally block can put the server's version back.
		AdDataBean.AppVersion current = server.data.appVersion;
		// One above the server's version, so the app sees a newer one. The download URL stays the
		// same.
		int version = current.getVersion() + 1;
		server.data.appVersion = new Gson().fromJson("{\"version\":" + version + ",\"description\":\"新版本：修复已知问题\",\"url\":\""
				+ current.getUrl() + "\"}", AdDataBean.AppVersion.class);
		try {
			// The download needs external storage to be mounted.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			Appcontext.verString = com.android.util.XMLResoureUtil.getVersion(RuntimeEnvironment.getApplication());
			// Stores the running version under the splash screen's key before the launch.
			SharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), ActivityFirstStart.saveVerKey, Appcontext.verString);
			Driver.launchApp();
			ActivityLogin login = Driver.next(ActivityLogin.class, 10000);
			// The update offer appears over the login screen, with the server's description as its
			// message.
			Dialog offer = ShadowDialog.getLatestDialog();
			assertEquals(server.data.appVersion.getDescription(), text(offer.getWindow().getDecorView(), R.id.dialog_message));
			int downloads = Funds.apkDownloads;
			// The right button accepts the offer. The download it starts is counted by
			// Funds.apkDownloads.
			offer.findViewById(R.id.button_laout_right).performClick();
			NotificationManager notices = (NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE);
			// The wait reads notification id 1 until its text reports that the download failed.
			Driver.waitUntil("the download's end", () -> shadowOf(notices).getNotification(1) != null
					&& "下载失败..".equals(String.valueOf(shadowOf(shadowOf(notices).getNotification(1)).getContentText())), 10000);
			// the placeholder is not signed like the app: fetched, then refused and removed
			assertEquals(downloads + 1, Funds.apkDownloads);
			// The file name is built from the offered version number, so it is checked under that
			// number.
			assertFalse(new java.io.File(Environment.getExternalStorageDirectory(), "Gdiex/cache/GdiexTrade" + version + ".apk").exists());
		} finally {
			// Runs even when an assertion fails, so later tests see the original version.
			server.data.appVersion = current;
		}
	}

	@Test
	public void feedbackNeedsTextAndKeepsTheContact() throws Exception {
		MainContextActivity main = Driver.login("demo01", "demo1234");
		Driver.click(main, R.id.activity_setting_feedback);
		ActivityFeedback feedback = Driver.next(ActivityFeedback.class, 5000);
		// An empty message is refused with tip_feedback_null, and the screen stays open.
		Driver.click(feedback, R.id.feedback_button_send);
		assertEquals(feedback.getString(R.string.tip_feedback_null), ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());

		type(feedback.getWindow().getDecorView(), R.id.feedback_edittext_text, "希望增加夜间模式");
		type(feedback.getWindow().getDecorView(), R.id.feedback_edittext_address, "13800000000");
		// With both text and contact filled in, the send succeeds at once: the screen finishes and
		// shows its confirmation toast.
		Driver.click(feedback, R.id.feedback_button_send);
		assertTrue(feedback.isFinishing());
		assertEquals("您的反馈已提交.", ShadowToast.getTextOfLatestToast());
		// A new FeedbackAgent reads what the app stored, with the contact kept under the 联系方式:
		// key.
		FeedbackAgent agent = new FeedbackAgent(feedback);
		assertEquals("13800000000", agent.getUserInfo().getContact().get("联系方式:"));
		// The conversation's replies field is private, so it is read by reflection. Its last entry
		// is the text that was sent, with the account appended.
		Field replies = agent.getDefaultConversation().getClass().getDeclaredField("replies");
		replies.setAccessible(true);
		List<?> sent = (List<?>) replies.get(agent.getDefaultConversation());
		assertEquals("希望增加夜间模式 @模拟账号:demo01", sent.get(sent.size() - 1));

		// the contact is offered again next time
		Driver.click(main, R.id.activity_setting_feedback);
		ActivityFeedback again = Driver.next(ActivityFeedback.class, 5000);
		// The contact field is filled in from the stored contact.
		assertEquals("13800000000", text(again.getWindow().getDecorView(), R.id.feedback_edittext_address));
	}
}
