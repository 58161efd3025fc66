/*
 * Shows open positions in the shared order-row layout, with a profit computed from the current
 * quote. For each row, setView looks up the goods data and the latest price by GoodsCode. If the
 * quote on the side being valued is zero, it shows "--"; otherwise it passes the side, both quote
 * prices, the holding price, the quantity and the goods AgreeUnit to PriceUtil.getReckonPL. The
 * holder is built and tagged in getConvertView and read back in setView.
 */
package com.cn.brilaria.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.landerix.BaibeiPriceBean;

import com.cn.dy.entity.Goods;
import com.cn.dy.entity.HolderDetail;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.view.ViewStaticHelp;
import com.comm.util.app.PriceUtil;
import com.example.demotrade.R;
import com.util.DecimalUtil;

import java.util.ArrayList;

public class MainOrderOpenAdapter extends TradeBaseAdapter<HolderDetail>{

	public MainOrderOpenAdapter(ArrayList<HolderDetail> mArrayList) {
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
		HolderDetail body = getItem(position);
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		int color = ViewStaticHelp.getColor(body.BuyOrSell);
		viewHolder.textViewType.setText(ViewStaticHelp.getType(body.BuyOrSell));
		viewHolder.textViewType.setTextColor(color);
		viewHolder.textViewSymbol.setText(SystemDataHelp.getAccountHelp().getSymbolName(body.GoodsCode));
		viewHolder.textViewLot.setText(DecimalUtil.minDecValue(body.Quantity));
		// Both lookups run again on every bind, so each redraw shows the latest quote.
		Goods goods = SystemDataHelp.getAccountHelp().getSymbolData(body.GoodsCode);
		BaibeiPriceBean price = SystemDataHelp.getAccountHelp().getBaibeiPriceBean(body.GoodsCode);
		// A zero quote on the side the profit is valued at (sell price for 0, buy price for 1)
		// means no price is available yet, so "--" is shown instead of a profit.
		if( (body.BuyOrSell == 0 && 0 == price.sellPrice1)
				|| (1 == body.BuyOrSell && 0 == price.buyPrice1)){
			viewHolder.textViewProfit.setText("--");
			// "--" gets the color that getColorByProfit gives for "0".
			viewHolder.textViewProfit.setTextColor(ViewStaticHelp.getColorByProfit("0"));
		}else{
			// The result depends on the current quote, not on a stored value, so it changes
			// whenever the price changes.
			double profit = PriceUtil.getReckonPL(body.BuyOrSell, price.sellPrice1, price.buyPrice1, body.HolderPrice.doubleValue(), body.Quantity.doubleValue(), goods.AgreeUnit.doubleValue());
			viewHolder.textViewProfit.setText(DecimalUtil.minDecValue(profit));
			// The color is taken from the unformatted double, while the text shows the
			// minDecValue-formatted value.
			viewHolder.textViewProfit.setTextColor(ViewStaticHelp.getColorByProfit(String.valueOf(profit)));
		}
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
