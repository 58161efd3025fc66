/*
 * Post response, function code 196834, returning the identifiers and the date and time of a placed
 * order, all as strings.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;

public class EntrustOrderResponse extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 196834;
	
	
	// 订单ID（上送非0）
	public String OrderId;
	
	// 委托编号
	public String SecEntrustId;
	
	/**
	 * 委托日期
	 */
	public String EntrustDate;
	
	/**
	 * 委托时间
	 */
	public String EntrustTime;
	
}
