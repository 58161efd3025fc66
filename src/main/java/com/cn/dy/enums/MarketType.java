package com.cn.dy.enums;

/**
 * Only MarketMake is a spot mode; the other three are bulk-commodity modes.
 */
public class MarketType {

	//(MarketMake- 做市商 Biding- 公告参与（大宗商品）Listing- 挂单即成（大宗商品）Auction- 竞价（大宗商品） )
	public static final int MarketMake = 0;
	public static final int Biding = 1;
	public static final int Listing = 2;
	public static final int Auction = 3;

}
