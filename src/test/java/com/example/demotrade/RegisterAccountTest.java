/*
 * Walks the second half of account opening through Driver-run screens and checks each step against
 * the RegisterApi view of the server. The steps are the password rules, the saved customer,
 * activation with a bounded wait, the history list, fixing rejected data, and the questions page.
 * Helpers seed the "REGISTER" preferences and post requests straight to the server's /api/ paths
 * to create saved or opened customers. They also hand a finishing activity's result back to the
 * activity that started it. Because api is shared by every test, tests that change reviewPolls or
 * UrlConfig.isDemo set them back in finally blocks.
 */
package com.example.demotrade;

import static com.example.demotrade.RegisterTest.refused;
import static com.example.demotrade.RegisterTest.setText;
import static com.example.demotrade.RegisterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.android.util.SharedPreferencesUtil;
import com.android.util.XMLResoureUtil;
import com.cn.brilaria.activity.ActivityFirstStart;
import com.cn.brilaria.activity.ActivityLogin;
import com.cn.brilaria.activity.BuildAccountInfoActivity;
import com.cn.brilaria.activity.RegisterHistoryActivity;
import com.cn.brilaria.activity.ReloadFilePopActivity;
import com.cn.brilaria.activity.VideoRecordedReloadActivity;
import com.cn.brilaria.activity.VideoReplayReloadActivity;
import com.cn.brilaria.activity.base.Appcontext;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.activity.register.CreateAccountFinishActivity;
import com.cn.brilaria.activity.register.CreateAccountTradePasswordActivity;
import com.cn.brilaria.activity.register.DataUploadWindowActivity;
import com.cn.brilaria.activity.register.PreperationActtivity;
import com.cn.brilaria.activity.register.RegisterProblemActivity;
import com.cn.brilaria.activity.register.ScanIDCardBackResultActivity;
import com.cn.brilaria.activity.register.ScanIDCardFrontResultActivity;
import com.cn.brilaria.activity.register.UploadInfoPopActivity;
import com.cn.brilaria.config.UrlConfig;
import com.cn.dy.bean.request.ActiveCustomerInfoRequest;
import com.cn.dy.bean.request.BaseRegisterRequest;
import com.cn.dy.bean.request.GetTokenRequest;
import com.cn.dy.bean.request.QueryOpenInfoRequest;
import com.cn.dy.bean.request.SaveCustomerInfoRequest;
import com.cn.dy.bean.request.UploadFileRequest;
import com.google.gson.Gson;

import dalravex.idcard.CaptureActivity;

import standin.RegisterApi;

/** Opening an account, second half: password, save, activation and wait, history, fixing the data, questions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterAccountTest {

	/**
	 * Bound once in server() and shared by every test, so any test that changes its reviewPolls
	 * must restore it to 1.
	 */
	private static RegisterApi api;

	@BeforeClass
	public static void server() {
		api = RegisterApi.of(Driver.server());
	}

	@After
	public void leave() {
		Driver.end();
	}

	/** What the steps up to the bank card leave in the "REGISTER" preferences. */
	static void registered(Application app, String name, String card) throws Exception {
		// Stores the app's version both in Appcontext and under ActivityFirstStart.saveVerKey, so
		// the two hold the same value.
		Appcontext.verString = XMLResoureUtil.getVersion(app);
		SharedPreferencesUtil.save(app, ActivityFirstStart.saveVerKey, Appcontext.verString);
		// commit writes synchronously, so the values are in place before the next activity reads
		// them.
		app.getSharedPreferences("REGISTER", 0).edit().putString("PREFENCES_EDIT_MEMBER_NUMBER", "8100")
				.putString("PREFENCES_EDIT_ORGANIZATION_CODE", "001").putString("PREFENCES_ID_EDIT_NAME", name)
				.putString("PREFENCES_ID_EDIT_SEX", "女").putString("PREFENCES_ID_EDIT_ADDRESS", "深圳市福田区福华路2号")
				.putString("PREFENCES_ID_EDIT_NUMBER", card).putString("PREFENCES_EDIT_EMAIL", "lisi@example.com")
				.putString("PREFENCES_BANK_EDIT_NUMBER", "6222021000123456781").putString("PREFENCES_BANK_EDIT_NAME", "工商银行")
				.commit();
		// The recorded files come from RegisterTest.captured, which is given the shared MP4 bytes.
		RegisterTest.captured(app, RegisterTest.MP4);
	}

	/** Waits for an activity started for a result to finish and hands its result back, as Android does. */
	static void result(Activity caller, Intent started, Activity done, long ms) {
		// The finished activity was launched by the test rather than by the caller, so Robolectric
		// delivers no result by itself. Once the activity is finishing (within ms milliseconds),
		// receiveResult passes its result code and data to the caller's onActivityResult for the
		// request in started.
		Driver.waitUntil(done.getClass().getSimpleName() + " to finish", done::isFinishing, ms);
		shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	@Test
	public void j31PasswordSaveActivateWaitAndLogInWithTheNewCode() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		registered(app, "李四", "440305198507204560");
		// Starts at the upload screen; the password screen must follow within 8000 ms.
		Driver.launch(new Intent(app, DataUploadWindowActivity.class));
		CreateAccountTradePasswordActivity pw = Driver.next(CreateAccountTradePasswordActivity.class, 8000);
		// The rules are tried one at a time, each expecting its own string resource: an empty
		// password, a confirmation one character off, a five-character password, and one
		// containing a space. The password field is set before each confirm check, so only the
		// rule under test fails.
		refused(pw, R.id.et_password, "", pw.getString(R.string.password_no_null));
		setText(pw, R.id.et_password, "kaihu888");
		refused(pw, R.id.et_confirm_password, "kaihu889", pw.getString(R.string.password_no_confirm));
		setText(pw, R.id.et_password, "kai88");
		refused(pw, R.id.et_confirm_password, "kai88", pw.getString(R.string.password_no_request));
		setText(pw, R.id.et_password, "kaihu 888");
		refused(pw, R.id.et_confirm_password, "kaihu 888", pw.getString(R.string.password_no_request));
		setText(pw, R.id.et_password, "kaihu888");
		setText(pw, R.id.et_confirm_password, "kaihu888");
		// shown, the password is still text to type
		((CheckBox) pw.findViewById(R.id.cb_show_password)).setChecked(true);
		// Only the class bits are compared; TYPE_MASK_CLASS masks off the variation bits.
		assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) pw.findViewById(R.id.et_password)).getInputType() & InputType.TYPE_MASK_CLASS);
		Driver.click(pw, R.id.btn_next_step);
		// The finish screen's intent is captured, not launched, so reviewPolls can be set before
		// its pop-up starts asking.
		Intent finishIntent = Driver.nextIntent(CreateAccountFinishActivity.class, 5000);
		String loginCode = finishIntent.getStringExtra(CreateAccountFinishActivity.REGISTER_LOGIN_CODE);
		// This is the server's record of the customer, found by the login code given to the finish
		// screen. File index 3 is the one j33 compares with the video bytes.
		RegisterApi.Customer c = api.customer(loginCode);
		assertEquals("李四", c.name);
		assertEquals("440305198507204560", c.cardNum);
		assertEquals("6222021000123456781", c.bankAccount);
		assertTrue(Files.exists(c.files.get(3)));
		// No value in the "REGISTER" preferences may equal the password; the message is what a
		// failure reports.
		assertFalse("the password is kept on the device", app.getSharedPreferences("REGISTER", 0).getAll().containsValue("kaihu888"));
		// the opening stays pending for three answers: the wait gives up, and a refresh asks again
		api.reviewPolls = 3;
		try {
			CreateAccountFinishActivity finish = Driver.launch(finishIntent);
			Intent popIntent = Driver.nextIntent(UploadInfoPopActivity.class, 2000);
			UploadInfoPopActivity pop = Driver.launch(popIntent);
			assertEquals(pop.getString(R.string.register_upload_info_wait_system), text(pop, R.id.tv_info_load_status));
			// The refresh icon turning visible marks the end of the wait, allowed up to 16000 ms.
			Driver.waitUntil("the wait to give up", () -> pop.findViewById(R.id.iv_info_refresh).getVisibility() == View.VISIBLE, 16000);
			assertEquals(pop.getString(R.string.register_upload_info_refresh_system), text(pop, R.id.tv_info_load_status));
			// The customer is activated but not opened, because the server kept the opening
			// pending.
			assertTrue(c.active && !c.opened);
			Driver.click(pop, R.id.iv_info_refresh);
			// After the refresh, the pop-up must finish within 8000 ms, and its result reaches the
			// finish screen, which then shows the code and name.
			result(finish, popIntent, pop, 8000);
			assertEquals(loginCode, text(finish, R.id.tv_finish_login_code));
			assertEquals("李四", text(finish, R.id.tv_finish_name));
			Driver.click(finish, R.id.btn_finish_new_login);
		} finally {
			// Runs even when an assertion fails, because api is shared with the tests that follow.
			api.reviewPolls = 1;
		}
		ActivityLogin login = Driver.next(ActivityLogin.class, 2000);
		// The login screen comes up holding the new login code, and that code with the chosen
		// password reaches the main screen within 20000 ms.
		assertEquals(loginCode, text(login, R.id.login_account));
		Driver.enterLogin(login, loginCode, "kaihu888");
		Driver.next(MainContextActivity.class, 20000);
	}

	/**
	 * Sends request.toMap() as a form POST to the server's /api/ path and returns the reply's
	 * "object" member. setDoOutput makes the request a POST, and an HTTP error status makes
	 * getInputStream throw, failing the caller.
	 */
	@SuppressWarnings("unchecked")
	static Map<String, Object> post(String path, BaseRegisterRequest request) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : request.toMap().entrySet()) {
			// Only values are URL-encoded, in UTF-8, and pairs are joined by '&' in the map's
			// order: {a=1, b=x y} gives "a=1&b=x+y".
			form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(Driver.server().base() + "/api/" + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		String reply = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Gson reads JSON numbers into a Map as Double, which is why callers cast numeric fields
		// to Number.
		return (Map<String, Object>) new Gson().fromJson(reply, Map.class).get("object");
	}

	/** A customer saved at the account-opening server as the app's steps save one: {login code, serial number}. */
	static String[] saved(String name, String card) throws Exception {
		GetTokenRequest t = new GetTokenRequest();
		t.setClient_id("111");
		String token = (String) post("getToken", t).get("token");
		// Uploads the MP4 bytes three times under one token, as file0 to file2. The returned names
		// become the front, back and video annexes below.
		String[] sites = new String[3];
		for (int i = 0; i < 3; i++) {
			UploadFileRequest u = new UploadFileRequest();
			u.setAction("9");
			u.setFileName("file" + i);
			u.setContent(Base64.getEncoder().encodeToString(RegisterTest.MP4));
			u.setToken(token);
			sites[i] = (String) post("uploadFile", u).get("upload_file_name");
		}
		SaveCustomerInfoRequest s = new SaveCustomerInfoRequest();
		s.setCustomer_name(name);
		s.setCard_num(card);
		s.setMember_code("8100");
		s.setOrg_nums("001");
		s.setLogin_pwd("kaihu888");
		s.setPlat("4");
		s.setAnnex_site(sites[0]);
		s.setAnnex_site_back(sites[1]);
		s.setAnnex_video_site(sites[2]);
		s.setToken(token);
		Map<String, Object> o = post("saveCustomerInfo", s);
		// The token comes back as element 2, so opened can activate and query under it.
		return new String[] { (String) o.get("login_code"), (String) o.get("serial_num"), token };
	}

	/** A customer whose opening is done: activated and reviewed. */
	static String opened(String name, String card) throws Exception {
		String[] s = saved(name, card);
		ActiveCustomerInfoRequest a = new ActiveCustomerInfoRequest();
		a.setSerial_num(s[1]);
		a.setToken(s[2]);
		// Activation is keyed by the serial number and the status query by the login code, both
		// under the same token.
		post("activeCustomerInfo", a);
		QueryOpenInfoRequest q = new QueryOpenInfoRequest();
		q.setLogin_code(s[0]);
		q.setToken(s[2]);
		// The empty loop sends one queryOpenInfo request each time its condition is tested. It
		// stops at a register_result of 0 or after five requests, and the login code is returned
		// either way.
		for (int i = 0; i < 5 && ((Number) post("queryOpenInfo", q).get("register_result")).intValue() != 0; i++) {
		}
		return s[0];
	}

	/** All the texts a view shows. */
	static String texts(View v) {
		// Each TextView adds its text and a '|', and a ViewGroup joins its children depth first.
		// Any other view adds nothing, and visibility is ignored: a layout holding TextViews "A"
		// and "B" gives "A|B|".
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	@Test
	public void j32HistoryListsTheOpenedAccount() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ActivityLogin login = Driver.openLogin();
		Driver.click(login, R.id.login_open_history);
		RegisterHistoryActivity none = Driver.next(RegisterHistoryActivity.class, 2000);
		// Before any opening, the history shows its empty layout.
		assertEquals(View.VISIBLE, none.findViewById(R.id.ll_no_date_layout).getVisibility());
		// an account opened on this phone, from the screen the password step leads to
		String[] s = saved("王五", "310104199203110029");
		// Seeds the name and login code in "REGISTER" as the password step leaves them. It then
		// runs the finish screen and its pop-up with the serial number.
		app.getSharedPreferences("REGISTER", 0).edit().putString("PREFENCES_ID_EDIT_NAME", "王五")
				.putString("PREFENCES_RESPONSE_LOGIN_CODE", s[0]).commit();
		CreateAccountFinishActivity finish = Driver.launch(new Intent(app, CreateAccountFinishActivity.class)
				.putExtra(CreateAccountFinishActivity.REGISTER_LOGIN_CODE, s[0]).putExtra("REGISTER_SERIAL_NUMBER", s[1]));
		Intent popIntent = Driver.nextIntent(UploadInfoPopActivity.class, 2000);
		result(finish, popIntent, Driver.launch(popIntent), 8000);
		Driver.click(finish, R.id.btn_finish_new_login);
		login = Driver.next(ActivityLogin.class, 2000);
		Driver.click(login, R.id.login_open_history);
		RegisterHistoryActivity history = Driver.next(RegisterHistoryActivity.class, 2000);
		ListView list = (ListView) history.findViewById(R.id.lv_account_history);
		assertEquals(View.VISIBLE, list.getVisibility());
		// populateItems turns the adapter's rows into child views, which texts needs in order to
		// read them.
		shadowOf(list).populateItems();
		String month = new SimpleDateFormat("yyyy年MM月").format(new Date());
		// The expected start is the month header, then the row's name and code, then the month
		// again as yyyy-MM, made by turning 年 into '-' and dropping 月. On failure, the full texts
		// are the message.
		assertTrue(texts(list), texts(list).startsWith(month + "|王五    账号：" + s[0] + "|" + month.replace("年", "-").replace("月", "")));
	}

	@Test
	public void j34ReturningFromTheWaitEndsIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String[] s = saved("钱七", "11010519491231002X");
		RegisterApi.Customer c = api.customer(s[0]);
		// the first answer after activation would open the account
		api.reviewPolls = 0;
		try {
			UploadInfoPopActivity pop = Driver.launch(new Intent(app, UploadInfoPopActivity.class)
					.putExtra(CreateAccountFinishActivity.REGISTER_LOGIN_CODE, s[0]).putExtra("REGISTER_SERIAL_NUMBER", s[1]));
			// The private mTimer becomes non-null once the pop-up has scheduled its polling; the
			// customer must also be active by then.
			Driver.waitUntil("the wait", () -> c.active && ReflectionHelpers.getField(pop, "mTimer") != null, 5000);
			Driver.click(pop, R.id.btn_return_login);
			Driver.next(ActivityLogin.class, 2000);
			// Waits real time past one polling delay plus a second. A timer still running after
			// the return would have polled by then and, with reviewPolls at 0, opened the account.
			long later = System.currentTimeMillis() + UploadInfoPopActivity.DELAY_TIME + 1000;
			Driver.waitUntil("a poll's time", () -> System.currentTimeMillis() > later, UploadInfoPopActivity.DELAY_TIME + 2000);
			assertFalse(c.opened);
		} finally {
			api.reviewPolls = 1;
		}
	}

	/** Comes back to the info screen: it opens the upload pop-up for what changed, whose result it then gets. */
	static ReloadFilePopActivity reload(BuildAccountInfoActivity info) {
		// After RegisterTest.back(info), the pop-up must be requested within 2000 ms and finish
		// within 8000 ms, and its result is handed to info.
		RegisterTest.back(info);
		Intent intent = Driver.nextIntent(ReloadFilePopActivity.class, 2000);
		ReloadFilePopActivity pop = Driver.launch(intent);
		result(info, intent, pop, 8000);
		return pop;
	}

	@Test
	public void j33SeeAndFixMyOpeningData() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// a video the device did not write: the pop-up says so and sends nothing (the info screen left a token)
		app.getSharedPreferences("REGISTER", 0).edit().putString("PREFENCES_RECORDED_VIDEO_PATH", "/nowhere.mp4").commit();
		GetTokenRequest t = new GetTokenRequest();
		// The token comes straight from getToken with no client id set, and its saved time is the
		// current time.
		SharedPreferencesUtil.save(app, "REGISTER_TOKEN", post("getToken", t).get("token"));
		SharedPreferencesUtil.save(app, "REGISTER_TOKEN_TIME", System.currentTimeMillis());
		// Counting uploads before and again after a second of real time catches an upload the
		// finished pop-up might send late.
		int uploads = api.uploads.size();
		ReloadFilePopActivity missing = Driver.launch(new Intent(app, ReloadFilePopActivity.class).putExtra("UPLOAD_FLAG", 2));
		assertEquals("视频信息不存在", ShadowToast.getTextOfLatestToast());
		assertTrue(missing.isFinishing());
		long later = System.currentTimeMillis() + 1000;
		Driver.waitUntil("a second", () -> System.currentTimeMillis() > later, 2000);
		assertEquals(uploads, api.uploads.size());
		// the reviewer did not pass the card or the video of an opened account
		RegisterTest.camera(true);
		String code = opened("赵六", "320102198808090037");
		// Indices 1 and 3 are the front and the video, the same indices used with files and
		// results below.
		api.reject(code, 1, 2, 3);
		try {
			// my opening data is offered to real accounts
			ActivityLogin login = Driver.openLogin();
			((RadioGroup) login.findViewById(R.id.login_server)).check(R.id.login_real);
			Driver.enterLogin(login, code, "kaihu888");
			MainContextActivity main = Driver.next(MainContextActivity.class, 20000);
			Driver.click(main, R.id.activity_setting_build_account_info);
			BuildAccountInfoActivity info = Driver.next(BuildAccountInfoActivity.class, 2000);
			// The data layout appears once the info screen has loaded the customer, and the
			// rejected front and video then show their no-pass texts.
			Driver.waitUntil("my data", () -> info.findViewById(R.id.ll_data_layout).getVisibility() == View.VISIBLE, 5000);
			assertEquals("赵六", text(info, R.id.tv_build_info_name));
			assertEquals(code, text(info, R.id.tv_build_info_code));
			assertEquals(info.getString(R.string.build_scan_no_pass), text(info, R.id.btn_open_info_front));
			assertEquals(info.getString(R.string.build_video_no_pass), text(info, R.id.btn_open_info_video));
			// the front again, with a token the server has meanwhile let expire
			api.expireTokens();
			Driver.click(info, R.id.btn_open_info_front);
			// the user allows the camera, storage, phone and microphone
			ShadowActivity.PermissionsRequest asked = shadowOf(info).getLastRequestedPermission();
			shadowOf(app).grantPermissions(asked.requestedPermissions);
			// new int[n] is all zeros, which is PackageManager.PERMISSION_GRANTED for each
			// permission, so the screen proceeds as if every request were granted.
			info.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
			Driver.next(CaptureActivity.class, 2000);
			ScanIDCardFrontResultActivity front = Driver.next(ScanIDCardFrontResultActivity.class, 2000);
			assertEquals("保存并提交", text(front, R.id.btn_next_step));
			Driver.click(front, R.id.btn_next_step);
			// Records the front's stored path before the new upload, so the assertion below can
			// show it was replaced.
			Path before = api.customer(code).files.get(1);
			reload(info);
			// The upload succeeds even though the tokens expired. Afterwards the front shows the
			// verifying text and its server result is VERIFYING.
			assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
			Driver.waitUntil("the new state", () -> text(info, R.id.btn_open_info_front).equals(info.getString(R.string.build_vertifing)), 5000);
			assertTrue(!before.equals(api.customer(code).files.get(1)) && api.customer(code).results.get(1) == RegisterApi.VERIFYING);
			// the back
			Driver.click(info, R.id.btn_open_info_back);
			Driver.next(CaptureActivity.class, 2000);
			Driver.click(Driver.next(ScanIDCardBackResultActivity.class, 2000), R.id.btn_next_step);
			reload(info);
			Driver.waitUntil("the new state", () -> text(info, R.id.btn_open_info_back).equals(info.getString(R.string.build_vertifing)), 5000);
			// the video: recorded, replayed, saved and sent
			Driver.click(info, R.id.btn_open_info_video);
			VideoRecordedReloadActivity v = Driver.next(VideoRecordedReloadActivity.class, 2000);
			assertTrue(text(v, R.id.tv_read_content).startsWith("我是赵六，"));
			for (int tip = 0; tip < 3; tip++) {
				Driver.click(v, R.id.btn_recorded_tips);
			}
			RegisterTest.record(v, true);
			Intent replay = Driver.nextIntent(VideoReplayReloadActivity.class, 2000);
			// The replay screen gets a real file at the path in its "video" extra, so the bytes
			// the server stores can be compared with the MP4 at the end.
			Files.write(new File(replay.getStringExtra("video")).toPath(), RegisterTest.MP4);
			VideoReplayReloadActivity r = Driver.launch(replay);
			assertEquals("保存并提交", text(r, R.id.btn_next_step));
			Driver.click(r, R.id.btn_next_step);
			reload(info);
			Driver.waitUntil("the new state", () -> text(info, R.id.btn_open_info_video).equals(info.getString(R.string.build_vertifing)), 5000);
			assertTrue(Arrays.equals(RegisterTest.MP4, Files.readAllBytes(api.customer(code).files.get(3))));
		} finally {
			UrlConfig.isDemo = true;
		}
	}

	@Test
	public void j34QuestionsPage() throws Exception {
		Driver.click(Driver.openLogin(), R.id.login_open_account);
		PreperationActtivity prep = Driver.next(PreperationActtivity.class, 2000);
		Driver.click(prep, R.id.view_title_right);
		// The title's right button opens a popup window whose content is a ListView; item 1 leads
		// to the questions screen.
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		shadowOf(menu).performItemClick(1);
		RegisterProblemActivity q = Driver.next(RegisterProblemActivity.class, 2000);
		WebView web = (WebView) q.findViewById(R.id.wv_register_problem);
		String url = shadowOf(web).getLastLoadedUrl();
		// The WebView must load the server's questions page at its open-account tab.
		assertEquals(Driver.server().base() + "/questions.html#/tab/open", url);
		// what the WebView gets from that address
		String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(page.contains("常见问题"));
		// The WebViewClient callbacks are called by hand in the order a load produces them; a
		// started page shows the loading layout.
		WebViewClient client = shadowOf(web).getWebViewClient();
		client.onPageStarted(web, url, null);
		assertEquals(View.VISIBLE, q.findViewById(R.id.ll_loading_layout).getVisibility());
		// a failed load shows the error view until a reload succeeds
		client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "unreachable", url);
		client.onPageFinished(web, url);
		assertEquals(View.VISIBLE, q.findViewById(R.id.ll_error_layout).getVisibility());
		// The reload button calls WebView.reload once. A start and finish with no error then show
		// the WebView and hide the error layout.
		Driver.click(q, R.id.btn_info_reload);
		assertEquals(1, shadowOf(web).getReloadInvocations());
		client.onPageStarted(web, url, null);
		client.onPageFinished(web, url);
		assertEquals(View.VISIBLE, web.getVisibility());
		assertEquals(View.GONE, q.findViewById(R.id.ll_error_layout).getVisibility());
	}
}
