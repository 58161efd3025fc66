package com.cn.dy.notice;

import com.cn.dy.custom.BasePostResponse;

import java.math.BigDecimal;

/**
 * 订单平仓通知
 */
public class OrderClosedNotice extends BasePostResponse {
	private static final long serialVersionUID = 1L;
	public long OrderId; //long  订单号
	public long SecEntrustId; //long 交易中心委托号
	public int OrderStatus; //int 订单状态,4部分平仓,7完全平仓
	/**
	 * Running total across closes, while TradeQuantity is only this one: closes of 3 then 2 give
	 * 5.
	 */
	public int ActiveQuantity; //int 总平仓数量
	public BigDecimal TradeQuantity; // decimal 本次平仓数量
	public BigDecimal Amount; ////decimal 本次平仓盈亏

}
