/*
 * Carries one market's settings for one goods as public fields. These cover margin, charge,
 * interest, delivery and spread rules, plus the goods' own prices, limits and quote settings. It
 * mirrors many Goods fields, but not exactly, so a copy between the two cannot match every field
 * by name and type.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class MarketGoodsArgues {
	 public int MarketID;
     public String GoodsCode;
     public int MarketMarginType;
     public BigDecimal MarketMargin;
    public int ReckonMarginType;
    public BigDecimal ReckonMargin;
    public int OpenChargeType;
    public BigDecimal OpenCharge;
    public int CloseChargeType;
    public BigDecimal CloseCharge;
    public int BuyInterestType;
    public BigDecimal BuyInterest;
    public int SellInterestType;
    public BigDecimal SellInterest;
    /**
     * DeliverType is a String here but an int in Goods, so copying it needs parsing. In the same
     * way, MarketID is an int here but MarketId is a String in Goods.
     */
    public String DeliverType;
    public int IsBuyDeliverAudit;
    public int IsSellDeliverAudit;
    public int BuyDeliverType;
    public BigDecimal BuyDeliver;
    public int SellDeliverType;
    public BigDecimal SellDeliver;
    public int DeliverPriceType;
    public BigDecimal DeliverPreRatio;
    /**
     * The spread fields here are spelled like BuyPtSub and LimitTPBuyPtSub, while Goods uses
     * BuyptSub and LimittpBuyptSub, so matching by exact name misses them.
     */
    public BigDecimal BuyPtSub;
    public BigDecimal SellPtSub;    
    public BigDecimal LimitOpenBuyPtSub;
    public BigDecimal LimitOpenSellPtSub;
    public BigDecimal LimitTPBuyPtSub;
    public BigDecimal LimitTPSellPtSub;
    public BigDecimal LimitSLBuyPtSub;
    public BigDecimal LimitSLSellPtSub;
   
    
		    public String GoodsName;
		    public int GoodsStatus;
		    public String Currency;
		    public String QuoteCurrency;
		    public BigDecimal PriceUnit;
		    public  BigDecimal PriceMove;
		    /**
		     * AgreeUnit is an int here but a BigDecimal in Goods.
		     */
		    public int AgreeUnit;
		    public BigDecimal ExchangeUnit;
		    public  BigDecimal NakePrice;
		    public  BigDecimal BuyPrice;
		    public  BigDecimal SellPrice;
		    public BigDecimal MaxOpenNum;
		    public BigDecimal MinOpenNum;
		    public BigDecimal MaxBuyHoldNum;
		    public BigDecimal MaxSellHoldNum;
		    public  BigDecimal MinDeliverUnit;
		    public String HqCode;
		    public int HqProtectTime;
		    public int HqExchFigures;
		    public  BigDecimal HqExchMinUnit;
		    public  BigDecimal HqBuyPrice;
		    public  BigDecimal HqSellPrice;
		    public  BigDecimal HqPrice;
		    public  BigDecimal HqBasicPrice;
		    public String OrderTypeRight;
		    
			public String MarketCode;
			public String ExchCode;
		    
		      public int IsBuyDeliverRight;
		      public int IsSellDeliverRight;
	  /**
	   * This has no initializer, so it starts null, like Goods.ptSubInc.
	   */
	  public   PtSubInc ptSubInc;

}
