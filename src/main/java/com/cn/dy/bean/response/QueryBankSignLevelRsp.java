/*
 * Post response returning BankSignLevel rows; unlike its neighbours it declares no function_code
 * constant.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.entity.BankSignLevel;

public class QueryBankSignLevelRsp extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public BankSignLevel[] Rsps;
	
}
