/*
 * Integer codes for sex, 0 for male and 1 for female; constants only.
 */
package com.cn.dy.enums;

public class SexType {

	//0- 男 1 - 女
	public static final int Male = 0;
	public static final int Female = 1;
	
	
}
