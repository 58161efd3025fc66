/*
 * Pairs a goods code with its buy and sell BigDecimal increments.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class PtSubInc {
	public String GoodsCode;
	public BigDecimal BuyPtSubInc;
	public BigDecimal SellPtSubInc;
}
