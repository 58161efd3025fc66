/*
 * Registration request that looks up account-opening information by login code, together with a
 * token. The base class signs the request.
 */
package com.cn.dy.bean.request;

/**更具用户名句柄查询开户信息
 */
public class QueryOpenInfoRequest extends BaseRegisterRequest {
	private String token;
	private String login_code;

	public String getLogin_code() {
		return login_code;
	}

	public void setLogin_code(String login_code) {
		this.login_code = login_code;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
