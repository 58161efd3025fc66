/*
 * Registration request for a token. It holds a client id and an md5_key that starts with a preset
 * value, which setMd5_key can replace.
 */
package com.cn.dy.bean.request;

/**获取token请求
 */
public class GetTokenRequest extends BaseRegisterRequest {
	private String client_id;
	
	private String md5_key = "MD5_KEY_PLACEHOLDER";

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getMd5_key() {
		return md5_key;
	}

	public void setMd5_key(String md5_key) {
		this.md5_key = md5_key;
	}
	

}
