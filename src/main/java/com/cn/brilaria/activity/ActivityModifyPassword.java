/*
 * Lets the user change one of several account passwords chosen by radio buttons. initView binds
 * the fields and calls initData, which creates the send listener, the network callback and a
 * checked-change listener. That listener clears all three fields whenever a radio becomes checked.
 * postSend validates the inputs and maps the checked radio to a password type. It MD5-hashes the
 * current and new passwords into the matching request fields and posts the request through
 * PostHelp behind a busy dialog. On success, a login-password change calls Taccount(true) on the
 * main activity and shows a re-login notice; any other type shows a success notice and finishes.
 * Touches that no view handles close the soft keyboard.
 */
package com.cn.brilaria.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import com.android.util.ApplicationContext;
import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.ModifyAccountLoginPwdRequest;
import com.cn.dy.bean.response.ModifyAccountLoginPwdResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.SystemErrorToast;
import com.example.demotrade.R;
import com.util.MD5Util;

public class ActivityModifyPassword extends TradeBaseActivity {
	/**
	 * Type codes used in postSend; each one selects which old/new field pair of the request is
	 * filled.
	 */
	private final static int modify_login = 0;
	private final static int modify_phone = 1;
	private final static int modify_comm = 2;
	private final static int modify_ta = 3;

	private EditText mEditTextPWDnow, mEditTextPWDnew, mEditTextPWDrenew;
	private RadioButton mButtonLogin, mButtonPhone, mButtonTa;
	private Button mButtonSend;
	private View.OnClickListener mClickListener;
	private PostHelp.PostHelpCallBack<ModifyAccountLoginPwdResponse> callBack;
	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_modify_pwd;
	}

	@Override
	protected void initView(View mainView) {
		setLeftBackMode(true);
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.modify_pwd,
				this));
		mEditTextPWDnow = (EditText) findViewById(R.id.pwd_now);
		mEditTextPWDnew = (EditText) findViewById(R.id.pwd_new);
		mEditTextPWDrenew = (EditText) findViewById(R.id.pwd_re_new);
		mButtonSend = (Button) findViewById(R.id.button_laout_right);
		mButtonLogin = (RadioButton) findViewById(R.id.pwd_login);
		mButtonPhone = (RadioButton) findViewById(R.id.pwd_phone);
		mButtonTa = (RadioButton) findViewById(R.id.pwd_ta);
		// The login radio starts checked, so a send without touching the radios changes the login
		// password.
		mButtonLogin.setChecked(true);
		findViewById(R.id.button_laout_left).setVisibility(View.GONE);
		initData();
	}

	private void initData() {
		// Each listener is created once and kept, so calling initData again reattaches the same
		// instances.
		if (mClickListener == null) {
			mClickListener = new View.OnClickListener() {
				public void onClick(View v) {
					postSend();
				}
			};
		}
		mButtonSend.setOnClickListener(mClickListener);

		if (callBack == null) {
			callBack = new PostHelp.PostHelpCallBack<ModifyAccountLoginPwdResponse>() {
				public void error(String message) {
					hideBackRunDialog();
					SystemErrorToast.showToast(message,
							ResourcesUtil.valueString(R.string.tip_oper_fail,
									ActivityModifyPassword.this),
							ActivityModifyPassword.this);
				}

				public void success(
						BaseTradeResult<ModifyAccountLoginPwdResponse> obj) {
					hideBackRunDialog();
					// For the login password the activity is not finished here; only the other
					// types call finish.
					if (mButtonLogin.isChecked()) {
						ApplicationContext.getApplication()
								.getMainContextActivity().Taccount(true);
						LogUtil.showToast(
								ResourcesUtil.valueString(
										R.string.tip_pwd_success_relogin,
										ActivityModifyPassword.this),ActivityModifyPassword.this);
					} else {
						LogUtil.showToast(
								ResourcesUtil.valueString(
										R.string.tip_oper_success,
										ActivityModifyPassword.this),ActivityModifyPassword.this);
						finish();
					}
				}
			};
		}

		if (mOnCheckedChangeListener == null) {
			mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,
											 boolean isChecked) {

					// Only the call for the button becoming checked clears the fields, so typed
					// passwords never carry over to another password type.
					if (isChecked) {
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

	private void postSend() {
		String oldPwd = mEditTextPWDnow.getText().toString().trim();
		String newPwd = mEditTextPWDnew.getText().toString().trim();
		String renewPwd = mEditTextPWDrenew.getText().toString().trim();
		// Defaults to the login type, which also stays in effect if no radio reports checked.
		int type = modify_login;
		// Checks run in order: empty current password, then the length of both new entries, then
		// equality. Lengths are counted after trim, so "  abc12 " has five characters and shows
		// tip_pwd_len, while "abc123" typed twice passes.
		if (oldPwd.length() == 0) {
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_pwd_null,
					this),this);
		} else {
			if (newPwd.length() >= 6 && renewPwd.length() >= 6) {
				if (!newPwd.equals(renewPwd)) {
					LogUtil.showToast(ResourcesUtil.valueString(
							R.string.tip_pwd_new_old, this),this);
				} else {
					if (mButtonLogin.isChecked()) {
						type = modify_login;
					} else if (mButtonPhone.isChecked()) {
						type = modify_phone;
					} else if (mButtonTa.isChecked()) {
						type = modify_ta;
					}

					ModifyAccountLoginPwdRequest request = new ModifyAccountLoginPwdRequest();
					request.TradeCode = SystemDataHelp.getAccountHelp()
							.getTradeCode();
					request.AccountType = 0;
					if (type == modify_login) {
						// Only MD5 digests from MD5Util go into the request; the plain text stays
						// in the local variables.
						request.OldLoginPWD = MD5Util.getMD5(oldPwd);
						request.NewLoginPWD = MD5Util.getMD5(newPwd);
					} else if (type == modify_phone) {
						request.OldPhonePWD = MD5Util.getMD5(oldPwd);
						request.NewPhonePWD = MD5Util.getMD5(newPwd);
					} else if (type == modify_comm) {
						request.OldCommPWD = MD5Util.getMD5(oldPwd);
						request.NewCommPWD = MD5Util.getMD5(newPwd);
					} else if (type == modify_ta) {
						request.OldTaPWD = MD5Util.getMD5(oldPwd);
						request.NewTaPWD = MD5Util.getMD5(newPwd);
					}

					PostHelp<ModifyAccountLoginPwdRequest, ModifyAccountLoginPwdResponse> postHelp = new PostHelp<ModifyAccountLoginPwdRequest, ModifyAccountLoginPwdResponse>(
							callBack);
					// The busy dialog shown here is hidden by both the error and success paths of
					// callBack.
					showBackRunDialog();
					postHelp.postInTask(request,
							ModifyAccountLoginPwdResponse.class);
				}
			} else {
				LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_pwd_len,
						this),this);
			}
		}
	}

	private InputMethodManager manager;

	/**
	 * 输入框外点击
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The input method service is fetched on the first touch and reused afterwards.
		if (manager == null) {
			manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Nothing is hidden when no view has focus or the focused view has no window token.
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		// The default touch handling still runs, and its result is returned unchanged.
		return super.onTouchEvent(event);
	}
}
