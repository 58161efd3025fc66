/*
 * Integer codes marking an order as opening (0) or closing (1) a position.
 */
package com.cn.dy.enums;

public class OrderBuildType {

	public static final int Open = 0;
	public static final int Close = 1;
	
}
