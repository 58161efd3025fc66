package com.cn.dy.enums;

/**
 * 客户签约银行
 *
 */
public class CusBankIdType {
	//未签约
	public static final int NO_SIGN = 0; 
	// 中国农业银行
	public static final int CBC = 2;
	//建设银行
	public static final int CCB = 3;
	//浦发银行
	public static final int PAB = 27;
	//北京银行
	public static final int BCM = 31;
	//招商银行
	public static final int CMBC = 38;
}
