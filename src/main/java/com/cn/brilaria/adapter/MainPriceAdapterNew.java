/*
 * Binds BaibeiPriceBean quotes to price list rows. getConvertView inflates a row and caches its
 * views in a ViewHolder kept as the row's tag. setView fills the two price groups, high, low, code
 * and name from the bean, and asks the shared PriceControlCenter whether the open-position and
 * pending-order badges should show. The isChangePrice flag, set through setChangePrice, controls
 * how changeBg treats the price-group backgrounds on later binds.
 */
package com.cn.brilaria.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.landerix.BaibeiPriceBean;

import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.view.ItemPriceViewNew;
import com.example.demotrade.R;
import com.util.DecimalUtil;

import java.util.ArrayList;

public class MainPriceAdapterNew extends TradeBaseAdapter<BaibeiPriceBean> {
    /**
     * Starts true; setView hands its negation to ItemPriceViewNew.changeBg, so a change takes
     * effect only on rows bound after it.
     */
    private boolean isChangePrice = true;
    /**
     * Fetched once in the constructor and queried on each bind for holdings and orders by contract
     * code.
     */
    private PriceControlCenter priceControlCenter;

    public MainPriceAdapterNew(ArrayList<BaibeiPriceBean> mArrayList) {
        super(mArrayList);
        priceControlCenter = PriceControlCenter.getPriceControlCenter();
    }

    @Override
    protected View getConvertView(ViewGroup parent) {
        View v = layoutInflater(R.layout.item_price_main);
        v.setBackgroundResource(R.drawable.bg_item_base);

        ViewHolder holder = new ViewHolder();
        holder.mTextViewHigh = (TextView) findViewById(v, R.id.item_price_high);
        holder.mTextViewLow = (TextView) findViewById(v, R.id.item_price_low);
        holder.mTextViewCode = (TextView) findViewById(v, R.id.item_price_vol);
        holder.mTextViewSymbol = (TextView) findViewById(v, R.id.item_price_symbol);

        holder.mTextViewPriceLeft = (TextView) findViewById(v, R.id.item_price_text_left);
        holder.mTextViewPriceCenter = (TextView) findViewById(v, R.id.item_price_text_center);
        holder.mTextViewPriceRight = (TextView) findViewById(v, R.id.item_price_text_right);
        holder.mPriceLayout = findViewById(v, R.id.item_price_layout_change_left);

        holder.mTextViewPriceLeft2 = (TextView) findViewById(v, R.id.item_price_text_left_2);
        holder.mTextViewPriceCenter2 = (TextView) findViewById(v, R.id.item_price_text_center_2);
        holder.mTextViewPriceRight2 = (TextView) findViewById(v, R.id.item_price_text_right_2);
        holder.mPriceLayout2 = findViewById(v, R.id.item_price_layout_change_right);

        holder.textHaveOpen = (TextView) findViewById(v, R.id.order_open_item_price_open);
        holder.textHaveLimit = (TextView) findViewById(v, R.id.order_open_item_price_limit);
        v.setTag(holder);
        return v;
    }

    @Override
    protected void setView(int position, View convertView, ViewGroup parent) {
        MainPriceAdapterNew.ViewHolder vh = (MainPriceAdapterNew.ViewHolder) convertView.getTag();
        BaibeiPriceBean bean = getItem(position);
        // Every field below is set only when the item is non-null.
        if (bean != null) {
            ItemPriceViewNew.changeBg(vh.mPriceLayout, vh.mPriceLayout2, bean, !isChangePrice);
            // sellPrice1 fills the left group and buyPrice1 the right group; each is first
            // formatted to the bean's digits, and point is passed to setPriceText as a double.
            ItemPriceViewNew.setPriceText(DecimalUtil.exeValue(bean.sellPrice1, bean.digits), bean.point.doubleValue(), vh.mTextViewPriceLeft, vh.mTextViewPriceCenter, vh.mTextViewPriceRight);
            ItemPriceViewNew.setPriceText(DecimalUtil.exeValue(bean.buyPrice1, bean.digits), bean.point.doubleValue(), vh.mTextViewPriceLeft2, vh.mTextViewPriceCenter2, vh.mTextViewPriceRight2);
            ItemPriceViewNew.setTextColor(bean, vh.mTextViewPriceLeft, vh.mTextViewPriceLeft2, vh.mTextViewPriceCenter, vh.mTextViewPriceCenter2, vh.mTextViewPriceRight, vh.mTextViewPriceRight2, vh.mTextViewHigh, vh.mTextViewLow);
            // The position is stored under the layout's own id as the tag key, so a handler on
            // that layout can recover its row. setTag with a key requires a resource id, which
            // getId supplies when the layout has one.
            vh.mPriceLayout.setTag(vh.mPriceLayout.getId(), position);
            vh.mPriceLayout2.setTag(vh.mPriceLayout2.getId(), position);

            // High and low are shown only when both are non-zero. If either is 0, for example high
            // 0 and low 5, both fields show "--".
            if ((bean.high != 0) && (bean.low != 0)) {
                vh.mTextViewHigh.setText(DecimalUtil.exeValue(bean.high, bean.digits));
                vh.mTextViewLow.setText(DecimalUtil.exeValue(bean.low, bean.digits));
            } else {
                vh.mTextViewHigh.setText("--");
                vh.mTextViewLow.setText("--");
            }

            vh.mTextViewCode.setText(bean.contractCode);
            vh.mTextViewSymbol.setText(bean.name);

            // Each badge appears when PriceControlCenter returns a non-null holding or order for
            // this contract code. Otherwise it is set to GONE, so a recycled row does not keep an
            // earlier badge.
            vh.textHaveOpen.setVisibility(priceControlCenter.getHolderDetailsByCode(bean.contractCode) != null ? View.VISIBLE : View.GONE);
            vh.textHaveLimit.setVisibility(priceControlCenter.getOrderDetailByCode(bean.contractCode) != null ? View.VISIBLE : View.GONE);
        }
    }

    public void setChangePrice(boolean isChange) {
        this.isChangePrice = isChange;
    }

    private static class ViewHolder {
        TextView mTextViewSymbol;
        TextView mTextViewPriceCenter;
        TextView mTextViewPriceLeft;
        TextView mTextViewPriceRight;

        TextView mTextViewHigh;
        TextView mTextViewLow;
        TextView mTextViewCode;
        View mPriceLayout;

        TextView mTextViewPriceCenter2;
        TextView mTextViewPriceLeft2;
        TextView mTextViewPriceRight2;
        View mPriceLayout2;
        TextView textHaveOpen;
        TextView textHaveLimit;
    }
}
