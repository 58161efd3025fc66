package com.cn.dy.enums;

/** 
 * @ClassName: MsgTypeEnum 
 * @Description: 消息类型 
 */
public class MsgTypeEnum {
	
	//无
	public static final int None = 0;

	// 公告
	public static final int Bulletin = 1;

	// 站内消息
	public static final int MSG = 2;
	
	// 推送消息
	public static final int NTF = 3;
	
	// 全部消息
	public static final int ALL = 4;
	
}
