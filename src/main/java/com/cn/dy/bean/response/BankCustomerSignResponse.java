/*
 * Paged post response, function code 17105102, returning BankCustomerSign rows in Rsps with paging
 * details in PageInfo.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ResponsePageInfo;
import com.cn.dy.entity.BankCustomerSign;

public class BankCustomerSignResponse  extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 17105102;
	
	public BankCustomerSign[] Rsps;
	public ResponsePageInfo PageInfo;
	
	
}
