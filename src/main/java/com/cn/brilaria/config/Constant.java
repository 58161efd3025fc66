/*
 * Holds the account-opening login time limit and the cache key names under which the registration
 * token and its timestamp are stored.
 */
package com.cn.brilaria.config;

public class Constant {
    public static final long LIMIT_TIME = 1800000L;        //开户限制登录时间  30分钟
    public static final String REGISTER_TOKEN = "REGISTER_TOKEN";//token
    public static final String REGISTER_TOKEN_TIME = "REGISTER_TOKEN_TIME";
}
