/*
 * Post response, function code 393477, carrying old and new login, communication and phone
 * passwords plus the trade code.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;

public class ModifyAccountLoginPwdResponse extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 393477;
	/**
	 * 登陆密码
	 */
	public String OldLoginPWD;
	/**
	 * 通讯密码
	 */
	public String OldCommPWD;
	/**
	 * Old value in the phone-password slot, beside OldLoginPWD and OldCommPWD.
	 */
	public String OldPhonePWD;
	/**
	 * 登陆密码
	 */
	public String NewLoginPWD;
	/**
	 * 通讯密码
	 */
	public String NewCommPWD;
	public String NewPhonePWD;
	/**
	 * 请求唯一单号[trd_id.1.15.3]
	 */
	public String TradeCode;
}
