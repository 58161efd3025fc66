/*
 * Paged post response, function code 17105413, returning AccountRiskRate rows for the account with
 * paging details in PageInfo.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ResponsePageInfo;
import com.cn.dy.entity.AccountRiskRate;

public class QueryAccountRiskRateResponse extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 17105413;
	/**
	 * 账号风控信息
	 */
	public AccountRiskRate[] Rsps;
	/**
	 * 分页信息
	 */
	public ResponsePageInfo PageInfo;
	
}
