/*
 * Lets the user move money from a signed bank account into the trading account, talking to a bound
 * socket service. initView reads the bank list from the intent extra "data" and shows the first
 * bank. Once the service connects, onConnected sends a balance query (action 656489). The reply
 * arrives in onReceivr and fills mBalanceMap. Pressing the right button validates the amount, asks
 * for a password and sends the transfer request (action 655598), whose reply is also handled in
 * onReceivr. mBankSelectIndex and mBalanceMap are shared by the label, the bank dialog and the
 * request builder.
 */
package com.cn.brilaria.activity.websocket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.AESUtil;
import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.BankOutInMoneyRequest;
import com.cn.dy.bean.request.QueryBankAccountBalanceReq;
import com.cn.dy.bean.response.BankOutInMoneyResponse;
import com.cn.dy.bean.response.QueryBankAccountBalanceRsp;
import com.cn.dy.custom.ErrorCode;
import com.cn.dy.custom.SerialNumberUtil;
import com.cn.dy.entity.BankAccountBalance;
import com.cn.dy.entity.BankCustomerSign;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.config.UrlConfig;
import com.cn.brilaria.dialog.MoneyInOutBankDialog;
import com.cn.brilaria.dialog.SixPwdDialog;
import com.example.demotrade.R;
import com.util.DecimalUtil;
import com.util.GsonUtil;
import com.util.MD5Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own broadcast receiver callback, click listener and service-connection callback, so
 * every network result and user action comes back to this instance.
 */
public class ActivityBankMoneyInWS extends TradeBaseActivity implements
		TradeBaseActivity.ReceiveCallback, View.OnClickListener, TradeBaseActivity.ConnectionedCallback {

	/**
	 * Filled only from the launching intent; mBankSelectIndex always indexes into this list.
	 */
	private ArrayList<BankCustomerSign> mBankCustomerSignList;
	/**
	 * -1 means no bank is selected. sendPost then sends the fallback IDs "0", "0" and "1", and
	 * setBankMoneyText shows 0.00.
	 */
	private int mBankSelectIndex = -1;
	private TextView mBankNameTextView;
	private ImageView mBankLogoImageView;
	private TextView mBankBalanceTextView;
    private LinearLayout mBankSelectLayout;
    private EditText mEditTextGet;
    private EditText mEditTextBZ;
    
	/** 银行余额数据 */
	private Map<String, BankAccountBalance> mBalanceMap;
	private InputMethodManager manager;

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_money_manager_in;
	}

	@Override
	protected void initView(View mainView) {
		
		// In demo mode the list may be null or empty and the screen still opens, with the bank
		// selector hidden by initBankData.
		mBankCustomerSignList = (ArrayList<BankCustomerSign>) getIntent()
				.getSerializableExtra("data");
		// 模拟交易账号无需处理
		if (!UrlConfig.isDemo && (mBankCustomerSignList == null
				|| mBankCustomerSignList.size() <= 0)) {
			finish();// 结束当前界面
		}
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		setLeftBackMode(true);
		mBankSelectLayout = (LinearLayout) mainView.findViewById(R.id.ll_money_in_select_bank);
		mBankSelectLayout.setOnClickListener(this);
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.money_manager_in, this));
	    mBankNameTextView = (TextView) findViewById(R.id.tv_money_in_bank_name);
	    mBankLogoImageView = (ImageView) findViewById(R.id.iv_money_in_bank_logo);
	    mBankBalanceTextView = (TextView) findViewById(R.id.tv_money_in_bank_balance);
		
	    mEditTextGet=(EditText)mainView.findViewById(R.id.money_in_get);
	    mEditTextBZ=(EditText)mainView.findViewById(R.id.money_in_bz);
	    findViewById(R.id.button_laout_right).setOnClickListener(this);
	    findViewById(R.id.button_laout_left).setVisibility(View.GONE);
		
		initData();
	}
	
	private void initData() {
		initBankData();
		initMoneyWather();
	}
	
	private void initBankData() {
		if (mBankCustomerSignList != null && mBankCustomerSignList.size() > 0) {
			// The first signed bank is selected by default.
			mBankSelectIndex = 0;
			BankCustomerSign item = mBankCustomerSignList
					.get(mBankSelectIndex);
			setBankData(item);
		} else {
			mBankSelectLayout.setVisibility(View.GONE);
		}
	}
	
	//加监听
	private void initMoneyWather(){
		
		// Cuts input to two decimal places, for example "12.345" becomes "12.34". The setText call
		// fires this watcher again, but the second pass finds two decimals and changes nothing.
		// Input with more than one dot, such as "1.2.3", splits into three parts and is left
		// alone.
		mEditTextGet.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable edit) {
				String input = edit.toString().trim();
				if(input.length()>0){
					try{
						String[] arrs=input.split("\\.");
						if(arrs!=null && 2==arrs.length)
						{
							if(2<arrs[1].length())
							{
								mEditTextGet.setText(arrs[0]+"."+arrs[1].substring(0, 2));
							}
						}
					}catch (Exception e) {
					}
				}
			}
		});
	}
	
	private void setBankData(BankCustomerSign item) {
		if (item != null) {
			String name=item.BankName==null?"":item.BankName;
			String number=item.BankAccountNo;
			// Shows only the last four digits, for example "6222001234" gives "(1234)". Numbers
			// shorter than four characters show no suffix.
			if(number!=null && 4<=number.length())
			{
				number="("+number.substring(number.length()-4, number.length())+")";
			}
			else
			{
				number="";
			}
			mBankNameTextView.setText(name+number);
			int bid=0;
			try{
				// A missing or non-numeric CusBankId leaves bid at 0, which falls through to the
				// default logo.
				bid=Integer.parseInt(item.CusBankId);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			int resID = -1;
			// Maps known numeric bank IDs to their logos; any other ID gets the default drawable.
			switch (bid) {
			case 38:
				resID = R.drawable.cmbc_logo_2;
				break;
			case 31:
				resID = R.drawable.bcm_logo;
				break;
			case 3:
				resID = R.drawable.ccb_logo;
				break;
			case 27:
				resID = R.drawable.pab_logo;
				break;
			default:
				resID = R.drawable.defult_logo;
				break;
			}
			mBankLogoImageView.setImageResource(resID);
		}
	}
	
	private boolean isMoneyChecked()
	{
		boolean isTrue=false;
		String strEdit=mEditTextGet.getText().toString().trim();
		if(0<strEdit.length())
		{
			try{
				// The text is parsed, passed through DecimalUtil.exeValue2 and parsed again, and
				// the result must be above zero. For example, "0" shows tip_money_in_error, and
				// "abc" throws and shows tip_input_bad.
				double	money= Double.parseDouble(DecimalUtil.exeValue2(new BigDecimal(Double.parseDouble(strEdit))));
				if(0<money)
				{
					isTrue=true;
				}
				else
				{
					LogUtil.showInstanceToast(R.string.tip_money_in_error, this);
				}
				
			}catch(Exception ex)
			{
				ex.printStackTrace();
				LogUtil.showInstanceToast(R.string.tip_input_bad, this);
			}
		}
		else
		{
			LogUtil.showInstanceToast(R.string.tip_in_getmoney_empty, this);
		}
		return isTrue;
	}
	
	private void getMoney(String pwd)
	{
		// The password dialog may finish with empty text; in that case nothing is sent.
		if(TextUtils.isEmpty(pwd))
        {
        	LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_input_money_pwd, this), this);
        }
	        else
	        {
	           	// Only the MD5 of the password is sent, as OldTaPWD. The amount is read again from
	           	// the field rather than reused from isMoneyChecked.
	           	String md5=MD5Util.getMD5(pwd);
	           	String strEdit=mEditTextGet.getText().toString().trim();
	            BigDecimal sblance= new BigDecimal(strEdit);
	            sendPost(sblance,md5);
	        }
	}
	
	private void loadBankMoney()
	{
        // Asks for the RMB balances of the current trading account. The reply is matched by action
        // 656489 in onReceivr.
        QueryBankAccountBalanceReq req = new QueryBankAccountBalanceReq();
        req.AccountCode = SystemDataHelp.getAccountHelp().getTradeCode();
        req.Currency = "RMB";
        req.ExtOperatorID = 0;
        try {
            String params = AESUtil.getEncryptString(req);
            // The timer is started before sending, and every reply or failure path stops it.
            startTimer();
            binder.sendRequest(null, 656489, params);
            
        } catch (Exception ex) {
        	stopTimer();
            ex.printStackTrace();
            LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
            this.hideBackRunDialog();
            // If the balance query cannot be sent, the screen closes, because no balance could be
            // shown.
            finish();
        }
    
	}
	
	private void sendPost(BigDecimal getMoney,String pwd)
	{
		
		
		BankOutInMoneyRequest request=new BankOutInMoneyRequest();
		
		 request.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
		 request.Amount = getMoney;
		 request.Currency = "RMB";
		 request.OutInMoneyType = 1;
		 request.AccountType = 0;
		 request.OldTaPWD = pwd;
		 request.Desc = mEditTextBZ.getText().toString();
		 // Each transfer gets a new serial number from SerialNumberUtil as its flow ID.
		 request.OperationFlowId = SerialNumberUtil.getSerialNumber()+"";
		
		 // With no bank selected, fixed fallback IDs are sent instead of bank details.
		 if (-1 == mBankSelectIndex) {
			 request.CusBankID = "0";
		     request.BankAccountNo = "0";
		     request.CustomerSignId = "1";
		}else
		{
			 BankCustomerSign item = mBankCustomerSignList.get(mBankSelectIndex);
	         // Empty bank fields are replaced with "0" so the request never carries an empty ID.
	         if (item.CusBankId==null || item.CusBankId.length()==0)
	         {
			      request.CusBankID= "0";
	         } 
			 else 
	         {
	        		 request.CusBankID = item.CusBankId;
			 }
			         
			 if (item.BankAccountNo==null||item.BankAccountNo.length()==0)
			 {
			       request.BankAccountNo = "0";
			 } 
			 else
			 {
			       request.BankAccountNo = item.BankAccountNo;
			 }
			
			 // A sign ID of "0" is sent as "1", the same value used when no bank is selected.
			 if (item.CustomerSignId.equals("0")) 
			 {
			       request.CustomerSignId = "1";
			 } else {
					request.CustomerSignId = item.CustomerSignId;
			 }
			
		}
		 
		try{
			// The progress dialog stays up until a 655598 reply or a timeout broadcast hides it.
			this.showBackRunDialog();
			startTimer();
			String params= AESUtil.getEncryptString(request);
			binder.sendRequest(null, 655598, params);
			
          }catch(Exception ex)
          {
        	  stopTimer();
              ex.printStackTrace();
              this.hideBackRunDialog();
              LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
          }
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Fetched again in case a touch arrives before initView has set it.
		if (manager == null) {
			manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// A tap on the background hides the soft keyboard of whichever view has focus.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null) {
				if (this.getCurrentFocus().getWindowToken() != null) {
					manager.hideSoftInputFromWindow(this.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
			return super.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binding completes asynchronously, and onConnected then starts the balance query.
		bindRequestService(this);
	}
	
	@Override
	protected void onStart() {
		// Receivers are registered before super.onStart so replies to requests are not missed.
		addFilter();
		super.onStart();
	}

	private void addFilter() {
		List<String> actionList = new ArrayList<String>();
		// These action strings must match the codes passed to binder.sendRequest, or replies are
		// never delivered here.
		actionList.add(String.valueOf(655598));
		actionList.add(String.valueOf(656489));
		actionList.add("Socket_Time_Out");
		registerRequestReceiver(actionList, this);
	}

	@Override
	public void onReceivr(Context context, Intent intent) {
		String action = intent.getAction();
		// On success the account money is refreshed, result type 1 is returned with RESULT_OK, and
		// the screen closes. On a server error only a toast is shown, so the user can retry.
		if (String.valueOf(655598).equals(action)) {
		    stopTimer();
			this.hideBackRunDialog();
			String data = intent.getStringExtra("Socket_Data");
			BankOutInMoneyResponse resp = GsonUtil.jsonToBean(data,BankOutInMoneyResponse.class);

			if (resp != null && resp.ReturnCode == 0) {
				LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_oper_success, this),this);
				PriceControlCenter.getPriceControlCenter()
				.updateMoneyAccount();
				Intent result = new Intent();
				result.putExtra("type", 1);
				setResult(RESULT_OK, result);
				finish();
			} 
			else if(resp!=null) 
			{
				LogUtil.showInstanceToast(ErrorCode.getErrorMessage(resp.ReturnCode),this);
				
			} 
			else
			{
				LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
			}
		}
		else if (action.equals("Socket_Time_Out"))
        {
            this.hideBackRunDialog();
            LogUtil.showInstanceToast(R.string.socket_exception_error,this);
        }
		else if(String.valueOf(656489).equals(action))
		{
		    stopTimer();
		    this.hideBackRunDialog();
		    String data=intent.getStringExtra("Socket_Data");
		    QueryBankAccountBalanceRsp resp =GsonUtil.jsonToBean(data, QueryBankAccountBalanceRsp.class);
			
			if (resp != null && resp.ReturnCode == 0) {
				setBalanceMap(resp.Rsps);
				setBankMoneyText();
			}
			else if(resp!=null)
			{
				LogUtil.showInstanceToast(ErrorCode.getErrorMessage(resp.ReturnCode),this);
				finish();
			}
			else
			{
				LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
				finish();
			}
		}
	}
	
	/**
	 * A null or empty array leaves the previous map unchanged. If CusBankId values repeat, the
	 * later entry replaces the earlier one.
	 */
	private void setBalanceMap(BankAccountBalance[] arrs)
	{
		
		if(arrs!=null && 0<arrs.length)
		{			
			if(mBalanceMap==null) mBalanceMap=new HashMap<String, BankAccountBalance>();			
			if(0<mBalanceMap.size()) mBalanceMap.clear();
			
			for (BankAccountBalance balance : arrs) {
				mBalanceMap.put(balance.CusBankId,balance);
			}			
		}		
	}
	
	private void setBankMoneyText()
	{
		String str="0.00";
		// Shows 0.00 until balances are loaded, and also when the selected bank has no matching
		// balance entry.
		if(mBalanceMap!=null && 0<mBalanceMap.size()&& -1!= mBankSelectIndex)
		{			
			BankAccountBalance balance=mBalanceMap.get(mBankCustomerSignList.get(mBankSelectIndex).CusBankId);
			if(balance!=null)
			{
				double money= balance.BankBalance;
				str=DecimalUtil.exeValue2(money);
			}
		}
		// Prefixes the amount with the 托管金额 label and suffixes it with 元.
		mBankBalanceTextView .setText("托管金额 " + str + " 元");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_money_in_select_bank:
			showBankDialog();
			break;
		case R.id.button_laout_right://入金
			if(isMoneyChecked())
			{
				showPwdDialog();
			}
			break;
		default:
			break;
		}
	}

	private MoneyInOutBankDialog mBankDialog;
	/**
	 * A new dialog is built on every open. It receives mBalanceMap, which is still null if no
	 * balances have arrived.
	 */
	private void showBankDialog() {
		mBankDialog = new MoneyInOutBankDialog(ActivityBankMoneyInWS.this,mBankCustomerSignList,mBalanceMap);
		mBankDialog.setOnBankItemClickListener(new MoneyInOutBankDialog.OnBankItemClickListener() {
			@Override
			public void onBankItemClick(int position) {
				// Picking the already selected bank does nothing. Otherwise the label, logo and
				// balance are refreshed together.
				if (position != mBankSelectIndex) {
					mBankSelectIndex = position;
					BankCustomerSign item = mBankCustomerSignList.get(mBankSelectIndex);
					setBankData(item);
					setBankMoneyText();
				}
			}
		});
		mBankDialog.setSelectIndex(mBankSelectIndex);
		mBankDialog.show();
	}
	
	private SixPwdDialog mPwdDialog;
	/**
	 * The dialog's finish callback passes the entered text straight to getMoney, which validates
	 * it and sends the request.
	 */
	private void showPwdDialog() {
		mPwdDialog = new SixPwdDialog(this);
		mPwdDialog.setInputFinishListener(new SixPwdDialog.OnInputSixStrListener() {
			@Override
			public void onInputFinish(String password) {
				 getMoney(password);
			}
		});
		mPwdDialog.show();
	}

	@Override
	public void onConnected(ComponentName name, IBinder service) {
		// Balances are only queried when there is at least one bank, so a demo account without
		// banks never shows the loading dialog.
		if(mBankCustomerSignList!=null && 0<mBankCustomerSignList.size())
		{
			this.showBackRunDialog("正在加载中..");
			loadBankMoney();
		}
	}
	
}
