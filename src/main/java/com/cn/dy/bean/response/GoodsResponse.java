/*
 * Paged post response, function code 17123456, returning an array of Goods with paging details.
 * The field Goods shares its type's name, and Java tells them apart by context.
 */
package com.cn.dy.bean.response;

import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.ResponsePageInfo;
import com.cn.dy.entity.Goods;

public class GoodsResponse extends BasePostResponse{
	
	private static final long serialVersionUID = 1L;
	public static final int function_code = 17123456;
	
	/**
	 * 合约
	 */
	public Goods[] Goods;
	/**
	 * 分页信息
	 */
	public ResponsePageInfo ResponsePage;
}
