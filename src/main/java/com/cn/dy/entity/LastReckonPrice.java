/*
 * Pairs a goods code with its last reckon price as public fields.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class LastReckonPrice {
	public String GoodsCode;
	public BigDecimal ReckonPrice;
}
