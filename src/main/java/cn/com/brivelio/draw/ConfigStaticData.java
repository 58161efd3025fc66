/*
 * Process-wide key-to-object store behind a lazily created singleton; clear empties the map but
 * keeps the same instance.
 */
package cn.com.brivelio.draw;

import java.util.HashMap;

public class ConfigStaticData {
	/**
	 * key to data
	 */
	private HashMap<String,Object> dataMap = new HashMap<String, Object>();
	
	private static ConfigStaticData configStaticData;
	
	public static ConfigStaticData getConfigStaticData() {
		// dataMap is set at construction and never reassigned, so in practice only a null instance
		// leads to a new store.
		if(configStaticData == null || configStaticData.dataMap == null){
			configStaticData = new ConfigStaticData();
		}
		return configStaticData;
	}
	
	private ConfigStaticData(){
		
	}

	public Object getData(String key) {
		return dataMap.get(key);
	}
	
	public void putData(String key, Object obj){
		dataMap.put(key, obj);
	}

	public void clear() {
		dataMap.clear();
	}
	
}
