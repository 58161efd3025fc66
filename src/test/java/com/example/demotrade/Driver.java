package com.example.demotrade;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import android.widget.EditText;

import com.android.util.SharedPreferencesUtil;
import com.android.util.XMLResoureUtil;
import com.cn.brilaria.activity.ActivityFirstStart;
import com.cn.brilaria.activity.ActivityLogin;
import com.cn.brilaria.activity.base.Appcontext;
import com.cn.brilaria.activity.base.MainContextActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/** Drives the app as a user would, under Robolectric, against the stand-in server. */
public final class Driver {

	private Driver() {
	}

	/** The stand-in server; call before the app reads UrlConfig (in @BeforeClass). */
	public static StandInServer server() {
		return StandInServer.get();
	}

	/** Runs the main looper, in step with real time, until the condition holds. */
	public static void waitUntil(String what, BooleanSupplier condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			destroyFinished();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
	private static final List<Intent> started = new ArrayList<>();

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
			controllers.put(controller.get(), controller);
			// a user looks at the screen before touching it
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			return (T) controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** As Android does: a finished activity is paused, stopped and destroyed. */
	private static void destroyFinished() {
		for (Activity a : new ArrayList<>(controllers.keySet())) {
			if (a.isFinishing()) {
				ActivityController<? extends Activity> c = controllers.remove(a);
				c.pause().stop().destroy();
			}
		}
	}

	/**
	 * As when the user leaves the app (call in @After): every open screen is finished and destroyed, which
	 * stops the app's polling threads, and the threads get time to notice before the next test's app starts.
	 */
	public static void end() {
		for (Activity a : controllers.keySet()) {
			a.finish();
		}
		long settled = System.currentTimeMillis() + 1500;
		waitUntil("the app to wind down", () -> System.currentTimeMillis() > settled, 5000);
		started.clear();
	}

	public static ActivityController<? extends Activity> controller(Activity activity) {
		return controllers.get(activity);
	}

	/** Starts the manifest's launcher activity as Android would. */
	public static Activity launchApp() {
		forgetStarted();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return launch(intent);
	}

	private static void forgetStarted() {
		started.clear();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** Waits until the app starts an activity of the class, and starts it. */
	public static <T extends Activity> T next(Class<T> expected, long timeoutMillis) {
		return launch(nextIntent(expected, timeoutMillis));
	}

	public static Intent nextIntent(Class<? extends Activity> expected, long timeoutMillis) {
		final Intent[] found = new Intent[1];
		waitUntil(expected.getSimpleName(), () -> {
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				started.add(i);
			}
			for (Intent i : started) {
				if (i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
					found[0] = i;
				}
			}
			started.remove(found[0]);
			return found[0] != null;
		}, timeoutMillis);
		return found[0];
	}

	/** Logs in from the login screen (the guide already seen) and returns the main screen. */
	public static MainContextActivity login(String account, String password) {
		ActivityLogin login = openLogin();
		enterLogin(login, account, password);
		return next(MainContextActivity.class, 20000);
	}

	public static ActivityLogin openLogin() {
		forgetStarted();
		Appcontext.verString = XMLResoureUtil.getVersion(RuntimeEnvironment.getApplication());
		SharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), ActivityFirstStart.saveVerKey, Appcontext.verString);
		return launch(new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class));
	}

	public static void enterLogin(ActivityLogin login, String account, String password) {
		((EditText) login.findViewById(R.id.login_account)).setText(account);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		click(login, R.id.login_button);
	}

	public static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
