/*
 * Drives the take-profit and stop-loss part of an order screen. The constructor binds views from
 * the Activity. initBaseSet then takes a BaibeiPriceBean, loads the per-side offsets and sets up
 * the two AddSubWidget steppers. Each quote goes through setNewPrice, which splits it into buy and
 * sell prices by the bean's spread, derives both bounds for the current side, shows them with ">"
 * or "<" and clamps the steppers to them. The two checkboxes enable their own stepper and,
 * together, the validity button, which opens a SelectDialog whose first entry maps to type 0 and
 * second to 1. initBaseSet must run before any price call, because those calls read bean.
 */
package com.cn.brilaria.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AddSubWidget;
import android.widget.Button;
import android.widget.SimpleCheckBox;
import android.widget.TextView;

import cn.com.landerix.BaibeiPriceBean;

import com.android.util.ResourcesUtil;
import com.cn.dy.custom.PriceLimitUtil;
import com.cn.dy.entity.Goods;
import com.cn.dy.enums.ValidTypeEnum;
import com.example.demotrade.R;
import com.util.DecimalUtil;

/**
 * 挂单限价止损页面控制
 *
 */
public class OrderLimitStopView {
    public TextView mTextViewLimitPrice, mTextViewStopPrice;
    public TextView mTextViewLimitPoint, mTextViewStopPoint;
    public SimpleCheckBox mCheckBoxLimit, mCheckBoxStop;
    public AddSubWidget mAddSubWidgetLimitPrice; //止盈 >
    public AddSubWidget mAddSubWidgetStopPrice; //止损 <

    /**
     * Bounds last computed by setNewPrice for take-profit and stop-loss. Each is set to 0 when its
     * side has no usable base price or a non-positive result, so 0 marks no bound.
     */
    private double priceTP, priceSL;

    private Activity mActivity;
    /**
     * Formatted bounds, written only in the non-zero branches of setNewPrice, so after a zero
     * quote they still hold the previous strings.
     */
    public String limitPriceStr, stopPriceStr;
    private BaibeiPriceBean bean;
    private Button mButtonTime;
    private SelectDialog mSelectDialog;

    /**
     * Offsets added to or subtracted from the quote to get each bound. setLimitStopValue reloads
     * them from PriceLimitUtil for the current side.
     */
    private double limitValuePrice, stopValuePrice;
    /**
     * Last single price given to setNewPrice(price, ...). It is kept so setOpenBuy can recompute
     * the bounds for the new side without a fresh quote.
     */
    private double saveNewPrice;

    private Goods mGoods;

    public View spreaLayout;
    public View timeDisalbeLayout; //有效期灰调
    /**
     * Value returned by getSelectTime: 0 or 1 from the dialog, or whatever type setTimeView last
     * applied.
     */
    private int selectTimeType;

    /**
     * Both checkboxes share this listener. Each toggle enables or disables only its own stepper,
     * and enableTimeView re-checks the validity button against the state of both boxes.
     */
    private SimpleCheckBox.OnCheckedChangeListener changeListener = new SimpleCheckBox.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(SimpleCheckBox buttonView, boolean isChecked) {
            if (buttonView == mCheckBoxLimit) {
                enableTimeView();
                mAddSubWidgetLimitPrice.setEnabled(isChecked);
            }
            else if (buttonView == mCheckBoxStop) {
                enableTimeView();
                mAddSubWidgetStopPrice.setEnabled(isChecked);
            }
        }
    };

    /**
     * Only the validity button is registered here; a tap opens the validity dialog.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mButtonTime) {
                mSelectDialog.show();
            }
        }
    };

    /**
     * Every view is looked up by id in the Activity's current layout, so that layout must already
     * be set. The steppers and the validity button start disabled, and only changeListener turns
     * them on when a checkbox changes.
     */
    public OrderLimitStopView(Activity activity) {
        this.mActivity = activity;
        spreaLayout = activity.findViewById(R.id.order_limit_stop_spread_layout);
        timeDisalbeLayout = activity.findViewById(R.id.button_limit_youxiaoqi_limit_stop_disable);

        mButtonTime = (Button) activity.findViewById(R.id.button_limit_youxiaoqi_limit_stop);
        mButtonTime.setEnabled(false);
        // Must come after the mButtonTime lookup, because initSelectDialog writes the first
        // validity label onto that button.
        initSelectDialog();

        mAddSubWidgetLimitPrice = (AddSubWidget) activity.findViewById(R.id.addsub_limit_price1);
        mAddSubWidgetStopPrice = (AddSubWidget) activity.findViewById(R.id.addsub_stop_price1);

        mCheckBoxLimit = (SimpleCheckBox) activity.findViewById(R.id.checkbox_limit_price);
        mCheckBoxStop = (SimpleCheckBox) activity.findViewById(R.id.checkbox_stop_price);

        mTextViewLimitPrice = (TextView) activity.findViewById(R.id.text_limit_price1);
        mTextViewStopPrice = (TextView) activity.findViewById(R.id.text_stop_price1);

        mTextViewLimitPoint = (TextView) activity.findViewById(R.id.text_limit_price2);
        mTextViewStopPoint = (TextView) activity.findViewById(R.id.text_stop_price2);

        mCheckBoxLimit.setOnCheckedChangeListener(changeListener);
        mCheckBoxStop.setOnCheckedChangeListener(changeListener);

        mAddSubWidgetLimitPrice.setEnabled(false);
        mAddSubWidgetStopPrice.setEnabled(false);

        mButtonTime.setOnClickListener(mClickListener);
    }

    /**
     * For editing only the take-profit side. modifyMode first replaces both boxes with labels,
     * then the stop bound text is hidden and its stepper disabled, and the limit box is checked.
     */
    public void setModifyLimitMode() {
        modifyMode();
        mTextViewStopPrice.setVisibility(View.INVISIBLE);
        mAddSubWidgetStopPrice.setEnabled(false);
        mCheckBoxLimit.setChecked(true);
    }

    public void setModifyStopMode() {
        modifyMode();
        mTextViewLimitPrice.setVisibility(View.INVISIBLE);
        mAddSubWidgetLimitPrice.setEnabled(false);
        mCheckBoxStop.setChecked(true);
    }

    /**
     * Shows the text labels in place of both checkboxes, so neither side can be toggled by the
     * user while modifying.
     */
    public void modifyMode() {
        mActivity.findViewById(R.id.checkbox_stop_price_text).setVisibility(View.VISIBLE);
        mActivity.findViewById(R.id.checkbox_limit_price_text).setVisibility(View.VISIBLE);
        mCheckBoxStop.setVisibility(View.GONE);
        mCheckBoxLimit.setVisibility(View.GONE);
    }

    public double getPriceTp() {
        return priceTP;
    }

    public double getPriceSL() {
        return priceSL;
    }

    /**
     * 挂单 下单页面初始化数据
     *
     * @param bean
     */
    public void initBaseSet(BaibeiPriceBean bean) {
        this.bean = bean;
        mGoods = bean.Goods;

        // The offsets must be loaded before any price is applied, since setNewPrice adds them to
        // the quote. The bean is stored first because the stepper setup and every later price call
        // read its digits, point and spread.
        setLimitStopValue();

        initPriceData();
        showPriceView();
    }

    /**
     * 获取限价止损起始位
     */
    private void setLimitStopValue() {
        // The first PriceLimitUtil flag follows the trade side, and the second picks the limit
        // offset (true) or the stop offset (false). mGoods must already be set, so this also needs
        // initBaseSet to have run when setOpenBuy calls it.
        if (isOpenBuy) {
            limitValuePrice = PriceLimitUtil.getPriceLimit(true, true, mGoods).doubleValue();
            stopValuePrice = PriceLimitUtil.getPriceLimit(true, false, mGoods).doubleValue();
        } else {
            limitValuePrice = PriceLimitUtil.getPriceLimit(false, true, mGoods).doubleValue();
            stopValuePrice = PriceLimitUtil.getPriceLimit(false, false, mGoods).doubleValue();
        }
    }

    /**
     * 加减控件
     */
    private void initPriceData() {
        // Steppers use bean.digits and move by one bean.point per step, and they show integers
        // when digits is 0. The minimum of 0 set here is only a starting bound; setNewPrice sets
        // new limits once a non-zero quote arrives.
        mAddSubWidgetLimitPrice.setDig(bean.digits);
        mAddSubWidgetStopPrice.setDig(bean.digits);

        //加减步长
        mAddSubWidgetLimitPrice.setChangeStep(bean.point.doubleValue());
        mAddSubWidgetStopPrice.setChangeStep(bean.point.doubleValue());
        //最小值
        mAddSubWidgetLimitPrice.setMinValue(0);
        mAddSubWidgetStopPrice.setMinValue(0);

        mAddSubWidgetLimitPrice.setEditTextShowInteger(bean.digits == 0);
        mAddSubWidgetStopPrice.setEditTextShowInteger(bean.digits == 0);
    }

    /**
     * 设置订单初始为买入
     */
    private boolean isOpenBuy = true;

    /**
     * A side switch changes which price each bound is measured from, so the offsets are reloaded
     * and the saved price is replayed. isSetValue is false, so the stepper values stay as the user
     * left them and only their limits and the bound texts change.
     */
    public void setOpenBuy(boolean isBuy) {
        isOpenBuy = isBuy;

        setLimitStopValue();
        setNewPrice(saveNewPrice);
    }

    /**
     * Overload for live quotes: it updates bounds and texts but never resets stepper values.
     */
    public void setNewPrice(double buyPrice, double sellPrice) {
        setNewPrice(buyPrice, sellPrice, false);
    }

    /**
     * 设置实时报价数据
     *
     * @param buyPrice
     * @param sellPrice
     */
    public void setNewPrice(double buyPrice, double sellPrice, boolean isInitValue) {
        // For a buy, take-profit sits above the buy price and stop-loss below the sell price.
        // Example: buy 100.0, sell 99.5, both offsets 0.3 and point 0.1 give a take-profit minimum
        // of 100.3 shown as ">100.3" and a stop-loss maximum of 99.2 shown as "<99.2". With
        // isInitValue, the steppers start one point past these bounds, at 100.4 and 99.1.
        if (isOpenBuy) {
            //止赢
            double p = buyPrice + limitValuePrice;

            // A zero buy price means there is no quote yet. The bound becomes 0 and the stepper's
            // min and max are left unchanged.
            if (buyPrice == 0) {
                mTextViewLimitPrice.setText("0");
                if (isInitValue) {
                    mAddSubWidgetLimitPrice.setValue(0);
                }
                priceTP = 0;
            } else {
                limitPriceStr = DecimalUtil.exeValue(p, bean.digits);
                mTextViewLimitPrice.setText(">" + limitPriceStr);
                mAddSubWidgetLimitPrice.setMinValue(p);
                mAddSubWidgetLimitPrice.setMaxValue();
                priceTP = p;

                if (isInitValue) {
                    // The start value goes through DecimalUtil.exeValue with bean.digits and is
                    // parsed back, so it matches the precision of the displayed bound.
                    mAddSubWidgetLimitPrice.setValue(Double.parseDouble(DecimalUtil.exeValue(p + bean.point.doubleValue(),
                            bean.digits)));
                }
            }

            //止损
            p = sellPrice - stopValuePrice;
            // The test is on p, not on sellPrice, because a bound at or below zero is not shown.
            // For example, sell 0.2 with an offset of 0.3 gives -0.1, so the text shows "0".
            if (p <= 0) {
                mTextViewStopPrice.setText("0");
                priceSL = 0;
                if (isInitValue) {
                    mAddSubWidgetStopPrice.setValue(0);
                }

            } else {
                stopPriceStr = DecimalUtil.exeValue(p, bean.digits);
                mTextViewStopPrice.setText("<" + stopPriceStr);
                mAddSubWidgetStopPrice.setMinValue();
                mAddSubWidgetStopPrice.setMaxValue(p);
                priceSL = p;

                if (isInitValue) {
                    mAddSubWidgetStopPrice.setValue(Double.parseDouble(DecimalUtil.exeValue(p - bean.point.doubleValue(),
                            bean.digits)));
                }
            }
        } else {
            //止盈
            double p = sellPrice - limitValuePrice;

            // For a sell the sides are mirrored: take-profit is below the sell price and stop-loss
            // above the buy price. Sell 99.5, buy 100.0 and offsets of 0.3 give a take-profit
            // maximum of 99.2 and a stop-loss minimum of 100.3. Either a zero sell price or a
            // non-positive result clears the take-profit.
            if (p <= 0 || sellPrice == 0) {
                mTextViewLimitPrice.setText("0");

                priceTP = 0;
                if (isInitValue) {
                    mAddSubWidgetLimitPrice.setValue(0);
                }

            } else {
                limitPriceStr = DecimalUtil.exeValue(p, bean.digits);
                mTextViewLimitPrice.setText("<" + limitPriceStr);
                mAddSubWidgetLimitPrice.setMinValue();
                mAddSubWidgetLimitPrice.setMaxValue(p);
                priceTP = p;

                if (isInitValue) {
                    mAddSubWidgetLimitPrice.setValue(Double.parseDouble(DecimalUtil.exeValue(p - bean.point.doubleValue(),
                            bean.digits)));
                }
            }

            //止损
            p = buyPrice + stopValuePrice;
            // The sell-side stop-loss adds the offset, so only a zero buy price can clear it.
            if (buyPrice == 0) {
                mTextViewStopPrice.setText("0");
                priceSL = 0;
                if (isInitValue) {
                    mAddSubWidgetStopPrice.setValue(0);
                }
            } else {
                stopPriceStr = DecimalUtil.exeValue(p, bean.digits);
                mTextViewStopPrice.setText(">" + stopPriceStr);
                mAddSubWidgetStopPrice.setMaxValue();
                mAddSubWidgetStopPrice.setMinValue(p);
                priceSL = p;

                if (isInitValue) {
                    mAddSubWidgetStopPrice.setValue(Double.parseDouble(DecimalUtil.exeValue(p + bean.point.doubleValue(),
                            bean.digits)));
                }
            }
        }

        setNewPriceChangeText();
    }

    public void setNewPrice(double price) {
        setNewPrice(price, false);
    }

    /**
     * The other side is derived from bean.spread. When buying, the given price is the buy price
     * and sell = price - spread; when selling, it is the sell price and buy = price + spread. With
     * spread 0.5 and price 100, that gives 100/99.5 when buying or 100.5/100 when selling. A zero
     * price sets both to zero, so every bound shows "0".
     */
    public void setNewPrice(double price, boolean isSetValue) {
        saveNewPrice = price;
        double buyPrice, sellPrice;
        if (price == 0) {
            buyPrice = sellPrice = 0;
        } else if (isOpenBuy) {
            buyPrice = price;
            sellPrice = price - bean.spread;
        } else {
            sellPrice = price;
            buyPrice = price + bean.spread;
        }

        setNewPrice(buyPrice, sellPrice, isSetValue);
    }

    /**
     * Starts the widgets one point past the bounds of the bean's market price, as
     * setNewPrice(price, true) does. It does nothing for limit orders.
     */
    public void setInitPriceData(boolean isOrderLimit) {
        if (!isOrderLimit) {
            setNewPrice(isOpenBuy ? bean.buyPrice1 : bean.sellPrice1, true);
        }
    }

    /**
     * Shows the absolute bound prices and the steppers, and hides the point-distance texts. Only
     * initBaseSet calls this.
     */
    private void showPriceView() {
        mTextViewLimitPoint.setVisibility(View.GONE);
        mTextViewStopPoint.setVisibility(View.GONE);

        mTextViewLimitPrice.setVisibility(View.VISIBLE);
        mTextViewStopPrice.setVisibility(View.VISIBLE);

        mAddSubWidgetLimitPrice.setVisibility(View.VISIBLE);
        mAddSubWidgetStopPrice.setVisibility(View.VISIBLE);

        setNewPriceChangeText();
    }

    private void setNewPriceChangeText() {

    }

    /**
     * Labels shown in the validity dialog; getTimeTypeValue maps the first to 0 and the second to
     * 1.
     */
    private String[] timeTypes = new String[2];

    /**
     * 挂单有效期选择框
     */
    private void initSelectDialog() {
        timeTypes[0] = "当日有效";
        timeTypes[1] = "本周有效";

        selectTimeType = 0;

        mSelectDialog = new SelectDialog(mActivity);
        mSelectDialog.setTitle(ResourcesUtil.valueString(R.string.tip_havetime_select, mActivity));

        // The dialog and the button both start on entry 0, matching selectTimeType = 0 above.
        mSelectDialog.setSelectPos(0);
        mButtonTime.setText(timeTypes[0]);

        mSelectDialog.setItems(timeTypes);
        mSelectDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type is found by label text rather than by position; with these two fixed
                // labels the result is the same.
                selectTimeType = getTimeTypeValue(timeTypes[position]);
                mButtonTime.setText(timeTypes[position]);

            }
        });
    }

    /**
     * Applies a stored validity type to the selection and the button. If ValidTypeEnum returns an
     * empty string, the current selection and the button text stay as they were.
     */
    public void setTimeView(int timeType) {
        String timeStr = ValidTypeEnum.getValidString(timeType);
        if (timeStr.length() > 0) {
            selectTimeType = timeType;
            mButtonTime.setText(timeStr);
        }
    }

    // 当日有效为0，其余为1
    private int getTimeTypeValue(String text) {
        int value;
        if (text.equals(timeTypes[0])) {
            value = 0;
        } else {
            value = 1;
        }

        return value;
    }

    /**
     * The validity choice is available only while at least one box is checked. With both
     * unchecked, the gray overlay shows and the button is disabled.
     */
    private void enableTimeView() {
        if (!mCheckBoxLimit.isChecked() && !mCheckBoxStop.isChecked()) {
            timeDisalbeLayout.setVisibility(View.VISIBLE);
            mButtonTime.setEnabled(false);
        } else {
            timeDisalbeLayout.setVisibility(View.GONE);
            mButtonTime.setEnabled(true);
        }
    }

    public int getSelectTime() {
        return selectTimeType;
    }

}
