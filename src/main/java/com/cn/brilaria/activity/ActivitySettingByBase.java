/*
 * Lets the user choose how often prices refresh on Wi-Fi and on mobile data, or leave refresh on
 * automatic. A checkbox reads and saves the auto flag in the app cache under key_auto_flush, and
 * while it is checked the two interval buttons are disabled. Tapping a button opens its
 * SelectDialog with five labels. Picking a row turns the row position into milliseconds with
 * getTime, stores that value in the shared FlushTimeConfig, and relabels the button through
 * setTimeText. getSelectPos maps a stored time back to a row so each dialog opens on the current
 * value.
 */
package com.cn.brilaria.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SimpleCheckBox;

import com.android.util.ResourcesUtil;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activityhelp.AppCacheHelp;
import com.cn.brilaria.config.FlushTimeConfig;
import com.cn.brilaria.view.SelectDialog;
import com.example.demotrade.R;

/*********************************************************** 
 *  设置功能页
 ***********************************************************/
public class ActivitySettingByBase extends TradeBaseActivity {

	/**
	 * Cache key for the auto-refresh flag. Its text is the same as the checkbox's view id name.
	 */
	public static final String key_auto_flush = "button_setting_base_flush_auto";

	private Button mViewWifi, mViewMobile;
	private SelectDialog mDialogMobile, mDialogWifi;

	private FlushTimeConfig mFlushTimeConfig;
	private SimpleCheckBox mSimpleCheckBox;

	/**
	 * Picking a row in the mobile dialog converts it to milliseconds, saves it as the mobile-data
	 * interval and updates the mobile button label.
	 */
	private AdapterView.OnItemClickListener mItemClickListenerMobile = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			long time = getTime(position);
			mFlushTimeConfig.setPriceTimeMobile(time);
			setTimeText(time, mViewMobile);
		}
	};
	/**
	 * Same flow as the mobile listener, but for the Wi-Fi interval and button.
	 */
	private AdapterView.OnItemClickListener mItemClickListenerWifi = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			long time = getTime(position);
			mFlushTimeConfig.setPriceTimeWifi(time);
			setTimeText(time, mViewWifi);
		}
	};

	/**
	 * Labels shared by both dialogs and both buttons. Index i matches getTime(i), so index 3 is
	 * the 10000 ms entry.
	 */
	private String[] selectTimesWifi = new String[5];

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_setting2_more_layout;
	}

	@Override
	protected void initView(View mainView) {
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.tip_base_setting, this));
		mViewWifi = (Button) findViewById(R.id.button_setting_base_flush_wifi);
		mViewMobile = (Button) findViewById(R.id.button_setting_base_flush_moblie);

		mTextViewLeft.setOnClickListener(backClickListener);
		mSimpleCheckBox = (SimpleCheckBox) findViewById(R.id.button_setting_base_flush_auto);

		// Defaults to true when nothing is cached, so on first run auto refresh is on and both
		// buttons start disabled.
		boolean isAuto = AppCacheHelp.readCache(key_auto_flush, true);
		mSimpleCheckBox.setChecked(isAuto);

		enableSettingButton(!isAuto);

		mFlushTimeConfig = FlushTimeConfig.getFlushTimeConfig();

		mDialogWifi = new SelectDialog(this);
		mDialogMobile = new SelectDialog(this);

		String pix = ResourcesUtil.valueString(R.string.tip_minus, this);

		long time_wifi = mFlushTimeConfig.getPriceTimeWifi();
		long time_mobile = mFlushTimeConfig.getPriceTimeMobile();

		// The labels are the numbers followed by a resource suffix. They must be filled before
		// setTimeText runs below, or the buttons would get null text.
		selectTimesWifi[0] = 1 + pix;
		selectTimesWifi[1] = 2 + pix;
		selectTimesWifi[2] = 5 + pix;
		selectTimesWifi[3] = 10 + pix;
		selectTimesWifi[4] = 15 + pix;

		setTimeText(time_wifi, mViewWifi);
		// Preselects the current value, for example a stored 10000 opens the dialog on row 3.
		mDialogWifi.setSelectPos(getSelectPos(time_wifi));

		setTimeText(time_mobile, mViewMobile);
		mDialogMobile.setSelectPos(getSelectPos(time_mobile));
		mDialogWifi.setTitle(getResources().getString(R.string.setting_base_flush_wifi));
		mDialogWifi.setItems(selectTimesWifi);

		mDialogMobile.setTitle(getResources().getString(R.string.setting_base_flush_mobile));
		// The mobile dialog reuses the same label array, so both dialogs offer identical choices.
		mDialogMobile.setItems(selectTimesWifi);

		mDialogMobile.setOnItemClickListener(mItemClickListenerMobile);
		mDialogWifi.setOnItemClickListener(mItemClickListenerWifi);

		mViewMobile.setOnClickListener(mClickListener);
		mViewWifi.setOnClickListener(mClickListener);

		mSimpleCheckBox.setOnCheckedChangeListener(new SimpleCheckBox.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SimpleCheckBox buttonView, boolean isChecked) {
				AppCacheHelp.saveCache(key_auto_flush, isChecked);
				// Saves the new flag, calls initTime on the shared config, and enables the
				// interval buttons only when auto refresh is off.
				mFlushTimeConfig.initTime();
				enableSettingButton(!isChecked);
			}
		});

	}

	private void enableSettingButton(boolean isEnable) {
		mViewMobile.setEnabled(isEnable);
		mViewWifi.setEnabled(isEnable);
	}

	/**
	 * This is the inverse of getTime. Any time outside the five known values falls back to row 0.
	 */
	private int getSelectPos(long time) {
		int i = 0;
		if (time == 1000) {
			i = 0;
		} else if (time == 2000) {
			i = 1;
		} else if (time == 5000) {
			i = 2;
		} else if (time == 10000) {
			i = 3;
		} else if (time == 15000) {
			i = 4;
		}
		return i;
	}

	/**
	 * Unknown times show the first label, which matches the row 0 fallback in getSelectPos.
	 */
	private void setTimeText(long time, Button button) {
		if (time == 1000) {
			button.setText(selectTimesWifi[0]);
		} else if (time == 2000) {
			button.setText(selectTimesWifi[1]);
		} else if (time == 5000) {
			button.setText(selectTimesWifi[2]);
		} else if (time == 10000) {
			button.setText(selectTimesWifi[3]);
		} else if (time == 15000) {
			button.setText(selectTimesWifi[4]);
		} else {
			button.setText(selectTimesWifi[0]);
		}
	}

	/**
	 * Rows outside 0..4 yield the 5000 ms default, the same value as row 2.
	 */
	private long getTime(int position) {
		long time = 5000;
		if (position == 0) {
			time = 1000;
		} else if (position == 1) {
			time = 2000;
		} else if (position == 2) {
			time = 5000;
		} else if (position == 3) {
			time = 10000;
		} else if (position == 4) {
			time = 15000;
		}
		return time;
	}

	private void showSelectWifiTime() {
		mDialogWifi.show();
	}

	private void showSelectMobileTime() {
		mDialogMobile.show();
	}

	/** 点击事件 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both buttons share this listener, which tells them apart by comparing the clicked
			// view's reference.
			if (v == mViewWifi) {
				showSelectWifiTime();
			} else if (v == mViewMobile) {
				showSelectMobileTime();
			}
		}
	};
}
