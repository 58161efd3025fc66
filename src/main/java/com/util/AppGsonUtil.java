/*
 * Parses a JSON string into a BaseTradeResult through GsonUtil, then calls initDataObect with the
 * given class unless parsing returned null.
 */
package com.util;

import com.cn.dy.custom.BaseTradeResult;

public class AppGsonUtil {


    public static  <T> BaseTradeResult<T> parseDyResult(String json,Class<T> clazz){
        BaseTradeResult<T> br = GsonUtil.jsonToBean(json,BaseTradeResult.class);
        if(br!=null)br.initDataObect(clazz);
        return br;
    }

}
