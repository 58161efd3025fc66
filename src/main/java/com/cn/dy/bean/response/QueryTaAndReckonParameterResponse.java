/*
 * Post response, function code 17105426, returning trading and margin parameter rows in Rsps, with
 * no paging field.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.entity.TaAndReckonParameter;

public class QueryTaAndReckonParameterResponse extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 17105426;
	/**
	 * 交易与保证金参数
	 */
	public TaAndReckonParameter[] Rsps;
	
}
