/*
 * Plays back a just-recorded clip whose path arrives in the "video" extra, and lets the user keep
 * it or retake it. Keeping it saves a flag and the path in shared preferences, then closes.
 * Retaking, by button or by back, deletes the file and starts VideoRecordedReloadActivity again,
 * marked as coming from replay. The thumbnail and replay button cover the video until the user
 * starts it, and they come back on completion or pause.
 */
package com.cn.brilaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.util.BitmapUtil;
import com.android.util.SharedPreferencesUtil;
import com.example.demotrade.R;

import java.io.File;

public class VideoReplayReloadActivity extends Activity implements View.OnClickListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener {

	private VideoView mVideo;
	private MediaController mMediaController;
	private ImageView mPreview;
	private Button mNextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initScreenSize();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_replay);

		String path = getIntent().getStringExtra("video");

		// Without a path there is nothing to play, so the screen closes at once and no views are
		// bound.
		if (path == null) {
			System.out.println("video replay finish");
			finish();
		} else {
			initReadContent();
			mVideo = (VideoView) findViewById(R.id.video_play);
			mPreview = (ImageView) findViewById(R.id.img_preview);
			mNextButton = (Button) findViewById(R.id.btn_next_step);
			mNextButton.setText("保存并提交");

			mMediaController = new MediaController(this);
			mMediaController.setVisibility(View.INVISIBLE);
			mVideo.setMediaController(mMediaController);
			mVideo.setOnErrorListener(this);
			mVideo.setOnTouchListener(null);
			mVideo.setOnCompletionListener(this);
			// The path is only loaded here; playback waits for the replay button.
			mVideo.setVideoPath(path);

			DisplayMetrics dm = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			// A thumbnail scaled to the screen covers the video until playback starts.
			mPreview.setImageBitmap(BitmapUtil.createVideoThumbnail(path, screenWidth, screenHeight));
		}
	}

	private void initReadContent() {
		TextView mReadContent = (TextView) this.findViewById(R.id.tv_read_content);
		String username = getIntent().getStringExtra("USER_NAME");
		username = TextUtils.isEmpty(username) ? "" : username;
		String readContent = "我是" + username + getResources().getString(R.string.register_video_read_protocal_last);
		mReadContent.setText(readContent);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Any playback error closes the screen; returning true marks the error handled, so
		// VideoView takes no action of its own.
		finish();
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pausing mid-play brings back the thumbnail and replay button, so the user can start
		// again.
		if (mVideo.isPlaying()) {
			mVideo.pause();
			mPreview.setVisibility(View.VISIBLE);
			findViewById(R.id.btn_video_recorded_replay).setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mVideo is not set when the activity finished early for a missing video path
		if (mVideo != null) {
			mVideo.stopPlayback();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			setActivityResult();
			break;
		case R.id.btn_video_recorded_replay:
			if (!mVideo.isPlaying()) {
				findViewById(R.id.btn_video_recorded_replay).setVisibility(View.INVISIBLE);
				mPreview.setVisibility(View.INVISIBLE);
				mVideo.start();
			}
			break;
		case R.id.btn_video_recorded_recorded:
			videoRecorded();
			break;
		}
	}

	private void videoRecorded() {

		if (mVideo.isPlaying()) {
			mVideo.pause();
			mVideo.stopPlayback();
		}

		// The clip is deleted before recording again, so a rejected take does not stay on disk.
		String videoPath = getIntent().getStringExtra("video");
		File file = new File(videoPath);
		if (file.exists()) {
			file.delete();
		}
		goVideoRecordedActivity();
	}

	private void goVideoRecordedActivity() {
		Intent intent = new Intent(this, VideoRecordedReloadActivity.class);
		intent.putExtra("USER_NAME", getIntent().getStringExtra("USER_NAME"));
		// This flag makes the new recorder skip its tip overlay; finishing removes the replay
		// screen from the back stack.
		intent.putExtra("ISFROMREPLAY", true);
		startActivity(intent);
		finish();
	}

	/**
	 * The kept clip is reported through the REGISTER preferences rather than through an activity
	 * result, then the screen closes.
	 */
	private void setActivityResult() {
		// 录像后返回缓存标识
		SharedPreferencesUtil.save(this, "REGISTER", "PREFENCES_VIDEO_CHANGE", true);
		// 录像后返回缓存路径
		SharedPreferencesUtil.save(this, "REGISTER", "PREFENCES_RECORDED_VIDEO_PATH", getIntent().getStringExtra("video"));
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back counts as a retake: it deletes the clip and reopens the recorder instead of simply
		// leaving.
		videoRecorded();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Brings back the thumbnail and replay button when the clip ends.
		mPreview.setVisibility(View.VISIBLE);
		findViewById(R.id.btn_video_recorded_replay).setVisibility(View.VISIBLE);
	}

	private int screenHeight;
	private int screenWidth;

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
