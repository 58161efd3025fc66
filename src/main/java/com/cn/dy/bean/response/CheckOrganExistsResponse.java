/*
 * Adds to the shared code, message and success the reply's object part. It tells whether the
 * opening organisation exists and gives its member name.
 */
package com.cn.dy.bean.response;

import java.io.Serializable;

public class CheckOrganExistsResponse extends BaseRegisterResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	private Object object;

	public Object getObject() {
		return object;
	}

	/**
	 * Shadows java.lang.Object inside this class.
	 */
	public class Object implements Serializable {
		private boolean is_exists;// true:开户机构存在
		private String member_name;// 会员名称

		public boolean isIs_exists() {
			return is_exists;
		}

		public String getMember_name() {
			return member_name;
		}
	}

}
