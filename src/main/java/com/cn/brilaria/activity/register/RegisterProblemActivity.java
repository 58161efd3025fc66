/*
 * Shows the common-problems page in a WebView, at REGISTER_PROBLEM_URL plus a tab name taken from
 * the "action" extra, which defaults to "open". The WebViewClient callbacks switch among the
 * loading, error and page layouts. isReceiverError stops the page-finished callback from hiding an
 * error shown during the same load. Links open inside the same view, and back closes the screen.
 */
package com.cn.brilaria.activity.register;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.brilaria.config.UrlConfig;
import com.example.demotrade.R;

/**
 * 开户常见问题
 *
 */
public class RegisterProblemActivity extends BaseRegisterActivity implements View.OnClickListener {
	
	// intent Action，作为页面的tab
	public static final  String ACTION = "action";  
	/**
	 * Tab names appended directly to REGISTER_PROBLEM_URL, so they must form a valid URL tail.
	 */
	public static final  String ACTION_OPEN= "open";  
	public static final  String ACTION_BANK= "bank";  
	public static final  String ACTION_TRADE= "trade";  
	
	
	// 控件
	private WebView mWebView;
	
	private ImageView mBackButton;
	private TextView mTitleTextView;
	
	private LinearLayout mLoadingLayout;
	private LinearLayout mErrorLayout;
	
	private String action;

	// 编码
	private static final String ENCODING = "UTF-8";
	private static final String MINE_TYPE = "text/html";
	
	/**
	 * Set by onReceivedError and cleared by the next showSuccessView, which then leaves the error
	 * layout showing.
	 */
	private boolean isReceiverError = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_problem);
		
		initTitle();
		initView();
		getData();
	}

	

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		
		// 隐藏右边
		findViewById(R.id.view_title_right).setVisibility(View.INVISIBLE);
		
		// 左侧按钮
		mBackButton = (ImageView) findViewById(R.id.view_title_left_image);
		mTitleTextView = (TextView) findViewById(R.id.view_title_center);
		
		mBackButton.setOnClickListener(this);
		mTitleTextView.setText(R.string.register_problem);
	}



	private void initView() {
		
		// 加载状态
		mLoadingLayout = (LinearLayout) findViewById(R.id.ll_loading_layout);
		mErrorLayout = (LinearLayout) findViewById(R.id.ll_error_layout);
	
		// 浏览器控件
		mWebView = (WebView) findViewById(R.id.wv_register_problem);
		WebSettings webSettings=mWebView.getSettings();  
	     //设置WebView属性，能够执行Javascript脚本 
		webSettings.setJavaScriptEnabled(true);   
	     //默认缓存模式
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		//启用DOM存储
		webSettings.setDomStorageEnabled(true);
		
		
		mWebView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}
			
		});
		
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// 开始页面 显示加载中
				showLoadingView();
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 页面加载成功
				showSuccessView();
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this view and returning true keeps navigation inside the
				// screen.
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				showErrorView();
			}
			
		});
	}
	
	
	
	private void getData() {
		action = getIntent().getStringExtra(ACTION);
		
		if (action == null) {
			// A missing extra falls back to the "open" tab, so the URL always has a tab name.
			action = ACTION_OPEN;
		}
		
		mWebView.loadUrl(UrlConfig.REGISTER_PROBLEM_URL + action);
	}

	
	
	/** 显示加载中视图*/
	private void showLoadingView() {
		mLoadingLayout.setVisibility(View.VISIBLE);
		mErrorLayout.setVisibility(View.GONE);
		
		mWebView.setVisibility(View.GONE);
		
	}
	
	private void showErrorView() {
		isReceiverError = true;
		mLoadingLayout.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.VISIBLE);
		mWebView.setVisibility(View.GONE);
	}

	/**
	 * Example: an error shows the error layout and sets the flag, the finish that follows only
	 * clears it, and the next clean load shows the page.
	 */
	private void showSuccessView() {
		if (isReceiverError) {
			isReceiverError = false;
		} else {
			mLoadingLayout.setVisibility(View.GONE);
			mErrorLayout.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * Nothing here reacts to the token callbacks.
	 */
	@Override
	public void onRequestTokenStart() {
		
	}



	@Override
	public void onRequestTokenError(String message) {
		
	}



	@Override
	public void onRequestTokenFinish(String token) {
		
	}	
	
	
	
	
	@Override
	public void onClick(View view) {
		if (R.id.view_title_left_image == view.getId()){
			onGoBack();
		} else if (R.id.btn_info_reload == view.getId()) {
			// reload runs onPageStarted again, so the loading layout replaces the error layout.
			reloadData();
		}
	}


	@Override
	public void onBackPressed() {
		// Back closes the screen rather than stepping back through the WebView history.
		onGoBack();
	}

	private void onGoBack() {
		finish();
	}

	private void reloadData() {
		if (mWebView != null) {
			mWebView.reload();
		}
	}

}
