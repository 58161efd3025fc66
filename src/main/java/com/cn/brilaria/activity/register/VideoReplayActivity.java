/*
 * Plays back the clip whose path arrives in the video extra and lets the user keep it or record
 * again. A thumbnail and a replay button cover the VideoView until the user starts playback, and
 * both come back on completion or pause. Keeping the clip saves the path in shared preferences
 * under REGISTER and opens CreateAccountConfirmBankActivity. Re-recording or pressing back deletes
 * the file and finishes, returning to the recording screen below.
 */
package com.cn.brilaria.activity.register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.util.BitmapUtil;
import com.android.util.SharedPreferencesUtil;
import com.example.demotrade.R;

import java.io.File;

public class VideoReplayActivity extends BaseRegisterActivity implements
        View.OnClickListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    private VideoView mVideo;
    private MediaController mMediaController;
    private ImageView mPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_replay);
        // Without a path there is nothing to play, so the screen closes before any views are
        // looked up.
        String url = getIntent().getStringExtra("video");
        if (url == null) {
            System.out.println("video replay finish");
            this.finish();
            return;
        }

        initReadContent();

        mVideo = (VideoView) findViewById(R.id.video_play);
        mPreview = (ImageView) findViewById(R.id.img_preview);
        mMediaController = new MediaController(this);

        mMediaController.setVisibility(View.INVISIBLE);
        mVideo.setMediaController(mMediaController);
        mVideo.setOnErrorListener(this);
        mVideo.setOnTouchListener(null);
        mVideo.setOnCompletionListener(this);
        mVideo.setVideoPath(url);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // The thumbnail is sized to the full screen and stays visible until playback starts.
        Bitmap bitmap = BitmapUtil
                .createVideoThumbnail(url, screenWidth, screenHeight);
        mPreview.setImageBitmap(bitmap);
    }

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
     * Returning true marks the error as handled, so VideoView shows no dialog and the screen
     * simply closes.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        finish();
        return true;
    }

    /**
     * Pausing mid-play brings back the thumbnail and the replay button, so the user restarts
     * playback with that button.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideo.isPlaying()) {
            mVideo.pause();
            mPreview.setVisibility(View.VISIBLE);
            findViewById(R.id.btn_video_recorded_replay).setVisibility(
                    View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mVideo is not set when the activity finished early without a video path
        if (mVideo != null) {
            mVideo.stopPlayback();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_next_step:
            goBankInfoActivity();
            break;
        case R.id.btn_video_recorded_replay:
            // Hides the overlay only when starting playback; a press while playing does nothing.
            if (!mVideo.isPlaying()) {
                findViewById(R.id.btn_video_recorded_replay).setVisibility(
                        View.INVISIBLE);

                mPreview.setVisibility(View.INVISIBLE);
                mVideo.start();
            }

            break;
        case R.id.btn_video_recorded_recorded:
            videoRecorded();
            break;
        default:

            break;
        }
    }

    /**
     * Deletes the recorded file and closes this screen. The path is non-null here, since onCreate
     * finishes early without one. The recording screen opens its camera again in its own onResume.
     */
    private void videoRecorded() {
        if (mVideo.isPlaying()) {
            mVideo.pause();
            mVideo.stopPlayback();
        }

        String path = getIntent().getStringExtra("video");
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }

        finish();
    }

    /**
     * Saves the path before starting the next screen; this screen is not finished and stays on the
     * back stack.
     */
    private void goBankInfoActivity() {
        SharedPreferencesUtil.save(this, "REGISTER",
                "PREFENCES_RECORDED_VIDEO_PATH",
                getIntent().getStringExtra("video"));
        Intent intent = new Intent(VideoReplayActivity.this,
                CreateAccountConfirmBankActivity.class);
        startActivity(intent);
    }

    /**
     * Back discards the clip in the same way as the re-record button.
     */
    @Override
    public void onBackPressed() {
        videoRecorded();
    }

    /**
     * Restores the thumbnail and replay button so the clip can be played again from the start.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        mPreview.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_video_recorded_replay).setVisibility(
                View.VISIBLE);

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
