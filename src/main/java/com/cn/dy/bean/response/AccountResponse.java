/*
 * Post response, function code 17104898, whose payload is a single UserAccount in the public
 * Account field.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.entity.UserAccount;

public class AccountResponse extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 17104898;
	public UserAccount Account;
	
	
	
	
}
