/*
 * Holds drawing defaults shared by chart layers: colors, line-type codes, text and line sizes, and
 * per-instance paddings. setBaseConfigPix reads the base dp dimension, scales the size defaults
 * and the bar widths in ConfigKlineDrawLevel by it, and sets useKlineWidth to 2 when the scale is
 * above 1. It must run before instances are created, because the padding fields are computed from
 * baseConfigPix when an instance is constructed.
 */
package cn.com.brivelio.draw;

import android.content.Context;
import android.graphics.Color;

import com.cn.brilaria.config.CommColorConfig;
import com.example.demotrade.R;

public class ConfigBaseDraw {
	public static final int colorDefalutBlack = Color.BLACK;
	public static final int colorDefaultGrey = Color.GRAY;
	public static final int colorDefaultText = CommColorConfig.mColorKlineText;
	
	public static final int LineTypeByFull = 1;
	public static final int LineTypeByDotted = 2;
	
	public static final float _sizeDefaultText = 14.0f;
	public static final float _sizeDefaultLineBig_Auto = 2.0f;
	public static final float _sizeDefaultLineSmall_auto = 1.0f;
	
	/**
	 * 基准像素
	 */
	public static float baseConfigPix = 1;
	public static float useKlineWidth = 1;
	
	public static float kLineViewPadding = 6;
			
	public static float sizeDefaultText = _sizeDefaultText;
	public static float sizeDefaultLineBig_Auto = _sizeDefaultLineBig_Auto;
	public static float sizeDefaultLineSmall_auto = _sizeDefaultLineSmall_auto;
	
	public static void setBaseConfigPix(Context context){
		// Value in pixels; for example, a value of 2 makes sizeDefaultText 28 and gives later
		// instances a bottomPadding of 40.
		baseConfigPix = context.getResources().getDimension(R.dimen.dimen_basedp);
		
		sizeDefaultText = _sizeDefaultText * baseConfigPix;
		sizeDefaultLineBig_Auto = _sizeDefaultLineBig_Auto * baseConfigPix;
		sizeDefaultLineSmall_auto = _sizeDefaultLineSmall_auto * baseConfigPix;
		
		ConfigKlineDrawLevel.resetKlincConfig(baseConfigPix);

		// useKlineWidth is only ever raised to 2 here; a later call with a scale of 1 or less
		// leaves it unchanged.
		if(baseConfigPix > 1){
			useKlineWidth = 2;
		}
	}
	
	public final static float sizeDefaultLineBig = 2.0f;
	public final static float sizeDefaultLineSmall = 1.0f;
	
	/**
	 * Evaluated per instance, so a config built before setBaseConfigPix keeps the 1-pixel scale.
	 */
	public float topPadding = 6 * baseConfigPix;
	public float bottomPadding = 20 * baseConfigPix;
	public float leftPadding = 8 * baseConfigPix;
	public float rightPadding = 58 * baseConfigPix;
	
}
