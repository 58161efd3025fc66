package com.cn.dy.bean.response;

import java.io.Serializable;

/**注册接口返回的公共部分
 * {"code":"0000","message":"..","success":true,"object":{..}}，object 由各子类定义
 */
public class BaseRegisterResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * "-1" and "-2" mean the token is wrong or expired.
	 */
	private String code;// 返回码
	private String message;// 返回信息
	private boolean success;// 是否成功

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public boolean isSuccess() {
		return success;
	}
}
