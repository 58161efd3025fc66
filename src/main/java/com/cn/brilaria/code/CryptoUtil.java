package com.cn.brilaria.code;

public class CryptoUtil {
}
