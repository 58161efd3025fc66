/*
 * Integer codes for the client kind, 0 for PC and 1 for mobile.
 */
package com.cn.dy.enums;

public class ClientType {
	public static final int PC = 0;
	public static final int Mobile = 1;
}
