/*
 * Reads a market status code out of raw JSON response text with a regular expression instead of a
 * JSON parser, and holds a current status in the static state field that isOpen compares with the
 * open value 1.
 */
package com.cn.brilaria.activity.control;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarketState {

	public static final int MARKET_STATUS_NOTWORK = -1;
	public static final int MARKET_STATUS_NOTOPEN = 0;
	public static final int MARKET_STATUS_OPENED = 1;
	public static final int MARKET_STATUS_INREST = 2;
	public static final int MARKET_STATUS_CLOSESTART = 3;
	public static final int MARKET_STATUS_CLOSING = 4;
	public static final int MARKET_STATUS_CLOSED = 5;
	/**
	 * Takes the text between "market_status": and the next comma without its delimiters; for
	 * {"market_status":3,"x":0} it yields "3".
	 */
	private static final String pamx = "(?<=\"market_status\":).+?(?=,)";
	private static final Pattern PATTERN = Pattern.compile(pamx);
	private static final String nullData="\"object\":null";

	public static int state = 1;

	public static int getState(String val) {
		if (val != null&&val.indexOf(nullData)<0) {
			Matcher m = PATTERN.matcher(val);

			if (m.find()) {
				String value = m.group();
				try {
					return Integer.parseInt(value);
				} catch (Exception e) {
				}
			}
		}
		// The fallback is 1, the open value. It is returned for null text, an "object":null body,
		// no match, or a value that does not parse, such as " 3" with a leading space.
		return 1;
	}

	public static boolean isOpen() {
		return state == 1;
	}

}
