/*
 * Holds one risk-rate record as public fields with no methods. Int fields that are never set read
 * 0, and the BigDecimal and String fields read null.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class AccountRiskRate {

    public int RiskRateID;

    public int RiskRateMode;

    public int AccountType;

    public BigDecimal AddRiskRate;

    public BigDecimal NoteRiskRate;

    public int CutMarginRule;

    public BigDecimal CutMarginRate;

    public String CutMarginSeq;

    public int CutMarginGoodsRule;

    public BigDecimal RecoverTradeRisk;

}
