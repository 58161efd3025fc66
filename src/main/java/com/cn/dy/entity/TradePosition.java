/*
 * Holds one trading code's position in one goods code and direction: quantity, average and opening
 * prices, amounts, close price, floating profit and loss, margin, and frozen and available
 * quantity.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

/**
 * 持仓信息
 *
 */
public class TradePosition {

	
	public String GoodsCode;
	
	public String TradeCode;
	
	public int BuyOrSell;
	
	/**
	 * All BigDecimal fields start as null, so a reader must check before using them.
	 */
	public BigDecimal HolderQuantity;
	
	public BigDecimal HolderAvgPrice;
	
	public BigDecimal TradeAmount;//持仓金额
	
	public BigDecimal ClosePrice;//收盘价、结算价、当前价
	
	public BigDecimal ReckonPL;//浮动盈亏
	
	public BigDecimal UsedMargin;//保证金
	
	public BigDecimal FreezeQuantity;//冻结持仓量
	
	public BigDecimal AvailQuantity;//可用持仓量
	
	public BigDecimal OpenAvgPrice;

	/**
	总金额
	*/		
	public BigDecimal HolderAmount;	
	
}
