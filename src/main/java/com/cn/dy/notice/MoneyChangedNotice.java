package com.cn.dy.notice;

import com.cn.dy.custom.BasePostResponse;

import java.math.BigDecimal;

/**
 * 资金变化通知
 */
public class MoneyChangedNotice extends BasePostResponse {
	private static final long serialVersionUID = 1L;
	public String Currency; //string 币种
	/**
	 * BigDecimal fields are null until set, so null-check before arithmetic such as
	 * UsedMargin.add(FreezeMargin).
	 */
	public BigDecimal AvailMarginLimit;  //decimal 可用保证金额度
	public BigDecimal UsedMargin;  //decimal 已用保证金
	public BigDecimal FreezeMargin; //decimal 冻结保证金
	public BigDecimal MaxUsedMargin; //decimal 最高保证金记录
	public BigDecimal CurrentNetWorth; //decimal 当前净值

}
