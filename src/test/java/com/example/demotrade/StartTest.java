package com.example.demotrade;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.cn.brilaria.activity.ActivityFirstStart;
import com.cn.brilaria.activity.ActivityGuide;
import com.cn.brilaria.activity.ActivityLogin;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() {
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
		Driver.next(ActivityLogin.class, 10000);
		ActivityGuide guide = Driver.next(ActivityGuide.class, 2000);
		((ViewPager) guide.findViewById(R.id.guide_viewpage)).setCurrentItem(2);
		Driver.click(guide, R.id.guide_button);
		Driver.next(ActivityLogin.class, 2000);
	}
}
