/*
 * Wraps a full-screen BaseDialog that shows a message above one of two progress bars. The dialog
 * is built lazily on the first show, so the cancelable flag and the message must be set before
 * that show to take effect. The change methods then update the views that are already built.
 */
package com.cn.brilaria.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.demotrade.R;

public class LoadDialog {

	private boolean isShowLoadProgress = false;
	private TextView mTextViewMessage;
	private ProgressBar progressBarNoValue;
	private ProgressBar progressBarValue;
	private BaseDialog mBaseDialog = null;
	private boolean isCanCancel = true;
	private String message = "";
	private Context context;

	public LoadDialog(Context context) {
		this.context = context;
	}

	public LoadDialog(Context context, boolean ifShowProgress) {
		this.context = context;
		this.isShowLoadProgress = ifShowProgress;
	}

	/**
	 * isShowLoadProgress chooses the bar that takes a 0–100 value; otherwise the other bar is
	 * shown.
	 */
	private void init() {
		mBaseDialog = new BaseDialog(context, R.style.FullScreenDialog);
		View v = LayoutInflater.from(context).inflate(R.layout.view_load_dialog, null);
		mTextViewMessage = (TextView) v.findViewById(R.id.load_dialog_message);
		progressBarNoValue = (ProgressBar) v.findViewById(R.id.load_dialog_probar_1);
		progressBarValue = (ProgressBar) v.findViewById(R.id.load_dialog_probar_2);

		if (isShowLoadProgress) {
			progressBarNoValue.setVisibility(View.GONE);
			progressBarValue.setVisibility(View.VISIBLE);
		} else {
			progressBarNoValue.setVisibility(View.VISIBLE);
			progressBarValue.setVisibility(View.GONE);
		}

		progressBarValue.setMax(100);
		if (message != null) {
			mTextViewMessage.setText(message);
		}
		// setCancelable is called only to turn cancelling off; otherwise the dialog keeps its own
		// default.
		if (!isCanCancel) {
			mBaseDialog.setCancelable(isCanCancel);
		}

		mBaseDialog.setView(v);
		mBaseDialog.hideTitle(true);
		mBaseDialog.hideBottomLayout(true);
	}

	public void setCancel(boolean isCanCel) {
		isCanCancel = isCanCel;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Writes to the view built in init, so call it only after the first show.
	 */
	public void setChangeMessage(String changeMessage) {
		message = changeMessage;
		if (message != null) {
			mTextViewMessage.setText(message);
		}
	}

	/**
	 * Value is read against a max of 100, so 50 fills half the bar; the views exist only after the
	 * first show.
	 */
	public void setChangeValue(int value) {
		progressBarValue.setProgress(value);
	}

	public void show() {
		try {
			if (mBaseDialog == null) {
				init();
			}
			// Each show starts the bar at 0, even when the same dialog is shown again.
			progressBarValue.setProgress(0);
			mBaseDialog.show();
		} catch (Exception e) {
		}

	}

	/**
	 * Calling this before any show throws on the null dialog, and the exception is swallowed, so
	 * nothing happens.
	 */
	public void cancel() {
		try {
			mBaseDialog.cancel();
		} catch (Exception e) {
		}
	}

}
