/*
 * Shared dash patterns for dotted chart lines; each is a DashPathEffect with alternating on and
 * off lengths in pixels and a phase of 1, so { 12, 4 } draws 12 and skips 4.
 */
package cn.com.brivelio.draw;

import android.graphics.DashPathEffect;
import android.graphics.PathEffect;

public class ConfigLinePathEffect {
	public static final PathEffect short_effects_12 = new DashPathEffect(new float[] { 12, 4 }, 1);
	public static final PathEffect short_effects_8 = new DashPathEffect(new float[] { 8, 4 }, 1);
	public static final PathEffect short_effects_4 = new DashPathEffect(new float[] { 4, 4 }, 1);
	public static final PathEffect short_effects_1 = new DashPathEffect(new float[] { 1, 1 }, 1);
	/**
	 * Alternates a 12-pixel dash and a 4-pixel dash, each followed by a 4-pixel gap.
	 */
	public static final PathEffect short_effects_12_4 = new DashPathEffect(new float[] { 12, 4, 4, 4 }, 1);
	public static final PathEffect long_effects_24 = new DashPathEffect(new float[] { 24, 10 }, 1);
	
}
