/*
 * Shows the details of one pending limit order with a live price and lets the user withdraw it.
 * initView binds the delete button and builds the title view from the inherited mOrderDetail.
 * initViewAfter refreshes that view, disables the button while the market is closed and, when the
 * intent extra "del" is true and the market is open, opens the confirmation dialog at once.
 * Confirming runs delOrder, which fills an EntrustOrderRequest tied to the order's OrderId and
 * posts it through PostHelp. CallBack hides the busy dialog and, on success, drops the order from
 * PriceControlCenter, returns RESULT_OK and finishes.
 */
package com.cn.brilaria.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.EntrustOrderRequest;
import com.cn.dy.bean.response.EntrustOrderResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activity.control.MarketState;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.SystemErrorToast;
import com.cn.brilaria.view.ViewShowTitleOrderDetail;
import com.example.demotrade.R;
import com.util.BigDecimalUtil;

import java.math.BigDecimal;

public class ActivityKlineByInfoOnLimit extends ActivityBaseLimit {

	protected ViewShowTitleOrderDetail mViewShowTitleOrderDetail;
	private Button mViewDel;
	/**
	 * Only the delete button is handled here; a click from any other view does nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == mViewDel) {
				clickDel();
			}
		}
	};

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_order_close_kline_limit;
	}

	@Override
	protected void initView(View mainView) {
		super.initView(mainView);
		// If the activity is already finishing once the base setup has run, the view lookups below
		// are skipped.
		if (isFinishing()) {
			return;
		}
		mViewDel = (Button) findViewById(R.id.kline_button_del);
		mViewDel.setOnClickListener(clickListener);
		mViewShowTitleOrderDetail = new ViewShowTitleOrderDetail(this,
				mOrderDetail);
	}

	@Override
	protected void initViewAfter() {
		super.initViewAfter();
		mViewShowTitleOrderDetail.changePrice();
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.info_order,
				this));
		if (!MarketState.isOpen()) {
			mViewDel.setEnabled(false);
		}

		// With "del" true the screen acts as a one-shot cancel prompt. With the market closed no
		// dialog opens, and the screen stays with its button disabled.
		isAutoDel = getIntent().getBooleanExtra("del", false);
		if (isAutoDel && MarketState.isOpen()) {
			clickDel();
		}
	}

	@Override
	protected void onChangeNewPrice() {
		super.onChangeNewPrice();
		mViewShowTitleOrderDetail.changePrice();
	}

	/**
	 * Confirming goes through okClick, which sends the withdrawal. The negative button leaves the
	 * screen only in auto mode; otherwise it just dismisses the dialog.
	 */
	private void clickDel() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否撤消此委托单?");
		builder.setPositiveButton(
				ResourcesUtil.valueString(R.string.tip_chexiao, this), okClick);
		builder.setNegativeButton(ResourcesUtil.valueString(R.string.tip_cancel,
				this), cancelClick);
		builder.create().show();
	}

	private DialogInterface.OnClickListener okClick = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			delOrder();
		}
	};

	/**
	 * Set from the "del" extra in initViewAfter, before either dialog listener can fire.
	 */
	private boolean isAutoDel;
	private DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			if (isAutoDel) {
				finish();
			}
		}
	};

	private void delOrder() {
		EntrustOrderRequest openSendBody = new EntrustOrderRequest();
		// The request is assembled from the logged-in account, the live priceNow and the inherited
		// order detail. The spread point comes from the buy or sell side of mBaibeiPriceBean,
		// according to isOpenBuy.
		openSendBody.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
		// 价格
		openSendBody.EntrustPrice = priceNow;
		// 会员编码
		openSendBody.MemberCode = SystemDataHelp.getAccountHelp()
				.getLoginResponse().MemberCode;
		// 委托方式
		openSendBody.OrderType = 111;
		// 商品编码
		openSendBody.GoodsCode = mGoods.GoodsCode;
		// 点差
		openSendBody.BuyOrSellPtSub = isOpenBuy ? mBaibeiPriceBean.spreadPointBuy
				: mBaibeiPriceBean.spreadPointSell;
		// 委托数量
		openSendBody.EntrustQuantity = BigDecimalUtil.sub(mOrderDetail.EntrustQuantity, mOrderDetail.ActiveQuantity);

		// 买或卖
		openSendBody.BuyOrSell = mOrderDetail.BuyOrSell;
		// 止损止盈
		openSendBody.SlPrice = mOrderDetail.SlPrice;
		openSendBody.SpPrice = mOrderDetail.SpPrice;
		// 允许偏差
		openSendBody.AllowTradeSub = new BigDecimal(50);
		// 操作员
		openSendBody.OperatorCode = SystemDataHelp.getAccountHelp()
				.getTradeCode();
		// 有效类型
		openSendBody.ValidType = 0;
		// 获取当前价格
		openSendBody.CurtQuotePrice = new BigDecimal(priceNow + "");
		openSendBody.OrderMode = -1;
		openSendBody.CloseMode = -1;
		// Links this request to the displayed order by its OrderId; the side, stop-loss and
		// take-profit fields repeat that order's values.
		openSendBody.RelationTicket = mOrderDetail.OrderId;
		post(openSendBody);
	}

	private CallBack callBack = new CallBack();

	private void post(EntrustOrderRequest openSendBody) {
		PostHelp<EntrustOrderRequest, EntrustOrderResponse> postHelp = new PostHelp<EntrustOrderRequest, EntrustOrderResponse>(
				callBack);
		// The busy dialog is shown before the background post, and both callback paths hide it.
		showBackRunDialog();
		postHelp.postInTask(openSendBody, EntrustOrderResponse.class);
	}

	class CallBack implements
			PostHelp.PostHelpCallBack<EntrustOrderResponse> {

		/**
		 * On failure the activity stays open, so the user can confirm the withdrawal again.
		 */
		public void error(String message) {
			hideBackRunDialog();
			SystemErrorToast.showToast(message,
					ResourcesUtil.valueString(R.string.tip_oper_fail,
							ActivityKlineByInfoOnLimit.this),
					ActivityKlineByInfoOnLimit.this);
		}

		public void success(BaseTradeResult<EntrustOrderResponse> obj) {
			hideBackRunDialog();
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_oper_success,
					ActivityKlineByInfoOnLimit.this),ActivityKlineByInfoOnLimit.this);
			// removeOrderDetail runs before updateOrder(false), and setResult comes before finish
			// so the calling screen receives RESULT_OK.
			PriceControlCenter.getPriceControlCenter().removeOrderDetail(
					mOrderDetail);
			PriceControlCenter.getPriceControlCenter().updateOrder(false);
			setResult(RESULT_OK);
			finish();
		}
	}

}
