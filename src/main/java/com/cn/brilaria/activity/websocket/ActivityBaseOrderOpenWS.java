/*
 * Opens a trade for one goods code and reports the result. initViewAfter looks up the price bean
 * named by the "data" intent extra, fills the buy/sell price view, the lot widget and the
 * limit/stop view, and registers a Handler with PriceControlCenter so each quote push refreshes
 * them. Tapping a price side flips isOpenBuy and brings the views back in step with it. The commit
 * button leads to sendCheck, which validates the lot, margin and take-profit/stop-loss, builds an
 * EntrustOrderRequest and hands it to post for encrypted sending under request code 196834.
 * onReceivr handles the reply broadcast with that same action string, or the timeout. Subclasses
 * must supply isOrderLimit and getTimeType and may override getOpenPrice, isOk, updateNewPrice and
 * changeBuyOrSell.
 */
package com.cn.brilaria.activity.websocket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AddSubWidget;
import android.widget.Button;
import android.widget.TextView;

import cn.com.landerix.BaibeiPriceBean;

import com.android.util.AESUtil;
import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.EntrustOrderRequest;
import com.cn.dy.bean.response.EntrustOrderResponse;
import com.cn.dy.custom.ErrorCode;
import com.cn.dy.entity.Goods;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.NetworkStateMonitor;
import com.cn.brilaria.view.ItemPriceChange;
import com.cn.brilaria.view.OrderLimitStopView;
import com.cn.brilaria.view.ViewStaticHelp;
import com.example.demotrade.R;
import com.util.BigDecimalUtil;
import com.util.GsonUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

// 开仓下单
public abstract class ActivityBaseOrderOpenWS extends TradeBaseActivity implements TradeBaseActivity.ReceiveCallback {
	protected TextView orderType;// 委托方式
	// 合约信息
	protected Goods mGoods;
	/**
	 * Fetched once in initViewAfter; the handler, the click listener and sendCheck read its price
	 * fields again at each use instead of fetching a new bean.
	 */
	protected BaibeiPriceBean mBaibeiPriceBean;
	// 购买模式布局
	protected TextView mTextViewLotSize;// 购买手数范围
	protected AddSubWidget mAddSubWidgetNumber;// 买入手数
	// 生成布局
	protected Button sendButton;
	// 买卖价格
	protected ItemPriceChange itemPriceView;

	protected OrderLimitStopView mOrderLimitStopView;// 限价止损

	/**
	 * Shared by both price layouts of itemPriceView. isOpenBuy is set first because
	 * setOrderTypeTextview and changeBuyOrSell read it. Market orders snap the limit view to the
	 * chosen side's quote (buyPrice1 for buy, sellPrice1 for sell); limit orders keep the price
	 * the user entered.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view == itemPriceView.mPriceLayoutSell) { // 卖入
				isOpenBuy = false;
				itemPriceView.setSelect(false);
				mOrderLimitStopView.setOpenBuy(false);
				if (!isOrderLimit()) {
					mOrderLimitStopView.setNewPrice(mBaibeiPriceBean.sellPrice1);
				}
				updateNewPrice();
				setOrderTypeTextview();// 更改订单类型
				changeBuyOrSell(isOpenBuy);
			} else if (view == itemPriceView.mPriceLayouBuy) {// 买入
				isOpenBuy = true;
				itemPriceView.setSelect(true);
				mOrderLimitStopView.setOpenBuy(true);
				if (!isOrderLimit()) {
					mOrderLimitStopView.setNewPrice(mBaibeiPriceBean.buyPrice1);
				}
				updateNewPrice();
				setOrderTypeTextview();
				changeBuyOrSell(isOpenBuy);
			}
		}
	};

	/**
	 * Hook run after every side switch, with the new side; does nothing by default.
	 */
	protected void changeBuyOrSell(boolean openBuy){
		
	}

	/**
	 * Unlike the click listener and the handler, this pushes the current side's quote whether or
	 * not the order is a limit order.
	 */
	protected void updateOrderLimitView(BaibeiPriceBean baibeiPriceBean) {
		mOrderLimitStopView.setNewPrice(isOpenBuy ? baibeiPriceBean.buyPrice1 : baibeiPriceBean.sellPrice1);
	}

	/**
	 * The message contents are ignored: any message from PriceControlCenter triggers a full
	 * refresh of the price view, the subclass hook and, for market orders, the limit view's
	 * reference price for the current side.
	 */
	@SuppressLint("HandlerLeak")
	private void initPriceChangeHandle() {
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {// 价格更新
				super.handleMessage(msg);
				itemPriceView.updateData(mBaibeiPriceBean);
				updateNewPrice();
				if (!isOrderLimit()) {
					if (isOpenBuy) {
						mOrderLimitStopView.setNewPrice(mBaibeiPriceBean.buyPrice1);
					} else {
						mOrderLimitStopView.setNewPrice(mBaibeiPriceBean.sellPrice1);
					}
				}
				itemPriceView.updateData(mBaibeiPriceBean);
			};
		};
	}

	/**
	 * Hook for subclasses, called after each quote update and each side switch; empty by default.
	 */
	protected void updateNewPrice() {
	}

	@Override
	protected void initView(View view) {
		setLeftBackMode(true);// 返回键
		sendButton = (Button) view.findViewById(R.id.button_commit);
		// Nothing is validated or sent while offline; only a toast is shown.
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (NetworkStateMonitor.checkNetworkState(ActivityBaseOrderOpenWS.this)) {
					sendCheck();
				} else {
					LogUtil.showInstanceToast(R.string.network_not_connected, ActivityBaseOrderOpenWS.this);
				}
			}
		});
		orderType = (TextView) findViewById(R.id.view_title_center_left);
		orderType.setVisibility(View.VISIBLE);
		mTextViewLotSize = (TextView) findViewById(R.id.text_order_logSize);
		// 买卖价格
		itemPriceView = new ItemPriceChange(this, mClickListener);
		mOrderLimitStopView = new OrderLimitStopView(this);
		mAddSubWidgetNumber = (AddSubWidget) view.findViewById(R.id.addsub_count);// 买入手数

	}

	@Override
	protected void initViewAfter() {
		// If the "data" extra is missing or names an unknown goods code, the activity finishes and
		// none of the setup below, including super.initViewAfter, runs.
		String goodCode = getIntent().getStringExtra("data");
		if (goodCode == null)
			finish();
		else {
			mBaibeiPriceBean = PriceControlCenter.getPriceControlCenter().getBaibeiPriceBean(goodCode);
			if (mBaibeiPriceBean == null)
				finish();
			else {
				// The handler has to be created before it is registered with PriceControlCenter a
				// few lines below.
				initPriceChangeHandle();
				mGoods = mBaibeiPriceBean.Goods;
				mTextViewCenter.setText(mGoods.GoodsName);
				// Shows the maximum as a double, e.g. a MaxopenNum of 10 is displayed as "<=10.0".
				mTextViewLotSize.setText("<=" + mGoods.MaxopenNum.doubleValue());
				initNumberWidget();
				mOrderLimitStopView.initBaseSet(mBaibeiPriceBean);
				itemPriceView.updateData(mBaibeiPriceBean);
				PriceControlCenter.getPriceControlCenter().addChangeHandler(handler);
				// Defaults to true, so the screen opens on the buy side unless the caller passes
				// false.
				isOpenBuy = getIntent().getBooleanExtra("type", true);
				mOrderLimitStopView.setOpenBuy(isOpenBuy);
				setOrderTypeTextview();
				// 开仓价格，盈亏单
				if (isOpenBuy) {
					itemPriceView.setSelect(true);
					if (!isOrderLimit()) {
						mOrderLimitStopView.setNewPrice(mBaibeiPriceBean.buyPrice1);
					}
				} else {
					itemPriceView.setSelect(false);
					if (!isOrderLimit()) {
						mOrderLimitStopView.setNewPrice(mBaibeiPriceBean.sellPrice1);
					}
				}
				mOrderLimitStopView.setInitPriceData(isOrderLimit());
				mOrderLimitStopView.setOpenBuy(isOpenBuy);
				updateOrderLimitView(mBaibeiPriceBean);
				super.initViewAfter();
			}
		}
	}

	protected abstract boolean isOrderLimit();

	/**
	 * Side code 0 is buy and 1 is sell; ViewStaticHelp maps the code to the label text and its
	 * color.
	 */
	private void setOrderTypeTextview() {
		int type = isOpenBuy ? 0 : 1;
		orderType.setText(ViewStaticHelp.getType(type));
		orderType.setTextColor(ViewStaticHelp.getColor(type));
	}

	/**
	 * MinopenNum serves as minimum, step and starting value. Integer display is chosen when it has
	 * no fraction: 1 gives intValue 1 == 1.0, so integers are shown; 0.1 gives 0 != 0.1, so
	 * decimals are shown.
	 */
	private void initNumberWidget() {
		mAddSubWidgetNumber.setMinValue(mGoods.MinopenNum.doubleValue());
		mAddSubWidgetNumber.setChangeStep(mGoods.MinopenNum.doubleValue());
		mAddSubWidgetNumber.setEditTextShowInteger(mGoods.MinopenNum.intValue() == mGoods.MinopenNum.doubleValue());
		mAddSubWidgetNumber.setValue(mGoods.MinopenNum.doubleValue());
		mAddSubWidgetNumber.setMaxValue(mGoods.MaxopenNum.doubleValue());
	}

	@Override
	protected void onDestroy() {
		// Unregisters the handler so quote pushes stop reaching this activity once it is
		// destroyed.
		PriceControlCenter.getPriceControlCenter().removeChangeHandler(handler);
		super.onDestroy();
	}

	protected boolean isOpenBuy = false;// 是否买涨

	private Handler handler = null;

	/**
	 * Subclass gate for sendCheck; returning false sends nothing and shows no message.
	 */
	protected boolean isOk() {
		return true;
	}

	/**
	 * A zero priceWin or priceStop means "not set". It is sent as zero when its checkbox is
	 * unchecked, and zero skips the range checks below.
	 */
	protected void sendCheck() {
		if (isOk()) {
			BigDecimal priceWin = new BigDecimal(0);
			BigDecimal priceStop = new BigDecimal(0);
			BigDecimal priceNow = new BigDecimal(0);
			int validType = getTimeType();
			double lot = mAddSubWidgetNumber.getValue();
			// Only the upper bound is checked here; the widget's minimum comes from
			// initNumberWidget.
			if (lot > mGoods.MaxopenNum.doubleValue()) {
				LogUtil.showToast("建仓数量应小于单笔最大建仓数量:" + mGoods.MaxopenNum.doubleValue(), this);
				return;
			}
			int dir = isOpenBuy ? 0 : 1; // 交易方向
			// Market orders use type 100 and the current quote for the chosen side, and require
			// AvailMargin above zero. Limit orders use type 102 and the subclass's getOpenPrice,
			// and skip the margin check.
			int oderType = 100;
			if (isOrderLimit()) {
				priceNow = new BigDecimal(getOpenPrice());
				oderType = 102;
			} else {
				priceNow = isOpenBuy ? new BigDecimal(mBaibeiPriceBean.buyPrice1) : new BigDecimal(mBaibeiPriceBean.sellPrice1);
				if (PriceControlCenter.getPriceControlCenter().getUserAmountResponse().AvailMargin.doubleValue() <= 0) {
					LogUtil.showToast(com.android.util.ResourcesUtil.valueString(R.string.tip_no_bzj, this), this);
					return;
				}
			}
			if (mOrderLimitStopView.mCheckBoxLimit.isChecked()) {
				priceWin = new BigDecimal(mOrderLimitStopView.mAddSubWidgetLimitPrice.getValue());
			}
			if (mOrderLimitStopView.mCheckBoxStop.isChecked()) {
				priceStop = new BigDecimal(mOrderLimitStopView.mAddSubWidgetStopPrice.getValue());
			}
			// For a buy, take-profit must lie above getPriceTp and stop-loss below getPriceSL; a
			// sell mirrors both. Example: a buy with getPriceTp 100.5 rejects a take-profit of
			// 100.5 and accepts 100.6.
			if (isOpenBuy) {
				if (priceWin.doubleValue() != 0 && priceWin.doubleValue() <= mOrderLimitStopView.getPriceTp()) {
					LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_tp_out, this), this);
					return;
				}
				if (priceStop.doubleValue() != 0 && priceStop.doubleValue() >= mOrderLimitStopView.getPriceSL()) {
					LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_sl_out, this), this);
					return;
				}
			} else {
				if (priceWin.doubleValue() != 0 && priceWin.doubleValue() >= mOrderLimitStopView.getPriceTp()) {
					LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_tp_out, this), this);
					return;
				}
				if (priceStop.doubleValue() != 0 && priceStop.doubleValue() <= mOrderLimitStopView.getPriceSL()) {
					LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_sl_out, this), this);
					return;
				}
			}
			EntrustOrderRequest openSendBody = new EntrustOrderRequest();
			openSendBody.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
			// Entrust, stop-loss and take-profit prices are rounded to the bean's digits places
			// before sending.
			openSendBody.EntrustPrice = BigDecimalUtil.round(priceNow, mBaibeiPriceBean.digits);
			openSendBody.MemberCode = SystemDataHelp.getAccountHelp().getLoginResponse().MemberCode;
			openSendBody.OrderType = oderType;
			openSendBody.GoodsCode = mGoods.GoodsCode;
			openSendBody.EntrustQuantity = BigDecimal.valueOf(lot);
			openSendBody.BuyOrSell = dir;
			// AllowTradeSub is fixed at 50. The spread point and CurtQuotePrice follow the chosen
			// side, and CurtQuotePrice is the live quote even for limit orders.
			openSendBody.AllowTradeSub = new BigDecimal(50);
			openSendBody.BuyOrSellPtSub = isOpenBuy ? mBaibeiPriceBean.spreadPointBuy : mBaibeiPriceBean.spreadPointSell;
			openSendBody.SlPrice = BigDecimalUtil.round(priceStop, mBaibeiPriceBean.digits);
			openSendBody.SpPrice = BigDecimalUtil.round(priceWin, mBaibeiPriceBean.digits);
			openSendBody.OperatorCode = SystemDataHelp.getAccountHelp().getTradeCode();
			openSendBody.ValidType = validType;
			openSendBody.CurtQuotePrice = new BigDecimal(isOpenBuy ? mBaibeiPriceBean.buyPrice1 : mBaibeiPriceBean.sellPrice1);
			openSendBody.OrderMode = -1;
			openSendBody.CloseMode = -1;
			post(openSendBody);
		}
	}

	/**
	 * The busy dialog and timer start before the send so the timeout broadcast can close the
	 * dialog. A RemoteException undoes both and shows a failure toast.
	 */
	private void post(EntrustOrderRequest openSendBody) {
		showBackRunDialog();
		try {
			String params = AESUtil.getEncryptString(openSendBody);
			startTimer();
			binder.sendRequest(null, 196834, params); // 开仓订单
		} catch (RemoteException e) {
			stopTimer();
			hideBackRunDialog();
			e.printStackTrace();
			LogUtil.showInstanceToast(R.string.xml_parser_failed, this);
		}
	}

	protected double getOpenPrice() {
		return 0.0;
	}

	protected abstract int getTimeType();

	// 取消输入法
	private InputMethodManager manager;

	/**
	 * A touch-down that reaches the activity hides the soft keyboard for the focused view. The
	 * InputMethodManager is fetched on first use and then kept.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				if (manager == null) {
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				}
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		bindRequestService();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		// The receiver is registered on every onStart for the reply action and "Socket_Time_Out",
		// with this activity as the callback.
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
		if (action.equals(String.valueOf(196834))) {
			stopTimer();
			hideBackRunDialog();
			String json = intent.getStringExtra("Socket_Data");
			// socket返回值
			EntrustOrderResponse openResponse = GsonUtil.jsonToBean(json, EntrustOrderResponse.class);
			if (openResponse != null && openResponse.ReturnCode == 0) {
				if (isOrderLimit()) {
					PriceControlCenter.getPriceControlCenter().updateOrder(false);
				} else {
					PriceControlCenter.getPriceControlCenter().updateOpen(false);
				}
				setResult(RESULT_OK);
				LogUtil.showInstanceToast(R.string.tip_oper_success, this);
				finish();
			} else {
				if (openResponse != null) {
					LogUtil.showInstanceToast(ErrorCode.getErrorMessage(openResponse.ReturnCode), this);
				} else {
					LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
				}
			}
		} else if ("Socket_Time_Out".equals(action)) {
			// On timeout only the dialog is closed and a toast is shown; the screen stays open.
			hideBackRunDialog();
			LogUtil.showInstanceToast(R.string.socket_exception_error, this);
		}
	}

}
