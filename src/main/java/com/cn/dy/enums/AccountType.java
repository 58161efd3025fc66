package com.cn.dy.enums;

/**
 * 账户类型
 *
 */
public class AccountType {

	// 投资者交易账户
	public static final int InvestorTradeAccount = 0;
	// 会员下客户交易账户
	public static final int MemberTradeAccount = 1;
	// 特别会员交易账号
	public static final int SpecialMemberAccount = 2;
	// 会员管理账户
	public static final int MemberAdminAccount = 3;
	//交易所管理账户
	public static final int ExchangeAdminAccount = 4;
	// 经济公司交易账号
	public static final int BrokerMemberAccount = 5;
	// 会员下经济公司客户交易账户
	public static final int MemberBrokerAccount = 6;

	
}
