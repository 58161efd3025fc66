/*
 * Logout request naming the trading account and its account type. Its overrides return the request
 * and response codes declared in this class.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;

/**
 * 
 *@className LogoutRequest
 *
 */
public class LogoutRequest extends BasePostRequest {
	public static final int function_code = 0x000200DF;
	public static final int resp_code = 0x000200E0;
	
	private static final long serialVersionUID = 1L;

	@Override
	public int getFunCount() {
		return function_code;
	}

	@Override
	public int getRespFunCount() {
		return resp_code;
	}
	
	public String TradeCode;
	
	/**
	 * 账户类型 
	 */
	public int 	AccountType;
}
