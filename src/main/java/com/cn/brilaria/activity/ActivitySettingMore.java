/*
 * Settings home screen. Its rows all share one click listener that checks which view was tapped
 * and then opens basic settings, about, the user agreement or password change, or starts an update
 * check. An indicator image is shown only when UmengUpdateUtil reports an update. The password
 * screen class is chosen by UrlConfig.isHttp.
 */
package com.cn.brilaria.activity;

import android.content.Intent;
import android.view.View;

import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.websocket.ActivityModifyPasswordWS;
import com.cn.brilaria.activityhelp.UmengUpdateUtil;
import com.cn.brilaria.config.UrlConfig;
import com.example.demotrade.R;

/*********************************************************** 
 *  设置主页
 ***********************************************************/
public class ActivitySettingMore extends TradeBaseActivity {

	/** 基本设置 */
	private View viewBaseSetting;
	private View viewAbout, viewUserPage, viewCheckUpdate, viewXieyi;

	// 修改密码
	private View mViewPWD;

	private View mViewUpdateHave;

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_setting2_layout;
	}

	@Override
	protected void initView(View mainView) {
		mTextViewCenter.setText(getResources().getString(R.string.setting_setting));
		mTextViewLeft.setOnClickListener(backClickListener);

		viewBaseSetting = findViewById(R.id.activity_setting_trading);
		viewAbout = findViewById(R.id.activity_setting_about);
		viewUserPage = findViewById(R.id.activity_setting_userbook);
		viewCheckUpdate = findViewById(R.id.activity_setting_check_update);
		viewXieyi = findViewById(R.id.activity_setting_xie_yi);
		
		mViewPWD = findViewById(R.id.activity_setting_setting_pwd);
		
		// Looked up through mainView rather than the activity. It is shown or hidden only once, in
		// initView below, so it does not change while the screen stays open.
		mViewUpdateHave = mainView.findViewById(R.id.activity_setting_check_update_imageview);
		viewBaseSetting.setOnClickListener(mClickListener);
		viewAbout.setOnClickListener(mClickListener);
		viewUserPage.setOnClickListener(mClickListener);
		viewCheckUpdate.setOnClickListener(mClickListener);
		viewXieyi.setOnClickListener(mClickListener);
		mViewPWD.setOnClickListener(mClickListener);
		
		mViewUpdateHave.setVisibility(UmengUpdateUtil.getUmengUpdateUtil(this).isHaveUpdate() ? View.VISIBLE : View.GONE);
	}

	/** 点击事件 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == viewAbout) {
				goAbout();
			} else if (v == viewBaseSetting) {
				goBaseSetting();
			} else if (v == viewUserPage) {
				goUserPage();
			} else if (v == viewCheckUpdate) {
				// Runs the update check from this screen instead of opening another activity.
				UmengUpdateUtil.getUmengUpdateUtil(ActivitySettingMore.this).checkUpdate(false);
			} else if (v == viewXieyi) {
				goXieyi();
			} else if(v == mViewPWD){//修改密码
				changePWD();
			}
		}
	};

	private void goAbout() {
		Intent intent = new Intent(this, ActivityAbout.class);
		startActivity(intent);
	}

	private void goBaseSetting() {
		Intent intent = new Intent(this, ActivitySettingByBase.class);
		startActivity(intent);
	}
	
	private void goUserPage() {

	}

	
	private void changePWD(){//修改密码
		// In HTTP mode this opens ActivityModifyPassword, otherwise the variant from the websocket
		// package.
		Intent intent = new Intent(this,UrlConfig.isHttp ? ActivityModifyPassword.class : ActivityModifyPasswordWS.class);
		startActivity(intent);
	}
	private void goXieyi(){//协议
		Intent intent = new Intent(this,ActivityXieyi.class);
		startActivity(intent);
	}
}
