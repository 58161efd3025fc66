package com.cn.dy.enums;

/**
 * Tells whether a change was made by the system or by a customer.
 */
public class OperatorCodeType {
	//System 0-系统 User 1-客户
	public static final int System = 0;
	public static final int User = 1;
}
