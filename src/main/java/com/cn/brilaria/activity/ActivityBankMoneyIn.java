package com.cn.brilaria.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.BankOutInMoneyRequest;
import com.cn.dy.bean.response.BankOutInMoneyResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.custom.SerialNumberUtil;
import com.cn.dy.entity.BankCustomerSign;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.SystemErrorToast;
import com.comm.util.app.NumberToCN;
import com.example.demotrade.R;

import java.math.BigDecimal;

/**
 * 资金调拨 入金
 * 
 */
public class ActivityBankMoneyIn extends TradeBaseActivity {

	private Button mButtonSend;
	private EditText mEditTextGet;
	private EditText mEditTextGetCN;
	private EditText mEditTextBZ;
	private PostHelp.PostHelpCallBack<BankOutInMoneyResponse> callBack;
	private InputMethodManager manager;
	private TextWatcher textWatcher;
	private View.OnClickListener mClickListener;
	private BankCustomerSign bankCustomerSign;
	
	
	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_money_manager_in;
	}

	@Override
	protected void initView(View mainView) {
		manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		setLeftBackMode(true);
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.money_manager_in, ActivityBankMoneyIn.this));
		
		mEditTextGet = (EditText) mainView.findViewById(R.id.money_in_get);
		mEditTextBZ = (EditText) mainView.findViewById(R.id.money_in_bz);
		
		// The send button is the title bar's right button, so it is looked up on the activity
		// rather than mainView.
		mButtonSend = (Button) findViewById(R.id.button_laout_right);
		
		findViewById(R.id.button_laout_left).setVisibility(View.GONE);
		
		initData();
	}
	
	/**
	 * The bank signing record arrives as the "data" extra and may be null. Each listener is built
	 * only once and reused if this runs again.
	 */
	private void initData(){
		bankCustomerSign = (BankCustomerSign)getIntent().getSerializableExtra("data");
		
		if (mClickListener == null) {
			mClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getMoney();
				}
			};
		}
		
		mButtonSend.setOnClickListener(mClickListener);
		
		if (callBack == null) {
			callBack = new PostHelp.PostHelpCallBack<BankOutInMoneyResponse>() {
				@Override
				public void success(final BaseTradeResult<BankOutInMoneyResponse> obj) {
					hideBackRunDialog();
					LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_oper_success, ActivityBankMoneyIn.this), ActivityBankMoneyIn.this);
					PriceControlCenter.getPriceControlCenter().updateMoneyAccount();
					Intent mIntent = new Intent();
					mIntent.putExtra("type", ActivityBankMoneyMain.flag_in_money);
					setResult(RESULT_OK, mIntent);
					finish();
				}
				@Override
				public void error(String message) {
					hideBackRunDialog();
					SystemErrorToast.showToast(message, ResourcesUtil.valueString(R.string.tip_oper_fail, ActivityBankMoneyIn.this), ActivityBankMoneyIn.this);
				}
			};
		}
		if(textWatcher == null){
			textWatcher = new TextWatcher(){
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				public void afterTextChanged(Editable s) {
					String input = s.toString().trim();
					if (input.length() > 0) {
						try {
							// new BigDecimal(double) keeps the exact binary value: 0.1 becomes
							// 0.1000000000000000055511151231257827...
							double dInput = Double.parseDouble(input);
							
							String cnInput = NumberToCN.number2CNMontrayUnit(new BigDecimal(dInput));
							mEditTextGetCN.setText(cnInput);
						} catch (Exception e) {
							mEditTextGetCN.setText("");
						}
					}else{
						mEditTextGetCN.setText("");
					}
				}
			};
		}
		mEditTextGet.addTextChangedListener(textWatcher);
	}

	/**
	 * 入金
	 */
	private void getMoney() {
	}
	
	/**
	 * Builds a deposit request with direction 1, currency RMB and account type 0. Missing bank
	 * fields are sent as "0", and a sign id of "0" is sent as "1".
	 */
	private void sendPost(BigDecimal getMoney, String pwd) {
		BankOutInMoneyRequest request = new BankOutInMoneyRequest();
		request.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
		request.Amount = getMoney;
		
		/***
		 *  币种 
		 */
		request.Currency = "RMB";
		/***
		 *  方向 0出金 1入金
		 */
		request.OutInMoneyType = 1;
		
		/***
		 * 账户类型
		 */
		request.AccountType = 0;
		request.OldTaPWD = pwd;
		request.Desc = mEditTextBZ.getText().toString();
		// A fresh serial number on each call gives every submission its own flow id.
		request.OperationFlowId = SerialNumberUtil.getSerialNumber() + "";
		
		// No signing record was loaded on the main page, so placeholder bank id and account values
		// are sent.
		if(bankCustomerSign == null){
			request.CusBankID = "0";
			request.BankAccountNo = "0";
			request.CustomerSignId = "1";
		}else{
			if(bankCustomerSign.CusBankId == null || bankCustomerSign.CusBankId.length() == 0){
				request.CusBankID = "0";
			}else{
				request.CusBankID = bankCustomerSign.CusBankId;
			}
			if(bankCustomerSign.BankAccountNo == null || bankCustomerSign.BankAccountNo.length() == 0){
				request.BankAccountNo = "0";
			}else{
				request.BankAccountNo = bankCustomerSign.BankAccountNo;
			}
			// equals is called on CustomerSignId, so a record that is present must carry a
			// non-null id.
			if(bankCustomerSign.CustomerSignId.equals("0")){
				request.CustomerSignId = "1";
			}else{
				request.CustomerSignId = bankCustomerSign.CustomerSignId;
			}
			
		}

		PostHelp<BankOutInMoneyRequest, BankOutInMoneyResponse> postHelp = new PostHelp<BankOutInMoneyRequest, BankOutInMoneyResponse>(callBack);
		// The dialog is shown before posting, and both the success and error callbacks hide it.
		showBackRunDialog();
		postHelp.postInTask(request, BankOutInMoneyResponse.class);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(manager == null)
			manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A touch that no view consumes hides the soft keyboard. The manager is fetched here if
		// initView has not set it yet.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
