/*
 * Records one executed trade of an order as public fields. It holds both sides' account and member
 * codes, the price, quantity, charges and times.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class OrderDetailLog {
	public String OrderID;
	public String TradeTicket;
	public String SecEntrustID;
	public String AccountCode;
	public String OtherAccountCode;
	public String OperatorCode;
	public String OperatorName;
	public String OtherMemberCode;
	public String GoodsCode;
	public String GoodsName;
	public BigDecimal TradePrice;
	public BigDecimal TradeQty;
	public int OrderStatus;
	public BigDecimal Charge;
	public BigDecimal StorageCharge;
	public String TradeTime;
	public String ModifyTime;
	public int OrderType;
	public String TradeID;
	public int BuyOrSell;
}
