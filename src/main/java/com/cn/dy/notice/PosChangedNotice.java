package com.cn.dy.notice;

import com.cn.dy.custom.BasePostResponse;

import java.math.BigDecimal;

/**
 * 持仓变化通知
 */
public class PosChangedNotice extends BasePostResponse {
	private static final long serialVersionUID = 1L;
	public String GoodsCode; //string 商品代码
	public int HoldQuantity; //int 持仓量
	/**
	 * Two cost figures arrive, one per costing method. Don't substitute one for the other.
	 */
	public BigDecimal HolderAmount; //decimal 持仓成本(高性能)
	public BigDecimal TradeAmount; //decimal 持仓成本(盯市)
	public BigDecimal UsedMargin; //decimal 使用保证金
	public BigDecimal ReckonPl; //decimal 可平仓盈亏
	public int BuyOrSell; //int 买卖方向
	/**
	 * Frozen lots are reported apart from HoldQuantity.
	 */
	public int FreezeQuantity; //int 冻结数量
	
}
