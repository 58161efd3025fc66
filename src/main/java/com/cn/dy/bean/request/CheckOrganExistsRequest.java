/*
 * Registration request that asks whether an account-opening organization still exists for a member
 * code and organ id. The token travels alongside, and the base class signs the request.
 */
package com.cn.dy.bean.request;

/**判断是否还存在开户机构
 */
public class CheckOrganExistsRequest extends BaseRegisterRequest {
	private String member_code;
	private String organ_id;	
	private String token;
	public String getMember_code() {
		return member_code;
	}
	public void setMember_code(String member_code) {
		this.member_code = member_code;
	}
	public String getOrgan_id() {
		return organ_id;
	}
	public void setOrgan_id(String organ_id) {
		this.organ_id = organ_id;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
}
