/*
 * Shared formatting helpers for the detail views: direction text, timestamp text and red or green
 * colour choices.
 */
package com.cn.brilaria.view;

import com.android.util.ApplicationContext;
import com.android.util.ResourcesUtil;
import com.cn.brilaria.config.CommColorConfig;
import com.example.demotrade.R;

public class ViewStaticHelp {
	public static String getType(int type) {

		return type == 0 ? ResourcesUtil.valueString(
				R.string.tip_buy, ApplicationContext.getApplication())
				: ResourcesUtil.valueString(R.string.tip_sell,
						ApplicationContext.getApplication());
	}

	/**
	 * Replaces every "T", so the date and time separator becomes a space; a null time throws.
	 */
	public static String getTime(String time) {
		return time.replace("T", " ");
	}

	public static int getColor(int type) {
		return type == 0 ? CommColorConfig.mColorRed
				: CommColorConfig.mColorGreen;
	}

	/**
	 * Null or a leading "-" gives green; anything else, "0" included, gives red.
	 */
	public static int getColorByProfit(String value) {
		if (value != null && !value.startsWith("-")) {
			return CommColorConfig.mColorRed;
		} else {
			return CommColorConfig.mColorGreen;
		}
	}
}
