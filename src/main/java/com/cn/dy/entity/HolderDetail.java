/*
 * Carries one held position as public fields. It covers the trade, side, quantity, open and stop
 * prices, margin, charges, interest, available and frozen quantities and reckoned profit.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class HolderDetail {
	public String EntrustId;
	public String RelationTicket;
	public String TradeCode;
	public String SpecialAccount;
	public String TradeTime;
	public int BuyOrSell ;
	public String GoodsCode;
	public BigDecimal Quantity;
	public BigDecimal HolderPrice;
	public BigDecimal SlPrice;
	public BigDecimal SpPrice;
	public BigDecimal HolderAmount;
	public BigDecimal ClosePrice;
	public String OpenTime;
	public int DeliveryStatus;
	public BigDecimal OpenPrice;
	public int OperatorCodeType;
	public BigDecimal TradeAmount;
	public BigDecimal UsedMargin;
	public BigDecimal Charge;
	public BigDecimal StorageCharge;
	public BigDecimal Interest;
	public BigDecimal BuyOrSellPtSub;
	/**
	 * AvailQuantity and FrozenQty are separate fields, and nothing here keeps them consistent with
	 * Quantity.
	 */
	public BigDecimal AvailQuantity;
	public BigDecimal FrozenQty;
	public BigDecimal ReckonPL;
}
