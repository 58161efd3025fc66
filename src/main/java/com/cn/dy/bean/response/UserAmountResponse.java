/*
 * Paged post response with function code 17104930, the code UserAmountRequest names as its
 * response; UserAmount rows arrive in TaAccount.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ResponsePageInfo;
import com.cn.dy.entity.UserAmount;

public class UserAmountResponse extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	
	public static final int function_code = 17104930;
	

	public UserAmount[] TaAccount;
	
	public ResponsePageInfo ResponsePage;
	
}
