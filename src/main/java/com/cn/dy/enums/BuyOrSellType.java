/*
 * Integer codes for trade direction; any int compiles where one is expected.
 */
package com.cn.dy.enums;

public class BuyOrSellType {

	//0 - buy,1 - sell
	public static final int Buy = 0;
	public static final int Sell = 1;	
}
