/*
 * Shows the details of a closed position chosen by the "EntrustId" extra. The detail is looked up
 * in PriceControlCenter and drawn by ViewShowTitleCloseDetails, which redraws on each price-change
 * message. The handler is registered only after a successful lookup and removed in onDestroy.
 */
package com.cn.brilaria.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.entity.CloseDetail;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.view.ViewShowTitleCloseDetails;
import com.example.demotrade.R;

/**
 * 平仓详情
 * 
 */
public class ActivityKlineByInfoOnClose extends TradeBaseActivity {

	// 平仓内容
	private ViewShowTitleCloseDetails mViewShowTitleHolderDetail;
	// 平仓信息
	private CloseDetail mHolderDetails;

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_order_close_info;
	}

	@Override
	protected void initView(View mainView) {
		setLeftBackMode(true);
		// The left button may be absent from the layout, so the back listener is attached only
		// when it is found.
		View v = findViewById(R.id.button_laout_left);
		if (v != null) {
			v.setOnClickListener(backClickListener);
		}
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.info_close,
				this));

		String id = getIntent().getStringExtra("EntrustId");
		// A missing id or an unknown detail ends the screen; the unknown case also shows an error
		// toast.
		if (id == null) {
			finish();
		} else {
			mHolderDetails = PriceControlCenter.getPriceControlCenter()
					.getCloseDetails(id);
			if (mHolderDetails == null) {
				LogUtil.showToast(ResourcesUtil.valueString(
						R.string.tip_bad_error, this), this);
				finish();
			} else {
				mViewShowTitleHolderDetail = new ViewShowTitleCloseDetails(
						this, mHolderDetails);
				mViewShowTitleHolderDetail.changePrice();// 立刻显示一次

				// 注册最新价格刷新
				PriceControlCenter.getPriceControlCenter().addChangeHandler(
						handler);
			}
		}
	}

	/**
	 * 刷新页面
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// This runs only after registration, which happens after the view object is created.
			mViewShowTitleHolderDetail.changePrice();
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops the price center from posting to a destroyed screen; it runs even if
		// no handler was registered.
		PriceControlCenter.getPriceControlCenter().removeChangeHandler(handler);
	}
}
