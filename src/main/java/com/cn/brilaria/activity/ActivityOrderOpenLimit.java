/*
 * A limit-order opening screen built on ActivityBaseOrderOpen. The entered price must lie outside
 * a band around the current quote. initViewAfter reads minimum distances from PriceLimitUtil.
 * setChangePrice turns them into the leftPrice and rightPrice bounds plus a hint, and
 * updateNewPrice recomputes this on every quote. Price edits are pushed to the shared stop/limit
 * view. The base class calls isOk before submitting and reads getOpenPrice and getTimeType.
 */
package com.cn.brilaria.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AddSubWidget;
import android.widget.Button;
import android.widget.TextView;

import cn.com.landerix.BaibeiPriceBean;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.custom.PriceLimitUtil;
import com.cn.brilaria.view.SelectDialog;
import com.example.demotrade.R;
import com.util.DecimalUtil;

/**
 * 限价单
 */
public class ActivityOrderOpenLimit extends ActivityBaseOrderOpen {

	private AddSubWidget mAddSubWidget;// 委托价
	private Button mButtonTime;// 委托有效期
	private SelectDialog mSelectDialog;// 有效期选择
	private int selectTimeType;// 选择的委托有效期
	private TextView mTextViewPriceInfo;// 委托价范围提示

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_order_open_main_limit;
	}

	@Override
	protected void initView(View mainView) {
		super.initView(mainView);
		// timeTypes has a single slot, so only this validity option exists.
		timeTypes[0] = "当日有效";
		mAddSubWidget = (AddSubWidget) mainView
				.findViewById(R.id.addsub_limit_order_price);
		// 设置有效期
		
		mButtonTime = (Button) mainView.findViewById(R.id.button_limit_youxiaoqi);
		mButtonTime.setText(timeTypes[0]);
		mButtonTime.setOnClickListener(mClickListenerTime);
		mTextViewPriceInfo = (TextView) findViewById(R.id.text_limit_price_info);
		mOrderLimitStopView.spreaLayout.setVisibility(View.GONE);
	}
	/**
	 * 取得当前类型的值
	 */
	private int getTimeTypeValue(String typeName) {
		return (typeName.equals(timeTypes[0])) ? 0 : 1;
	}

	@Override
	protected void initViewAfter() {
		super.initViewAfter();
		// The distances must be set before setChangePrice runs a few lines below, since it reads
		// them.
		openBuySize = PriceLimitUtil.getPriceOpen(true,
				mGoods).doubleValue();
		openSellSize = PriceLimitUtil.getPriceOpen(false,
				mGoods).doubleValue();
		mAddSubWidget.setDig(mBaibeiPriceBean.digits);
		// 设置窗口可变化的范围
		setChangePrice(mBaibeiPriceBean);
		mAddSubWidget.setEditTextShowInteger(mBaibeiPriceBean.digits == 0);
		mAddSubWidget.setChangeStep(mBaibeiPriceBean.point.doubleValue());
		mAddSubWidget.setAddSubWidgetValueChange(addSubWidgetValueChangePrice);
		mAddSubWidget.setAddSubWidgetButtonChangeBefore(addSubWidgetButtonChangeBefore);
		// Seeds the widget with the bid; setLimitStopValue then moves it out of the forbidden band
		// if needed.
		mAddSubWidget.setValue(mBaibeiPriceBean.buyPrice1);
		setLimitStopValue();
	}

	/**
	 * 限价与当前价的最小距离
	 */
	private double openBuySize, openSellSize;

	/**
	 * 设置价格变化范围
	 * 
	 * @param priceBaseBean
	 */
	private void setChangePrice(BaibeiPriceBean priceBaseBean) {
		// With bid 100, ask 101 and a distance of 2, leftPrice is 102 and rightPrice is 99, so
		// prices strictly between 99 and 102 are refused.
		if (isOpenBuy) {
			leftPrice = priceBaseBean.buyPrice1 + openBuySize;
			rightPrice = priceBaseBean.sellPrice1 - openBuySize;
		} else {
			leftPrice = priceBaseBean.buyPrice1 + openSellSize;
			rightPrice = priceBaseBean.sellPrice1 - openSellSize;
		}
		// The hint form follows the same flag tests as isOk; the two-sided form reads ">=102 或
		// <=99".
		if ((is_buy_high_price
				&& is_buy_low_price || is_sell_high_price && is_sell_low_price)) {
			priceInfoString = ">="
					+ DecimalUtil.exeValue(leftPrice,
							priceBaseBean.digits) + " 或 <="
					+ DecimalUtil.exeValue(rightPrice,
							priceBaseBean.digits);
		} else if (isOpenBuy && is_buy_low_price || !isOpenBuy
				&& is_sell_low_price) {
			priceInfoString = leftPrice
					+ "<="
					+ DecimalUtil.exeValue(rightPrice,
							priceBaseBean.digits);
		} else if (isOpenBuy && is_buy_high_price || !isOpenBuy
				&& is_sell_high_price) {
			priceInfoString = ">="
					+ DecimalUtil.exeValue(leftPrice,
							priceBaseBean.digits);
		}
		mTextViewPriceInfo.setText("(" + priceInfoString + ")");
	}
	/**
	 * 基本价格变化
	 */
	private double leftPrice, rightPrice;
	/**
	 * These flags select which side or sides of the band isOk accepts.
	 */
	private boolean is_buy_high_price = true, is_sell_high_price = true,
			is_buy_low_price = true, is_sell_low_price = true;
	private String priceInfoString;
	/**
	 * 委托价为零时，点击加减按钮取范围边界价
	 */
	private AddSubWidget.AddSubWidgetButtonChangeBefore addSubWidgetButtonChangeBefore = new AddSubWidget.AddSubWidgetButtonChangeBefore() {

		@Override
		public boolean onSub(double value) {
			boolean isChange = false;
			// When the price is still empty, the first minus tap jumps to a band boundary:
			// leftPrice for buy, rightPrice for sell. It returns true only when it set the value.
			if (value == 0) {
				mAddSubWidget.setValue(isOpenBuy ? leftPrice : rightPrice, true);
				isChange = true;
			}
			return isChange;
		}

		@Override
		public boolean onAdd(double value) {
			boolean isChange = false;
			if (value == 0) {
				// Mirrors onSub: plus on an empty price gives rightPrice for buy and leftPrice for
				// sell.
				mAddSubWidget.setValue(!isOpenBuy ? leftPrice : rightPrice, true);
				isChange = true;
			}
			return isChange;
		}
	};
	/**
	 * 限价变化监听，主要是联动价变化
	 */
	private AddSubWidget.AddSubWidgetValueChange addSubWidgetValueChangePrice = new AddSubWidget.AddSubWidgetValueChange() {

		@Override
		public void onChange(double value, View v) {
			// 同步止盈止损控件的价格
			mOrderLimitStopView.setNewPrice(value);
		}
	};
	@Override
	protected void changeBuyOrSell(boolean isOpenBuy) {
		super.changeBuyOrSell(isOpenBuy);
		// Direction changes move the band side, so the price is snapped again.
		setLimitStopValue();
	}
	/**
	 * 设置限价
	 */
	private void setLimitStopValue() {
		double value = mAddSubWidget.getValue();
		if (isOpenBuy) {
			// The band is inclusive here. With rightPrice 99 and leftPrice 102, a buy value of 100
			// or 102 snaps to 99, and a sell value snaps to 102. Values outside are left alone.
			if((value >= rightPrice && value <= leftPrice)){
				mAddSubWidget.setValue(rightPrice);
				mOrderLimitStopView.setNewPrice(rightPrice, true);
			}
		} else {
			if((value <= leftPrice && value >= rightPrice)){
				mAddSubWidget.setValue(leftPrice);
				mOrderLimitStopView.setNewPrice(leftPrice, true);
			}
		}
	}
	@Override
	protected void updateNewPrice() {
		super.updateNewPrice();
		// Each quote refreshes the bounds and hint, but does not move an already entered price.
		setChangePrice(mBaibeiPriceBean);
	}
	/**
	 * 有效期点击事件
	 */
	private android.view.View.OnClickListener mClickListenerTime = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mSelectDialog == null) {
				initSelectDialog();
			}
			mSelectDialog.show();
		}
	};

	@Override
	protected boolean isOrderLimit() {
		return true;
	}

	@Override
	protected double getOpenPrice() {
		return mAddSubWidget.getValue();
	}

	@Override
	protected int getTimeType() {
		return selectTimeType;
	}

	@Override
	protected boolean isOk() {
		boolean result = false;
		double value = mAddSubWidget.getValue();
		// 0 means no price entered.
		if (value == 0) {
			// 查看是否为零
			LogUtil.showToast(ResourcesUtil.valueString(
					R.string.tip_input_order_price, this), this);
		} else {
			boolean isOk = true;
			if (is_buy_high_price
					&& is_buy_low_price || is_sell_high_price && is_sell_low_price) {
				// The bounds themselves pass (99 and 102 are accepted), so snapped values from
				// setLimitStopValue are valid.
				if (value > rightPrice
						&& value < leftPrice) {
					isOk = false;
				}
			} else if (isOpenBuy && is_buy_low_price || !isOpenBuy
					&& is_sell_low_price) {
				// On this branch only prices at or below rightPrice pass.
				if (value > rightPrice) {
					isOk = false;
				}
			} else if (isOpenBuy && is_buy_high_price || !isOpenBuy
					&& is_sell_high_price) {
				// On this branch only prices at or above leftPrice pass.
				if (value < leftPrice) {
					isOk = false;
				}
			}
			if (!isOk) {
				LogUtil.showToast(ResourcesUtil.valueString(
						R.string.tip_order_price_out, this), this);
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * order time type names
	 */
	private String[] timeTypes = new String[1];

	/**
	 * init order time select
	 */
	private void initSelectDialog() {
		// Resets to the only option and preselects it, matching the button text.
		selectTimeType = 0;
		mSelectDialog = new SelectDialog(ActivityOrderOpenLimit.this);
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
}
