/*
 * Re-uploads one registration file: the front or back ID-card image, or a recorded video, chosen
 * by the UPLOAD_FLAG intent extra. checkFileFlag takes the bitmap from CaptureActivity's static
 * fields or the video file from a path saved in shared preferences, and finishes the screen if it
 * is missing. Once a token arrives, initParams packs the content into a ReloadFileRequest and
 * reloadFile posts it. Every step moves the ID or video status row, picked by flag, between the
 * loading, failed and success views. Success sets result 101 and closes; failure shows an
 * underlined retry link that starts again from the token step.
 */
package com.cn.brilaria.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.util.BitmapUtil;
import com.android.util.DeviceUtil;
import com.android.util.FileUtil;
import com.android.util.LogUtil;
import com.android.util.SharedPreferencesUtil;
import com.cn.dy.bean.request.ReloadFileRequest;
import com.cn.dy.bean.response.ReloadFileResponse;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activity.register.BaseRegisterActivity;
import com.cn.brilaria.view.MessageDialog;
import com.cn.brilaria.config.UrlConfig;
import com.example.demotrade.R;
import com.util.GsonUtil;
import com.xutils.MapParams3;

import dalravex.idcard.CaptureActivity;

import java.io.File;

/**
 * Extends BaseRegisterActivity, whose httpRequest, XCallback, mCancelable and checkTokenAndRequest
 * are used here; the onRequestToken overrides at the end drive each upload attempt.
 */
public class ReloadFilePopActivity extends BaseRegisterActivity implements
		OnClickListener {

	/**
	 * 上传身份证正面图片标记
	 */
	public static final int TYPE_ID_FRONT = 0;

	/**
	 * 上传身份证反面图片标记
	 */
	public static final int TYPE_ID_BACK = 1;

	/**
	 * 上传视频标记
	 */
	public static final int TYPE_VIDEO = 2;

	/**
	 * 上传文件标记的KEY
	 */
	public static final String UPLOAD_FLAG = "UPLOAD_FLAG";

	/**
	 * 上传标记
	 */
	private int flag = -1;

	/**
	 * Container for the ID-card status row; front and back share this one set of views, so
	 * showView makes it visible for both TYPE_ID_FRONT and TYPE_ID_BACK.
	 */
	private View mIDView;

	/**
	 * Container for the video status row, visible only when flag is TYPE_VIDEO.
	 */
	private View mVideoView;

	/**
	 * 身份信息
	 */
	private TextView mIDStateTextView;

	/**
	 * 重新上传身份信息
	 */
	private TextView mIDReloadTextView;

	/**
	 * 视频信息
	 */
	private TextView mVideoStateTextView;

	/**
	 * 重新上传视频信息
	 */
	private TextView mVideoReloadTextView;

	/**
	 * 身份信息上传状态图片
	 */
	private ImageView mIDStateImageView;

	/**
	 * 视频信息上传状态图片
	 */
	private ImageView mVideoStateImageView;

	/**
	 * 身份信息上传状态进度条
	 */
	private ProgressBar mIDLoadingPB;

	/**
	 * 视频信息上传状态进度条
	 */
	private ProgressBar mVideoLoadingPB;

	/**
	 * Created lazily on the first showCancelDialog and reused after that; onDestroy dismisses it
	 * if it is still showing.
	 */
	private MessageDialog mDialog;

	private static final String IMAGE_MINE_TYPE = "image/jpeg";

	private static final String VIDEO_MINE_TYPE = "video/mp4";

	/**
	 * Set only for TYPE_VIDEO, from the stored preference path; it stays null for image uploads.
	 */
	private File mediaFile = null;

	/**
	 * Set only for the two ID types, and it refers to CaptureActivity's static bitmap itself, so
	 * that bitmap must stay unrecycled until initParams encodes it.
	 */
	private Bitmap bitmap = null;

	/**
	 * Null until the first token arrives, then built again with each token.
	 */
	private MapParams3 params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag must be read before initView/showView, which switch on it.
		checkFileFlag();
		// checkFileFlag calls finish() when the flag or file is missing; returning here keeps a
		// closing screen from inflating its layout and requesting a token.
		if (isFinishing()) {
			return;
		}
		setContentView(R.layout.activity_reload_file);
		initView();
		showView();
		checkTokenAndRequest();
	}

	/**
	 * 初始化参数
	 * 
	 * @param token
	 */
	private void initParams(String token) {
		ReloadFileRequest request = new ReloadFileRequest();
		request.setLoginCode(SystemDataHelp.getAccountHelp().LoginCode);
		request.setAction("9");
		request.setToken(token);
		switch (flag) {
		case TYPE_ID_FRONT:
			request.setContent(BitmapUtil.convertBitmapToString(bitmap));
			request.setMimeType(IMAGE_MINE_TYPE);
			// The type sent is the flag plus one, so front 0 becomes 1, back 1 becomes 2 and video
			// 2 becomes 3.
			request.setType(TYPE_ID_FRONT + 1);
			// The name joins the device id, a fresh millisecond stamp and a suffix; for example,
			// TYPE_ID_BACK gives deviceId_millis_2.jpg.
			request.setFileName(DeviceUtil.getDeviceId(this) + "_"
					+ System.currentTimeMillis() + "_1.jpg");
			break;
		case TYPE_ID_BACK:
			request.setContent(BitmapUtil.convertBitmapToString(bitmap));
			request.setMimeType(IMAGE_MINE_TYPE);
			request.setType(TYPE_ID_BACK + 1);
			request.setFileName(DeviceUtil.getDeviceId(this) + "_"
					+ System.currentTimeMillis() + "_2.jpg");
			break;
		case TYPE_VIDEO:
			request.setContent(FileUtil.convertFileToBase64String(mediaFile));
			request.setMimeType(VIDEO_MINE_TYPE);
			request.setType(TYPE_VIDEO + 1);
			request.setFileName(DeviceUtil.getDeviceId(this) + "_"
					+ System.currentTimeMillis() + ".mp4");
			break;
		// For an unknown flag, content, mime type, type and file name stay unset, yet params is
		// still built below.
		default:
			break;
		}

		// params is replaced on every call, so a retry never resends a request built with an older
		// token.
		params = new MapParams3(UrlConfig.REGISTER_RELOAD_FILE);
		params.addBodyParameter(request.toMap());
	}

	private void reloadFile() {
		// params stays null until the first token has been handled; in that case the screen closes
		// instead of sending anything.
		if (params == null) {
			finish();
			System.out.println("params为空");
		} else {
			httpRequest(1, params,
					new XCallback() {

						@Override
						public void onSuccess(String result) {
							ReloadFileResponse response = GsonUtil.jsonToBean(
									result, ReloadFileResponse.class);
							// Success needs a non-null parse result, a non-null object and
							// isSuccess(); anything else shows the failure view with its retry
							// link.
							if (response != null && response.getObject() != null
									&& response.isSuccess()) {
								showSuccessView();
								// Result code 101 reports the success to the caller. finish
								// follows at once, so the success view is seen only briefly.
								setResult(101);
								finish();
							} else {
								showErrorView();
							}
						}

						@Override
						public void onError() {
							showErrorView();
						}
					});
		}
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		mIDView = findViewById(R.id.rl_id_layout);
		mVideoView = findViewById(R.id.rl_video_layout);
		mIDStateTextView = (TextView) findViewById(R.id.tv_id_state);
		mIDReloadTextView = (TextView) findViewById(R.id.tv_id_reload);
		mVideoStateTextView = (TextView) findViewById(R.id.tv_video_state);
		mVideoReloadTextView = (TextView) findViewById(R.id.tv_video_reload);
		mIDStateImageView = (ImageView) findViewById(R.id.iv_id_state);
		mVideoStateImageView = (ImageView) findViewById(R.id.iv_video_state);
		mIDLoadingPB = (ProgressBar) findViewById(R.id.pb_id_progress);
		mVideoLoadingPB = (ProgressBar) findViewById(R.id.pb_video_progress);

		// Only the two retry links are wired here, and flag decides which one is ever visible.
		mIDReloadTextView.setOnClickListener(this);
		mVideoReloadTextView.setOnClickListener(this);
	}

	/**
	 * 显示视图
	 */
	private void showView() {
		switch (flag) {
		case TYPE_ID_FRONT:
		case TYPE_ID_BACK:
			mIDView.setVisibility(View.VISIBLE);
			mVideoView.setVisibility(View.GONE);
			break;
		case TYPE_VIDEO:
			mIDView.setVisibility(View.GONE);
			mVideoView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示正在加载中视图
	 */
	private void showLoadingView() {
		// For the active row, this hides the retry link and the status icon and shows the spinner;
		// the ID row uses blue and the video row green.
		switch (flag) {
		case TYPE_ID_FRONT:
		case TYPE_ID_BACK:
			mIDStateTextView.setText("上传中...");
			mIDStateTextView.setTextColor(getResources().getColor(
					R.color.item_blue_1));
			mIDReloadTextView.setVisibility(View.GONE);
			mIDStateImageView.setVisibility(View.GONE);
			mIDLoadingPB.setVisibility(View.VISIBLE);
			break;
		case TYPE_VIDEO:
			mVideoStateTextView.setText("上传中...");
			mVideoStateTextView.setTextColor(getResources().getColor(
					R.color.item_green_1));
			mVideoReloadTextView.setVisibility(View.GONE);
			mVideoStateImageView.setVisibility(View.GONE);
			mVideoLoadingPB.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示上传失败视图
	 */
	private void showErrorView() {
		switch (flag) {
		case ReloadFilePopActivity.TYPE_ID_FRONT:
		case ReloadFilePopActivity.TYPE_ID_BACK:
			mIDStateTextView.setText("上传失败，");
			mIDStateTextView.setTextColor(getResources().getColor(
					R.color.upload_error));
			mIDReloadTextView.setVisibility(View.VISIBLE);
			// setFlags replaces every paint flag with the underline flag, which is why the next
			// line turns anti-aliasing back on.
			mIDReloadTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			mIDReloadTextView.getPaint().setAntiAlias(true);// 抗锯齿
			mIDStateImageView.setVisibility(View.VISIBLE);
			mIDStateImageView.setImageResource(R.drawable.failed_icon);
			mIDLoadingPB.setVisibility(View.GONE);
			break;
		case ReloadFilePopActivity.TYPE_VIDEO:
			mVideoStateTextView.setText("上传失败，");
			mVideoStateTextView.setTextColor(getResources().getColor(
					R.color.upload_error));
			mVideoReloadTextView.setVisibility(View.VISIBLE);
			mVideoReloadTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			mVideoReloadTextView.getPaint().setAntiAlias(true);// 抗锯齿
			mVideoStateImageView.setVisibility(View.VISIBLE);
			mVideoStateImageView.setImageResource(R.drawable.failed_icon);
			mVideoLoadingPB.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示上传成功视图
	 */
	private void showSuccessView() {
		switch (flag) {
		case ReloadFilePopActivity.TYPE_ID_FRONT:
		case ReloadFilePopActivity.TYPE_ID_BACK:
			mIDStateTextView.setText("上传成功");
			mIDStateTextView.setTextColor(getResources().getColor(
					R.color.item_blue_1));
			mIDReloadTextView.setVisibility(View.GONE);
			mIDStateImageView.setVisibility(View.VISIBLE);
			mIDStateImageView.setImageResource(R.drawable.news_success_icon);
			mIDLoadingPB.setVisibility(View.GONE);
			break;
		case ReloadFilePopActivity.TYPE_VIDEO:
			mVideoStateTextView.setText("上传成功");
			mVideoStateTextView.setTextColor(getResources().getColor(
					R.color.item_green_1));
			mVideoReloadTextView.setVisibility(View.GONE);
			mVideoStateImageView.setVisibility(View.VISIBLE);
			mVideoStateImageView.setImageResource(R.drawable.video_success_icon);
			mVideoLoadingPB.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 检查文件标志并加载文件
	 */
	private void checkFileFlag() {
		// A value of -1 means the extra was absent. Otherwise the switch loads the source for that
		// flag and finishes the screen when it cannot.
		flag = getIntent().getIntExtra(UPLOAD_FLAG, -1);
		switch (flag) {
		case -1:
			System.out.println("参数错误");
			finish();
			break;
		case TYPE_ID_FRONT:
			bitmap = CaptureActivity.IDCardFrontFullImage;
			// A recycled bitmap cannot be encoded, so it is handled the same way as a missing one.
			if (bitmap == null || bitmap.isRecycled()) {
				LogUtil.showInstanceToast("身份证正面信息不存在", this);
				finish();
			}
			break;
		case TYPE_ID_BACK:
			bitmap = CaptureActivity.IDCardBackFullImage;
			if (bitmap == null || bitmap.isRecycled()) {
				LogUtil.showInstanceToast("身份证反面信息不存在", this);
				finish();
			}
			break;
		case TYPE_VIDEO:
			mediaFile = checkVideoExists();
			if (mediaFile == null) {
				LogUtil.showInstanceToast("视频信息不存在", this);
				finish();
			}
			break;
		// Any other value passes without finishing, and showView then leaves both rows as the
		// layout sets them.
		default:
			break;
		}
	}

	private File checkImgFrontExists() {
		String path = SharedPreferencesUtil.getString(this, "REGISTER",
				"PREFENCES_ID_SCAN_FRONT_PATH", null);
		return checkFileExists(path);
	}

	private File checkImgBackExists() {
		String path = SharedPreferencesUtil.getString(this, "REGISTER",
				"PREFENCES_ID_SCAN_BACK_PATH", null);
		return checkFileExists(path);
	}

	private File checkVideoExists() {
		String path = SharedPreferencesUtil.getString(this, "REGISTER",
				"PREFENCES_RECORDED_VIDEO_PATH", null);
		return checkFileExists(path);
	}

	/**
	 * 检查文件是否存在
	 * 
	 * @param path
	 *            要检查的文件的路径
	 * @return 存在，返回文件；不存在，返回null
	 */
	private File checkFileExists(String path) {
		// A null path, a path that does not exist or a path naming a directory all return null;
		// for example, a stored video path whose file was deleted makes checkFileFlag toast and
		// finish.
		File file = null;
		if (path != null) {
			file = new File(path);
			if (!file.exists() || !file.isFile()) {
				file = null;
			}
		}
		return file;
	}

	protected void showCancelDialog() {
		if (mDialog == null) {
			mDialog = new MessageDialog(ReloadFilePopActivity.this, "温馨提示",
					"是否取消上传？", new MessageDialog.ClickInterface() {
						@Override
						public void onClickLeft() {
						}

						@Override
						public void onClickRight() {
							// mCancelable comes from the base class and may be null, so it is
							// checked before cancel is called.
							if (mCancelable != null) {
								mCancelable.cancel();
							}
							finish();
						}
					});
		}
		// The check keeps repeated back presses or cancel clicks from showing the same dialog
		// twice.
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	protected void hideCancelDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_id_reload:
		case R.id.tv_video_reload:
			// A retry asks for a token and rebuilds the request (see onRequestTokenFinish).
			checkTokenAndRequest();
			break;
		case R.id.btn_upload_cancel:
			showCancelDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; leaving needs the dialog's right button.
		showCancelDialog();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so that a dialog still showing does not
		// outlive its activity window.
		hideCancelDialog();
		super.onDestroy();
	}

	@Override
	public void onRequestTokenStart() {
		// The spinner starts at the token step, so one loading state covers both the token request
		// and the upload.
		showLoadingView();
	}

	@Override
	public void onRequestTokenError(String msg) {
		// A token failure shows the same failed view as an upload failure, so the retry link
		// always starts again from the token step.
		showErrorView();
	}

	@Override
	public void onRequestTokenFinish(String token) {
		// The request is built with each token, so a retry after a token error sends the new one.
		initParams(token);
		reloadFile();
	}

}
