package com.cn.dy.notice;

import com.cn.dy.custom.BasePostResponse;

import java.util.ArrayList;

/**
 * 交易所控制通知
 */
public class ExchCtrlNotice extends BasePostResponse {
	private static final long serialVersionUID = 1L;
	public int ExchID; //int 交易所编码
	public int MarketID; //int行情ID
	public String TradeDate; //string 交易日
	public int Status; //int 状态,0释放,1冻结
	/**
	 * Neither list is initialised here, so both are null until set. Check before iterating.
	 */
	public ArrayList<String> GoodsCode; //string[] 合约状态改变列表
	public ArrayList<String> ExceptionalGoodsCode; //string[] 列外合约编码
}
