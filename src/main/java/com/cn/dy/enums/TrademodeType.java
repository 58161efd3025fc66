/*
 * Integer codes for the trade mode, 0 for bid goods and 1 for market goods.
 */
package com.cn.dy.enums;

public class TrademodeType {

	//trademode
	public static final int BidGoods = 0;
	public static final int MarketGoods = 1;
}
