/*
 * Post response, function code 655598, reporting one bank transfer: its flow id, direction,
 * ticket, timestamp and description. OutInMoneyType stays 0, matching neither 1 nor 2, if the
 * reply omits it.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;

public class BankOutInMoneyResponse extends BasePostResponse{

	private static final long serialVersionUID = 1L;
	public static final int function_code = 655598;
	
	/**
	 * 客户出入金流水号
	 */
	public long OperationFlowId;
	/**
	 * 出入金类型 1：出金 2：入金
	 */
	public int OutInMoneyType;
	/**
	 * 银期转账流水号
	 */
	public String ExchangeTicket;
	/**
	 * 出入金时间 YYYYMMDDHHMMSS
	 */
	public String DealDateTime;
	/**
	 * 出金描述字串
	 */
	public String DealString;
	
	
}
