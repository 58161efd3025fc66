/*
 * Hosts the fund-transfer home: a ViewFlipper switches between a bank-card info page and an in/out
 * history list under two radio buttons. On start it fetches the account's signed bank cards on a
 * background thread and keeps the first one. That card is shown on the info page and passed to
 * ActivityBankMoneyIn or ActivityBankMoneyOut in the "data" extra. When either child returns
 * RESULT_OK with a deposit or withdrawal type, the history list reloads.
 */
package com.cn.brilaria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import com.android.util.HandlerUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.BankCustomerSignRequest;
import com.cn.dy.bean.response.BankCustomerSignResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.entity.BankCustomerSign;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.view.BankDataInfoView;
import com.cn.brilaria.view.BankOutInListView;
import com.example.demotrade.R;

/**
 * 资金调拨 主页
 * 
 */
public class ActivityBankMoneyMain extends TradeBaseActivity {

	/**
	 * These values travel in the children's "type" result extra; flag_filter_time only serves as
	 * the default when that extra is missing.
	 */
	public static final int flag_in_money = 1;//入金
	public static final int flag_out_money = 2;//出金
	public static final int flag_filter_time = 3;//默认类型，不刷新列表
	
	private Button mViewMoneyIn;
	private Button mViewMoneyOut;
	private RadioButton mRadioButtonBankInfo;
	private RadioButton mRadioButtonMoneyInfo;
	private View.OnClickListener mOnClickListener;
	private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

	private ViewFlipper mViewFlipper;
	private BankOutInListView mBankOutInListView;
	private BankDataInfoView mBankDataInfoView;
	
	/**
	 * The first signed card from the query, or null when none came back. It is written on the
	 * loader thread and read on the main thread after loadSuccessRunnable is posted.
	 */
	private BankCustomerSign mBankCustomerSign;
	
	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_money_manager_main;
	}

	@Override
	protected void initView(View mainView) {
		setLeftBackMode(true);
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.money_manager, this));
		// The base layout's header buttons are reused as the deposit and withdraw entries.
		mViewMoneyIn = (Button) mainView.findViewById(R.id.button_laout_left);
		mViewMoneyIn.setText(R.string.money_manager_in);//入金
		mViewMoneyOut = (Button) mainView.findViewById(R.id.button_laout_right);
		mViewMoneyOut.setText(R.string.money_manager_out);//出金
		mRadioButtonBankInfo = (RadioButton) mainView.findViewById(R.id.radio_money_bank_data);
		mRadioButtonMoneyInfo = (RadioButton) mainView.findViewById(R.id.radio_money_out_in_find);
		// This is set before initData attaches the listener, so it does not trigger
		// onCheckedChanged.
		mRadioButtonBankInfo.setChecked(true);


		mViewFlipper = (ViewFlipper) findViewById(R.id.money_viewflipper);
		mBankOutInListView = new BankOutInListView(this);
		mBankDataInfoView = new BankDataInfoView(this);
		
		// The flipper's children are cleared first so that index 0 is the info page and index 1 is
		// the list, matching the indexes the radio handler uses.
		mViewFlipper.removeAllViews();
		mViewFlipper.addView(mBankDataInfoView.getView(), 0);
		mViewFlipper.addView(mBankOutInListView.getView(), 1);
		// 先显示银行卡信息页，与默认选中的单选钮一致
		mViewFlipper.setDisplayedChild(0);
		
		
		// initData must run before laodBankData, because the loader thread posts
		// loadSuccessRunnable or loadFailRunnable and initData is what creates them.
		initData();
		
		laodBankData();
	}
	
	private void initData(){
		if (mOnCheckedChangeListener == null) {
			mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Both the unchecked and the newly checked button report here; only the
					// checked one switches pages, and choosing the history tab also asks the list
					// to show its data.
					if (isChecked) {
						if (buttonView == mRadioButtonBankInfo) {
							mViewFlipper.setDisplayedChild(0);
							
						} else if (buttonView == mRadioButtonMoneyInfo) {
							mViewFlipper.setDisplayedChild(1);
							mBankOutInListView.showData();
						}
					}
				}
			};
		}
		mRadioButtonBankInfo.setOnCheckedChangeListener(mOnCheckedChangeListener);
		mRadioButtonMoneyInfo.setOnCheckedChangeListener(mOnCheckedChangeListener);
		
		if (mOnClickListener == null) {
			mOnClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v == mViewMoneyIn) {
						Intent mIntent = new Intent(ActivityBankMoneyMain.this, ActivityBankMoneyIn.class);
						mIntent.putExtra("data", mBankCustomerSign);
						// Request codes 100 and 101 differ, but onActivityResult ignores them and
						// decides from the returned type extra.
						startActivityForResult(mIntent, 100);
					} else if (v == mViewMoneyOut) {
						Intent mIntent = new Intent(ActivityBankMoneyMain.this, ActivityBankMoneyOut.class);
						mIntent.putExtra("data", mBankCustomerSign);
						startActivityForResult(mIntent, 101);
					}

				}
			};
		}
		
		mViewMoneyIn.setOnClickListener(mOnClickListener);
		mViewMoneyOut.setOnClickListener(mOnClickListener);
		
		if(loadSuccessRunnable == null){
			loadSuccessRunnable = new Runnable(){
				public void run() {
					hideBackRunDialog();
					// Runs on the main thread; mBankCustomerSign may still be null if the response
					// held no cards.
					mBankDataInfoView.setDataInfo(mBankCustomerSign);
				}
			};
		}
		if(loadFailRunnable == null){
			loadFailRunnable = new Runnable(){
				public void run() {
					hideBackRunDialog();
				}
			};
		}
		
	}
	
	
	private void laodBankData(){
		showBackRunDialog("正在加载中..");
		new Thread(new Runnable(){
			public void run() {
				BankCustomerSignRequest request = new BankCustomerSignRequest();
				request.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
				
				PostHelp<BankCustomerSignRequest, BankCustomerSignResponse> postHelp = new PostHelp<BankCustomerSignRequest, BankCustomerSignResponse>();
				// postNoTask returns its result on this same thread, so the call sits inside a
				// plain Thread and UI work is handed back through the main handler.
				BaseTradeResult<BankCustomerSignResponse> result = postHelp.postNoTask(request, BankCustomerSignResponse.class,false);
			
				// Only a non-null response with ReturnCode 0 counts as success. A success with an
				// empty Rsps leaves the card null but still posts loadSuccessRunnable.
				if (result != null && result.dataObject != null && result.dataObject.ReturnCode == 0){
					if(result.dataObject.Rsps != null && result.dataObject.Rsps.length > 0){
						mBankCustomerSign = result.dataObject.Rsps[0];
					}
					HandlerUtil.getMainHandler().post(loadSuccessRunnable);
				}else{
					// On failure the progress dialog is only hidden, and the info page keeps
					// whatever it already showed.
					HandlerUtil.getMainHandler().post(loadFailRunnable);
				}
				
			}
			
		}).start();
	}
	
	private Runnable loadSuccessRunnable;
	private Runnable loadFailRunnable;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 如果出入金操作成功再进行刷新数据，否者都不刷新
		if (resultCode == RESULT_OK) {
			// A missing type falls back to flag_filter_time, which leaves the list untouched.
			int type = data.getIntExtra("type", flag_filter_time);
			if (type == flag_in_money || type == flag_out_money) {
				mBankOutInListView.loadMoneyInfo();
			}
		}
	}
	
}
