/*
 * Splash screen that leads to the login screen while two requests run in the background. A 100 ms
 * timer posts ticks to passHandler, which counts down countTime and calls goLogin at zero. The
 * skip button also calls goLogin, which passes along the pop notice and app version taken from the
 * welcome config. If that config has not expired, it can lengthen the wait, restart the countdown
 * and show the image and skip controls. The server-status request decrypts a server list, filters
 * it, and saves one demo and one real server as JSON in preferences.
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
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.landerix.AdDataBean;
import cn.com.brivelio.draw.ConfigBaseDraw;

import com.android.util.AESUtil;
import com.android.util.SharedPreferencesUtil;
import com.android.util.XMLResoureUtil;
import com.cn.dy.bean.response.ResultResponse;
import com.cn.dy.entity.AppSvrStatus;
import com.cn.brilaria.activity.base.Appcontext;
import com.cn.brilaria.config.UrlConfig;
import com.cn.brilaria.view.RoundProgressBar;
import com.example.demotrade.R;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.util.GsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ActivityFirstStart extends Activity {
	private HttpUtils http;

	/**
	 * Time is in milliseconds. The field is static, so a timeout from the welcome config stays in
	 * effect for later instances in the same process.
	 */
	public static int WAITING_TIME = 3000;// 默认为3秒,单位为毫秒

	private TimerTask passTask;
	private Timer passTimer;
	private RoundProgressBar mProgressBar;
	private Button btnPass;
	/**
	 * The countdown is in 100 ms ticks, so the default 3000 ms gives 30 ticks.
	 */
	private Integer countTime = WAITING_TIME / 100;

	private AdDataBean.AppVersion appVersion;// 提示安装包下载地址
	private AdDataBean.Pop pop;// 滚动公告
	
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// One-second timeout and no response cache, so each launch reads fresh server status and
		// welcome config.
		http = new HttpUtils(1000);
		http.configHttpCacheSize(0);

		testTradeIP();
		UrlConfig.getConfig().testIpSpeed();

		setContentView(R.layout.activity_first_start_layout);
		// 加载启动界面的图片
		configWebImage();
		// 初始化 版本信息

		Appcontext.verString = XMLResoureUtil.getVersion(this);
		// 初始化基础设置

		ConfigBaseDraw.setBaseConfigPix(this);

		// 初始化控件
		mProgressBar = (RoundProgressBar) findViewById(R.id.rpb_activity_first_start_progress);

		btnPass = (Button) findViewById(R.id.btn_activity_first_start_pass);
		btnPass.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goLogin();
			}
		});
		// The countdown starts at once; a welcome config that arrives later resets it through
		// showPassView.
		startTimer();
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@SuppressLint("InlinedApi")
	private void goLogin() {
		// Image loading and the timer are stopped first, so no further ticks reach goLogin after
		// the screen is left.
		if (bitmapUtils != null) {
			bitmapUtils.cancel();
			bitmapUtils = null;
		}
		stopTimer();
		Intent openLogin = new Intent(ActivityFirstStart.this,
				ActivityLogin.class);
		// Both extras are null if the welcome config failed or has not arrived yet.
		openLogin.putExtra("Pop", pop);// 滚动公告
		openLogin.putExtra("AppVersion", appVersion);// 安装包下载地址
		startActivity(openLogin);
		finish();
	}

	/**
	 * 加载 启动界面 的图片
	 * */
	private void configWebImage() {
		http.send(
				HttpRequest.HttpMethod.GET,
				UrlConfig.WelcomeImageUrl,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> response) {
						try {
							AdDataBean adDataBean = GsonUtil.jsonToBean(
									response.result, AdDataBean.class);
							// new Date().getTime()为当前的时间
							long cur_time = new Date().getTime();
							// The image and skip controls appear only while overdue, a millisecond
							// timestamp, is not earlier than now. The timeout is in seconds, and 0
							// keeps the current wait; for example, 5 gives 5000 ms, which is 50
							// ticks. Pop and app version are kept even when the config has
							// expired, and any parse error leaves the plain splash.
							if (adDataBean.getOverdue() >= cur_time) {
								if (adDataBean.getTimeout() != 0) {
									WAITING_TIME = adDataBean.getTimeout() * 1000;
								}
								showPassView();
								setWelcomeWebImageView(adDataBean.getUrl());
							}
							pop = adDataBean.getPop();
							appVersion = adDataBean.getAppVersion();
						} catch (Exception e) {
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// 没有网络连接 不显示图片
					}
				});
	}

	private void setWelcomeWebImageView(String webUrl) {

		ImageView firstStartImageView = (ImageView) findViewById(R.id.img_main_first_start);

		bitmapUtils = new BitmapUtils(this);

		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.setLoadFailedDrawable(getResources().getDrawable(
				R.drawable.img_login_bg));
		Animation an = new AlphaAnimation(0.0f, 1.0f);
		an.setDuration(1000);
		config.setAnimation(an);

		// The last shown URL is kept under FirstStartImageCache. A different URL clears the bitmap
		// cache so an old image is not reused.
		String historyUrl = (String) SharedPreferencesUtil.read(this,
				FirstStartImageCache, "0");
		if (!historyUrl.equals(webUrl)) {
			bitmapUtils.clearCache();
			SharedPreferencesUtil.save(this, FirstStartImageCache, webUrl);
		}

		bitmapUtils.display(firstStartImageView, webUrl, config);
	}

	/**
	 * Back is ignored, so the only ways out are the countdown reaching zero or the skip button.
	 */
	@Override
	public void onBackPressed() {
		// doesn't permit back btn
	}

	/**
	 * 计时跳过
	 */
	private Handler passHandler = new Handler() {
		// Each tick shows the remaining seconds, rounded, and the elapsed percentage. For example,
		// countTime 27 of 30 shows (27+5)/10 = 3 and progress 100 - 90 = 10. The bar updates only
		// once showPassView has made it visible, but the countdown runs either way.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				synchronized (countTime) {
					if (mProgressBar.getVisibility() == View.VISIBLE) {
						mProgressBar
								.setText((countTime + 5) / 10 + ""); // 更新剩余秒数的文字
						int progress = (int) (100 - ((float) countTime
								/ (WAITING_TIME / 100) * 100)); // 计算已等待时间占总等待时间的百分比
						mProgressBar.setProgress(progress); // 将得到的百分比的结果设置到progress的进度上
					}
					if (countTime == 0) {
						goLogin();
					} else {
						countTime--;
					}
				}
			}
		}
	};

	/**
	 * 检测有效的交易服务
	 */
	private void testTradeIP() {
		// Only code 0 with success is used. The first 32 characters of the object are dropped, the
		// rest is decrypted into JSON for a list of AppSvrStatus, and failures are ignored.
		http.send(HttpRequest.HttpMethod.GET, UrlConfig.AppSvrStatus,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> respInfo) {
						ResultResponse resp = GsonUtil.jsonToBean(
								respInfo.result, ResultResponse.class);
						if (resp != null) {
							if (resp.getCode() == 0 && resp.isSuccess()) {
								byte[] object = AESUtil
										.getDecryptString(resp.getObject()
												.substring(32));
								if (object != null) {
									Type type = new TypeToken<ArrayList<AppSvrStatus>>() {
									}.getType();
									List<AppSvrStatus> dataList = (List<AppSvrStatus>) GsonUtil
											.jsonToBean(new String(object), type);
									if (dataList != null && dataList.size() > 0) {
										handleTradeIP(dataList);
									}
								}
							}
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}
				});
	}

	private void handleTradeIP(List<AppSvrStatus> dataList) {
		if (dataList != null && dataList.size() > 0) {
			List<AppSvrStatus> demoList = new ArrayList<AppSvrStatus>();
			List<AppSvrStatus> realList = new ArrayList<AppSvrStatus>();
			for (AppSvrStatus status : dataList) {
				// A server is kept only if servertype is 1, clienttype is 0 or 2, status is 1 and
				// maxconns is above 0. Servicetype 0 goes to the demo list, 1 to the real list,
				// and any other value is dropped.
				if (1 == status.getServertype()
						&& (status.getClienttype() == 0 || 2 == status
								.getClienttype()) && 1 == status.getStatus()
						&& status.getMaxconns() > 0) {
					if (status.getServicetype() == 0) {
						demoList.add(status);
					} else if (status.getServicetype() == 1) {
						realList.add(status);
					}
				}
			}
			// An empty list saves nothing, so the server saved earlier for that mode stays.
			handleDefaultAppServer(demoList, true);
			handleDefaultAppServer(realList, false);
		}
	}

	/**
	 * 选择默认交易服务器地址
	 * 
	 * @param isDemo
	 *            是否为模拟盘
	 */
	private void handleDefaultAppServer(List<AppSvrStatus> mList,
			boolean isDemo) {
		// If the first server has 0 connections, it is chosen without comparing. Otherwise the
		// first server below two-thirds load (integer maths) sets the starting point, and later
		// servers replace it if they have a higher maxconns/connections ratio. For example, A is
		// 90/80 and not below the 60 threshold, B is 90/30 with ratio 3 and is picked, then C at
		// 100/20 with ratio 5 wins. A later server with 0 connections gives an infinite ratio and
		// wins.
		if (mList != null && mList.size() > 0) {
			int index = 0;
			if (mList.get(index).getConnections() > 0) {
				double minNuber = (double) mList.get(index).getMaxconns()
						/ mList.get(index).getConnections();
				for (int i = 0; i < mList.size(); i++) {
					if (mList.get(i).getMaxconns() / 3 * 2 > mList.get(i)
							.getConnections()) {
						index = i;
						minNuber = (double) mList.get(i).getMaxconns()
								/ mList.get(i).getConnections();
						break;
					}
				}
				for (int i = index + 1; i < mList.size(); i++) {
					double tempNumber = 0;
					tempNumber = (double) mList.get(i).getMaxconns()
							/ mList.get(i).getConnections();
					if (tempNumber > minNuber) {
						index = i;
						minNuber = tempNumber;
					}
				}
			}
			saveDefaultAppServer(mList.get(index), isDemo);
		}
	}

	/**
	 * 保存默认服务器
	 * 
	 * @param status
	 */
	private void saveDefaultAppServer(AppSvrStatus status, boolean isDemo) {
		if (null == status)
			return;

		String jsonStatus = GsonUtil.objectToJson(status);
		SharedPreferencesUtil.save(this,
				(isDemo ? "login_demo_server_data" : "login_real_server_data"),
				jsonStatus);
	}

	/**
	 * 显示跳过按钮
	 */
	private void showPassView() {
		synchronized (countTime) {
			// Restarts the countdown from the WAITING_TIME just set by the welcome config.
			countTime = WAITING_TIME / 100;
		}
		mProgressBar.setVisibility(View.VISIBLE);
		btnPass.setVisibility(View.VISIBLE);
	}

	/**
	 * 开启计数器
	 */
	private void startTimer() {
		// An existing task and timer are reused; the task fires right away and then every 100 ms.
		if (null == passTask) {
			passTask = new TimerTask() {
				@Override
				public void run() {
					passHandler.sendEmptyMessage(0);
				}
			};
		}
		if (passTimer == null) {
			passTimer = new Timer();
		}
		passTimer.schedule(passTask, 0, 100);
	}

	/**
	 * 停止计数器
	 */
	private void stopTimer() {
		// Both are nulled so that a later startTimer builds new ones.
		if (null != passTask) {
			passTask.cancel();
			passTask = null;
		}
		if (null != passTimer) {
			passTimer.cancel();
			passTimer = null;
		}
	}

	/**
	 * 图片 flag
	 */
	public static final String FirstStartImageCache = "FirstStartImageCache";

	/**
	 * 版本号flag
	 */
	public static final String saveVerKey = "saveVerKey";

}
