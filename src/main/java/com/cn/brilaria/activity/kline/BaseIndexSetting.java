/*
 * Abstract base for indicator parameter screens that have OK and Cancel buttons and a dialog
 * listing four price choices. initView lets the subclass set the title, then connects the two
 * buttons: OK calls the subclass's buttonOk and Cancel just finishes. It ends by building a
 * SelectDialog with the open, close, high and low price strings, using whatever item listener
 * getItemClickListener returns.
 */
package com.cn.brilaria.activity.kline;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.view.SelectDialog;
import com.example.demotrade.R;

public abstract class BaseIndexSetting extends TradeBaseActivity {
	
	protected Button mButtonOk;
	protected Button mButtonCancel;
	
	/**
	 * Index order is fixed by initSelectDailog as 0 open, 1 close, 2 high and 3 low. A subclass
	 * item listener can map a clicked position back to a price through this order.
	 */
	protected String[] mItemStrings = new String[4];
	protected SelectDialog mSelectDialog;
	
	protected View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v==mButtonOk) {
				buttonOk();
			}else if (v==mButtonCancel) {
				finish();
			}
		}
	};
	
	
	@Override
	protected void initView(View mainView) {
		setLeftBackMode(true);
		setTitle(mTextViewCenter);
		
		mButtonOk = (Button) findViewById(R.id.button_laout_right);
		mButtonOk.setText(R.string.comm_ok);
		
		mButtonCancel = (Button) findViewById(R.id.button_laout_left);
		
		mButtonOk.setOnClickListener(clickListener);
		mButtonCancel.setOnClickListener(clickListener);
		
		initSelectDailog();
	}
	
	private void initSelectDailog() {
		mItemStrings[0] = getResources().getString(R.string.index_setting_string_price_open);
		mItemStrings[1] = getResources().getString(R.string.index_setting_string_price_close);
		mItemStrings[2] = getResources().getString(R.string.index_setting_string_price_high);
		mItemStrings[3] = getResources().getString(R.string.index_setting_string_price_low);
		mSelectDialog = new SelectDialog(this);
		mSelectDialog.setItems(mItemStrings);
		mSelectDialog.setOnItemClickListener(getItemClickListener());
	}

	/**
	 * Called from initView before the buttons are set up, with the toolbar's center text view.
	 */
	protected abstract void setTitle(TextView mTextViewCenter);

	/**
	 * Runs when OK is pressed. The base class does not finish the screen here, so the subclass
	 * decides whether to close.
	 */
	protected abstract void buttonOk();

	/**
	 * The default gives the dialog no item listener. A subclass must override this to react to a
	 * price choice, because the dialog reads it once in initSelectDailog.
	 */
	protected AdapterView.OnItemClickListener getItemClickListener() {
		return null;
	}
}
