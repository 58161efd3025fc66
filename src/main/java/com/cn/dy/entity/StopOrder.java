/*
 * Holds one holding's stop reply: a return code, AllowTradeSub, and the Sp and Sl trigger, order
 * and amount values.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class StopOrder {
	public String HoldId;
	public int RetCode;
	public BigDecimal AllowTradeSub;
	public BigDecimal SpOrderPrice;
	public BigDecimal SpTriggerPrice;
	public BigDecimal SlOrderPrice;
	public BigDecimal SlTriggerPrice;
	public BigDecimal SpAmount;
	public BigDecimal SlAmount;
}
