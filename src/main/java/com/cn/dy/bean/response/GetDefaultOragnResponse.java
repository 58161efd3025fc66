/*
 * Serializable holder for one organisation id; unlike its neighbours it extends no base response
 * class.
 */
package com.cn.dy.bean.response;

import java.io.Serializable;

public class GetDefaultOragnResponse implements Serializable {

	private static final long serialVersionUID = 2118362305163229848L;
	private String organ_id;// 机构编号

	public String getOrgan_id() {
		return organ_id;
	}

	public void setOrgan_id(String organ_id) {
		this.organ_id = organ_id;
	}

}
