/*
 * File helpers for capture and upload. getOutputMediaFile names a new photo or video file in the
 * app's external files folder, deleteFile removes a plain file by path, and
 * convertFileToBase64String reads a whole file into one unwrapped Base64 string.
 */
package com.android.util;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

public class FileUtil {

	/**
	 * Callers pass these values as type: 1 for images, 2 for videos; anything else gives null.
	 */
	private static final int MEDIA_TYPE_IMAGE = 1;
	private static final int MEDIA_TYPE_VIDEO = 2;

	/**
	 * 新建拍照/录像文件(程序的外部存储目录下, 以时间命名), 存储不可用或类型不对时返回null
	 */
	public static File getOutputMediaFile(Context context, int type) {
		String dirType;
		String name;
		// Names have one-second resolution, so two calls for one type within the same second
		// return the same File.
		String time = SimpleDateFormatUtil.getFormat("yyyyMMdd_HHmmss").format(new Date());
		if (type == MEDIA_TYPE_IMAGE) {
			dirType = Environment.DIRECTORY_PICTURES;
			name = "IMG_" + time + ".jpg";
		} else if (type == MEDIA_TYPE_VIDEO) {
			dirType = Environment.DIRECTORY_MOVIES;
			name = "VID_" + time + ".mp4";
		} else {
			return null;
		}
		File dir = context.getExternalFilesDir(dirType);
		if (dir == null) {
			return null;
		}
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return new File(dir, name);
	}

	/**
	 * 删除文件, 路径为null或文件不存在时什么也不做
	 */
	public static void deleteFile(String path) {
		if (path != null) {
			File file = new File(path);
			// Directories are skipped and the result of delete is ignored.
			if (file.exists() && file.isFile()) {
				file.delete();
			}
		}
	}

	/**
	 * 整个文件读入内存后转Base64(不换行), 读取失败返回null
	 */
	public static String convertFileToBase64String(File file) {
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Reads in 8192-byte chunks until read returns -1, so the whole file is held in memory
			// before encoding.
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			LogUtil.println("读取文件出错" + e.getMessage());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
