/*
 * Asks for a password in a PwdEditText and passes the finished entry to an OnInputSixStrListener.
 * onCreate wires the field's finish callback and the cancel button. show then makes the window
 * able to take input and raises the soft keyboard, so typing can start at once. When input
 * finishes, the dialog cancels itself first and then forwards the password. If no listener is set,
 * the password is dropped.
 */
package com.cn.brilaria.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.cn.brilaria.view.PwdEditText;
import com.example.demotrade.R;

/**
 * 输入的密码
 */
public class SixPwdDialog extends AlertDialog implements android.view.View.OnClickListener {

	private PwdEditText mPwdEditText;
	private OnInputSixStrListener listener;

	public SixPwdDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_six_pwd);
		mPwdEditText = (PwdEditText) findViewById(R.id.et_pwd);
		mPwdEditText.setOnInputFinishListener(new PwdEditText.OnInputFinishListener() {
			@Override
			public void onInputFinish(String password) {
				SixPwdDialog.this.cancel();
				if (listener != null) listener.onInputFinish(password);
			}
		});
		findViewById(R.id.button_layout_cancel).setOnClickListener(this);
	}

	@Override
	public void show() {
		// super.show() must come first, because on the first call it runs onCreate, which assigns
		// the mPwdEditText used below.
		super.show();
		//清除FLAG_NOT_FOCUSABLE和FLAG_ALT_FOCUSABLE_IM  
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);  
		//设置软键盘弹出模式,直接显示  
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);  
		//手动弹出软键盘  
		InputMethodManager manager = (InputMethodManager) mPwdEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
	}

	public void setInputFinishListener(OnInputSixStrListener listener){
		this.listener = listener;
	}

	/**
	 * 点击输入完成后回调的接口
	 */
	public interface OnInputSixStrListener{
		public void onInputFinish(String password);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Only the cancel button is registered with this listener, so any other id falls through.
		case R.id.button_layout_cancel:
			cancel();
			break;
		}
	}
}
