/*
 * Registration-style response to saving customer details: a nested Object carries the customer
 * serial number, a login code and a success flag.
 */
package com.cn.dy.bean.response;

import java.io.Serializable;

public class SaveCustomerInfoResponse extends BaseRegisterResponse implements Serializable {

	private static final long serialVersionUID = 4762490097220749914L;
	private Object object;

	public void setObject(Object object) {
		this.object = object;	
	}

	public Object getObject() {
		return object;
	}
	
	/**
	 * Shadows java.lang.Object inside this file. It is non-static, so each instance belongs to an
	 * enclosing response.
	 */
	public class Object implements Serializable {

		private String serial_num;// 客户id
		private String login_code;
		/**
		 * Defaults to false when unset.
		 */
		private boolean result;// 是否客户信息保存成功
		public String getSerial_num() {
			return serial_num;
		}
		public void setSerial_num(String serial_num) {
			this.serial_num = serial_num;
		}
		public String getLogin_code() {
			return login_code;
		}
		public void setLogin_code(String login_code) {
			this.login_code = login_code;
		}
		public boolean isResult() {
			return result;
		}
		public void setResult(boolean result) {
			this.result = result;
		}
		
		
	}
	


}
