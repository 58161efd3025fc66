/*
 * Carries one trade report row. It adds member, area and market identity to the trade's side, open
 * or close flag, price, quantity, amount and charges.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class OrderDetailLogRpt {
    public String AutoID;
    public String TradeID;
    public String TradeCode;
    public String MemberCode;
    public int AreaID;
    public String AreaName;
    public int MarketID;
    public String MarketName;
    public String SpecialAccount;
    public String TradeTime;
    public String GoodsCode;
    public String GoodsName;
    public int BuyOrSell;
    public int OpenClose;
    public BigDecimal TradePrice;
    public BigDecimal TradeQty;
    public BigDecimal TradeAmount;
    public BigDecimal Charge;
    public BigDecimal StorageCharge;
    public int OrderType;
    public String OrderID;
}
