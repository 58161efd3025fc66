/*
 * Helpers for the cache layer. They close a cursor and a database while ignoring close errors, and
 * turn objects into gzip-compressed Java-serialized bytes and back. They also decode bitmap bytes
 * and pack strings into gzip data held in ISO-8859-1 strings, so the binary can sit in a text
 * column; uncompress reverses compress.
 */
package com.android.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class BaseCacheUtil {

	public static void closeDatabase(Cursor mCursor, SQLiteDatabase mDatabase) {
		if (mCursor != null) {
			try {
				mCursor.close();
			} catch (Exception e) {
			}
		}
		if (mDatabase != null) {
			try {
				mDatabase.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 序列化对象
	 * 
	 * @param object
	 * @return
	 */
	public static byte[] serializeObject(Object object) {
		byte[] buf = null;
		try {
			ByteArrayOutputStream saos = new ByteArrayOutputStream();
			// The streams are layered as object, then gzip, then byte array. The gzip data is
			// finished by closing the streams before toByteArray reads the buffer; otherwise the
			// bytes could not be inflated.
			GZIPOutputStream gzip = new GZIPOutputStream(saos);
			ObjectOutputStream oos = new ObjectOutputStream(gzip);
			oos.writeObject(object);
			oos.flush();
			oos.close();
			gzip.close();
			buf = saos.toByteArray();
			saos.close();
		} catch (Exception e) {
			LogUtil.println("序列化出错" + e.getMessage());
			// Any failure, such as a non-serializable object, gives null rather than partial
			// bytes.
			buf = null;
		}
		return buf;
	}

	public static Bitmap deserializeBitmap(byte[] buf) {
		// buf must be non-null. BitmapFactory returns null when the bytes are not a decodable
		// image.
		return BitmapFactory.decodeByteArray(buf, 0, buf.length);
	}

	/**
	 * 反序列化对象
	 * 
	 * @param buf
	 * @return
	 */
	public static Object deserializeObject(byte[] buf) {
		ByteArrayInputStream sais;
		GZIPInputStream gunzip;
		ObjectInputStream ois;
		Object object;
		try {
			sais = new ByteArrayInputStream(buf);
			gunzip = new GZIPInputStream(sais);
			ois = new ObjectInputStream(gunzip);
			object = ois.readObject();
		} catch (Exception e) {
			LogUtil.println("反序列化出错");
			// Null covers both a null buffer and bytes that are not gzip-wrapped serialized data.
			// Close errors afterwards are ignored because the object has already been read.
			return null;
		}

		try {
			ois.close();
			gunzip.close();
			sais.close();
		} catch (Exception e) {

		}

		return object;
	}

	// 将字符串压缩并转化为二进制
	public static String compress(String str) {
		if (str == null || str.length() == 0) {
			return str;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzip;
		try {
			gzip = new GZIPOutputStream(out);
			gzip.write(str.getBytes());
			gzip.close();
			// ISO-8859-1 maps each byte 0-255 to one char, so the compressed bytes survive the
			// trip into a String and back in uncompress. On an error, the original string is
			// returned unchanged.
			str = out.toString("ISO-8859-1");
		} catch (Exception e) {
		}
		return str;
	}

	// 将二进制装化为字符串并解压缩
	public static String uncompress(String str) {
		if (str == null || str.length() == 0) {
			return str;
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(
					str.getBytes("ISO-8859-1"));
			GZIPInputStream gunzip = new GZIPInputStream(in);
			byte[] buffer = new byte[256];
			int n;
			while ((n = gunzip.read(buffer)) >= 0) {
				out.write(buffer, 0, n);
			}
			// toString()使用平台默认编码，也可以显式的指定如toString("GBK")
			str = out.toString();
		} catch (Exception e) {

		}
		return str;
	}
}
