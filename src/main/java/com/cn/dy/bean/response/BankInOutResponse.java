/*
 * Paged post response, function code 17105141, returning deposit and withdrawal records with
 * paging details. Walk the array only up to the count the reply reports.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ResponsePageInfo;
import com.cn.dy.entity.BankInOut;

public class BankInOutResponse extends BasePostResponse{
	
	private static final long serialVersionUID = 1L;
	public static final int function_code = 17105141;
	/**
	 * 账号出入金记录信息(当响应报文体存在多条出金明细流水时，数组有效数目为RspPageHeader.returnnumber)
	 */
	public BankInOut[] BankInOuts;
	/**
	 * 请求（响应）分页信息
	 */
	public ResponsePageInfo PageInfo;
	
}
