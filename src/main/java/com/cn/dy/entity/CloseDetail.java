/*
 * Carries one closed position as public fields: its trade, the holder, open and close prices,
 * quantity, charges and the closing profit or loss.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class CloseDetail {

	public String EntrustId;
	public String RelationTicket;
	public String TradeTime;
	public String TradeCode;
	public BigDecimal HolderPrice;
	public BigDecimal OpenPrice;
	public BigDecimal ClosePrice;
	public String GoodsCode;
	public int BuyOrSell;
	public BigDecimal TradePrice;
	public BigDecimal Quantity;
	public BigDecimal TradeAmount;
	public BigDecimal Charge;
	public BigDecimal StorageCharge;
	public int OpenClose;
	public BigDecimal ClosePL;
	public int OperatorCodeType;
	public String OpenTime;
	public BigDecimal OpenAmount;
}
