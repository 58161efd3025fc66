/*
 * Base activity for a multi-step account-registration flow that the concrete screens extend.
 * onCreate records the screen size, which setStep later uses to size a progress bar and to whiten
 * one marker per finished step. Registration data lives in the "REGISTER" preferences and in files
 * whose paths are stored there; clearRegisterData wipes both before goLoginActivity restarts the
 * task at login. checkTokenAndRequest reuses a cached token younger than 30 minutes or fetches a
 * new one, reporting through the three abstract hooks. requestToken and httpRequest share
 * mCancelable, so starting one replaces the other's handle, and onDestroy cancels whatever is
 * still pending.
 */
package com.cn.brilaria.activity.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.android.util.DeviceUtil;
import com.android.util.SharedPreferencesUtil;
import com.cn.dy.bean.request.GetTokenRequest;
import com.cn.dy.bean.response.BaseRegisterResponse;
import com.cn.dy.bean.response.GetTokenResponse;
import com.cn.brilaria.activity.ActivityLogin;
import com.cn.brilaria.view.MessageDialog;
import com.cn.brilaria.config.UrlConfig;
import com.example.demotrade.R;
import com.umeng.analytics.MobclickAgent;
import com.util.GsonUtil;
import com.xutils.MapParams3;
import com.xutils.XRequest;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import dalravex.idcard.CaptureActivity;

public abstract class BaseRegisterActivity extends Activity {
	/**
	 * Response codes that httpRequest treats as an invalid or expired token, which makes it clear
	 * the cached token and fetch a new one.
	 */
	public static final String RESPONSE_CODE_TOKEN_ERROR = "-1";
	
	public static final String RESPONSE_CODE_TOKEN_TIMEOUT = "-2";
	
	public static final String RESPONSE_CODE_SUCCESS = "0000";
	/** 注册第零步 **/
	public static final int REGISTER_STEP_PREPERATION = 0;
	/** 注册第一步 **/
	public static final int REGISTER_STEP_SCAN_ID_CARD = 1;
	/** 注册第二步 **/
	public static final int REGISTER_STEP_PROTOCAL = 2;
	/** 注册第三步 **/
	public static final int REGISTER_STEP_SCAN_BANK_CARD = 3;
	/** 注册第四步 **/
	public static final int REGISTER_STEP_PASSWORD = 4;
	/** 注册第五步 **/
	public static final int REGISTER_STEP_FINISH = 5;
	
	public static final int HTTP_METHOD_GET = 2;
	
	public static final int HTTP_METHOD_POST = 1;
	
	/**
	 * Marker views in the progress header, ordered so index i belongs to step i + 1; setStep
	 * indexes into this array directly.
	 */
	public static final int[] STEPS_ID = new int[] {
		 R.id.view_register_space_1,
		 R.id.view_register_space_2,
		 R.id.view_register_space_3,
		 R.id.view_register_space_4,
		 R.id.view_register_space_5
	};
	
	private int screenWidth;
	private int screenHeight;
	
	private MessageDialog mFinishDialog;
	/**
	 * Handle of the latest request from requestToken or httpRequest; each new request overwrites
	 * it.
	 */
	protected Callback.Cancelable mCancelable;
	
	/**
	 * Token lifecycle hooks: start runs first, then exactly one of error or finish, either
	 * synchronously for a cached token or from the HTTP callback.
	 */
	public abstract void onRequestTokenStart();
	public abstract void onRequestTokenError(String msg);
	public abstract void onRequestTokenFinish(String token);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initScreenSize();
		// This must run before the subclass calls setContentView, which is why subclasses call
		// super.onCreate first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@SuppressLint("InlinedApi")
	protected void goLoginActivity() {
		// Registration images, files and preferences are discarded before leaving, so a later
		// attempt starts empty.
		clearRegisterData();
		Intent intent = new Intent(this, ActivityLogin.class);
		// CLEAR_TASK together with NEW_TASK removes every registration screen from the back stack,
		// leaving login as the only activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	private void initScreenSize() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;
	}
	
	public void setStep(int step) {
		try {
			// The cases fall through on purpose: a step whitens its own marker and every earlier
			// one. For example, step 3 whitens the markers at indices 2, 1 and 0. A missing view
			// throws here and the catch swallows it, leaving the remaining lines undone.
			switch (step) {
			
			case REGISTER_STEP_FINISH: {
				View finishView = findViewById(STEPS_ID[4]);
				finishView.setBackgroundResource(android.R.color.white);
			}
			case REGISTER_STEP_PASSWORD: {
				View passView = findViewById(STEPS_ID[3]);
				passView.setBackgroundResource(android.R.color.white);
			}
			case REGISTER_STEP_SCAN_BANK_CARD: {
				View bankView = findViewById(STEPS_ID[2]);
				bankView.setBackgroundResource(android.R.color.white);
			}
			case REGISTER_STEP_PROTOCAL: {
				View signView = findViewById(STEPS_ID[1]);
				signView.setBackgroundResource(android.R.color.white);
			}
			case REGISTER_STEP_SCAN_ID_CARD: {
				View IDView = findViewById(STEPS_ID[0]);
				IDView.setBackgroundResource(android.R.color.white);
			}
			case REGISTER_STEP_PREPERATION:
				break;
			default:
				break;
			}
			View stepView = findViewById(R.id.view_register_step);
			ViewGroup.LayoutParams params = stepView.getLayoutParams();
			
			// The width is divided into STEPS_ID.length + 1 = 6 slots and step + 1 of them are
			// filled, so a 1080-pixel screen at step 3 gives 1080 / 6 * 4 = 720 pixels.
			float currentWidth = (float) getScreenWidth() / (float)(STEPS_ID.length + 1) * (float) (step + 1);
			params.width = (int)currentWidth;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public int getScreenWidth() {
		return screenWidth;
	}
	
	public int getScreenHeight() {
		return screenHeight;
	}
	
	public void clearRegisterData() {
		// The scanned ID-card bitmaps are static fields of the scanner activity, so they stay
		// alive across screens until they are recycled here. The null and isRecycled checks let
		// this run more than once.
		if (CaptureActivity.IDCardFrontFullImage != null && !CaptureActivity.IDCardFrontFullImage.isRecycled()) {
			CaptureActivity.IDCardFrontFullImage.recycle();
		}
		if (CaptureActivity.IDCardBackFullImage != null && !CaptureActivity.IDCardBackFullImage.isRecycled()) {
			CaptureActivity.IDCardBackFullImage.recycle();
		}
		// Each stored path is deleted only when it names an existing regular file; a missing
		// preference is skipped.
		String idFrontPath = SharedPreferencesUtil.getString(this, "REGISTER", "PREFENCES_ID_SCAN_FRONT_PATH", null);
		if (idFrontPath != null) {
			File file = new File(idFrontPath);
			if (file.exists() && file.isFile()) {
				file.delete();
			}
		}
		String idBackPath = SharedPreferencesUtil.getString(this, "REGISTER", "PREFENCES_ID_SCAN_BACK_PATH", null);
		if (idBackPath != null) {
			File file = new File(idBackPath);
			if (file.exists() && file.isFile()) {
				file.delete();
			}
		}
		String videoPath = SharedPreferencesUtil.getString(this, "REGISTER", "PREFENCES_RECORDED_VIDEO_PATH", null);
		if (videoPath != null) {
			File file = new File(videoPath);
			if (file.exists() && file.isFile()) {
				file.delete();
			}
		}
		SharedPreferences.Editor editor = SharedPreferencesUtil.getEdit(this, "REGISTER");
		// Clearing happens after the paths have been read, because the file deletions depend on
		// those stored values.
		editor.clear().commit();
	}
	
	protected void showFinishDialog() {
		// The dialog is built once and reused. Its right button abandons registration through
		// goLoginActivity, and its left button adds no action of its own.
		if (mFinishDialog == null) {
			MessageDialog.ClickInterface mInterface = new MessageDialog.ClickInterface() {
				@Override
				public void onClickRight() {
					goLoginActivity();
				}
				
				@Override
				public void onClickLeft() {
					
				}
			};
			mFinishDialog = new MessageDialog(this, "温馨提示", "是否确认取消开户", mInterface);
		}
		mFinishDialog.show();
	}
	
	protected void hideFinishDialog() {
		if (mFinishDialog != null && mFinishDialog.isShowing()) {
			mFinishDialog.cancel();
		}
	}
	
	protected void requestToken() {
		GetTokenRequest request = new GetTokenRequest();
		String deivceId = DeviceUtil.getDeviceId(this);
		// IDs that are null or shorter than 3 characters are replaced by an empty string, so the
		// client id falls back to just the fixed prefix.
		if (deivceId == null || 3 > deivceId.length()) {
			deivceId = "";
		}
		request.setClient_id("111" + deivceId);
		MapParams3 params = new MapParams3(UrlConfig.REGISTER_GET_TOKEN);
		params.addBodyParameter(request.toMap());
		params.setUseCookie(false);
		params.setCacheSize(0);
		params.setCacheMaxAge(0);
		mCancelable = x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				System.out.println(ex.getMessage());
				onRequestTokenError(ex.getMessage());
			}
			
			@Override
			public void onFinished() {
			}
			
			@Override
			public void onSuccess(String result) {
				// 获取到token
				GetTokenResponse response = GsonUtil.jsonToBean(result, GetTokenResponse.class);
				if (response != null && response.getObject() != null) {
					String token = response.getObject().getToken();
					if (token != null) {
						// The fetch time is stored alongside the token so checkTokenAndRequest can
						// age it.
						SharedPreferencesUtil.save(BaseRegisterActivity.this, "REGISTER_TOKEN_TIME", System.currentTimeMillis());
						SharedPreferencesUtil.save(BaseRegisterActivity.this, "REGISTER_TOKEN", token);
						onRequestTokenFinish(token);
					} else {
						onRequestTokenError("token为空");
					}
				} else if (response != null){
					onRequestTokenError(response.getMessage());
				} else {
					onRequestTokenError(result);
				}
			}
		});
	}
	
	@SuppressLint("SimpleDateFormat")
	protected void checkTokenAndRequest() {
		onRequestTokenStart();
		long lastTokenTime = SharedPreferencesUtil.getLong(this, "REGISTER_TOKEN_TIME", 0L);
		String token = SharedPreferencesUtil.getString(this, "REGISTER_TOKEN", null);
		long currentTime = System.currentTimeMillis();
		// The cache lasts 30 * 60 * 1000 = 1,800,000 ms. With no stored time the default of 0
		// makes the age huge, so the first call always fetches.
		if ((currentTime - lastTokenTime) > 30 * 60 * 1000 || token == null) {
			requestToken();
		} else {
			onRequestTokenFinish(token);
		}
	}
	
	public void clearToken() {
		// This uses the default preferences editor rather than the "REGISTER" one, so
		// clearRegisterData does not remove these keys.
		SharedPreferences.Editor editor = SharedPreferencesUtil.getEdit(this);
		editor.remove("REGISTER_TOKEN_TIME");
		editor.remove("REGISTER_TOKEN");
		editor.commit();
	}
	
	public void cancelCancelable() {
		if (mCancelable != null) {
			mCancelable.cancel();
			mCancelable = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling before super.onDestroy keeps a late callback from reaching a destroyed
		// activity.
		cancelCancelable();
		super.onDestroy();
	}
	
	public interface XCallback {
		void onSuccess(String string);
		void onError();
	}
	
	/**
	 * Runs one request at a time: an unfinished earlier request is cancelled first. The caller's
	 * callback receives the raw body unless the body fails to parse (onError) or carries a token
	 * error code.
	 */
	public void httpRequest(int httpMethod, RequestParams params, final XCallback callback) {
		Callback.CommonCallback<String> xCallBack = new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (ex != null) {
					 // The error is reported with code 99 whenever an exception is present, and
					 // the caller is then notified.
					 XRequest.sendErrorInfo(BaseRegisterActivity.this, 99, ex.getMessage());
				}
				if (callback != null) {
					callback.onError();
				}
			}
			
			@Override
			public void onFinished() {
			}
			
			@Override
			public void onSuccess(String result) {
				if (callback != null) {
					BaseRegisterResponse response = GsonUtil.jsonToBean(result, BaseRegisterResponse.class);
					if (response == null) {
						callback.onError();
					} else {
						if (RESPONSE_CODE_TOKEN_ERROR.equals(response.getCode()) || RESPONSE_CODE_TOKEN_TIMEOUT.equals(response.getCode())) {
							// token失效 重新获取token再请求
							clearToken();
							requestToken();
						} else {
							callback.onSuccess(result);
						}
					}
				}
			}
		};
		if (mCancelable != null && !mCancelable.isCancelled()) {
			mCancelable.cancel();
		}
		if (HTTP_METHOD_POST == httpMethod) {
			mCancelable = x.http().post(params, xCallBack);
		} else if (HTTP_METHOD_GET == httpMethod){
			mCancelable = x.http().get(params, xCallBack);
		} else {
			// An unknown method sends nothing and drops the handle, so a later cancel has nothing
			// to cancel.
			mCancelable = null;
		}
	}
	
	public void goRegisterProblemActivity() {
		Intent intent = new Intent(this, RegisterProblemActivity.class);
		startActivity(intent);
	}
}
