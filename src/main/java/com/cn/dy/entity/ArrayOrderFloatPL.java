/*
 * Carries one order's floating profit-or-loss figures as public fields. The BigDecimal amounts are
 * null until they are assigned.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class ArrayOrderFloatPL {
	public  String OrderID;
	public  int    FPLType ;
	public BigDecimal FloatPL;
	public BigDecimal HolderAmount;
	public int BuyOrSell;
	public String GoodsCode;
	public String TradeTime;
	public int NetQty;
	public int HolderQty;
	
}
