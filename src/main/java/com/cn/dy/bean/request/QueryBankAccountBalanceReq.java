/*
 * Request for the bank account balance of one account in a given currency, with an operator
 * number. Its overrides return this class's paired codes.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;

/**
 * 
 *@className QueryBankAccountBalanceReq
 *
 */
public class QueryBankAccountBalanceReq extends BasePostRequest {
	public static final int function_code = 0xA0468;
	public static final int resp_code = 0xA0469;
	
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
	 * 交易账号
	 */
	public String AccountCode;
	
	/**
	 * 币种
	 */
	public String Currency;
	
	/**
	 * 操作号
	 */
	public int ExtOperatorID;
}
