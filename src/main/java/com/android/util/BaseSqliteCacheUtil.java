/*
 * Stores string values in a SQLite table named cache with the columns key (primary key), context
 * and time. Each value is gzip-compressed through BaseCacheUtil.compress before storage and
 * decompressed with uncompress on read. Every save first tries an INSERT. When that throws, for
 * example because the key already exists, it retries as an UPDATE, so saves act as upserts. The
 * optional SQLiteDatabase parameter lets a caller reuse its own open database, which is then left
 * open. Otherwise the method opens the singleton's writable database and closes it afterwards.
 */
package com.android.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;

public class BaseSqliteCacheUtil extends SQLiteOpenHelper {

	
	private static final String DATABASE_NAME = "BaseSqliteCache";
	private static final int DATABASE_VERSION = 1;

	private BaseSqliteCacheUtil(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	private static BaseSqliteCacheUtil mBaseSqliteCacheUtil;
	
	public static BaseSqliteCacheUtil getBaseSqliteCacheUtil(){
		// Built lazily from ApplicationContext.getApplication(); the same helper serves every
		// static method.
		if(mBaseSqliteCacheUtil == null)
			mBaseSqliteCacheUtil = new BaseSqliteCacheUtil(ApplicationContext.getApplication());
		return mBaseSqliteCacheUtil;
	}

	public static final String TABLE_NAME = "cache";

	public static final String Key = "key";

	public static final String Context = "context";
	
	/**保存时间*/
	public static final String Time = "time";
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(getCreateSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change empties the cache table instead of migrating its rows.
		deleteAll();
	}

	public String getCreateSql() {
		StringBuilder sb = new StringBuilder();
		// The resulting statement is: Create table IF NOT EXISTS cache ( key Text PRIMARY KEY,
		// context Text ,time Text );
		sb.append("Create table IF NOT EXISTS ").append(TABLE_NAME).append(" ( ");
		sb.append(Key).append(" Text PRIMARY KEY, ").append(Context)
				.append(" Text ,").append(Time).append(" Text );");
		return sb.toString();
	}
	
	/**
	 * Three-column forms that also fill time; only saveCacheDataAddTime uses them.
	 */
	private static final String ins_sql_time = "insert into cache values(?,?,?)";
	private static final String update_sql_time = "update cache set context=?,time=? where key=?";
	
	/**
	 * 保存缓存数据
	 * 
	 * @param key
	 * @param context
	 */
	public synchronized static void saveCacheData(String key, String context) {
		saveCacheData(key, context, null);
	}
	
	/**
	 * 保存缓存数据
	 * 
	 * @param key
	 * @param context
	 */
	public synchronized static void saveCacheData(String key, String context,SQLiteDatabase db) {
		
		SQLiteDatabase mDatabase = null;

		// A null or empty value passes through compress unchanged.
		context = BaseCacheUtil.compress(context);

		Object[] obj = { key, context };

		Object[] obj2 = { context, key };
		
		try {
			if(db == null)
			mDatabase = getBaseSqliteCacheUtil().getWritableDatabase();
			else{
				mDatabase = db;
			}
			// A duplicate key makes this INSERT throw, which leads to the UPDATE below. If both
			// fail, the entry is only logged and the caller is not told.
			mDatabase.execSQL(ins_sql, obj);

			LogUtil.println("保存缓存");
		} catch (Exception e) {
			try {

				mDatabase.execSQL(update_sql, obj2);

				LogUtil.println("更新缓存");
			} catch (Exception e1) {
				LogUtil.println("缓存操作失败==>"+key);
			}
		}
		// A database supplied by the caller stays open; only a database opened here is closed.
		if(db == null)
		BaseCacheUtil.closeDatabase(null, mDatabase);
	}

	/**
	 * 保存缓存数据
	 * 
	 * @param key
	 * @param context
	 */
	public synchronized static void saveCacheData(String[] key,
			String[] context) {
		saveCacheData(key, context, null);
	}
	
	/**
	 * 保存缓存数据
	 * 
	 * @param key
	 * @param context
	 */
	public synchronized static void saveCacheData(String[] key,
			String[] context,SQLiteDatabase db) {

		// When the array lengths differ, the whole batch is skipped silently rather than saving
		// part of it.
		if (key.length != context.length) {
			return;
		}
		SQLiteDatabase mDatabase = null;
		
		
		

		for (int i = 0; i < key.length; i++) {

			String values = BaseCacheUtil.compress(context[i]);

			Object[] obj = { key[i], values };

			Object[] obj2 = { values, key[i] };

			try {
				if(db == null)
					mDatabase = getBaseSqliteCacheUtil().getWritableDatabase();
					else{
					mDatabase = db;
				}
				mDatabase.execSQL(ins_sql, obj);

				LogUtil.println("保存缓存");
			} catch (Exception e) {
				try {

					mDatabase.execSQL(update_sql, obj2);

					LogUtil.println("更新缓存");
				} catch (Exception e1) {
					LogUtil.println("缓存操作失败==>"+key + e1.getMessage());
				}
			}

		}
		if(db == null)
		BaseCacheUtil.closeDatabase(null, mDatabase);
	}

	/**
	 * 保存缓存数据
	 * 
	 * @param key
	 * @param context
	 */
	public synchronized static void saveCacheData(ArrayList<String> key,
			ArrayList<String> context) {
		saveCacheData(key, context, null);
	}
	
	/**
	 * 保存缓存数据
	 * 
	 * @param key
	 * @param context
	 */
	public synchronized static void saveCacheData(ArrayList<String> key,
			ArrayList<String> context,SQLiteDatabase db) {

		if (key.size() != context.size()) {
			return;
		}

		
		SQLiteDatabase mDatabase = null;
		
		if(db == null)
		mDatabase = getBaseSqliteCacheUtil().getWritableDatabase();
		else{
			mDatabase = db;
		}
		// The database is obtained once before the loop. Each entry still gets its own
		// insert-or-update, so one failed key does not stop the others.
		for (int i = 0; i < key.size(); i++) {

			String new_str = BaseCacheUtil.compress(context.get(i));

			Object[] obj = { key.get(i), new_str };

			Object[] obj2 = { new_str, key.get(i) };

			try {
				mDatabase.execSQL(ins_sql, obj);

				LogUtil.println("保存缓存");
			} catch (Exception e) {
				try {

					mDatabase.execSQL(update_sql, obj2);

					LogUtil.println("更新缓存");
				} catch (Exception e1) {
					LogUtil.println("缓存操作失败==>"+key + e1.getMessage());
				}
			}

		}
		if(db == null)
		BaseCacheUtil.closeDatabase(null, mDatabase);
	}

	/**
	 * These two-column forms leave time untouched. A new row gets a null time, and an update keeps
	 * whatever time the row already had.
	 */
	private final static String ins_sql = "insert into cache(key,context) values(?,?)";

	private final static String update_sql = "update cache set context=? where key=?";

	public static class SqliteCacheEntity {
		public String key;
		public String context;
		/**保存时间*/
		public long time;
	}
	
	/**
	 * 保存缓存数据(附加时间)
	 * 
	 * @param key
	 * @param context
	 */
	public synchronized static void saveCacheDataAddTime(String key, String context) {
		saveCacheDataAddTime(key, context, null);
	}
	
	/**
	 * 保存缓存数据(附加时间)
	 * 
	 * @param key
	 * @param context
	 */
	public synchronized static void saveCacheDataAddTime(String key, String context,SQLiteDatabase db) {
		
		SQLiteDatabase mDatabase = null;

		context = BaseCacheUtil.compress(context);
		
		// Milliseconds since the epoch; readCacheDataAddTime reads this back into
		// SqliteCacheEntity.time.
		long time = new Date().getTime();

		Object[] obj = { key, context,time };

		// Parameter order follows update_sql_time: context, then time, then key for the WHERE
		// clause.
		Object[] obj2 = { context, time, key };
		
		try {
			if(db == null)
			mDatabase = getBaseSqliteCacheUtil().getWritableDatabase();
			else{
				mDatabase = db;
			}
			mDatabase.execSQL(ins_sql_time, obj);

			LogUtil.println("保存缓存");
		} catch (Exception e) {
			try {

				mDatabase.execSQL(update_sql_time, obj2);

				LogUtil.println("更新缓存");
			} catch (Exception e1) {
				LogUtil.println("缓存操作失败"+key + e1.getMessage());
			}
		}
		if(db == null)
		BaseCacheUtil.closeDatabase(null, mDatabase);
	}
	
	
	
	public synchronized static String readCacheData(String key) {

		String select_sql = "select * from " + TABLE_NAME + " where key=?";
		
		SQLiteDatabase mDatabase = null;
		Cursor mCursor = null;
		// Stays empty when the key has no row or any step throws, so callers cannot tell a miss
		// from an error.
		String readCache = "";
		try {
			
				mDatabase = getBaseSqliteCacheUtil()
						.getWritableDatabase();
			
			mCursor = mDatabase.rawQuery(select_sql, new String[] { key });

			readCache = readGzipStringForCursor(mCursor, key);
			
			LogUtil.println("读取缓存"+key);
		} catch (Exception e) {
			
		}
		BaseCacheUtil.closeDatabase(mCursor, mDatabase);
		return readCache;
	}
	
	public synchronized static SqliteCacheEntity readCacheDataAddTime(String key) {
		SqliteCacheEntity cacheEntity = new SqliteCacheEntity();
		cacheEntity.key = key;
		String select_sql = "select * from " + TABLE_NAME + " where key=?";
		
		SQLiteDatabase mDatabase = null;
		Cursor mCursor = null;
		try {
			mDatabase = getBaseSqliteCacheUtil()
					.getWritableDatabase();
			mCursor = mDatabase.rawQuery(select_sql, new String[] { key });

			readCacheEntityCursor(cacheEntity, mCursor, key);
			LogUtil.println("读取缓存"+key);
		} catch (Exception e) {
			
			// Null signals a failed query. A missing key instead returns an entity whose context
			// is null and whose time is 0.
			cacheEntity = null;
		}
		
		BaseCacheUtil.closeDatabase(mCursor, mDatabase);
		return cacheEntity;
	}

	private static String readGzipStringForCursor(Cursor cursor, String key) {
		String s = "";

		// Key is the primary key, so at most one row matches; the loop reads the first row and
		// breaks.
		while (cursor.moveToNext()) {
			String context = cursor.getString(cursor.getColumnIndex(Context));

			s = BaseCacheUtil.uncompress(context);
			// Null or empty decompressed text is turned into an empty string.
			if (s == null || s.length() == 0) {
				s = "";
			}
			break;
		}

		return s;
	}
	
	/**
	 * Fills context (decompressed) and time from the first matching row. With no row, the entity
	 * keeps its default values.
	 */
	private static void readCacheEntityCursor(SqliteCacheEntity cacheEntity, Cursor cursor, String key) {
		
		while (cursor.moveToNext()) {
			
			String context = cursor.getString(cursor.getColumnIndex(Context));

			context = BaseCacheUtil.uncompress(context);
			cacheEntity.context = context;
			cacheEntity.time = cursor.getLong(cursor.getColumnIndex(Time));
			
			if (context != null && context.length() == 0) {
				context = "";
			}
			break;
		}
	}

	public void deleteAll() {

		SQLiteDatabase db = this.getWritableDatabase();

		StringBuilder sb = new StringBuilder();
		sb.append("delete from ").append(TABLE_NAME).append(" ;");

		db.execSQL(sb.toString());
	}

	/**
	 * Removes the single row whose key matches, passing the key as a bound parameter.
	 */
	public void deleteOutdate(String key) {
		StringBuilder sb = new StringBuilder();
		sb.append(Key).append("=? ");

		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NAME, sb.toString(), new String[] { key });
	}

}
