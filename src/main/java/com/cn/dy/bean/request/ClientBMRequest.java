package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;
import com.cn.dy.custom.RequestPageInfo;

/**
 * 
 *@className ClientBMRequest
 *
 */
public class ClientBMRequest extends BasePostRequest {
	public static final int function_code = 0x011001B0;
	/**
	 * resp_code is function_code plus one.
	 */
	public static final int resp_code = 0x011001B1;

	private static final long serialVersionUID = 1L;

	@Override
	public int getFunCount() {
		return function_code;
	}

	@Override
	public int getRespFunCount() {
		return resp_code;
	}
	
	public String TradeCode;			//交易帳號
	public String MemberCode;			//交易商編號
	public String AreaCode;				//分公司
	public int	AccountType;// 1: 柜台 2:外管
	public String Title;				//消息標題
	/**
	 * MsgType 0 asks for all messages. IsValid filters on expiry separately.
	 */
	public int	MsgType;	// 消息0: 全部 1: 收件箱 2: 已讀 3: 未讀
	public int IsValid;			//消息類型(0-未失效,1-已失效)
	public String StartDate;			//接受消息起始日期
	public String EndDate;				//接受消息終止日期
	/**
	 * The paging field is named RequestPage here, not PageInfo.
	 */
	public RequestPageInfo	RequestPage;	// 请求分页信息
	
}
