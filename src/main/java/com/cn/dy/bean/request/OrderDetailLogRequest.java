/*
 * Paged request for the order-detail log of one account between a start and end date given as
 * yyyy-MM-dd strings. Its overrides return this class's function codes.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.custom.RequestPageInfo;

/**
 * 
 *@className OrderDetailLogRequest
 *
 */
public class OrderDetailLogRequest  extends BasePostRequest {
	public static final int function_code = 0x0105003F;
	public static final int resp_code = 0x01050040;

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
	 * 开始日期yyyy-MM-dd
	 */
	public String StartDate;
	
	/**
	 * 结束日期yyyy-MM-dd
	 */
	public String EndDate;
	
	/**
	 * 分页实体RequestPageInfo
	 */
	public RequestPageInfo PageInfo;
	
}
