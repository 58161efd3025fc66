/*
 * Carries one open-position report row. It adds member, area and market identity to the position's
 * prices, margin, charges and reckoned profit.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class HolderDetailRpt {
	public String OrderID;
	public String autoID;
	public BigDecimal TradeAmount;
	/**
	 * AgreeUnit is an int here, while Goods keeps it as a BigDecimal.
	 */
	public int AgreeUnit;
	public String TradeCode;
	public String MemberCode;
	public String SpecialAccount;
	public int AreaID;
	public String AreaName;
	public int MarketID;
	public String MarketName;
	public String TradeTime;
	public int BuyOrSell;
	public String GoodsCode;
	public String GoodsName;
	public BigDecimal TradeQty;
	public BigDecimal HolderPrice;
	public BigDecimal SlPrice;
	public BigDecimal SpPrice;
	public BigDecimal UsedMargin;
	public BigDecimal Charge;
	public BigDecimal StorageCharge;
	public String OpenTime;
	public BigDecimal TradePrice;
	public int OrderType;
	public BigDecimal ClosePrice;
	public BigDecimal ReckonPL;
	public BigDecimal Interest;
	
}
