/*
 * Market-order variant of the open-order screen: it supplies its own layout, reports itself as not
 * a limit order and always sends time type 0.
 */
package com.cn.brilaria.activity.websocket;

import com.example.demotrade.R;

public class ActivityOrderOpenMarketWS extends ActivityBaseOrderOpenWS
{

	@Override
	protected int getContentViewLayoutResID()
	{
		return R.layout.activity_order_open_main_market;
	}

	@Override
	protected boolean isOrderLimit()
	{
		return false;
	}

	@Override
	protected int getTimeType()
	{
		return 0;
	}

}
