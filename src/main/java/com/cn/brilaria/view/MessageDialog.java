/*
 * Shows an AlertDialog with a custom layout: a title, a message and two buttons, reported through
 * ClickInterface. Title and message are held until onCreate binds the views, which happens when
 * the dialog is first shown. The setters that change buttons or text gravity use those bound
 * views, so they must be called after show. A null title or message leaves the layout's own text.
 */
package com.cn.brilaria.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.demotrade.R;

/**
 * 确认，取消的弹框
 */
public class MessageDialog extends AlertDialog implements View.OnClickListener {
	private String title;
	private String message;
	private TextView mMessageTextView;

	private Button mLeftButton;
	private Button mRightButton;
	private ClickInterface mInterface;

	public MessageDialog(Context context, String title, String message, ClickInterface mInterface) {
		super(context);
		this.title = title;
		this.message = message;
		this.mInterface = mInterface;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alert_message);

		mMessageTextView = (TextView) findViewById(R.id.dialog_message);
		mLeftButton = (Button) findViewById(R.id.button_laout_left);
		mRightButton = (Button) findViewById(R.id.button_laout_right);
		mLeftButton.setOnClickListener(this);
		mRightButton.setOnClickListener(this);

		if (title != null) {
			((TextView) findViewById(R.id.dialog_title)).setText(title);
		}
		if (message != null) {

			mMessageTextView.setText(message);
		}
	}

	/**
	 * The dialog closes before the callback runs. With a null ClickInterface, neither button does
	 * anything, not even close the dialog.
	 */
	@Override
	public void onClick(View v) {
		if (mInterface != null) {
			this.dismiss();
			if (v.getId() == R.id.button_laout_left) {
				mInterface.onClickLeft();
			} else if (v.getId() == R.id.button_laout_right) {
				mInterface.onClickRight();
			}
		}

	}

	/**
	 * mMessageTextView is bound in onCreate, so this and the button setters below only work once
	 * the dialog has been shown.
	 */
	public void setContentGravity(int gravity) {
		mMessageTextView.setGravity(gravity);
	}

	public void setLeftButtonBgColor(int color) {
		mLeftButton.setBackgroundColor(color);
	}

	public void setRightButtonBgColor(int color) {
		mRightButton.setBackgroundColor(color);
	}

	/**
	 * 左边按钮显示内容
	 * 
	 * @param text
	 */
	public void setLeftButtonText(String text) {
		mLeftButton.setText(text);
	}

	/**
	 * 左边按钮文字颜色
	 * 
	 * @param color
	 */
	public void setLeftButtonTextColor(int color) {
		mLeftButton.setTextColor(color);
	}

	/**
	 * 右边按钮显示内容
	 * 
	 * @param text
	 */
	public void setRightButtonText(String text) {
		mRightButton.setText(text);
	}

	/**
	 * 隐藏右边按钮
	 */
	public void hideRightButton() {
		mRightButton.setVisibility(View.GONE);
	}

	/**
	 * 隐藏左边按钮
	 */
	public void hideLeftButton() {
		mLeftButton.setVisibility(View.GONE);
	}

	/**
	 * The left and right callbacks match button_laout_left and button_laout_right.
	 */
	public interface ClickInterface {
		public void onClickLeft();

		public void onClickRight();
	}

}
