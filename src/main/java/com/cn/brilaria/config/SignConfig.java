/*
 * Provides a lazily created single holder of two string lists: three base values, and a success
 * list holding those same three plus one more. getsn returns the same fixed value on every call.
 */
package com.cn.brilaria.config;

import android.content.Context;

import java.util.ArrayList;

public class SignConfig {
	
	private ArrayList<String> log;
	private ArrayList<String> suc;
	
	private static SignConfig mConfig;
	
	public static SignConfig getSignConfig(){
		if(mConfig == null){
			mConfig = new SignConfig();
		}
		return mConfig;
	}
	
	private SignConfig(){
		log = new ArrayList<>();
		suc = new ArrayList<>();
		log.add("DC72A9F03C1D1DB41C209C8B08B37DCE");
		log.add("79ED1B8EF9BB4243C6D1FB5CDC2CFE44");
		log.add("123456");
		suc.addAll(log);
		
		suc.add("8DE692D5160510B87C734AD5B10114E0");
		
	}
	public ArrayList<String> getSucList(){
		return suc;
	}

	public String getsn(Context context){
		String sn = "123456";
		return sn;
	}
}
