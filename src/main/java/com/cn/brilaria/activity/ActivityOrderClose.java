/*
 * Lets the user close all or part of one held position at the current price. Using the inherited
 * holding (mHolderDetails), goods (mGoods), price settings and current price, initView bounds the
 * quantity widget between the goods' minimum opening quantity and the held quantity. Pressing the
 * commit button validates the chosen quantity, builds an EntrustOrderRequest linked to the holding
 * and posts it in the background. On success the holding is removed from PriceControlCenter,
 * updateOpen(false) is called, RESULT_OK is set and the screen finishes.
 */
package com.cn.brilaria.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AddSubWidget;
import android.widget.TextView;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.EntrustOrderRequest;
import com.cn.dy.bean.response.EntrustOrderResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.SystemErrorToast;
import com.example.demotrade.R;
import com.util.DecimalUtil;

import java.math.BigDecimal;

public class ActivityOrderClose extends ActivityBaseMarket {
    private View mViewSend;
    /**
     * 实际平的手数
     */
    private TextView mTextViewCount;
    private AddSubWidget mAddSubWidgetCount;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_order_close_marker;
    }

    @Override
    protected void initView(View mainView) {
        super.initView(mainView);
        // If the screen is already finishing after super.initView, setup stops before reading the
        // holding and goods fields.
        if (isFinishing()) {
            return;
        }
        mTextViewCenter.setText(ResourcesUtil.valueString(
                R.string.tip_marke_close, this));
        mViewSend = findViewById(R.id.button_commit);
        mViewSend.setOnClickListener(clickListener);

        mTextViewCount = (TextView) findViewById(R.id.close_market_count);
        mAddSubWidgetCount = (AddSubWidget) findViewById(R.id.addsub_count);
        // Integer-only input when the price settings have zero digits.
        mAddSubWidgetCount.setEditTextShowInteger(mBaibeiPriceBean.digits == 0);
        // Starts at the full held quantity, so the default is closing the whole holding.
        mAddSubWidgetCount.setValue(mHolderDetails.Quantity.doubleValue());
        // When the holding equals the minimum opening quantity no partial close is possible, so
        // the widget is locked at the full quantity; otherwise it ranges from that minimum up to
        // the held quantity.
        if (mHolderDetails.Quantity.doubleValue() == mGoods.MinopenNum
                .doubleValue()) {
            mAddSubWidgetCount.setEnabled(false);
        } else {
            mAddSubWidgetCount.setMinValue(mGoods.MinopenNum.doubleValue());
            mAddSubWidgetCount
                    .setMaxValue(mHolderDetails.Quantity.doubleValue());
            mTextViewCount.setText("数量 (商品数量必须小于等于"
                    + DecimalUtil.minDecValue(mHolderDetails.Quantity) + ")");
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mViewSend) {
                post();
            }
        }
    };

    /**
     * A quantity of zero and one above the held quantity are rejected with a toast; any other
     * value is sent.
     */
    private void post() {
        double lot = mAddSubWidgetCount.getValue();
        if (lot == 0) {
            LogUtil.showToast(ResourcesUtil.valueString(
                    R.string.tip_input_close_lot, this), this);
        } else if (lot > mHolderDetails.Quantity.doubleValue()) {
            LogUtil.showToast(ResourcesUtil.valueString(
                    R.string.tip_close_lot_bad, this), this);
        } else {
            EntrustOrderRequest openSendBody = new EntrustOrderRequest();

            openSendBody.TradeCode = SystemDataHelp.getAccountHelp()
                    .getTradeCode();
            openSendBody.EntrustPrice = priceNow; // 委托价格
            openSendBody.MemberCode = SystemDataHelp.getAccountHelp()
                    .getLoginResponse().MemberCode;
            openSendBody.OrderType = 101; // 委托单类型
            openSendBody.GoodsCode = mGoods.GoodsCode;
            // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 instead
            // of the long binary expansion new BigDecimal(0.1) would give.
            openSendBody.EntrustQuantity = BigDecimal.valueOf(lot);
            openSendBody.BuyOrSell = isOpenBuy ? 1 : 0; // 买卖标识
            openSendBody.SlPrice = mHolderDetails.SlPrice;
            // Takes the spread of the opposite side: a buy holding sends spreadPointSell, a sell
            // holding spreadPointBuy.
            openSendBody.BuyOrSellPtSub = isOpenBuy ? mBaibeiPriceBean.spreadPointSell
                    : mBaibeiPriceBean.spreadPointBuy;
            // Links this order to the holding being closed.
            openSendBody.RelationTicket = mHolderDetails.EntrustId; // 关联委托单标识
            openSendBody.SpPrice = mHolderDetails.SpPrice;
            openSendBody.OperatorCode = SystemDataHelp.getAccountHelp()
                    .getTradeCode();
            openSendBody.ValidType = 0;
            openSendBody.AllowTradeSub = new BigDecimal(50);
            // Built from the string form of priceNow, so the decimal matches the printed value.
            openSendBody.CurtQuotePrice = new BigDecimal(priceNow + "");
            openSendBody.OrderMode = -1;
            openSendBody.CloseMode = -1;
            post(openSendBody);
        }
    }

    /**
     * A new PostHelp per request with the shared callback; the loading dialog shown here is hidden
     * by either callback branch.
     */
    private void post(EntrustOrderRequest openSendBody) {
        PostHelp<EntrustOrderRequest, EntrustOrderResponse> postHelp = new PostHelp<EntrustOrderRequest, EntrustOrderResponse>(
                callBack);
        showBackRunDialog();
        postHelp.postInTask(openSendBody, EntrustOrderResponse.class);
    }

    /**
     * On success the holding is dropped from PriceControlCenter before the result is set, so the
     * caller only sees RESULT_OK after that removal. On error the screen stays open so the user
     * can send again.
     */
    private PostHelp.PostHelpCallBack<EntrustOrderResponse> callBack = new PostHelp.PostHelpCallBack<EntrustOrderResponse>() {

        @Override
        public void success(BaseTradeResult<EntrustOrderResponse> obj) {
            hideBackRunDialog();
            LogUtil.showToast(ResourcesUtil.valueString(
                    R.string.tip_oper_success, ActivityOrderClose.this),
                    ActivityOrderClose.this);
            PriceControlCenter.getPriceControlCenter().removeHolderDetails(
                    mHolderDetails);
            PriceControlCenter.getPriceControlCenter().updateOpen(false);
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void error(String message) {
            hideBackRunDialog();
            SystemErrorToast.showToast(message, ResourcesUtil.valueString(
                    R.string.tip_oper_fail, ActivityOrderClose.this),
                    ActivityOrderClose.this);
        }
    };

}
