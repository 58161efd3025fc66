/*
 * Drives one start of the app under Robolectric with native graphics. It waits until the splash ad
 * image has loaded and finished animating, saves the splash, and follows the screens to the guide.
 * It then pages the guide, presses its button, and prints and saves the login screen that follows.
 * print walks a view tree and save draws a view into a PNG; both are given the window's decor
 * view.
 */
package com.example.demotrade;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.cn.brilaria.activity.ActivityGuide;
import com.cn.brilaria.activity.ActivityLogin;

/**
 * Starts the program (README: mvn -B -q test -Dtest=ProgramStart): the stand-in server, then the app under
 * Robolectric from its launcher activity through the splash (saved as target/splash.png once its ad shows) (and, on a first start, the guide) to the login
 * screen, whose texts it prints and whose picture it saves as target/login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server: " + Driver.server().base());
		Activity splash = Driver.launchApp();
		System.out.println("started " + splash.getClass().getSimpleName());
		ImageView ad = (ImageView) splash.findViewById(R.id.img_main_first_start);
		// The ad counts as shown once the ImageView holds a BitmapDrawable; this may take up to
		// 5000 ms.
		Driver.waitUntil("the ad", () -> ad.getDrawable() instanceof BitmapDrawable, 5000);
		// The screenshot waits until the fade-in has ended, or until there is no animation, so it
		// is not taken mid-animation.
		Driver.waitUntil("the ad to fade in", () -> ad.getAnimation() == null || ad.getAnimation().hasEnded(), 3000);
		save(splash.getWindow().getDecorView(), new File("target/splash.png"));
		System.out.println("screenshot: target/splash.png");
		Driver.next(ActivityLogin.class, 10000);
		ActivityGuide guide = Driver.next(ActivityGuide.class, 2000);
		System.out.println("first start: guide");
		((ViewPager) guide.findViewById(R.id.guide_viewpage)).setCurrentItem(2);
		Driver.click(guide, R.id.guide_button);
		ActivityLogin login = Driver.next(ActivityLogin.class, 2000);
		System.out.println("login screen shows:");
		print(login.getWindow().getDecorView());
		save(login.getWindow().getDecorView(), new File("target/login.png"));
		System.out.println("screenshot: target/login.png");
	}

	/**
	 * Visits views depth first, in child order, and skips an invisible view together with all its
	 * children. An empty EditText with a hint h prints as "[h]"; any other empty text prints
	 * nothing.
	 */
	static void print(View v) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String text = t.getText().toString();
			if (text.isEmpty() && t instanceof EditText && t.getHint() != null) {
				text = "[" + t.getHint() + "]";
			}
			if (!text.isEmpty()) {
				System.out.println("  " + text);
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}

	static void save(View view, File file) throws Exception {
		// The bitmap takes the view's laid-out size; a width or height of 0 makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Creates the parent directory if it is missing. The quality of 100 is ignored for
		// lossless PNG, and try-with-resources closes the stream even if compress fails.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
