/*
 * Request that moves margin money between a trading account and its bank account. It names the
 * account, sign-up, bank, direction, currency, flow id and password, and its overrides return its
 * own pair of function codes.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;

import java.math.BigDecimal;

/**
 * 
 *@className BankOutInMoneyRequest
 *
 */
public class BankOutInMoneyRequest extends BasePostRequest {
	public static final int function_code = 0xA00ED;
	public static final int resp_code = 0xA00EE;
	
	private static final long serialVersionUID = 1L;

	@Override
	public int getFunCount() {
		return function_code;
	}

	@Override
	public int getRespFunCount() {
		return resp_code;
	}
	
	public String TradeCode;

	public String CustomerSignId;
	
	public String CusBankID;

	public int AccountType; //1：追加保证金。2：提取保证金 5:出金(外管)

	/**
	 * Amount is a BigDecimal, so the sum is carried as an exact decimal rather than a rounded
	 * double.
	 */
	public BigDecimal Amount;

	public String Currency;
	
	/**
	 * 流水号，请使用Guid（前端提供）
	 */
	public String OperationFlowId;

	/**
	 * 密码
	 */
	public String OldTaPWD;
	
	/**
	 * 银行账户编号
	 */
	public String BankAccountNo;
	
	/**
	 *  银行出入金类型，1：银行出金，2：银行入金 
	 */
	public int OutInMoneyType;

	public String Desc;
}
