/*
 * Shows one pending entrust order and lets the user cancel it. ActivityBaseLimit supplies
 * mOrderDetail, the goods, the prices and the price-change callback; this class adds a title
 * detail view refreshed on each price change and a delete button. A cancel runs through a
 * confirmation dialog and a network check. delOrder then builds a type-111 EntrustOrderRequest
 * tied to the order through RelationTicket, and post sends it encrypted under request code 196834.
 * onReceivr passes the reply to handlerResp. The "del" intent extra opens the dialog right away
 * when the market is open.
 */
package com.cn.brilaria.activity.websocket;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.util.AESUtil;
import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.EntrustOrderRequest;
import com.cn.dy.bean.response.EntrustOrderResponse;
import com.cn.dy.custom.ErrorCode;
import com.cn.brilaria.activity.ActivityBaseLimit;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.MarketState;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.NetworkStateMonitor;
import com.cn.brilaria.view.ViewShowTitleOrderDetail;
import com.example.demotrade.R;
import com.util.BigDecimalUtil;
import com.util.GsonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

// 委托单详情
public class ActivityKlineByInfoOnLimitWS extends ActivityBaseLimit implements TradeBaseActivity.ReceiveCallback {
	/**
	 * Set from the "del" extra; when true, choosing cancel in the dialog also closes the screen.
	 */
	private boolean isAutoDel;
	protected ViewShowTitleOrderDetail mViewShowTitleOrderDetail;
	private Button mViewDel;// 删除委托单按钮

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_order_close_kline_limit;
	}

	@Override
	protected void initView(View mainView) {
		super.initView(mainView);
		mViewDel = (Button) findViewById(R.id.kline_button_del);
		mViewDel.setOnClickListener(clickListener);
		mViewShowTitleOrderDetail = new ViewShowTitleOrderDetail(this, mOrderDetail);
	}

	@Override
	protected void initViewAfter() {
		super.initViewAfter();
		mViewShowTitleOrderDetail.changePrice();
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.info_order, this));
		// While MarketState reports closed, the button is disabled and auto-delete is skipped, so
		// a cancel can only start while the market is open.
		if (!MarketState.isOpen())
			mViewDel.setEnabled(false);
		isAutoDel = getIntent().getBooleanExtra("del", false);
		if (isAutoDel && MarketState.isOpen())
			clickDel();
	}

	@Override
	protected void onChangeNewPrice() {
		super.onChangeNewPrice();
		mViewShowTitleOrderDetail.changePrice();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == mViewDel) {
				clickDel();
			}
		}
	};
	private DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (NetworkStateMonitor.checkNetworkState(ActivityKlineByInfoOnLimitWS.this)) {
				delOrder();
			} else {
				LogUtil.showInstanceToast(R.string.network_not_connected, ActivityKlineByInfoOnLimitWS.this);
			}
		}
	};
	private DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (isAutoDel) {
				finish();
			}
		}
	};

	/**
	 * Confirm leads to okClick (network check, then delOrder); decline leads to cancelClick.
	 */
	private void clickDel() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否撤消此委托单?");
		builder.setPositiveButton(ResourcesUtil.valueString(R.string.tip_chexiao, this), okClick);
		builder.setNegativeButton(ResourcesUtil.valueString(R.string.tip_cancel, this), cancelClick);
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void delOrder() {
		EntrustOrderRequest openSendBody = new EntrustOrderRequest();
		openSendBody.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
		// EntrustPrice and CurtQuotePrice both come from the inherited priceNow.
		openSendBody.EntrustPrice = priceNow;
		openSendBody.MemberCode = SystemDataHelp.getAccountHelp().getLoginResponse().MemberCode;
		openSendBody.OrderType = 111;
		openSendBody.GoodsCode = mGoods.GoodsCode;
		openSendBody.BuyOrSellPtSub = isOpenBuy ? mBaibeiPriceBean.spreadPointBuy : mBaibeiPriceBean.spreadPointSell;
		// Quantity is entrusted minus active; e.g. 5 entrusted with 2 active sends 3.
		openSendBody.EntrustQuantity = BigDecimalUtil.sub(mOrderDetail.EntrustQuantity, mOrderDetail.ActiveQuantity);
		openSendBody.BuyOrSell = mOrderDetail.BuyOrSell;
		openSendBody.SlPrice = mOrderDetail.SlPrice;
		openSendBody.SpPrice = mOrderDetail.SpPrice;
		openSendBody.AllowTradeSub = new BigDecimal(50);
		openSendBody.OperatorCode = SystemDataHelp.getAccountHelp().getTradeCode();
		openSendBody.ValidType = 0;
		openSendBody.CurtQuotePrice = new BigDecimal("" + priceNow);
		openSendBody.OrderMode = -1;
		openSendBody.CloseMode = -1;
		// Carries the order's OrderId so the request refers to this order; side, stop-loss and
		// take-profit are copied from it unchanged.
		openSendBody.RelationTicket = mOrderDetail.OrderId;
		post(openSendBody);
	}

	/**
	 * Unlike the opening screen, this passes getClassName() as the first argument. Any exception
	 * stops the timer, hides the dialog and shows a failure toast.
	 */
	private void post(EntrustOrderRequest openSendBody) {
		showBackRunDialog();
		try {
			String params = AESUtil.getEncryptString(openSendBody);
			startTimer();
			binder.sendRequest(getClassName(), 196834, params); // 撤单
		} catch (Exception ex) {
			stopTimer();
			ex.printStackTrace();
			LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
			hideBackRunDialog();
		}
	}

	/**
	 * On success the order is removed from PriceControlCenter before the order list is refreshed,
	 * then the screen returns RESULT_OK and closes. The dialog is hidden after either outcome.
	 */
	private void handlerResp(String json) {
		// socket返回值
		EntrustOrderResponse openResponse = GsonUtil.jsonToBean(json, EntrustOrderResponse.class);
		if (openResponse != null && openResponse.ReturnCode == 0) {
			PriceControlCenter.getPriceControlCenter().removeOrderDetail(mOrderDetail);
			PriceControlCenter.getPriceControlCenter().updateOrder(false);
			LogUtil.showInstanceToast(R.string.tip_oper_success, this);
			setResult(RESULT_OK);
			finish();
		} else {
			if (openResponse != null) {
				LogUtil.showInstanceToast(ErrorCode.getErrorMessage(openResponse.ReturnCode), this);
			} else {
				LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
			}
		}
		hideBackRunDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Here the service is bound after super.onCreate, whereas the opening screen binds it
		// before.
		bindRequestService();
	}

	@Override
	protected void onStart() {
		addFilter();
		super.onStart();
	}

	private void addFilter() {
		List<String> filterActions = new ArrayList<String>();
		filterActions.add(String.valueOf(196834));
		filterActions.add("Socket_Time_Out");
		registerRequestReceiver(filterActions, this);
	};

	@Override
	public void onReceivr(Context context, Intent intent) {
		String action = intent.getAction();
		if (String.valueOf(196834).equals(action)) {
			stopTimer();
			String json = intent.getStringExtra("Socket_Data");
			handlerResp(json);
		} else if (action.equals("Socket_Time_Out")) {
			// On timeout the dialog is closed and the network-not-connected toast is shown.
			hideBackRunDialog();
			LogUtil.showInstanceToast(R.string.network_not_connected, this);
		}
	}
}
