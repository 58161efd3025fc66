package com.cn.dy.enums;

/**
 * Market is 0 and Limit 1; OrderTypeEnum encodes the price type separately.
 */
public class OrderPriceType {

	//order price type
	public static final int Market = 0;
	public static final int Limit = 1;
	
	
}
