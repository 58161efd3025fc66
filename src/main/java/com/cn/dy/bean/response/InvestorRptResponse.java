/*
 * Paged post response, function code 983355, returning InvestorReport rows in Rsps with paging
 * details in PageInfo.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ResponsePageInfo;
import com.cn.dy.entity.InvestorReport;

public class InvestorRptResponse extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 983355;
	
	public InvestorReport[] Rsps;
	public ResponsePageInfo PageInfo;
}
