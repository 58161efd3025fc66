/*
 * Integer codes for the signing state, which moves from 0 (initial) through a signing request (1)
 * to signed (2), and then through a cancel request (3) to cancelled (4).
 */
package com.cn.dy.enums;

public class SignStatus {
	
	//初始状态，未签约
	public static final int SignStatus_Init			= 0;
	//已申请签约，但未签约
	public static final int SignStatus_Signing		= 1;
	//已签约
	public static final int SignStatus_Signed = 2;
	//已申请解约，未解约
	public static final int SignStatus_CancelSigning = 3;
	//已解约
	public static final int SignStatus_CancelSigned = 4;

}
