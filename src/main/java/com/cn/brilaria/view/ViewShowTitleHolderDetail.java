/*
 * Shows one open position and its floating profit. init binds the views, flushInfo writes the
 * fixed fields from a HolderDetail, and changePrice refreshes the record from PriceControlCenter,
 * updates the quote panel and recomputes profit from the cached quote. Both public methods can be
 * called again later. changePrice may replace mOrderDetail, but only flushInfo rewrites the
 * non-profit fields, so a caller who wants those updated must call it as well.
 */
package com.cn.brilaria.view;

import android.app.Activity;
import android.widget.TextView;

import cn.com.landerix.BaibeiPriceBean;

import com.cn.dy.entity.Goods;
import com.cn.dy.entity.HolderDetail;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.config.CommColorConfig;
import com.comm.util.app.PriceUtil;
import com.example.demotrade.R;
import com.util.DecimalUtil;

public class ViewShowTitleHolderDetail {
	private Activity context;
	private HolderDetail mOrderDetail;
	private ItemPriceViewNew mItemPriceViewNew;
	private TextView tvOrderId, tvOrderPriceOpen, tvOrderPriceHolder,
			tvOrderLot, tvOrderTpSL, tvOrderTime, tvOrderType, tvOrderProfit,
			tvOrderSxf, tvOrderDyf, tvOrderFwf, order_bzj;

	public ViewShowTitleHolderDetail(Activity context, HolderDetail body) {
		this.context = context;
		mOrderDetail = body;
		init();
	}

	private void init() {
		mItemPriceViewNew = new ItemPriceViewNew(context);
		tvOrderId = (TextView) context.findViewById(R.id.order_id);
		tvOrderPriceOpen = (TextView) context
				.findViewById(R.id.order_price_open);
		tvOrderPriceHolder = (TextView) context
				.findViewById(R.id.order_price_holder);
		tvOrderLot = (TextView) context.findViewById(R.id.order_lot);
		tvOrderTpSL = (TextView) context.findViewById(R.id.order_tpsl);
		tvOrderTime = (TextView) context.findViewById(R.id.order_time);
		tvOrderType = (TextView) context.findViewById(R.id.order_type);
		tvOrderProfit = (TextView) context.findViewById(R.id.order_profit);
		tvOrderDyf = (TextView) context.findViewById(R.id.order_dyf);
		tvOrderSxf = (TextView) context.findViewById(R.id.order_sxf);
		tvOrderFwf = (TextView) context.findViewById(R.id.order_fwf);
		order_bzj = (TextView) context.findViewById(R.id.order_bzj);

		flushInfo(mOrderDetail);
		changePrice();
	}

	/**
	 * Writes from the argument rather than the field, so any HolderDetail can be shown. SpPrice
	 * and SlPrice must be non-null for toString, and they appear joined as SpPrice/SlPrice, e.g.
	 * 10.5/9.8.
	 */
	public void flushInfo(HolderDetail mOrderDetail) {
		tvOrderId.setText(mOrderDetail.EntrustId + "");
		tvOrderTpSL.setText(mOrderDetail.SpPrice.toString() + "/"
				+ mOrderDetail.SlPrice.toString());
		tvOrderType.setText(ViewStaticHelp.getType(mOrderDetail.BuyOrSell));

		if (mOrderDetail.BuyOrSell == 1) {
			tvOrderType.setTextColor(CommColorConfig.mColorGreen);
		} else {
			tvOrderType.setTextColor(CommColorConfig.mColorRed);
		}

		tvOrderLot.setText(DecimalUtil.minDecValue(mOrderDetail.Quantity));

		tvOrderTime.setText(ViewStaticHelp.getTime(mOrderDetail.TradeTime));

		tvOrderPriceOpen.setText(DecimalUtil.minDecValue(mOrderDetail.OpenPrice));
		tvOrderPriceHolder.setText(DecimalUtil
				.minDecValue(mOrderDetail.HolderPrice));
		tvOrderDyf.setText(DecimalUtil.minDecValue(mOrderDetail.Interest));
		tvOrderSxf.setText(DecimalUtil.minDecValue(mOrderDetail.Charge));
		tvOrderFwf.setText(DecimalUtil
				.minDecValue(mOrderDetail.StorageCharge));
		order_bzj.setText(DecimalUtil.minDecValue(mOrderDetail.UsedMargin));
	}

	public void changePrice() {

		// The lookup by EntrustId yields the latest copy of this position when one exists; a null
		// result keeps the current record, so the later steps still have data.
		HolderDetail hd = PriceControlCenter.getPriceControlCenter().getHolderDetails(mOrderDetail.EntrustId);
		if(hd!=null){
			mOrderDetail = hd;
		}
		// 去行情缓存
		mItemPriceViewNew.updateData(SystemDataHelp.getAccountHelp()
				.getBaibeiPriceBean(mOrderDetail.GoodsCode));

		Goods goods = SystemDataHelp.getAccountHelp().getSymbolData(
				mOrderDetail.GoodsCode);
		BaibeiPriceBean priceBean = SystemDataHelp.getAccountHelp().getBaibeiPriceBean(mOrderDetail.GoodsCode);
		// goods and priceBean are used without null checks, so both caches must hold this
		// GoodsCode. getReckonPL receives the direction, both top quotes, the holding price, the
		// quantity and AgreeUnit.
		double reckonPL = PriceUtil.getReckonPL(mOrderDetail.BuyOrSell, priceBean.sellPrice1, priceBean.buyPrice1, mOrderDetail.HolderPrice.doubleValue(), mOrderDetail.Quantity.doubleValue(), goods.AgreeUnit.doubleValue());

		//无价格不显示盈亏
		if(priceBean.sellPrice1== 0f || priceBean.buyPrice1==0f ){
			// When either top quote is zero, a nonzero result is still shown but zero shows "--".
			// With both quotes present, even 0 is printed.
			if(0 !=reckonPL){
				tvOrderProfit.setText(DecimalUtil.exeValue2(reckonPL));
			}else{
				tvOrderProfit.setText("--");
			}
		}else{
			tvOrderProfit.setText(DecimalUtil.exeValue2(reckonPL));
		}
		
		// Colour follows the sign only: e.g. -12.5 turns green, while 0 and positive values,
		// including the "--" case, turn red.
		if (reckonPL < 0) {
			tvOrderProfit.setTextColor(CommColorConfig.mColorGreen);
		} else {
			tvOrderProfit.setTextColor(CommColorConfig.mColorRed);
		}
	}
}
