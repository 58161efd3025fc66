/*
 * Registration-style response whose payload is a nested Object holding a customer serial number
 * and an activation success flag.
 */
package com.cn.dy.bean.response;

import java.io.Serializable;

public class ActiveCustomerInfoResponse extends BaseRegisterResponse implements Serializable {

	private static final long serialVersionUID = -4961355716946202832L;
	private Object object;

	public void setObject(Object object) {
		this.object = object;	
	}

	public Object getObject() {
		return object;
	}
	
	/**
	 * Inside this file Object means this nested class, not java.lang.Object. It is a non-static
	 * inner class, so each instance belongs to an enclosing response.
	 */
	public class Object implements Serializable {

		private String serial_num;// 客户id
		/**
		 * Defaults to false when never set, so an absent value reads as failure.
		 */
		private boolean active_result;// true为成功，false为失败
		public String getSerial_num() {
			return serial_num;
		}
		public void setSerial_num(String serial_num) {
			this.serial_num = serial_num;
		}
		public boolean isActive_result() {
			return active_result;
		}
		public void setActive_result(boolean active_result) {
			this.active_result = active_result;
		}
		
		
	}
	


}
