/*
 * Paged request for investor reports of one trading account, selected by time type and report
 * type. Operator code and the date range may be left empty, and the overrides return this class's
 * function codes.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.custom.RequestPageInfo;

/**
 * 
 *@className InvestorRptRequest
 *
 */
public class InvestorRptRequest extends BasePostRequest {
	public static final int function_code = 0x000F013A;
	public static final int resp_code = 0x000F013B;
	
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
	 * 0 bao 1 mei
	 */
	public int TimeType;
	
	public String ReportType;
	
	/**
	 * 可为空 
	 */
	public String OperatorCode;
	
	/**
	 * 可为空
	 */
	public String StartDate;
	
	/**
	 * 可为空
	 */
	public String EndDate;

	public RequestPageInfo PageInfo;
}
