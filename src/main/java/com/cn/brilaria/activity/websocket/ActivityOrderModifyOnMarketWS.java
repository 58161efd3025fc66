/*
 * Sets take-profit and stop-loss prices on an existing holding by sending a conditional order.
 * initView builds an OrderLimitStopView from the price bean and a validity button with one option.
 * initViewAfter and onChangeNewPrice feed the latest buy and sell prices into that view so its
 * reference levels follow the market. On submit, postCheck reads the enabled steppers and rejects
 * prices on the wrong side of the view's levels, or the case where both are unset. post then
 * builds an EntrustOrderRequest on the side opposite the holding, encrypts it and sends it under
 * 196834. handlerResp, reached through onReceivr, writes the rounded prices back to mHolderDetails
 * on ReturnCode 0 and finishes with RESULT_OK.
 */
package com.cn.brilaria.activity.websocket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.android.util.AESUtil;
import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.EntrustOrderRequest;
import com.cn.dy.bean.response.EntrustOrderResponse;
import com.cn.dy.custom.ErrorCode;
import com.cn.brilaria.activity.ActivityBaseMarket;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.NetworkStateMonitor;
import com.cn.brilaria.view.OrderLimitStopView;
import com.cn.brilaria.view.SelectDialog;
import com.example.demotrade.R;
import com.util.BigDecimalUtil;
import com.util.GsonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置市价止盈止损
 */
public class ActivityOrderModifyOnMarketWS extends ActivityBaseMarket implements TradeBaseActivity.ReceiveCallback {
	/**
	 * Prices accepted by postCheck, where 0 means unset. They go into the request and, only after
	 * success, are written back to the holding.
	 */
	private double priceNewWin;
	private double priceNewStop;
	private Button mButtonTime;
	
	private View mViewPost;
	//止盈止损控件
	private OrderLimitStopView mOrderLimitStopView;
	private SelectDialog mSelectDialog;
	private int selectTimeType;
	/**
	 * Holds a single entry. Because getTimeTypeValue maps only that entry to 0, the dialog can
	 * only produce validity type 0.
	 */
	private String[] timeTypes = new String[1];
	private InputMethodManager manager;

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_order_modify_sp_tp_market;
	}


	@Override
	protected void initView(View mainView) {
		super.initView(mainView);
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.activity_comm_close_price_limit, this));
		mViewPost = findViewById(R.id.button_commit);
		mViewPost.setOnClickListener(mButtonClickListener);
		mOrderLimitStopView = new OrderLimitStopView(this);
		// The spread section of the shared stop/limit view is hidden on this screen.
		mOrderLimitStopView.spreaLayout.setVisibility(View.GONE);
		mButtonTime = (Button) mainView.findViewById(R.id.button_limit_youxiaoqi);
		timeTypes[0]="\u5f53\u65e5\u6709\u6548";
		mButtonTime.setText(timeTypes[0]);
		mButtonTime.setOnClickListener(mClickListenerTime);
		selectTimeType = 0;
		mOrderLimitStopView.initBaseSet(mBaibeiPriceBean);
	}


	@Override
	protected void initViewAfter() {
		super.initViewAfter();
		setData();
	}
	
	
	private void setData(){
		
		mOrderLimitStopView.setOpenBuy(isOpenBuy);
		// Only this first setup passes the extra true argument; later price ticks use the
		// two-argument form in onChangeNewPrice.
		mOrderLimitStopView.setNewPrice(mBaibeiPriceBean.buyPrice1, mBaibeiPriceBean.sellPrice1,true);
		mOrderLimitStopView.setTimeView(0);
	}

	@Override
	protected void onChangeNewPrice() {
		super.onChangeNewPrice();
		mOrderLimitStopView.setNewPrice(mBaibeiPriceBean.buyPrice1, mBaibeiPriceBean.sellPrice1);
	}

	private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (mViewPost == v) {
				if(NetworkStateMonitor.checkNetworkState(ActivityOrderModifyOnMarketWS.this)){
					postCheck();
				}else{
					LogUtil.showInstanceToast(R.string.network_not_connected,ActivityOrderModifyOnMarketWS.this);
				}
	
			}
		}
	};

	//参数检查
	private void postCheck(){
		// A disabled stepper counts as unset (0), so the side checks below skip it and it counts
		// toward the both-unset check.
		if (mOrderLimitStopView.mAddSubWidgetLimitPrice.isEnabled()) {
			priceNewWin = mOrderLimitStopView.mAddSubWidgetLimitPrice.getValue();
		}else {
			priceNewWin = 0;
		}

		if (mOrderLimitStopView.mAddSubWidgetStopPrice.isEnabled()) {
			priceNewStop = mOrderLimitStopView.mAddSubWidgetStopPrice.getValue();
		}else {
			priceNewStop = 0;
		}
	
		// For a buy holding, take-profit must be strictly above getPriceTp and stop-loss strictly
		// below getPriceSL; a sell holding uses the mirror rule. For example, for a buy with
		// getPriceTp at 100.5, a take-profit of 100.5 is rejected and 100.6 passes.
		if (priceNewWin>0) {
			if ((isOpenBuy &&priceNewWin<=mOrderLimitStopView.getPriceTp())
			   ||(!isOpenBuy&&priceNewWin>=mOrderLimitStopView.getPriceTp())) {
				LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_tp_out, this), this);
				return;
			}	
		}
	
		if (priceNewStop>0) {
			if ((isOpenBuy &&priceNewStop>=mOrderLimitStopView.getPriceSL())
					 ||(!isOpenBuy&&priceNewStop<=mOrderLimitStopView.getPriceSL())) {
				LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_sl_out, this), this);
				return;
			}	
		}
		
		// At least one of the two prices must be set before anything is sent.
		if (priceNewWin==0&&priceNewStop==0) {
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_set_tp_sl, this), this);
			return;
		}
        post();
	}
	private void post(){

		EntrustOrderRequest openSendBody = new EntrustOrderRequest();
		openSendBody.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
		// EntrustPrice carries the holding's open price, while CurtQuotePrice below carries the
		// live priceNow.
		openSendBody.EntrustPrice = mHolderDetails.HolderPrice;
		openSendBody.MemberCode = SystemDataHelp.getAccountHelp().getLoginResponse().MemberCode;
		openSendBody.OrderType = 103;
		openSendBody.GoodsCode = mGoods.GoodsCode;
		//条件单的手数为相反的持仓手数
		openSendBody.EntrustQuantity = mHolderDetails.Quantity;
		//条件单的买卖方向是与原始持仓方向相反的
		openSendBody.BuyOrSell = (mHolderDetails.BuyOrSell==0?1:0);
		// Both prices are rounded to the price bean's digits, so with digits 2 they go out with
		// two decimals. An unset side is sent as 0.
		openSendBody.SlPrice = BigDecimalUtil.round(priceNewStop, mBaibeiPriceBean.digits);
		// An open buy sends the buy-side spread point here, the reverse of the choice made when
		// closing at market.
		openSendBody.BuyOrSellPtSub = isOpenBuy? mBaibeiPriceBean.spreadPointBuy:mBaibeiPriceBean.spreadPointSell;
		openSendBody.SpPrice =BigDecimalUtil.round(priceNewWin, mBaibeiPriceBean.digits);
		openSendBody.OperatorCode = SystemDataHelp.getAccountHelp().getTradeCode();
		//有效时间
		openSendBody.ValidType = selectTimeType;
		//允许报价偏差
		openSendBody.AllowTradeSub = new BigDecimal(50);
		// Converting through the double's string keeps its printed decimal form in the BigDecimal.
		openSendBody.CurtQuotePrice =new BigDecimal(priceNow+"");
		openSendBody.OrderMode = -1;
		openSendBody.CloseMode = -1;

		// Links the conditional order to the holding through its EntrustId.
		openSendBody.RelationTicket =mHolderDetails.EntrustId;
		post(openSendBody);
	}
	private void post(EntrustOrderRequest openSendBody){
		// 提交中 请稍后！
		showBackRunDialog();
		try {
			String params = AESUtil.getEncryptString(openSendBody);
			// The timer starts only after encryption succeeds. The catch block stops it and hides
			// the dialog so the screen does not hang.
			startTimer();
			binder.sendRequest(getClassName(),196834, params);
		} catch (Exception e) {
			 stopTimer();
			 e.printStackTrace();
			 hideBackRunDialog();
			 LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
		}
	}
	
	
	
	
	

    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		// Tapping down outside an input hides the soft keyboard. The InputMethodManager is fetched
		// once and reused.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			
			if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
				if (manager==null) {
					manager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				}
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	
	/**
	 * 获取有效时间
	 * @param typeName
	 * @return
	 */
	private int getTimeTypeValue(String typeName){
		// Any name other than entry 0 maps to 1.
		if(typeName.equals(timeTypes[0])){
			//当日有效
			return 0;
		}else{
			//GTC 长期有效
			return 1;
		}
	}
	
	//选择时间
	private View.OnClickListener mClickListenerTime = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (mSelectDialog == null) {
				initSelectDialog();
			}
			mSelectDialog.show();
		}
	};	
	
	private void initSelectDialog(){
		// Resets to type 0 to match the preselected position 0. The dialog is created on the first
		// tap and reused afterwards, so this reset runs only once.
		selectTimeType = 0;
		mSelectDialog = new SelectDialog(this);
		mSelectDialog.setTitle(ResourcesUtil.valueString(R.string.tip_havetime_select, this));
		mSelectDialog.setSelectPos(0);
		mSelectDialog.setItems(timeTypes);
		
		mSelectDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Converts the tapped row's label into its validity type and shows that label on
				// the button.
				selectTimeType = getTimeTypeValue(timeTypes[position]);
				mButtonTime.setText(timeTypes[position]);
			}
		});
	}




	/**
	 * 处理每次请求返回的结果
	 */
	private void handlerResp(String string){
		EntrustOrderResponse resp =GsonUtil.jsonToBean(string, EntrustOrderResponse.class);
		hideBackRunDialog();
		if (resp != null&&resp.ReturnCode==0) {
			LogUtil.showInstanceToast(R.string.tip_oper_success, this);
			PriceControlCenter.getPriceControlCenter().updateOpen(false);
			setResult(RESULT_OK);
			// Writes back the same rounded values that were sent, and only after the server
			// returns ReturnCode 0.
			mHolderDetails.SpPrice = BigDecimalUtil.round(priceNewWin, mBaibeiPriceBean.digits);
			mHolderDetails.SlPrice = BigDecimalUtil.round(priceNewStop, mBaibeiPriceBean.digits);
			finish();
		} else if(resp != null){	
			LogUtil.showInstanceToast(ErrorCode.getErrorMessage(resp.ReturnCode), this);
		}else {
			LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
			
		}
	}



	/**
	 * =============广播相关=====================
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Binding is requested before the base onCreate; post needs binder to send the order.
		bindRequestService();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		// Registers the reply and timeout actions on each onStart, so onReceivr sees only these
		// two.
		addFilter();
		super.onStart();
	}

	
	
	 private void addFilter() {
			List<String> actionList = new ArrayList<String>();
		    actionList.add(String.valueOf(196834));
		    actionList.add("Socket_Time_Out");
			registerRequestReceiver(actionList, this);
	    }
	

	

	public void onReceivr(Context context, Intent intent) {
		
		String action = intent.getAction();
        // Only the order reply stops the timer before its payload is parsed by handlerResp.
        if(String.valueOf(196834).equals(action)){
        	//条件单设置
        	stopTimer();
        	handlerResp(intent.getStringExtra("Socket_Data"));
        	
        }else if (action.equals("Socket_Time_Out")) {
			hideBackRunDialog();
			LogUtil.showInstanceToast(R.string.http_exception_error, this);
		}
		
	
	}
}
