/*
 * Renders one quote into a price row of an Activity, and provides static helpers that
 * ItemPriceChange also uses. Each price string is split over three text views at positions derived
 * from the tick size. The row frame turns green or red when the buy price falls or rises compared
 * with the last stored price. Text colours come from comparing prices with the previous close.
 */
package com.cn.brilaria.view;

import java.math.BigDecimal;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.com.landerix.BaibeiPriceBean;

import com.cn.brilaria.config.CommColorConfig;
import com.example.demotrade.R;
import com.util.DecimalUtil;

public class ItemPriceViewNew {

	private TextView mTextViewHigh;
	private TextView mTextViewLow;

	private TextView mTextViewSymbol;
	private TextView mTextViewCode;

	private View mPriceLayout;

	private TextView mTextViewPriceRight;
	private TextView mTextViewPriceCenter;
	private TextView mTextViewPriceLeft;

	private View mPriceLayout2;
	private TextView mTextViewPriceRight2;
	private TextView mTextViewPriceCenter2;
	private TextView mTextViewPriceLeft2;

	private Activity context;

	public ItemPriceViewNew(Activity context) {
		this.context = context;
		init();
	}

	/**
	 * Views come from the Activity's current layout, so the constructor must run after
	 * setContentView.
	 */
	private void init() {

		mTextViewHigh = (TextView) context.findViewById(R.id.item_price_high);
		mTextViewLow = (TextView) context.findViewById(R.id.item_price_low);

		mTextViewCode = (TextView) context.findViewById(R.id.item_price_vol);
		mTextViewSymbol = (TextView) context.findViewById(R.id.item_price_symbol);

		mTextViewPriceLeft = (TextView) context.findViewById(R.id.item_price_text_left);
		mTextViewPriceCenter = (TextView) context.findViewById(R.id.item_price_text_center);
		mTextViewPriceRight = (TextView) context.findViewById(R.id.item_price_text_right);

		mPriceLayout = context.findViewById(R.id.item_price_layout_change_left);

		mTextViewPriceLeft2 = (TextView) context.findViewById(R.id.item_price_text_left_2);
		mTextViewPriceCenter2 = (TextView) context.findViewById(R.id.item_price_text_center_2);
		mTextViewPriceRight2 = (TextView) context.findViewById(R.id.item_price_text_right_2);

		mPriceLayout2 = context.findViewById(R.id.item_price_layout_change_right);

	}

	/**
	 * Expects a non-null bean and all views present; neither is checked here.
	 */
	public void updateData(BaibeiPriceBean bean) {

		setPriceText(DecimalUtil.exeValue(bean.sellPrice1, bean.digits), bean.point.doubleValue(), mTextViewPriceLeft, mTextViewPriceCenter, mTextViewPriceRight);
		setPriceText(DecimalUtil.exeValue(bean.buyPrice1, bean.digits), bean.point.doubleValue(), mTextViewPriceLeft2, mTextViewPriceCenter2, mTextViewPriceRight2);

		changeBg(mPriceLayout, mPriceLayout2, bean);

		setTextColor(bean, mTextViewPriceLeft, mTextViewPriceLeft2, mTextViewPriceCenter, mTextViewPriceCenter2, mTextViewPriceRight, mTextViewPriceRight2, mTextViewHigh, mTextViewLow);

		// A zero high or low means no data and is shown as "--".
		if (bean.high == 0 || bean.low == 0) {
			mTextViewHigh.setText("--");
			mTextViewLow.setText("--");
		} else {
			mTextViewHigh.setText(DecimalUtil.exeValue(bean.high, bean.digits));
			mTextViewLow.setText(DecimalUtil.exeValue(bean.low, bean.digits));
		}

		mTextViewCode.setText(bean.contractCode);
		mTextViewSymbol.setText(bean.name);

	}

	public static void changeBg(View viewLeft, View viewRight, BaibeiPriceBean bean) {
		changeBg(viewLeft, viewRight, bean, false);
	}

	/**
	 * With no previous price (lastBuyPrice 0) or with isDefault true, both frames are cleared to
	 * mColorNull. Otherwise a fall from lastBuyPrice, for example 10.5 to 10.4, gives green
	 * frames, a rise gives red frames and no change clears them.
	 */
	public static void changeBg(View viewLeft, View viewRight, BaibeiPriceBean bean, boolean isDefault) {

		float lastBuyPrice = bean.lastBuyPrice;
		float buyPrice = bean.buyPrice1;

		if (lastBuyPrice != 0 && !isDefault) {
			if (buyPrice != lastBuyPrice) {
				if (lastBuyPrice > buyPrice) {
					viewLeft.setBackgroundResource(R.drawable.bg_frame_green);
					viewRight.setBackgroundResource(R.drawable.bg_frame_green);
				} else {
					viewLeft.setBackgroundResource(R.drawable.bg_frame_red);
					viewRight.setBackgroundResource(R.drawable.bg_frame_red);
				}
			} else {
				viewLeft.setBackgroundColor(CommColorConfig.mColorNull);
				viewRight.setBackgroundColor(CommColorConfig.mColorNull);
			}
		} else {
			viewLeft.setBackgroundColor(CommColorConfig.mColorNull);
			viewRight.setBackgroundColor(CommColorConfig.mColorNull);
		}

		// 缓存记录每次的价格
		bean.savePrice();
	}

	/**
	 * All six price views get one colour from the buy price compared with lastClose: above is red,
	 * below is green and equal is mColorWhile. high and low are each coloured the same way against
	 * lastClose. Because the six price views share one colour, their order in the arguments does
	 * not matter.
	 */
	public static void setTextColor(BaibeiPriceBean bean, TextView tv1, TextView tv2, TextView tv3, TextView tv11, TextView tv22, TextView tv33, TextView hight, TextView low) {

		int textColor = CommColorConfig.mColorWhile;

		if (bean.lastClose < bean.buyPrice1) {
			textColor = CommColorConfig.mColorRed;
		} else if (bean.lastClose > bean.buyPrice1) {
			textColor = CommColorConfig.mColorGreen;
		} else {
			textColor = CommColorConfig.mColorWhile;
		}

		tv1.setTextColor(textColor);
		tv2.setTextColor(textColor);
		tv3.setTextColor(textColor);

		tv11.setTextColor(textColor);
		tv22.setTextColor(textColor);
		tv33.setTextColor(textColor);

		textColor = CommColorConfig.mColorWhile;

		if (bean.high < bean.lastClose) {
			textColor = CommColorConfig.mColorGreen;
		} else if (bean.high > bean.lastClose) {
			textColor = CommColorConfig.mColorRed;
		} else {
			textColor = CommColorConfig.mColorWhile;
		}

		hight.setTextColor(textColor);

		textColor = CommColorConfig.mColorWhile;

		if (bean.low < bean.lastClose) {
			textColor = CommColorConfig.mColorGreen;
		} else if (bean.low > bean.lastClose) {
			textColor = CommColorConfig.mColorRed;
		} else {
			textColor = CommColorConfig.mColorWhile;
		}

		low.setTextColor(textColor);

	}

	/**
	 * Splits a price string across three views by the tick size digits. digitsText is the plain
	 * decimal form of digits, e.g. 1.0 gives "1.0" and 0.01 gives "0.01".
	 */
	public static void setPriceText(String str, double digits, TextView mTextViewLeft, TextView mTextViewCenter, TextView mTextViewRight) {

		String price = str.trim();
		String digitsText = BigDecimal.valueOf(digits).toPlainString();
		digitsText = digitsText.trim();

		// 大于等于1的情况，小于一为0的情况
		if (digits >= 1) {
			// Tick sizes of 1 or more go to runMax, which places the split around the decimal
			// point; smaller tick sizes go to runMin, which places it by the first non-zero digit
			// of the tick.
			runMax(price, digitsText, mTextViewLeft, mTextViewCenter, mTextViewRight);
		} else {
			runMin(price, digitsText, mTextViewLeft, mTextViewCenter, mTextViewRight);
		}

	}

	private static void runMax(String price, String digitsText, TextView mTextViewLeft, TextView mTextViewCenter, TextView mTextViewRight) {
		try {
			double doublePrice = Double.valueOf(price);
			// A zero price shows only "--" in the centre view.
			if (doublePrice == 0) {
				mTextViewLeft.setText("");
				mTextViewCenter.setText("--");
				mTextViewRight.setText("");
				return;
			}

			int length = digitsText.length();
			int lastIndex = digitsText.lastIndexOf(".");

			// 计算小数点位数
			if (lastIndex < 0) {
				// When the tick text has no point, decimalDigits comes out as 0.
				lastIndex = digitsText.length() - 1;
			}
			int decimalDigits = length - lastIndex - 1;

			int priceLength = price.length();

			int priceLastIndex = price.lastIndexOf(".");
			if (priceLastIndex < 0) {
				priceLastIndex = priceLength - 1;
			}

			// Example: digits 1.0 gives "1.0", so lastIndex is 1 and decimalDigits is 1. Price
			// "3456.78" has its point at 4, so left is 3 and rightStart is 5, and the views show
			// "345", "6." and "78". With digits 10.0, left is 2 and the views show "34", "56." and
			// "78".
			int left = priceLastIndex - lastIndex;
			int rightStart = priceLastIndex + decimalDigits;
			// These clamps keep substring in range when the tick text is longer than the price's
			// integer part or the price has fewer decimals.
			if (left < 0) {
				left = 0;
			}

			if (rightStart > priceLength) {
				rightStart = priceLength;
			}

			mTextViewLeft.setText(price.substring(0, left));
			mTextViewCenter.setText(price.substring(left, rightStart));
			mTextViewRight.setText(price.substring(rightStart, priceLength));

		} catch (Exception e) {
			mTextViewLeft.setText(price);
			mTextViewCenter.setText("");
			mTextViewRight.setText("");
		}

	}

	private static void runMin(String price, String digitsText, TextView mTextViewLeft, TextView mTextViewCenter, TextView mTextViewRight) {
		try {
			double doublePrice = Double.valueOf(price);
			if (doublePrice == 0) {
				mTextViewLeft.setText("");
				mTextViewCenter.setText("--");
				mTextViewRight.setText("");
				return;
			}

			int citySize = 3;

			int lastIndex = 0;

			// 找到第一个不是0和.的位置
			int zeroCode = 48;
			int pointCode = 46;
			char[] chars = digitsText.toCharArray();
			// 48 and 46 are the char codes of '0' and '.'. lastIndex ends as the 1-based position
			// of the first other character; for example, "0.01" gives 4 and "0.1" gives 3.
			for (char c : chars) {
				lastIndex++;
				if ((c != zeroCode) && (c != pointCode)) {
					break;
				}
			}

			int priceLastIndex = price.lastIndexOf(".");

			// Example: tick "0.01" (lastIndex 4) with price "1234.56", whose point is at 4, gives
			// left 5 and rightStart 7, so the views show "1234.", "56" and "". The centre spans
			// citySize - 1 characters, ending at the tick's last digit.
			int left = priceLastIndex + lastIndex - citySize;
			int rightStart = priceLastIndex + lastIndex - 1;

			// If left lands on the point, it moves back one place so the centre starts with a
			// digit. Tick "0.1" with price "1234.5" gives left 3 and rightStart 6, so the views
			// show "123", "4.5" and "".
			if (priceLastIndex == left) {
				left--;
			}

			mTextViewLeft.setText(price.substring(0, left));
			mTextViewCenter.setText(price.substring(left, rightStart));
			mTextViewRight.setText(price.substring(rightStart, price.length()));

		} catch (Exception e) {
			mTextViewLeft.setText(price);
			mTextViewCenter.setText("");
			mTextViewRight.setText("");
		}

	}

}
