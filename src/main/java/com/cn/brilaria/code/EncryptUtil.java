/*
 * Returns MD5Util's lower-case hex MD5 of content.
 */
package com.cn.brilaria.code;

import com.util.MD5Util;

public class EncryptUtil {

    public static String getMD5(String content) {
        return MD5Util.getMD5(content);
    }
}
