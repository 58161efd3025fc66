/*
 * Finds the first front-facing camera by scanning camera ids in order and opens it with the old
 * Camera API, returning null rather than throwing.
 */
package com.android.util;

import android.hardware.Camera;

public class CameraUtil {

	/**
	 * 前置摄像头的id, 没有时返回-1
	 */
	private static int getFrontCameraId() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		// When several cameras face front, only the lowest matching id is returned.
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 打开前置摄像头, 没有或打开失败(被占用、无权限)时返回null
	 */
	public static Camera open() {
		int cameraId = getFrontCameraId();
		if (cameraId < 0) {
			return null;
		}
		try {
			return Camera.open(cameraId);
		} catch (Exception e) {
			LogUtil.println("打开摄像头失败" + e.getMessage());
			return null;
		}
	}
}
