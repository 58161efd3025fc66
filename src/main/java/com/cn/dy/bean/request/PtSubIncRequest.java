/*
 * Paged request tied to one trading account. It carries only the account code and RequestPageInfo,
 * and its overrides return the paired request and response codes declared here.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.custom.RequestPageInfo;

/**
 * 
 *@className PtSubIncRequest
 *
 */
public class PtSubIncRequest  extends BasePostRequest {
	public static final int function_code = 0x01050181;
	public static final int resp_code = 0x01050182;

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
	 * TradeCode : 交易帳號 
	 */
	public String TradeCode;
	
	/**
	 * 分頁對象
	 */
	public RequestPageInfo PageInfo;
	
}
