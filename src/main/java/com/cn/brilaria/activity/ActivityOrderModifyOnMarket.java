/*
 * Lets the user change the take-profit and stop-loss levels of an existing holding and send them
 * as a closing entrust order. initView and setData fill the shared OrderLimitStopView from the
 * current quote, and onChangeNewPrice keeps it in step. The commit button runs postCheck, which
 * validates the levels. post then builds an EntrustOrderRequest and sends it through PostHelp, and
 * callBack applies the result. priceNewWin and priceNewStop are written by postCheck and read
 * later by post and by the success callback, so they must not change while a request is in flight.
 */
package com.cn.brilaria.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.EntrustOrderRequest;
import com.cn.dy.bean.response.EntrustOrderResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.SystemErrorToast;
import com.cn.brilaria.view.OrderLimitStopView;
import com.cn.brilaria.view.SelectDialog;
import com.example.demotrade.R;
import com.util.BigDecimalUtil;

import java.math.BigDecimal;

/**
 * 修改订单止盈止损
 */
public class ActivityOrderModifyOnMarket extends ActivityBaseMarket {
	private Button mButtonTime;// 有效期
	// 修改止盈止损的价位
	private double priceNewStop, priceNewWin;
	// 止盈止损 spLayout slLayout
	private OrderLimitStopView mOrderLimitStopView;
	// select time type
	private int selectTimeType;
	// select time
	private SelectDialog mSelectDialog;// time select
	private View mViewPost;// 提交

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_order_modify_sp_tp_market;
	}

	@Override
	protected void initView(View mainView) {
		super.initView(mainView);
		// If the base setup has already ended the activity, the remaining view lookups are
		// skipped.
		if (isFinishing()) {
			return;
		}
		mTextViewCenter.setText(ResourcesUtil
				.valueString(R.string.activity_comm_close_price_limit, this));
		mViewPost = findViewById(R.id.button_commit);
		mViewPost.setOnClickListener(mButtonClickListener);
		mOrderLimitStopView = new OrderLimitStopView(this);
		// Only take-profit and stop-loss are edited here, so the spread part of the shared view is
		// hidden.
		mOrderLimitStopView.spreaLayout.setVisibility(View.GONE);
		// 设置有效期
		mButtonTime = (Button) mainView.findViewById(R.id.button_limit_youxiaoqi);
		// timeTypes has a single slot, so the validity dialog offers only this entry and
		// selectTimeType stays 0.
		timeTypes[0] = "当日有效";
		mButtonTime.setText(timeTypes[0]);
		mButtonTime.setOnClickListener(mClickListenerTime);
		//默认有效类型为当日有效
		selectTimeType = 0;
		mOrderLimitStopView.initBaseSet(mBaibeiPriceBean);
	}

	@Override
	protected void initViewAfter() {
		super.initViewAfter();
		// setData reads the quote bean and the view built in initView, so it must run after
		// initView.
		setData();
	}

	private void setData() {
		// 设置当前价
		mOrderLimitStopView.setOpenBuy(isOpenBuy);
		mOrderLimitStopView.setNewPrice(mBaibeiPriceBean.buyPrice1,
				mBaibeiPriceBean.sellPrice1, true);
		mOrderLimitStopView.setTimeView(0);
	}

	/**
	 * 当前价格发生变化
	 */
	@Override
	protected void onChangeNewPrice() {
		super.onChangeNewPrice();
		// Called on each quote change, and moves the reference prices that postCheck validates
		// against.
		mOrderLimitStopView.setNewPrice(mBaibeiPriceBean.buyPrice1,
				mBaibeiPriceBean.sellPrice1);
	}

	/**
	 * 进行检查
	 */
	private void postCheck() {
		// 止盈止损
		priceNewWin = 0;
		// A disabled widget counts as no take-profit, which is 0 and skips its range check below.
		if(mOrderLimitStopView.mAddSubWidgetLimitPrice.isEnabled()){
			priceNewWin = mOrderLimitStopView.mAddSubWidgetLimitPrice.getValue();
			}
		priceNewStop = 0;
		if(mOrderLimitStopView.mAddSubWidgetStopPrice.isEnabled()){
			priceNewStop = mOrderLimitStopView.mAddSubWidgetStopPrice.getValue();
			}
		// The first failing check wins and shows one toast. For a buy holding, take-profit must be
		// above getPriceTp and stop-loss below getPriceSL; for a sell holding the sides swap.
		// Example: buy with getPriceTp 100.5 rejects 100.5 and accepts 100.6. Only when both
		// levels are 0 does the third branch ask for at least one.
		if (priceNewWin > 0
				&& ((isOpenBuy && priceNewWin <= mOrderLimitStopView.getPriceTp()) || (!isOpenBuy && priceNewWin >= mOrderLimitStopView.getPriceTp()))) {
			// 止盈价超范围
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_tp_out,
					ActivityOrderModifyOnMarket.this),
					ActivityOrderModifyOnMarket.this);
		} else if (priceNewStop > 0
				&& ((isOpenBuy && priceNewStop >= mOrderLimitStopView.getPriceSL()) || (!isOpenBuy && priceNewStop <= mOrderLimitStopView.getPriceSL()))) {
			// 止损价超范围
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_sl_out,
					ActivityOrderModifyOnMarket.this),
					ActivityOrderModifyOnMarket.this);
		} else if (priceNewWin == 0 && priceNewStop == 0) {
			// 至少设置止损或者止盈
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_set_tp_sl,
					ActivityOrderModifyOnMarket.this),
					ActivityOrderModifyOnMarket.this);
		} else {
			// 提交事件
			post();
		}
	}

	/**
	 * 提交事件
	 */
	private void post() {
		EntrustOrderRequest openSendBody = new EntrustOrderRequest();
		openSendBody.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
		// The order price is the holding's own price; the live quote goes separately into
		// CurtQuotePrice.
		openSendBody.EntrustPrice = mHolderDetails.HolderPrice;
		openSendBody.MemberCode = SystemDataHelp
				.getAccountHelp().getLoginResponse().MemberCode;
		openSendBody.OrderType = 103;
		openSendBody.GoodsCode = mGoods.GoodsCode;
		openSendBody.EntrustQuantity = mHolderDetails.Quantity;
		// 平仓方向与持仓方向相反
		openSendBody.BuyOrSell = (mHolderDetails.BuyOrSell == 0 ? 1 : 0);
		// Levels are rounded to the quote's digits before sending; the success callback stores the
		// same rounded values.
		openSendBody.SlPrice = BigDecimalUtil.round(priceNewStop,
				mBaibeiPriceBean.digits);// 止损
		// The spread point is picked by the opening direction, matching the side used for
		// validation.
		openSendBody.BuyOrSellPtSub = (isOpenBuy ? mBaibeiPriceBean.spreadPointBuy
				: mBaibeiPriceBean.spreadPointSell);
		openSendBody.SpPrice = BigDecimalUtil.round(priceNewWin,
				mBaibeiPriceBean.digits);// 止盈
		openSendBody.OperatorCode = SystemDataHelp
				.getAccountHelp().getTradeCode();
		openSendBody.ValidType = selectTimeType;
		openSendBody.AllowTradeSub = new BigDecimal(50);
		// Going through a String gives BigDecimal the double's short decimal text rather than its
		// exact binary expansion.
		openSendBody.CurtQuotePrice = new BigDecimal("" + priceNow);
		openSendBody.OrderMode = -1;
		openSendBody.CloseMode = -1;
		// Ties the new order to the holding being modified.
		openSendBody.RelationTicket = mHolderDetails.EntrustId;
		post(openSendBody);
	}
	private void post(EntrustOrderRequest openSendBody) {
		PostHelp<EntrustOrderRequest, EntrustOrderResponse> postHelp = new PostHelp<EntrustOrderRequest, EntrustOrderResponse>(
				callBack);
		// The progress dialog is shown before the async post; both success and error hide it
		// again.
		showBackRunDialog();
		postHelp.postInTask(openSendBody, EntrustOrderResponse.class);
	}
	private PostHelp.PostHelpCallBack<EntrustOrderResponse> callBack = new PostHelp.PostHelpCallBack<EntrustOrderResponse>() {

		@Override
		public void success(
				BaseTradeResult<EntrustOrderResponse> result) {
			hideBackRunDialog();
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_oper_success,
					ActivityOrderModifyOnMarket.this), ActivityOrderModifyOnMarket.this);
			// Refreshes open positions and returns RESULT_OK so the caller can reload.
			PriceControlCenter.getPriceControlCenter().updateOpen(false);
			setResult(RESULT_OK);
			// The holding is updated only on success; a failed request leaves its old levels in
			// place. These are the rounded values that were sent.
			mHolderDetails.SpPrice = BigDecimalUtil.round(priceNewWin,
					mBaibeiPriceBean.digits);
			mHolderDetails.SlPrice = BigDecimalUtil.round(priceNewStop,
					mBaibeiPriceBean.digits);
			finish();
		}

		@Override
		public void error(String error) {
			// On error the screen stays open with its entered values so the user can retry.
			hideBackRunDialog();
			SystemErrorToast.showToast(error,
					ResourcesUtil.valueString(R.string.tip_oper_fail,
							ActivityOrderModifyOnMarket.this),
					ActivityOrderModifyOnMarket.this);
		}// 操作有误
	};
	/**
	 * 点击事件
	 */
	private android.view.View.OnClickListener mButtonClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The listener is shared by design, but only the commit view triggers validation.
			if (mViewPost == v) {
				postCheck();
			}
		}
	};
	private android.view.View.OnClickListener mClickListenerTime = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The dialog is built on first tap and reused after that.
			if (mSelectDialog == null) {
				initSelectDialog();
			}
			mSelectDialog.show();
		}
	};
	private InputMethodManager manager;

	@Override
	public boolean onTouchEvent(MotionEvent event) {// 隐藏键盘
		// Activity.onTouchEvent only receives touches no view consumed, so a tap on empty space
		// hides the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (ActivityOrderModifyOnMarket.this.getCurrentFocus() != null) {
				if (ActivityOrderModifyOnMarket.this.getCurrentFocus()
						.getWindowToken() != null) {
					if (manager == null) {
						manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					}
					manager.hideSoftInputFromWindow(ActivityOrderModifyOnMarket.this
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}
	/**
	 * order time type names
	 */
	private String[] timeTypes=new String[1];

	/**
	 * init order time select
	 */
	private void initSelectDialog() {
		// The type is reset and position 0 is preselected, so the dialog matches the button text
		// set in initView.
		selectTimeType = 0;
		mSelectDialog = new SelectDialog(this);
		mSelectDialog.setTitle(ResourcesUtil.valueString(
				R.string.tip_havetime_select, this));
		mSelectDialog.setSelectPos(0);
		mSelectDialog.setItems(timeTypes);
		mSelectDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectTimeType = getTimeTypeValue(timeTypes[position]);
				mButtonTime.setText(timeTypes[position]);
			}
		});
	}
	/**
	 * 取得当前类型的值
	 */
	private int getTimeTypeValue(String typeName) {
		// Names are compared by text: the first entry maps to 0 and any other name to 1.
		return (typeName.equals(timeTypes[0])) ? 0 : 1;
	}
}
