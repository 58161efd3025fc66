package com.cn.dy.enums;

/**
 * Order types use 100 to 114; 0 stands for all types, and MAX (115) is one past the last.
 */
public class OrderTypeEnum {

	/**
	 * All is a filter value, not an order type, and lies outside the 100 to 114 range.
	 */
	public static final int All = 0;
	
	//MarketMarketOpen - 现货市价开仓 100
	public static final int MarketMarketOpen = 100;
	//MarketMarketClose - 现货市价平仓 101
	public static final int MarketMarketClose = 101;
	//MarketLimitOpen - 现货限价开仓 102
	public static final int MarketLimitOpen = 102;
	//MarketLimitClose - 现货限价平仓 103
	public static final int MarketLimitClose = 103;


	//BidOrderOpen - 大宗开仓(公告) 104
	public static final int BidOrderOpen = 104;
	//BidOrderClose - 大宗平仓(公告) 105
	public static final int BidOrderClose = 105;
	//BidCancel - 大宗撤单 106
	public static final int BidCancel = 106;
	//MarketLimitMixOpen - 现货限价混合开仓 107
	public static final int MarketLimitMixOpen = 107;
	//MarketLimitMixClose - 现货限价混合平仓 108
	public static final int MarketLimitMixClose = 108;
	//MarketLimitMixCancel - 混合委托撤单 109
	public static final int MarketLimitMixCancel = 109;
	//MarketMarketCancel - 现货开仓撤单 110
	public static final int MarketMarketCancel = 110;
	//MarketLimitCancel - 现货平仓撤单 111
	public static final int MarketLimitCancel = 111;
	//MemberTransforOpen - 会员间转配开仓 112
	public static final int MemberTransforOpen = 112;
	//MemberTransforClose - 会员间转配平仓 113
	public static final int MemberTransforClose = 113;
	//DeliveryMM - 交割委托 114
	public static final int DeliveryMM = 114;
	
	//最大值
	public static final int MAX = 115;
	
}
