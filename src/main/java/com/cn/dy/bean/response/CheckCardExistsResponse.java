/*
 * Adds to the shared code, message and success the reply's object part. Its single flag tells
 * whether the card number already has an account.
 */
package com.cn.dy.bean.response;

import java.io.Serializable;

public class CheckCardExistsResponse extends BaseRegisterResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private Object object;

	public Object getObject() {
		return object;
	}

	/**
	 * Shadows java.lang.Object inside this class.
	 */
	public class Object implements Serializable {
		private boolean exists;// true:证件号码已开户

		public boolean isExists() {
			return exists;
		}
	}

}
