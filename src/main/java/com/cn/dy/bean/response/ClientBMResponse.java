package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ResponsePageInfo;
import com.cn.dy.entity.ClientBM;

/**
 * Paged post response, function code 17826225, returning ClientBM rows in Rsps with paging details
 * in ResponsePage.
 */
public class ClientBMResponse extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 17826225;
	
	public ClientBM[] Rsps;
	public ResponsePageInfo ResponsePage;
	
}
