/*
 * Paged post response, function code 17104946, returning OrderDetail rows with paging details. The
 * array field shares its element type's name, OrderDetail.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ResponsePageInfo;
import com.cn.dy.entity.OrderDetail;

public class OrderDetailResponse extends BasePostResponse {

	private static final long serialVersionUID = 1L;
	public static final int function_code = 17104946;

	/**
	 * 账号成交明细信息(当响应报文体存在多条出金明细流水时，数组有效数目为RspPageHeader.returnnumber)
	 */
	public OrderDetail[] OrderDetail;

	public ResponsePageInfo ResponsePage;

}
