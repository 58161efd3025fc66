/*
 * Paged post request that carries a trade code and page settings. It reports 17104949 as its
 * function code and 17104950, one higher, as its response code.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.custom.RequestPageInfo;

public class TradePositionRequest extends BasePostRequest{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 17104949;
	public static final int resp_code = 17104950;
	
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
