/*
 * Shows closed orders in the shared order-row layout. getConvertView inflates the row and tags it
 * with a ViewHolder, and setView reads that holder back to fill the fields. The side label and
 * color come from BuyOrSell, the symbol name comes from the account helper by GoodsCode, and the
 * closed profit is colored by its sign.
 */
package com.cn.brilaria.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.dy.entity.CloseDetail;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.view.ViewStaticHelp;
import com.example.demotrade.R;
import com.util.DecimalUtil;

import java.util.ArrayList;

public class MainOrderCloseAdapter extends TradeBaseAdapter<CloseDetail>{

	public MainOrderCloseAdapter(ArrayList<CloseDetail> mArrayList) {
		super(mArrayList);
	}

	@Override
	protected View getConvertView(ViewGroup parent) {
		View v = layoutInflater(R.layout.item_order_main);
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.textViewType = (TextView)findViewById(v, R.id.order_open_item_type);
		viewHolder.textViewSymbol = (TextView)findViewById(v, R.id.order_open_item_symbol);
		viewHolder.textViewLot = (TextView)findViewById(v, R.id.order_open_item_count);
		viewHolder.textViewProfit = (TextView)findViewById(v, R.id.order_open_item_profit);
		viewHolder.textViewCode = (TextView)findViewById(v, R.id.order_open_item_price_code);
		v.setTag(viewHolder);
		return v;
	}

	@Override
	protected void setView(int position, View convertView, ViewGroup parent) {
		CloseDetail body = getItem(position);
		// Depends on the tag set in getConvertView, so any row passed here must have been built by
		// that method.
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		int color = ViewStaticHelp.getColor(body.BuyOrSell);
		viewHolder.textViewType.setText(ViewStaticHelp.getType(body.BuyOrSell));
		viewHolder.textViewType.setTextColor(color);
		viewHolder.textViewSymbol.setText(SystemDataHelp.getAccountHelp().getSymbolName(body.GoodsCode));
		viewHolder.textViewLot.setText(DecimalUtil.minDecValue(body.Quantity));
		// The profit is formatted once, and the same string sets both the text and the color, so
		// the color follows the displayed value.
		String profit = DecimalUtil.minDecValue(body.ClosePL);
		viewHolder.textViewProfit.setText(profit);
		viewHolder.textViewProfit.setTextColor(ViewStaticHelp.getColorByProfit(profit));
		viewHolder.textViewCode.setText(body.GoodsCode);
	}

	private static class ViewHolder {
		public TextView textViewType;
		public TextView textViewSymbol;
		public TextView textViewLot;
		public TextView textViewProfit;
		public TextView textViewCode;
	}

}
