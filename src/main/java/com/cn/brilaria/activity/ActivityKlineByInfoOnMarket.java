/*
 * Shows one held position with a K-line chart fed by live prices and offers two ways to close it.
 * The market-close button and the limit-close button each open a follow-up screen. Each picks the
 * HTTP or WebSocket variant from UrlConfig.isHttp and passes the holding's EntrustId.
 * onActivityResult handles their RESULT_OK returns: a market close switches the main screen to
 * "OrderClose" and finishes, while a limit change reloads the holding and redraws this screen. The
 * limit button stays disabled while the holding has a stop-loss or take-profit price, and both
 * buttons stay disabled while the market is closed.
 */
package com.cn.brilaria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.android.util.ApplicationContext;
import com.android.util.ResourcesUtil;
import com.cn.brilaria.activity.control.MarketState;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.websocket.ActivityOrderCloseWS;
import com.cn.brilaria.activity.websocket.ActivityOrderModifyOnMarketWS;
import com.cn.brilaria.config.UrlConfig;
import com.cn.brilaria.view.KlineManagerView;
import com.example.demotrade.R;

public class ActivityKlineByInfoOnMarket extends ActivityBaseMarket {

	private Button mViewCloseMarmet, mViewCloseLimit;
	private KlineManagerView mKlineManagerView;

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_order_close_kline_marker;
	}

	@Override
	protected void initView(View mainView) {
		super.initView(mainView);
		if (isFinishing()) {
			return;
		}
		mViewCloseMarmet = (Button) findViewById(R.id.kline_button_close_market);
		mViewCloseLimit = (Button) findViewById(R.id.kline_button_close_limit);
		mViewCloseMarmet.setOnClickListener(mButtonClickListener);
		mViewCloseLimit.setOnClickListener(mButtonClickListener);

		mKlineManagerView = new KlineManagerView(this,
				mBaibeiPriceBean.contractCode, mBaibeiPriceBean.point.doubleValue(),
				mBaibeiPriceBean.digits);
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.info_open,
				this));
	}

	@Override
	protected void onChangeNewPrice() {
		// Base price handling runs first; then the chart receives the sell price sellPrice1.
		super.onChangeNewPrice();
		// k线图更新价格
		mKlineManagerView.changeNewPrice(mBaibeiPriceBean.sellPrice1);
	}

	@Override
	protected void initViewAfter() {
		super.initViewAfter();
		checkLimitButton();
		// Runs after checkLimitButton, so a closed market disables the limit button even when no
		// stop prices are set.
		if (!MarketState.isOpen()) {
			mViewCloseMarmet.setEnabled(false);
			mViewCloseLimit.setEnabled(false);
		}
	}

	// 平仓
	private View.OnClickListener mButtonClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v == mViewCloseMarmet) {
				Intent mIntent = new Intent(ActivityKlineByInfoOnMarket.this,
						UrlConfig.isHttp ? ActivityOrderClose.class
								: ActivityOrderCloseWS.class);
				mIntent.putExtra("EntrustId", mHolderDetails.EntrustId);
				// Request code 101 marks a market close and 100 a limit change; onActivityResult
				// dispatches on these two values.
				startActivityForResult(mIntent, 101);
			} else if (v == mViewCloseLimit) {
				Intent mIntent = new Intent(ActivityKlineByInfoOnMarket.this,
						UrlConfig.isHttp ? ActivityOrderModifyOnMarket.class
								: ActivityOrderModifyOnMarketWS.class);
				mIntent.putExtra("EntrustId", mHolderDetails.EntrustId);
				startActivityForResult(mIntent, 100);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 101) {
				// 市价平仓
				ApplicationContext.getApplication().getMainContextActivity()
						.selectActivity("OrderClose");
				finish();
			} else if (requestCode == 100) {
				// 修改持仓: a refresh of the positions may have replaced the holding read on open
				mHolderDetails = PriceControlCenter.getPriceControlCenter().getHolderDetails(mHolderDetails.EntrustId);
				// Redraws the title from the reloaded holding and rechecks the limit button
				// against its new stop prices.
				mViewShowTitleHolderDetail.flushInfo(mHolderDetails);
				checkLimitButton();
			}
		}
	}

	/**
	 * Example: SlPrice 0 with SpPrice 0 enables the button, while SlPrice 1.25 with SpPrice 0
	 * disables it. Market state is not checked here.
	 */
	private void checkLimitButton() {
		if (mHolderDetails.SlPrice.doubleValue() > 0
				|| mHolderDetails.SpPrice.doubleValue() > 0) {
			mViewCloseLimit.setEnabled(false);
		} else {
			mViewCloseLimit.setEnabled(true);
		}
	}
}
