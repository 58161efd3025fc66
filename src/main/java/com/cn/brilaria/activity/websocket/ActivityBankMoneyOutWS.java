/*
 * Lets the user withdraw money from the trading account to a signed bank account. It shows the
 * account total, the selected bank's custodial balance and the withdrawable limit, then sends an
 * encrypted withdrawal request once a six-digit password is entered. When the request service
 * connects, and only if bank accounts were passed in, it queries the trade and reckoning
 * parameters and then the bank balances. Each reply comes back through onReceivr, keyed by action
 * string. Those replies set minMoney, the limit that both the input watcher and isMoneyChecked
 * enforce. A price-change Handler registered with PriceControlCenter keeps the total and the limit
 * current until onDestroy removes it.
 */
package com.cn.brilaria.activity.websocket;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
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
import com.cn.dy.bean.request.QueryTaAndReckonParameterRequest;
import com.cn.dy.bean.response.BankOutInMoneyResponse;
import com.cn.dy.bean.response.QueryBankAccountBalanceRsp;
import com.cn.dy.bean.response.QueryTaAndReckonParameterResponse;
import com.cn.dy.custom.ErrorCode;
import com.cn.dy.custom.SerialNumberUtil;
import com.cn.dy.entity.BankAccountBalance;
import com.cn.dy.entity.BankCustomerSign;
import com.cn.dy.entity.TaAndReckonParameter;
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
 * 银行出金
 */
public class ActivityBankMoneyOutWS extends TradeBaseActivity implements TradeBaseActivity.ReceiveCallback, View.OnClickListener,
								TradeBaseActivity.ConnectionedCallback
{
	/** 查询银行账户余额  请求码 */
	private static final String FID_QueryBankAccountBalance = "656489";
	/**
	 * Withdrawal request code. Like the other FID constants it is parsed to an int for
	 * binder.sendRequest and also used as a broadcast action string in addFilter and onReceivr, so
	 * both uses must stay in step.
	 */
	private static final String FID_BankOutIn = "655598";
	/** 查询交易与核算参数 请求码 */
	private static final String FID_QueryTaAndReckonParameter = "17105426";
	/** 银行账户列表*/
	private ArrayList<BankCustomerSign> mBankCustomerSignList;
	/**选择的银行账户条目的索引值*/
	private int mBankSelectIndex = -1;
	
	/** 可取金额 */
	private TextView mMinMoneyTextView;
	/** 取现金额 */
	private EditText mEditTextGet;
	/** 备注 */
	private EditText mEditTextBZ;
	/** 输入框管理对象 */
	private InputMethodManager manager;
	 
	/**可取金额*/
	private double minMoney;
    /**总有效资金 */
	private BigDecimal allUsefulMoney;
    /**总可入金**/
	private double mAllBankInMoney = 0d;
	/**帐户总额*/
	private TextView mMoneyAllTextView;
	/**选择银行的界面*/
	private LinearLayout mBankSelectLayout;
	private ImageView mBankLogoImageView;
	private TextView mBankNameTextView;
	/**托管金额*/
	private TextView mBankBalanceTextView;
	/**余额概览*/
	private Map<String, BankAccountBalance> mBalanceMap;
	/**交易配置参数*/
	private TaAndReckonParameter mTaAndReckonParameter;
	/**价格变化的回调接口*/
	private Handler priceChangeHandler;
	/**第一次进入加载数据是否完毕*/
	private boolean isDataLoadFinish = false;
	
	
	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_money_manager_out;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected void initView(View mainView) {
		mBankCustomerSignList =(ArrayList<BankCustomerSign>)getIntent().getSerializableExtra("data");
		// In demo mode an empty or missing bank list is allowed. Otherwise finish() is requested,
		// but the rest of initView still runs.
		if(!UrlConfig.isDemo)
		{
			if(mBankCustomerSignList == null || mBankCustomerSignList.size()<=0)
			{
				finish();
			}
		}
		
		setLeftBackMode(true);
		mTextViewCenter.setText(getResources().getString(R.string.money_manager_out));
		mBankSelectLayout = (LinearLayout)mainView.findViewById(R.id.ll_money_out_select_bank);
		mBankSelectLayout.setOnClickListener(this);
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.money_manager_out, this));
		
		mMinMoneyTextView = (TextView) findViewById(R.id.tv_money_out_min_useful);
		mBankNameTextView = (TextView)findViewById(R.id.tv_money_out_bank_name);
		mBankLogoImageView = (ImageView)findViewById(R.id.iv_money_out_bank_logo);
		mMoneyAllTextView = (TextView) findViewById(R.id.tv_money_out_all);
		mBankBalanceTextView = (TextView) findViewById(R.id.tv_money_out_bank_balance);
		mEditTextGet = (EditText) mainView.findViewById(R.id.money_out_get);
		mEditTextBZ = (EditText) mainView.findViewById(R.id.money_out_bz);
		findViewById(R.id.button_laout_right).setOnClickListener(this);
		findViewById(R.id.button_laout_left).setVisibility(View.GONE);
		
		initData();
	}

	private void initData()
	{
		mBalanceMap = new HashMap<String, BankAccountBalance>();
		// Resets the limit to its sentinel before any data arrives.
		minMoney = -1;
		
		// With no signed bank no server query is made (onConnected skips it), so the total and the
		// limit come straight from PriceControlCenter here.
		if(!isSgnBankExists())
		{
			setAllUsefulMoney();
			setMinUsefulMoneyText();
		}
		initBankData();
		initPriceHandler();
		initMoneyWather();
	}
	
	private void initBankData()
	{
		if (mBankCustomerSignList != null && mBankCustomerSignList.size() > 0)
		{
			// The first bank in the list is selected by default.
			mBankSelectIndex = 0;
			BankCustomerSign item = mBankCustomerSignList.get(mBankSelectIndex);
			setBankData(item);
		} else {
			mBankSelectLayout.setVisibility(View.GONE);
		}
	}
	
	private void initPriceHandler()
	{
		if (priceChangeHandler == null)
		{
			// Every message posted to this main-looper Handler triggers a recompute, whatever its
			// content, because the work is done in dispatchMessage after the normal dispatch.
			priceChangeHandler = new Handler(getMainLooper()){

				@Override
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);
					if (!isSgnBankExists() || isDataLoadFinish)
						setAllUsefulMoney();
					// The limit text is refreshed only once a limit has been computed at least
					// once.
					if (-1d != minMoney)
						setMinUsefulMoneyText();
				}
				
			};
			PriceControlCenter.getPriceControlCenter().addChangeHandler(priceChangeHandler);
		}
	}
	
	private void initMoneyWather()
	{
		mEditTextGet.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable edit) {
				String input = edit.toString().trim();
				int length = input.length();
				try{
					if(length > 0)
					{
						//金额输入大于可取金额
						double dInput = Double.parseDouble(input);
						// Typing an amount above the limit replaces it with the limit, or with an
						// empty field when the limit is 0 or below. Example: limit 100.5 and input
						// 200 gives 100.5. The setText call re-enters this watcher, and 100.5 then
						// passes through unchanged.
						if(dInput > minMoney)
						{
							//可取金额大于0
							if(0 < minMoney)
							{
								mEditTextGet.setText(minMoney+"");
							}else
							{
								mEditTextGet.setText("");
							}
						}else
						{
							// Cuts the input to two decimals. Example: 12.345 becomes 12.34. Any
							// parse failure is silently ignored by the catch below.
							String[] arrs = input.split("\\.");
							if(null != arrs && 2 == arrs.length
									&& 2 < arrs[1].length())//判断小数点后是否多于2位
							{
								//截取到小数点后两位
								mEditTextGet.setText(new StringBuilder(arrs[0]).append(".")
										.append(arrs[1].substring(0, 2)).toString());
							}
						}
					}
				}catch(Exception e){}
			}
		});
	}
	
	private void setBankData(BankCustomerSign item)
	{
		if(null != item)
		{
			String name = item.BankName == null ? "": item.BankName;
			// Only the last four digits of the account number are shown, in brackets. Example: an
			// account ending in 6789 shows as "Name(6789)". Numbers shorter than four digits are
			// not shown at all.
			String number = item.BankAccountNo;
			//如果银行账号不为空，截取银行账号后四位
			if(number != null && 4 <= number.length())
			{
				number = "(" + number.substring(number.length() - 4,
						number.length()) + ")";
			}else
			{
				number = "";
			}
			mBankNameTextView.setText(new StringBuilder(name).append(number).toString());
			
			// If CusBankId is not numeric, bankId stays 0 and the default logo is used.
			int bankId = 0;
			try
			{
				bankId = Integer.parseInt(item.CusBankId);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			int imageResourece = 0;
			switch (bankId)
			{
			/** 建设银行 */
			case 3:
				imageResourece = R.drawable.ccb_logo;
				break;

			/** 平安银行 */
			case 27:
				imageResourece = R.drawable.pab_logo;
				break;

			case 31:
				imageResourece = R.drawable.bcm_logo;
				break;

			/** 中国民生银行 */
			case 38:
				imageResourece = R.drawable.cmbc_logo_2;
				break;
			default:
				imageResourece = R.drawable.defult_logo;
				break;
			}
			mBankLogoImageView.setImageResource(imageResourece);
		}
	}
	
	/**
	 * 检测输入金额是否合理
	 * @return  true 可以出金
	 */
	private boolean isMoneyChecked()
	{
		String strEdit = mEditTextGet.getText().toString().trim();
		boolean isCan = false;
		if (strEdit.length() > 0)
		{
			try 
			{
				// The typed value is first passed through DecimalUtil.exeValue2 and re-parsed
				// before the checks. Amounts of 0 or less, amounts above minMoney, and any amount
				// while minMoney is 0 or less (including the -1 sentinel) are all rejected with a
				// toast.
				double money = Double.parseDouble(DecimalUtil
						.exeValue2(new BigDecimal(Double
								.parseDouble(strEdit))));		
				if(0.0 >=money)
				{
					LogUtil.showInstanceToast(R.string.tip_money_out_error, this);
				}else if(money > this.minMoney || 0.0 >= this.minMoney )
				{
					LogUtil.showInstanceToast(R.string.tip_no_freemoney, this);
				}else
				{
					isCan = true;
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				LogUtil.showInstanceToast(R.string.tip_input_bad, this);
			}
		} else
		{
			LogUtil.showInstanceToast(R.string.tip_out_getmoney_empty, this);
		}
		return isCan;
	}

	/** 校验密码后发起出金请求 **/
	private void getMoney(String pwd)
	{
		// An empty password stops here. A non-empty one is sent only as its MD5 hash, never as
		// plain text.
		if (pwd.length() == 0)
		{
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_input_money_pwd, this), this);
			return;
		} else
		{
			pwd = MD5Util.getMD5(pwd);
		}
		
		String strEdit = mEditTextGet.getText().toString().trim();
		// The raw field text is used as the amount. isMoneyChecked has already parsed it, and the
		// watcher keeps it to at most two decimals.
		BigDecimal num = new BigDecimal(strEdit);
		sendPost(num, pwd);
	}
	
	/**
	 * 查询银行余额信息
	 */
	private void loadBankMoney()
	{
		QueryBankAccountBalanceReq req = new QueryBankAccountBalanceReq();
		// Balances are queried for the current trade code in RMB. The reply is handled by
		// onQueryBankAccountBalanceResponse.
		req.AccountCode=SystemDataHelp.getAccountHelp().getTradeCode();
		req.Currency="RMB";
		req.ExtOperatorID=0;
		try 
		{
			String params = AESUtil.getEncryptString(req);
			// Each send starts the request timer, and the matching response handler stops it. If
			// the timer fires, the Socket_Time_Out action closes the screen. If encryption or
			// sending fails, the timer is stopped at once and the screen is closed.
			startTimer();
			binder.sendRequest(null, Integer.parseInt(FID_QueryBankAccountBalance), params);
		}catch (Exception e) 
		{
			stopTimer();
			e.printStackTrace();
			LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
			hideBackRunDialog();
			finish();
		}
	}
	
	/**
	 * 查询交易与核算参数(为了判断 Parameters字段 IsAllowInMoney)
	 */
	private void queryTaAndReckonParameter()
	{
		QueryTaAndReckonParameterRequest req = new QueryTaAndReckonParameterRequest();
		try 
		{
			String params = AESUtil.getEncryptString(req);
			startTimer();
			// Its reply goes to onQueryTaAndReckonParameterResponse, which then starts
			// loadBankMoney, so the two queries always run in that order.
			binder.sendRequest(null, Integer.parseInt(FID_QueryTaAndReckonParameter), params);
		}catch (Exception e) 
		{
			stopTimer();
			e.printStackTrace();
			LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
			hideBackRunDialog();
			finish();
		}
	}
	
	/**
	 * 银行出金
	 * @param getMoney  出金金额
	 * @param pwd 密码
	 */
	private void sendPost(BigDecimal getMoney,String pwd)
	{
		BankOutInMoneyRequest request = new BankOutInMoneyRequest();
		request.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
		request.Amount = getMoney;
		request.Currency = "RMB";
		request.OutInMoneyType = 0;//0：银行出金，1：银行入金
		request.AccountType = 0;
		request.OldTaPWD = pwd;
		request.Desc = mEditTextBZ.getText().toString();
		// Each withdrawal gets a new flow id from SerialNumberUtil.
		request.OperationFlowId = new StringBuilder(String.valueOf(SerialNumberUtil
				.getSerialNumber())).toString();
		
		// With no bank selected, fixed placeholder values are sent instead of account details.
		if(-1 == mBankSelectIndex)
		{
			request.CusBankID = "0";
			request.BankAccountNo = "0";//账户（卡号）
			request.CustomerSignId = "1";//客户签约用户Id
		}else
		{
			BankCustomerSign item = mBankCustomerSignList.get(mBankSelectIndex);
			// Empty bank id or account number fields fall back to "0", and a sign id of "0" is
			// sent as "1", the same value used in the no-bank case.
			if(item.CusBankId != null && item.CusBankId.length() != 0)
			{
				request.CusBankID = item.CusBankId;
			} else {
				request.CusBankID = "0";
			}	
			if(item.BankAccountNo != null && item.BankAccountNo.length() != 0)
			{
				request.BankAccountNo = item.BankAccountNo;
			} else {
				request.BankAccountNo = "0";
			}
			
			if(item.CustomerSignId.equals("0"))
			{
				request.CustomerSignId = "1";
			}else
			{
				request.CustomerSignId = item.CustomerSignId;
			}
		}
		try 
		{
			// The progress dialog is shown before sending. onBankOutInResponse hides it, and so
			// does the catch block below.
			showBackRunDialog();
			String params = AESUtil.getEncryptString(request);
			startTimer();
			binder.sendRequest(null,Integer.parseInt(FID_BankOutIn), params);
		}catch (Exception e) 
		{
			stopTimer();
			e.printStackTrace();
			hideBackRunDialog();
			LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
		}
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Any touch on the activity's own area hides the soft keyboard. The InputMethodManager is
		// fetched lazily on first use.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null)
			{
				if (manager == null)
					manager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				// 隐藏软键盘
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}

		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Binding the request service leads to onConnected, which starts the data queries.
		bindRequestService(this);
	}
	
	@Override
	protected void onStart() 
	{
		// Receivers for the request codes are registered before super.onStart.
		addFilter();
		super.onStart();
	}
	
	private void addFilter()
	{
		List<String> actionList = new ArrayList<String>();
		actionList.add("Socket_Time_Out");
		actionList.add(FID_BankOutIn);
		actionList.add(FID_QueryBankAccountBalance);//查询银行账户资金信息
		actionList.add(FID_QueryTaAndReckonParameter);//查询交易与核算参数
		registerRequestReceiver(actionList, this);
	}

	/** 接收请求返回数据 **/
	@Override
	public void onReceivr(Context context, Intent intent)
	{
		String action = intent.getAction();
		// Every reply carries its payload under Socket_Data, and the action string decides which
		// handler parses it.
		String data = intent.getStringExtra("Socket_Data");
		
		switch(action)
		{
		case "Socket_Time_Out":
			onSocketTimeOut();
			break;
		case FID_QueryBankAccountBalance:
			onQueryBankAccountBalanceResponse(data);
			break;
		case FID_QueryTaAndReckonParameter:
			onQueryTaAndReckonParameterResponse(data);
			break;
		case FID_BankOutIn:
			onBankOutInResponse(data);
			break;
		}
	}
	/**银行出金接口回调**/
	private void onBankOutInResponse(String data)
	{
		stopTimer();
		BankOutInMoneyResponse resp = GsonUtil.jsonToBean(data, BankOutInMoneyResponse.class);
		hideBackRunDialog();
		// On success the shared money account is refreshed and the caller receives RESULT_OK with
		// type 2. On failure the screen stays open so the user can retry, unlike failed queries,
		// which close it.
		if(resp != null && resp.ReturnCode == 0)
		{
			LogUtil.showInstanceToast(R.string.tip_oper_success, this);	
			PriceControlCenter.getPriceControlCenter().updateMoneyAccount();//更新资金账户
			Intent it = new Intent();
			it.putExtra("type", 2);
			setResult(RESULT_OK, it);
			finish();
		}else if(resp !=null)
		{
			LogUtil.showInstanceToast(ErrorCode.getErrorMessage(resp.ReturnCode), this);
		}else
		{
			LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
		}
	}
	/**银行资金账户信息回调**/
	private void onQueryBankAccountBalanceResponse(String data)
	{
		stopTimer();
		hideBackRunDialog();
		QueryBankAccountBalanceRsp resp = GsonUtil.jsonToBean(data, QueryBankAccountBalanceRsp.class);
		if(null != resp && 0 == resp.ReturnCode)
		{
        	// The order matters here. The map must be filled before setBankMoneyText and
        	// setMinUsefulMoneyText look up the selected bank in it. The deposit sum must be ready
        	// before setAllUsefulMoney passes it to getFreeMoney.
        	setBalanceMap(resp.Rsps);
        	setAllBankInMoney(resp.Rsps);
        	setBankMoneyText();
        	setAllUsefulMoney();
        	setMinUsefulMoneyText();
        	isDataLoadFinish = true;//数据加载标记置true
    	} else if(resp != null)
    	{
    		LogUtil.showInstanceToast(ErrorCode.getErrorMessage(resp.ReturnCode), this);
    		finish();
    	}else
    	{
    		LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
    		finish();
    	}
	}
	
	/**查询交易与核算参数回调**/
	private void onQueryTaAndReckonParameterResponse(String data)
	{
		stopTimer();
		QueryTaAndReckonParameterResponse resp = GsonUtil.jsonToBean(data, QueryTaAndReckonParameterResponse.class);
		if(null != resp && resp.ReturnCode == 0)
		{
			if(null != resp.Rsps && 0 < resp.Rsps.length)
			{
				// Only the first returned parameter set is kept.
				mTaAndReckonParameter = resp.Rsps[0];
				// 查询银行余额
				loadBankMoney();
			}else
			{
				hideBackRunDialog();
				LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
	    		finish();
			}
		}else if(resp != null)
		{
			hideBackRunDialog();
			LogUtil.showInstanceToast(ErrorCode.getErrorMessage(resp.ReturnCode), this);
    		finish();
		}else
    	{
    		hideBackRunDialog();
    		LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
    		finish();
    	}
	}
	
	/**socket请求超时回调**/
	private void onSocketTimeOut()
	{
		hideBackRunDialog();
		LogUtil.showInstanceToast(R.string.socket_exception_error, this);
		finish();
	}
	
	/**
	 *  累加所有银行帐号的可入金额，用于计算帐号总额
	 */
	private void setAllBankInMoney(BankAccountBalance[] list)
	{
		// InAmount values are added onto the existing field, which starts at 0 and is not reset
		// here. A null list, a missing parameter set or IsAllowInMoney equal to 0 adds nothing.
		if(null !=list && null != list && 0 < list.length
						&& null != mTaAndReckonParameter 
						//是否允许银行入金 0 不允许，1 允许
						&& 0 != mTaAndReckonParameter.IsAllowInMoney)
		{
			for (BankAccountBalance ba : list)
			{
				mAllBankInMoney += ba.InAmount;
			}
		}
	}
	/**
	 * 从回调中初始化存储在map中，键值分别为绑定银行码和银行账户余额数据
	 * @param list 回调中银行账户资金列表
	 */
	private void setBalanceMap(BankAccountBalance[] list)
	{
		// A null or empty reply leaves the previous map untouched. Entries are keyed by CusBankId,
		// so a repeated id keeps the last entry.
		if(null != list && 0 < list.length)
		{
			if(0 < mBalanceMap.size())
			{
				mBalanceMap.clear();
			}
			for (BankAccountBalance ba : list)
			{
				mBalanceMap.put(ba.CusBankId, ba);
			}
		}
	}
	/**
	 * 设定托管金额的值
	 */
	private void setBankMoneyText()
	{
		String str = "0.00";
		// "0.00" is shown while no balances are loaded or no bank is selected.
		if(0 < mBalanceMap.size() && -1 != mBankSelectIndex)
		{
			double balance = mBalanceMap.get(mBankCustomerSignList.get(mBankSelectIndex).CusBankId).BankBalance;
			str = DecimalUtil.exeValue2(balance);
		}
		
		mBankBalanceTextView.setText("托管金额 " + str +" 元");
	}
	/**
	 * 重新设置总资金
	 */
	private synchronized void setAllUsefulMoney()
	{
		// The total is recomputed from PriceControlCenter on every call, using the summed deposit
		// amount.
		allUsefulMoney = PriceControlCenter.getPriceControlCenter().getFreeMoney(mAllBankInMoney);
		mMoneyAllTextView.setText("帐户总额：" + DecimalUtil.exeValue2(allUsefulMoney) + " 元");
	}
	/**
	 * 重新设定可取金额的值
	 */
	private synchronized void setMinUsefulMoneyText()
	{
		// The limit is the smaller of the account total and the selected bank's balance. When
		// deposits are not allowed, that bank's InAmount is subtracted first. Example: total 5000,
		// BankBalance 3000, InAmount 500 with deposits not allowed gives min(5000, 2500) = 2500.
		// If no bank data is available, the limit is the total itself. If the total is still null,
		// minMoney is left unchanged.
		if(null != allUsefulMoney && -1 != mBankSelectIndex && null != mBalanceMap && 0 < mBalanceMap.size())
		{
			//先取出选择银行卡的资金账户信息中托管金额值
			BankAccountBalance balance = mBalanceMap.get(mBankCustomerSignList.get(mBankSelectIndex).CusBankId);
			double bankMoney = balance.BankBalance;
			//是否允许银行入金 0 不允许，1 允许
			if(null != mTaAndReckonParameter && mTaAndReckonParameter.IsAllowInMoney == 0)
			{
				//减去可入金的值
				bankMoney -= balance.InAmount;
			}
			//可取金额为当前账户总资金和账户托管资金较小值
			minMoney =  Math.min(allUsefulMoney.doubleValue(),bankMoney);
			setMoneyText();
		}else if(allUsefulMoney != null)
		{
			minMoney = allUsefulMoney.doubleValue();
			setMoneyText();
		}
	}
	
	private void setMoneyText()
	{
		// 最小可用资金
		double money = minMoney;
		// A negative limit is shown as 0.00, but minMoney keeps its negative value, so
		// isMoneyChecked still rejects every amount.
		if(0.0 > money)
		{
			money = 0.0;
		}
		mMinMoneyTextView.setText("可取金额：" + DecimalUtil.exeValue2(money) + " 元");
	}
	
	private void clearEditText()
	{
		mEditTextGet.setText("");
	}
	
	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
		case R.id.ll_money_out_select_bank:
			showBankDialog();
			break;
		case R.id.button_laout_right:
			//出金前检测输入金额是否合理
			if(isMoneyChecked())
			{
				showPwdDialog();
			}
			break;
		}
	}
	
	private void showBankDialog()
	{
		// A new dialog is built on each click from the current list and balance map.
		MoneyInOutBankDialog mBankDialog = new MoneyInOutBankDialog(this,mBankCustomerSignList,mBalanceMap);
		mBankDialog.setOnBankItemClickListener(new MoneyInOutBankDialog.OnBankItemClickListener() 
		{
			@Override
			public void onBankItemClick(int position) 
			{
				// Picking the already selected bank does nothing. Switching banks refreshes the
				// logo, the balance and the limit, and clears the input, since the old amount may
				// exceed the new limit.
				if(position != mBankSelectIndex)
				{
					mBankSelectIndex = position;
					// 设置银行信息
					setBankData(mBankCustomerSignList.get(mBankSelectIndex));
					setBankMoneyText();
					//更新可取金额
					setMinUsefulMoneyText();
					// 切换银行时，清除内容
					clearEditText();
				}
			}
		});
		mBankDialog.setSelectIndex(mBankSelectIndex);
		mBankDialog.show();
	}
	
	private void showPwdDialog()
	{
		SixPwdDialog mPwdDialog = new SixPwdDialog(this);
		mPwdDialog.setInputFinishListener(new SixPwdDialog.OnInputSixStrListener() 
		{
			@Override
			public void onInputFinish(String str)
			{
				getMoney(str);
			}
		});
		mPwdDialog.show();
	}
	
	@Override
	protected void onDestroy() {
		// The handler is removed from PriceControlCenter so that it stops updating this activity's
		// views after it is destroyed.
		PriceControlCenter.getPriceControlCenter().removeChangeHandler(priceChangeHandler);
		super.onDestroy();
	}
	
	@Override
	public void onConnected(ComponentName name, IBinder service) {
		// Without a signed bank, no queries are made and no loading dialog is shown. The values
		// set in initData stay in use.
		if(isSgnBankExists())
		{
			showBackRunDialog("正在加载中..");
			queryTaAndReckonParameter();
		}
	}
	
	private boolean isSgnBankExists() 
	{
		return mBankCustomerSignList != null && mBankCustomerSignList.size() > 0 ;
	}
	
}
