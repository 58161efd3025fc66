/*
 * Encrypts request text with a fixed key through Cryptos and renders it as hex, and reverses that
 * for replies; objects are first turned into JSON by GsonUtil.
 */
package com.android.util;

import com.cn.brilaria.code.Cryptos;
import com.util.GsonUtil;

/**
 * 请求加密: AES/ECB/PKCS5Padding, 结果为大写16进制串
 */
public class AESUtil {

	/**
	 * 固定密钥(16字节), 服务端用同一个类解密
	 */
	public static final String AES_KEY = "DemoTradeAesKey1";

	/**
	 * 对象先转成json再加密
	 */
	public static String getEncryptString(Object object) {
		return getEncryptString(GsonUtil.objectToJson(object));
	}

	public static String getEncryptString(String content) {
		try {
			return Cryptos.byte2hex(Cryptos.aesEncrypt(content.getBytes("UTF-8"), AES_KEY.getBytes("UTF-8")));
		} catch (java.io.UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this wrap is not expected to fire.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 16进制密文解密, 失败返回null
	 */
	public static byte[] getDecryptString(String hex) {
		try {
			// Any exception from hex parsing or decryption is only logged and null returned, so
			// callers must check for null.
			return Cryptos.aesDecrypt(Cryptos.hex2byte(hex), AES_KEY.getBytes("UTF-8")).getBytes("UTF-8");
		} catch (Exception e) {
			LogUtil.println("解密出错" + e.getMessage());
			return null;
		}
	}
}
