/*
 * Carries one closed-position report row. It adds member, area and market identity to the close
 * prices, amounts and profit or loss.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class CloseDetailRpt {
	public String OrderID;
	public String autoID;
	public String RelationID;
	public String TradeCode;
	public String MemberCode;
	public String SpecialAccount;
	public int AreaID;
	public String AreaName;
	public int MarketID;
	public String MarketName;
	public String TradeTime;
	public String GoodsCode;
	public String GoodsName;
	public int BuyOrSell;
	public BigDecimal HolderPrice;
	public BigDecimal TradePrice;
	public BigDecimal TradeQty;
	public String TradeDate;
	public String CloseTime;
	public int OrderType;
	public BigDecimal ClosePrice;
	public BigDecimal TradeAmount;
	public BigDecimal Charge;
	public BigDecimal StorageCharge;
	/**
	 * AgreeUnit is an int here, while Goods keeps it as a BigDecimal, so copying it between the
	 * two needs a conversion.
	 */
	public int AgreeUnit;
	public BigDecimal ClosePL;
}
