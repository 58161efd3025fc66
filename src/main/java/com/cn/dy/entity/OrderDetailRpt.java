/*
 * Carries one order report row. It holds member, area and market identity, plus the order's side,
 * prices, quantities, status, frozen margin, validity and stop prices.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class OrderDetailRpt {
    public String OrderID;
    public String MemberCode;
    public int AreaID;
    public String AreaName;
    public int MarketID;
    public String MarketName;
    public String SpecialAccount;
    public String TradeCode;
    public String GoodsCode;
    public String GoodsName;
    public int BuyOrSell;
    public int OpenClose;
    public BigDecimal EntrustPrice;
    public BigDecimal EntrustQty;
    public BigDecimal TradeQty;
    public int OrderStatus;
    public int OrderType;
    public BigDecimal FreezeMargin;
    public String EntrustTime;
    public String ValidTime;
    public BigDecimal CancelQty;
    public BigDecimal SlPrice;
    public BigDecimal SpPrice;
}
