/*
 * Shows, for the logged-in account, whether the front ID image, back ID image and video passed
 * verification, and lets the user redo any item that failed. onCreate starts a query through the
 * base class token check. The token callbacks switch between the loading and error views and, once
 * a token arrives, post the open-info request; its response drives setState and the button
 * listeners. Tapping a button checks runtime permissions and then opens the capture or recording
 * screen. On resume, preference flags open the reload pop-up, and an upload-success result from it
 * triggers a new query.
 */
package com.cn.brilaria.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.android.util.LogUtil;
import com.android.util.SharedPreferencesUtil;
import com.cn.dy.bean.request.QueryOpenInfoRequest;
import com.cn.dy.bean.response.QueryOpenInfoResponse;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activity.register.BaseRegisterActivity;
import com.cn.brilaria.config.UrlConfig;
import com.example.demotrade.R;
import com.util.GsonUtil;
import com.xutils.MapParams3;

import dalravex.exocrengine.DictManager;
import dalravex.idcard.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the verification state of the account-opening ID card images and video.
 */
public class BuildAccountInfoActivity extends BaseRegisterActivity implements View.OnClickListener
{
	/**
	 * Verification states as returned in the response's id_front_result, id_back_result and
	 * video_result fields; setState maps each one to a label, a colour and whether the button
	 * stays clickable.
	 */
	public static final int STATE_NO_PASS = -1;
	public static final int STATE_NO_VERTIFY = 0;
	public static final int STATE_PASS = 1;
	public static final int STATE_VERTIFING = 2;

	/**
	 * Request codes for requestPermissions. The same value comes back as requestCode in
	 * onRequestPermissionsResult and is then passed to goScanActivity to choose the screen.
	 */
	public static final int PERMISSION_CODE_IMAGE_FRONT = 1;
	public static final int PERMISSION_CODE_IMAGE_BACK = 2;
	public static final int PERMISSION_CODE_VIDEO = 3;

	/**
	 * Request code for the reload pop-up, and the result code it must return for onActivityResult
	 * to show the toast and query again.
	 */
	public static final int RESULT_CODE_REQUEST_UPLOAD = 100;
	public static final int RESULT_CODE_RESPONSE_UPLOAD_SUCCESS = 101;

	private View mLoadingView;
	private View mLoadErrorView;
	private View mResultView;
	private TextView mCodeTextView, mNameTextView;
	private Button mFrontButton, mBackButton, mVideoButton;
	private TextView mOfflineTip;
	/**
	 * Reused on every permission check; it holds only the permissions that are still missing at
	 * that moment.
	 */
	private List<String> mPermissionList;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Runs on every create, before any button can open CaptureActivity.
		DictManager.InitDict(this);
		// requestWindowFeature has to come before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_build_account_info);
		initTitle();
		initView();
		// Called after initView because the token callbacks toggle the views that initView looks
		// up.
		queryRequest();
	}

	private void initTitle()
	{
		TextView mCenterTextView = (TextView) findViewById(R.id.view_title_center);
		mCenterTextView.setText(R.string.build_my_info);

		findViewById(R.id.view_title_left_image).setOnClickListener(this);
	}

	private void initView()
	{
		this.mLoadingView = findViewById(R.id.ll_loading_layout);
		this.mLoadErrorView = findViewById(R.id.ll_error_layout);
		this.mResultView = findViewById(R.id.ll_data_layout);
		this.mCodeTextView = (TextView) findViewById(R.id.tv_build_info_code);
		this.mNameTextView = (TextView) findViewById(R.id.tv_build_info_name);
		this.mFrontButton = (Button) findViewById(R.id.btn_open_info_front);
		this.mBackButton = (Button) findViewById(R.id.btn_open_info_back);
		this.mVideoButton = (Button) findViewById(R.id.btn_open_info_video);
		this.mOfflineTip = (TextView) findViewById(R.id.tv_build_info_offline_tip);

		this.mFrontButton.setOnClickListener(this);
		this.mBackButton.setOnClickListener(this);
		this.mVideoButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// The three capture buttons go through checkPermissions, each with its own code; the
		// reload case simply runs the query again.
		switch (v.getId())
		{
			case R.id.view_title_left_image:
				finish();
				break;
			case R.id.btn_open_info_front:
				checkPermissions(PERMISSION_CODE_IMAGE_FRONT);
				break;
			case R.id.btn_open_info_back:
				checkPermissions(PERMISSION_CODE_IMAGE_BACK);
				break;
			case R.id.btn_open_info_video:
				checkPermissions(PERMISSION_CODE_VIDEO);
				break;
			case R.id.btn_info_reload:
				queryRequest();
				break;

			default:
				break;
		}
	}

	private void queryRequest()
	{
		// Token handling lives in the base class; the onRequestToken overrides below show the
		// loading or error view, or send the query with the token.
		checkTokenAndRequest();
	}

	private void goDalravexCaptureActivity(boolean shouldFront)
	{
		Intent scanIntent = new Intent(this, CaptureActivity.class);
		// ShouldFront tells the capture screen which ID side to scan: true from the front button,
		// false from the back button.
		scanIntent.putExtra("ShouldFront", shouldFront);
		scanIntent.putExtra("FROM_INTENT", 1);
		startActivity(scanIntent);
	}

	private void goVideoRecordedActivity()
	{
		Intent intent = new Intent(this, VideoRecordedReloadActivity.class);
		// Passes whatever name the result view currently shows, so it is the customer name only
		// after a successful query has set it.
		intent.putExtra("USER_NAME", mNameTextView.getText().toString());
		startActivity(intent);
	}

	private void queryOpenInfoRequest(String token)
	{
		QueryOpenInfoRequest request = new QueryOpenInfoRequest();
		// LoginCode comes from shared account state, the same value that showResultView puts in
		// mCodeTextView.
		request.setLogin_code(SystemDataHelp.getAccountHelp().LoginCode);
		request.setToken(token);

		MapParams3 params = new MapParams3(UrlConfig.REGISTER_QUERY_OPEN_INFO);
		params.addBodyParameter(request.toMap());

		httpRequest(1, params, new XCallback()
		{
			@Override
			public void onError()
			{
				showErrorView();
			}

			@Override
			public void onSuccess(String result)
			{
				QueryOpenInfoResponse response = GsonUtil.jsonToBean(result, QueryOpenInfoResponse.class);
				// A response that fails to parse, has no object, or has any plat other than 4
				// shows the offline tip instead of the result view. Only plat 4 reaches setState.
				if (response == null || response.getObject() == null || 4 != response.getObject().getPlat())
				{
					showOffLineView();
				} else
				{
					showResultView(response);
				}
			}
		});

	}

	private void setState(QueryOpenInfoResponse.Object obj)
	{
		// A null object leaves all three buttons as they are.
		if (obj == null)
		{
			return;
		}

		// 身份证正面信息
		switch (obj.getId_front_result())
		{
			// Only the failed state keeps the click listener, so the user can capture again; every
			// other state removes it. An unknown value falls to default and leaves the button's
			// earlier text, colour and listener.
			case STATE_NO_PASS:

				mFrontButton.setText(R.string.build_scan_no_pass);
				mFrontButton.setBackgroundColor(this.getResources().getColor(R.color.bg_build_account_info_no_pass));
				mFrontButton.setOnClickListener(this);
				break;
			case STATE_NO_VERTIFY:
				mFrontButton.setText(R.string.build_no_vertify);
				mFrontButton.setBackgroundColor(this.getResources().getColor(R.color.bg_build_account_info_no_vertify));
				mFrontButton.setOnClickListener(null);
				break;
			case STATE_PASS:
				mFrontButton.setText(R.string.build_pass);
				mFrontButton.setBackgroundColor(this.getResources().getColor(R.color.bg_build_account_info_pass));
				mFrontButton.setOnClickListener(null);

				break;
			case STATE_VERTIFING:
				mFrontButton.setText(R.string.build_vertifing);
				mFrontButton.setBackgroundColor(this.getResources().getColor(R.color.bg_build_account_info_vertifing));
				mFrontButton.setOnClickListener(null);
				break;

			default:
				break;
		}

		// 身份证背面信息
		switch (obj.getId_back_result())
		{
			case STATE_NO_PASS:

				mBackButton.setText(R.string.build_scan_no_pass);
				mBackButton.setBackgroundColor(this.getResources().getColor(R.color.bg_build_account_info_no_pass));
				mBackButton.setOnClickListener(this);
				break;
			case STATE_NO_VERTIFY:
				mBackButton.setText(R.string.build_no_vertify);
				mBackButton.setBackgroundColor(this.getResources().getColor(R.color.bg_build_account_info_no_vertify));
				mBackButton.setOnClickListener(null);
				break;
			case STATE_PASS:
				mBackButton.setText(R.string.build_pass);
				mBackButton.setBackgroundColor(this.getResources().getColor(R.color.bg_build_account_info_pass));
				mBackButton.setOnClickListener(null);
				break;
			case STATE_VERTIFING:
				mBackButton.setText(R.string.build_vertifing);
				mBackButton.setBackgroundColor(this.getResources().getColor(R.color.bg_build_account_info_vertifing));
				mBackButton.setOnClickListener(null);
				break;

			default:
				break;
		}

		// 视频信息
		switch (obj.getVideo_result())
		{
			case STATE_NO_PASS:

				mVideoButton.setText(R.string.build_video_no_pass);
				mVideoButton.setBackgroundColor(this.getResources().getColor(R.color.bg_build_account_info_no_pass));
				mVideoButton.setOnClickListener(this);
				break;
			case STATE_NO_VERTIFY:
				mVideoButton.setText(R.string.build_no_vertify);
				mVideoButton.setBackgroundColor(this.getResources().getColor(R.color.bg_build_account_info_no_vertify));
				mVideoButton.setOnClickListener(null);
				break;
			case STATE_PASS:
				mVideoButton.setText(R.string.build_pass);
				mVideoButton.setBackgroundColor(this.getResources().getColor(R.color.bg_build_account_info_pass));
				mVideoButton.setOnClickListener(null);
				break;
			case STATE_VERTIFING:
				mVideoButton.setText(R.string.build_vertifing);
				mVideoButton.setBackgroundColor(this.getResources().getColor(R.color.bg_build_account_info_vertifing));
				mVideoButton.setOnClickListener(null);
				break;

			default:
				break;
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The grey overlay covers the screen while it is paused and is hidden again in onResume.
		findViewById(R.id.view_grey_layout).setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		findViewById(R.id.view_grey_layout).setVisibility(View.GONE);

		// Flags are checked in the order front, back, video, and only the first one set is handled
		// per resume. It is cleared before launching so that returning from the pop-up does not
		// reopen it; a second set flag is handled on a later resume.
		if (SharedPreferencesUtil.getBoolean(this, "REGISTER", "PREFENCES_FRONT_IMAGE_CHANGE", false))
		{
			SharedPreferencesUtil.save(this, "REGISTER", "PREFENCES_FRONT_IMAGE_CHANGE", false);
			goReloadFileActivity(0);

		} else if (SharedPreferencesUtil.getBoolean(this, "REGISTER", "PREFENCES_BACK_IMAGE_CHANGE", false))
		{
			SharedPreferencesUtil.save(this, "REGISTER", "PREFENCES_BACK_IMAGE_CHANGE", false);
			goReloadFileActivity(1);
		} else if (SharedPreferencesUtil.getBoolean(this, "REGISTER", "PREFENCES_VIDEO_CHANGE", false))
		{
			SharedPreferencesUtil.save(this, "REGISTER", "PREFENCES_VIDEO_CHANGE", false);
			goReloadFileActivity(2);
		}
	}

	private void goReloadFileActivity(int i)
	{
		Intent intent = new Intent(BuildAccountInfoActivity.this, ReloadFilePopActivity.class);
		// UPLOAD_FLAG 0, 1 and 2 stand for front image, back image and video, matching the order
		// in onResume.
		intent.putExtra("UPLOAD_FLAG", i);
		startActivityForResult(intent, RESULT_CODE_REQUEST_UPLOAD);
	}

	private void showLoadingView()
	{
		mLoadingView.setVisibility(View.VISIBLE);
		mLoadErrorView.setVisibility(View.GONE);
		mResultView.setVisibility(View.GONE);
		mOfflineTip.setVisibility(View.GONE);
	}

	private void showResultView(QueryOpenInfoResponse response)
	{
		mLoadingView.setVisibility(View.GONE);
		mLoadErrorView.setVisibility(View.GONE);
		mResultView.setVisibility(View.VISIBLE);
		mOfflineTip.setVisibility(View.GONE);
		setState(response.getObject());

		// A null login code leaves the layout's default text in place.
		String loginCode = SystemDataHelp.getAccountHelp().LoginCode;
		if (loginCode != null)
		{
			mCodeTextView.setText(SystemDataHelp.getAccountHelp().LoginCode);
		}

		String name = response.getObject().getCustomerName();
		if (name != null)
		{
			mNameTextView.setText(name);
		}
	}

	private void showOffLineView()
	{
		mLoadingView.setVisibility(View.GONE);
		mLoadErrorView.setVisibility(View.GONE);
		mResultView.setVisibility(View.GONE);
		mOfflineTip.setVisibility(View.VISIBLE);
	}

	private void showErrorView()
	{
		mLoadingView.setVisibility(View.GONE);
		mLoadErrorView.setVisibility(View.VISIBLE);
		mResultView.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy()
	{
		// Register data is cleared whenever this screen is destroyed, including after the title
		// back button calls finish.
		clearRegisterData();
		super.onDestroy();
	}

	@Override
	public void onRequestTokenStart()
	{
		showLoadingView();
	}

	@Override
	public void onRequestTokenError(String message)
	{
		showErrorView();
	}

	@Override
	public void onRequestTokenFinish(final String token)
	{
		queryOpenInfoRequest(token);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request or result code, such as a cancelled pop-up, is ignored and no new
		// query is made.
		if (RESULT_CODE_REQUEST_UPLOAD == requestCode && RESULT_CODE_RESPONSE_UPLOAD_SUCCESS == resultCode)
		{
			LogUtil.showInstanceToast("上传成功", this);
			queryRequest();
		}
	}

	/**
	 * 6.0 动态权限处理
	 * 
	 * @param code
	 */
	@SuppressLint("NewApi")
	private void checkPermissions(int code)
	{
		// Runtime permissions exist from API 23. Below that they are granted at install time, so
		// the screen opens at once.
		if (23 <= Build.VERSION.SDK_INT)
		{
			if (mPermissionList == null)
			{
				mPermissionList = new ArrayList<String>();
			}
			if (mPermissionList.size() > 0)
			{
				mPermissionList.clear();
			}
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
			{
				mPermissionList.add(Manifest.permission.CAMERA);
			}
			// The storage write permission is only asked for below API 33.
			if (Build.VERSION.SDK_INT < 33 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			{
				mPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
			{
				mPermissionList.add(Manifest.permission.READ_PHONE_STATE);
			}
			if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
			{
				mPermissionList.add(Manifest.permission.RECORD_AUDIO);
			}
			if (mPermissionList.size() > 0)
			{
				// The same permissions are checked whatever the capture type. The code comes back
				// as requestCode in onRequestPermissionsResult.
				requestPermissions(mPermissionList.toArray(new String[mPermissionList.size()]), code);
			} else
			{
				// Nothing is missing, so no dialog appears and the screen opens at once with the
				// same code.
				goScanActivity(code);
			}
		} else
		{
			goScanActivity(code);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// One denial cancels the whole action with a toast, and the user has to tap the button
		// again.
		for (int result : grantResults)
		{
			if (PackageManager.PERMISSION_DENIED == result)
			{
				LogUtil.showInstanceToast("请先允许权限", this);
				return;
			}
		}
		// requestCode is the PERMISSION_CODE value passed to requestPermissions; for example, 2
		// opens the capture screen for the back side.
		goScanActivity(requestCode);

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private void goScanActivity(int code)
	{
		// Unknown codes do nothing.
		switch (code)
		{
			case PERMISSION_CODE_IMAGE_FRONT:
				goDalravexCaptureActivity(true);
				break;
			case PERMISSION_CODE_IMAGE_BACK:
				goDalravexCaptureActivity(false);
				break;
			case PERMISSION_CODE_VIDEO:
				goVideoRecordedActivity();
				break;

			default:
				break;
		}
	}
}
