/*
 * Paged request for the order log of one goods code. Its overrides return the request and response
 * codes declared in this class.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.custom.RequestPageInfo;

/**
 * 
 *@className QueryGoodsOrderLogRequest
 *
 */
public class QueryGoodsOrderLogRequest  extends BasePostRequest {
	public static final int function_code = 0x010501FE;
	public static final int resp_code = 0x010501FF;

	private static final long serialVersionUID = 1L;

	@Override
	public int getFunCount() {
		return function_code;
	}

	@Override
	public int getRespFunCount() {
		return resp_code;
	}
	
	public String GoodsCode;
	
	/**
	 * 分頁對象
	 */
	public RequestPageInfo PageInfo;
	
}
