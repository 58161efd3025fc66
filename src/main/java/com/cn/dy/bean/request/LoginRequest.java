/*
 * Login request. It carries the trade or login code, password, account and login type, and client
 * identifiers such as GUID, IP, port, MAC, token and mobile number. ClientSid, ClientType and
 * Version start with preset values. The other fields stay null, or 0 for the int fields, until the
 * caller sets them.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;

/**
 * 
 *@className LoginRequest
 *
 */
public class LoginRequest extends BasePostRequest {
	public static final int function_code = 0x000200DD;
	public static final int resp_code = 0x000200DE;
	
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

	public String LoginCode;
	
	/**
	 * 登陆密码
	 */
	public String Password;
	
	/**
	 * 账户类型 
	 */
	public int 	AccountType;
	
	/**
	 * LoginType is a String, unlike the int AccountType, and is sent exactly as the caller sets
	 * it.
	 */
	public String LoginType;
	
	/**
	 * 会话标记，sdk自己生成
	 */
	public String ClientSid = "0";
	
	/**
	 * 客户端类型，3：android客户端
	 */
	public int 	ClientType = 3;

	/**
	 * app版本名称
	 */
	public String Version = "1.4.6";

	/**
	 * 客户唯一标识。Guid
	 */
	public String GUID;

	/**
	 * IP
	 */
	public String IP;

	/**
	 * Port
	 */
	public String Port;
	
	/**
	 * MAC
	 */
	public String MAC;
	
	/**
	 * Token
	 */
	public String Token;
	
	/**
	 * 移动电话号码
	 */
	public String MobilePhone;
}
