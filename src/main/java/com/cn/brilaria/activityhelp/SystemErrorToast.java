/*
 * Turns a raw response string into a toast for the user. A connection-failure text swaps the trade
 * host and shows the network-timeout message. Any other text is parsed: code 10 or 9 with no
 * object leads to account handling or re-login, and a known error code or a server message is
 * shown after the tip. A null result shows only the tip. pushErrorString runs the same handling on
 * the main thread.
 */
package com.cn.brilaria.activityhelp;

import android.content.Context;

import com.android.util.ApplicationContext;
import com.android.util.HandlerUtil;
import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.custom.BasePostResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.custom.ErrorCode;
import com.cn.brilaria.config.UrlConfig;
import com.example.demotrade.R;
import com.util.AppGsonUtil;

/**
 * 系统服务异常提示 
 */
public class SystemErrorToast{
    /**
     * 判断请求返回异常,并显示异常
     */
    public static void showToast(String result, String tip, Context context) {
    	// Shows toasts by default; the four-argument overload does the work.
    	showToast(result, tip, context, true);
    }
    
    /**
     * Posts to the main handler, so callers on any thread can use it. The text is passed as the
     * result with an empty tip, so a server message "x" is shown as ":x".
     */
    public static void pushErrorString(final String messge){
		HandlerUtil.getMainHandler().post(new Runnable(){
			public void run() {
				showToast(messge,"",ApplicationContext.getApplication().getMainContextActivity());
			}
		});
    }
    public static void pushTaccount(){
    	 ApplicationContext.getApplication().tAccount();
    }
    
    /**
     * Unlike checkConnError, this changes state: each match swaps the trade host, and the true
     * return tells the caller it may retry on the new host.
     */
    public static boolean isConnError(String result){
    	boolean isReTrade = false;
		if( checkConnError(result) ){
    		UrlConfig.getConfig().swapTradeHost();
    		isReTrade = true;
    	}
    	return isReTrade;
    }
    
    /**
     * Null gives false. For example, "Connect to host:443 timed out" matches on both its start and
     * its end.
     */
    public static boolean checkConnError(String httpStr) {
		return ( (httpStr != null) && 
				(httpStr.startsWith("Connection to")
					|| httpStr.startsWith("Connect to")
					|| httpStr.endsWith("timed out")
				)
			);
    }
    
    public static void showToast(String result, String tip, Context context, boolean isShowToast) {
    	// A connection error swaps the host and shows the timeout toast even when isShowToast is
    	// false.
    	if( isConnError(result) ){
    		LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_network_outtime, context), context);
		}else if( result != null ) {
    		LogUtil.println(result);
    		BaseTradeResult<BasePostResponse> jsonBean = AppGsonUtil.parseDyResult(result, BasePostResponse.class);
            if(jsonBean != null) {
            	// The code 9 and code 10 branches return at once, so the caller's tip is never
            	// shown for them.
            	if(jsonBean.code == 10 && jsonBean.object == null) {
            		ApplicationContext.getApplication().tAccount();
            		LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_account_other_login, context), context);
            		return;
            	}else if(jsonBean.code == 9 && jsonBean.object == null) {
            		ApplicationContext.getApplication().reLoginOnly();
            		return;
            	}else if(jsonBean.dataPost != null) {
            		int reCode = jsonBean.dataObject.ReturnCode;
    	    		String msg = ErrorCode.getErrorMessage(reCode);
    	    		// If ErrorCode has no message for the code, control falls through to the
    	    		// raw-result toast below.
    	    		if( msg != null ){
    	    			if( isShowToast )
    	    				LogUtil.showToast(tip + ":" + msg,context);
    	    			return;
    	    		}
            	}else if(jsonBean.message != null && jsonBean.message.length() > 0) {
            		if( isShowToast )
            			LogUtil.showToast(tip + ":" + jsonBean.message,context);
		    		return;
	    		}
            }
            // Reached when parsing gives null or no branch above returned; the whole response is
            // then shown after the tip.
            if( isShowToast)
            	LogUtil.showToast(tip + ":" + result,context);
        }else{
        	if( isShowToast){
        		// A tip that contains this busy or trade-timeout phrase gets a long toast; other
        		// tips get a short one.
        		if( tip.indexOf("系统繁忙，交易超时，请") >= 0 )
        			LogUtil.showLongToast(tip,context);
        		else
        			LogUtil.showToast(tip,context);
        	}
        }
    }
}
