/*
 * Paged post response, function code 17105407, returning GoodsOrderLog rows in Rsps with paging
 * details in PageInfo.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ResponsePageInfo;
import com.cn.dy.entity.GoodsOrderLog;

public class QueryGoodsOrderLogResponse extends BasePostResponse{

	
	private static final long serialVersionUID = 1L;
	public static final int function_code = 17105407;
	/**
	 * 商品执行记录
	 */
	public GoodsOrderLog[] Rsps;
	/**
	 * 分页信息
	 */
	public ResponsePageInfo PageInfo;
	
	
	
}
