/*
 * Shows a camera's live preview on this surface. Once the surface exists it becomes the preview
 * display, and on each size change the preview is stopped and started again on it.
 */
package com.cn.brilaria.view;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览：把已打开的 Camera 的预览画到这个 SurfaceView 上。
 * 相机的打开、参数、录像和释放都由所在的 Activity 负责。
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private Camera mCamera;

	public CameraPreview(Context context, Camera camera) {
		super(context);
		mCamera = camera;
		// Registering this view as the holder's callback is what makes the three surface methods
		// below run.
		getHolder().addCallback(this);
		// 3.0 以前的系统需要
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// 界面创建好后开始预览
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// A change can arrive before a surface exists, and the preview then has nothing to draw
		// on.
		if (holder.getSurface() == null) {
			return;
		}
		// 尺寸变化时先停止预览再重新开始
		try {
			mCamera.stopPreview();
		} catch (Exception e) {
			// 预览本来就没开始
		}
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 相机由 Activity 在 onPause 中释放
	}
}
