/*
 * Paged request for the risk rate of one account, identified by AccountCode. Its overrides return
 * the request and response codes declared in this class.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.custom.RequestPageInfo;

/**
 * 
 *@className QueryAccountRiskRateRequest
 *
 */
public class QueryAccountRiskRateRequest  extends BasePostRequest {
	public static final int function_code = 0x01050204;
	public static final int resp_code = 0x01050205;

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
	 * 交易账号
	 */
	public String AccountCode;
	
	/**
	 * 分頁對象
	 */
	public RequestPageInfo PageInfo;
	
}
