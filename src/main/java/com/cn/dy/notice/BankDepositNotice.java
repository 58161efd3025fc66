package com.cn.dy.notice;

import com.cn.dy.custom.BasePostResponse;

import java.math.BigDecimal;

/**
 * 银行入金通知
 */
public class BankDepositNotice extends BasePostResponse {
	private static final long serialVersionUID = 1L;
	public String BankTicket; //string 银行流水号
	public String ExchangeTicket; //交易中心流水号
	/**
	 * BigDecimal keeps money amounts exact, without binary rounding.
	 */
	public BigDecimal Amount; //decimal 入金金额
	public String DealDateTime; //string 资金流动时间

}
