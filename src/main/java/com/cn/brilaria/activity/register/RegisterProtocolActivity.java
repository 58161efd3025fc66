/*
 * Guides the user through three protocol pages in order (agreement, disclaimers, risk). Each
 * page's HTML is fetched over HTTP with xUtils and shown in a freshly built WebView, after two
 * placeholders are replaced with values saved under the REGISTER preferences. The step field
 * indexes mURLList: nextStep and lastStep move it by one, and startAction either requests that
 * page, finishes the activity at -1, or opens VideoRecordedActivity past the last page. Once a
 * page has loaded, a Timer ticks every second into mTimeHandler, which counts READ_TIME down on
 * the main thread and enables the next button only when it runs out.
 */
package com.cn.brilaria.activity.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.SharedPreferencesUtil;
import com.cn.brilaria.config.UrlConfig;
import com.example.demotrade.R;
import com.gdiex.trade.popupwindow.ActionItem;
import com.gdiex.trade.popupwindow.RegisterMenuWindow;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterProtocolActivity extends BaseRegisterActivity implements View.OnClickListener, RegisterMenuWindow.OnItemOnClickListener{
	
	/**
	 * For 0 to 2 these values double as indexes into mURLList; -1 and anything from 3 up are the
	 * ends that startAction handles without a request.
	 */
	public static final int STEP_LAST_ACTIVITY = -1;
	public static final int STEP_ARGEEMENT = 0;
	public static final int STEP_DISCLAIMERS = 1; 
	public static final int STEP_RISK = 2;
	public static final int STEP_FINISH = 3;
	
	private static final String MINE_TYPE = "text/html";
	private static final String ENCODING = "UTF-8";
	
	private static final String REPLACE_KEY_LEFT = "{粤国际挂牌会员}";
	private static final String REPLACE_KEY_RIGHT = "{挂牌会员客户}";
	private static final String PROTOCAL_RISK_URL = UrlConfig.APP_BASE_URL + "risk.html";
	private static final String PROTOCAL_AGREEMENT_URL = UrlConfig.APP_BASE_URL + "agreement.html";
	private static final String PROTOCAL_DISCLAIMERS_URL = UrlConfig.APP_BASE_URL + "disclaimers.html";

	/**
	 * Reading time in milliseconds; the handler subtracts 1000 per tick, so this value sets how
	 * many one-second ticks pass before the button is enabled.
	 */
	private static final int READ_TIME = 15 * 1000;
	
	/**
	 * Filled in agreement, disclaimers, risk order so that each list index equals the STEP_
	 * constant of its page.
	 */
	private static List<String> mURLList = new ArrayList<String>();
	
	/**
	 * Page being requested; nextStep and lastStep change it before the response arrives, so it can
	 * run ahead of the screen until restoreShownStep resets it.
	 */
	private int step;

	/**
	 * Index of the page currently displayed; it is set only when a load succeeds, and it is used
	 * to roll step back when a request fails or is cancelled.
	 */
	private int mShownStep = STEP_ARGEEMENT;

	private LinearLayout view;
	private ImageView btnBack;
	private TextView mTitle, btnCancel;
	private WebView mWebView;
	private Button btnNext;
	
	private int time = READ_TIME;
	
	private TimerTask mTask;
	private Timer mTimer;
	
	private RegisterMenuWindow mRegisterWindow;
	
	static {
		if (mURLList.size() > 0) {
			mURLList.clear();
		}
		mURLList.add(PROTOCAL_AGREEMENT_URL);
		mURLList.add(PROTOCAL_DISCLAIMERS_URL);
		mURLList.add(PROTOCAL_RISK_URL);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_protocol);
		setStep(STEP_RISK);
		initView();
		initRegisterWindow();
		// The first request starts here, and btnNext stays invisible until that page has loaded.
		step = STEP_ARGEEMENT;
		startAction(step);
	}

	private void initView() {
		view = (LinearLayout) findViewById(R.id.view);
		btnBack = (ImageView) findViewById(R.id.view_title_left_image);
		mTitle = (TextView) findViewById(R.id.view_title_center);
		btnCancel = (TextView) findViewById(R.id.view_title_right);
		mTitle.setText(R.string.register_create_account);
		btnBack.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnNext = (Button) findViewById(R.id.btn_next_step);
		btnNext.setOnClickListener(this);
	}
	
	/**
	 * Builds a new WebView for each page instead of reusing one. The previous WebView is removed
	 * from the container first, and the new one is inserted at position 0, ahead of the
	 * container's other children.
	 */
	private void initWebView(String data) {
		if (mWebView != null) {
			view.removeView(mWebView);
		}
		mWebView = new WebView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mWebView.setBackgroundColor(getResources().getColor(android.R.color.white));
		mWebView.getSettings().setDefaultTextEncodingName(ENCODING);
		mWebView.setLayoutParams(params);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.setWebChromeClient(new WebChromeClient() {
			
            @Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
			
		});
		mWebView.setWebViewClient(new WebViewClient() {
	
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            	super.onPageStarted(view, url, favicon);
            }
 
			@Override
            public void onPageFinished(WebView view, String url) {
            	super.onPageFinished(view, url);
            	// Every page finish restarts the countdown. This includes links followed inside
            	// the page, so each newly loaded page resets the reading wait.
            	btnNext.setVisibility(View.VISIBLE);
               	startTimer();
            }
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading here keeps followed links inside this WebView
				// instead of handing them to another app.
				view.loadUrl(url);
				return true;
			}
			
		});
		view.addView(mWebView, 0);
		// Data comes from onSuccess only when it is non-null, so replaceContent always returns
		// text here; the base URL is null.
		mWebView.loadDataWithBaseURL(null, replaceContent(data), MINE_TYPE, ENCODING, null);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v.getId() == btnBack.getId()) {
			lastStep();
		} else if (v.getId() ==btnCancel.getId()) {
			showRegisterWindow(v);
		}else if (v.getId() == btnNext.getId()) {
			nextStep();
		}
	}
	
	/**
	 * Resets time and disables the button, which shows the raw millisecond count until the first
	 * tick replaces it. stopTimer runs first because a cancelled Timer or TimerTask cannot be
	 * scheduled again, so both are rebuilt below.
	 */
	private void startTimer() {
		time = READ_TIME;
		btnNext.setEnabled(false);
		btnNext.setText(String.valueOf(time));
		stopTimer();
		if (mTask == null) {
			mTask = new TimerTask() {
				
				@Override
				public void run() {
					// Runs on the Timer's background thread, so it only posts an empty message;
					// all button changes happen in mTimeHandler on the main thread.
					mTimeHandler.sendEmptyMessage(0);
				}
			};
		}
		if (mTimer == null) {
			mTimer = new Timer();
		}
		mTimer.schedule(mTask, 0, 1000);
	}
	
	/**
	 * Cancels and clears both objects so that startTimer creates fresh ones; fields that are
	 * already null are skipped, so it can run before any timer exists.
	 */
	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}
	}

	@Override
	protected void onDestroy() {
		stopTimer();
		// Drops ticks already queued so that none reaches the handler after destruction.
		mTimeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Runs on request failure or cancel. step returns to the displayed page so that the next back
	 * or next press moves relative to what the user sees; the button reappears only if some page
	 * was ever displayed.
	 */
	private void restoreShownStep() {
		step = mShownStep;
		if (mWebView != null) {
			btnNext.setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler mTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
           
            // Worked ticks: on the first tick 15000 drops to 14000 and shows (14); the fourteenth
            // tick reaches 1000 and shows (1); the fifteenth enables the button. Ticks start at
            // delay 0 and come one second apart, so that is about 14 s after load.
            if (time <= 1000) {
            	btnNext.setEnabled(true);
            	btnNext.setText(R.string.register_read_agree);
            	btnNext.setTextColor(getResources().getColor(R.color.item_org_1));
            	stopTimer();
            } else {
            	time -= 1000;
            	String read = getResources().getString(R.string.register_read_agree);
            	btnNext.setText(read + "(" + time/1000 + ")");
            	btnNext.setTextColor(Color.BLACK);
            }
        }
    };
	
	private void nextStep() {
		// Leaves step one higher; there is no bounds check here because startAction handles -1 and
		// values past STEP_RISK.
		step = ++step;
		startAction(step);
	}
	
	private void lastStep() {
		step = --step;
		startAction(step);
	}
	
	/**
	 * Example: next from the risk page (2) gives 3, which falls to default and opens the video
	 * screen; back from the agreement page (0) gives -1 and finishes.
	 */
	private void startAction(int step) {
		switch (step) {
		case STEP_ARGEEMENT:
		case STEP_DISCLAIMERS:
		case STEP_RISK:
			requestAction(step);
			break;
		case STEP_LAST_ACTIVITY:
			finish();
			break;
		default:
			goVideoRecordedActivity();
			break;
		}
	}
	
	private void requestAction(final int step) {
		// If the request fails or is cancelled, the previous page stays shown, step returns to
		// that page, and btnNext is shown again once a page has been displayed.
		btnNext.setVisibility(View.INVISIBLE);
		// get(step) relies on step being 0 to 2, which startAction ensures before calling.
		RequestParams params = new RequestParams(mURLList.get(step));
		x.http().get(params, new CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cancelledException) {
				restoreShownStep();
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				restoreShownStep();
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String result) {
				// Only a non-null body replaces the page and records its index as the shown step.
				if (result != null) {
					mShownStep = step;
					initWebView(result);
				}
			}
		});
	}
	
	private void goVideoRecordedActivity() {
		 // Moves back from the out-of-range value so that on return step again points at the risk
		 // page, which is still displayed; pressing next then opens the video screen again.
		 step--;
		 Intent intent = new Intent(this, VideoRecordedActivity.class);
		 startActivity(intent);
	}
	
	@Override
	public void onRequestTokenStart() {
		
	}

	@Override
	public void onRequestTokenError(String message) {
		
	}

	@Override
	public void onRequestTokenFinish(String response) {
		
	}

	@Override
	public void onBackPressed() {
		// The back key takes the same path as the title back icon: it goes to the previous page,
		// or finishes from the first page.
		lastStep();
	}
	
	/**
	 * Replaces every occurrence of both brace-wrapped placeholders with saved REGISTER values,
	 * using empty strings when a value is unset; it returns null only for null input.
	 */
	public String replaceContent(String data) {
		String context = null;
		if (data != null) {
			String memberNumber = SharedPreferencesUtil.getString(this, "REGISTER",
					"PREFENCES_RESPONSE_MEMBER_NAME", "");
			String CifRemark = SharedPreferencesUtil.getString(this, "REGISTER",
					"PREFENCES_ID_EDIT_NAME", "");
			context = data.replace(REPLACE_KEY_LEFT, memberNumber).replace(REPLACE_KEY_RIGHT, CifRemark);
		}
		return context;
	}

	/**
	 * URL-encodes with UTF-8 and returns null if encoding throws.
	 */
	public static String fmtString(String str) {
		String notice = null;
		try {
			notice = URLEncoder.encode(str, ENCODING);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return notice;
	}
	
	/**
	 * The order of addAction calls fixes the positions: onItemClick treats 0 as the cancel item
	 * and 1 as the problem item.
	 */
	private void initRegisterWindow() {
		mRegisterWindow = new RegisterMenuWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mRegisterWindow.setItemOnClickListener(this);
		mRegisterWindow.addAction(new ActionItem(this, R.string.register_cancel, R.drawable.account_closed));
		mRegisterWindow.addAction(new ActionItem(this, R.string.register_problem, R.drawable.account_question));
	}

	private void showRegisterWindow(View view) {
		if (mRegisterWindow != null) {
			mRegisterWindow.show(view);
		}
		
	}

	@Override
	public void onItemClick(ActionItem item, int position) {
		// Positions follow the add order in initRegisterWindow.
		switch (position) {
		case 0:
			showFinishDialog();
			break;
			
		case 1:
			goRegisterProblemActivity();
			break;
		}
	}
	
}
