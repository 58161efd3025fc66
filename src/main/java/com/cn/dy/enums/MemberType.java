/*
 * Integer codes 0 to 2 for the three member classes; constants only, with no lookup method.
 */
package com.cn.dy.enums;

public class MemberType {

	//会员类型,CompositeMember- 综合类会员,SpecialMember- 特别类会员,BrokerMember- 经济类会员
	public static final int CompositeMember = 0;
	public static final int SpecialMember = 1;
	public static final int BrokerMember = 2;
}
