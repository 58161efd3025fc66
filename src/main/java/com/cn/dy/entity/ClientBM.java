/*
 * Carries one client message, with its dates, title, content and int type, as public serializable
 * fields.
 */
package com.cn.dy.entity;

import java.io.Serializable;

public class ClientBM implements Serializable {
	private static final long serialVersionUID = 1L;
	public String MsgID;
	public String PublishDate;
	public String ValidDate;
	public String Title;
	public String Content;
	public int MsgType;
}
