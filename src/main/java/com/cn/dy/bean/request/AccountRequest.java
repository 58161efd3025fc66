/*
 * Request body for an account query. It carries the trading account, member, branch, account type
 * and status filter, and its two overrides return the request and response function codes declared
 * below.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;

public class AccountRequest extends BasePostRequest {
	public static final int function_code = 0x01050001;
	public static final int resp_code = 0x01050002;

	private static final long serialVersionUID = 1L;

	@Override
	public int getFunCount() {
		return function_code;
	}
	@Override
	public int getRespFunCount() {
		return resp_code;
	}
	public String TradeCode;			//交易帳號
	public String MemberCode;			//交易商編號
	public String AreaCode;				//分公司
	public int AccountType;		// 1: 柜台 2:外管
	public int AccountStatus;	// 盤後-1，所有狀態-2(默認值),開戶-3,待審-4,審核通過-5,審核拒絕-6,審核復核-7,凍結-8,註銷-9,挂失-10,止接-11
}
