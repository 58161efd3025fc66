/*
 * Integer close modes: InValid is -1, the usable codes run from 0 to 2, and MAX is one above
 * CloseAll.
 */
package com.cn.dy.enums;

public class TradeCloseMode {
    public static final int InValid = -1;
	public static final int CloseToday = 0;
	public static final int CloseHistory = 1;
	public static final int CloseAll = 2;
	public static final int MAX = 3;
}
