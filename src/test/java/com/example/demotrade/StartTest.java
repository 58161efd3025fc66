/*
 * Launches the app from its splash screen with native graphics and waits for the ad picture the
 * server serves. It then follows the login screen and the guide until the guide's last page leads
 * back to login.
 */
package com.example.demotrade;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.cn.brilaria.activity.ActivityFirstStart;
import com.cn.brilaria.activity.ActivityGuide;
import com.cn.brilaria.activity.ActivityLogin;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@BeforeClass
	public static void server() {
		// Starts the server for the ad and login calls; its handle is not kept.
		Driver.server();
	}

	@After
	public void leave() {
		Driver.end();
	}

	@Test
	public void splashLeadsThroughTheGuideToLogin() {
		Activity splash = Driver.launchApp();
		assertTrue(splash instanceof ActivityFirstStart);
		ImageView ad = (ImageView) splash.findViewById(R.id.img_main_first_start);
		// the stand-in's ad (stubs/server/ad.png) is 360 wide; the load-failed picture is not
		Driver.waitUntil("the ad", () -> ad.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth() == 360, 5000);
		Driver.next(ActivityLogin.class, 10000);
		// The guide follows the login screen within 2 s.
		ActivityGuide guide = Driver.next(ActivityGuide.class, 2000);
		((ViewPager) guide.findViewById(R.id.guide_viewpage)).setCurrentItem(2);
		// The button is pressed on the third page, index 2.
		Driver.click(guide, R.id.guide_button);
		Driver.next(ActivityLogin.class, 2000);
	}
}
