/*
 * Records a short video with the device camera while the user reads a prepared text aloud, then
 * passes the file path to VideoReplayActivity. onResume opens the camera and attaches a preview,
 * and onPause stops any recording and releases both recorder and camera, so the camera is held
 * only from resume to pause. Pressing the capture button starts a MediaRecorder and a one-second
 * Timer whose ticks go through recorderHandler to advance recordingTime and the progress bar.
 * Releasing the button stops recording and either opens the replay screen or deletes a clip
 * shorter than the minimum. A step counter drives a sequence of overlay tips that ends by enabling
 * the capture button.
 */
package com.cn.brilaria.activity.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.android.util.SharedPreferencesUtil;
import com.cn.brilaria.view.CameraPreview;
import com.cn.brilaria.view.MessageDialog;
import com.example.demotrade.R;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoRecordedActivity extends BaseRegisterActivity implements
        View.OnClickListener, View.OnTouchListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "VIDEO_RECORDED_ACTIVITY";
    /*
     * 录制视频分辨率 宽
     */
    private static final int SUPPORT_WIDTH = 1280;
    /*
     * 录制视频分辨率 高
     */
    private static final int SUPPORT_HEIGHT = 720;
    private static final int SHOW_RECORDED_VIEW = 0x01;
    private static final int SHOW_REPLAY_VIEW = 0x02;
    private FrameLayout preview;
    private View mLimitPoint;
    private Button btnCapture;
    private TextView btnClose;
    private VideoView mReplayView;
    private ProgressBar mRecordProgress;
    /**
     * True between a successful startRecording and the next stopRecording or pause; onTouch and
     * onClick use it to choose between starting and stopping.
     */
    private boolean isRecording = false;
    /**
     * 最长限制为20秒钟视频
     */
    private static final int RECORDING_UP_LIMIT_TIME = 20000;
    /**
     * 最短录制时间 5秒钟
     */
    private static final int RECORDING_DOWN_LIMIT_TIME = 5000;
    /**
     * Timer period and the amount added to recordingTime on each tick, so recordingTime counts
     * whole seconds in milliseconds.
     */
    private static final int SECOND = 1000;
    /*
     * 已录制视频时长
     */
    private int recordingTime = 0;
    /*
     * 摄像头相关变量
     */
    private Camera mCamera;
    private CameraPreview mPreview;
    private MediaRecorder mMediaRecorder;
    /**
     * Output path of the last prepared recording, or null when preparation failed;
     * goReplayActivity refuses to continue while it is null.
     */
    private String mVideoPath = null;
    /**
     * stopTimer nulls both the timer and the task, and startTimer builds them again, because a
     * cancelled TimerTask cannot be scheduled a second time.
     */
    private Timer mRecorderTimer;
    private MediaController mMediaController;
    private TimerTask mRecorderTask;
    private ImageView mPreviewImage;

    /**
     * Created on the activity's thread, so each Timer tick is moved off the Timer thread before it
     * touches views and recordingTime. Progress is recordingTime as a percentage of 20000; for
     * example, 7000 gives 35. The limit check runs before the increment and ticks start at 0, so
     * the tick that sees 21000 is the first one over the limit, and it stops the recording and
     * opens the replay screen.
     */
    @SuppressLint("HandlerLeak")
    private Handler recorderHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            float recordPrecent = (float) recordingTime
                    / (float) RECORDING_UP_LIMIT_TIME * 100;
            int progress = (int) recordPrecent;
            System.out.println(progress);
            mRecordProgress.setProgress(progress);
            if (recordingTime > RECORDING_UP_LIMIT_TIME) {
                stopRecording();
                goReplayActivity();
            } else
                recordingTime += SECOND;
        }

    };
    /**
     * Index of the current overlay tip; onResume applies it again so the tips survive a pause, and
     * values above 3 change nothing.
     */
    private int tipStep = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_recorded);
        initView();
        initReadContent();
    }

    private void initView() {
        mLimitPoint = findViewById(R.id.view_limit_point);
        mRecordProgress = (ProgressBar) findViewById(R.id.pb_video_recorded_progress);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mLimitPoint.getLayoutParams();
        // Places the marker a quarter of the screen width from the left, the same fraction that
        // the 5000 ms minimum is of the 20000 ms maximum.
        params.setMargins(getScreenWidth() / 4, 0, 0, 0);
        mLimitPoint.requestLayout();
        mReplayView = (VideoView) findViewById(R.id.vv_video_replay);
        preview = (FrameLayout) findViewById(R.id.fl_video_recorded);
        btnCapture = (Button) findViewById(R.id.btn_video_recorded);// 录制
        // The capture button works by touch (press to record, lift to stop), not by click.
        btnCapture.setOnTouchListener(this);
        btnClose = (TextView) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        mMediaController = new MediaController(this);
        mMediaController.setVisibility(View.INVISIBLE);
        mReplayView.setMediaController(mMediaController);
        mReplayView.setOnErrorListener(this);
        mPreviewImage = (ImageView) findViewById(R.id.iv_video_replay_preview);
    }

    /**
     * Builds the text the user reads: a fixed prefix, the name saved under
     * REGISTER/PREFENCES_ID_EDIT_NAME (empty if none), and a string resource.
     */
    private void initReadContent() {
        TextView content = (TextView) findViewById(R.id.tv_read_content);
        String clientName = SharedPreferencesUtil.getString(this,
                "REGISTER", "PREFENCES_ID_EDIT_NAME", "");
        String last = getResources()
                .getString(R.string.register_video_read_protocal_last);
        String readText = "我是" + clientName + last;
        content.setText(readText);
    }

    /**
     * Runs from onResume after onPause has released the camera, so each resume opens a new Camera.
     * If no camera opens, the activity finishes. If no preview size reaches 1280x720 in area, a
     * non-cancelable dialog offers only its left button, which goes to the login screen, and no
     * preview is attached.
     */
    @SuppressLint("NewApi")
    private void prepareCamera() {
        mRecordProgress.setProgress(0);
        mCamera = CameraUtil.open();
        if (mCamera == null) {
            LogUtil.showInstanceToast("手机前置摄像头信息获取失败", this);
            finish();
        } else {
            Camera.Parameters params = mCamera.getParameters();
            List<Camera.Size> sizes = params.getSupportedPreviewSizes();
            if (!checkCameraSizeSupport(sizes)) {
                String message = "天啦噜~您的手机分辨率过低，不支持视频录制，请更换手机或选择其他渠道开户";
                MessageDialog mDialog = new MessageDialog(this, "温馨提示",
                        message, new MessageDialog.ClickInterface() {

                            @Override
                            public void onClickRight() {

                            }

                            @Override
                            public void onClickLeft() {
                                goLoginActivity();
                            }
                        });
                mDialog.setCancelable(false);
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.show();
                mDialog.hideRightButton();
                mDialog.setLeftButtonText("确定并退出");
            } else {
                CamcorderProfile camrecparams = CamcorderProfile
                        .get(CamcorderProfile.QUALITY_HIGH);
                // The preview size follows the device's high-quality camcorder profile; if the
                // camera rejects it, setParameters throws and the preview carries on with the
                // current parameters.
                params.setPreviewSize(camrecparams.videoFrameWidth,
                        camrecparams.videoFrameHeight);
                try {
                    mCamera.setParameters(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rotates the preview 90 degrees for the portrait screen; the recorded file gets
                // its own orientation hint in prepareVideoRecorder.
                mCamera.setDisplayOrientation(90);
                // Clearing the container first keeps only one CameraPreview when onResume runs
                // again.
                preview.removeAllViews();
                mPreview = new CameraPreview(this, mCamera);
                preview.addView(mPreview);// 添加camera preview
            }
        }
    }

    private void setParamsErrorAction() {

    }

    /**
     * Builds a recorder for the camera opened by prepareCamera and returns the output path. It
     * returns null when no output file is available or when prepare fails, and in the second case
     * the recorder has already been released. The calls follow MediaRecorder's required order:
     * camera, sources, profile, output file, preview surface, then prepare. mCamera and mPreview
     * must already be set.
     */
    @SuppressLint("NewApi")
    private String prepareVideoRecorder() {

        String videoPath = null;

        File videoFile = FileUtil.getOutputMediaFile(this, 2);
        if (videoFile == null) {
            return null;
        }
        mMediaRecorder = new MediaRecorder();

        // Step 1: Unlock and set camera to MediaRecorder
        mCamera.unlock();
        mMediaRecorder.setCamera(mCamera);
        // Marks the file so that it plays rotated by 270 degrees.
        mMediaRecorder.setOrientationHint(270);

        // Step 2: Set sources
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // Step 3: Set a CamcorderProfile
        int videoQuality = CamcorderProfile.QUALITY_HIGH;
        CamcorderProfile camrecparams = CamcorderProfile.get(videoQuality);
        // Overrides the high-quality profile to 1280x720 H.264 in MPEG-4, the size that
        // checkCameraSizeSupport required.
        camrecparams.videoFrameWidth = SUPPORT_WIDTH;
        camrecparams.videoFrameHeight = SUPPORT_HEIGHT;
        camrecparams.videoCodec = MediaRecorder.VideoEncoder.H264;
        camrecparams.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
        mMediaRecorder.setProfile(camrecparams);
        // 900 * 1024 = 921600 bits per second; it is set after setProfile so it replaces the
        // profile's bit rate.
        mMediaRecorder.setVideoEncodingBitRate(900 * 1024);
        // Step 4: Set output file
        mMediaRecorder.setOutputFile(videoFile.toString());

        // Step 5: Set the preview output
        mMediaRecorder.setPreviewDisplay(mPreview.getHolder().getSurface());

        // Step 6: Prepare configured MediaRecorder
        try {

            mMediaRecorder.prepare();
        } catch (IllegalStateException e) {
            Log.d(TAG, "IllegalStateException preparing MediaRecorder: "
                    + e.getMessage());
            releaseMediaRecorder();
            return videoPath;
        } catch (IOException e) {
            Log.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
            return videoPath;
        }

        videoPath = videoFile.toString();
        return videoPath;
    }

    /**
     * Resets and releases the recorder, then locks the camera again so the app can use it for
     * preview. Does nothing when no recorder exists. Expects mCamera to be non-null whenever a
     * recorder exists.
     */
    private void releaseMediaRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            mCamera.lock();
        }
    }

    /**
     * A second call does nothing because mCamera is then null.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            // release the camera for other applications
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        prepareCamera();
        setStepAction(tipStep);
    }

    @Override
    protected void onPause() {
        super.onPause();
        onMediaRecordPause();
    }

    /**
     * Ends any recording in progress, gives up the camera and leaves the button in its idle state.
     * stop() can throw a RuntimeException, for example when no data was recorded yet; the
     * exception is caught so the recorder and camera are still released.
     */
    private void onMediaRecordPause() {
        stopTimer();
        if (isRecording) {
            try {
                mMediaRecorder.stop(); // stop the recording
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        releaseMediaRecorder(); // release the MediaRecorder object
        if (isRecording) {
            mCamera.lock();
        } // take camera access back from MediaRecorder

        // inform the user that recording has stopped
        isRecording = false;
        changeRecordButton(isRecording);
        releaseCamera();
    }

    /**
     * Dispatches by view id. btn_recorded_tips increments tipStep before applying it, so each
     * press shows the next tip.
     */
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
                // stop recording and release camera
                stopRecording();
            } else {
                startRecording();
            }
            break;
        case R.id.btn_recorded_tips:
            setStepAction(++tipStep);
            break;
        default:
            break;

        }
    }

    /**
     * Starts only if prepareVideoRecorder succeeded. The counter and progress are reset before the
     * timer starts, so the first tick at 0 ms shows 0%. On failure, any half-built recorder is
     * released and the user is asked to wait for the camera.
     */
    private void startRecording() {
        mVideoPath = prepareVideoRecorder();
        if (mVideoPath != null) {
            mMediaRecorder.start();
            // 刷新录像进度信息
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

    /**
     * Stops the timer first so that no tick lands after recording ends, and catches stop()
     * failures so cleanup still runs. recordingTime is left as it is because onTouch reads it
     * after this call.
     */
    private void stopRecording() {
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

    // 启动定时器录制视频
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
        // A delay of 0 and a period of SECOND give ticks at 0, 1000, 2000 ms and so on.
        mRecorderTimer.schedule(mRecorderTask, 0, SECOND);
    }

    // 停止录像计时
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
     * Passes the path to VideoReplayActivity under the extra key video, which that screen reads;
     * this activity stays on the back stack underneath.
     */
    private void goReplayActivity() {
        if (mVideoPath == null) {
            Toast.makeText(this, "录像失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent replay = new Intent(VideoRecordedActivity.this,
                VideoReplayActivity.class);
        replay.putExtra("video", mVideoPath);
        startActivity(replay);
    }

    public DisplayMetrics getMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Press starts and release stops the recording. A clip is kept only when recordingTime is
     * strictly above 5000. Because the counter is bumped after each tick, releasing just after the
     * 5 s tick gives 6000 and passes, while 5000 is rejected and the file is deleted. Returning
     * false lets the button's default touch handling run as well.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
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
                    if (RECORDING_DOWN_LIMIT_TIME < recordingTime) {// 时间大于5s,oK
                        System.out.println("goReplayActivity");
                        goReplayActivity();
                    } else {// 时间小于5s录制无效,提醒用户
                        // 5000 / 1000 gives 5 seconds for the message.
                        int second = RECORDING_DOWN_LIMIT_TIME / SECOND;
                        LogUtil.showInstanceToast("录制时间不能少于" + second + "秒", this);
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
     * Switches the button's text, color and background between the recording and idle looks, and
     * disables close while recording so the screen cannot be left mid-recording.
     */
    private void changeRecordButton(boolean on) {
        if (on) {
            btnClose.setEnabled(false);
            btnCapture.setText(R.string.register_recording);
            btnCapture.setTextColor(getResources().getColor(
                    R.color.video_recorded_press));
            btnCapture
                    .setBackgroundResource(R.drawable.video_btn_press);
        } else {
            btnClose.setEnabled(true);
            btnCapture.setText(R.string.register_recorded);
            btnCapture.setTextColor(getResources().getColor(
                    R.color.video_recorded_normal));
            btnCapture.setBackgroundResource(R.drawable.video_btn_normal);
        }
    }

    /**
     * Shows a screen-sized frame of the video in mPreviewImage; a null path is ignored and
     * thumbnail errors are only logged.
     */
    private void showVideoThumbnail(String videoPath) {
        if (videoPath != null) {
            try {
                mPreviewImage.setImageBitmap(BitmapUtil.createVideoThumbnail(
                        videoPath, getScreenWidth(), getScreenHeight()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays the last recording in place and hides the thumbnail; does nothing while already
     * playing or when no path exists.
     */
    private void replayVideo() {
        if (!mReplayView.isPlaying() && mVideoPath != null) {
            mReplayView.setVideoPath(mVideoPath);
            mPreviewImage.setVisibility(View.INVISIBLE);
            mReplayView.setVisibility(View.VISIBLE);
            mReplayView.start();
        }
    }

    /**
     * Discards the current clip: stops playback, clears the video source, deletes the file and
     * reopens the camera preview.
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
     * Compares pixel area only, against 1280 * 720 = 921600. For example, 1920x1080 passes and
     * 960x720 (691200) fails. A null or empty list returns false.
     */
    private boolean checkCameraSizeSupport(List<Camera.Size> sizes) {
        boolean supported = false;
        if (sizes != null && sizes.size() > 0) {
            for (Camera.Size size : sizes) {
                if (size.height * size.width >= SUPPORT_WIDTH * SUPPORT_HEIGHT)
                    supported = true;
            }
        }
        return supported;
    }

    /**
     * Steps 0 to 2 show successive tip overlays, and step 3 hides them all and enables the capture
     * button; other values do nothing.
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

    /**
     * Returning false leaves the error to VideoView's default handling, which shows its own error
     * dialog.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onRequestTokenStart() {

    }

    @Override
    public void onRequestTokenError(String message) {

    }

    @Override
    public void onRequestTokenFinish(String token) {

    }

}
