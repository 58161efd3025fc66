/*
 * Registration-style response to a file upload. A nested Object reports the stored file's name,
 * its stored path including the name, and whether saving succeeded.
 */
package com.cn.dy.bean.response;

import java.io.Serializable;

public class UploadFileResponse extends BaseRegisterResponse implements Serializable {

	private static final long serialVersionUID = 1426933653850471007L;
	private Object object;

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/**
	 * Shadows java.lang.Object within this file. Its accessors come before the three fields they
	 * read, which Java permits.
	 */
	public class Object implements Serializable {
		public String getFile_name() {
			return file_name;
		}

		public void setFile_name(String file_name) {
			this.file_name = file_name;
		}

		public String getUpload_file_name() {
			return upload_file_name;
		}

		public void setUpload_file_name(String upload_file_name) {
			this.upload_file_name = upload_file_name;
		}

		public boolean isUpload_result() {
			return upload_result;
		}

		public void setUpload_result(boolean upload_result) {
			this.upload_result = upload_result;
		}
		private String file_name;// 图片名称
		private String upload_file_name;// 图片路径含名称
		/**
		 * Defaults to false, so an omitted flag reads as failure.
		 */
		private boolean upload_result;// true:图片保存成功 false:图片保存失败
	}

}
