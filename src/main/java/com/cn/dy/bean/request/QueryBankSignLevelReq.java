/*
 * Request for the bank sign level of one account. It carries the same account, currency and
 * operator fields as the balance request, but its overrides return a different pair of codes.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;

/**
 * 
 *@className QueryBankSignLevelReq
 *
 */
public class QueryBankSignLevelReq extends BasePostRequest {
	public static final int function_code = 0xA046C;
	public static final int resp_code = 0xA046D;
	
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
