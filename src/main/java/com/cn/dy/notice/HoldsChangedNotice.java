package com.cn.dy.notice;

import com.cn.dy.custom.BasePostResponse;

import java.math.BigDecimal;

/**
 * 持仓冻结变化通知
 */
public class HoldsChangedNotice extends BasePostResponse {
	private static final long serialVersionUID = 1L;
	public String GoodsCode; //string 商品代码
	public long OrderId; //long 订单号
	public int BuyOrSell; //int 买卖方向
	/**
	 * A signed change, not a total: e.g. -2 means two fewer available lots.
	 */
	public int HolderQuantity; //int 可用持仓量(>0持仓增加，<0持仓减少)
	public BigDecimal HolderPrice; //decimal 可用持仓成本(高性能)
	public BigDecimal TradePrice; //decimal 交易成交价
					
}
