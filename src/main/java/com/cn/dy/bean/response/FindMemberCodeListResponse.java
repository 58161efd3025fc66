/*
 * Registration-style response carrying an appip string and a list of nested Object entries, each
 * holding one member code.
 */
package com.cn.dy.bean.response;

import java.util.List;

public class FindMemberCodeListResponse extends BaseRegisterResponse {

	private String appip;
	private List<Object> object;

	public void setAppip(String appip) {
		this.appip = appip;
	}

	public String getAppip() {
		return appip;
	}

	public void setObject(List<Object> object) {
		this.object = object;
	}

	public List<Object> getObject() {
		return object;
	}

	/**
	 * Here Object means this inner class, so List<Object> above is a list of these entries, not of
	 * arbitrary objects.
	 */
	public class Object {
		private String memberCode;// 期货公司编码列表

		public void setMemberCode(String memberCode) {
			this.memberCode = memberCode;
		}

		public String getMemberCode() {
			return memberCode;
		}

	}

}
