/*
 * Turns double and BigDecimal values into plain decimal strings. Each exeValueN overload formats
 * with a shared DecimalFormat fixed at N fraction digits, then passes the text to exeString to
 * restore the leading zero those patterns omit, and exeValue picks the overload from a digit
 * count. getString rounds half-up to a scale, minDecValue keeps up to two decimals, and
 * getDecimalValue counts the fraction digits in a string.
 */
package com.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DecimalUtil {

	public static final String getString(int dec, BigDecimal value) {
		// Rounds half-up to dec places, so 2.345 with dec 2 gives "2.35"; toString can still use
		// exponent form, as 0.0000001 at scale 7 gives "1E-7".
		return value.setScale(dec, BigDecimal.ROUND_HALF_UP).toString();
	}

	private static final DecimalFormat df0 = new DecimalFormat("0");
	/**
	 * These patterns have no integer digit, so a zero integer part vanishes: df2 formats 0.5 as
	 * ".50" and -0.5 as "-.50". DecimalFormat rounds half-even by default, so df2 turns 0.125 into
	 * ".12".
	 */
	private static final DecimalFormat df1 = new DecimalFormat(".0");
	private static final DecimalFormat df2 = new DecimalFormat(".00");
	private static final DecimalFormat df3 = new DecimalFormat(".000");
	private static final DecimalFormat df4 = new DecimalFormat(".0000");
	private static final DecimalFormat df5 = new DecimalFormat(".00000");
	private static final DecimalFormat df6 = new DecimalFormat(".000000");

	/**
	 * At most two fraction digits with trailing zeros dropped: 3.10 gives "3.1" and 3.0 gives "3".
	 */
	private static final DecimalFormat df = new DecimalFormat("0.##");

	public static String minDecValue(double value) {
		return df.format(value);
	}

	public static String minDecValue(BigDecimal value) {
		return df.format(value);
	}

	public static String exeValue0(double value) {
		String str = df0.format(value);
		return exeString(str);
	}

	public static String exeValue0(BigDecimal value) {
		String str = df0.format(value);
		return exeString(str);
	}

	public static String exeValue1(double value) {

		String str = df1.format(value);
		return exeString(str);
	}

	public static String exeValue1(BigDecimal value) {
		String str = df1.format(value);
		return exeString(str);
	}

	public static String exeValue2(double value) {
		String str = df2.format(value);
		return exeString(str);
	}

	public static String exeValue2(BigDecimal value) {
		String str = df2.format(value);
		return exeString(str);
	}

	public static String exeValue3(double value) {
		String str = df3.format(value);
		return exeString(str);
	}

	public static String exeValue3(BigDecimal value) {
		String str = df3.format(value);
		return exeString(str);
	}

	public static String exeValue4(double value) {
		String str = df4.format(value);
		return exeString(str);
	}

	public static String exeValue4(BigDecimal value) {
		String str = df4.format(value);
		return exeString(str);
	}

	public static String exeValue5(double value) {
		String str = df5.format(value);
		return exeString(str);
	}

	public static String exeValue5(BigDecimal value) {
		String str = df5.format(value);
		return exeString(str);
	}

	public static String exeValue6(double value) {
		String str = df6.format(value);
		return exeString(str);
	}

	public static String exeValue6(BigDecimal value) {
		String str = df6.format(value);
		return exeString(str);
	}

	private static String exeString(String str) {
		// Restores the missing zero: ".25" becomes "0.25" and "-.25" becomes "-0.25"; text that
		// already has an integer digit passes unchanged.
		if (str.startsWith(".")) {
			str = "0" + str;
		} else if (str.startsWith("-.")) {
			str = str.replace("-.", "-0.");
		}
		return str;
	}

	public static String exeValue(double value, int size) {

		// Sizes outside 0 to 6 skip rounding and return String.valueOf, so size 7 on 1.5 gives
		// "1.5".
		return size==0?exeValue0(value):size==1?exeValue1(value):size==2?exeValue2(value):size==3?exeValue3(value):size==4?exeValue4(value):size==5?exeValue5(value):size==6?exeValue6(value):String.valueOf(value);

	}

	public static String exeValue(BigDecimal value, int size) {

		return size==0?exeValue0(value):size==1?exeValue1(value):size==2?exeValue2(value):size==3?exeValue3(value):size==4?exeValue4(value):size==5?exeValue5(value):size==6?exeValue6(value):String.valueOf(value);

	}

	/**
	 * 获取字符串小数位数
	 * 
	 * @param value
	 * @return
	 */
	public static int getDecimalValue(String value) {
		int dotIndex = value.indexOf(".");
		return dotIndex < 0 ? 0 : value.length() - dotIndex - 1;
	}
}
