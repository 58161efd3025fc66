package com.cn.dy.notice;

import com.cn.dy.custom.BasePostResponse;

import java.math.BigDecimal;

/**
 * 风控通知
 */
public class RiskControlNotice extends BasePostResponse {
	private static final long serialVersionUID = 1L;
	public String MemberCode; //string 交易所ID
	public int AccountType; //int 账户类型 1->127=会员则是 会员ID,>127=接口用户
	public String LoginCode; //string 代理商账户id
	public String TradeCode; //string 客户登录Id
	public String MemberName; //string 客户名称
	/**
	 * RealRate and MsgRate are BigDecimal. Compare them with compareTo, since equals also checks
	 * scale, e.g. 0.5 vs 0.50.
	 */
	public BigDecimal RealRate; //decimal 当前风险度
	public BigDecimal MsgRate; //decimal 通知风险度
	public int AccountStatus; //int 账户属性,0可正常交易,1仅可平仓,2不能入金,3停止一切交易不能入金
	public String Date; //string 通知日期
	public int RiskLevel; //int 风险阶段,1盘中风险阶段,2尾盘

}
