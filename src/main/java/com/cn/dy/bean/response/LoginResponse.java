/*
 * Post response, function code 131294, returning the account's area and member codes, its trade
 * code, and its status and type codes. An omitted AccountStatus reads 0, the disabled code.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;

public class LoginResponse  extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 131294;
	
	
	
	public String AreaCode;
	
	public String MemberCode;
	
	/**
	 * 请求唯一单号[trd_id.1.15.3]
	 */
	public String TradeCode;
	
	/**
	 * 0 禁用 1正常 2密码错误状态下，登录被锁住
	 */
	public int AccountStatus;
	/**
	 * 账户类型 [0 正常账号] [1 期末账号] [2 质保金账号]
	 */
	public int AccountType;
	
}
