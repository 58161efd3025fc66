package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;

/**
 * Post response, function code 17105138, whose only own field is the request's unique trade code.
 */
public class BankResponse extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 17105138;
	/**
	 * 请求唯一单号[trd_id.1.15.3]
	 */
	public String TradeCode;
}
