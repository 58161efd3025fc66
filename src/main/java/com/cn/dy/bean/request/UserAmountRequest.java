/*
 * Paged post request carrying a trade code and page settings; its response code 17104930 equals
 * UserAmountResponse.function_code, tying it to that reply.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.custom.RequestPageInfo;

public class UserAmountRequest extends BasePostRequest{

	private static final long serialVersionUID = 1L;
	
	public static final int function_code = 17104929;
	public static final int resp_code = 17104930;
	
	public String TradeCode;
	public RequestPageInfo RequestPage;
	
	@Override
	public int getFunCount() {
		return function_code;
	}

	@Override
	public int getRespFunCount() {
		return resp_code;
	}


	
	
	
	
	
	
}
