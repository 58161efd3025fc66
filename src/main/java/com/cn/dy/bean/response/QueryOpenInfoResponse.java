/*
 * Registration-style response reporting where a customer's account opening stands. A nested Object
 * holds the overall registration result, the customer id and name, and the client type. It also
 * holds separate status codes for the ID front image, ID back image and video uploads. All status
 * values are ints that callers compare against the codes listed on each field.
 */
package com.cn.dy.bean.response;

import java.io.Serializable;

public class QueryOpenInfoResponse extends BaseRegisterResponse implements Serializable {

	private static final long serialVersionUID = -6520411069894866778L;

	private Object object;

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/**
	 * Object here shadows java.lang.Object, so getObject returns this inner type. It is a
	 * non-static inner class, so its instances belong to an enclosing response.
	 */
	public class Object implements Serializable {

		/**
		 * Defaults to 0, the success code, when the reply omits it.
		 */
		private int register_result;// 注册结果  0:成功  2：用户已注册  3：未找到正确的机构编号  4：未找到OCR识别结果  5：二代证OCR识别与输入身份证信息不符  6：未获取身份证图片信息  7：身份证正（反）面已经上传  8：二代证信息录入信息不完整  9：二代证有效期限过期  10：二代证OCR比对有误  11：客户注册信息保存有误  12：已提交二代证证件信息  50：出现异常错误
		private String account;// 客户id
		/**
		 * Unset reads 0, the not-found code, for this field and the two upload results below.
		 */
		private int id_front_result;// 身份证正面上传结果 0:无法找到身份证正面上传结果 1:身份证正面上传成功 2:身份证正面上传失败
		private int id_back_result;// 身份证反面上传结果 0:无法找到身份证反面上传结果 1:身份证反面上传成功 2:身份证反面上传失败
		private int video_result;// 视频上传结果 0:无法找到视频上传结果 1:视频上传成功 2:视频上传失败
		private String customerName;// 客户姓名
		private int plat;// 客户端类型
		
		
		public int getRegister_result() {
			return register_result;
		}

		public void setRegister_result(int register_result) {
			this.register_result = register_result;
		}

		public String getAccount() {
			return account;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public int getId_front_result() {
			return id_front_result;
		}

		public void setId_front_result(int id_front_result) {
			this.id_front_result = id_front_result;
		}

		public int getId_back_result() {
			return id_back_result;
		}

		public void setId_back_result(int id_back_result) {
			this.id_back_result = id_back_result;
		}

		public void setVideo_result(int video_result) {
			this.video_result = video_result;
		}

		public int getVideo_result() {
			return video_result;
		}

		public String getCustomerName() {
			return customerName;
		}

		public void setCustomerName(String customerName) {
			this.customerName = customerName;
		}

		public int getPlat() {
			return plat;
		}

		public void setPlat(int plat) {
			this.plat = plat;
		}

	}

}
