/*
 * Two integer constants, Manager 0 and Client 1, with no check on other values.
 */
package com.cn.dy.enums;

public class Channel {
	public static final int Manager = 0;
	public static final int Client = 1;
}
