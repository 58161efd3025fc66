package com.cn.dy.bean.response;

import java.io.Serializable;

public class ReloadFileResponse extends BaseRegisterResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Only its presence is checked, so it is kept as parsed.
	 */
	private Object object;

	public Object getObject() {
		return object;
	}

}
