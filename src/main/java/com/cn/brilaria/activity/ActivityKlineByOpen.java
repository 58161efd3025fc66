/*
 * Opening screen for a single contract, named by the intent extra "data" and looked up in
 * PriceControlCenter. Once the contract is found, the price item and title are filled, a handler
 * is registered for price changes and a K-line chart is created. Every handler message repaints
 * both from the same bean, and onDestroy unregisters the handler. Tapping a price layout or the
 * market button opens a market-order screen, and the limit button opens a limit-order screen, each
 * in its HTTP or WebSocket form. A RESULT_OK from them switches the main screen's tab, sets this
 * activity's own result code and finishes.
 */
package com.cn.brilaria.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import cn.com.landerix.BaibeiPriceBean;

import com.android.util.ApplicationContext;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.MarketState;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.websocket.ActivityOrderOpenLimitWS;
import com.cn.brilaria.activity.websocket.ActivityOrderOpenMarketWS;
import com.cn.brilaria.config.UrlConfig;
import com.cn.brilaria.view.ItemPriceChange;
import com.cn.brilaria.view.KlineManagerView;
import com.example.demotrade.R;

public class ActivityKlineByOpen extends TradeBaseActivity {

	private ItemPriceChange itemPriceView;
	private KlineManagerView mKlineManagerView;
	private Button mButtonMarket, mButtonLimit;
	private BaibeiPriceBean mBaibeiPriceBean;

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_order_open_kline;
	}

	@Override
	protected void initView(View mainView) {
		setLeftBackMode(true);
		mButtonLimit = (Button) findViewById(R.id.kline_button_limit);
		mButtonLimit.setOnClickListener(mButtonClickListener);
		mButtonMarket = (Button) findViewById(R.id.kline_button_buy);
		mButtonMarket.setOnClickListener(mButtonClickListener);
		itemPriceView = new ItemPriceChange(this, mButtonClickListener);
		// Both order buttons stay disabled while the market is closed; the price layouts get no
		// such check here.
		if (!MarketState.isOpen()) {
			mButtonLimit.setEnabled(false);
			mButtonMarket.setEnabled(false);
		}
	}

	@Override
	protected void initViewAfter() {
		String code = getIntent().getStringExtra("data");
		// A missing extra or an unknown code ends the screen before any handler is registered or
		// the base initViewAfter runs.
		if (code == null) {
			finish();
		} else {
			mBaibeiPriceBean = PriceControlCenter.getPriceControlCenter()
					.getBaibeiPriceBean(code);
			if (mBaibeiPriceBean == null) {
				finish();
			} else {
				itemPriceView.updateData(mBaibeiPriceBean);
				mTextViewCenter.setText(mBaibeiPriceBean.name);
				// The handler is registered before the chart is built, and onDestroy removes it
				// again.
				PriceControlCenter.getPriceControlCenter().addChangeHandler(
						handler);
				super.initViewAfter();
				mKlineManagerView = new KlineManagerView(this,
						mBaibeiPriceBean.contractCode,
						mBaibeiPriceBean.point.doubleValue(), mBaibeiPriceBean.digits);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// The message content is ignored; each message redraws the price item and chart from the
		// current fields of mBaibeiPriceBean.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			itemPriceView.updateData(mBaibeiPriceBean);
			mKlineManagerView.changeNewPrice(mBaibeiPriceBean.sellPrice1);
		}
	};

	// 监听事件
	private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == itemPriceView.mPriceLayoutSell
					|| v == itemPriceView.mPriceLayouBuy || v == mButtonMarket) {
				Intent mIntent = new Intent(ActivityKlineByOpen.this,
						UrlConfig.isHttp ? ActivityOrderOpenMarket.class
								: ActivityOrderOpenMarketWS.class);
				mIntent.putExtra("data", mBaibeiPriceBean.contractCode);
				// "type" is true for the buy layout or the market button and false for the sell
				// layout; for example, tapping mPriceLayoutSell sends false.
				mIntent.putExtra("type",
						v == itemPriceView.mPriceLayouBuy || v == mButtonMarket);
				startActivityForResult(mIntent, 100);
			} else if (v == mButtonLimit) {
				Intent mIntent = new Intent(ActivityKlineByOpen.this,
						UrlConfig.isHttp ? ActivityOrderOpenLimit.class
								: ActivityOrderOpenLimitWS.class);
				mIntent.putExtra("data", mBaibeiPriceBean.contractCode);
				startActivityForResult(mIntent, 101);
			}
		}
	};

	@Override
	protected void onDestroy() {
		PriceControlCenter.getPriceControlCenter().removeChangeHandler(handler);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 100) {
				// 市价成功
				ApplicationContext.getApplication().getMainContextActivity()
						.selectActivity("OrderOpen");
				// Result 1 reports a market order and result 2 a pending order, each with the
				// original intent handed back to the caller.
				setResult(1, getIntent());
				finish();
			} else if (requestCode == 101 || requestCode == 102) {
				// 挂单
				ApplicationContext.getApplication().getMainContextActivity()
						.selectActivity("OrderPut");
				setResult(2, getIntent());
				finish();
			}
		}
	}

}
