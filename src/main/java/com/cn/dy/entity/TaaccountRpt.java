/*
 * Holds one customer account's settlement report row: the area and member it belongs to, the
 * trading code and name, the report date range and currency, and the day's balances, deposits and
 * withdrawals, margins, charges and profit and loss. It has only public mutable fields and no
 * behaviour, so other code fills and reads it directly.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class TaaccountRpt {

	/**
	 * Stays 0 until a caller assigns it, like every int and long field here.
	 */
	public long autoID;
	
	public int AreaID;
	
	public String AreaName ;
	
	public String MemberCode ;//        会员代码 ,
	
	public String TradeCode ;//        客户交易代码 ,
	
	public String CustomerName ;//        客户名称 ,
	
	/**
	 * Every BigDecimal field starts as null until assigned, so callers must check before doing
	 * arithmetic on it.
	 */
	public BigDecimal StorageCharge ;//        过夜仓储费 ,
	
	/**
	 * Kept as plain text; nothing here parses or checks the date format.
	 */
	public String StartDate ;//        开始日期,
	
	public String EndDate ;//        结束日期,
	
	public String Currency ;//        货币类型 ,
	
	public BigDecimal CurrentBalance ;//        本日结存 ,
	
	public BigDecimal CurrentNetWorth ;//        本日净值 ,
	
	public BigDecimal InAmount ;//        当日入金 ,
	
	public BigDecimal OutAmount ;//        当日出金 ,
	
	public BigDecimal Balance ;//        出入金结存 ,
	
	public BigDecimal Adjust ;//        系统调整 ,
	
	public BigDecimal AvailMargin ;//        有效保证金 ,
	
	public BigDecimal UsedMargin ;//        已用保证金 ,
	
	public BigDecimal FreezeMargin ;//        冻结保证金 ,
	
	public BigDecimal DeliveryMargin ;//        交割保证金 ,
	
	public BigDecimal Interest ;//        利息积数 ,
	
	public BigDecimal ReckonPL ;//        结算盈亏要素 ,
	
	public BigDecimal TradeCharge ;//        交易手续费 ,
	
	public BigDecimal DeliveryCharge ;//       交割手续费 ,
	
	public BigDecimal ClosePL ;//        平仓盈亏 ,
	
	public BigDecimal FloatPL ;//        持仓盈亏 ,
	
	public BigDecimal AvailMarginLimit ;//        有效限额 ,
	
	public String SpecialAccount ;//        子帐号,
	
}
