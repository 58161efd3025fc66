/*
 * Paged request for the bank deposit and withdrawal records of one trading account. The range can
 * be narrowed by application dates and by start and end dates. getFunCount and getRespFunCount
 * return the paired codes declared here.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.custom.RequestPageInfo;

/**
 * 
 *@className BankInOutRequest
 *
 */
public class BankInOutRequest extends BasePostRequest {
	public static final int function_code = 0x010500F5;
	public static final int resp_code = 0x010500F6;
	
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
	 * 可为空 
	 */
	public String ApplicationBeginDate;
	
	/**
	 * 可为空
	 */
	public String ApplicationEndDate;
	
	public String StartDate;
	
	/**
	 * 可为空
	 */
	public String EndDate;

	public RequestPageInfo PageInfo;
}
