/*
 * Holds a process-wide MAC key and helpers that encrypt, decrypt and hash strings with AES and
 * MD5. setUseMacKey decodes a hex server key, decrypts it with the built-in system key and stores
 * the result. The one-argument helpers use that stored key. The two-argument helpers take a key
 * and pass the content through unchanged when that key is null.
 */
package com.cn.brilaria.code;

public class Global {
    /**
     * 系统密钥
     */
    public static final byte[] SYSTME_MKEY = {0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0};

    /**
     * 协议版本号
     */
    public static final String PROTOCOL_VERSION = "1.0.0";

    /**
     * 当前使用的密钥
     */
    private static byte[] useMacKey = null;

    /**
     * 获取当前使用的key
     *
     * @return
     */
    public static byte[] getUseKey() {
        return useMacKey;
    }

    /**
     * 直接设置密钥
     *
     * @param serverMacKey
     * @throws Exception
     */
    public static void setUseMacKey(String serverMacKey) throws Exception {
        if (serverMacKey == null) {
            useMacKey = null;
            return;
        }
        // The stored key is the decrypted string's bytes in the platform default charset, not the
        // raw decrypted bytes.
        byte[] bytes = Cryptos.hex2byte(serverMacKey);
        String useMacKeyString = Cryptos.aesDecrypt(bytes, SYSTME_MKEY);

        useMacKey = useMacKeyString.getBytes();
    }

    /**
     * 使用指定Key加密
     */
    public static String getEndcodeString(String content, byte[] key) {

        if (key != null) {
            return Cryptos.byte2hex(Cryptos.aesEncrypt(content.getBytes(), key));
        }
        return content;
    }

    public static String getDendcodeString(String content, byte[] key) {
        if (key != null) {
            byte[] hex = Cryptos.hex2byte(content);

            return Cryptos.aesDecrypt(hex, key);
        }
        return content;
    }


    public static String getCVString(String content, byte[] key) {
        if (key != null) {
            // With a null key the content comes back unhashed, whereas getCVString(content) below
            // hashes the plain content in that case.
            return EncryptUtil.getMD5(getEndcodeString(content, key));
        }
        return content;
    }

    public static String getCVStringByEncode(String content) {
        return EncryptUtil.getMD5(content);
    }

    /**
     * 通用加密
     *
     * @param content
     * @return
     */
    public static String getEndcodeString(String content) {
        // Unlike the two-argument form, nothing here checks useMacKey for null; it relies on
        // setUseMacKey having stored a key first.
        return Cryptos.byte2hex(Cryptos.aesEncrypt(content.getBytes(), useMacKey));
    }

    /**
     * 通用解密
     *
     * @param content
     * @return
     */
    public static String getDendcodeString(String content) {
        return Cryptos.aesDecrypt(Cryptos.hex2byte(content), useMacKey);
    }

    public static String getCVString(String content) {
        return EncryptUtil.getMD5(getEndcodeString(content, useMacKey));
    }

}
