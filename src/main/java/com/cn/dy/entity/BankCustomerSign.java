/*
 * Carries one bank customer signing record as public fields that can go through Java
 * serialization. It covers the member, the bank and branch, the account holder, the agent and the
 * signing status.
 */
package com.cn.dy.entity;

import java.io.Serializable;

public class BankCustomerSign implements Serializable{
	/**
	 * Because the version stays fixed at 1, streams written before a field was added or dropped
	 * can still be read. Changing a field's type still breaks reading older streams.
	 */
	private static final long serialVersionUID = 1L;
	public String CustomerSignId;
	public String TradeCode;
	public int MemberId;
	public String MemberName;
	public int SignLevel;
	public String ProtocolNo;
	public String SignDate;
	public String CancelSignDate;
	public String CusBankId;
	public String CusBankName;
	public String BankId;
	public String BankName;
	public String BranchBankId;
	public String BranchBankName;
	public String BankProvince;
	public String BankCity;
	public String BankAccountNo;
	public String BankAccountName;
	public String Currency;
	public String BankAcoountType;
	public String BankAcoountOpenFlag;
	public String BankAcoountStatus;
	public String BankRegisterDate;
	public String BankValidDate;
	public String AuditIDCard;
	public String AccountName;
	public String AgentName;
	public int AgentCertType;
	public String AgentCertID;
	public String LoginCode;
	public int BankChildAccount;
	public String PaymentNo;
	public int SignStatus;

}
