/*
 * Base for outgoing request bodies: subclasses supply the request and reply function codes, and
 * getGson serializes the whole object, SerialNumber included, to JSON.
 */
package com.cn.dy.custom;

import com.util.GsonUtil;

import java.io.Serializable;

public abstract class BasePostRequest implements Serializable{
	private static final long serialVersionUID = 1L;
	public int SerialNumber;

	/**反射请求功能号；子类设置请求值*/
	public abstract int getFunCount();
	/**反射应答功能号；子类设置应答值*/
	public abstract int getRespFunCount();
	/**封装对象*/
	public String getGson(){
		return GsonUtil.objectToJson(this);
	}
}
