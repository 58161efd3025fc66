/*
 * Request body for one re-uploaded file of a login account: the document type code, MIME type,
 * file name, Base64 content, an action and a token. Each setter stores its argument unchanged, and
 * no field is read back here.
 */
package com.cn.dy.bean.request;

/**重新上传开户文件（审核未通过的身份证图片或视频）
 */
public class ReloadFileRequest extends BaseRegisterRequest {
	private String loginCode;// 登录账号
	private String action;
	private int type;// 1:身份证正面 2:身份证反面 3:视频
	private String mimeType;// 文件类型
	private String fileName;// 文件名
	private String content;// 文件内容 base64
	private String token;

	public void setLoginCode(String loginCode) {
		this.loginCode = loginCode;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setType(int type) {
		this.type = type;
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
