/*
 * Holds one holding's moving-stop reply: a return code, a tick, and the stop-loss trigger and
 * order prices.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class MovingStopOrder {
	public String HoldId;
	public int RetCode;
	public BigDecimal Tick;
	public BigDecimal SlTriggerPrice;
	public BigDecimal SlOrderPrice;
}
