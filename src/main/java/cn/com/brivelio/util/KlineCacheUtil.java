/*
 * Keeps an in-memory map of keyed objects, capped at 30 entries, behind a lazily created singleton
 * and counts reads per entry. save stores a new value or replaces an existing one. When a new key
 * arrives and the map already holds 30 entries, checkOut first evicts the entry with the lowest
 * read count, so often-read data tends to stay. get raises the count on each hit. initDataList
 * runs at the top of save and get, so the map and the scratch list exist before either is used.
 */
package cn.com.brivelio.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class KlineCacheUtil {

	private static KlineCacheUtil mCacheUtil;

	private KlineCacheUtil() {
		initDataList();
	}

	private void initDataList() {
		if (removeList == null || cacheHashMap == null) {
			cacheHashMap = new HashMap<String, KlineCacheUtil.KlineCahceBean>();
			removeList = new ArrayList<String>();
		}
	}

	public static KlineCacheUtil getCacheUtil() {
		if (mCacheUtil == null)
			mCacheUtil = new KlineCacheUtil();
		return mCacheUtil;
	}

	public static class KlineCahceBean {
		public String key;
		public Object obj;
		/**
		 * Starts at 1 when the entry is created and grows by one on each get hit; eviction
		 * compares these values.
		 */
		public int count;

		public KlineCahceBean(String key, Object obj) {
			this.key = key;
			this.obj = obj;
			this.count = 1;
		}
	}

	private HashMap<String, KlineCahceBean> cacheHashMap;// 缓存列表

	private ArrayList<String> removeList;// 内部清除多余缓存使用

	private final static int max_count = 30;// 最多缓存

	/**
	 * 保存
	 * 
	 * @param key
	 * @param obj
	 */
	public synchronized void save(String key, Object obj) {
		initDataList();
		KlineCahceBean sr = cacheHashMap.get(key);
		// Replacing an existing value keeps its count and never triggers eviction.
		if (sr != null) {// 如果已经存在
			sr.obj = obj;
		} else {
			checkOut();
			KlineCahceBean bean = new KlineCahceBean(key, obj);
			cacheHashMap.put(key, bean);
		}
	}

	/**
	 * 清除多余缓存
	 */
	private synchronized void checkOut() {
		if (cacheHashMap.size() >= max_count) {
			removeList.clear();
			// With 30 entries and max_count 30, forCout is 30 - 30 + 1 = 1, which makes room for
			// one new key.
			int forCout = cacheHashMap.size() - max_count + 1;
			for (int i = 0; i < forCout; i++) {
				int min = Integer.MAX_VALUE;
				String selectkey = "";

				Iterator<String> it = cacheHashMap.keySet().iterator();
				while (it.hasNext()) {
					String str = it.next();
					KlineCahceBean sr = cacheHashMap.get(str);
					if (sr == null) {
						removeList.add(str);
						continue;
					}
					KlineCahceBean bean = sr;
					if (min > bean.count) {
						min = bean.count;
						selectkey = bean.key;
					}
				}
				if (selectkey.length() > 0) {
					removeList.add(selectkey);
				}
			}
			Iterator<String> it = removeList.iterator();
			while (it.hasNext()) {
				String str = it.next();
				cacheHashMap.remove(str);
			}
		}
	}

	/**
	 * 获取缓存
	 * 
	 * @param key
	 * @return
	 */
	public Object get(String key) {
		initDataList();
		KlineCahceBean sr = cacheHashMap.get(key);
		if (sr == null) {
			cacheHashMap.remove(key);
		} else {
			sr.count += 1;// 使用次数 + 1
			return sr.obj;
		}
		return null;
	}

	/**
	 * 清空缓存
	 */
	public void clear() {
		if (cacheHashMap != null) {
			cacheHashMap.clear();
		}
	}
}
