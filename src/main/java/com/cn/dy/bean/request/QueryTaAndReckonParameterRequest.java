/*
 * Parameter query whose only field, ExchID, defaults to 100 unless the caller changes it. Its
 * overrides return this class's paired function codes.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;

/**
 * 
 *@className QueryTaAndReckonParameterRequest
 *
 */
public class QueryTaAndReckonParameterRequest  extends BasePostRequest {
	public static final int function_code = 0x01050211;
	public static final int resp_code = 0x01050212;

	private static final long serialVersionUID = 1L;

	@Override
	public int getFunCount() {
		return function_code;
	}

	@Override
	public int getRespFunCount() {
		return resp_code;
	}
	
	public int ExchID = 100;
	
}
