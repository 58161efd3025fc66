package com.cn.dy.notice;

import com.cn.dy.custom.BasePostResponse;

/**
 * 交易中通知
 */
public class BulletinNotice extends BasePostResponse {
	/**
	 * Publish and validity dates arrive as strings, so they must be parsed before comparing. Ints
	 * default to 0 until set.
	 */
	private static final long serialVersionUID = 1L;
	public int MsgID; // int 消息id
	public int RecvAccountType; // int 接受用户类型 1->127=会员则是 会员ID,>127=接口用户
	public String PubAccountCode; // string 发布人
	public String PubAccountType; // string 发布人类型
	public String PubExchName; // string 交易所名称
	public String PublishDate; // string 发布时间
	public String ValidDate; // string 有效期
	public int RiskLevel; // int 风险等级
	public String Title; // string 公告标题
	public String Content; // string 公告内容
	public int MsgType; // int 公告类型
	public int ReadStatus; // int 阅读状态
	public int MemberID; // int 会员ID
}
