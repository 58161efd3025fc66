/*
 * Links a customer id to its login, trade and member codes and holds the account's type, status
 * and right codes as ints.
 */
package com.cn.dy.entity;

public class UserAccount {

	public int CustomerId;
	public String LoginCode;
	public String TradeCode;
	public String OtherTradeCode;
	public String MemberCode;
	public String AreaCode;
	
	public int AccountType;
	public int AccountStatus;
	public int ContRightCode;
	public int FuncRightCode;
	public int CommPasswordModType;
	public int LoginPasswordModType;

	public int RiskRateId; //系统预留

	
}
