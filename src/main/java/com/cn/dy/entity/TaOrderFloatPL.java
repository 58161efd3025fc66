package com.cn.dy.entity;

import java.math.BigDecimal;

/**
 * 品种浮动盈亏及净持仓
 *
 */
public class TaOrderFloatPL {

	public String GoodsCode;
	
	/**
	 * FPLType uses 0 for spot and 1 for bulk, the reverse of TrademodeType, where BidGoods is 0.
	 */
	public int FPLType;// 行情类型 0现货，1大宗
	
	public BigDecimal MemberNetQty;//会员净持仓
	
	public BigDecimal CustomerNetQty;//客户净持仓
	
	public BigDecimal BuyHolderQty;//多头持仓量
	
	public BigDecimal BuyFloatPL;//多头浮动盈亏
	
	public BigDecimal SellHolderQty;//空头持仓 量
	
	public BigDecimal SellFloatPL;//空头浮动盈亏
	
	public BigDecimal MemberFloatPL;//会员浮动盈亏
	
	public BigDecimal CustomerFloatPL;//客户浮动盈亏
}
