/*
 * Gives trade screens a shared base that builds a title bar, inflates each subclass layout into
 * it, and runs the hooks in order: initViewBefore, initView, initViewAfter. A restored instance
 * finishes at once. So does one whose getsn value is absent from getSucList. Otherwise the
 * activity registers a finish handler with the main activity so it can be closed from there. Pause
 * time is stored in preferences, and resuming more than five minutes later sends the user to
 * login. Subclasses also get helpers to bind ConnectionService, register broadcast receivers, show
 * a loading dialog and run a SocketTimer.
 */
package com.cn.brilaria.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.util.ApplicationContext;
import com.android.util.HandlerUtil;
import com.android.util.ResourcesUtil;
import com.android.util.SharedPreferencesUtil;
import com.cn.brilaria.activity.ActivityLogin;
import com.cn.brilaria.config.SignConfig;
import com.cn.brilaria.view.LoadDialog;
import com.comm.websocket.ConnectionService;
import com.comm.websocket.IConnectionService;
import com.comm.websocket.SocketTimer;
import com.example.demotrade.R;

import java.util.List;

public abstract class TradeBaseActivity extends Activity {

	/**
	 * Set by bindRequestService; onDestroy unbinds it only when it was set.
	 */
	protected RequestConnection requestConnection;
	/**
	 * Null until onServiceConnected runs; the bind call returns before that.
	 */
	protected IConnectionService binder;
	protected RequestReceiver requestReceiver;
	private RelativeLayout	relativeLayout;
	protected TextView		mTextViewLeft;
	protected TextView		mTextViewCenter;
	protected TextView		mTextViewRight;
	protected ImageView		mImageViewLeft;
	protected ImageView		mImageViewRight;
	protected View mainView;
	/**
	 * Created only when the getSucList check passes, so onDestroy may pass null to
	 * removeFinshHandle.
	 */
	private Handler finshHandler;
	
	@Override
	@SuppressLint("HandlerLeak")
    protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Any activity restored from saved state closes without building its views.
		if (savedInstanceState != null) {
			finish();
		} else {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_base);
			// init must run before initCreate because it sets mainView, which initCreate needs to
			// call initView.
			initViewBefore();
			init();
			initCreate();
            // Runs after the views are built, so a failing check still inflates the layout before
            // finishing.
            if(SignConfig.getSignConfig().getSucList().indexOf(SignConfig.getSignConfig().getsn(TradeBaseActivity.this))<0) {
            	finish();
            }else {
			// Any message finishes this activity; the main activity holds these handlers through
			// addFinshHandle.
			finshHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    
                    finish();
                }
            };
            MainContextActivity activity = ApplicationContext.getApplication().getMainContextActivity();
            if(activity!=null){
                activity.addFinshHandle(finshHandler);
            }
            }

		}
	}

	@Override
	protected void onDestroy() {

		unBindRequestService();
		// Removes a pending delayed hide so it cannot run after destroy.
		HandlerUtil.getMainHandler().removeCallbacks(runnable);
		hideBackRunDialog();

		super.onDestroy();
		MainContextActivity mc = ApplicationContext.getApplication().getMainContextActivity();
		if(mc!=null){
            mc.removeFinshHandle(finshHandler);
        }
	}

	private void initCreate() {
		// initView is skipped when getContentViewLayoutResID returned 0 or less, since mainView
		// stays null then.
		if (mainView != null) {
			initView(mainView);
			// 单据不存在时 initView 已 finish()，不再继续初始化
			if (!isFinishing()) {
				initViewAfter();
			}
		}
	}
	/**
	 * A single shared instance, so removeCallbacks in onDestroy can cancel whatever hideLoad
	 * posted.
	 */
	private Runnable runnable=new Runnable() {
        
        @Override
        public void run() {
            hideBackRunDialog();
            
        }
    };
    protected void hideLoad(long time) {
        // Hides the load dialog after time ms; each call posts the same runnable again.
        HandlerUtil.getMainHandler().postDelayed(runnable, time);
    }
	private void init() {
		 relativeLayout=(RelativeLayout) findViewById(R.id.comm_view);

		 mTextViewLeft = (TextView) findViewById(R.id.view_title_left);
	        mTextViewCenter = (TextView) findViewById(R.id.view_title_center);
	        mTextViewRight = (TextView) findViewById(R.id.view_title_right);
	        mImageViewLeft = (ImageView) findViewById(R.id.view_title_left_image);
	        mImageViewRight = (ImageView) findViewById(R.id.view_title_right_image);

	    int lid = getContentViewLayoutResID();
	    if (lid > 0) {
	        // inflate with a non-null root attaches the layout and returns the root, so mainView
	        // is the comm_view container, not the inflated child.
	        mainView = LayoutInflater.from(this).inflate(lid, relativeLayout);
	    }

	 }
	 protected abstract void initView(final View view);
	
	 protected abstract int getContentViewLayoutResID();

	 protected void initViewBefore() {

	 }

	 protected void initViewAfter() {

	 }
	 protected void setLeftBackMode(boolean isBackMode) {

	        if (isBackMode) {
	            // Passing false leaves the left title listener unchanged.
	            mTextViewLeft.setOnClickListener(backClickListener);
	        }
	    }

	 protected View.OnClickListener backClickListener = new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {

	            finish();
	        }
	    };

	 protected LoadDialog mLoadDialog;
	 /**
	     * 显示正在发送对话框(不可取消)
	     */
	    public void showBackRunDialog() {

	        showBackRunDialog(ResourcesUtil.valueString(R.string.tip_sending, this));
	    }
	    
	    /** 
	     * 隐藏正在发送对话框
	     */
	    public void hideBackRunDialog() {
            if(mLoadDialog!=null) {
                // The field keeps the cancelled dialog; the next showBackRunDialog replaces it.
                mLoadDialog.cancel();
            }
	    }
	    /** 
	     * 显示正在发送对话框(不可取消)
	     */
	    public void showBackRunDialog(String message) {

	         // Each call cancels any earlier dialog and makes a new one, so hideBackRunDialog
	         // cancels the only one showing.
	         hideBackRunDialog();
	         mLoadDialog = new LoadDialog(this);
	         mLoadDialog.setCancel(false);
	         mLoadDialog.setMessage(message);
	         mLoadDialog.show();
	        
	    }

	    @Override
	    protected void onPause() {
	        
	        // Stores the pause time that onResume compares against.
	        SharedPreferencesUtil.save(this, "historyTime", Long.valueOf(System.currentTimeMillis()));
	        super.onPause();
	    }
	    
	    
	    @Override
	    @SuppressLint("InlinedApi")
	    protected void onResume() 
	    {
	        super.onResume();
	        long historyTime = (Long) SharedPreferencesUtil.read(this, "historyTime", Long.valueOf(0));
            // 0 means no time was stored. A six-minute pause gives 360,000 ms, which is more than
            // 300,000, so login opens with CLEAR_TASK and NEW_TASK and the back stack is dropped.
            if(0!=historyTime && 5*60*1000<System.currentTimeMillis() - historyTime) {
                Toast.makeText(this, R.string.tip_5minute_time_out, Toast.LENGTH_LONG).show();
                Intent intent = new Intent(this, ActivityLogin.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
	        
	    }
	   
	@Override
	protected void onStop() {

		// The receiver stops here, so a screen must register again to receive broadcasts after
		// coming back from the background.
		unRegisterRequestReceiver();
		super.onStop();
	}

	public interface ReceiveCallback {

		public void onReceivr(Context context, Intent intent);
	}
	public String getClassName() {
		return getClass().getName();
	}
	protected void unRegisterRequestReceiver() {

		if (requestReceiver != null) {
			unregisterReceiver(requestReceiver);
			requestReceiver = null;
		}
	}
	
	protected void unBindRequestService() {

		if (requestConnection!= null) {
			unbindService(requestConnection);
		}
	}
	protected void registerRequestReceiver(
			final List<String> actionList,
			final ReceiveCallback receiverCallback) {

		// Returns without registering when the list or callback is null.
		if (actionList == null || actionList.size() < 0
				|| receiverCallback == null) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		for (String action : actionList) {

			filter.addAction(action);
		}
		// The field holds only the latest receiver, and unRegisterRequestReceiver unregisters that
		// one.
		requestReceiver = new RequestReceiver(receiverCallback);
		// Only the app's own broadcasts reach the receiver, as in MainContextActivity.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(requestReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(requestReceiver, filter, getPackageName() + ".permission.APP_BROADCAST", null);
		}
	}
	public class RequestReceiver extends BroadcastReceiver {

		ReceiveCallback callback;

		public RequestReceiver(final ReceiveCallback callback) {

			this.callback = callback;
		}

		@Override
		public void onReceive(final Context context, final Intent intent) {

			if (callback != null) {
				callback.onReceivr(context, intent);
			}
		}
	}
	
	protected void bindRequestService() {

		Intent intent = new Intent(this, ConnectionService.class);
		requestConnection = new RequestConnection();
		// BIND_AUTO_CREATE starts ConnectionService if it is not already running.
		bindService(intent, requestConnection, Context.BIND_AUTO_CREATE);
	}
	protected void bindRequestService(
			final ConnectionedCallback callback) {

		Intent intent = new Intent(this, ConnectionService.class);
		requestConnection = new RequestConnection(callback);
		bindService(intent, requestConnection, Context.BIND_AUTO_CREATE);
	}
	public class RequestConnection implements ServiceConnection {

		private ConnectionedCallback callback;

		public RequestConnection() {

		}

		public RequestConnection(
				final ConnectionedCallback callback) {

			this.callback = callback;
		}

		@Override
		public void onServiceConnected(final ComponentName name,
				final IBinder service) {

			// The binder is set before the callback runs, so callbacks can use it right away.
			binder = IConnectionService.Stub.asInterface(service);
			if (callback != null) {
				callback.onConnected(name, service);
			}

		}

		@Override
		public void onServiceDisconnected(final ComponentName name) {
		    
		}

	}
	
	public interface ConnectionedCallback {

		public void onConnected(final ComponentName name, 
				final IBinder service);
	}
	
	private SocketTimer socketTimer;
	protected void startTimer() {

		// Created on first use and reused by later start and stop calls.
		if (socketTimer == null) {
			socketTimer = new SocketTimer(this);
			
		}
		socketTimer.startTimer();
	}

	protected void stopTimer() {

		if (socketTimer != null) {
			socketTimer.stopTimer();
		}
	}
}
