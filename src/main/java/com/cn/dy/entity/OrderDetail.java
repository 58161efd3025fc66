/*
 * Carries one entrusted order as public fields with no methods. It covers identities, open or
 * close, prices, quantities, margin, stop prices, validity and strategy.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class OrderDetail {
	public String OrderId;
    public String SecEntrustId;
    public String RelationTicket;
    public String AreaCode;
    public String MemberCode;
    public String LoginCode;
    public String OperatorCode;
    public String TradeCode;
    public String SpecialAccount;
    public int OpenClose;
    public int CloseMode;
    public BigDecimal EntrustPrice;
    public String EntrustTime;
    public String EntrustTradeDate;
    public int OrderStatus;
    public int OrderType;
    /**
     * The entrust, traded, untraded, cancelled and active quantities are separate fields. Nothing
     * here derives one from the others, so each must be filled by its source.
     */
    public BigDecimal EntrustQuantity;
    public BigDecimal TradeQuantity;
    public String GoodsCode;
    public String GoodsName;
    public BigDecimal TradeAmount;
    public BigDecimal AllowTradeSub;
    public BigDecimal BuyOrSellPtSub;
    public BigDecimal SlPrice;
    public BigDecimal SpPrice;
    public BigDecimal FreezeMargin;
    public BigDecimal StorageCharge;
    public  BigDecimal UnTradeQty;
    public BigDecimal  CancelQuantity;
    public String ValidTime;
    public int ValidType;
    public int BuyOrSell;
    public int OrderMode;
    public BigDecimal ActiveQuantity;
    /**
     * Defaults to false when it is not set.
     */
    public boolean IsMainOrder;
    public int Strategy;
    public String DeliveryContent;
	
}
