/*
 * Integer codes telling a withdrawal (0) from a deposit (1); constants only.
 */
package com.cn.dy.enums;

public class OutInMoneyType {

	public static final int OutMoney = 0;
	public static final int InMoney = 1;
}
