/*
 * Links a quote code to a goods code, market, exchange and goods group.
 */
package com.cn.dy.entity;


public class QuotationGoods {
	public String HqCode;
	public String GoodsCode;
	public String MarketCode;
	public String ExchangeCode;
    public String GoodsGroup;
}
