/*
 * A reply with a numeric code and a plain string object, unlike the register replies, whose code
 * is a string.
 */
package com.cn.dy.bean.response;

/**应用服务器返回（getAppSvrStatus2.do）
 * {"code":0,"success":true,"object":"..."}，object 为字符串
 */
public class ResultResponse {

	private int code;
	private boolean success;
	private String object;

	public int getCode() {
		return code;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getObject() {
		return object;
	}
}
