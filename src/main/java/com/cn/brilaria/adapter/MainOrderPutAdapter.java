/*
 * Binds OrderDetail records to order list rows. getConvertView inflates a row, caches its text and
 * click views in a ViewHolder stored as the row's tag, and attaches the caller's listener. setView
 * reads that holder back and fills it for one position, tagging the clickable views with the order
 * itself. The single listener passed to the constructor serves both the row body and its delete
 * view.
 */
package com.cn.brilaria.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.dy.entity.OrderDetail;
import com.cn.dy.enums.ValidTypeEnum;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.view.ViewStaticHelp;
import com.example.demotrade.R;
import com.util.BigDecimalUtil;
import com.util.DecimalUtil;

import java.util.ArrayList;

public class MainOrderPutAdapter extends TradeBaseAdapter<OrderDetail> {

    /**
     * Shared by the row body and the delete view; it is attached once per inflated row, not on
     * each bind.
     */
    private View.OnClickListener clicklistener;

    public MainOrderPutAdapter(ArrayList<OrderDetail> mArrayList, View.OnClickListener l) {
        super(mArrayList);
        this.clicklistener = l;
    }

    @Override
    protected View getConvertView(ViewGroup parent) {
        View v = layoutInflater(R.layout.item_order_main);
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.textViewType = (TextView) findViewById(v, R.id.order_open_item_type);

        viewHolder.textViewSymbol = (TextView) findViewById(v, R.id.order_open_item_symbol);

        viewHolder.textViewLot = (TextView) findViewById(v, R.id.order_open_item_count);
        viewHolder.textViewNewPrice = (TextView) findViewById(v, R.id.order_open_item_profit);

        viewHolder.textViewCode = (TextView) findViewById(v, R.id.order_open_item_price_code);

        viewHolder.itemView = findViewById(v, R.id.swlist_item_layout);
        viewHolder.delView = findViewById(v, R.id.swlist_item_del);

        viewHolder.itemView.setOnClickListener(clicklistener);
        viewHolder.delView.setOnClickListener(clicklistener);
        v.setTag(viewHolder);
        return v;
    }

    @Override
    protected void setView(int position, View convertView, ViewGroup parent) {
        OrderDetail body = getItem(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        int color = ViewStaticHelp.getColor(body.BuyOrSell);
        holder.textViewType.setText(ViewStaticHelp.getType(body.BuyOrSell));
        holder.textViewType.setTextColor(color);

        holder.textViewSymbol.setText(SystemDataHelp.getAccountHelp().getSymbolName(body.GoodsCode));
        // Shows the entrusted quantity minus the active quantity, so an order with 10 entrusted
        // and 3 active displays 7 after minDecValue formatting.
        holder.textViewLot.setText(DecimalUtil.minDecValue(BigDecimalUtil.sub(body.EntrustQuantity, body.ActiveQuantity)));
        holder.textViewNewPrice.setText(DecimalUtil.minDecValue(body.EntrustPrice));

        // The order is re-tagged on every bind, so a recycled row's click views point at the order
        // now shown, and the listener can read it back with getTag.
        holder.itemView.setTag(body);
        holder.delView.setTag(body);
        holder.textViewCode.setText(body.GoodsCode);

    }

    /**
     * Maps a validity type code to its text through ValidTypeEnum.
     */
    public static String getOrderVP(int type) {

        return ValidTypeEnum.getValidString(type);
    }

    private static class ViewHolder {
        TextView textViewType;
        TextView textViewSymbol;

        TextView textViewLot;
        TextView textViewNewPrice;

        TextView textViewCode;

        View itemView;
        View delView;
    }

}
