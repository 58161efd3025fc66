/*
 * Base screen for acting on an existing entrusted order. initView looks up the order by the
 * "EntrustId" intent extra and closes the screen if the extra or the order is missing; it then
 * loads the order's quote and goods and records its direction. initViewAfter computes the current,
 * stop and win prices and then registers a handler with the shared PriceControlCenter. Each
 * price-change message runs updateView and then onChangeNewPrice, and onDestroy unregisters the
 * handler.
 */
package com.cn.brilaria.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.com.landerix.BaibeiPriceBean;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.custom.PriceLimitUtil;
import com.cn.dy.entity.Goods;
import com.cn.dy.entity.OrderDetail;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.example.demotrade.R;

import java.math.BigDecimal;

public abstract class ActivityBaseLimit extends TradeBaseActivity{

	// 当前价格
	protected BigDecimal priceNow;
	// 止损价格
	protected BigDecimal priceStop;
	// 止盈价格
	protected BigDecimal priceWin;
	// 要操作的订单
	protected OrderDetail mOrderDetail;
	// 系统数据
	protected SystemDataHelp mSystemDataHelp;
	// 实时行情
	protected BaibeiPriceBean mBaibeiPriceBean;
	// 商品
	protected Goods mGoods;
	//默认的开仓价格
	protected BigDecimal priceOpenPrice;
	// 开仓方向
	protected boolean isOpenBuy;
	

	// 键盘控制
	private InputMethodManager manager;

	/**
	 * Runs for each change message from PriceControlCenter. updateView is called before the prices
	 * are recomputed, so inside it priceNow, priceStop and priceWin still hold the previous tick's
	 * values.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			updateView();
			onChangeNewPrice();
		};
	};

	/**
	 * Empty hook that subclasses override to refresh their views on every price change.
	 */
	protected void updateView(){
		
	}



	@Override
	protected void initView(View mainView) {
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		setLeftBackMode(true);
		View v = findViewById(R.id.button_laout_left);
		if (v != null) {
			v.setOnClickListener(backClickListener);
		}
		
		// 获取ID
		String id = getIntent().getStringExtra("EntrustId");
		if (id == null) {
			finish();
			return;
		}
		mSystemDataHelp = SystemDataHelp.getAccountHelp();
		// 获取订单数据
		mOrderDetail = PriceControlCenter.getPriceControlCenter().getOrderDetail(id);
		if (mOrderDetail == null) {
			// 如果这个订单不存在
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_bad_error, ActivityBaseLimit.this), ActivityBaseLimit.this);
			finish();
			return;
		}

		// 获取行情数据
		mBaibeiPriceBean = mSystemDataHelp.getBaibeiPriceBean(mOrderDetail.GoodsCode);
		// 获取商品数据
		mGoods = mBaibeiPriceBean.Goods;
		// A BuyOrSell of 0 marks a long (buy) order; any other value is treated as short.
		isOpenBuy = (mOrderDetail.BuyOrSell == 0);
		mTextViewCenter.setText(mBaibeiPriceBean.name);


	}
	
	/**
	 * Also resets priceOpenPrice from the order's EntrustPrice on every call. PriceLimitUtil gets
	 * the direction as its first flag, and its second flag picks win (true) or stop (false).
	 */
	protected void onChangeNewPrice() {
		priceOpenPrice = mOrderDetail.EntrustPrice;
		if (isOpenBuy) {
			// 开多 价格变
			priceNow = new BigDecimal(mBaibeiPriceBean.sellPrice1);
			priceStop = PriceLimitUtil.getPriceLimit(true, false, priceNow,
					mGoods);
			priceWin = PriceLimitUtil.getPriceLimit(true, true, priceNow,
					mGoods);
		} else {
			priceNow = new BigDecimal(mBaibeiPriceBean.buyPrice1);
			// 开空
			priceStop = PriceLimitUtil.getPriceLimit(false, false, priceNow,
					mGoods);
			priceWin = PriceLimitUtil.getPriceLimit(false, true, priceNow,
					mGoods);
		}
	}
	

	@Override
	protected void initViewAfter() {
		// Prices are filled before the handler is registered, so the fields hold values before any
		// change message arrives.
		onChangeNewPrice();
		PriceControlCenter.getPriceControlCenter().addChangeHandler(handler);
		super.initViewAfter();
	}


	@Override
	protected void onDestroy() {
		// Without this the shared control center would keep a reference to this destroyed
		// activity's handler and keep posting messages to it.
		PriceControlCenter.getPriceControlCenter().removeChangeHandler(handler);
		super.onDestroy();
	}


	// 隐藏软键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down anywhere outside a consuming view hides the keyboard of the focused field.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
}
