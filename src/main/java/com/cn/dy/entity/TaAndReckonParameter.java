package com.cn.dy.entity;

/**
 * 结算时 费用计算参数
 *
 */
public class TaAndReckonParameter {

	public int ExchID;
	
	public int MarketReferenceTime;//结算价、费用计算时间设置  分钟
	
	public int BidReferenceTime;//结算价、费用计算时间设置  分钟
	
	public int MarketReckonType;//现货计算方法
	
	public int BidReckonType;//大宗商品计算方法 
	
	/**
	 * The four IsAllow flags below use 0 to include the item and 1 to leave it out.
	 */
	public int IsAllowFloaatPL;//保证金计算包括浮动盈亏  0使用；1，不使用
	
	public int IsAllowClosePL;//保证金计算包括平仓盈亏  0使用；1，不使用
	
	public int IsAllowNoSignOutMoney;//保证金计算不包括出入账面冻结  0使用；1，不使用
	
	public int IsAllowInMoney;//保证金计算 不包括入金冻结  0使用；1，不使用
}
