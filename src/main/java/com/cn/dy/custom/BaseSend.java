/*
 * Wraps a request for sending: the request's JSON becomes the Data string and its request code
 * becomes FunCode, so getGson yields JSON nested inside JSON.
 */
package com.cn.dy.custom;

import com.util.GsonUtil;

public class BaseSend {
	public String Data;
	public int FunCode;

	public <T extends BasePostRequest> BaseSend(T sendPost) {
		super();
		this.Data = sendPost.getGson();
		this.FunCode = sendPost.getFunCount();
	}
	public String getGson(){
		return GsonUtil.objectToJson(this);
	}
}
