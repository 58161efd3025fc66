/*
 * Holds member and area codes as a JavaBean. The getters give bean properties named member_code
 * and area_code. It also exposes one public static string constant that any class can read.
 */
package com.cn.dy.entity;

public class OrganQRCode {

	public static final String AES_DECRYPT_PASSWORD = "AES_KEY_16_CHARS";

	private String member_code;

	private String area_code;

	public String getMember_code() {
		return member_code;
	}

	public void setMember_code(String member_code) {
		this.member_code = member_code;
	}

	public String getArea_code() {
		return area_code;
	}

	public void setArea_code(String area_code) {
		this.area_code = area_code;
	}

}
