/*
 * Integer codes choosing fixed-rate or proportional charging; the class holds constants only.
 */
package com.cn.dy.enums;

public class ChargeReceiveType {

	// 0固定收费（固定费率）
	public static final int Fixed = 0;
	// 1按比例收费
	public static final int Proportion = 1;
	
}
