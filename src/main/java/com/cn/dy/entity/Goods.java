/*
 * Holds one tradable goods record as public fields, plus one static helper. The fields cover
 * market, currency, quote, trading limits, margin, charge, interest, delivery and price-spread
 * settings. getHqExchFiguresValue turns a count of decimal places, such as HqExchFigures, into the
 * matching price step.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class Goods {
	public String MarketId;
	public String MarketCode;
	public String ExchangeCode;
	public int ExchangeId;
	public String Currency;
	public String QuoteCurrency;
	public BigDecimal AgreeUnit;
	public BigDecimal ExchangeUnit;
	public String GoodsCode;
	public String GoodsName;

	public int GoodsStatus;
	public int RunStatus;
	public int TradeMode;
	public String HqCode;
	/**
	 * Count of quote decimal places. Passing it to getHqExchFiguresValue gives the price step, so
	 * 3 gives 0.001.
	 */
	public int HqExchFigures;

	/**
	 * Per-goods buy and sell spread increments. This starts null, so readers must check it before
	 * use.
	 */
	public PtSubInc ptSubInc = null;

	/**
	 * Constants for 10 to the power 0 through -6. The ones built from strings carry that many
	 * decimal places in their scale. BigDecimal is immutable, so the shared instances can be
	 * returned directly.
	 */
	private static final BigDecimal HqExchFigures_0 = new BigDecimal(1);
	private static final BigDecimal HqExchFigures_1 = new BigDecimal("0.1");
	private static final BigDecimal HqExchFigures_2 = new BigDecimal("0.01");
	private static final BigDecimal HqExchFigures_3 = new BigDecimal("0.001");
	private static final BigDecimal HqExchFigures_4 = new BigDecimal("0.0001");
	private static final BigDecimal HqExchFigures_5 = new BigDecimal("0.00001");
	private static final BigDecimal HqExchFigures_6 = new BigDecimal("0.000001");

	/**
	 * Picks a constant with a switch: 0 to 6 give 1 down to 0.000001, so 4 gives 0.0001. Negative
	 * values and values above 6 fall to the default and give 1.
	 */
	public static final BigDecimal getHqExchFiguresValue(int HqExchFigures) {
		BigDecimal value = HqExchFigures_0;
		switch (HqExchFigures) {
		case 0:
			value = HqExchFigures_0;
			break;

		case 1:
			value = HqExchFigures_1;
			break;

		case 2:
			value = HqExchFigures_2;
			break;

		case 3:
			value = HqExchFigures_3;
			break;

		case 4:
			value = HqExchFigures_4;
			break;

		case 5:
			value = HqExchFigures_5;
			break;

		case 6:
			value = HqExchFigures_6;
			break;

		default:
			value = HqExchFigures_0;
			break;
		}
		return value;
	}

	public BigDecimal HqExchMinUnit;
	public String OrderTypeRight;
	public BigDecimal MaxopenNum;
	public BigDecimal MinopenNum;
	public BigDecimal MaxBuyHoldNum;
	public BigDecimal MaxsellHoldNum;
	public BigDecimal MinDeliverUnit;

	public int HqProtectTime;
	public BigDecimal HqBuyPrice;
	public BigDecimal HqSellPrice;
	public BigDecimal HqPrice;
	public BigDecimal HqBasicPrice;

	public BigDecimal ReckonRate;
	public String TimeStamp;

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
	public int DeliverType;
	public int IsBuyDeliverAudit;
	public int IsSellDeliverAudit;
	public int BuyDeliverType;
	public BigDecimal BuyDeliver;
	public int SellDeliverType;
	public BigDecimal SellDeliver;
	public int DeliverPriceType;
	public BigDecimal DeliverPreRatio;

	/**
	 * Like every BigDecimal field here, the price fields stay null until they are assigned.
	 */
	public BigDecimal PriceUnit;
	public BigDecimal PriceMove;
	public BigDecimal NakePrice;
	public BigDecimal BuyPrice;
	public BigDecimal SellPrice;
	public BigDecimal BuyptSub;
	public BigDecimal SellptSub;
	public BigDecimal LimitOpenBuyptSub;
	public BigDecimal LimitOpenSellptSub;
	public BigDecimal LimittpBuyptSub;
	public BigDecimal LimittpSellptSub;
	public BigDecimal LimitslBuyptSub;
	public BigDecimal LimitslSellptSub;
	public BigDecimal RaisesLimit;
	public BigDecimal FallsLimit;
	public BigDecimal UpLimitPrice;
	public BigDecimal DnLimitPrice;
}
