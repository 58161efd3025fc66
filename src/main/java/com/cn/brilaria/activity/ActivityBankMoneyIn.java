/*
 * Lets the user move money from a signed bank card into the trading account. The card comes from
 * ActivityBankMoneyMain in the "data" extra. When a card is present, its name, logo and custodial
 * balance are shown, and the balance comes from a query whose failure closes the screen. A typed
 * amount is echoed in Chinese words in a second field. Tapping the right header button validates
 * the amount, asks for the six-digit fund password and posts a deposit request. Success refreshes
 * the money account in PriceControlCenter and returns RESULT_OK with type flag_in_money so the
 * caller reloads its history.
 */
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
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.BankOutInMoneyRequest;
import com.cn.dy.bean.request.QueryBankAccountBalanceReq;
import com.cn.dy.bean.response.BankOutInMoneyResponse;
import com.cn.dy.bean.response.QueryBankAccountBalanceRsp;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.custom.SerialNumberUtil;
import com.cn.dy.entity.BankAccountBalance;
import com.cn.dy.entity.BankCustomerSign;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.SystemErrorToast;
import com.cn.brilaria.dialog.MoneyInOutBankDialog;
import com.cn.brilaria.dialog.SixPwdDialog;
import com.comm.util.app.NumberToCN;
import com.example.demotrade.R;
import com.util.DecimalUtil;
import com.util.MD5Util;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 资金调拨 入金
 * 
 */
public class ActivityBankMoneyIn extends TradeBaseActivity {

	private Button mButtonSend;
	private EditText mEditTextGet;
	private EditText mEditTextGetCN;
	private EditText mEditTextBZ;
	/**
	 * Built once in initData and shared by every deposit post made through sendPost.
	 */
	private PostHelp.PostHelpCallBack<BankOutInMoneyResponse> callBack;
	private InputMethodManager manager;
	private TextWatcher textWatcher;
	private View.OnClickListener mClickListener;
	/**
	 * The signed card passed in by the caller, or null when the account has none; sendPost falls
	 * back to placeholder ids in that case.
	 */
	private BankCustomerSign bankCustomerSign;
	/** 银行余额，按 CusBankId */
	private Map<String, BankAccountBalance> mBalanceMap;
	
	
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
		mEditTextGetCN = (EditText) mainView.findViewById(R.id.money_in_get_cn);
		mEditTextBZ = (EditText) mainView.findViewById(R.id.money_in_bz);
		
		// The submit button is the base layout's right header button, so it is found on the
		// activity rather than mainView; the left header button is hidden because this screen has
		// a single action.
		mButtonSend = (Button) findViewById(R.id.button_laout_right);
		
		findViewById(R.id.button_laout_left).setVisibility(View.GONE);
		
		initData();
	}
	
	private void initData(){
		// Read first because both the bank block below and the request defaults in sendPost depend
		// on whether it is null.
		bankCustomerSign = (BankCustomerSign)getIntent().getSerializableExtra("data");
		// 有签约卡时显示卡名、图标和托管金额，点击在对话框中查看；没有则隐藏
		View bankView = findViewById(R.id.ll_money_in_select_bank);
		if (bankCustomerSign == null) {
			bankView.setVisibility(View.GONE);
		} else {
			String number = bankCustomerSign.BankAccountNo;
			// Only the last four digits are shown, for example an account number ending in 1234
			// displays as the bank name followed by "(1234)"; a null or shorter number adds
			// nothing.
			number = number != null && number.length() >= 4 ? "(" + number.substring(number.length() - 4) + ")" : "";
			((TextView) findViewById(R.id.tv_money_in_bank_name)).setText((bankCustomerSign.BankName == null ? "" : bankCustomerSign.BankName) + number);
			// bid stays 0 when CusBankId is null or not numeric, so the chain below falls through
			// to the default logo; only ids 38, 31, 3 and 27 have their own drawable.
			int bid = 0;
			try {
				bid = Integer.parseInt(bankCustomerSign.CusBankId);
			} catch (Exception e) {
			}
			((ImageView) findViewById(R.id.iv_money_in_bank_logo)).setImageResource(bid == 38 ? R.drawable.cmbc_logo_2
					: bid == 31 ? R.drawable.bcm_logo : bid == 3 ? R.drawable.ccb_logo : bid == 27 ? R.drawable.pab_logo : R.drawable.defult_logo);
			bankView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog gets a one-item list holding this card plus the balance map
					// filled by loadBankMoney, with index 0 preselected.
					MoneyInOutBankDialog mBankDialog = new MoneyInOutBankDialog(ActivityBankMoneyIn.this, Arrays.asList(bankCustomerSign), mBalanceMap);
					mBankDialog.setSelectIndex(0);
					mBankDialog.show();
				}
			});
			// The balance query runs only when a card exists, because its result is looked up by
			// that card's CusBankId.
			loadBankMoney();
		}
		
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
					// Refreshes the shared money account so other screens that read it see the
					// deposit.
					PriceControlCenter.getPriceControlCenter().updateMoneyAccount();
					Intent mIntent = new Intent();
					// ActivityBankMoneyMain reads this type and reloads its history only for
					// flag_in_money or flag_out_money.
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
					// Empty or whitespace-only input clears the words field instead of showing
					// words for zero.
					String input = s.toString().trim();
					if (input.length() > 0) {
						try {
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
		// 先检查金额，再在 SixPwdDialog 中输入6位资金密码，以其 MD5 发送
		final String strEdit = mEditTextGet.getText().toString().trim();
		if (strEdit.length() == 0) {
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_in_getmoney_empty, this), this);
			return;
		}
		try {
			// The text is parsed, formatted by DecimalUtil.exeValue2 and parsed again. "abc"
			// throws into the catch and shows tip_input_bad, while "0" or "-5" reaches the
			// non-positive check and shows tip_money_in_error. Both cases stop before the password
			// dialog.
			double money = Double.parseDouble(DecimalUtil.exeValue2(new BigDecimal(Double.parseDouble(strEdit))));
			if (money <= 0) {
				LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_money_in_error, this), this);
				return;
			}
		} catch (Exception e) {
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_input_bad, this), this);
			return;
		}
		SixPwdDialog mPwdDialog = new SixPwdDialog(this);
		mPwdDialog.setInputFinishListener(new SixPwdDialog.OnInputSixStrListener() {
			@Override
			public void onInputFinish(String password) {
				// The request carries the amount as typed in strEdit, not the formatted value that
				// was checked above.
				sendPost(new BigDecimal(strEdit), MD5Util.getMD5(password));
			}
		});
		mPwdDialog.show();
	}
	
	/**
	 * 查询银行余额，显示所选卡的托管金额；失败则提示并关闭
	 */
	private void loadBankMoney() {
		QueryBankAccountBalanceReq req = new QueryBankAccountBalanceReq();
		// Asks for the RMB balances of the whole trading account; every returned entry is then
		// kept in mBalanceMap keyed by CusBankId.
		req.AccountCode = SystemDataHelp.getAccountHelp().getTradeCode();
		req.Currency = "RMB";
		req.ExtOperatorID = 0;
		showBackRunDialog("正在加载中..");
		new PostHelp<QueryBankAccountBalanceReq, QueryBankAccountBalanceRsp>(new PostHelp.PostHelpCallBack<QueryBankAccountBalanceRsp>() {
			@Override
			public void success(BaseTradeResult<QueryBankAccountBalanceRsp> obj) {
				hideBackRunDialog();
				mBalanceMap = new HashMap<String, BankAccountBalance>();
				for (BankAccountBalance balance : obj.dataObject.Rsps) {
					mBalanceMap.put(balance.CusBankId, balance);
				}
				// A card with no entry in the response shows a balance of 0 instead of failing.
				BankAccountBalance balance = mBalanceMap.get(bankCustomerSign.CusBankId);
				((TextView) findViewById(R.id.tv_money_in_bank_balance)).setText("托管金额 " + DecimalUtil.exeValue2(balance == null ? 0 : balance.BankBalance) + " 元");
			}
			@Override
			public void error(String message) {
				hideBackRunDialog();
				SystemErrorToast.showToast(message, ResourcesUtil.valueString(R.string.tip_oper_fail, ActivityBankMoneyIn.this), ActivityBankMoneyIn.this);
				finish();
			}
		}).postInTask(req, QueryBankAccountBalanceRsp.class);
	}
	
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
		// Holds the MD5 digest handed in by getMoney.
		request.OldTaPWD = pwd;
		request.Desc = mEditTextBZ.getText().toString();
		// Each request gets a new flow id from SerialNumberUtil, converted to a string.
		request.OperationFlowId = SerialNumberUtil.getSerialNumber() + "";
		
		// Without a signed card, both bank fields are sent as "0" and the sign id as "1".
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
			// A sign id of "0" is replaced by "1", the same value used when there is no card.
			if(bankCustomerSign.CustomerSignId.equals("0")){
				request.CustomerSignId = "1";
			}else{
				request.CustomerSignId = bankCustomerSign.CustomerSignId;
			}
			
		}

		PostHelp<BankOutInMoneyRequest, BankOutInMoneyResponse> postHelp = new PostHelp<BankOutInMoneyRequest, BankOutInMoneyResponse>(callBack);
		// The progress dialog is shown before posting so that callBack's hideBackRunDialog has a
		// dialog to close.
		showBackRunDialog();
		postHelp.postInTask(request, BankOutInMoneyResponse.class);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// manager is normally set in initView; it is fetched again here only if it is still null.
		if(manager == null)
			manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The activity's onTouchEvent receives only touches that no view consumed, so tapping
			// empty space hides the focused field's keyboard; the event then continues to the
			// default handling.
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
