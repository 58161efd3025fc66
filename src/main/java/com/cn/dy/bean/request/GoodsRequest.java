/*
 * Request for goods information of a trading account across a list of exchange markets. Its
 * overrides return literal codes equal to function_code and resp_code, so changing a constant
 * alone does not change what they return.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.entity.ExchangeMarket;

import java.util.ArrayList;

/**
 * 
 *@className GoodsRequest
 *
 */
public class GoodsRequest extends BasePostRequest {
	public static final int function_code = 0x0105487F;
	public static final int resp_code = 0x01054880;
	
	private static final long serialVersionUID = 1L;

	@Override
	public int getFunCount() {
		return 0x0105487F;
	}

	@Override
	public int getRespFunCount() {
		return 0x01054880;
	}
	
	public String TradeCode;

	public ArrayList<ExchangeMarket> ExchangeMarkets;
}
