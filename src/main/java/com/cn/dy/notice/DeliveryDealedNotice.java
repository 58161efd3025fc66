/*
 * Delivery-completion notice carrying an order id and its completion status code.
 */
package com.cn.dy.notice;

import com.cn.dy.custom.BasePostResponse;

/**
 * 交割完成通知
 */
public class DeliveryDealedNotice extends BasePostResponse {
	private static final long serialVersionUID = 1L;
	public int OrderStatus; // int 订单完成状态,1买入交割完成,2卖出交割完成,3保证金释放
	public long OrderID; // long 订单号
}
