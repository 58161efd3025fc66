/*
 * Defines order validity codes 0 to 4 and their labels, and turns a code into a label for display.
 */
package com.cn.dy.enums;

/** 
 * @ClassName: ValidTypeEnum 
 * @Description: 有效类型
 */
public class ValidTypeEnum {

	// 当日有效
	public static final int TodayValid = 0;
	// 本周有效
	public static final int WeekValid = 1;
	// 指定日期有效
	public static final int SpecifyDateValid = 2;
	// 一直有效
	public static final int AlwaysValid = 3;
	// 指定时间有效
	public static final int SpecifyTimeValid = 4;

	// 当日有效
	public static final String str_TodayValid = "当日有效";
	// 本周有效
	public static final String str_WeekValid = "本周有效";
	// 一直有效
	public static final String str_AlwaysValid = "一直有效";

	/**
	 * Only 0 and 1 get their own labels. Every other value, including SpecifyDateValid (2),
	 * SpecifyTimeValid (4) and unknown codes, returns the always-valid label; for example 4 gives
	 * 一直有效.
	 */
	public static final String getValidString(int val) {
		String str = "";

		switch (val) {
		case TodayValid:
			str = str_TodayValid;
			break;
		case WeekValid:
			str = str_WeekValid;
			break;
		default:
			str = str_AlwaysValid;
			break;
		}

		return str;
	}

}
