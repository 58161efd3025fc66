/*
 * Holds one bank deposit or withdrawal record, plus two static helpers that turn its codes into
 * text.
 */
package com.cn.dy.entity;

import java.math.BigDecimal;

public class BankInOut {
	public int OutInType; 
	public BigDecimal Amount;
	public BigDecimal Charge; 
	public String TradeCode;
	public String CusBankName; 
	public String AccountName; 
	public String ExchTicket;
	public String Remark; 
	public String ApplicationDate;
	public String ConfirmDate; 
	public int Status; 
	public int ProcStatus; 
	
	/**
	 * Status 1 gives audit passed, 2 gives audit rejected, 3 gives pending audit, 4 gives success
	 * and 6 gives processing. Status 5 and any other value, such as 0, give failure.
	 */
	public static final String getState(int state){
		String name="失败";
		switch (state) {
		case 1:
			name = "审核通过"; 
			break;
			
		case 2:
			name = "审核拒绝"; 
			break;
			
		case 3:
			name = "待审核"; 
			break;
			
		case 4:
			name = "成功"; 
			break;
			
		case 5:
			name = "失败"; 
			break;
			
		case 6:
			name = "处理中"; 
			break;	
		default:
			name = "失败"; 
			break;
		}
		return name;
	}
	
	/**
	 * Code 2 gives the deposit label and 6 gives the withdrawal label. Any other code returns its
	 * decimal text, so 3 returns "3".
	 */
	public static final String getType(int state){
		return state==2?"入金":(state==6? "出金":state+"");
	}
	
	public String AuditRemark;
}
