/*
 * Fills a pending-order detail screen from one OrderDetail. The constructor stores the record and
 * runs init, which binds views by id in the activity's current layout and writes the fields using
 * ViewStaticHelp, the enums and DecimalUtil. The lot shown is EntrustQuantity minus ActiveQuantity
 * via BigDecimalUtil.sub, e.g. 5 entrusted with 2 active shows 3. OpenClose 0 picks the open tip
 * and any other value the close tip. init ends with changePrice, which can be rerun to refresh
 * only the quote panel from the cached quote for GoodsCode.
 */
package com.cn.brilaria.view;

import android.app.Activity;
import android.widget.TextView;

import com.android.util.ResourcesUtil;
import com.cn.dy.entity.OrderDetail;
import com.cn.dy.enums.OrderStatusType;
import com.cn.dy.enums.ValidTypeEnum;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.config.CommColorConfig;
import com.example.demotrade.R;
import com.util.BigDecimalUtil;
import com.util.DecimalUtil;

public class ViewShowTitleOrderDetail {
	private Activity context;
	private TextView tvOrderId, tvOrderPrice, tvOrderLot, tvOrderTpSl,
			tvOrderTime, tvOrderType, tvOrderState, tvOrderOperType,
			tvOrderHaveTime;
	private OrderDetail mOrderDetail;
	private ItemPriceViewNew mItemPriceViewNew;

	public ViewShowTitleOrderDetail(Activity context, OrderDetail body) {
		this.context = context;
		mOrderDetail = body;
		init();
	}

	private void init() {
		mItemPriceViewNew = new ItemPriceViewNew(context);
		tvOrderId = (TextView) context.findViewById(R.id.order_id);
		tvOrderPrice = (TextView) context.findViewById(R.id.order_price_open);
		tvOrderLot = (TextView) context.findViewById(R.id.order_lot);
		tvOrderTpSl = (TextView) context.findViewById(R.id.order_tp_sl);
		tvOrderTime = (TextView) context.findViewById(R.id.order_open_time);
		tvOrderType = (TextView) context.findViewById(R.id.order_type);
		tvOrderState = (TextView) context.findViewById(R.id.order_state);
		tvOrderOperType = (TextView) context.findViewById(R.id.order_oper_type);
		tvOrderHaveTime = (TextView) context.findViewById(R.id.order_have_time);

		// 数据
		tvOrderId.setText(mOrderDetail.OrderId + "");
		tvOrderType.setText(ViewStaticHelp.getType(mOrderDetail.BuyOrSell));
		// BuyOrSell 1 gets green and any other value red, the same rule the close and holder views
		// use.
		if (mOrderDetail.BuyOrSell == 1) {
			tvOrderType.setTextColor(CommColorConfig.mColorGreen);
		} else {
			tvOrderType.setTextColor(CommColorConfig.mColorRed);

		}
		// 数量
		tvOrderLot.setText(DecimalUtil.minDecValue(BigDecimalUtil.sub(
				mOrderDetail.EntrustQuantity, mOrderDetail.ActiveQuantity)));
		// 委单价格
		tvOrderPrice.setText(DecimalUtil
				.minDecValue(mOrderDetail.EntrustPrice));
		// 止盈止损
		tvOrderTpSl.setText(DecimalUtil.minDecValue(mOrderDetail.SpPrice) + "/"
				+ DecimalUtil.minDecValue(mOrderDetail.SlPrice));

		// 委托时间
		tvOrderTime.setText(ViewStaticHelp.getTime(mOrderDetail.EntrustTime));
		// 交易结果
		tvOrderState.setText(OrderStatusType
				.getStateString(mOrderDetail.OrderStatus));
		// 委单标识:开仓/平仓
		tvOrderOperType.setText(mOrderDetail.OpenClose == 0 ? ResourcesUtil
				.valueString(R.string.tip_open, context)
				: ResourcesUtil.valueString(R.string.tip_close, context));
		// 止间类型
		tvOrderHaveTime.setText(ValidTypeEnum
				.getValidString(mOrderDetail.ValidType));
		changePrice();
	}

	/**
	 * Only the quote panel changes here; the order fields set in init stay as they were.
	 */
	public void changePrice() {
		mItemPriceViewNew.updateData(SystemDataHelp.getAccountHelp()
				.getBaibeiPriceBean(mOrderDetail.GoodsCode));
	}

}
