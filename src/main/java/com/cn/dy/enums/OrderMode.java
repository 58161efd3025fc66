/*
 * Integer order mode codes: InValid is -1, FAK, FOK and STD take 0 to 2, and MAX is one above STD.
 */
package com.cn.dy.enums;

public class OrderMode {
    public static final int InValid = -1;
	public static final int FAK = 0;
	public static final int FOK = 1;
	public static final int STD = 2;
	public static final int MAX = 3;
	
}
