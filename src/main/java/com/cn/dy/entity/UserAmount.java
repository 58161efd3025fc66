/*
 * Holds one trading code's fund account in one currency: balances and net worth, margins in use,
 * available and frozen, profit and loss, charges, interest, deposits and withdrawals with their
 * freezes, and limits.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

/**
 * 用户资金账户信息
 *
 */
public class UserAmount {
	
	/**
	 * Every BigDecimal field starts as null until set, so sums over these fields must check each
	 * one first.
	 */
	public String TaAccountCode;	
	public String Currency;
	public String TradeCode;
	public BigDecimal CurrentBalance;		
	public BigDecimal CurrentNetWorth;	
	public BigDecimal NetWorth;
	public BigDecimal Balance;	
	public BigDecimal UsedMargin;		
	public BigDecimal ReckonPL;		
	public BigDecimal ClosePL;		
	public BigDecimal TradeCharge;
	public BigDecimal StorageCharge;	
	public BigDecimal AvailMargin;		
	public BigDecimal AvailMarginLimit;		
	public BigDecimal FreezeMargin;		
	public BigDecimal Interest;
	public BigDecimal SystemModuleFreezeMoney;
	public BigDecimal DeleteiveryCharge;			
	public BigDecimal DeliveryFreeze;

	public BigDecimal InAmount;		
	public BigDecimal OutAmount;	
	public BigDecimal OutAmountFreeze;
	public BigDecimal OutMoneyThreshold;
	public BigDecimal MaxUsedMargin;	
	public BigDecimal MaxAgreeAmount;	
	public BigDecimal ExFreezeAmount;	
	
}
