/*
 * Defines account status codes 0 to 4 and turns a code into a status message for display.
 */
package com.cn.dy.enums;

/**
 * 账户状态
 *
 */
public class AccountStatusType {

	// 未激活
	public static final int InActive = 0;
	// 正常
	public static final int Normal = 1;
	// 冻结
	public static final int Freeze = 2;
	// 主动注销
	public static final int Off = 3;
	// 限制开仓
	public static final int Restricted = 4;
	
	/**
	 * Normal (1) and any unknown code fall to the default branch and return an empty string; for
	 * example 2 returns 账户冻结.
	 */
	public static String getStatusString(int st){
		String str = "";
		
		switch (st) {
		case InActive:
			str = "账户未激活";
			break;
		case Freeze:
			str = "账户冻结";
			break;
		case Off:
			str = "账户注销";
			break;
		case Restricted:
			str = "账户受限";
			break;

		default:
			break;
		}
		
		return str;
	}
	
	
}
