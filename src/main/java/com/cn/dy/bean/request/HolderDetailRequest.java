/*
 * Paged request for the position-holding details of one trading account. Its overrides return the
 * request and response codes declared in this class.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.custom.RequestPageInfo;

/**
 * 
 *@className HolderDetailRequest
 *
 */
public class HolderDetailRequest  extends BasePostRequest {
	public static final int function_code = 0x01050033;
	public static final int resp_code = 0x01050034;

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
	
	public RequestPageInfo RequestPage;
}
