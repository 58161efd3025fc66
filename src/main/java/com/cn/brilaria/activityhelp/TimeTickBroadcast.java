/*
 * Listens for the system TIME_TICK broadcast and, on each tick while the app is in the foreground
 * and isIntent is false, wakes one worker thread. The thread fetches a sign key from the price
 * host and stores it through Global.setUseMacKey. The first runCheck creates and starts the
 * thread; later calls only notify it. exit sets the flag and then wakes the thread so its loop
 * ends.
 */
package com.cn.brilaria.activityhelp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.util.ApplicationContext;
import com.android.util.HttpPostGetUitl;
import com.cn.dy.custom.BaseResult;
import com.cn.brilaria.code.Global;
import com.cn.brilaria.config.UrlConfig;
import com.util.GsonUtil;

public class TimeTickBroadcast extends BroadcastReceiver{
	public static final String action = "android.intent.action.TIME_TICK";
    private boolean isExit;
    private Thread mThread;
    private static final boolean checkMacKey = true;
    private static final boolean checkMarke = false;
    
	public TimeTickBroadcast() {
		isExit = false;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Ticks are ignored while the app is in the background or isIntent is set, so no request
		// is made then.
		if( !ApplicationContext.getApplication().isBackground() 
				&& !ApplicationContext.getApplication().isIntent)
			runCheck();
	}
	/**
	 * The flag is set before the wake-up so the loop sees it once wait returns. If exit comes
	 * first, the new thread ends without fetching.
	 */
	public void exit(){
		isExit = true;
		runCheck();
	}
	
	public void runCheck(){
		if( mThread == null ){
			mThread = new Thread("TimeTickBroadcast"){
				@Override
				public void run() {
					while( !isExit ){
						if(checkMacKey){
				            String getUrl = UrlConfig.getConfig().getPriceHost() + "/key/sign.do?client=" + "android_gdiex";
				            String result = HttpPostGetUitl.sendGet(getUrl);
				            
				            BaseResult br = GsonUtil.jsonToBean(result, BaseResult.class);
				            // Only a successful, non-empty object replaces the key; any other
				            // reply leaves the stored key unchanged.
				            if(br != null && br.success && br.object != null && br.object.length() > 0) {
				            	try {
									Global.setUseMacKey(br.object);
								} catch (Exception e) {}
				            }
						}
						
						// wait until the next tick or exit wakes the thread
						try {
							// Waits on the same mThread monitor that runCheck notifies.
							synchronized (mThread) {
								mThread.wait();
							}
						} catch (Exception e) {}
					}
				}
			};
			mThread.start();
		}else{
			synchronized (mThread) {
				mThread.notifyAll();
			}
		}
	}
}
