/*
 * Order-cancel request naming the order id, a secondary entrust id and the quantity to cancel. Its
 * overrides return the request and response codes declared here.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;

/**
 * 
 *@className RevokeOrderRequest
 *
 */
public class RevokeOrderRequest extends BasePostRequest {
	public static final int function_code = 0x000300E3;
	public static final int resp_code = 0x000300E4;
	
	private static final long serialVersionUID = 1L;

	@Override
	public int getFunCount() {
		return function_code;
	}

	@Override
	public int getRespFunCount() {
		return resp_code;
	}
	
	public String OrderId ;

	public String SecEntrustId;
	
	public int CancelQuantity;
}
