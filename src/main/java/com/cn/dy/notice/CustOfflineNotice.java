/*
 * Marker notice for a forced client logout; adds no fields of its own.
 */
package com.cn.dy.notice;

import com.cn.dy.custom.BasePostResponse;

/**
 * 客户端被迫下线通知
 * 
 */
public class CustOfflineNotice extends BasePostResponse {
	private static final long serialVersionUID = 1L;
	//客户端被挤
}
