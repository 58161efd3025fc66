/*
 * Binds a buy/sell price panel that lives in an Activity's layout, looking up its views once in
 * the constructor. setSelect marks which side is chosen. updateData formats a price bean into the
 * panel, using the static helpers of ItemPriceViewNew for the three-part price split, the change
 * frame and the text colours. Clicks on either side go to the listener passed in.
 */
package com.cn.brilaria.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.com.landerix.BaibeiPriceBean;

import com.example.demotrade.R;
import com.util.DecimalUtil;

public class ItemPriceChange {

    public View mPriceLayoutSell;
    public View mPriceLayouBuy;

    private View.OnClickListener mClickListener;

    private View mViewChangeLeft;
    private View mViewChangeRight;

    private TextView mTextViewPriceRight;
    private TextView mTextViewPriceCenter;
    private TextView mTextViewPriceLeft;

    private TextView mTextViewPriceRight2;
    private TextView mTextViewPriceCenter2;
    private TextView mTextViewPriceLeft2;

    private TextView mTextViewHigh;
    private TextView mTextViewLow;

    private Activity context;

    public ItemPriceChange(Activity context, View.OnClickListener mClickListener) {
        this.context = context;
        this.mClickListener = mClickListener;

        init();
    }

    private void init() {
        // With a null Activity no views are looked up, so updateData returns early and setSelect
        // does nothing.
        if (context != null) {

            mTextViewHigh = (TextView) context.findViewById(R.id.item_price_high);

            mTextViewLow = (TextView) context.findViewById(R.id.item_price_low);

            mTextViewPriceLeft = (TextView) context.findViewById(R.id.item_price_text_left);
            mTextViewPriceCenter = (TextView) context.findViewById(R.id.item_price_text_center);
            mTextViewPriceRight = (TextView) context.findViewById(R.id.item_price_text_right);

            mTextViewPriceLeft2 = (TextView) context.findViewById(R.id.item_price_text_left_2);
            mTextViewPriceCenter2 = (TextView) context.findViewById(R.id.item_price_text_center_2);
            mTextViewPriceRight2 = (TextView) context.findViewById(R.id.item_price_text_right_2);

            mPriceLayoutSell = context.findViewById(R.id.item_price_simple_left);
            mPriceLayouBuy = context.findViewById(R.id.item_price_simple_right);

            mViewChangeLeft = context.findViewById(R.id.item_price_layout_change_left);
            mViewChangeRight = context.findViewById(R.id.item_price_layout_change_right);

            // The same listener serves both sides, so it must tell them apart by the view it
            // receives.
            mPriceLayoutSell.setOnClickListener(mClickListener);
            mPriceLayouBuy.setOnClickListener(mClickListener);

        }
    }

    /**
     * True selects the buy side and clears the sell side; false does the reverse.
     */
    public void setSelect(Boolean isBuy) {
        if (mPriceLayoutSell != null && mPriceLayouBuy != null) {
            if (isBuy) {
                mPriceLayoutSell.setSelected(false);
                mPriceLayouBuy.setSelected(true);
            } else {
                mPriceLayoutSell.setSelected(true);
                mPriceLayouBuy.setSelected(false);
            }
        }
    }

    public void updateData(BaibeiPriceBean bean) {
        // Only the high and low views are checked; the price views are expected to be present
        // whenever these are.
        if (bean == null || mTextViewHigh == null || mTextViewLow == null) {
            return;
        }

        // bean.point is passed as the tick size that decides where each price string is split.
        ItemPriceViewNew.setPriceText(DecimalUtil.exeValue(bean.sellPrice1, bean.digits), bean.point.doubleValue(), mTextViewPriceLeft, mTextViewPriceCenter, mTextViewPriceRight);
        ItemPriceViewNew.setPriceText(DecimalUtil.exeValue(bean.buyPrice1, bean.digits), bean.point.doubleValue(), mTextViewPriceLeft2, mTextViewPriceCenter2, mTextViewPriceRight2);

        // Compares the bean's previous buy price with the current one to pick the frame, then
        // calls bean.savePrice().
        ItemPriceViewNew.changeBg(mViewChangeLeft, mViewChangeRight, bean);

        ItemPriceViewNew.setTextColor(bean, mTextViewPriceLeft, mTextViewPriceLeft2, mTextViewPriceCenter, mTextViewPriceCenter2, mTextViewPriceRight, mTextViewPriceRight2, mTextViewHigh, mTextViewLow);

        // A zero high or low is treated as missing data and shown as "--".
        if (bean.high == 0 || bean.low == 0) {
            mTextViewHigh.setText("--");
            mTextViewLow.setText("--");
        } else {
            mTextViewHigh.setText(DecimalUtil.exeValue(bean.high, bean.digits));
            mTextViewLow.setText(DecimalUtil.exeValue(bean.low, bean.digits));
        }
    }

}
