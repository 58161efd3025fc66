/*
 * Holds one exchange's identity, trade date and open, close and reckon times as public fields,
 * with all times stored as strings.
 */
package com.cn.dy.entity;

public class Exchange {
	public String ExchangeCode;
	public int ExchangeId;
	public String ExchangeName;
	public String TradeDate;
	public String OpenTime;
	public String CloseTime;
	public String ReckonTime;
	public String NextDate;
	public int SysReckonMode;
	public int ReckonMode;
	public String ExchangeOtherCode;
}
