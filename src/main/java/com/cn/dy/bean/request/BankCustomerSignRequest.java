/*
 * Request for the bank sign-up records of one trading account, filtered by SignStatus and paged
 * through RequestPageInfo. The overrides return the request and response codes declared in this
 * class.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.custom.RequestPageInfo;

/**
 * 
 *@className BankCustomerSignRequest
 *
 */
public class BankCustomerSignRequest extends BasePostRequest {
	public static final int function_code = 0x010500CD;
	public static final int resp_code = 0x010500CE;
	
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
	 * -1为全部 0为未签 1为已签
	 */
	public int SignStatus = 2;
	public RequestPageInfo PageInfo;
}
