/*
 * Shared keys and codes for the registration screens: two activity request codes, the name of the
 * preferences file "REGISTER" with the keys stored in it, and the intent extra keys.
 * PreperationActtivity writes the member number, organization code and member name under these
 * keys and reads the scan bundle extras. Every preference key's string equals its constant name,
 * so the keys stay distinct within the one file.
 */
package com.cn.brilaria.activity.register;

public class RegisterConstant {
	
	// requestCode
	public static final int REQUEST_CODE_SCAN_ID_FRONT = 100; // 身份证正面
	public static final int REQUEST_CODE_SCAN_ID_BACK = 101; // 身份证反面
	
	
	/**
	 * One preferences file holds every PREFENCES_* value below, so a key string must not repeat.
	 */
	public static final String SHAREPREFENCES_NAME = "REGISTER";

	// 身份证
	public static final String PREFENCES_ID_SCAN_NAME = "PREFENCES_ID_SCAN_NAME";									  //姓名
	public static final String PREFENCES_ID_SCAN_SEX = "PREFENCES_ID_SCAN_SEX";										 //性别
	public static final String PREFENCES_ID_SCAN_NATION = "PREFENCES_ID_SCAN_NATION";								 //民族	
	public static final String PREFENCES_ID_SCAN_BIRTHDAY = "PREFENCES_ID_SCAN_BIRTHDAY";							//生日
	public static final String PREFENCES_ID_SCAN_ADDRESS = "PREFENCES_ID_SCAN_ADDRESS";								 //地址
	public static final String PREFENCES_ID_SCAN_NUMBER = "PREFENCES_ID_SCAN_NUMBER";								  //身份证编号
	public static final String PREFENCES_ID_SCAN_OFFICE = "PREFENCES_ID_SCAN_OFFICE";                                                                  //  签发机关
	public static final String PREFENCES_ID_SCAN_VALIDDATE = "PREFENCES_ID_SCAN_VALIDDATE";                        //  有效期限                         
	public static final String PREFENCES_ID_SCAN_FRONT_PATH = "PREFENCES_ID_SCAN_FRONT_PATH";				                               //  身份证正面照路径
	public static final String PREFENCES_ID_SCAN_BACK_PATH = "PREFENCES_ID_SCAN_BACK_PATH";                                                  //  身份证反面照路径   
	
	// 填写身份证
	public static final String PREFENCES_ID_EDIT_NAME = "PREFENCES_ID_EDIT_NAME";                  //        姓名
	public static final String PREFENCES_ID_EDIT_SEX = "PREFENCES_ID_EDIT_SEX";                    //          性别   
	public static final String PREFENCES_ID_EDIT_NATION = "PREFENCES_ID_EDIT_NATION";               //           民族
	public static final String PREFENCES_ID_EDIT_BIRTHDAY = "PREFENCES_ID_EDIT_BIRTHDAY";           //          生日
	public static final String PREFENCES_ID_EDIT_ADDRESS = "PREFENCES_ID_EDIT_ADDRESS";            //       地址
	public static final String PREFENCES_ID_EDIT_NUMBER = "PREFENCES_ID_EDIT_NUMBER";                 //        身份证编号
	public static final String PREFENCES_ID_EDIT_OFFICE = "PREFENCES_ID_EDIT_OFFICE";                  //     签发机关
	public static final String PREFENCES_ID_EDIT_VALIDDATE = "PREFENCES_ID_EDIT_VALIDDATE";          //    有效期限
	
	
	
	// 银行卡
	public static final String PREFENCES_BANK_EDIT_NAME = "PREFENCES_BANK_EDIT_NAME";
	public static final String PREFENCES_BANK_EDIT_NUMBER = "PREFENCES_BANK_EDIT_NUMBER";

	
	// 准备开户
	public static final String PREFENCES_EDIT_MEMBER_NUMBER = "PREFENCES_EDIT_MEMBER_NUMBER";
	public static final String PREFENCES_EDIT_ORGANIZATION_CODE = "PREFENCES_EDIT_ORGANIZATION_CODE";
	
	// 登录
	public static final String PREFENCES_RESPONSE_MEMBER_NAME = "PREFENCES_RESPONSE_MEMBER_NAME";
	public static final String PREFENCES_RESPONSE_LOGIN_CODE = "PREFENCES_RESPONSE_LOGIN_CODE";

	// 视频
	public static final String PREFENCES_ANNEX_SITE = "PREFENCES_ANNEX_SITE";
	public static final String PREFENCES_ANNEX_NAME = "PREFENCES_ANNEX_NAME";
	public static final String PREFENCES_ANNEX_VIDEO_CARD_SITE = "PREFENCES_ANNEX_VIDEO_CARD_SITE"; // 视频
	public static final String PREFENCES_ANNEX_VIDEO_CARD_NAME = "PREFENCES_ANNEX_VIDEO_CARD_NAME"; // 视频
	public static final String PREFENCES_ANNEX_WITH_CARD_SITE = "PREFENCES_ANNEX_WITH_CARD_SITE"; // 拿证件照
	public static final String PREFENCES_ANNEX_WITH_CARD_NAME = "PREFENCES_ANNEX_WITH_CARD_NAME"; // 拿证件照
	
	
	// 邮箱  密码 
	public static final String PREFENCES_EDIT_PASSWORD = "PREFENCES_EDIT_PASSWORD";
	public static final String PREFENCES_EDIT_EMAIL = "PREFENCES_EDIT_EMAIL";
	
	
	// 修改
	public static final String PREFENCES_FRONT_IMAGE_CHANGE = "PREFENCES_FRONT_IMAGE_CHANGE"; //  修改身份证正面
	public static final String PREFENCES_BACK_IMAGE_CHANGE = "PREFENCES_BACK_IMAGE_CHANGE"; //    修改身份证反面
	public static final String PREFENCES_VIDEO_CHANGE = "PREFENCES_VIDEO_CHANGE";
	
	
	public static final String PREFENCES_REQUEST_TOKEN = "PREFENCES_REQUEST_TOKEN";
	public static final String PREFENCES_REQUEST_TOKEN_CONVERT = "PREFENCES_REQUEST_TOKEN_CONVERT";
	
	
	public static final String PREFENCES_IP_ADDR = "PREFENCES_IP_ADDR";
	
	
	public static final String PREFENCES_RECORDED_VIDEO_PATH = "PREFENCES_RECORDED_VIDEO_PATH";
	
	
	// 外部跳转
	public static final String PREFENCES_PROTOCAL_STEP = "PREFENCES_PROTOCAL_STEP";
	public static final String PREFENCES_PLAT = "PREFENCES_PLAT";// 注册 或 完善资料

	
	/**
	 * Lowercase like PARAMS_TOKEN, and unlike the preference keys, whose strings repeat their
	 * constant names.
	 */
	public static final String REQUEST_GETTOKEN_CLIENT_ID = "client_id";
	
	
	public static final String FROM_INTENT = "FROM_INTENT";
	
	/**
	 * Integer marker; PREFENCES_FROM_BUILD_ACCOUNT below is a separate string key.
	 */
	public static final int FROM_BUILD_ACCOUNT = 1; // 开户
	public static final String PREFENCES_FROM_BUILD_ACCOUNT = "PREFENCES_FROM_BUILD_ACCOUNT";
	
	public static final String INTENT_SCAN_MEMBER_NUMBER = "INTENT_SCAN_MEMBER_NUMBER";
	public static final String INTENT_SCAN_ORGANIZATION_CODE = "INTENT_SCAN_ORGANIZATION_CODE";
	/**
	 * Bundle extra key; the two keys above are looked up inside that bundle, not on the intent
	 * itself.
	 */
	public static final String INTENT_SCAN_BUNDLE = "INTENT_SCAN_BUNDLE";
	
	
	// token
	public static final String PARAMS_TOKEN = "token";
	
}
