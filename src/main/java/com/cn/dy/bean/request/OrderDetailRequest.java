/*
 * Paged request for the order details of one trading account. It is limited by the time strings
 * StratTime and EndTime and filtered by Channel, and its overrides return the request and response
 * codes declared here.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.custom.RequestPageInfo;

/**
 * 
 *@className OrderDetailRequest
 *
 */
public class OrderDetailRequest extends BasePostRequest {
	public static final int function_code = 0x01050031;
	public static final int resp_code = 0x01050032;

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
	 * TradeCode:交易帳號
	 */
	public String TradeCode;
	
	/**
	 * StratTime:开始时间
	 */
	public String StratTime;
	
	/**
	 * EndTime:结束时间
	 */
	public String EndTime;
	
	/**
	 * Channel:渠道类型
	 */
	public int Channel; //0 盘后单 1 普通单 2 限价单 3 条件限价单

	/**
	 * RequestPage:分页实体RequestPageInfo
	 */
	public RequestPageInfo RequestPage;
}
