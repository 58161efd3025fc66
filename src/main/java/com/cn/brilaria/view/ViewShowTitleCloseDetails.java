/*
 * Fills a closed-trade detail screen from one CloseDetail. The constructor stores the activity and
 * the record, then runs init, which looks up the TextViews by id in the activity's layout, writes
 * the formatted fields and colours, and ends with changePrice. changePrice pushes the cached quote
 * for the record's GoodsCode into an ItemPriceViewNew. Because it is public, it can be called
 * again to refresh that quote while the other fields stay as first set.
 */
package com.cn.brilaria.view;

import android.app.Activity;
import android.widget.TextView;

import com.cn.dy.entity.CloseDetail;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.config.CommColorConfig;
import com.example.demotrade.R;
import com.util.DecimalUtil;

public class ViewShowTitleCloseDetails {
	private Activity context;
	private CloseDetail mOrderDetail;
	private TextView tvOrderId, tvPriceOpen, tvPriceClose, tvPriceHolder,
			tvOrderType, tvCloseTime, tvOrderLot,  tvProfit,
			tvFWF, tvSXF, tvFromID;
	private ItemPriceViewNew mItemPriceViewNew;

	/**
	 * The activity must already show a layout containing every id looked up in init, because
	 * findViewById returns null for a missing one and the following setText would throw.
	 */
	public ViewShowTitleCloseDetails(Activity context, CloseDetail body) {
		this.context = context;
		mOrderDetail = body;
		init();
	}

	private void init() {
		mItemPriceViewNew = new ItemPriceViewNew(context);
		tvOrderId = (TextView) context.findViewById(R.id.order_id);
		tvPriceOpen = (TextView) context.findViewById(R.id.order_price_open);
		tvPriceClose = (TextView) context.findViewById(R.id.order_price_close);
		tvPriceHolder = (TextView) context
				.findViewById(R.id.order_price_holder);
		tvOrderLot = (TextView) context.findViewById(R.id.order_close_lot);
		tvCloseTime = (TextView) context.findViewById(R.id.order_close_time);
		tvOrderType = (TextView) context.findViewById(R.id.order_type);
		tvSXF = (TextView) context.findViewById(R.id.order_sxf);
		tvFWF = (TextView) context.findViewById(R.id.order_fwf);
		tvFromID = (TextView) context.findViewById(R.id.order_from_id);
		tvProfit = (TextView) context.findViewById(R.id.order_profit);
		tvOrderId.setText(mOrderDetail.EntrustId + "");
		tvOrderType.setText(ViewStaticHelp.getType(mOrderDetail.BuyOrSell));
		// BuyOrSell 1 is coloured green and every other value red, whatever text getType picks (0
		// gives the buy string).
		if (mOrderDetail.BuyOrSell == 1) {
			tvOrderType.setTextColor(CommColorConfig.mColorGreen);
		} else {
			tvOrderType.setTextColor(CommColorConfig.mColorRed);
		}
		// 数量
		tvOrderLot.setText(DecimalUtil.minDecValue(mOrderDetail.Quantity));
		// 订单信息
		tvFromID.setText(mOrderDetail.RelationTicket);
		tvCloseTime.setText(ViewStaticHelp.getTime(mOrderDetail.TradeTime));
		tvPriceOpen.setText(DecimalUtil.minDecValue(mOrderDetail.OpenPrice));
		tvPriceHolder
				.setText(DecimalUtil.minDecValue(mOrderDetail.HolderPrice));
		tvPriceClose.setText(DecimalUtil.minDecValue(mOrderDetail.ClosePrice));
		// ClosePL is read with doubleValue, so it must be non-null; a value below zero turns
		// green, while zero and positive values turn red.
		tvProfit.setText(DecimalUtil.exeValue2(mOrderDetail.ClosePL));
		// 按照风格设置颜色
		if (mOrderDetail.ClosePL.doubleValue() < 0) {
			tvProfit.setTextColor(CommColorConfig.mColorGreen);
		} else {
			tvProfit.setTextColor(CommColorConfig.mColorRed);
		}
		//其它
		tvSXF.setText(DecimalUtil.minDecValue(mOrderDetail.Charge));
		tvFWF.setText(DecimalUtil.minDecValue(mOrderDetail.StorageCharge));
		changePrice();
	}

	public void changePrice() {
		mItemPriceViewNew.updateData(SystemDataHelp.getAccountHelp()
				.getBaibeiPriceBean(mOrderDetail.GoodsCode));
	}

}
