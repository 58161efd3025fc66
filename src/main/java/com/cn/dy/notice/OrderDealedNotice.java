package com.cn.dy.notice;

import com.cn.dy.custom.BasePostResponse;

import java.math.BigDecimal;

/**
 * 成交通知
 */
public class OrderDealedNotice extends BasePostResponse {
	private static final long serialVersionUID = 1L;
	public long OrderId; //long  订单号
	public long SecEntrustId; //long 交易中心委托号
	public int OrderStatus; //int 订单状态,1成交,2部分成交
	/**
	 * Running total across fills, while TradeQuantity is only this one: fills of 4 then 6 give 10.
	 */
	public int ActiveQuantity; //int 总成交数量
	public BigDecimal TradeQuantity; // decimal 本次成交数量
	public BigDecimal Amount; ////decimal 本次开仓价格

}
