/*
 * Closes all or part of an open holding at the current market price. initView sets up a quantity
 * stepper from the holding's quantity, bounded below by the goods' minimum open amount. The send
 * button checks the network, then post builds an EntrustOrderRequest from the holding, the account
 * and priceNow. It encrypts the request and sends it through the bound service under code 196834,
 * with a progress dialog and timer running. onStart registers for that code and "Socket_Time_Out";
 * onReceivr passes the reply to handlerResult, which on ReturnCode 0 removes the holding from
 * PriceControlCenter and finishes with RESULT_OK.
 */
package com.cn.brilaria.activity.websocket;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AddSubWidget;
import android.widget.TextView;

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
import com.example.demotrade.R;
import com.util.DecimalUtil;
import com.util.GsonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 市价平仓
 */
public class ActivityOrderCloseWS extends ActivityBaseMarket implements TradeBaseActivity.ReceiveCallback{
	
	
	private AddSubWidget mAddSubWidgetCount;
	private TextView mTextViewCount;
	private View mViewSend;
	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_order_close_marker;
	}
	@Override
	protected void initView(View mainView) {
		super.initView(mainView);
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.tip_marke_close, this));
		mViewSend = findViewById(R.id.button_commit);
		mViewSend.setOnClickListener(clickListener);
		mTextViewCount = (TextView) findViewById(R.id.close_market_count);
		
		mAddSubWidgetCount = (AddSubWidget) findViewById(R.id.addsub_count);
		// With no price bean the stepper shows integers only. Otherwise it shows integers only
		// when the bean's digits is 0, so digits 2 allows a fractional quantity such as 1.5.
		if (mBaibeiPriceBean == null) {
			mAddSubWidgetCount.setEditTextShowInteger(true);
		}else {
			mAddSubWidgetCount.setEditTextShowInteger(mBaibeiPriceBean.digits==0);
		}
		mAddSubWidgetCount.setValue(mHolderDetails.Quantity.doubleValue());
		// When the holding equals the minimum open amount, no smaller valid amount exists, so the
		// stepper is disabled at the full quantity. The min/max bounds and the hint text are set
		// only in the else branch.
		if (mHolderDetails.Quantity.doubleValue() == mGoods.MinopenNum.doubleValue()) {
			//下拉不能再减了
			mAddSubWidgetCount.setEnabled(false);
		}else {
			mAddSubWidgetCount.setMinValue(mGoods.MinopenNum.doubleValue());
			mAddSubWidgetCount.setMaxValue(mHolderDetails.Quantity.doubleValue());
			mTextViewCount.setText("\u6570\u91cf (\u5546\u54c1\u6570\u91cf\u5fc5\u987b\u5c0f\u4e8e\u7b49\u4e8e"
			+DecimalUtil.minDecValue(mHolderDetails.Quantity)+")");

		}
	}
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v == mViewSend) {
				if(NetworkStateMonitor.checkNetworkState(ActivityOrderCloseWS.this)){
					post();
				}else{
					LogUtil.showInstanceToast(R.string.network_not_connected,ActivityOrderCloseWS.this);
				}
			}
		}
	};
	////==================第一步：发送数据到服务端====================
	private void post(){
		// A lot of 0 and a lot above the held quantity are both rejected with a toast. For
		// example, with a holding of 5, a lot of 6 shows tip_close_lot_bad, while any value from
		// the minimum up to 5 is sent.
		double lot = mAddSubWidgetCount.getValue();
		if (lot==0) {
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_input_close_lot, this), this);
		}else if (lot>mHolderDetails.Quantity.doubleValue()) {
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_close_lot_bad, this),this);
		}else {
			EntrustOrderRequest openSendBody = new EntrustOrderRequest();
			openSendBody.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
			openSendBody.EntrustPrice = priceNow;
			openSendBody.MemberCode = SystemDataHelp.getAccountHelp().getLoginResponse().MemberCode;
			openSendBody.OrderType = 101;
			openSendBody.GoodsCode = mGoods.GoodsCode;
			openSendBody.EntrustQuantity = BigDecimal.valueOf(lot);
			// An open buy sends BuyOrSell 1 with the sell-side spread point; any other holding
			// sends 0 with the buy-side spread point.
			openSendBody.BuyOrSell = isOpenBuy?1:0;
			openSendBody.SlPrice = mHolderDetails.SlPrice;
			openSendBody.BuyOrSellPtSub = isOpenBuy?mBaibeiPriceBean.spreadPointSell:mBaibeiPriceBean.spreadPointBuy;
			// Ties this order to the holding being closed through its EntrustId.
			openSendBody.RelationTicket = mHolderDetails.EntrustId;
			openSendBody.SpPrice = mHolderDetails.SpPrice;
			openSendBody.OperatorCode = SystemDataHelp.getAccountHelp().getTradeCode();
			openSendBody.ValidType = 0;
			//允许报价偏差
			openSendBody.AllowTradeSub = new BigDecimal(50);
			// Building the value from the double's string keeps its printed decimal form, so 1.1
			// stays 1.1 and is not widened to its binary expansion.
			openSendBody.CurtQuotePrice =new BigDecimal(priceNow+"");
			openSendBody.OrderMode = -1;
			openSendBody.CloseMode = -1;
			post(openSendBody);
		}
		
	}
	private void post(EntrustOrderRequest openSendBody){
		// 提交中 请稍后！
		showBackRunDialog();
		try {
			String params = AESUtil.getEncryptString(openSendBody);
			// The timer starts only after encryption succeeds. On any exception the timer and
			// dialog are cleared, so the screen is not left waiting for a reply that was never
			// requested.
			startTimer();
			binder.sendRequest(getClassName(),196834, params);
		} catch (Exception e) {
			 e.printStackTrace();
			 stopTimer();
			 hideBackRunDialog();
			 LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
		}
	}

	/**
	 * 处理返回结果
	 * @param string
	 */
	private void handlerResult(String string){
		hideBackRunDialog();
		// A null parse result gets the generic failure toast. A nonzero ReturnCode is mapped to a
		// message through ErrorCode.
		EntrustOrderResponse resp = GsonUtil.jsonToBean(string, EntrustOrderResponse.class);
		if (resp != null&&resp.ReturnCode==0) {
			LogUtil.showInstanceToast(R.string.tip_oper_success, this);
			// The closed holding is dropped from the shared price center and open data is
			// refreshed before the result is set and the screen finishes.
			PriceControlCenter.getPriceControlCenter().removeHolderDetails(mHolderDetails);
			PriceControlCenter.getPriceControlCenter().updateOpen(false);
			setResult(RESULT_OK);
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
		// Binding is requested before the base onCreate runs; post depends on binder to send the
		// order.
		bindRequestService();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		// onReceivr only receives these two actions, and they are registered on each onStart.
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
        // Only the order reply stops the timer and is parsed. The timeout branch just hides the
        // dialog and reports a socket error.
        if(action.equals(String.valueOf(196834))){
        	//点击平仓成功的返回
        	stopTimer();
        	handlerResult(intent.getStringExtra("Socket_Data"));
        	
        }else if (action.equals("Socket_Time_Out")) {
			hideBackRunDialog();
			LogUtil.showInstanceToast(R.string.socket_exception_error, this);
		}
		
	}
}
