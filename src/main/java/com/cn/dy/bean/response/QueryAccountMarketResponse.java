/*
 * Paged post response, function code 17105431, listing the account's trading markets as Market
 * rows with paging details.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ResponsePageInfo;
import com.cn.dy.entity.Market;

public class QueryAccountMarketResponse extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 17105431;
	
	/**
	 * 账号交易市场
	 */
	public Market[] Rsps;
	/**
	 * 分页信息
	 */
	public ResponsePageInfo PageInfo;
	
	
}
