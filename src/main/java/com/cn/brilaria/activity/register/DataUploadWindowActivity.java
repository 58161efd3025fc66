/*
 * Uploads the front and back ID card images and then a recorded video for registration, one after
 * another, and then opens the trade password screen. currentIndex moves from STEP_ID_CARD_FRONT to
 * STEP_ID_CARD_BACK, then STEP_VIDEO, then STEP_FINISH. Each step begins with
 * checkTokenAndRequest. The token callbacks read currentIndex to set the two status rows and, once
 * a token arrives, to pick uploadImg or uploadVideo. A reply that saved the file stores the
 * server's names in the REGISTER preferences and advances the index. A failed reply leaves the
 * index as it is, so the reload links retry the same step. One screen row tracks both ID images
 * and the other tracks the video.
 */
package com.cn.brilaria.activity.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.util.BitmapUtil;
import com.android.util.DeviceUtil;
import com.android.util.FileUtil;
import com.android.util.LogUtil;
import com.android.util.SharedPreferencesUtil;
import com.cn.dy.bean.request.UploadFileRequest;
import com.cn.dy.bean.response.UploadFileResponse;
import com.cn.brilaria.view.MessageDialog;
import com.cn.brilaria.config.UrlConfig;
import com.example.demotrade.R;
import com.util.GsonUtil;
import com.xutils.MapParams3;
import com.xutils.XRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 资料上传引导界面
 */
public class DataUploadWindowActivity extends BaseRegisterActivity implements
		View.OnClickListener {

	/**
	 * MIME types put into each upload request: JPEG for both ID sides and MP4 for the recording.
	 */
	private static final String IMAGE_MINE_TYPE = "image/jpeg";
	private static final String VIDEO_MINE_TYPE = "video/mp4";

	/** 上传失败 **/
	private static final int TYPE_UPLOAD_FAIL_ = 1;
	/** 上传成功 **/
	private static final int TYPE_UPLOAD_SUCCESS = 0;
	/** 等待上传 **/
	private static final int TYPE_UPLOAD_WAIT = 2;
	/** 上传中 **/
	private static final int TYPE_UPLOAD_LOADING = 3;

	private Button btnCancel;// 取消按钮

	/** 身份证上传文本 **/
	private TextView mIDStateTextView;
	/** 身份证重试按钮 **/
	private TextView mIDReloadTextView;
	/** 视频认证上传文本 **/
	private TextView mVideoStateTextView;
	/** 视频认证重试按钮 **/
	private TextView mVideoReloadTextView;
	/** 身份证上传状态图标 **/
	private ImageView mIDStateImageView;
	/** 视频上传状态图标 **/
	private ImageView mVideoStateImageView;
	/** 身份证上传滚动条 **/
	private ProgressBar mIDProgressBar;
	/** 视频上传滚动条 **/
	private ProgressBar mVideoProgressBar;
	/** 系统消息框 **/
	private MessageDialog mDialog = null;
	/** 延时进入下一步 **/
	private Runnable mGoNextRunnable = null;

	// onCreate()
	// onRequestTokenStart()
	// onRequestTokenFinish()
	// onRequestTokenError()
	// uploadImg()/uploadVideo()
	// upload()
	// XCallBack onSuccess()
	// changeIDUploadState()/changeVideoUploadState()
	// goTradePasswordActivity()

	/** 当前步骤 **/
	private int currentIndex = 0;
	/** 上传身份证正面 **/
	public static final int STEP_ID_CARD_FRONT = 0;
	/** 上传身份证背面 **/
	public static final int STEP_ID_CARD_BACK = 1;
	/** 上传视频 **/
	public static final int STEP_VIDEO = 2;
	/** 上传结束 **/
	public static final int STEP_FINISH = 3;

	/**
	 * Selectors passed to checkFile. Each one maps to its own path key in the REGISTER
	 * preferences, and checkFile returns null for any other value.
	 */
	public static final int TYPE_FILE_ID_FRONT = 0;
	public static final int TYPE_FILE_ID_BACK = 1;
	public static final int TYPE_FILE_VIDEO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_data_upload);

		initView();

		// initView has already bound the row views, so every changeIDUploadState and
		// changeVideoUploadState call from the first step on finds its views.
		checkTokenAndRequest();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 取消按钮监听
		btnCancel = (Button) findViewById(R.id.btn_upload_cancel);
		btnCancel.setOnClickListener(this);

		// 身份证验证文本
		mIDStateTextView = (TextView) findViewById(R.id.tv_id_state);
		// The reload links are only made visible by the failure states, and both of them restart
		// whichever step currentIndex points at.
		mIDReloadTextView = (TextView) findViewById(R.id.tv_id_reload);
		// 视频验证文本
		mVideoStateTextView = (TextView) findViewById(R.id.tv_video_state);
		mVideoReloadTextView = (TextView) findViewById(R.id.tv_video_reload);
		// 上传状态图标
		mIDStateImageView = (ImageView) findViewById(R.id.iv_id_state);
		mVideoStateImageView = (ImageView) findViewById(R.id.iv_video_state);

		// 滚动条
		mIDProgressBar = (ProgressBar) findViewById(R.id.pb_id_progress);
		mVideoProgressBar = (ProgressBar) findViewById(R.id.pb_video_progress);

		// 重新上传点击监听
		mIDReloadTextView.setOnClickListener(this);
		mVideoReloadTextView.setOnClickListener(this);
	}

	@Override
	public void onRequestTokenStart() {
		// Sets the rows for a step that is starting. For example, at STEP_VIDEO (2) the ID row
		// shows success because both images were accepted, and the video row shows its progress
		// bar. Both ID steps share the single ID row.
		switch (currentIndex) {
		case STEP_ID_CARD_FRONT:
		case STEP_ID_CARD_BACK:
			changeIDUploadState(TYPE_UPLOAD_LOADING);
			changeVideoUploadState(TYPE_UPLOAD_WAIT);
			break;
		case STEP_VIDEO:
			changeIDUploadState(TYPE_UPLOAD_SUCCESS);
			changeVideoUploadState(TYPE_UPLOAD_LOADING);
			break;
		case STEP_FINISH:
			changeIDUploadState(TYPE_UPLOAD_SUCCESS);
			changeVideoUploadState(TYPE_UPLOAD_SUCCESS);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestTokenError(String message) {
		// Same mapping as the start case, except the row of the current step shows failure and its
		// reload link. The video row is set to waiting during the ID steps because it has not been
		// attempted yet.
		switch (currentIndex) {
		case STEP_ID_CARD_FRONT:
		case STEP_ID_CARD_BACK:
			changeIDUploadState(TYPE_UPLOAD_FAIL_);
			changeVideoUploadState(TYPE_UPLOAD_WAIT);
			break;
		case STEP_VIDEO:
			changeIDUploadState(TYPE_UPLOAD_SUCCESS);
			changeVideoUploadState(TYPE_UPLOAD_FAIL_);
			break;
		case STEP_FINISH:
			changeIDUploadState(TYPE_UPLOAD_SUCCESS);
			changeVideoUploadState(TYPE_UPLOAD_SUCCESS);
			break;
		default:
			break;
		}
		// The error message is only printed to standard output. The user sees just the failure
		// row.
		System.out.println(message);
	}

	@Override
	public void onRequestTokenFinish(String token) {
		// STEP_FINISH falls to default because nothing is left to upload. Note that this only
		// routes by step and does not touch the rows, which onRequestTokenStart already set.
		switch (currentIndex) {
		case STEP_ID_CARD_FRONT:
			uploadImg(true, token);
			break;
		case STEP_ID_CARD_BACK:
			uploadImg(false, token);
			break;
		case STEP_VIDEO:
			uploadVideo(token);
			break;
		default:
			break;
		}
	}

	/**
	 * 上传身份证图片（正反面）
	 * 
	 * @param isFront
	 * @param token
	 */
	public void uploadImg(boolean isFront, String token) {

		// The images are read from static fields of dalravex.idcard.CaptureActivity rather than
		// from disk, so a bitmap that was recycled or never captured must be caught before it is
		// encoded.
		Bitmap bitmap = null;
		if (isFront) {
			bitmap = dalravex.idcard.CaptureActivity.IDCardFrontFullImage;
		} else {
			bitmap = dalravex.idcard.CaptureActivity.IDCardBackFullImage;
		}

		// 检验身份证照片是否存在
		if (bitmap == null || bitmap.isRecycled()) {
			// A missing image cannot be retried here. The user is told to retake the photo, error
			// code 99 is reported through XRequest, and the activity closes.
			LogUtil.showInstanceToast("身份证信息不存在，请重新拍照", DataUploadWindowActivity.this);
			XRequest.sendErrorInfo(DataUploadWindowActivity.this,
					99, "上传图片时图片被回收");
			finish();
			return;
		}

		MapParams3 params = new MapParams3(UrlConfig.REGISTER_UPLOAD_FILE);
		UploadFileRequest request = new UploadFileRequest();
		// Both images and the video use the same action value and the same upload URL. Only the
		// MIME type, file name and content differ.
		request.setAction("9");
		request.setMimeType(IMAGE_MINE_TYPE);
		request.setToken(token);

		// 拼接文件名：
		String _fileName = new StringBuilder()
				.append(DeviceUtil.getDeviceId(this)).append("_")
				.append(System.currentTimeMillis()).append("_")
				.append(isFront ? "1" : "2").append(".").append("jpg")
				.toString();

		// The name is built as device id, time in milliseconds, side and extension. For example,
		// the front image becomes "<deviceId>_<millis>_1.jpg" and the back becomes
		// "<deviceId>_<millis>_2.jpg".
		request.setFileName(_fileName);
		request.setContent(BitmapUtil.convertBitmapToString(bitmap));

		params.addBodyParameter(request.toMap());

		// 调用上传
		upload(params);
	}

	/**
	 * 上传视频
	 * 
	 * @param token
	 */
	public void uploadVideo(String token) {

		// 检验视频是否存在
		File file = checkFile(TYPE_FILE_VIDEO);
		// checkFile returns null when the stored path is absent, does not exist or is not a
		// regular file. Any of these ends the activity with a toast, and unlike the image case no
		// error report is sent.
		if (file == null) {
			// 视频文件未录制
			LogUtil.showInstanceToast(R.string.tip_video_exists_recorded,
					DataUploadWindowActivity.this);
			finish();
			return;
		}
		try {
			// 这里是视频认证
			MapParams3 params = new MapParams3(UrlConfig.REGISTER_UPLOAD_FILE);
			UploadFileRequest request = new UploadFileRequest();
			request.setAction("9");
			request.setMimeType(VIDEO_MINE_TYPE);
			request.setToken(token);

			// 拼接文件名
			String _fileName = new StringBuilder()
					.append(DeviceUtil.getDeviceId(this)).append("_")
					.append(System.currentTimeMillis()).append(".")
					.append("mp4").toString();

			// The video name has no side digit, for example "<deviceId>_<millis>.mp4".
			request.setFileName(_fileName);
			// The whole video is turned into one string in memory, which is why the block catches
			// OutOfMemoryError.
			request.setContent(FileUtil.convertFileToBase64String(file));
			params.addBodyParameter(request.toMap());

			// 调用上传
			upload(params);
		} catch (OutOfMemoryError e) { // 加载到内存中时,文件太大
			XRequest.sendErrorInfo(DataUploadWindowActivity.this,
					99,
					e.getMessage());
			// After an out-of-memory error the rows show the images as done and the video as
			// failed. Since currentIndex stays at STEP_VIDEO, tapping reload tries the same file
			// again.
			changeIDUploadState(TYPE_UPLOAD_SUCCESS);
			changeVideoUploadState(TYPE_UPLOAD_FAIL_);
		}
	}

	/**
	 * 上传数据
	 * 
	 * @param params
	 */
	@SuppressLint("SimpleDateFormat")
	public void upload(MapParams3 params) {
		// A null params does nothing at all: no request is sent and no row changes.
		if (params != null) {
			// The formatter is final so the callback can capture it. It only timestamps the start
			// and completion log lines as HH:mm:ss.
			final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			System.out.println("上传开始时间：" + sdf.format(new Date()));
			httpRequest(1, params, new XCallback() {

				@Override
				public void onError() {
					// A transport error uses the same row mapping as onRequestTokenError and also
					// leaves currentIndex unchanged.
					switch (currentIndex) {
					case STEP_ID_CARD_FRONT:
					case STEP_ID_CARD_BACK:
						changeIDUploadState(TYPE_UPLOAD_FAIL_);
						changeVideoUploadState(TYPE_UPLOAD_WAIT);
						break;
					case STEP_VIDEO:
						changeIDUploadState(TYPE_UPLOAD_SUCCESS);
						changeVideoUploadState(TYPE_UPLOAD_FAIL_);
						break;
					case STEP_FINISH:
						changeIDUploadState(TYPE_UPLOAD_SUCCESS);
						changeVideoUploadState(TYPE_UPLOAD_SUCCESS);
						break;
					default:
						break;
					}
				}

				@Override
				public void onSuccess(String result) {
					System.out.println("上传完成时间：" + sdf.format(new Date()));
					// 解析上传返回内容
					UploadFileResponse response = GsonUtil.jsonToBean(result,
							UploadFileResponse.class);
					// 保存图片上传返回状态
					if (response != null && response.getObject() != null && response.getObject().isUpload_result()) {
						// Only a parsed reply whose object reports upload_result true reaches
						// here. Each step writes the server's stored name and file name under its
						// own key pair.
						SharedPreferences.Editor preferences = SharedPreferencesUtil
								.getEdit(DataUploadWindowActivity.this,
										"REGISTER");

						String fileName = response.getObject().getFile_name();
						String uploadFileName = response.getObject()
								.getUpload_file_name();

						switch (currentIndex) {
						case STEP_ID_CARD_FRONT:
							preferences.putString(
									"PREFENCES_ANNEX_SITE",
									uploadFileName);
							preferences.putString(
									"PREFENCES_ANNEX_NAME",
									fileName);
							// commit writes synchronously, so the saved names are in place before
							// currentIndex advances and the next step begins.
							preferences.commit();

							// 更新状态-开始上传反面照片
							currentIndex++;
							// currentIndex is now STEP_ID_CARD_BACK (1), so the next token
							// callback uploads the back image while the ID row keeps showing its
							// progress bar.
							checkTokenAndRequest();
							break;
						case STEP_ID_CARD_BACK:
							preferences.putString(
									"PREFENCES_ANNEX_WITH_CARD_SITE",
									uploadFileName);
							preferences.putString(
									"PREFENCES_ANNEX_WITH_CARD_NAME",
									fileName);
							preferences.commit();

							// 更新状态-开始上传视频
							currentIndex++;
							checkTokenAndRequest();
							break;
						case STEP_VIDEO:
							preferences.putString(
									"PREFENCES_ANNEX_VIDEO_CARD_SITE",
									uploadFileName);
							preferences.putString(
									"PREFENCES_ANNEX_VIDEO_CARD_NAME",
									fileName);
							preferences.commit();

							// 更新状态-完成
							currentIndex++;
							// currentIndex is now STEP_FINISH (3). Only the video row is updated
							// here, because the ID row already shows success from the video step's
							// start.
							changeVideoUploadState(TYPE_UPLOAD_SUCCESS);

							// The pause keeps the video row's success state on screen before
							// leaving.
							mGoNextRunnable = new Runnable() {
								@Override
								public void run() {
									goTradePasswordActivity();
								}
							};
							// The runnable is kept in a field so that cancelling and onDestroy can
							// remove it before it opens the next screen.
							mVideoStateTextView.postDelayed(mGoNextRunnable, 1000);
							break;
						default:
							break;
						}
					} else {
						// A reply that is missing, has no object or did not save the file marks
						// only the current row as failed and leaves currentIndex alone, so the
						// reload link retries the same step.
						switch (currentIndex) {
						case STEP_ID_CARD_FRONT:
						case STEP_ID_CARD_BACK:
							changeIDUploadState(TYPE_UPLOAD_FAIL_);
							break;
						case STEP_VIDEO:
							changeVideoUploadState(TYPE_UPLOAD_FAIL_);
							break;
						default:
							break;
						}
					}
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_id_reload:
		case R.id.tv_video_reload:
			// Both links call the same method, because currentIndex already records which step
			// failed.
			checkTokenAndRequest();
			break;
		case R.id.btn_upload_cancel:
			// Cancelling always goes through the confirmation dialog rather than closing at once.
			showCancelDialog();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back is routed into the same confirmation, so the screen never closes without the user
		// confirming.
		showCancelDialog();
	}

	/**
	 * 显示系统信息框
	 */
	protected void showCancelDialog() {
		// The dialog is created once and then reused. The isShowing check stops a second tap from
		// showing it twice.
		if (mDialog == null) {
			mDialog = new MessageDialog(this, "温馨提示", "是否取消上传？",
					new MessageDialog.ClickInterface() {
						@Override
						public void onClickLeft() {
							// 继续加载（什么都不做）
						}

						@Override
						public void onClickRight() {
							// Before finishing, pending requests are cancelled and the delayed
							// jump is removed, so confirming a cancel during the one-second pause
							// does not still open the trade password screen.
							cancelCancelable();
							mVideoStateTextView.removeCallbacks(mGoNextRunnable);
							finish();
						}
					});
		}
		if (!mDialog.isShowing()) {
			mDialog.show();
		}
	}

	protected void hideCancelDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.cancel();
		}
	}

	/**
	 * 进入下一步
	 */
	private void goTradePasswordActivity() {
		// finish removes this screen, so pressing back from the trade password screen does not
		// return to the uploads.
		Intent intent = new Intent(this, CreateAccountTradePasswordActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * 检验文件是否存在
	 * 
	 * @return
	 */
	private File checkFile(int type) {
		String params = null;
		File file = null;

		switch (type) {
		case TYPE_FILE_ID_FRONT:
			// The keys name where earlier registration steps saved their file paths in the
			// REGISTER preferences.
			params = "PREFENCES_ID_SCAN_FRONT_PATH";
			break;
		case TYPE_FILE_ID_BACK:
			params = "PREFENCES_ID_SCAN_BACK_PATH";
			break;
		case TYPE_FILE_VIDEO:
			params = "PREFENCES_RECORDED_VIDEO_PATH";
			break;
		default:
			return null;
		}

		String path = SharedPreferencesUtil.getString(
				DataUploadWindowActivity.this, "REGISTER",
				params, null);
		if (path == null) {
			return null;
		}
		file = new File(path);
		// A path that points to a directory is rejected just like one that does not exist.
		if (!file.exists() || !file.isFile()) {
			return null;
		}

		return file;
	}

	/**
	 * 修改界面显示
	 * 
	 * @param type
	 */
	private void changeIDUploadState(int type) {
		// The ID row is shared by both image steps, so it stays in one state from the front upload
		// through the back upload.
		switch (type) {
		case TYPE_UPLOAD_SUCCESS:
			mIDStateTextView.setText("上传成功");
			mIDStateTextView.setTextColor(getResources().getColor(
					R.color.item_blue_1));
			mIDReloadTextView.setVisibility(View.GONE);
			mIDStateImageView.setVisibility(View.VISIBLE);
			mIDStateImageView.setImageResource(R.drawable.news_success_icon);
			mIDProgressBar.setVisibility(View.GONE);
			break;
		case TYPE_UPLOAD_FAIL_:
			// The trailing comma is there because the reload link appears right after this text in
			// the failure state.
			mIDStateTextView.setText("上传失败，");
			mIDStateTextView.setTextColor(getResources().getColor(
					R.color.upload_error));
			mIDReloadTextView.setVisibility(View.VISIBLE);
			// setFlags replaces every paint flag, so anti-aliasing is switched back on right after
			// the underline is set.
			mIDReloadTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			mIDReloadTextView.getPaint().setAntiAlias(true);
			mIDStateImageView.setVisibility(View.VISIBLE);
			mIDStateImageView.setImageResource(R.drawable.failed_icon);
			mIDProgressBar.setVisibility(View.GONE);
			break;
		case TYPE_UPLOAD_WAIT:
			mIDStateTextView.setText("等待上传");
			mIDStateTextView.setTextColor(getResources().getColor(
					R.color.item_blue_1));
			mIDReloadTextView.setVisibility(View.GONE);
			mIDStateImageView.setVisibility(View.VISIBLE);
			mIDStateImageView.setImageResource(R.drawable.news_waiting_icon);
			mIDProgressBar.setVisibility(View.GONE);
			break;
		case TYPE_UPLOAD_LOADING:
			mIDStateTextView.setText("上传中...");
			mIDStateTextView.setTextColor(getResources().getColor(
					R.color.item_blue_1));
			mIDReloadTextView.setVisibility(View.GONE);
			// While loading, the status icon is hidden and the progress bar takes its place. Every
			// other state reverses this.
			mIDStateImageView.setVisibility(View.GONE);
			mIDProgressBar.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 修改界面显示
	 * 
	 * @param type
	 */
	private void changeVideoUploadState(int type) {
		// Mirrors changeIDUploadState for the video row, using green text and the video icons in
		// place of blue text and the news icons.
		switch (type) {
		case TYPE_UPLOAD_SUCCESS:
			mVideoStateTextView.setText("上传成功");
			mVideoStateTextView.setTextColor(getResources().getColor(
					R.color.item_green_1));
			mVideoReloadTextView.setVisibility(View.GONE);
			mVideoStateImageView.setVisibility(View.VISIBLE);
			mVideoStateImageView.setImageResource(R.drawable.video_success_icon);
			mVideoProgressBar.setVisibility(View.GONE);
			break;
		case TYPE_UPLOAD_FAIL_:
			mVideoStateTextView.setText("上传失败，");
			mVideoStateTextView.setTextColor(getResources().getColor(
					R.color.upload_error));
			mVideoReloadTextView.setVisibility(View.VISIBLE);
			mVideoReloadTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			mVideoReloadTextView.getPaint().setAntiAlias(true);
			mVideoStateImageView.setVisibility(View.VISIBLE);
			mVideoStateImageView.setImageResource(R.drawable.failed_icon);
			mVideoProgressBar.setVisibility(View.GONE);
			break;
		case TYPE_UPLOAD_WAIT:
			mVideoStateTextView.setText("等待上传");
			mVideoStateTextView.setTextColor(getResources().getColor(
					R.color.item_green_1));
			mVideoReloadTextView.setVisibility(View.GONE);
			mVideoStateImageView.setVisibility(View.VISIBLE);
			mVideoStateImageView.setImageResource(R.drawable.video_waiting_icon);
			mVideoProgressBar.setVisibility(View.GONE);
			break;
		case TYPE_UPLOAD_LOADING:
			mVideoStateTextView.setText("上传中...");
			mVideoStateTextView.setTextColor(getResources().getColor(
					R.color.item_green_1));
			mVideoReloadTextView.setVisibility(View.GONE);
			mVideoStateImageView.setVisibility(View.GONE);
			mVideoProgressBar.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		hideCancelDialog();
		// Removing the pending runnable stops goTradePasswordActivity from running after this
		// activity has been destroyed.
		mVideoStateTextView.removeCallbacks(mGoNextRunnable);

		super.onDestroy();
	}
}
