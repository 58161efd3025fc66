/*
 * Runs the last step of account opening. It first activates the customer by serial number, then
 * polls the opening result every three seconds until it gets success or failure, or until three
 * attempts have passed. Each stage starts from checkTokenAndRequest, and onRequestTokenFinish
 * picks the stage from the activeSuccess flag. A Timer's background task posts the token to
 * mLoopHandler, which runs the query and counts attempts. A result of 0 saves an opening record to
 * the local database and finishes with RESULT_OK, -2 waits for the next tick, and any other code
 * finishes with 102.
 */
package com.cn.brilaria.activity.register;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.landerix.OpenAccountHistory;

import com.android.util.SharedPreferencesUtil;
import com.cn.dy.bean.request.ActiveCustomerInfoRequest;
import com.cn.dy.bean.request.QueryOpenInfoRequest;
import com.cn.dy.bean.response.ActiveCustomerInfoResponse;
import com.cn.dy.bean.response.QueryOpenInfoResponse;
import com.cn.brilaria.config.UrlConfig;
import com.example.demotrade.R;
import com.util.GsonUtil;
import com.xutils.MapParams3;

import java.sql.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.DbManager;
import org.xutils.x;

public class UploadInfoPopActivity extends BaseRegisterActivity implements View.OnClickListener {
	/**
	 * Milliseconds before the first poll and also between later polls.
	 */
	public static final int DELAY_TIME = 3 * 1000;

	/**
	 * Most queries per polling run; once count reaches this, each tick shows the error view
	 * instead of querying.
	 */
	public static final int REFRESH_TIME = 3;

	// 显示刷新进度
	private TextView mStateTextView;

	// 用于进度显示
	private ProgressBar mLoadingPB;

	// 手动刷新
	private ImageView mRefreshButton;

	// 返回
	private Button mReturnButton;

	private String serialNum = null;

	/**
	 * Decides in onRequestTokenFinish whether to activate or to poll; once it is true, the refresh
	 * button restarts polling instead of activating again.
	 */
	private volatile boolean activeSuccess = false;

	// 登录账号
	private String loginCode = null;

	/**
	 * Number of polls done in the current run; loopQueryAccount resets it and mLoopHandler raises
	 * it.
	 */
	private int count = 0;

	private TimerTask mTask;

	private Timer mTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_info);
		initData();
		initView();
		// 往开户机构提交用户信息
		checkTokenAndRequest();
	}

	private void initData() {
		loginCode = getIntent().getStringExtra("REGISTER_LOGIN_CODE");
		serialNum = getIntent().getStringExtra("REGISTER_SERIAL_NUMBER");
	}

	private void activeAccount(String token) {
		ActiveCustomerInfoRequest request = new ActiveCustomerInfoRequest();
		request.setToken(token);
		request.setSerial_num(serialNum);
		MapParams3 params = new MapParams3(UrlConfig.REGISTER_ACTIVE_CUSTOMERINFO);
		params.addBodyParameter(request.toMap());
		httpRequest(1, params, new XCallback() {

			@Override
			public void onError() {
				showErrorView();
			}

			@Override
			public void onSuccess(String result) {
				ActiveCustomerInfoResponse response = GsonUtil.jsonToBean(result, ActiveCustomerInfoResponse.class);
				// A missing body or object counts as failure, the same as a false active result,
				// and switches to the refresh view.
				if (response == null || response.getObject() == null || !response.getObject().isActive_result()) {
					showErrorView();
				} else {
					activeSuccess = true;
					// Fetching a token again makes the next onRequestTokenFinish take the polling
					// branch, because activeSuccess is now true.
					checkTokenAndRequest();
				}
			}
		});

	}

	// 查询开户结果
	private void queryAccount(String token) {
		// The return button is enabled while polling, so the user can leave during the long wait.
		if (!mReturnButton.isEnabled()) {
			mReturnButton.setEnabled(true);
		}
		QueryOpenInfoRequest request = new QueryOpenInfoRequest();
		request.setLogin_code(loginCode);
		request.setToken(token);

		MapParams3 params = new MapParams3(UrlConfig.REGISTER_QUERY_OPEN_INFO);
		params.addBodyParameter(request.toMap());
		// 取消尚未完成的请求
		if (mCancelable != null && !mCancelable.isCancelled())
		{
			mCancelable.cancel();
		}
		
		httpRequest(1, params, new XCallback() {
			
			@Override
			public void onError() {
				
			}

			@Override
			public void onSuccess(String result) {
				QueryOpenInfoResponse response = GsonUtil.jsonToBean(result, QueryOpenInfoResponse.class);
				if (response != null && response.getObject() != null) {
					// 开户成功
					if (response.getObject().getRegister_result() == 0) {
						stopLoopTimer();
						saveOpenAccountHistory();
						goFinishActivity(Activity.RESULT_OK);
					}
					// -2 表示正在开户，3s后再次请求
					else if (-2 != response.getObject().getRegister_result()) {
						// 如果正常返回，且返回信息不是-2，开户失败，返回上一个界面
						stopLoopTimer();
						// 102 is a custom result code, distinct from RESULT_OK, so the caller can
						// tell that opening failed.
						goFinishActivity(102);
					}
				}
			}
		});
	}

	//隔3s访问服务器一次，如果过程中出现故障提示刷新服务器.
	private void loopQueryAccount(String token) {
		count = 0;
		startLoopTimer(token);
	}

	@SuppressLint("HandlerLeak")
	private Handler mLoopHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			cancelCancelable();
			// Trace: ticks at 3 s, 6 s and 9 s query with count 0, 1 and 2; the tick at 12 s sees
			// count 3 and shows the error view, as does every later tick while the timer runs.
			if (REFRESH_TIME > count) {
				String token = (String) msg.obj;
				queryAccount(token);
			} else {
				showErrorView();
			}
			System.out.println("第" + count + "次提交");
			count++;
		}
	};

	private void initView() {
		mStateTextView = (TextView) findViewById(R.id.tv_info_load_status);
		mLoadingPB = (ProgressBar) findViewById(R.id.pb_info_loading);
		mRefreshButton = (ImageView) findViewById(R.id.iv_info_refresh);
		mReturnButton = (Button) findViewById(R.id.btn_return_login);
		mRefreshButton.setOnClickListener(this);
		mReturnButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 刷新
		case R.id.iv_info_refresh:
			checkTokenAndRequest();
			break;

		// 返回
		case R.id.btn_return_login:
			stopLoopTimer();
			// Removing queued messages stops a tick that the timer has already posted from
			// querying after the user leaves.
			mLoopHandler.removeCallbacksAndMessages(null);
			goLoginActivity();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// 由于开户时间长，在开户界面，禁止用户跳转到登录界面，所以重写back键
	}

	private void goFinishActivity(int resultType) {
		setResult(resultType);
		finish();
	}

	private void showLoadingView() {
		mStateTextView.setText(R.string.register_upload_info_wait_system);
		mLoadingPB.setVisibility(View.VISIBLE);
		mRefreshButton.setVisibility(View.GONE);
		mReturnButton.setEnabled(false);
	}

	private void showErrorView() {
		mStateTextView.setText(R.string.register_upload_info_refresh_system);
		mLoadingPB.setVisibility(View.GONE);
		mRefreshButton.setVisibility(View.VISIBLE);
		mReturnButton.setEnabled(true);
	}

	/**
	 * token过期，重新请求token时开始调用该方法
	 */
	@Override
	public void onRequestTokenStart() {
		// Hides the refresh icon and disables the return button while a token is being fetched.
		showLoadingView();
	}

	/**
	 * 重新请求Token失败，回调方法
	 */
	@Override
	public void onRequestTokenError(String errorInfo) {
		System.out.println(errorInfo);
		showErrorView();
	}

	/**
	 * 重新请求Token成功
	 */
	@Override
	public void onRequestTokenFinish(String token) {
		if (activeSuccess) {
			// 已经激活，循环请求开户结果
			loopQueryAccount(token);
		} else {
			// 还没激活，先激活
			activeAccount(token);
		}
	}

	private void saveOpenAccountHistory() {
		// xUtils database settings: write-ahead logging is turned on when the database opens, and
		// version 1 has no upgrade steps.
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("gdiex.db").setDbVersion(1)
				.setDbOpenListener(new DbManager.DbOpenListener() {
					@SuppressLint("NewApi")
					@Override
					public void onDbOpened(DbManager db) {
						db.getDatabase().enableWriteAheadLogging();
					}
				}).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					@Override
					public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
					}
				});

		
		try {
			DbManager db = x.getDb(daoConfig);
			OpenAccountHistory history = new OpenAccountHistory();
			// Uses the edited name that the ID scan screen stored, not the raw scanned name.
			history.setUserName(SharedPreferencesUtil.getString(this, "REGISTER",
					"PREFENCES_ID_EDIT_NAME", null));
			history.setLoginCode(SharedPreferencesUtil.getString(this, "REGISTER",
					"PREFENCES_RESPONSE_LOGIN_CODE", null));
			history.setDate(new Date(System.currentTimeMillis()));
			db.save(history);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void startLoopTimer(final String token) {
		// 已取消的 Timer/TimerTask 不能再次调度，每次都重新创建
		if (mTask != null) {
			// Cancelling the old task and timer first means a refresh never leaves two timers
			// posting ticks.
			mTask.cancel();
		}
		mTask = new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the Timer's own thread, so it only hands the token to
				// mLoopHandler, and the views are touched on the handler's thread.
				Message msg = new Message();
				msg.obj = token;
				mLoopHandler.sendMessage(msg);
			}
		};
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		// The first tick comes after DELAY_TIME, then one every DELAY_TIME.
		mTimer.schedule(mTask, DELAY_TIME, DELAY_TIME);
	}

	private void stopLoopTimer() {
		// The null checks let this run before any timer exists, for example when the return button
		// is pressed before polling starts.
		if (mTask != null)
		{
			mTask.cancel();
		}
		if (mTimer != null)
		{
			mTimer.cancel();
		}
	}
}
