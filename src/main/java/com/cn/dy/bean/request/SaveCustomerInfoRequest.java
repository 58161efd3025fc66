/*
 * Holds the form data for saving a new customer's account-opening record. It covers contact and
 * identity details, a second set of ocr_ identity values, the login password, bank details, the
 * locations of uploaded files and video, and client, network and location info. Every field is a
 * String with a plain getter and setter, so no validation, trimming or defaulting happens here.
 * Any field left unset stays null. Whatever BaseRegisterRequest adds is inherited alongside these
 * fields.
 */
package com.cn.dy.bean.request;

public class SaveCustomerInfoRequest extends BaseRegisterRequest {

	private String mobile_phone;// 手机号码   必填 正则验证
	/**
	 * Pairs with annex_name_back. Its accessors sit below, ahead of the field declaration they
	 * use; Java allows this because field order inside a class does not affect access.
	 */
	private String annex_site_back;
	public String getAnnex_site_back() {
		return annex_site_back;
	}

	public void setAnnex_site_back(String annex_site_back) {
		this.annex_site_back = annex_site_back;
	}

	public String getAnnex_name_back() {
		return annex_name_back;
	}

	public void setAnnex_name_back(String annex_name_back) {
		this.annex_name_back = annex_name_back;
	}

	/**
	 * Pairs with annex_site_back the way annex_name pairs with annex_site.
	 */
	private String annex_name_back;// 原路径加文件名
	private String customer_name;// 客户姓名
	private String sex;// 性别
	private String address;// 开户地址  必填
	/**
	 * Held as text, so the code 18 is set and read as the string "18", not as a number.
	 */
	private String card_type;// 证件类型  必填   18:二代证
	private String card_num;// 证件号码  必填   18:二代证   18位身份验证 
	/**
	 * This is the first of four ocr_ fields (name, sex, address, card number) kept beside the
	 * entered values. The bean itself neither links nor compares the two sets.
	 */
	private String ocr_customer_name;// 客户姓名
	private String ocr_sex;// 性别
	private String ocr_address;// 用户地址
	private String ocr_card_num;// 二代证编号 正则验证
	private String mail;// 用户邮箱
	private String member_code;// 期货公司编号  必填
	/**
	 * Stored and returned exactly as set; nothing in this class transforms it.
	 */
	private String login_pwd;// 用户密码  必填
	private String bank_account_no;// 银行账号
	private String bank_name;// 开户银行
	/**
	 * Together with annex_name this forms one site-and-name pair. annex_site_back/annex_name_back
	 * and annex_video_site/annex_video_name are the other two.
	 */
	private String annex_site;// 附件在ftp上存放的路径
	private String annex_name;// 附件名称
	private String annex_video_site;// 视频在ftp上存放的路径
	private String annex_video_name;// 视频名称
	private String org_nums;// 机构编号
	/**
	 * A String here, while QueryOpenInfoResponse.Object reports plat as an int, so a value such as
	 * "5" needs converting when the two are matched.
	 */
	private String plat;// 客户端类型 线下5  必填
	private String ip_addr;// ip地址  必填
	private String addr_info;// 地址信息  必填
	/**
	 * No latitude or longitude format is enforced; any string is accepted.
	 */
	private String work_addr;// GPS定位信息   经纬度
	
	
	private String token;// token

	/**
	 * Each accessor name is get/set plus the field name with its first letter capitalised, e.g.
	 * card_num becomes getCard_num. Renaming a field without its accessors changes the property
	 * name that bean-based tools see.
	 */
	public String getCustomer_name() {
		return customer_name;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCard_type() {
		return card_type;
	}

	public void setCard_type(String card_type) {
		this.card_type = card_type;
	}

	public String getCard_num() {
		return card_num;
	}

	public void setCard_num(String card_num) {
		this.card_num = card_num;
	}

	public String getOcr_customer_name() {
		return ocr_customer_name;
	}

	public void setOcr_customer_name(String ocr_customer_name) {
		this.ocr_customer_name = ocr_customer_name;
	}

	public String getOcr_sex() {
		return ocr_sex;
	}

	public void setOcr_sex(String ocr_sex) {
		this.ocr_sex = ocr_sex;
	}

	public String getOcr_address() {
		return ocr_address;
	}

	public void setOcr_address(String ocr_address) {
		this.ocr_address = ocr_address;
	}

	public String getOcr_card_num() {
		return ocr_card_num;
	}

	public void setOcr_card_num(String ocr_card_num) {
		this.ocr_card_num = ocr_card_num;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getMobile_phone() {
		return mobile_phone;
	}

	public void setMobile_phone(String mobile_phone) {
		this.mobile_phone = mobile_phone;
	}

	public String getMember_code() {
		return member_code;
	}

	public void setMember_code(String member_code) {
		this.member_code = member_code;
	}

	public String getLogin_pwd() {
		return login_pwd;
	}

	public void setLogin_pwd(String login_pwd) {
		this.login_pwd = login_pwd;
	}

	public String getBank_account_no() {
		return bank_account_no;
	}

	public void setBank_account_no(String bank_account_no) {
		this.bank_account_no = bank_account_no;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public String getAnnex_site() {
		return annex_site;
	}

	public void setAnnex_site(String annex_site) {
		this.annex_site = annex_site;
	}

	public String getAnnex_name() {
		return annex_name;
	}

	public void setAnnex_name(String annex_name) {
		this.annex_name = annex_name;
	}

	public String getAnnex_video_site() {
		return annex_video_site;
	}

	public void setAnnex_video_site(String annex_video_site) {
		this.annex_video_site = annex_video_site;
	}

	public String getAnnex_video_name() {
		return annex_video_name;
	}

	public void setAnnex_video_name(String annex_video_name) {
		this.annex_video_name = annex_video_name;
	}

	public String getOrg_nums() {
		return org_nums;
	}

	public void setOrg_nums(String org_nums) {
		this.org_nums = org_nums;
	}

	public String getPlat() {
		return plat;
	}

	public void setPlat(String plat) {
		this.plat = plat;
	}

	public String getIp_addr() {
		return ip_addr;
	}

	public void setIp_addr(String ip_addr) {
		this.ip_addr = ip_addr;
	}

	public String getAddr_info() {
		return addr_info;
	}

	public void setAddr_info(String addr_info) {
		this.addr_info = addr_info;
	}

	public String getWork_addr() {
		return work_addr;
	}

	public void setWork_addr(String work_addr) {
		this.work_addr = work_addr;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
