/*
 * Paged post response, function code 17105282, returning PtSubInc rows in Rsps with paging details
 * in PageInfo.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ResponsePageInfo;
import com.cn.dy.entity.PtSubInc;

public class PtSubIncResponse extends BasePostResponse{
	
	private static final long serialVersionUID = 1L;
	public static final int function_code = 17105282;
	/**
	 * 数据
	 */
	public PtSubInc[] Rsps;
	/**
	 * 分页信息
	 */
	public ResponsePageInfo PageInfo;
}
