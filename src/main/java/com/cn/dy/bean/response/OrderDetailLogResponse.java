/*
 * Paged post response, function code 17104960, returning OrderDetailLog rows with paging details
 * in PageInfo.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ResponsePageInfo;
import com.cn.dy.entity.OrderDetailLog;

public class OrderDetailLogResponse extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 17104960;
	
	
	public OrderDetailLog[] OrderDetailLogs;
	public ResponsePageInfo PageInfo;
	
	
}
