package com.cn.dy.notice;

import com.cn.dy.custom.BasePostResponse;

/**
 * 投资者状态改变通知
 */
public class IvStatusChangedNotice extends BasePostResponse {
	private static final long serialVersionUID = 1L;
	public int AccountType; //int 账户类型 1->127=会员则是 会员ID,>127=接口用户
	public String TradeCode; //string 账户用户名
	/**
	 * Any nonzero status restricts the account. Only 0 allows normal trading.
	 */
	public int AccountStatus; //int 会员状态,0可正常交易,1仅可平仓,2不能入金,3停止一切交易不能入金
	public int RiskRateID; //int 风险阶段ID
	
}
