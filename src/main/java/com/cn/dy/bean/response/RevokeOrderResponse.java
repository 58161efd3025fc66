/*
 * Post response, function code 196836, returning the order id and entrust number of the revoked
 * order.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;

public class RevokeOrderResponse extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	
	public static final int function_code = 196836;
	
	
	/**
	 * 委托单ID
	 */
	public String OrderId;
	
	/**
	 * 委托编号
	 */
	public String SecEntrustId;

	
	
}
