/*
 * Adds to the shared code, message and success the reply's object part, which carries the token
 * that the register requests send.
 */
package com.cn.dy.bean.response;

import java.io.Serializable;

public class GetTokenResponse extends BaseRegisterResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private Object object;

	public Object getObject() {
		return object;
	}

	/**
	 * Shadows java.lang.Object inside this class.
	 */
	public class Object implements Serializable {
		private String token;// 注册接口使用的token

		public String getToken() {
			return token;
		}
	}

}
