/*
 * Order-entry request. It carries account, member and operator codes, the goods, price, quantity,
 * side, order type and mode, close mode, and validity. It also carries the BigDecimal limits and
 * prices sent with the order, and its overrides return its own pair of function codes.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;

import java.math.BigDecimal;

/**
 * 
 *@className EntrustOrderRequest
 *
 */
public class EntrustOrderRequest extends BasePostRequest {
	public static final int function_code = 0x000300E1;
	public static final int resp_code = 0x000300E2;
	
	private static final long serialVersionUID = 1L;

	@Override
	public int getFunCount() {
		return function_code;
	}

	@Override
	public int getRespFunCount() {
		return resp_code;
	}
	
	public String TradeCode ;

	/**
	 * 交易商编号
	 */
	public String MemberCode;
	
	/**
	 * 操作员编号，全空查全部
	 */
	public String OperatorCode;
	
	/**
	 * 战略单
	 */
	public Integer Strategy;
	
	public String GoodsCode;

	/**
	 * Prices and quantities are BigDecimal, so decimal values are sent exactly rather than through
	 * double rounding.
	 */
	public BigDecimal EntrustPrice;
	
	/**
	 * 委托数量
	 */
	public BigDecimal EntrustQuantity;
	
	/**
	 * 1：买入 -1：卖出 
	 */
	public int BuyOrSell;
	
	/**
	 * 账户类型外管
	 */
	public int AccountType;
	
	/**
	 * 市价/限价/条件市价/条件限价目前传1，Roll只传1
	 */
	public int OrderType;
	
	public BigDecimal CurtQuotePrice;
	
	public String RelationTicket;
	
	public String SpecialAccount;

	/**
	 * 平仓的方式 3：优先开仓平仓 2：优先平今
	 */
	public int CloseMode;
	
	/**
	 * 委托有效的时间类型。 0 	当天有效。 1 	长期有效。 2 	到期时间有效。 3
	 * 指定日期有效
	 */
	public int ValidType;

	/**
	 * 委托有效的时间。 如果“委托有效的时间类型”是“指定日期有效”，请在这里填写指定的日期时间。
	 */
	public String ValidTime;
	
	/**
	 * 订单方式。1 	正常订单。 2 	ROLL订单。 3 市价订单。 4 内盘开仓
	 */
	public int OrderMode;
	
	/**
	 * These BigDecimal fields stay null until set, while the int fields above default to 0.
	 */
	public BigDecimal AllowTradeSub;

	public BigDecimal BuyOrSellPtSub;

	public BigDecimal SpPrice;

	public BigDecimal SlPrice;
	
}
