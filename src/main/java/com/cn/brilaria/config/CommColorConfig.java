/*
 * Loads shared display colors from app resources into static fields, which keep their default of 0
 * until init is called with a context. The two red and green pairs end up with the same values,
 * because mColorRed and mColorGreen are copied from the item fields.
 */
package com.cn.brilaria.config;

import android.content.Context;
import android.content.res.Resources;

import com.example.demotrade.R;

public class CommColorConfig {
	
	public static int mColorNull;

	public static int mColorKlineBg;
	public static int mColorKlineText;
	public static int mColorRed;
	public static int mColorGreen;
	public static int mColorWhile;
	
	public static int mDrawableItemDefaultRes;
	public static int mDrawableItemRedRes;
	public static int mDrawableItemGreenRes;

	public static void init(Context context){
		Resources resources = context.getResources();
		mColorNull = resources.getColor(R.color.comm_null);
		mColorKlineBg = resources.getColor(R.color.comm_bg_qian);
		// This holds the same color as mColorWhile, since both read the same resource.
		mDrawableItemDefaultRes = resources.getColor(R.color.comm_while);
		mDrawableItemRedRes = resources.getColor(R.color.comm_red);
		mDrawableItemGreenRes = resources.getColor(R.color.comm_green);
		mColorWhile = resources.getColor(R.color.comm_while);
		mColorRed = mDrawableItemRedRes;
		mColorGreen = mDrawableItemGreenRes;
		mColorKlineText = resources.getColor(R.color.comm_text_base);
	}
	
}
