/*
 * Registration request carrying a member code and token. It is used to obtain the default
 * account-opening organization, and the base class signs it.
 */
package com.cn.dy.bean.request;

/**设置默认开户机构请求
 */
public class GetDefaultOragnRequest extends BaseRegisterRequest {
	private String member_code;	
	private String token;

	public String getMember_code() {
		return member_code;
	}

	public void setMember_code(String member_code) {
		this.member_code = member_code;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
