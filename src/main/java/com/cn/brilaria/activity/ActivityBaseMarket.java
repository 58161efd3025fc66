/*
 * Base screen for acting on an open position (HolderDetail). initView looks the position up by the
 * "EntrustId" intent extra, shows a toast and closes the screen when the id or the position is
 * missing, and otherwise loads the quote, the goods, the direction and a title view. initViewAfter
 * computes the prices, draws the title once and registers a handler with PriceControlCenter. Each
 * price message then refreshes the title before recomputing the prices, and onDestroy unregisters
 * the handler. isPause tracks whether the activity is between onPause and the next onStart.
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
import com.cn.dy.entity.HolderDetail;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.view.ViewShowTitleHolderDetail;
import com.example.demotrade.R;

import java.math.BigDecimal;

public abstract class ActivityBaseMarket extends TradeBaseActivity {

	// 当前价格
	protected BigDecimal priceNow;
	// 止损价格
	protected BigDecimal priceStop;
	// 止盈价格
	protected BigDecimal priceWin;
	// 要操作的订单
	protected HolderDetail mHolderDetails;
	// 系统数据
	protected SystemDataHelp mSystemDataHelp;
	// 实时行情
	protected BaibeiPriceBean mBaibeiPriceBean;
	// 商品
	protected Goods mGoods;

	// 开仓方向
	protected boolean isOpenBuy;
	
	/**
	 * Created in initView from the position. updateView depends on it, so updateView must not run
	 * before initView has succeeded.
	 */
	protected ViewShowTitleHolderDetail  mViewShowTitleHolderDetail;


	// 键盘控制
	private InputMethodManager manager;
	/**
	 * Becomes true in onPause and false again in onStart; no code in this class reads it.
	 */
	protected boolean isPause = false;

	/**
	 * Change messages from PriceControlCenter arrive here. The title is repainted first, and only
	 * then are priceNow, priceStop and priceWin recomputed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			updateView();
			onChangeNewPrice();
		};
	};

	protected void updateView(){
		mViewShowTitleHolderDetail.changePrice();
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
			// A missing id gets a plain toast, unlike a missing position, which shows the
			// tip_bad_error resource.
			LogUtil.showToast("ID为null", this);
			finish();
			return;
		}
		// 获取订单数据
		mHolderDetails = PriceControlCenter.getPriceControlCenter().getHolderDetails(id);
		if (mHolderDetails == null) {
			// 如果这个订单不存在
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_bad_error, ActivityBaseMarket.this), ActivityBaseMarket.this);
			finish();
			return;
		}
		
		mSystemDataHelp = SystemDataHelp.getAccountHelp();

		// 获取行情数据
		mBaibeiPriceBean = mSystemDataHelp.getBaibeiPriceBean(mHolderDetails.GoodsCode);
		// 获取商品数据
		mGoods = mBaibeiPriceBean.Goods;
		// A BuyOrSell of 0 is a long position; any other value counts as short.
		isOpenBuy = (mHolderDetails.BuyOrSell == 0);

		mViewShowTitleHolderDetail =new ViewShowTitleHolderDetail(this,mHolderDetails);
	}
	
	/**
	 * A long position is valued at sellPrice1 and a short one at buyPrice1. Stop and win come from
	 * PriceLimitUtil, where the first flag is the direction and the second selects win (true) or
	 * stop (false).
	 */
	protected void onChangeNewPrice() {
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
	protected void onStart() {
		isPause = false;
		super.onStart();
	}



	@Override
	protected void onPause() {
		isPause = true;
		super.onPause();
	}

	@Override
	protected void initViewAfter() {
		// Computes the prices and paints the title once before registering, so the screen is
		// filled before the first tick.
		onChangeNewPrice();
		updateView();
		PriceControlCenter.getPriceControlCenter().addChangeHandler(handler);
		super.initViewAfter();
	}


	@Override
	protected void onDestroy() {
		// Detaches the handler from the shared control center so that no further price messages
		// reach this destroyed screen.
		PriceControlCenter.getPriceControlCenter().removeChangeHandler(handler);
		super.onDestroy();
	}


	// 隐藏软键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down hides the soft keyboard of whichever view holds focus.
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
