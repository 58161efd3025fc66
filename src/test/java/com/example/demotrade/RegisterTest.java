/*
 * Robolectric tests that drive the account-opening screens in order against the server Driver
 * provides: the membership check, the identity card, the three agreements, the video, the bank
 * card and the uploads. Each test either reaches its screen through the one before it, or launches
 * it directly after seeding what the earlier steps would leave, mainly the REGISTER shared
 * preferences and the files that captured writes. Assertions read view text, the latest toast or
 * dialog, the next started activity, the preferences a screen saved and the records the server
 * keeps through RegisterApi. ScreensTest reuses captured, camera and MP4 from here.
 */
package com.example.demotrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.android.util.SharedPreferencesUtil;
import com.cn.brilaria.activity.ActivityLogin;
import com.cn.brilaria.activity.register.CreateAccountConfirmBankActivity;
import com.cn.brilaria.activity.register.CreateAccountConfirmIDCardActivity;
import com.cn.brilaria.activity.register.CreateAccountScanIDCardActivity;
import com.cn.brilaria.activity.register.CreateAccountTradePasswordActivity;
import com.cn.brilaria.activity.register.DataUploadWindowActivity;
import com.cn.brilaria.activity.register.PreperationActtivity;
import com.cn.brilaria.activity.register.RegisterProtocolActivity;
import com.cn.brilaria.activity.register.ScanIDCardBackResultActivity;
import com.cn.brilaria.activity.register.ScanIDCardFrontResultActivity;
import com.cn.brilaria.activity.register.VideoRecordedActivity;
import com.cn.brilaria.activity.register.VideoReplayActivity;
import com.cn.brilaria.view.CameraPreview;

import dalravex.idcard.CaptureActivity;

import standin.RegisterApi;

/**
 * Native graphics mode runs Bitmap creation and view drawing on real graphics code rather than the
 * legacy shadows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest {

	/**
	 * Runs once before the first test, so the server exists before any screen opens; later calls
	 * to Driver.server() are used to read its records through RegisterApi.
	 */
	@BeforeClass
	public static void server() {
		Driver.server();
	}

	@After
	public void leave() {
		// JUnit runs this after every test, passed or failed, so Driver.end is reached before the
		// next test begins.
		Driver.end();
	}

	/** Types into a field with the soft keyboard up (Robolectric's visible frame is the display), then closes it. */
	static void type(Activity a, int id, String text) {
		// The shadow lets the test resize the default display; halving its height makes the
		// window's visible frame look half covered, as it would with the keyboard up.
		ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
		int height = ShadowDisplay.getDefaultDisplay().getHeight();
		display.setHeight(height / 2);
		// Without this dispatch no global layout listener would see the changed height, so the
		// screen would never notice the keyboard opening.
		a.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
		((EditText) a.findViewById(id)).setText(text);
		// Restoring the height and dispatching again is the keyboard closing; j25 waits for the
		// membership answer only after this second pass.
		display.setHeight(height);
		a.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
	}

	/**
	 * EditText extends TextView, so this reads typed fields as well as labels.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void j25MemberAndInstitutionAreChecked() throws Exception {
		ActivityLogin login = Driver.openLogin();
		Driver.click(login, R.id.login_open_account);
		PreperationActtivity prep = Driver.next(PreperationActtivity.class, 2000);
		type(prep, R.id.et_member_number, "8100");
		type(prep, R.id.et_organization_code, "002");
		// The label starts with the in-progress text while the check is pending, so waiting for
		// that to change waits for the server's answer.
		Driver.waitUntil("the answer", () -> !text(prep, R.id.tv_identify).startsWith("验证中"), 5000);
		// Member 8100 with code 002 is not a valid pair: the label shows the error string and next
		// stays disabled.
		assertEquals(prep.getString(R.string.register_confirm_error), text(prep, R.id.tv_identify));
		assertFalse(prep.findViewById(R.id.btn_next_step).isEnabled());
		// 9999 with 009 gets a different answer, the barred text instead of the error.
		type(prep, R.id.et_member_number, "9999");
		type(prep, R.id.et_organization_code, "009");
		Driver.waitUntil("barred", () -> text(prep, R.id.tv_identify).equals(prep.getString(R.string.register_preperation_forbit)), 5000);
		// 8100 with 001 is accepted, which enables next and shows the confirmation string.
		type(prep, R.id.et_member_number, "8100");
		type(prep, R.id.et_organization_code, "001");
		Driver.waitUntil("accepted", () -> prep.findViewById(R.id.btn_next_step).isEnabled(), 5000);
		assertEquals(prep.getString(R.string.register_confirm_right), text(prep, R.id.tv_identify));
		// The accepted answer carries the member's name, saved under REGISTER; j27 seeds the same
		// key to fill the agreement.
		assertEquals("示例会员一", SharedPreferencesUtil.getString(prep, "REGISTER", "PREFENCES_RESPONSE_MEMBER_NAME", null));
		Driver.click(prep, R.id.btn_next_step);
		Driver.next(CreateAccountScanIDCardActivity.class, 2000);
	}

	/**
	 * Values pair with ids by index: fewer values than ids throws ArrayIndexOutOfBoundsException,
	 * and extra values are ignored.
	 */
	static void fill(Activity a, int[] ids, String... values) {
		for (int i = 0; i < ids.length; i++) {
			((EditText) a.findViewById(ids[i])).setText(values[i]);
		}
	}

	/** Puts a value in a field, taps next and expects the screen's refusal. */
	static void refused(Activity a, int field, String value, String message) {
		((EditText) a.findViewById(field)).setText(value);
		// The value is set directly, with no keyboard layout pass, and the screen is judged by the
		// toast its next button shows.
		Driver.click(a, R.id.btn_next_step);
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	/** The user comes back to a screen another one covered. */
	static void back(Activity a) {
		// Pausing then resuming runs onPause and onResume, the calls a screen gets when the one
		// covering it closes.
		Driver.controller(a).pause().resume();
	}

	/**
	 * The valid 18-character number. The tests change its last character, drop it, or move its
	 * birth year to 2010 to reach each number check.
	 */
	static final String ID = "440106199005151235";

	@Test
	public void j26IdCardScannedEditedAndChecked() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		CreateAccountScanIDCardActivity scan = Driver.launch(new Intent(app, CreateAccountScanIDCardActivity.class));
		// Before any scan, next is refused with the front-side tip.
		Driver.click(scan, R.id.btn_next_step);
		assertEquals(scan.getString(R.string.register_tip_scan_id_card_front), ShadowToast.getTextOfLatestToast());
		// Tapping the front image opens CaptureActivity, which returns at once and leads to the
		// front result screen, where the read fields are corrected.
		Driver.click(scan, R.id.iv_id_card_front);
		Driver.next(CaptureActivity.class, 2000);
		ScanIDCardFrontResultActivity front = Driver.next(ScanIDCardFrontResultActivity.class, 2000);
		fill(front, new int[] { R.id.et_scan_id_card_front_result_name, R.id.et_scan_id_card_front_result_sex,
				R.id.et_scan_id_card_front_result_nation, R.id.et_scan_id_card_front_result_birthcay,
				R.id.et_scan_id_card_front_result_address, R.id.et_scan_id_card_front_result_id_number },
				"张三", "男", "汉", "1990.05.15", "广州市天河区天河路1号", ID);
		// Next closes the result screen; back then returns the scan screen to the foreground with
		// the front side filled.
		Driver.click(front, R.id.btn_next_step);
		assertTrue(front.isFinishing());
		back(scan);
		// With the front done, next now asks for the back side.
		Driver.click(scan, R.id.btn_next_step);
		assertEquals(scan.getString(R.string.register_tip_scan_id_card_back), ShadowToast.getTextOfLatestToast());
		Driver.click(scan, R.id.iv_id_card_back);
		Driver.next(CaptureActivity.class, 2000);
		ScanIDCardBackResultActivity backSide = Driver.next(ScanIDCardBackResultActivity.class, 2000);
		fill(backSide, new int[] { R.id.et_scan_id_card_back_result_sign, R.id.et_scan_id_card_back_result_date },
				"广州市公安局天河分局", "2015.06.01-2035.06.01");
		Driver.click(backSide, R.id.btn_next_step);
		back(scan);
		Driver.click(scan, R.id.btn_next_step);
		// With both sides filled, next opens the confirm screen, carrying the edited fields over.
		CreateAccountConfirmIDCardActivity confirm = Driver.next(CreateAccountConfirmIDCardActivity.class, 2000);
		assertEquals("张三", text(confirm, R.id.et_register_name));
		assertEquals(ID, text(confirm, R.id.et_register_id_number));
		assertEquals("广州市公安局天河分局", text(confirm, R.id.et_register_sign_organization));
		assertEquals("2015.06.01-2035.06.01", text(confirm, R.id.et_register_effitive_date));
		// the checks the screen makes, in its order
		refused(confirm, R.id.et_register_sex, "M", confirm.getString(R.string.register_tip_input_sex));
		// The email field is still empty, so once a field passes, the email tip is what the tap
		// shows: "M" fails the sex check, while "男" passes it and the tap falls through to email.
		refused(confirm, R.id.et_register_sex, "男", confirm.getString(R.string.register_tip_input_email));
		// Changing only the last character fails the number check, as does the 17-character number
		// after it.
		refused(confirm, R.id.et_register_id_number, "440106199005151234", confirm.getString(R.string.register_tip_input_id_number));
		refused(confirm, R.id.et_register_id_number, "44010619900515123", confirm.getString(R.string.register_tip_input_id_number));
		// The short number is also reported to the server, which keeps the screen name and the
		// number in its errors list.
		Driver.waitUntil("the report of the bad number", () -> RegisterApi.of(Driver.server()).errors
				.contains("CreateAccountConfirmIDCardActivity 6 证件号码有误：44010619900515123"), 3000);
		// The same number with birth year 2010 passes the number check and fails the birthday
		// check.
		refused(confirm, R.id.et_register_id_number, "440106201005151235", confirm.getString(R.string.register_tip_input_birthday_vertify));
		refused(confirm, R.id.et_register_id_number, ID, confirm.getString(R.string.register_tip_input_email));
		// A validity period that ended in 2015 is refused; the period from the scan passes.
		refused(confirm, R.id.et_register_effitive_date, "2005.01.01-2015.01.01", confirm.getString(R.string.register_tip_input_effitive_date));
		refused(confirm, R.id.et_register_effitive_date, "2015.06.01-2035.06.01", confirm.getString(R.string.register_tip_input_email));
		// An address with nothing after the at sign fails the email check itself.
		refused(confirm, R.id.et_register_email, "zhangsan@", confirm.getString(R.string.register_tip_input_email));
		// a number that already holds an account
		((EditText) confirm.findViewById(R.id.et_register_email)).setText("zhangsan@example.com");
		((EditText) confirm.findViewById(R.id.et_register_id_number)).setText("110101198001010010");
		// Every local check passes now, so the refusal for an already registered number comes from
		// the server's answer, which the test has to wait for.
		Driver.click(confirm, R.id.btn_next_step);
		Driver.waitUntil("the refusal", () -> "该证件号码已被注册！".equals(ShadowToast.getTextOfLatestToast()), 5000);
		((EditText) confirm.findViewById(R.id.et_register_id_number)).setText(ID);
		Driver.click(confirm, R.id.btn_next_step);
		Driver.nextIntent(RegisterProtocolActivity.class, 5000);
		// The screen saves the accepted number and email in REGISTER before it moves on.
		SharedPreferences sp = app.getSharedPreferences("REGISTER", 0);
		assertEquals(ID, sp.getString("PREFENCES_ID_EDIT_NUMBER", null));
		assertEquals("zhangsan@example.com", sp.getString("PREFENCES_EDIT_EMAIL", null));
	}

	/**
	 * The WebView page() last returned. A later call waits for a different one, because the screen
	 * puts a new child in place for each page.
	 */
	static View seen;

	/** The next page the protocol screen shows, once the WebView has loaded it. */
	static String page(RegisterProtocolActivity p) {
		LinearLayout view = (LinearLayout) p.findViewById(R.id.view);
		Driver.waitUntil("the page", () -> view.getChildAt(0) instanceof WebView && view.getChildAt(0) != seen, 5000);
		WebView web = (WebView) (seen = view.getChildAt(0));
		// Robolectric's WebView loads nothing and fires no callbacks, so onPageFinished is called
		// by hand for the screen to react as if loading ended.
		shadowOf(web).getWebViewClient().onPageFinished(web, null);
		// The HTML the screen passed to loadDataWithBaseURL, which holds the filled agreement
		// text.
		return shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	/** Reads a page: the button counts down (the reading time is cut short here), then agrees. */
	static void read(RegisterProtocolActivity p) {
		Button next = (Button) p.findViewById(R.id.btn_next_step);
		// A label ending in (14) shows the countdown is running.
		Driver.waitUntil("the countdown", () -> next.getText().toString().endsWith("(14)"), 3000);
		assertFalse(next.isEnabled());
		// The screen's time field is set to 1000 by reflection, so the countdown ends without the
		// full reading time.
		ReflectionHelpers.setField(p, "time", 1000);
		Driver.waitUntil("the end of the countdown", next::isEnabled, 3000);
		// When the countdown ends, the button is enabled and reads the agree string; tapping it
		// moves to the next page.
		assertEquals(p.getString(R.string.register_read_agree), next.getText().toString());
		Driver.click(p, R.id.btn_next_step);
	}

	@Test
	public void j27ThreeAgreementsAreReadInTurn() {
		Application app = RuntimeEnvironment.getApplication();
		// Both names are seeded so the agreement can fill both parties without the earlier
		// screens.
		app.getSharedPreferences("REGISTER", 0).edit().putString("PREFENCES_RESPONSE_MEMBER_NAME", "示例会员一")
				.putString("PREFENCES_ID_EDIT_NAME", "张三").commit();
		RegisterProtocolActivity p = Driver.launch(new Intent(app, RegisterProtocolActivity.class));
		String agreement = page(p);
		// The first page is the client agreement, with the seeded person as party A and the member
		// as party B.
		assertTrue(agreement.contains("客户协议书") && agreement.contains("甲方：张三") && agreement.contains("乙方：示例会员一"));
		read(p);
		assertTrue(page(p).contains("免责声明"));
		// Back returns to the agreement, which must be read again before the disclaimer comes
		// back.
		p.onBackPressed();
		assertTrue(page(p).contains("客户协议书"));
		read(p);
		assertTrue(page(p).contains("免责声明"));
		read(p);
		String risk = page(p);
		// The third page is the risk disclosure, addressed to the seeded person; the absence of a
		// brace means every placeholder was filled.
		assertTrue(risk.contains("风险揭示书") && risk.contains("尊敬的张三") && !risk.contains("{"));
		read(p);
		// Agreeing to the last page opens the video screen.
		Driver.next(VideoRecordedActivity.class, 2000);
	}

	/** The device: a back and a front camera, the front one previewing at 1280x720 if hd, and the back camera's profile. */
	static void camera(boolean hd) {
		// A default CameraInfo faces back, so camera 0 is the back camera and camera 1, set to
		// front, is the front one.
		Camera.CameraInfo info = new Camera.CameraInfo();
		ShadowCamera.addCameraInfo(0, info);
		info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(1, info);
		// The front camera is opened only to add the preview size to its parameters, then released
		// so the screen can open it itself.
		Camera front = Camera.open(1);
		if (hd) {
			shadowOf(front.getParameters()).addSupportedPreviewSize(1280, 720);
		}
		front.release();
		// Camera 0 gets one high-quality profile at 1280x720 and 30 frames per second; the other
		// arguments are the profile's format, codec and audio settings.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(0,
				CamcorderProfile.QUALITY_HIGH, 2, 2, 8000000, 30, 1280, 720, 3, 96000, 48000, 2));
	}

	static void touch(View v, int action) {
		// A single event at (10,10) with zero times and no meta state.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	/** Holds the record button for about 5 s (or a moment) and lets go. */
	static void record(Activity v, boolean longEnough) {
		View button = v.findViewById(R.id.btn_video_recorded);
		touch(button, MotionEvent.ACTION_DOWN);
		// Pressing starts recording at once, shown by the button's text.
		assertEquals(v.getString(R.string.register_recording), ((Button) button).getText().toString());
		ProgressBar progress = (ProgressBar) v.findViewById(R.id.pb_video_recorded_progress);
		// A progress of 25 is taken as past the 5-second minimum, and 5 as short of it; the wait
		// allows up to 8 s.
		Driver.waitUntil("the recording", () -> progress.getProgress() >= (longEnough ? 25 : 5), 8000);
		touch(button, MotionEvent.ACTION_UP);
	}

	@Test
	public void j28VideoIsRecordedReplayedAndKeptOrDiscarded() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The seeded name goes into the text the user reads aloud on camera.
		app.getSharedPreferences("REGISTER", 0).edit().putString("PREFENCES_ID_EDIT_NAME", "张三").commit();
		// a front camera that cannot preview at 720p is refused
		camera(false);
		Driver.launch(new Intent(app, VideoRecordedActivity.class));
		// The refusal is a dialog whose message says the resolution is too low.
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
		assertTrue(message.getText().toString().contains("分辨率过低"));
		// Registering the cameras again, with the 720p size, lets the second launch show its
		// preview.
		camera(true);
		VideoRecordedActivity v = Driver.launch(new Intent(app, VideoRecordedActivity.class));
		assertTrue(((FrameLayout) v.findViewById(R.id.fl_video_recorded)).getChildAt(0) instanceof CameraPreview);
		// Recording stays disabled until the three tips have been stepped through.
		assertFalse(v.findViewById(R.id.btn_video_recorded).isEnabled());
		for (int tip = 0; tip < 3; tip++) {
			Driver.click(v, R.id.btn_recorded_tips);
		}
		// After the tips, the text to read begins with the seeded name.
		assertTrue(text(v, R.id.tv_read_content).startsWith("我是张三，已阅读"));
		record(v, false);
		// The short take is refused with a toast saying a recording cannot be shorter than 5
		// seconds.
		assertEquals("录制时间不能少于5秒", ShadowToast.getTextOfLatestToast());
		record(v, true);
		// A long enough take starts the replay screen, with the recording's path in the video
		// extra.
		Intent replay = Driver.nextIntent(VideoReplayActivity.class, 2000);
		File video = new File(replay.getStringExtra("video"));
		Files.write(video.toPath(), MP4); // what the device's recorder wrote
		VideoReplayActivity r = Driver.launch(replay);
		Driver.click(r, R.id.btn_video_recorded_replay);
		assertTrue(((VideoView) r.findViewById(R.id.video_play)).isPlaying());
		// Choosing to record again closes the replay screen and deletes the file, so a discarded
		// take leaves nothing behind.
		Driver.click(r, R.id.btn_video_recorded_recorded);
		assertTrue(r.isFinishing());
		assertFalse(video.exists());
		// Back on the recorder, a second take is made and kept this time.
		back(v);
		record(v, true);
		replay = Driver.nextIntent(VideoReplayActivity.class, 2000);
		Files.write(new File(replay.getStringExtra("video")).toPath(), MP4);
		r = Driver.launch(replay);
		// Next on the replay screen moves to the bank screen and saves the kept path in REGISTER.
		Driver.click(r, R.id.btn_next_step);
		Driver.nextIntent(CreateAccountConfirmBankActivity.class, 2000);
		assertEquals(replay.getStringExtra("video"), app.getSharedPreferences("REGISTER", 0).getString("PREFENCES_RECORDED_VIDEO_PATH", null));
	}

	/**
	 * Unlike type, this skips the keyboard layout passes; the bank screen updates its guess as the
	 * text changes.
	 */
	static void setText(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void j29BankCardIsCheckedAndItsBankGuessed() {
		Application app = RuntimeEnvironment.getApplication();
		CreateAccountConfirmBankActivity b = Driver.launch(new Intent(app, CreateAccountConfirmBankActivity.class));
		// The bank label is guessed from the leading digits as they are set, even from a
		// four-digit prefix.
		setText(b, R.id.ed_bank_account, "9558");
		assertEquals("工商银行", text(b, R.id.tv_bank_type));
		// Spaces inside the number do not stop the guess.
		setText(b, R.id.ed_bank_account, "6214 8310 0012 3452");
		assertEquals("招商银行", text(b, R.id.tv_bank_type));
		// A prefix with no known bank falls back to the other-bank label.
		setText(b, R.id.ed_bank_account, "6288881000123456781");
		assertEquals("其他银行", text(b, R.id.tv_bank_type));
		// the bank list, the guess marked
		Driver.click(b, R.id.tv_bank_type);
		ListView banks = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bank_type_listview);
		// The shadow builds the list's item views, which getChildAt needs.
		shadowOf(banks).populateItems();
		// The last item is the other-bank entry, marked with a check as the current guess.
		assertEquals("其他银行  ✓", ((TextView) banks.getChildAt(banks.getCount() - 1)).getText().toString());
		// Picking item 3 replaces the guess with that item's bank.
		shadowOf(banks).performItemClick(3);
		assertEquals("建设银行", text(b, R.id.tv_bank_type));
		// numbers that fail the check digit or the length
		refused(b, R.id.ed_bank_account, "6214831000123453", "请填写正确的银行信息");
		refused(b, R.id.ed_bank_account, "621483100012", "请填写正确的银行信息");
		// A valid number moves on to the upload screen, saving the number and the bank guessed
		// from it.
		setText(b, R.id.ed_bank_account, "6222021000123456781");
		Driver.click(b, R.id.btn_next_step);
		Driver.nextIntent(DataUploadWindowActivity.class, 2000);
		SharedPreferences sp = app.getSharedPreferences("REGISTER", 0);
		assertEquals("6222021000123456781", sp.getString("PREFENCES_BANK_EDIT_NUMBER", null));
		assertEquals("工商银行", sp.getString("PREFENCES_BANK_EDIT_NAME", null));
	}

	/**
	 * Twelve bytes used as the recording wherever a non-empty video is needed; j30 compares the
	 * uploaded file with them byte for byte.
	 */
	static final byte[] MP4 = { 0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2' };

	/** What the earlier steps leave: both sides of the card captured, a recorded video, a token the server no longer knows. */
	static File captured(Application app, byte[] video) throws Exception {
		// Blank 428x270 bitmaps are put in CaptureActivity's static fields for both card sides.
		CaptureActivity.IDCardFrontFullImage = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
		CaptureActivity.IDCardBackFullImage = Bitmap.createBitmap(428, 270, Bitmap.Config.ARGB_8888);
		// The file goes under the app's external Movies directory, and its path is saved under the
		// key where the video screen saves a kept take.
		File file = new File(app.getExternalFilesDir("Movies"), "VID_test.mp4");
		Files.write(file.toPath(), video);
		app.getSharedPreferences("REGISTER", 0).edit().putString("PREFENCES_RECORDED_VIDEO_PATH", file.getPath()).commit();
		SharedPreferencesUtil.save(app, "REGISTER_TOKEN", "stale");
		// The token is saved with the current time beside it, as a freshly issued one would be.
		SharedPreferencesUtil.save(app, "REGISTER_TOKEN_TIME", System.currentTimeMillis());
		return file;
	}

	@Test
	public void j30ThreeUploadsWithRetry() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		RegisterApi api = RegisterApi.of(Driver.server());
		// The recording starts empty so that its upload fails.
		File video = captured(app, new byte[0]);
		DataUploadWindowActivity d = Driver.launch(new Intent(app, DataUploadWindowActivity.class));
		// an empty recording is not saved by the server: the video row fails and offers a retry
		Driver.waitUntil("the failed video", () -> d.findViewById(R.id.tv_video_reload).getVisibility() == View.VISIBLE, 5000);
		// The card upload succeeds while the video row reads upload failed.
		assertEquals("上传成功", text(d, R.id.tv_id_state));
		assertEquals("上传失败，", text(d, R.id.tv_video_state));
		// Filling the file before the retry lets the same screen succeed on its second try.
		Files.write(video.toPath(), MP4);
		Driver.click(d, R.id.tv_video_reload);
		Driver.waitUntil("the video", () -> "上传成功".equals(text(d, R.id.tv_video_state)), 5000);
		// After success the screen stays open for a moment, then starts the trade password screen
		// within 3 s.
		assertFalse(d.isFinishing());
		Driver.nextIntent(CreateAccountTradePasswordActivity.class, 3000);
		SharedPreferences sp = app.getSharedPreferences("REGISTER", 0);
		// Each of the three saved keys names an upload the server kept, and none of them is empty.
		for (String key : new String[] { "PREFENCES_ANNEX_SITE", "PREFENCES_ANNEX_WITH_CARD_SITE", "PREFENCES_ANNEX_VIDEO_CARD_SITE" }) {
			assertTrue(key, Files.size(api.uploads.get(sp.getString(key, null))) > 0);
		}
		// The video upload holds exactly the bytes of MP4.
		assertTrue(Arrays.equals(MP4, Files.readAllBytes(api.uploads.get(sp.getString("PREFENCES_ANNEX_VIDEO_CARD_SITE", null)))));
		// uploaded again, and left within the second the success stays on screen: no password step follows
		DataUploadWindowActivity left = Driver.launch(new Intent(app, DataUploadWindowActivity.class));
		Driver.waitUntil("the video", () -> "上传成功".equals(text(left, R.id.tv_video_state)), 5000);
		// Back opens a confirmation dialog, and its right button closes the screen.
		left.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_laout_right).performClick();
		assertTrue(left.isFinishing());
		// Waiting two seconds from now covers the moment when the password screen would otherwise
		// start.
		long later = System.currentTimeMillis() + 2000;
		Driver.waitUntil("two seconds", () -> System.currentTimeMillis() > later, 3000);
		// No activity was started after the screen closed.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
