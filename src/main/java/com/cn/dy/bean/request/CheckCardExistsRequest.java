/*
 * Request body holding a document number and a token, which the setters only store and nothing
 * here reads back.
 */
package com.cn.dy.bean.request;

/**校验证件号码是否已开户
 */
public class CheckCardExistsRequest extends BaseRegisterRequest {
	private String card_num;// 证件号码
	private String token;

	public void setCard_num(String card_num) {
		this.card_num = card_num;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
