/*
 * Holds a return code together with AllowTradeSub and an open price.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class ReverseOpen {
	public int RetCode;
	public BigDecimal AllowTradeSub;
	public BigDecimal OpenPrice;
}
