/*
 * Helpers that turn a Bitmap into a one-line Base64 JPEG string and build a fixed-size video
 * thumbnail.
 */
package com.android.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

	/**
	 * 图片压缩成jpeg后转Base64(不换行), 用于上传
	 */
	public static String convertBitmapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 keeps the most detail at the cost of size; the whole JPEG is held in memory
		// before encoding.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * 取视频的缩略图并缩放裁剪到指定大小, 取不到时返回null
	 */
	public static Bitmap createVideoThumbnail(String videoPath, int width, int height) {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
		if (bitmap == null) {
			return null;
		}
		// OPTIONS_RECYCLE_INPUT recycles the mini thumbnail once it is cropped, so only the
		// returned bitmap is usable.
		return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
}
