/*
 * Common reply fields shared by response types: return code and description, serial number and
 * Sid.
 */
package com.cn.dy.custom;

import java.io.Serializable;

public class BasePostResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	public int ReturnCode;
	public String ReturnDesc;
	public int SerialNumber;
	public int Sid;
}
