/*
 * Password-change request for a trading account. It carries old and new values for the login,
 * service, phone and trading passwords together with the account type. Its overrides return the
 * paired request and response codes declared here.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;

/**
 * 
 *@className ModifyAccountLoginPwdRequest
 *
 */
public class ModifyAccountLoginPwdRequest extends BasePostRequest {
	public static final int function_code = 0x00060104;
	public static final int resp_code = 0x00060105;

	private static final long serialVersionUID = 1L;

	@Override
	public int getFunCount() {
		return function_code;
	}

	@Override
	public int getRespFunCount() {
		return resp_code;
	}
	
	/**
	 * 交易帐号
	 */
	public String TradeCode;
	
	/**
	 * OldTaPWD is the old service password that pairs with NewTaPWD below.
	 */
	public String OldTaPWD;
	
	/**
	 * 旧的登录密码（出入金）
	 */
	public String OldLoginPWD;
	
	/**
	 * 旧的手机服务密码。
	 */
	public String OldPhonePWD;
	
	/**
	 * 旧交易密码
	 */
	public String OldCommPWD;
	
	
	/**
	 * 新的登录密码（出入金）
	 */
	public String NewLoginPWD;
	
	/**
	 * 新的服务密码
	 */
	public String NewTaPWD;
	
	/**
	 * 新的手机服务密码
	 */
	public String NewPhonePWD;
	
	/**
	 * 新的交易密码
	 */
	public String NewCommPWD;
	
	
	/**
	 * 账户类型
	 */
	public int AccountType;
}
