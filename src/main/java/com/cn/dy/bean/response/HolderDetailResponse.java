/*
 * Paged post response, function code 17104948, returning HolderDetail rows with paging details in
 * ResponsePage.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ResponsePageInfo;
import com.cn.dy.entity.HolderDetail;

public class HolderDetailResponse extends BasePostResponse {

	private static final long serialVersionUID = 1L;
	public static final int function_code = 17104948;
	

	public HolderDetail[] HolderDetails;
	
	public ResponsePageInfo ResponsePage;
	
	
	
}
