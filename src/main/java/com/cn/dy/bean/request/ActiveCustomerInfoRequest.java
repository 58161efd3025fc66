/*
 * Registration request holding a serial number and a token. Like the other BaseRegisterRequest
 * subclasses, it is signed when it is turned into JSON or a map.
 */
package com.cn.dy.bean.request;

/**激活用户账户请求
 */
public class ActiveCustomerInfoRequest extends BaseRegisterRequest{
	private String serial_num;
	private String token;

	public String getSerial_num() {
		return serial_num;
	}

	public void setSerial_num(String serial_num) {
		this.serial_num = serial_num;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
