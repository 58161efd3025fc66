/*
 * Paged post response, function code 17104954, returning CloseDetail rows with paging details in
 * ResponsePage; either field stays null if absent.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ResponsePageInfo;
import com.cn.dy.entity.CloseDetail;

/**
 * 平仓明细查询
 */
public class CloseDetailResponse extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	
	public static final int function_code = 17104954;
	

	public CloseDetail[] CloseDetails;
	
	public ResponsePageInfo ResponsePage;

}
