/*
 * Shows the trading center's about screen by inflating activity_about, turning on the base class's
 * back mode and taking the title from the setting_about string.
 */
package com.cn.brilaria.activity;

import android.view.View;

import com.android.util.ResourcesUtil;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.example.demotrade.R;

/**
 * 交易中心 关于系统
 * 
 */
public class ActivityAbout extends TradeBaseActivity {
	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_about;
	}

	@Override
	protected void initView(View mainView) {
		setLeftBackMode(true);
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.setting_about, ActivityAbout.this));
	}
}
