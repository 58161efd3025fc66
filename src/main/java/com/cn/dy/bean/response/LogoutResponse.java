/*
 * Post response, function code 131296, whose only own field holds the request's unique trade code.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;

public class LogoutResponse  extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 131296;
	/**
	 * 请求唯一单号[trd_id.1.15.3]
	 */
	public String TradeCode;
	
	
}
