/*
 * Fetches the account's open holdings as a sorted list of HolderDetail and keeps each holding's
 * close price and estimated profit up to date, along with the total used margin and total profit.
 * UrlConfig.isHttp selects the transport. Over HTTP, asynchronous results come back through
 * callBack and blocking results go through a main-looper Handler, both ending in runResult. Over
 * the socket, the request goes through the PriceControlCenter binder and the reply is handed to
 * runResultBySocket. Either way the shared list is cleared, refilled, sorted and recomputed, and
 * then loadSuccess is called. The isGetData flag stops a new HTTP fetch from starting while one is
 * still pending.
 */
package com.cn.brilaria.activity.control;

import android.os.Handler;
import android.os.Message;

import cn.com.landerix.BaibeiPriceBean;

import com.android.util.AESUtil;
import com.android.util.ApplicationContext;
import com.cn.dy.bean.request.HolderDetailRequest;
import com.cn.dy.bean.response.HolderDetailResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.entity.Goods;
import com.cn.dy.entity.HolderDetail;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activityhelp.SystemErrorToast;
import com.cn.brilaria.config.UrlConfig;
import com.comm.util.app.PriceUtil;
import com.comm.websocket.IConnectionService;
import com.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class GetOrderOpen implements PriceControlCenter.GetDataInterface {
    /**
     * Busy flag for the HTTP path. It is set before a request goes out and cleared by runResult,
     * runResultBySocket, the error callback or a null blocking result. While it is true, getData
     * and getDataNoTask do nothing.
     */
    private boolean isGetData = false;
    private GetOrderOpenCallBack mGetOrderOpenCallBack;
    private HolderDetailRequest mHolderDetailRequest;
    /**
     * Shared holdings list, kept newest first. It is also the lock that refresh, recompute and
     * callers iterating it must hold.
     */
    private ArrayList<HolderDetail> mHolderDetails;
    private PostHelp<HolderDetailRequest, HolderDetailResponse> mPostHelpNoTask;
    private PostHelp<HolderDetailRequest, HolderDetailResponse> mPostHelpInTask;
    /**
     * Sum of UsedMargin over every holding. It is rebuilt from zero on each setOrderOpenListData
     * call.
     */
    private BigDecimal allUseBZJ;

    public GetOrderOpen(GetOrderOpen.GetOrderOpenCallBack getOrderOpen) {
        this.mGetOrderOpenCallBack = getOrderOpen;
        this.mHolderDetailRequest = new HolderDetailRequest();
        this.mHolderDetails = new ArrayList<>();
        // In socket mode both PostHelp helpers and the handler stay null, so only the binder
        // branches of the fetch methods can run.
        if (UrlConfig.isHttp) {
            this.mPostHelpNoTask = new PostHelp<>();
            // callBack is set by a field initializer, which runs before the constructor body, so
            // it is already non-null here.
            this.mPostHelpInTask = new PostHelp<>(this.callBack);
            initHandler();
        }
        this.allUseBZJ = BigDecimal.ZERO;
        // Starts the first fetch as soon as the object is built. The callback has been stored
        // above, so this fetch can already report to it.
        getData();
    }

    /**
     * Blocking fetch. Over HTTP it waits for the response on the calling thread. Over the socket
     * it only sends the request.
     */
    @Override
    public synchronized void getDataNoTask() {
        System.out.println("==============================getDataNoTask==============================");
        if (!this.isGetData) {
            this.mHolderDetailRequest.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
            if (UrlConfig.isHttp) {
                this.isGetData = true;
                // postNoTask blocks here. The result is passed to handler so that runResult runs
                // on the main looper, and isGetData stays true until then.
                BaseTradeResult<HolderDetailResponse> obj = this.mPostHelpNoTask.postNoTask(this.mHolderDetailRequest, HolderDetailResponse.class, false);
                if (obj != null) {
                    Message msg = new Message();
                    msg.obj = obj;
                    this.handler.sendMessage(msg);
                } else {
                    this.isGetData = false;
                }
            } else {
                IConnectionService binder = PriceControlCenter.getPriceControlCenter().getBinder();
                if (binder != null) {
                    try {
                        // The encrypted request goes through the binder and the reply arrives
                        // later via runResultBySocket. isGetData is not set on this path; it is
                        // only cleared if sending throws.
                        binder.sendRequest("MainContextActivity", 17104948, AESUtil.getEncryptString(this.mHolderDetailRequest));
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.isGetData = false;
                    }
                }
            }
        }
    }

    private Handler handler;

    private void initHandler() {
        // Bound to the application's main looper. Each message carries one BaseTradeResult
        // produced by getDataNoTask.
        this.handler = new Handler(ApplicationContext.getApplication().getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                BaseTradeResult<HolderDetailResponse> obj = (BaseTradeResult) msg.obj;
                GetOrderOpen.this.runResult(obj);
            }
        };
    }

    /**
     * obj must be non-null. The list is replaced only when the response carries a HolderDetails
     * array; otherwise the previous holdings remain.
     */
    private synchronized void runResult(BaseTradeResult<HolderDetailResponse> obj) {
        if (!(obj.dataObject == null || obj.dataObject.HolderDetails == null)) {
            synchronized (this.mHolderDetails) {
                this.mHolderDetails.clear();
                this.mHolderDetails.addAll(Arrays.asList(obj.dataObject.HolderDetails));
                Collections.sort(this.mHolderDetails, mComparatorHolderDetails);
                // setOrderOpenListData locks the same list again. Java monitors are reentrant, so
                // this nested lock on the same thread does not block.
                setOrderOpenListData();
                if (this.mGetOrderOpenCallBack != null) {
                    // loadSuccess runs while the list lock is still held, after sorting and the
                    // profit refresh.
                    this.mGetOrderOpenCallBack.loadSuccess();
                }
            }
        }
        // Cleared even when the response is empty, so a failed answer keeps the old list but does
        // not block the next fetch.
        this.isGetData = false;
    }

    /**
     * This is the socket counterpart of runResult. Like runResult, it replaces the list under the
     * list lock.
     */
    public synchronized void runResultBySocket(HolderDetailResponse resp) {
        // resp must be non-null. A null HolderDetails array leaves the current list and totals
        // unchanged.
        if (resp.HolderDetails != null) {
            synchronized (this.mHolderDetails) {
                this.mHolderDetails.clear();
                this.mHolderDetails.addAll(Arrays.asList(resp.HolderDetails));
                Collections.sort(this.mHolderDetails, mComparatorHolderDetails);
                setOrderOpenListData();
                if (this.mGetOrderOpenCallBack != null) {
                    this.mGetOrderOpenCallBack.loadSuccess();
                }
            }
        }
        this.isGetData = false;
    }

    /**
     * Returns the total from the last recompute, or ZERO before the first one.
     */
    public BigDecimal getAllUseBZJ() {
        return this.allUseBZJ;
    }

    /**
     * Result handler for mPostHelpInTask. Success goes to runResult. An error clears the busy flag
     * so a retry can start, then shows the message.
     */
    private PostHelp.PostHelpCallBack<HolderDetailResponse> callBack = new PostHelp.PostHelpCallBack<HolderDetailResponse>() {
        @Override
        public void success(BaseTradeResult<HolderDetailResponse> obj) {
            GetOrderOpen.this.runResult(obj);
        }

        @Override
        public void error(String message) {
            GetOrderOpen.this.isGetData = false;
            SystemErrorToast.pushErrorString(message);
        }
    };

    /**
     * Asynchronous fetch. Over HTTP it sets the busy flag and postInTask delivers the result
     * through callBack. The socket branch never sets the flag, so repeated calls each send a
     * request.
     */
    public void getData() {
        System.out.println("=========================getData=======================");
        if (!this.isGetData) {
            this.mHolderDetailRequest.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
            if (UrlConfig.isHttp) {
                this.isGetData = true;
                this.mPostHelpInTask.postInTask(this.mHolderDetailRequest, HolderDetailResponse.class);
            } else {
                IConnectionService binder = PriceControlCenter.getPriceControlCenter().getBinder();
                if (binder != null) {
                    try {
                        binder.sendRequest("MainContextActivity", 17104948, AESUtil.getEncryptString(this.mHolderDetailRequest));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Recomputes the totals and each quoted holding's ClosePrice and ReckonPL from the latest
     * quote in SystemDataHelp, then publishes the total profit to PriceControlCenter.
     */
    public void setOrderOpenListData() {
        double allProfit = 0.0d;
        SystemDataHelp mDataHelp = SystemDataHelp.getAccountHelp();
        this.allUseBZJ = BigDecimal.ZERO;
        synchronized (this.mHolderDetails) {
            Iterator iterator = this.mHolderDetails.iterator();
            while (iterator.hasNext()) {
                HolderDetail hd = (HolderDetail) iterator.next();
                // Margin is added for every holding, whether or not it has a quote.
                this.allUseBZJ = BigDecimalUtil.add(hd.UsedMargin, this.allUseBZJ);
                BaibeiPriceBean priceBean = mDataHelp.getBaibeiPriceBean(hd.GoodsCode);
                // A holding with no quote, or with buyPrice1 <= 0, keeps its previous ClosePrice
                // and ReckonPL.
                if (!(priceBean == null || priceBean.buyPrice1 <= 0.0f)) {
                    boolean isBuy;
                    if (hd.BuyOrSell == 0) {
                        isBuy = true;
                    } else {
                        isBuy = false;
                    }
                    if (isBuy) {
                        // A buy (BuyOrSell 0) closes at sellPrice1 and a sell closes at buyPrice1.
                        // new BigDecimal(double) keeps the float's exact binary value.
                        hd.ClosePrice = new BigDecimal((double) priceBean.sellPrice1);
                    } else {
                        hd.ClosePrice = new BigDecimal((double) priceBean.buyPrice1);
                    }

                    if (isBuy) {
                        // Example for a buy: HolderPrice 100, sellPrice1 102, AvailQuantity 3,
                        // AgreeUnit 10 gives (102 - 100) × 30 = 60. A sell at the same numbers
                        // with buyPrice1 98 gives (100 - 98) × 30 = 60.
                        hd.ReckonPL = BigDecimalUtil.mulDec2(BigDecimalUtil.sub(hd.ClosePrice, hd.HolderPrice), BigDecimalUtil.mul(hd.AvailQuantity, priceBean.Goods.AgreeUnit));
                    } else {
                        hd.ReckonPL = BigDecimalUtil.mulDec2(BigDecimalUtil.sub(hd.HolderPrice, hd.ClosePrice), BigDecimalUtil.mul(hd.AvailQuantity, priceBean.Goods.AgreeUnit));
                    }

                }
                Goods goods = SystemDataHelp.getAccountHelp().getSymbolData(hd.GoodsCode);
                // The total uses Quantity rather than AvailQuantity, and it is added only when a
                // quote exists with buyPrice1 > 0. getSymbolData must return non-null goods
                // for such codes.
                if (priceBean != null && priceBean.buyPrice1 > 0.0f) {
                    // The total uses PriceUtil.getReckonPL on doubles rather than summing the
                    // per-row ReckonPL values above.
                    allProfit += PriceUtil.getReckonPL(hd.BuyOrSell, priceBean.sellPrice1, priceBean.buyPrice1, hd.HolderPrice.doubleValue(), hd.Quantity.doubleValue(), goods.AgreeUnit.doubleValue());
                }
            }
        }

        // The total is published even for an empty list, which pushes zero.
        PriceControlCenter.getPriceControlCenter().updatePL(new BigDecimal(allProfit));
    }

    public int getOrderOpenCount() {
        return this.mHolderDetails.size();
    }

    /**
     * Returns the live list, not a copy. Iterate it under synchronized on the list, because each
     * refresh clears and refills it under that lock.
     */
    public ArrayList<HolderDetail> getAllData() {
        return this.mHolderDetails;
    }

    /**
     * Returns the first holding whose EntrustId equals id, or null if none does.
     */
    public HolderDetail getHolderDetails(String id) {
        Iterator iterator = this.mHolderDetails.iterator();
        while (iterator.hasNext()) {
            HolderDetail body = (HolderDetail) iterator.next();
            if (body.EntrustId.equals(id)) {
                return body;
            }
        }
        return null;
    }

    /**
     * Returns the first holding with this goods code in sorted order, so among equal-length
     * OpenTimes it is the latest one. Returns null for an empty list or a null code.
     */
    public HolderDetail getHolderDetailsByCode(String code) {
        if (this.mHolderDetails == null || this.mHolderDetails.size() <= 0 || code == null) {
            return null;
        }
        Iterator iterator = this.mHolderDetails.iterator();
        while (iterator.hasNext()) {
            HolderDetail body = (HolderDetail) iterator.next();
            if (body.GoodsCode.equals(code)) {
                return body;
            }
        }
        return null;
    }

    /**
     * loadSuccess is called after the list has been replaced, sorted and recomputed, while the
     * list lock is held.
     */
    public interface GetOrderOpenCallBack {
        void loadSuccess();
    }

    // Orders by open time descending, then by entrust id descending.
    private static Comparator<HolderDetail> mComparatorHolderDetails = new Comparator<HolderDetail>() {
        // OpenTime values of equal length are compared character by character. Descending time
        // order therefore holds only if such strings sort lexically as times.
        public int compare(HolderDetail o1, HolderDetail o2) {
            int id;
            char[] c1 = o1.OpenTime.toCharArray();
            char[] c2 = o2.OpenTime.toCharArray();
            if (c1.length == c2.length) {
                if (c1.length > c2.length) {
                    id = c2.length;
                } else {
                    id = c1.length;
                }
                for (int index = 0; index < id; index++) {
                    if (c1[index] != c2[index]) {
                        // Example: "1205" vs "1207" first differ at index 3, so the result is '7'
                        // - '5' = 2 and "1207" sorts first.
                        return c2[index] - c1[index];
                    }
                }
                // Both EntrustIds must parse as long values, or the sort throws
                // NumberFormatException.
                if (Long.parseLong(o2.EntrustId) < Long.parseLong(o1.EntrustId)) {
                    return -1;
                }
                return Long.parseLong(o2.EntrustId) > Long.parseLong(o1.EntrustId) ? 1 : 0;
            }else{
                // When lengths differ, the shorter OpenTime sorts first whatever its content.
                if(c1.length <= c2.length){
                    return -1;
                }else{
                    return 1;
                }
            }
        }
    };
}
