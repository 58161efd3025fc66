/*
 * Issues serial numbers from one shared static counter: 1, 2, … 999998, then 0, and round again.
 */
package com.cn.dy.custom;

public class SerialNumberUtil {
	private SerialNumberUtil(){}
	private static int count = 0;
	
	public static final void initSerialNumber(){
		count = 0;
	}
	public final static synchronized int getSerialNumber(){
		count++;
		if (count == 999999) {
			count = 0;
		}
		return count;
	}
}
