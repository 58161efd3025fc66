/*
 * Request body for one file upload: action, MIME type, file name, Base64 content and token, each
 * only stored. Unlike the reload request, it has no login account and no document type code.
 */
package com.cn.dy.bean.request;

/**上传开户文件（身份证正反面图片、视频）
 */
public class UploadFileRequest extends BaseRegisterRequest {
	private String action;
	private String mimeType;// 文件类型
	private String fileName;// 文件名
	private String content;// 文件内容 base64
	private String token;

	public void setAction(String action) {
		this.action = action;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
