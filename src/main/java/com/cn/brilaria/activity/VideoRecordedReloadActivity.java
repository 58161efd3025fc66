/*
 * Records a short video clip with the device camera while the user holds down the capture button,
 * then hands the saved file to VideoReplayReloadActivity. onResume opens the camera and attaches a
 * CameraPreview. ACTION_DOWN on the button builds a MediaRecorder over that camera and starts it,
 * and a Timer posts a message every second to recorderHandler, which advances recordingTime and
 * the progress bar. Releasing the button or passing the upper limit stops recording; a clip over
 * the lower limit moves on to replay and a shorter one is deleted. onPause tears down the
 * recorder, timer and camera, so each resume starts with a freshly opened camera.
 */
package com.cn.brilaria.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.util.BitmapUtil;
import com.android.util.CameraUtil;
import com.android.util.FileUtil;
import com.android.util.LogUtil;
import com.cn.brilaria.view.CameraPreview;
import com.cn.brilaria.view.MessageDialog;
import com.example.demotrade.R;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class VideoRecordedReloadActivity extends Activity implements View.OnClickListener, View.OnTouchListener,
		MediaPlayer.OnErrorListener {
	private final static String TAG = "VIDEO_RECORDED_ACTIVITY";
	private Camera mCamera;
	private MediaRecorder mMediaRecorder;
	private boolean isRecording = false;
	private FrameLayout preview;
	private CameraPreview mPreview;
	// 限制录制时间
	private final static int RECORDING_DOWN_LIMIT_TIME = 5000;
	/**
	 * Both limits are in milliseconds and are compared with recordingTime, which grows by one
	 * SECOND per timer tick.
	 */
	private final static int RECORDING_UP_LIMIT_TIME = 20000;
	/**
	 * The recorded frame is forced to this size, the same 1280x720 that checkCameraSizeSupport
	 * demands as an area.
	 */
	private final static int SUPPORT_WIDTH = 1280;
	private final static int SUPPORT_HEIGHT = 720;
	private final static int SECOND = 1000;
	private final static int SHOW_RECORDED_VIEW = 1;
	private final static int SHOW_REPLAY_VIEW = 2;

	/**
	 * Milliseconds counted by recorderHandler for the current clip; startRecording resets it to 0,
	 * and stopRecording leaves it as is so onTouch can check the length.
	 */
	private int recordingTime = 0;
	private MediaController mMediaController;
	private TextView btnClose;
	private ImageView mPreviewImage;
	private VideoView mReplayView;
	private Button btnCapture;
	private ProgressBar mRecordProgress;
	private Timer mRecorderTimer;
	private TimerTask mRecorderTask;
	private int screenWidth;
	private int screenHeight;
	/**
	 * True when launched back from the replay screen, in which case onResume skips the tip
	 * overlay.
	 */
	private boolean isFromReplay;
	private View mLimitPoint;

	/**
	 * Path of the clip being or last recorded; null when prepareVideoRecorder failed, which
	 * goReplayActivity reports with a toast instead of moving on.
	 */
	private String mVideoPath = null;

	@SuppressLint("HandlerLeak")
	private Handler recorderHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int size = (int) (recordingTime / (float) RECORDING_UP_LIMIT_TIME * 100f);
			System.out.println(size);
			mRecordProgress.setProgress(size);
			if (recordingTime > RECORDING_UP_LIMIT_TIME) {
				// 停止
				stopRecording();
				goReplayActivity();
			} else {
				recordingTime += SECOND;
			}
		}

	};

	/**
	 * Current tip overlay step, advanced by the tips button; it survives pause and resume, so the
	 * same tip is shown again.
	 */
	private int tipStep = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen size is read first because initView places the limit marker from it.
		initScreenSize();
		// The title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_video_recorded);

		initView();
		initReadContent();

	}

	private void initView() {
		mLimitPoint = findViewById(R.id.view_limit_point);
		mRecordProgress = (ProgressBar) findViewById(R.id.pb_video_recorded_progress);
		// Puts the marker a quarter of the screen width from the left, the same ratio as 5000 to
		// 20000, the minimum and maximum recording times.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLimitPoint.getLayoutParams();
		params.setMargins(getScreenWidth() / 4, 0, 0, 0);
		mLimitPoint.requestLayout();

		mReplayView = (VideoView) findViewById(R.id.vv_video_replay);
		preview = (FrameLayout) findViewById(R.id.fl_video_recorded);
		btnCapture = (Button) findViewById(R.id.btn_video_recorded);
		btnCapture.setOnTouchListener(this);
		btnClose = (TextView) findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);

		// The controller stays invisible, so replay runs without visible playback controls.
		mMediaController = new MediaController(this);
		mMediaController.setVisibility(View.INVISIBLE);
		mReplayView.setMediaController(mMediaController);
		mReplayView.setOnErrorListener(this);
		mPreviewImage = (ImageView) findViewById(R.id.iv_video_replay_preview);
	}

	private void initReadContent() {
		isFromReplay = getIntent().getBooleanExtra("ISFROMREPLAY", false);
		TextView mReadContent = (TextView) this.findViewById(R.id.tv_read_content);
		String username = getIntent().getStringExtra("USER_NAME");
		// A missing name becomes empty text, so the concatenation below never shows null.
		username = TextUtils.isEmpty(username) ? "" : username;
		String readContent = "我是" + username + getResources().getString(R.string.register_video_read_protocal_last);
		mReadContent.setText(readContent);
	}

	/**
	 * Runs on every resume and on a retake; it opens a new camera each time because onPause
	 * releases the previous one.
	 */
	private void prepareCamera() {
		mRecordProgress.setProgress(0);
		mCamera = CameraUtil.open();

		if (mCamera == null) {
			LogUtil.showInstanceToast("手机前置摄像头信息获取失败", this);
			this.finish();
		} else {
			Camera.Parameters parameters = mCamera.getParameters(); // 获得相机参数
			List<Camera.Size> pictureSizes = parameters.getSupportedPreviewSizes();
			// Preview sizes, not picture sizes, are tested against the 1280x720 area.
			boolean supportSize = checkCameraSizeSupport(pictureSizes);
			if (!supportSize) {
				String message = "天啦噜~您的手机分辨率过低，不支持视频录制，请更换手机或选择其他渠道开户";
				// The dialog ignores back and outside taps and shows only its left button, so the
				// only way out of it is finishing this activity.
				MessageDialog mDialog = new MessageDialog(this, "温馨提示", message, new MessageDialog.ClickInterface() {
					@Override
					public void onClickRight() {
						// 什么事情都不做
					}

					@Override
					public void onClickLeft() {
						VideoRecordedReloadActivity.this.finish();
					}
				});
				mDialog.setCancelable(false);
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.show();
				mDialog.hideRightButton();
				mDialog.setLeftButtonText("确定并退出");

			} else {
				// Preview uses the frame size of the device's high-quality camcorder profile. The
				// camera throws a RuntimeException on parameters it rejects, so the call is
				// wrapped and the preview goes on with the camera's current settings.
				CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
				parameters.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);// 设置预览图片大小
				try {
					mCamera.setParameters(parameters);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Rotates only the on-screen preview; the rotation stored in the recorded file is
				// set by setOrientationHint.
				mCamera.setDisplayOrientation(90);

				// The old preview is removed first, so repeated calls do not stack CameraPreview
				// surfaces.
				preview.removeAllViews();
				mPreview = new CameraPreview(this, mCamera);
				preview.addView(mPreview);

			}
		}
	}

	// 准备录像机中的设置
	private String prepareVideoRecorder() {

		// Returns the output path once the recorder is prepared, or null when no file could be
		// made or prepare failed.
		File mediaFile = FileUtil.getOutputMediaFile(this, 2); // 指定录像文件存放位置
		if (mediaFile != null) {
			mMediaRecorder = new MediaRecorder();

			// MediaRecorder can only take the camera after it is unlocked. The calls below follow
			// MediaRecorder's required order: camera, sources, profile, output file, preview
			// surface, then prepare.
			mCamera.unlock();
			mMediaRecorder.setCamera(mCamera);
			// Stores a 270-degree rotation hint in the file; the frames themselves are not
			// rotated.
			mMediaRecorder.setOrientationHint(270);
			// 音频源
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			// 视频源
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

			// 这是设置视频的相关参数
			CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
			// Starts from the high-quality profile for its audio settings, then overrides frame
			// size, codec and container. Both sources must already be set because setProfile also
			// sets the output format.
			profile.videoFrameWidth = SUPPORT_WIDTH;
			profile.videoFrameHeight = SUPPORT_HEIGHT;
			profile.videoCodec = MediaRecorder.VideoEncoder.H264;
			profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
			mMediaRecorder.setProfile(profile);
			// Set after setProfile, so it replaces the profile's bit rate: 720 * 1280 = 921,600
			// bits per second.
			mMediaRecorder.setVideoEncodingBitRate(720 * 1280);

			// 设置输出文件
			mMediaRecorder.setOutputFile(mediaFile.toString());

			// 指定用于预览视频的表面
			mMediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());
			// prepare failures are logged and the recorder released, so callers only ever see
			// null.
			try {
				mMediaRecorder.prepare();
			} catch (IllegalStateException e) {
				Log.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
				releaseMediaRecorder();
				return null;
			} catch (IOException e) {
				Log.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
				releaseMediaRecorder();
				return null;
			}
			return mediaFile.toString();
		}
		return null;
	}

	// 释放录像机
	private void releaseMediaRecorder() {
		// Relocks the camera once the recorder lets it go, so this activity can preview or release
		// it again; does nothing when no recorder exists.
		if (mMediaRecorder != null) {
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
			mCamera.lock();
		}
	}

	/** 释放摄像机 */
	private void releaseCamera() {
		// The field is nulled, so a later call finds nothing to release.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		prepareCamera();
		if (isFromReplay) {
			hideTips();
		} else {
			setStepAction(tipStep);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		onMediaRecordPause();
	}

	/**
	 * Runs on every pause, whether or not a clip is being recorded. It cancels the timer, drops
	 * queued ticks so none runs after teardown, stops any recording, then releases recorder and
	 * camera. stop() throws a RuntimeException when the clip holds no data, so it is caught to let
	 * the release steps run.
	 */
	private void onMediaRecordPause() {
		stopTimer();
		recorderHandler.removeMessages(0);
		if (isRecording) {
			try {
				mMediaRecorder.stop();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		releaseMediaRecorder();
		if (isRecording) {
			mCamera.lock();
		}
		isRecording = false;
		changeRecordButton(isRecording);
		releaseCamera();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			goReplayActivity();
			break;
		case R.id.btn_close:
			finish();
			break;
		case R.id.btn_video_recorded_replay:
			replayVideo();
			break;
		case R.id.btn_video_recorded:
			if (isRecording) {
				stopRecording();
			} else {
				startRecording();
			}
			break;
		case R.id.btn_recorded_tips:
			setStepAction(++tipStep);
			break;
		case R.id.btn_video_recorded_recorded:
			recordedRecord();
			break;
		default:
			break;
		}
	}

	/**
	 * A null path from prepareVideoRecorder means the recorder is not ready, and only a toast is
	 * shown; otherwise counting and progress restart from 0 for the new clip.
	 */
	private void startRecording() {
		mVideoPath = prepareVideoRecorder();

		if (mVideoPath != null) {
			mMediaRecorder.start();
			recordingTime = 0;
			mRecordProgress.setProgress(0);
			startTimer();
			isRecording = true;
			changeRecordButton(isRecording);
		} else {
			releaseMediaRecorder();
			Toast.makeText(this, "请等待摄像头准备好", Toast.LENGTH_SHORT).show();
		}
	}

	private void stopRecording() {
		// The timer is cancelled first, so it posts no new ticks while the recorder shuts down.
		stopTimer();
		try {
			mMediaRecorder.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		releaseMediaRecorder();
		mCamera.lock();
		isRecording = false;
		changeRecordButton(isRecording);
	}

	/**
	 * A cancelled TimerTask or Timer cannot be scheduled again, so stopTimer nulls both and new
	 * ones are made here; the first tick fires at once, then once a second.
	 */
	private void startTimer() {
		if (mRecorderTask == null) {

			mRecorderTask = new TimerTask() {

				@Override
				public void run() {
					recorderHandler.sendEmptyMessage(0);
				}
			};

		}
		if (mRecorderTimer == null) {
			mRecorderTimer = new Timer();
		}
		mRecorderTimer.schedule(mRecorderTask, 0, SECOND);
	}

	private void stopTimer() {
		if (mRecorderTask != null) {
			mRecorderTask.cancel();
			mRecorderTask = null;
		}

		if (mRecorderTimer != null) {
			mRecorderTimer.cancel();
			mRecorderTimer = null;
		}
	}

	/**
	 * This activity finishes after starting replay, and the replay screen opens a new recorder for
	 * a retake.
	 */
	private void goReplayActivity() {
		if (mVideoPath == null) {
			Toast.makeText(this, "录像失败", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, VideoReplayReloadActivity.class);
			intent.putExtra("video", mVideoPath);
			intent.putExtra("USER_NAME", getIntent().getStringExtra("USER_NAME"));
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 获取屏幕尺寸
	 */
	public DisplayMetrics getMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * Recording lasts while the button is held: ACTION_DOWN starts it and ACTION_UP stops it.
	 * Length is judged by tick count; releasing after about 4.5 s leaves recordingTime at 5000,
	 * which fails the check and deletes the file, while about 5.5 s gives 6000 and passes.
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == btnCapture.getId()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (!isRecording) {
					startRecording();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (isRecording) {
					stopRecording();
					if (RECORDING_DOWN_LIMIT_TIME < recordingTime) {
						System.out.println("goReplayActivity");
						goReplayActivity();
					} else {
						LogUtil.showInstanceToast("录制时间不能少于" + RECORDING_DOWN_LIMIT_TIME / SECOND + "秒", this);
						FileUtil.deleteFile(mVideoPath);
					}
				}

				break;
			default:
				break;
			}
		}

		return false;
	}

	/**
	 * The close button is disabled while recording; the parameter hides the field of the same
	 * name.
	 */
	private void changeRecordButton(boolean isRecording) {
		if (isRecording) {
			btnClose.setEnabled(false);
			btnCapture.setText(R.string.register_recording);
			btnCapture.setTextColor(getResources().getColor(R.color.video_recorded_press));
			btnCapture.setBackgroundResource(R.drawable.video_btn_press);
		} else {
			btnClose.setEnabled(true);
			btnCapture.setText(R.string.register_recorded);
			btnCapture.setTextColor(getResources().getColor(R.color.video_recorded_normal));
			btnCapture.setBackgroundResource(R.drawable.video_btn_normal);
		}
	}

	private void showVideoThumbnail(String path) {
		if (path != null) {
			try {
				// Thumbnail errors are only printed, leaving the previous image in place.
				mPreviewImage.setImageBitmap(BitmapUtil.createVideoThumbnail(path, getScreenWidth(), getScreenHeight()));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void replayVideo() {
		// Plays only when nothing is playing and a clip exists; the thumbnail is hidden so the
		// video can show.
		if (!mReplayView.isPlaying() && mVideoPath != null) {
			mReplayView.setVideoPath(mVideoPath);
			mPreviewImage.setVisibility(View.INVISIBLE);
			mReplayView.setVisibility(View.VISIBLE);
			mReplayView.start();
		}
	}

	/**
	 * Discards the current clip for a retake: stops replay, clears the video source, deletes the
	 * file and reopens the camera preview.
	 */
	private void recordedRecord() {

		if (mReplayView.isPlaying()) {
			mReplayView.pause();
		}
		mReplayView.setVideoURI(null);

		FileUtil.deleteFile(mVideoPath);
		prepareCamera();
	}

	/**
	 * Passes when any preview size has at least 1280 * 720 = 921,600 pixels; only the area is
	 * compared. For example 1920x1080 passes and 960x540 fails, and a null or empty list fails.
	 */
	private boolean checkCameraSizeSupport(List<Camera.Size> sizes) {
		boolean support = false;

		if (sizes != null && sizes.size() > 0) {
			for (Camera.Size size : sizes) {
				int area = size.height * size.width;
				if (area >= (720 * 1280)) {
					support = true;
					break;
				}
			}
		} else {
			support = false;
		}
		return support;
	}

	/**
	 * Step 0 shows the first overlay, 1 and 2 switch to the next ones, 3 hides them all; any other
	 * value changes nothing.
	 */
	private void setStepAction(int step) {
		switch (step) {
		case 0:
			showTipsFirst();
			break;
		case 1:
			showTipsSecond();
			break;
		case 2:
			showTipsThird();
			break;
		case 3:
			hideTips();
			break;
		default:
			break;
		}
	}

	private void showTipsFirst() {
		findViewById(R.id.btn_recorded_tips).setVisibility(View.VISIBLE);
		findViewById(R.id.v_grey_first).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_up_first_first).setVisibility(View.VISIBLE);
	}

	private void showTipsSecond() {
		findViewById(R.id.iv_up_first_first).setVisibility(View.INVISIBLE);
		findViewById(R.id.iv_up_first_second).setVisibility(View.VISIBLE);
	}

	private void showTipsThird() {
		findViewById(R.id.iv_up_first_second).setVisibility(View.INVISIBLE);
		findViewById(R.id.v_grey_first).setVisibility(View.INVISIBLE);

		findViewById(R.id.iv_circle_white).setVisibility(View.VISIBLE);

		findViewById(R.id.v_grey_second).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_down_third_first).setVisibility(View.VISIBLE);
	}

	/**
	 * Besides hiding the overlays, it enables the capture button and shows the text to be read
	 * aloud.
	 */
	private void hideTips() {
		findViewById(R.id.iv_up_first_second).setVisibility(View.INVISIBLE);
		findViewById(R.id.iv_circle_white).setVisibility(View.INVISIBLE);
		findViewById(R.id.v_grey_second).setVisibility(View.INVISIBLE);
		findViewById(R.id.btn_recorded_tips).setVisibility(View.INVISIBLE);
		findViewById(R.id.iv_down_third_first).setVisibility(View.INVISIBLE);

		findViewById(R.id.btn_video_recorded).setEnabled(true);
		findViewById(R.id.ll_read_content).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_down_first_second).setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	/**
	 * Caches the display size in pixels for the limit marker and thumbnails.
	 */
	private void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.screenWidth = dm.widthPixels;
		this.screenHeight = dm.heightPixels;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}
}
