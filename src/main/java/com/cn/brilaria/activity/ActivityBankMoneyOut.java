/*
 * Lets the user withdraw money from the trading account to a signed bank card. It follows the same
 * steps as the deposit screen: the card comes in the "data" extra, its balance is queried, the
 * amount is echoed in Chinese words and the fund password is hashed with MD5, but the direction
 * sent is 0. The withdrawable amount is the available margin from PriceControlCenter, kept current
 * by a handler registered there and removed in onDestroy. Typing more than that amount resets the
 * field to it, and submission checks it again. Success refreshes the money account and returns
 * RESULT_OK with type flag_out_money.
 */
package com.cn.brilaria.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
 * 资金调拨 出金
 * 
 */
public class ActivityBankMoneyOut extends TradeBaseActivity {
	private Button mButtonSend;
	private EditText mEditTextGet;
	private EditText mEditTextGetCN;
	private EditText mEditTextBZ;
	/**
	 * Shows the withdrawable amount and is refreshed by priceChangeHandler.
	 */
	private TextView mEditTextFree;
	private PostHelp.PostHelpCallBack<BankOutInMoneyResponse> callBack;
	/**
	 * Registered with PriceControlCenter, so it keeps receiving updates until onDestroy removes
	 * it.
	 */
	private Handler priceChangeHandler;
	private TextWatcher textWatcher;
	private InputMethodManager manager;
	private View.OnClickListener mClickListener;
	private BankCustomerSign bankCustomerSign;
	/**
	 * The last available margin read by priceChangeHandler, used by the text watcher as the cap;
	 * it stays null until the handler's first message is dispatched.
	 */
	private BigDecimal freeMoney;
	/** 银行余额，按 CusBankId */
	private Map<String, BankAccountBalance> mBalanceMap;
	
	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_money_manager_out;
	}

	@Override
	protected void initView(View mainView) {
		setLeftBackMode(true);
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.money_manager_out, this));
		mEditTextGet = (EditText) mainView.findViewById(R.id.money_out_get);
		mEditTextGetCN = (EditText) mainView.findViewById(R.id.money_out_get_cn);
		mEditTextBZ = (EditText) mainView.findViewById(R.id.money_out_bz);
		mEditTextFree = (TextView) mainView.findViewById(R.id.tv_money_out_min_useful);
		// The right header button acts as submit, and the left one is hidden below.
		mButtonSend = (Button) findViewById(R.id.button_laout_right);
		findViewById(R.id.button_laout_left).setVisibility(View.GONE);
		// 可取金额即可用保证金，不另显示帐户总额
		findViewById(R.id.tv_money_out_all).setVisibility(View.GONE);
		initData();
	}
	
	private void initData(){
		bankCustomerSign = (BankCustomerSign)getIntent().getSerializableExtra("data");
		// 有签约卡时显示卡名、图标和托管金额，点击在对话框中查看；没有则隐藏
		View bankView = findViewById(R.id.ll_money_out_select_bank);
		if (bankCustomerSign == null) {
			bankView.setVisibility(View.GONE);
		} else {
			String number = bankCustomerSign.BankAccountNo;
			// The label gets the last four digits in parentheses; a null or shorter number adds
			// nothing.
			number = number != null && number.length() >= 4 ? "(" + number.substring(number.length() - 4) + ")" : "";
			((TextView) findViewById(R.id.tv_money_out_bank_name)).setText((bankCustomerSign.BankName == null ? "" : bankCustomerSign.BankName) + number);
			// An id that is missing or non-numeric leaves bid at 0 and selects the default logo;
			// only 38, 31, 3 and 27 map to their own drawables.
			int bid = 0;
			try {
				bid = Integer.parseInt(bankCustomerSign.CusBankId);
			} catch (Exception e) {
			}
			((ImageView) findViewById(R.id.iv_money_out_bank_logo)).setImageResource(bid == 38 ? R.drawable.cmbc_logo_2
					: bid == 31 ? R.drawable.bcm_logo : bid == 3 ? R.drawable.ccb_logo : bid == 27 ? R.drawable.pab_logo : R.drawable.defult_logo);
			bankView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the bank dialog on this single card, together with whatever balances
					// loadBankMoney has stored.
					MoneyInOutBankDialog mBankDialog = new MoneyInOutBankDialog(ActivityBankMoneyOut.this, Arrays.asList(bankCustomerSign), mBalanceMap);
					mBankDialog.setSelectIndex(0);
					mBankDialog.show();
				}
			});
			// The balance lookup needs the card's CusBankId, so it runs only when a card exists.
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

		if (priceChangeHandler == null) {
			// Overriding dispatchMessage makes every message refresh the amount, whatever its what
			// value. The handler is bound to the main looper, so it can update views directly.
			priceChangeHandler = new Handler(getMainLooper()) {
				@Override
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);
					
					freeMoney = PriceControlCenter.getPriceControlCenter().getAcccountScroolViewUpdate()
							.getAccountInfoResultBody().AvailMargin;
					mEditTextFree.setText("可取金额：" + DecimalUtil.exeValue2(freeMoney) + " 元");
				}
			};
			// Registered only once, guarded by the null check above.
			PriceControlCenter.getPriceControlCenter().addChangeHandler(priceChangeHandler);
		}
		// Sends one message right away so the amount shows without waiting for an update from
		// PriceControlCenter.
		priceChangeHandler.sendEmptyMessage(0);
		
		if (callBack == null) {
			callBack = new PostHelp.PostHelpCallBack<BankOutInMoneyResponse>() {
				@Override
				public void success(final BaseTradeResult<BankOutInMoneyResponse> obj) {
					hideBackRunDialog();
					LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_oper_success, ActivityBankMoneyOut.this), ActivityBankMoneyOut.this);
					// Refreshes the shared money account so its available margin reflects the
					// withdrawal.
					PriceControlCenter.getPriceControlCenter().updateMoneyAccount();
					Intent mIntent = new Intent();
					// Tells ActivityBankMoneyMain a withdrawal finished, so its history list
					// reloads.
					mIntent.putExtra("type", ActivityBankMoneyMain.flag_out_money);
					setResult(RESULT_OK, mIntent);
					finish();
				}
				@Override
				public void error(String message) {
					hideBackRunDialog();
					SystemErrorToast.showToast(message, ResourcesUtil.valueString(R.string.tip_oper_fail, ActivityBankMoneyOut.this), ActivityBankMoneyOut.this);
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
							double dInput = Double.parseDouble(input);
							// Example: with 500 available, typing 800 replaces the text with
							// freeMoney's string. That setText runs afterTextChanged again with
							// the capped value, which passes this check and fills the words field.
							if(dInput > freeMoney.doubleValue()){//超过
								mEditTextGet.setText(freeMoney.toString());
								return;
							}
							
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
	 * 出金
	 */
	private void getMoney() {
		// The amount is checked first; the six-digit fund password is then asked for in SixPwdDialog
		// and sent as its MD5 digest, not as typed.
		String strEdit = mEditTextGet.getText().toString().trim();
		if (strEdit.length() > 0) {
			try {
				// The amount is parsed, formatted by DecimalUtil.exeValue2 and parsed again before
				// the bounds check.
				double money = Double.parseDouble(DecimalUtil.exeValue2(new BigDecimal(Double.parseDouble(strEdit))));
				
				
				// The upper bound is AvailMargin read fresh from PriceControlCenter, not the
				// cached freeMoney. Zero, negative or larger amounts all get tip_money_out_error.
				if(money <= 0 || money > PriceControlCenter.getPriceControlCenter().getAcccountScroolViewUpdate()
						.getAccountInfoResultBody().AvailMargin.doubleValue()){//超过
					LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_money_out_error, ActivityBankMoneyOut.this), ActivityBankMoneyOut.this);
					return;
				}
				// The amount sent is the typed text. Input that Double accepts but BigDecimal
				// rejects, such as "100d", throws here and lands in the tip_input_bad catch.
				final BigDecimal amount = new BigDecimal(strEdit);
				SixPwdDialog mPwdDialog = new SixPwdDialog(this);
				mPwdDialog.setInputFinishListener(new SixPwdDialog.OnInputSixStrListener() {
					@Override
					public void onInputFinish(String password) {
						sendPost(amount, MD5Util.getMD5(password));
					}
				});
				mPwdDialog.show();
			} catch (Exception e) {
				LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_input_bad, ActivityBankMoneyOut.this), ActivityBankMoneyOut.this);
			}
		} else {
			// Empty input gets its own tip_input_getmoney message instead of a parse error.
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_input_getmoney, ActivityBankMoneyOut.this), ActivityBankMoneyOut.this);
		}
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
		request.OutInMoneyType = 0;
		/***
		 * 账户类型
		 */
		request.AccountType = 0;
		// Carries the MD5 digest passed in by getMoney.
		request.OldTaPWD = pwd;
		request.Desc = mEditTextBZ.getText().toString();
		// Each post gets a new flow id from SerialNumberUtil, converted to a string.
		request.OperationFlowId = SerialNumberUtil.getSerialNumber() + "";
		// With no signed card, both bank fields are "0" and the sign id is "1".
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
			// A sign id of "0" is sent as "1", the same as the no-card case.
			if(bankCustomerSign.CustomerSignId.equals("0")){
				request.CustomerSignId = "1";
			}else{
				request.CustomerSignId = bankCustomerSign.CustomerSignId;
			}
		}

		PostHelp<BankOutInMoneyRequest, BankOutInMoneyResponse> postHelp = new PostHelp<BankOutInMoneyRequest, BankOutInMoneyResponse>(callBack);
		// The progress dialog goes up before the post so callBack has one to hide on success or
		// error.
		showBackRunDialog();
		postHelp.postInTask(request, BankOutInMoneyResponse.class);
	}
	
	
	/**
	 * 查询银行余额，显示所选卡的托管金额；失败则提示并关闭
	 */
	private void loadBankMoney() {
		QueryBankAccountBalanceReq req = new QueryBankAccountBalanceReq();
		// Queries RMB balances for the trading account, and each returned entry is stored by
		// CusBankId for the bank dialog.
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
				// A card absent from the response is shown with a balance of 0.
				BankAccountBalance balance = mBalanceMap.get(bankCustomerSign.CusBankId);
				((TextView) findViewById(R.id.tv_money_out_bank_balance)).setText("托管金额 " + DecimalUtil.exeValue2(balance == null ? 0 : balance.BankBalance) + " 元");
			}
			@Override
			public void error(String message) {
				hideBackRunDialog();
				SystemErrorToast.showToast(message, ResourcesUtil.valueString(R.string.tip_oper_fail, ActivityBankMoneyOut.this), ActivityBankMoneyOut.this);
				finish();
			}
		}).postInTask(req, QueryBankAccountBalanceRsp.class);
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering first stops PriceControlCenter from sending refreshes to this finishing
		// screen's handler.
		PriceControlCenter.getPriceControlCenter().removeChangeHandler(priceChangeHandler);
		super.onDestroy();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view consumed hide the keyboard of the focused field before the default
		// handling runs.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				if(manager == null)
					manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
