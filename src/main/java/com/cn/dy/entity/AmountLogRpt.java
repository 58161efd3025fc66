/*
 * Carries one amount-log report row as public fields. Amount and CurrentBalance stay null until
 * they are assigned, and times are kept as strings.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class AmountLogRpt {
    public String TradeCode;
    public String AmountTicket;
    public String RelationTicket;
    public String CreateTime;
    public BigDecimal Amount;
    public BigDecimal CurrentBalance;
    public String OperatorType;
    public String Remark;
    public String MemberCode;
    public int AreaID;
    public String AreaName;
    public String SpecialAccount;
}
