/*
 * Heartbeat message. Its constructor sets FunCode to a fixed code and Data to an empty string,
 * while both function-code overrides return 0.
 */
package com.cn.dy.bean.request;

import com.cn.dy.custom.BasePostRequest;

public class HeartBeatRequest extends BasePostRequest {

	private static final long serialVersionUID = 1L;

	public HeartBeatRequest() {
		FunCode = 10001003;
		Data = "";
	}

	public String Data;
	public int FunCode;
	@Override
	public int getFunCount() {
		return 0;
		}

	@Override
	public int getRespFunCount() {
		return 0;
	}
}
