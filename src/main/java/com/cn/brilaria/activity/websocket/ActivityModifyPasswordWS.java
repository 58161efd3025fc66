/*
 * Lets the user change one of several account passwords and sends the change to the server through
 * the bound request service. onCreate binds that service before the base activity is created, and
 * onStart registers a receiver for reply code 393477 and the socket time-out action, so replies
 * reach onReceivr. Tapping submit checks the network, then postSend validates the three fields,
 * hashes the old and new passwords with MD5, encrypts the request and sends it while a progress
 * dialog and a timer run. The reply handler hides the dialog, stops the timer, and then asks for a
 * fresh login, closes the screen or shows the error.
 */
package com.cn.brilaria.activity.websocket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.util.AESUtil;
import com.android.util.ApplicationContext;
import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.ModifyAccountLoginPwdRequest;
import com.cn.dy.bean.response.ModifyAccountLoginPwdResponse;
import com.cn.dy.custom.ErrorCode;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.NetworkStateMonitor;
import com.example.demotrade.R;
import com.util.GsonUtil;
import com.util.MD5Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码修改
 */
public class ActivityModifyPasswordWS extends TradeBaseActivity implements TradeBaseActivity.ReceiveCallback{

	/** 登陆密码 */
	private static final int	modify_login		= 0x0000;
	/** 电话密码 */
	private static final int	modify_phone		= 0x0001;
	/** 通讯密码 */
	private static final int	modify_comm			= 0x0002;
	/** TA密码 */
	private static final int	modify_ta			= 0x0003;

	/** 初始旧密码 */
	private EditText			mEditTextPWDnow;
	/** 新密码 */
	private EditText			mEditTextPWDnew;
	/** 重复新密码 */
	private EditText			mEditTextPWDrenew;
	/** 提交按钮 */
	private Button				mButtonSend;

	/** 登陆密码 */
	private RadioButton	mButtonLogin;
	/** 电话密码 */
	private RadioButton	mButtonPhone;
	/** TA密码 */
	private RadioButton	mButtonTa;

	/**
	 * Created once in initData and reused, so a later initData call only rebinds the same
	 * listener.
	 */
	private View.OnClickListener mClickListener;
	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
	/**
	 * Looked up on the first touch event and kept for later touches.
	 */
	private InputMethodManager manager;

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_modify_pwd;
	}

	@Override
	protected void initView(View mainView) {
		setLeftBackMode(true);
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.modify_pwd, this));
		mEditTextPWDnow = (EditText) findViewById(R.id.pwd_now);
		mEditTextPWDnew = (EditText) findViewById(R.id.pwd_new);
		mEditTextPWDrenew = (EditText) findViewById(R.id.pwd_re_new);
		// The submit action is the right-hand header button; the left-hand one is hidden below.
		mButtonSend = (Button) findViewById(R.id.button_laout_right);

		mButtonLogin = (RadioButton) findViewById(R.id.pwd_login);
		mButtonPhone = (RadioButton) findViewById(R.id.pwd_phone);
		mButtonTa = (RadioButton) findViewById(R.id.pwd_ta);
		// Login password is the default choice. It is checked before initData attaches the
		// listener, so this default does not fire the field-clearing handler.
		mButtonLogin.setChecked(true);

		findViewById(R.id.button_laout_left).setVisibility(View.GONE);

		initData();
	}

	private void initData(){
		if(mClickListener == null){
			mClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The request is built only when a network is available; otherwise a toast is
					// shown and nothing is sent.
					if(NetworkStateMonitor.checkNetworkState(ActivityModifyPasswordWS.this)){
						postSend();
					}else{
						LogUtil.showInstanceToast(R.string.network_not_connected, ActivityModifyPasswordWS.this);
					}
				}
			};
		}
		mButtonSend.setOnClickListener(mClickListener);

		if(mOnCheckedChangeListener == null){
			mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					// Only the newly checked button acts. Switching the kind of password clears
					// all three fields once, because the unchecked button's call passes false.
					if(isChecked){
						mEditTextPWDnow.setText("");
						mEditTextPWDnew.setText("");
						mEditTextPWDrenew.setText("");
					}
					
				}
			};
		}
		mButtonLogin.setOnCheckedChangeListener(mOnCheckedChangeListener);
		mButtonPhone.setOnCheckedChangeListener(mOnCheckedChangeListener);
		mButtonTa.setOnCheckedChangeListener(mOnCheckedChangeListener);
	}

	private void postSend(){
		// Each field is trimmed, so leading or trailing spaces neither count toward the length
		// rule nor reach the hash.
		String nowPwd = mEditTextPWDnow.getText().toString().trim();
		String newPwd = mEditTextPWDnew.getText().toString().trim();
		String renewPwd = mEditTextPWDrenew.getText().toString().trim();
		int type = modify_login;
		// Checks run in order and stop at the first failure: an empty old password, then a new or
		// repeated password shorter than 6 characters (for example a 5-character entry), then a
		// mismatch between the two.
		if(nowPwd.length() == 0){
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_pwd_null, this), this);
		}else if(newPwd.length() < 6 || renewPwd.length() < 6){
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_pwd_len, this), this);
		}else if(!newPwd.equals(renewPwd)){
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_pwd_new_old, this), this);
		}else{
			// The request kind follows the checked radio button; if none is checked, type stays at
			// the login value.
			if(mButtonLogin.isChecked()){
				type = modify_login;
			}else if(mButtonPhone.isChecked()){
				type = modify_phone;
			}else if(mButtonTa.isChecked()){
				type = modify_ta;
			}
			// Only the Old/New pair for the chosen kind is filled; the other password fields of
			// the request are left unset.
			ModifyAccountLoginPwdRequest request = new ModifyAccountLoginPwdRequest();
			request.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
			request.AccountType = 0;
			if(type == modify_login){
				//登陆密码
				request.OldLoginPWD = MD5Util.getMD5(nowPwd);
				request.NewLoginPWD = MD5Util.getMD5(newPwd);
			}else if(type == modify_phone){
				//电话密码
				request.OldPhonePWD = MD5Util.getMD5(nowPwd);
				request.NewPhonePWD = MD5Util.getMD5(newPwd);
			}else if(type == modify_comm){
				//通讯密码
				request.OldCommPWD = MD5Util.getMD5(nowPwd);
				request.NewCommPWD = MD5Util.getMD5(newPwd);
			}else if(type == modify_ta){
				//TA密码
				request.OldTaPWD = MD5Util.getMD5(nowPwd);
				request.NewTaPWD = MD5Util.getMD5(newPwd);
			}
			try {
				// The dialog and timer start before sending so that a reply or a time-out can stop
				// them; if the remote call throws, the catch undoes both and reports failure.
				showBackRunDialog();
				String params = AESUtil.getEncryptString(request);
				startTimer();
				// 393477 is the request code; the reply comes back as a broadcast whose action is
				// the same number, handled in onReceivr.
				binder.sendRequest(null, 393477, params);
			} catch (RemoteException e) {
				stopTimer();
				hideBackRunDialog();
				LogUtil.showInstanceToast(R.string.tip_oper_fail, ActivityModifyPasswordWS.this);
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(manager == null){
			manager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// On a finger-down that reaches the activity, the soft keyboard is hidden if a focused
		// view has a window token, so tapping outside the fields dismisses it. The event is still
		// passed on to the base class.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(getCurrentFocus() != null)
			if(getCurrentFocus().getWindowToken() != null){
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		
		return super.onTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// postSend calls binder directly, so the request service is bound here at creation.
		bindRequestService();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		// addFilter runs on every start, so replies are delivered while the screen is shown.
		addFilter();
		super.onStart();
	}

	private void addFilter(){
		List<String> actionList = new ArrayList<String>();
		// The actions must match what the service broadcasts: the request code as a string plus
		// the time-out action.
		actionList.add(String.valueOf(393477));
		actionList.add("Socket_Time_Out");
		registerRequestReceiver(actionList, this);
	}

	@Override
	public void onReceivr(Context context, Intent intent) {
		String action = intent.getAction();
		// The reply is parsed from the Socket_Data extra. A null result shows a generic failure,
		// and a non-zero ReturnCode shows its mapped message.
		if(String.valueOf(393477).equals(action)){
			hideBackRunDialog();
			stopTimer();
			String data = intent.getStringExtra("Socket_Data");
			ModifyAccountLoginPwdResponse resp = GsonUtil.jsonToBean(data, ModifyAccountLoginPwdResponse.class);
			if(resp != null && resp.ReturnCode == 0) {
				// The branch depends on the login radio button at the moment the reply arrives. A
				// changed login password calls Taccount(true) on the main activity and shows a
				// relogin prompt while this screen stays open; other kinds show success and close
				// the screen.
				if(mButtonLogin.isChecked()){
					ApplicationContext.getApplication().getMainContextActivity().Taccount(true);
					LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_pwd_success_relogin, this), this);
				}else{
					LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_oper_success, this), this);
					finish();
				}
			}else if(resp != null) {
				LogUtil.showInstanceToast(ErrorCode.getErrorMessage(resp.ReturnCode), this);
			}else{
				LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
			}

		}else if(action.equals("Socket_Time_Out")){
			// On time-out only the dialog is hidden and a socket error toast is shown.
			hideBackRunDialog();
			LogUtil.showInstanceToast(R.string.socket_exception_error, this);
		}
	}
}
