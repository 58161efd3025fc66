/*
 * Holds one goods trade log line: time, goods name, price and quantity.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class GoodsOrderLog {
	public String TradeTime;
	public String GoodsName;
	public BigDecimal TradePrice;
	public BigDecimal TradeQty;
}
