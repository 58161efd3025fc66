/*
 * Edits two groups of chart indicator settings. One is a radio choice among MACD, RSI and KDJ,
 * which is applied at once through the IndexSwitch of the shared KlineManagerView. The other is a
 * set of main-chart checkboxes (five MA entries and one Boll entry) whose states are saved in
 * AppCacheHelp under their view tags. initView closes the screen if the shared view or its switch
 * is missing. Otherwise it restores the radio choice and calls initMainIndex, which loads the
 * cached checkbox states and keeps a string snapshot of them. onDestroy rereads the cache and asks
 * the switch to reload the main index only if that snapshot changed.
 */
package com.cn.brilaria.activity.kline;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SimpleCheckBox;

import cn.com.brivelio.draw.ConfigStaticData;

import com.android.util.ResourcesUtil;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activityhelp.AppCacheHelp;
import com.cn.brilaria.view.KlineManagerView;
import com.example.demotrade.R;

public class ActivityKlineSettingIndex extends TradeBaseActivity {
	
	private RadioButton mRadioButtonMACD;
	private RadioButton mRadioButtonRSI;
	private RadioButton mRadioButtonKDJ;
	
	private SimpleCheckBox mSimpleCheckBoxMA1;
	private SimpleCheckBox mSimpleCheckBoxMA2;
	private SimpleCheckBox mSimpleCheckBoxMA3;
	private SimpleCheckBox mSimpleCheckBoxMA4;
	private SimpleCheckBox mSimpleCheckBoxMA5;
	private SimpleCheckBox mSimpleCheckBoxBoll1;
	/**
	 * Snapshot built by getCheckString when the screen opens. onDestroy compares it with a fresh
	 * one to decide whether the main index needs a reload.
	 */
	private String checkString;
	
	
	/**
	 * Taken from the KlineManagerView stored in ConfigStaticData under
	 * "KlineManagerView_public_share_key". The radio listener and onDestroy both act on it.
	 */
	private IndexSwitch mIndexSwitch;

	/**
	 * Radio buttons also report being unchecked. Acting only on isChecked means a switch from RSI
	 * to KDJ stores and loads the new flag once. Any button not matched keeps the MACD default.
	 */
	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListenerIndexOther = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				int select_flag = ActivityKlineSettingMain.index_flag_macd;
				if (buttonView==mRadioButtonMACD) {
					select_flag = ActivityKlineSettingMain.index_flag_macd;
				}else if (buttonView==mRadioButtonRSI) {
					select_flag = ActivityKlineSettingMain.index_flag_rsi;
				}else if (buttonView==mRadioButtonKDJ) {
					select_flag = ActivityKlineSettingMain.index_flag_kdj;
				}
				mIndexSwitch.setSelectIndexFlag(select_flag);
				mIndexSwitch.loadIndex(select_flag);
			}
		}
	};
	
	/**
	 * Cached checkbox states. loadCheckSet fills them from AppCacheHelp, where a missing key reads
	 * as false.
	 */
	private boolean ma1;
	private boolean ma2;
	private boolean ma3;
	private boolean ma4;
	private boolean ma5;
	private boolean boll1;
	
	/**
	 * The cache key is the view's tag, so each checkbox needs its tag ("MA1" to "MA5", "Boll1")
	 * set before the user can toggle it. Each toggle is saved immediately; the chart is reloaded
	 * later, in onDestroy.
	 */
	private SimpleCheckBox.OnCheckedChangeListener mOnCheckedChangeListenerIndexMain = new SimpleCheckBox.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(SimpleCheckBox buttonView, boolean isChecked) {
			String key = (String) buttonView.getTag();
			AppCacheHelp.saveCache(key, isChecked);
		}
	};
	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_kline_setting_index_layout;
	}

	@Override
	protected void initView(View mainView) {
		setLeftBackMode(true);
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.tip_index_setting, this));
		
		// The early returns leave checkString and the checkbox fields unset, which the null check
		// in onDestroy relies on.
		KlineManagerView klineManagerView = (KlineManagerView) ConfigStaticData.getConfigStaticData().getData("KlineManagerView_public_share_key");
		if (klineManagerView==null) {
			finish();
			return;
		}
		mIndexSwitch = klineManagerView.mIndexSwitch;
		
		if (mIndexSwitch==null) {
			finish();
			return;
		}
		mRadioButtonMACD = (RadioButton) findViewById(R.id.index_setting_radio_macd);
		mRadioButtonRSI = (RadioButton) findViewById(R.id.index_setting_radio_rsi);
		mRadioButtonKDJ = (RadioButton) findViewById(R.id.index_setting_radio_kdj);
		
		// The stored flag is restored before the listener is attached, so this setChecked does not
		// call loadIndex again. A flag matching none of the three leaves every radio unchecked.
		int selectFlag = mIndexSwitch.getSelectIndexFlag();
		if (selectFlag==ActivityKlineSettingMain.index_flag_macd) {
			mRadioButtonMACD.setChecked(true);
		}else if (selectFlag==ActivityKlineSettingMain.index_flag_rsi) {
			mRadioButtonRSI.setChecked(true);
		}else if (selectFlag==ActivityKlineSettingMain.index_flag_kdj) {
			mRadioButtonKDJ.setChecked(true);
		}
		
		mRadioButtonMACD.setOnCheckedChangeListener(mOnCheckedChangeListenerIndexOther);
		mRadioButtonRSI.setOnCheckedChangeListener(mOnCheckedChangeListenerIndexOther);
		mRadioButtonKDJ.setOnCheckedChangeListener(mOnCheckedChangeListenerIndexOther);
		
		initMainIndex();
	}
	
	/**
	 * Reads the cache, records the snapshot, and then shows the cached values on the checkboxes.
	 * The states are set before the listener is attached, so restoring them writes nothing back to
	 * the cache.
	 */
	private void initMainIndex(){
		loadCheckSet();
		checkString = getCheckString();
		mSimpleCheckBoxMA1 = (SimpleCheckBox) findViewById(R.id.kline_setting_index_main_ma1);
		mSimpleCheckBoxMA2 = (SimpleCheckBox) findViewById(R.id.kline_setting_index_main_ma2);
		mSimpleCheckBoxMA3 = (SimpleCheckBox) findViewById(R.id.kline_setting_index_main_ma3);
		mSimpleCheckBoxMA4 = (SimpleCheckBox) findViewById(R.id.kline_setting_index_main_ma4);
		mSimpleCheckBoxMA5 = (SimpleCheckBox) findViewById(R.id.kline_setting_index_main_ma5);
		mSimpleCheckBoxBoll1 = (SimpleCheckBox) findViewById(R.id.kline_setting_index_main_boll1);
		
		mSimpleCheckBoxMA1.setChecked(ma1);
		mSimpleCheckBoxMA2.setChecked(ma2);
		mSimpleCheckBoxMA3.setChecked(ma3);
		mSimpleCheckBoxMA4.setChecked(ma4);
		mSimpleCheckBoxMA5.setChecked(ma5);
		mSimpleCheckBoxBoll1.setChecked(boll1);
		
		mSimpleCheckBoxBoll1.setOnCheckedChangeListener(mOnCheckedChangeListenerIndexMain);
		mSimpleCheckBoxMA1.setOnCheckedChangeListener(mOnCheckedChangeListenerIndexMain);
		mSimpleCheckBoxMA2.setOnCheckedChangeListener(mOnCheckedChangeListenerIndexMain);
		mSimpleCheckBoxMA3.setOnCheckedChangeListener(mOnCheckedChangeListenerIndexMain);
		mSimpleCheckBoxMA4.setOnCheckedChangeListener(mOnCheckedChangeListenerIndexMain);
		mSimpleCheckBoxMA5.setOnCheckedChangeListener(mOnCheckedChangeListenerIndexMain);
		
		mSimpleCheckBoxMA1.setTag("MA1");
		mSimpleCheckBoxMA2.setTag("MA2");
		mSimpleCheckBoxMA3.setTag("MA3");
		mSimpleCheckBoxMA4.setTag("MA4");
		mSimpleCheckBoxMA5.setTag("MA5");
		mSimpleCheckBoxBoll1.setTag("Boll1");
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cached values are reread here because the listener saved each toggle to the cache
		// but left the ma fields unchanged.
		loadCheckSet();
		String currentCheckString = getCheckString();
		// checkString stays null when initView finished early
		if(checkString != null && !checkString.equals(currentCheckString))
			mIndexSwitch.loadMainIndex(false);
	}

	
	/**
	 * Reads all six flags, defaulting to false. initMainIndex calls it before building the first
	 * snapshot and onDestroy calls it before building the second.
	 */
	public void loadCheckSet(){
		ma1 = AppCacheHelp.readCache("MA1", false);
		ma2 = AppCacheHelp.readCache("MA2", false);
		ma3 = AppCacheHelp.readCache("MA3", false);
		ma4 = AppCacheHelp.readCache("MA4", false);
		ma5 = AppCacheHelp.readCache("MA5", false);
		boll1 = AppCacheHelp.readCache("Boll1", false);
	}
	/**
	 * Joins the six flags in a fixed order with underscores, for example
	 * "true_false_false_false_false_true" for MA1 and Boll1 on. Two snapshots are equal only when
	 * every flag matches.
	 */
	private String getCheckString(){
		String result = ma1+"_"+ma2+"_"+ma3+"_"+ma4+"_"+ma5+"_"+boll1;
		
		return result;
	}
	
}
