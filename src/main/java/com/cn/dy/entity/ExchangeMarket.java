/*
 * Links one exchange id to its market ids. The list is null until it is assigned.
 */
package com.cn.dy.entity;

import java.util.ArrayList;

public class ExchangeMarket {
	public int ExchangeId;
	public ArrayList<Integer> MarketIds;
}
