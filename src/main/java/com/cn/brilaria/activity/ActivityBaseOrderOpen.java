/*
 * Base screen for opening a new order on a goods code passed in the "data" intent extra, with the
 * direction taken from the "type" extra (buy by default). Taps on the buy and sell panels switch
 * direction, and a handler registered with PriceControlCenter refreshes the quotes on every tick.
 * sendCheck validates the quantity, margin and take-profit/stop-loss, builds an
 * EntrustOrderRequest and posts it through PostHelp. The callback then refreshes either the
 * entrusted orders or the open positions and closes the screen with RESULT_OK. Subclasses decide
 * limit or market through isOrderLimit, supply the validity type, and may override getOpenPrice,
 * isOk, changeBuyOrSell and updateNewPrice.
 */
package com.cn.brilaria.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AddSubWidget;
import android.widget.Button;
import android.widget.TextView;

import cn.com.landerix.BaibeiPriceBean;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.EntrustOrderRequest;
import com.cn.dy.bean.response.EntrustOrderResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.entity.Goods;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.SystemErrorToast;
import com.cn.brilaria.view.ItemPriceChange;
import com.cn.brilaria.view.OrderLimitStopView;
import com.cn.brilaria.view.ViewStaticHelp;
import com.example.demotrade.R;
import com.util.BigDecimalUtil;

import java.math.BigDecimal;

public abstract class ActivityBaseOrderOpen extends TradeBaseActivity {
	protected TextView orderType;
	protected Button sendButton;
	protected TextView mTextViewLotSize; // 最大开仓数量

	// 开仓方向
	protected boolean isOpenBuy = false;

	// 实时行情
	protected BaibeiPriceBean mBaibeiPriceBean;
	// 商品
	protected Goods mGoods;
	protected OrderLimitStopView mOrderLimitStopView;
	protected AddSubWidget mAddSubWidgetNumber;
	private InputMethodManager manager;

	/**
	 * Handles the two price panels: sell switches to short and buy to long. For a market order the
	 * stop/limit helper is re-based on that side's live quote, which is sellPrice1 for sell and
	 * buyPrice1 for buy.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			if (arg0 == itemPriceView.mPriceLayoutSell) {
				isOpenBuy = false;
				itemPriceView.setSelect(false);
				mOrderLimitStopView.setOpenBuy(false);
				if (!isOrderLimit()) {
					mOrderLimitStopView
							.setNewPrice(mBaibeiPriceBean.sellPrice1);
				}
				// 更新地段价格
				updateNewPrice();
				setOrderTypeTextview();
				changeBuyOrSell(isOpenBuy);

			} else if (arg0 == itemPriceView.mPriceLayouBuy) {
				isOpenBuy = true;
				itemPriceView.setSelect(true);
				mOrderLimitStopView.setOpenBuy(true);
				if (!isOrderLimit()) {
					mOrderLimitStopView
							.setNewPrice(mBaibeiPriceBean.buyPrice1);
				}
				// 更新地段价格
				updateNewPrice();
				setOrderTypeTextview();
				changeBuyOrSell(isOpenBuy);

			}

		}
	};
	protected ItemPriceChange itemPriceView;

	/**
	 * 切换买卖方向
	 * 
	 * @param isBuy
	 *            是买 还是卖
	 */
	protected void changeBuyOrSell(boolean isBuy) {

	}

	/**
	 * 更新限价的数据
	 * 
	 * @param bbean
	 */
	protected void updateOrderLimitView(BaibeiPriceBean bbean) {
		// Long orders follow buyPrice1 and short orders follow sellPrice1, the same pairing that
		// sendCheck uses for market prices.
		mOrderLimitStopView.setNewPrice(isOpenBuy ? bbean.buyPrice1
				: bbean.sellPrice1);
	}

	/**
	 * Stays null until initViewAfter has found a quote. If the screen finishes earlier, onDestroy
	 * passes null to removeChangeHandler.
	 */
	private Handler handler = null;

	private void initPriceChangeHandle() {
		// On each tick this refreshes the price panel and the subclass hook. For market orders
		// only, it also moves the helper view to the live quote of the chosen side; limit orders
		// keep the user's price.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// 刷新界面
				itemPriceView.updateData(mBaibeiPriceBean);
				updateNewPrice();
				// 如果是市价
				if (!isOrderLimit()) {
					if (isOpenBuy) {
						mOrderLimitStopView
								.setNewPrice(mBaibeiPriceBean.buyPrice1);
					} else {
						mOrderLimitStopView
								.setNewPrice(mBaibeiPriceBean.sellPrice1);
					}
				}
				itemPriceView.updateData(mBaibeiPriceBean);
			};
		};
	}

	// 更新地段价格
	protected void updateNewPrice() {

	}

	/**
	 * 是否是限价
	 * 
	 * @return
	 */
	protected abstract boolean isOrderLimit();

	@Override
	protected void initView(View mainView) {
		// Finds views and builds helpers only; everything that needs the quote is bound later in
		// initViewAfter.
		setLeftBackMode(true);
		// 提交按钮
		sendButton = (Button) mainView.findViewById(R.id.button_commit);
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendCheck();
			}
		});
		// 订单类型
		orderType = (TextView) findViewById(R.id.view_title_center_left);
		orderType.setVisibility(View.VISIBLE);
		mTextViewLotSize = (TextView) findViewById(R.id.text_order_logSize);
		itemPriceView = new ItemPriceChange(this, mClickListener);

		// 借助View
		mOrderLimitStopView = new OrderLimitStopView(this);

		mAddSubWidgetNumber = (AddSubWidget) mainView
				.findViewById(R.id.addsub_count);
	}

	@Override
	protected void initViewAfter() {
		// If the code is missing or has no quote, the screen closes and super.initViewAfter is
		// never called.
		String code = getIntent().getStringExtra("data");
		if (code == null) {
			finish();
		} else {
			mBaibeiPriceBean = PriceControlCenter.getPriceControlCenter()
					.getBaibeiPriceBean(code);
			if (mBaibeiPriceBean == null) {
				finish();
			} else {

				initPriceChangeHandle();

				mGoods = mBaibeiPriceBean.Goods;
				mTextViewCenter.setText(mGoods.GoodsName);
				// Shows the per-order maximum quantity, for example "<=10.0" when MaxopenNum is
				// 10.
				mTextViewLotSize.setText("<="
						+ mGoods.MaxopenNum.doubleValue());
				initNumberWidget();
				mOrderLimitStopView.initBaseSet(mBaibeiPriceBean);
				itemPriceView.updateData(mBaibeiPriceBean);

				PriceControlCenter.getPriceControlCenter().addChangeHandler(
						handler);
				// 初始化用户 限价
				isOpenBuy = getIntent().getBooleanExtra("type", true);
				mOrderLimitStopView.setOpenBuy(isOpenBuy);
				setOrderTypeTextview();
				if (isOpenBuy) {
					itemPriceView.setSelect(true);
					if (!isOrderLimit()) {
						mOrderLimitStopView
								.setNewPrice(mBaibeiPriceBean.buyPrice1);
					}
				} else {
					itemPriceView.setSelect(false);
					if (!isOrderLimit()) {
						mOrderLimitStopView
								.setNewPrice(mBaibeiPriceBean.sellPrice1);
					}
				}

				mOrderLimitStopView.setInitPriceData(isOrderLimit());
				mOrderLimitStopView.setOpenBuy(isOpenBuy);
				// Sets the helper's price from the chosen side's live quote for both order types,
				// so a limit order also starts at the current price.
				updateOrderLimitView(mBaibeiPriceBean);
				super.initViewAfter();
			}
		}

	}

	private void setOrderTypeTextview() {
		// Action 0 means buy and 1 means sell, the same codes that sendCheck sends as BuyOrSell.
		int action = 1;
		if (isOpenBuy) {
			action = 0;
		} else {
			action = 1;
		}
		orderType.setText(ViewStaticHelp.getType(action));
		orderType.setTextColor(ViewStaticHelp.getColor(action));
	}

	/**
	 * The quantity starts at MinopenNum, steps by it and is capped at MaxopenNum. Integers are
	 * shown only when the minimum is whole: a minimum of 1.0 shows integers, while 0.1 shows
	 * decimals.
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
		PriceControlCenter.getPriceControlCenter().removeChangeHandler(handler);
		super.onDestroy();
	}

	/**
	 * Gate that subclasses override to block sending; when it returns false, sendCheck returns
	 * before collecting anything.
	 */
	protected boolean isOk() {
		return true;
	}

	// 检查是否可以发送
	protected void sendCheck() {
		// Every failed check shows a toast and returns without posting, so at most one request
		// leaves per tap that passes all checks.
		if (!isOk()) {
			return;
		}

		// 如果符合发送的条件 则采集参数
		BigDecimal priceWin = new BigDecimal(0);
		// 止损
		BigDecimal priceStop = new BigDecimal(0);
		// 价格
		BigDecimal priceNow = new BigDecimal(0);
		// 有效期
		int valid_period = getTimeType();
		double lot = mAddSubWidgetNumber.getValue();

		// Only the upper bound is checked here. For example, with MaxopenNum 10 a lot of 12 is
		// rejected.
		if (lot > mGoods.MaxopenNum.doubleValue()) {
			LogUtil.showToast(
					"建仓数量应小于单笔最大建仓数量:"
							+ mGoods.MaxopenNum.doubleValue(), this);
			return;
		}
		int action = 1;
		if (isOpenBuy) {
			action = 0;
		} else {
			action = 1;
		}

		// 计算价格
		int orderType = 1;
		// A limit order uses OrderType 102 and the price from getOpenPrice. A market order uses
		// 100 with the chosen side's live quote and also requires AvailMargin above 0.
		if (isOrderLimit()) {
			orderType = 102;
			priceNow = new BigDecimal(getOpenPrice());
		} else {
			orderType = 100;
			if (isOpenBuy) {
				priceNow = new BigDecimal(mBaibeiPriceBean.buyPrice1);
			} else {
				priceNow = new BigDecimal(mBaibeiPriceBean.sellPrice1);
			}
			//判断可用保证金
			if (PriceControlCenter.getPriceControlCenter().getUserAmountResponse().AvailMargin
					.doubleValue() <= 0) {
				LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_no_bzj, this), this);
				return;
			}
		}

		// Win and stop stay 0 unless their checkbox is ticked. Zero means "not set": it skips the
		// range checks below and is sent as 0.
		if (mOrderLimitStopView.mCheckBoxLimit.isChecked()) {
			priceWin = new BigDecimal(
					mOrderLimitStopView.mAddSubWidgetLimitPrice.getValue());
		}
		if (mOrderLimitStopView.mCheckBoxStop.isChecked()) {
			priceStop = new BigDecimal(
					mOrderLimitStopView.mAddSubWidgetStopPrice.getValue());
		}

		// For a buy, take-profit must be above getPriceTp and stop-loss below getPriceSL; for a
		// sell both inequalities reverse. For example, a buy with getPriceTp 100 rejects a win of
		// exactly 100.
		if (isOpenBuy) {
			if (priceWin.doubleValue() != 0) {
				if (priceWin.doubleValue() <= mOrderLimitStopView.getPriceTp()) {
					LogUtil.showToast(
							ResourcesUtil.valueString(R.string.tip_tp_out,
									this), this);
					return;
				}
			}

			if (priceStop.doubleValue() != 0) {
				if (priceStop.doubleValue() >= mOrderLimitStopView
						.getPriceSL()) {
					LogUtil.showToast(
							ResourcesUtil.valueString(R.string.tip_sl_out,
									this), this);
					return;
				}
			}
		} else {

			if (priceWin.doubleValue() != 0) {
				if (priceWin.doubleValue() >= mOrderLimitStopView.getPriceTp()) {
					LogUtil.showToast(
							ResourcesUtil.valueString(R.string.tip_tp_out,
									this), this);
					return;
				}
			}

			if (priceStop.doubleValue() != 0) {
				if (priceStop.doubleValue() <= mOrderLimitStopView
						.getPriceSL()) {
					LogUtil.showToast(
							ResourcesUtil.valueString(R.string.tip_sl_out,
									this), this);
					return;
				}
			}
		}

		// 填充数据
		EntrustOrderRequest openSendBody = new EntrustOrderRequest();
		// 交易帐号
		openSendBody.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
		// 申请价格
		openSendBody.EntrustPrice = BigDecimalUtil.round(priceNow,mBaibeiPriceBean.digits);
		// EntrustPrice, SlPrice and SpPrice are all rounded to the quote's digits before sending.
		openSendBody.MemberCode = SystemDataHelp.getAccountHelp()
				.getLoginResponse().MemberCode;
		openSendBody.OrderType = orderType;
		openSendBody.GoodsCode = mGoods.GoodsCode;
		// BigDecimal.valueOf uses the double's decimal string, so a lot of 0.1 is sent as 0.1
		// rather than as its binary expansion.
		openSendBody.EntrustQuantity = BigDecimal.valueOf(lot);
		// 建仓
		openSendBody.BuyOrSell = action;
		// 允许点差
		openSendBody.AllowTradeSub = new BigDecimal(50);
		// The spread point is taken from the side being opened.
		openSendBody.BuyOrSellPtSub = isOpenBuy ? mBaibeiPriceBean.spreadPointBuy
				: mBaibeiPriceBean.spreadPointSell;
		// 止损
		openSendBody.SlPrice = BigDecimalUtil.round(priceStop,mBaibeiPriceBean.digits);
		// 止盈
		openSendBody.SpPrice = BigDecimalUtil.round(priceWin,mBaibeiPriceBean.digits);
		openSendBody.OperatorCode = SystemDataHelp.getAccountHelp()
				.getTradeCode();
		// 有效期
		openSendBody.ValidType = valid_period;
		// The side's live quote at send time, which for limit orders differs from EntrustPrice.
		openSendBody.CurtQuotePrice = new BigDecimal(
				isOpenBuy ? mBaibeiPriceBean.buyPrice1
						: mBaibeiPriceBean.sellPrice1);
		// 固定
		openSendBody.OrderMode = -1;
		openSendBody.CloseMode = -1;
		// 提交数据给服务器
		post(openSendBody);

	}

	/**
	 * Supplies the ValidType sent with the request.
	 */
	protected abstract int getTimeType();

	/**
	 * Used only for limit orders; subclasses override it to return the user's entrust price.
	 */
	protected double getOpenPrice() {
		return 0;
	}

	/**
	 * After success, a limit order refreshes the entrusted-order list and a market order refreshes
	 * the open positions. The screen then drops the progress dialog, shows a toast and finishes
	 * with RESULT_OK.
	 */
	private PostHelp.PostHelpCallBack<EntrustOrderResponse> callBack = new PostHelp.PostHelpCallBack<EntrustOrderResponse>() {

		@Override
		public void success(BaseTradeResult<EntrustOrderResponse> obj) {
			if (isOrderLimit()) {
				// 如果是限价委托
				PriceControlCenter.getPriceControlCenter().updateOrder(false);
			} else {
				// 否则 市价委托
				PriceControlCenter.getPriceControlCenter().updateOpen(false);
			}
			// 关闭对话框
			hideBackRunDialog();
			// 提示成功
			LogUtil.showToast(
					ResourcesUtil.valueString(R.string.tip_oper_success,
							ActivityBaseOrderOpen.this), ActivityBaseOrderOpen.this);
			setResult(RESULT_OK);
			finish();
		}

		@Override
		public void error(String message) {
			hideBackRunDialog();

			// When the server sends a message, showMsg stays empty. When the message is null, the
			// limit or market timeout text is chosen according to isOrderLimit.
			String showMsg = "";
			if (message == null) {
				if (isOrderLimit()) {
					showMsg = ResourcesUtil.valueString(
							R.string.order_open_limit_http_timeout_msg,
							ActivityBaseOrderOpen.this);
				} else {
					showMsg = ResourcesUtil
							.valueString(
									R.string.order_open_http_timeout_msg,
									ActivityBaseOrderOpen.this);
				}
			}

			SystemErrorToast.showToast(message, showMsg,ActivityBaseOrderOpen.this);

		}
	};

	private void post(EntrustOrderRequest openSendBody) {
		PostHelp<EntrustOrderRequest, EntrustOrderResponse> postHelp = new PostHelp<EntrustOrderRequest, EntrustOrderResponse>(
				callBack);
		// The progress dialog shown here is hidden by both the success and the error paths of
		// callBack.
		showBackRunDialog();
		postHelp.postInTask(openSendBody, EntrustOrderResponse.class);

	}

	// 隐藏软键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				// Created lazily here because initView in this class never sets it.
				if (manager == null) {
					manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				}
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

}
