/*
 * Holds one market's type, name, order rights, reckon time, codes and status. MarketId is a String
 * here, but ExchangeId is an int.
 */
package com.cn.dy.entity;

public class Market {
	public int MarketType;
	public String MarketName;
	public String OrderRight;
	public int Interest;
	public String ReckonTime;
	public String MarketId;
	public String MarketCode;
	public String ExchangeCode;
	public String TimeStamp;
	public int ExchangeId;
	public int MarketStatus;
}
