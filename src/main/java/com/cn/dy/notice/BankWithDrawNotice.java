package com.cn.dy.notice;

import com.cn.dy.custom.BasePostResponse;

import java.math.BigDecimal;

/**
 * 银行出金通知
 */
public class BankWithDrawNotice extends BasePostResponse {
	private static final long serialVersionUID = 1L;
	public String BankTicket; // string 银行流水号
	public String ExchangeTicket; // string 交易中心流水号
	public BigDecimal Amount; // decimal 出金金额(出金正数,入金负数(会员转出到银行))
	public String DealDateTime; // string 资金流动时间
	/**
	 * Only 0 means the bank accepted it. -1 and -2 differ in whether the exchange got it.
	 */
	public int RetCode; // int 处理结果,0 交易被银行接受，-1 未处理（交易已提交交易所）-2交易失败（交易未提交交易所）
}
