/*
 * Encrypts and decrypts byte arrays with AES in ECB mode and PKCS5 padding, and converts bytes to
 * and from upper-case hex. aesDecrypt also decodes the plain bytes as a UTF-8 string.
 */
package com.cn.brilaria.code;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Cryptos {

    private static final String AES = "AES/ECB/PKCS5Padding";

    public static byte[] aesEncrypt(byte[] content, byte[] key) {
        return aes(Cipher.ENCRYPT_MODE, content, key);
    }

    public static String aesDecrypt(byte[] content, byte[] key) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE, content, key), "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Any provider or key error is rethrown unchecked, e.g. a key that is not 16, 24 or 32 bytes
     * long, so callers only ever see a RuntimeException.
     */
    private static byte[] aes(int mode, byte[] content, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance(AES);
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(content);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Upper-case hex, two characters a byte.
     */
    public static String byte2hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    public static byte[] hex2byte(String hex) {
        // An odd-length string loses its last character: "0A1" gives one byte, 10.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}
