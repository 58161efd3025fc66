/*
 * Inner payload pairing a function code with a JSON string Data; initDataObect parses Data into
 * dataObject of the class the caller passes.
 */
package com.cn.dy.custom;

import com.util.GsonUtil;

import java.io.Serializable;

public class BaseResultPost<T> implements Serializable{
	private static final long serialVersionUID = 1L;
	public String Data;
	public int FunCode;
	public T dataObject;

	public void initDataObect(Class<T> clazz) {
		dataObject = GsonUtil.jsonToBean(Data,clazz);
	}
}
