/*
 * A market-order opening screen on ActivityBaseOrderOpen, supplying its layout, a non-limit flag
 * and fixed validity type 0.
 */
package com.cn.brilaria.activity;

import com.example.demotrade.R;

/**
 * 市价单
 */
public class ActivityOrderOpenMarket extends ActivityBaseOrderOpen {

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_order_open_main_market;
	}
	@Override
	protected boolean isOrderLimit() {
		return false;
	}
	@Override
	protected int getTimeType() {
		return 0;
	}
}
