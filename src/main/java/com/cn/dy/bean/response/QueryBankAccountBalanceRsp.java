/*
 * Post response, function code 656489, returning BankAccountBalance rows; unlike the paged replies
 * it has no paging field.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.entity.BankAccountBalance;

public class QueryBankAccountBalanceRsp extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 656489;
	
	/**
	 * 账户余额信息
	 */
	public BankAccountBalance[] Rsps;
	
}
