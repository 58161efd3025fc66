/*
 * Login screen. onCreate first redirects to the guide when the saved guide version differs from
 * the current one, then fills the form from the register extra or from the saved account and
 * password and wires the buttons. login validates the input, picks demo or real trading and its
 * host, shows a progress dialog and runs the request on a worker thread. Results come back on the
 * main thread through successRunnable, failRunnable or loadFailRunnable, and probarHandler moves
 * the dialog's progress. isShowLogin is a static flag other screens read.
 */
package com.cn.brilaria.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.com.landerix.AdDataBean;

import com.android.util.AppVersionControl;
import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.android.util.SharedPreferencesUtil;
import com.cn.brilaria.activity.base.Appcontext;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activity.register.CreateAccountFinishActivity;
import com.cn.brilaria.activity.register.PreperationActtivity;
import com.cn.brilaria.activityhelp.LoginRegHelp;
import com.cn.brilaria.config.FlushTimeConfig;
import com.cn.brilaria.config.UrlConfig;
import com.cn.brilaria.view.LoadDialog;
import com.cn.dy.bean.request.LoginRequest;
import com.cn.dy.bean.response.LoginResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.entity.AppSvrStatus;
import com.cn.dy.httputil.PostHelp;
import com.example.demotrade.R;
import com.util.GsonUtil;
import com.util.MD5Util;

/**
 * 登录
 */
public class ActivityLogin extends Activity {

	/**
	 * 登录界面是否在显示，显示时不做自动重新登录和踢人处理
	 */
	public static boolean isShowLogin = false;

	private static final String ACCOUNT = "account";
	private static final String PASSWORD = "password";

	private EditText mEditTextAccount;
	private EditText mEditTextPassword;
	private LoadDialog mLoadDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the guide check, so the flag is true even when this screen only redirects.
		isShowLogin = true;
		// 新版本先看引导页，引导页保存版本号后再回到登录
		String saveVer = (String) SharedPreferencesUtil.read(this, ActivityFirstStart.saveVerKey, "");
		// read returns a String because its default is ""; a missing key also sends the user to
		// the guide unless verString is empty.
		if (!saveVer.equals(Appcontext.verString)) {
			startActivity(new Intent(this, ActivityGuide.class));
			finish();
			// Returning here skips setContentView, so none of the views below exist for this
			// instance.
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);

		// 模拟盘或实盘：启动页为两者各存了默认服务器
		((RadioGroup) findViewById(R.id.login_server)).check(UrlConfig.isDemo ? R.id.login_demo : R.id.login_real);
		mEditTextAccount = (EditText) findViewById(R.id.login_account);
		mEditTextPassword = (EditText) findViewById(R.id.login_password);
		// 开户完成后带回新的登录账号
		String registerCode = getIntent().getStringExtra(CreateAccountFinishActivity.REGISTER_LOGIN_CODE);
		// After registration only the new account is filled in and the password is left blank;
		// otherwise both saved values are restored.
		if (registerCode != null) {
			mEditTextAccount.setText(registerCode);
		} else {
			mEditTextAccount.setText(SharedPreferencesUtil.getString(this, ACCOUNT, ""));
			mEditTextPassword.setText(SharedPreferencesUtil.getString(this, PASSWORD, ""));
		}

		findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		findViewById(R.id.login_open_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActivityLogin.this, PreperationActtivity.class));
			}
		});
		findViewById(R.id.login_open_history).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ActivityLogin.this, RegisterHistoryActivity.class));
			}
		});

		// 被踢下线
		if (getIntent().getBooleanExtra("TaccountKey", false)) {
			Appcontext.showAlertDialog(this, "提示", ResourcesUtil.valueString(R.string.tip_account_other_login, this));
		}
		// Passes along whatever AppVersion extra the launching screen put in the Intent, which may
		// be null when absent.
		AppVersionControl.checkUpdate(this, (AdDataBean.AppVersion) getIntent().getSerializableExtra("AppVersion"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on every resume, since in this class only successRunnable clears it.
		isShowLogin = true;
	}

	private void login() {
		final String account = mEditTextAccount.getText().toString().trim();
		final String password = mEditTextPassword.getText().toString();
		if (!LoginRegHelp.checkUserName(this, account) || !LoginRegHelp.checkPwd(this, password)) {
			return;
		}
		// isDemo is updated before the server key is chosen, so the host and the later request
		// follow the selected radio button.
		UrlConfig.isDemo = ((RadioGroup) findViewById(R.id.login_server)).getCheckedRadioButtonId() == R.id.login_demo;
		// 交易服务器：启动页保存的默认服务器，没有时用配置的第一个
		String serverData = (String) SharedPreferencesUtil.read(this,
				UrlConfig.isDemo ? "login_demo_server_data" : "login_real_server_data", "");
		AppSvrStatus status = GsonUtil.jsonToBean(serverData, AppSvrStatus.class);
		if (status != null) {
			UrlConfig.getConfig().setTradeHost("http://" + status.getVisitIp() + ":" + status.getVisitPort());
		} else {
			UrlConfig.getConfig().setTradeHost(UrlConfig.isDemo ? UrlConfig.demoTradeHost[0] : UrlConfig.realTradeHost[0]);
		}

		// The dialog is created here, before the worker starts, so the handlers and runnables
		// below find it set.
		mLoadDialog = new LoadDialog(this, true);
		mLoadDialog.setCancel(false);
		mLoadDialog.setMessage("正在登录...");
		mLoadDialog.show();
		// 在主线程取得(它的 Handler 要主线程创建)；账号的缓存(如 HttpAccountID)按 LoginCode 区分，登录请求起就用这个账号
		final SystemDataHelp dataHelp = SystemDataHelp.getAccountHelp();
		dataHelp.LoginCode = account;
		new Thread(new Runnable() {
			@Override
			public void run() {
				LoginRequest request = new LoginRequest();
				request.LoginCode = account;
				// Only the MD5 of the password goes into the request.
				request.Password = MD5Util.getMD5(password);
				BaseTradeResult<LoginResponse> result = new PostHelp<LoginRequest, LoginResponse>()
						.postNoTask(request, LoginResponse.class, true);
				// A null result means the request failed: the dialog is closed on the main thread
				// and nothing is saved.
				if (result == null) {
					mainHandler.post(failRunnable);
					return;
				}
				dataHelp.setLoginResponse(result.dataObject);
				dataHelp.setLoginRequest(request);
				// The account and password are saved only after a non-null reply, in the default
				// preferences file.
				SharedPreferencesUtil.save(ActivityLogin.this, ACCOUNT, account);
				SharedPreferencesUtil.save(ActivityLogin.this, PASSWORD, password);
				FlushTimeConfig.getFlushTimeConfig(ActivityLogin.this);
				// Sets the dialog to 20 as the first loading progress before static data loading
				// starts.
				probarHandler.sendEmptyMessage(20);
				dataHelp.loadStaticData(mainHandler, successRunnable, loadFailRunnable, probarHandler);
			}
		}).start();
	}

	/**
	 * Created when the Activity is constructed on the main thread, so posts from the worker run on
	 * the UI thread.
	 */
	private Handler mainHandler = new Handler();

	@SuppressLint("HandlerLeak")
	private Handler probarHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the progress value itself, not a message kind.
			mLoadDialog.setChangeMessage("正在加载数据...");
			mLoadDialog.setChangeValue(msg.what);
		}
	};

	private Runnable successRunnable = new Runnable() {
		@Override
		public void run() {
			mLoadDialog.cancel();
			// Cleared before leaving, so other screens can resume auto re-login and kick-out
			// handling.
			isShowLogin = false;
			startActivity(new Intent(ActivityLogin.this, MainContextActivity.class));
			finish();
		}
	};

	/** 登录失败，服务器的提示由 PostHelp 显示 */
	private Runnable failRunnable = new Runnable() {
		@Override
		public void run() {
			mLoadDialog.cancel();
		}
	};

	private Runnable loadFailRunnable = new Runnable() {
		@Override
		public void run() {
			mLoadDialog.cancel();
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_oper_fail, ActivityLogin.this), ActivityLogin.this);
		}
	};
}
