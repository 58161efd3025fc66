/*
 * Defines order status codes in two groups, 0 to 6 for processing steps such as freezing margin
 * and 20 to 26 for order results such as accepted or cancelled. It also maps any code to a Chinese
 * label for display.
 */
package com.cn.dy.enums;

public class OrderStatusType {

	public static final int Request = 0;// 委托请求
	public static final int Freeze = 1;// 冻结保证金
	public static final int Unfreeze = 2;// 解冻保证金
	public static final int Market =3;         // 订单在市
	public static final int Cancel = 4;//  订单取消
	public static final int Finished = 5;             // 订单完成
	public static final int Pending = 6;         // 止损止盈待触发

	public static final int Succeed = 20;                 // 委托成功

	public static final int Failed = 21;                  // 委托拒绝
	public static final int WaitCancel = 22;              // 待撤

	public static final int Canceled = 23;         // 已撤
	public static final int PartialDeal = 24;// 部成
	
	public static final int Dealed = 25;         // 已成
	public static final int PartialCanceled = 26;      // 部成部撤
	
	/**
	 * Switches over all fourteen constants. Any other value, including the gap from 7 to 19, falls
	 * to the default branch and returns its decimal text, so 99 gives "99" and -1 gives "-1". The
	 * result is therefore never empty, unlike AccountStatusType.getStatusString.
	 */
	public static final String getStateString(int state){
		String str = "";
		switch (state) {
			case Request:
				str = " 委托请求";
				break;
			case Freeze:
				str = "冻结保证金";
				break;
			case Unfreeze:
				str = "解冻保证金";
				break;			
			case Market:
				str = "订单在市";
				break;
			case Cancel:
				str = "订单取消";
				break;
			case Finished:
				str = "订单完成";
				break;
			case Pending:
				str = "止损止盈待触发";
				break;
			case Succeed:
				str = "委托成功";
				break; 
				
			case Failed:
				str = "委托拒绝";
				break; 
				
			case WaitCancel:
				str = "待撤";
				break; 
			case Canceled:
				str = "已撤";
				break;
			case PartialDeal:
				str = "部成";
				break; 
			case Dealed:
				str = "已成";
				break; 
			case PartialCanceled:
				str = "部成部撤";
				break; 					

			default:
				// Appending an empty string turns the int into its decimal text.
				str = state+"";
				break;
		}			
		
		return str;
		
	}
	
}
