/*
 * Result envelope: code, message and success report the outcome, and object carries a JSON string
 * that BaseTradeResult decodes further.
 */
package com.cn.dy.custom;

import java.io.Serializable;

public class BaseResult implements Serializable{
	private static final long serialVersionUID = 1L;
	public int code;
	public String message;//code != 0为错误信息
	public String object;//	code=0可用；Json格式object
	public boolean success; //错误返回的是String类型
	public BaseResult() {
		super();
	}
}
