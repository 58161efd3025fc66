package com.cn.dy.notice;

import com.cn.dy.custom.BasePostResponse;

/**
 * 订单异常通知
 */
public class OrderFailedNotice extends BasePostResponse {
	/**
	 * Keep at 1 unless the serialized field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;
	public long OrderId; //long  订单号
	public long SecEntrustId; //long 交易中心委托号
	public int Reason; //int 失败原因,0超时并被交易所接受,1交易所已拒绝,2平仓 数量大于可平仓位数量 3已乱序最终状态无法确定
}
