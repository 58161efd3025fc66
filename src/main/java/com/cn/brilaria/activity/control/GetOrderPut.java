/*
 * Fetches the account's pending orders as a sorted list of OrderDetail. It follows the same
 * HTTP-or-socket pattern as the holdings fetch, with the same isGetData busy flag, handler and
 * callback. Before each list replacement it may ask PriceControlCenter's account updater to run
 * syncDjBZJ, based on that updater's used margin. No profit is computed here. After a refresh, the
 * callback set in the constructor or the setter is told via loadSuccess.
 */
package com.cn.brilaria.activity.control;

import android.os.Handler;
import android.os.Message;

import com.android.util.AESUtil;
import com.android.util.ApplicationContext;
import com.cn.dy.bean.request.OrderDetailRequest;
import com.cn.dy.bean.response.OrderDetailResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.entity.OrderDetail;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activityhelp.SystemErrorToast;
import com.cn.brilaria.config.UrlConfig;
import com.comm.websocket.IConnectionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class GetOrderPut implements PriceControlCenter.GetDataInterface {
    /**
     * Busy flag for the HTTP path. It is set before a request and cleared when a result, an error
     * or a null blocking result arrives.
     */
    private boolean isGetData = false;
    private OrderDetailRequest mOrderDetailRequest;
    /**
     * Replaced by runResult and runResultBySocket without any lock on the list itself.
     */
    private ArrayList<OrderDetail> mOrderDetails;
    private PostHelp<OrderDetailRequest, OrderDetailResponse> mPostHelpNoTask;
    private GetOrderPutCallBack getOrderPutCallBack;

    /**
     * Replaces the listener that is notified after each list refresh. Passing null silences
     * notifications.
     */
    public void setGetOrderPutCallBack(GetOrderPutCallBack getOrderPutCallBack) {
        this.getOrderPutCallBack = getOrderPutCallBack;
    }

    /**
     * No request is sent here. The first call to getData or getDataNoTask fetches the list.
     */
    public GetOrderPut(GetOrderPutCallBack getOrderPutCallBack) {
        this.getOrderPutCallBack = getOrderPutCallBack;
        this.mOrderDetailRequest = new OrderDetailRequest();
        this.mOrderDetails = new ArrayList<>();
        if (UrlConfig.isHttp) {
            this.mPostHelpNoTask = new PostHelp<>();
            // callBack is set by a field initializer, which runs before the constructor body, so
            // it is non-null here.
            this.postHelpInTask = new PostHelp<>(this.callBack);
            initHandler();
        }
    }

    /**
     * Blocking fetch. Unlike the holdings version, it is not synchronized, so two threads can both
     * pass the isGetData check.
     */
    @Override
    public void getDataNoTask() {
        if (!this.isGetData) {
            this.mOrderDetailRequest.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
            // Channel is set to 1 on every request, on both transports.
            this.mOrderDetailRequest.Channel = 1;
            if (UrlConfig.isHttp) {
                this.isGetData = true;
                // postNoTask blocks here. A non-null result is forwarded to handler so runResult
                // runs on the main looper.
                BaseTradeResult<OrderDetailResponse> obj = this.mPostHelpNoTask.postNoTask(this.mOrderDetailRequest, OrderDetailResponse.class, false);
                if (obj != null) {
                    Message msg = new Message();
                    msg.obj = obj;
                    this.handler.sendMessage(msg);
                } else {
                    this.isGetData = false;
                }
            } else {
                try {
                    IConnectionService binder = PriceControlCenter.getPriceControlCenter().getBinder();
                    if (binder != null) {
                        // The reply arrives later through runResultBySocket. The busy flag is only
                        // cleared if sending throws.
                        binder.sendRequest("MainContextActivity", 17104946, AESUtil.getEncryptString(this.mOrderDetailRequest));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.isGetData = false;
                }
            }
        }
    }

    private Handler handler;

    private void initHandler() {
        this.handler = new Handler(ApplicationContext.getApplication().getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                BaseTradeResult<OrderDetailResponse> obj = (BaseTradeResult) msg.obj;
                GetOrderPut.this.runResult(obj);
            }
        };
    }

    private void runResult(BaseTradeResult<OrderDetailResponse> obj) {
        if (!(obj.dataObject == null || obj.dataObject.OrderDetail == null)) {
            // Example: with used margin 0, the sync always runs. With 150 and an empty new list,
            // it is skipped. With 150 and two orders, it runs. A negative margin never triggers
            // it.
            double useBZj = PriceControlCenter.getPriceControlCenter().getAcccountScroolViewUpdate().getAllUseBZJ().doubleValue();
            if (useBZj == 0.0d || (useBZj > 0.0d && obj.dataObject.OrderDetail.length > 0)) {
                PriceControlCenter.getPriceControlCenter().getAcccountScroolViewUpdate().syncDjBZJ();
            }
            // The list is cleared and refilled only after the sync call.
            this.mOrderDetails.clear();
            this.mOrderDetails.addAll(Arrays.asList(obj.dataObject.OrderDetail));
            Collections.sort(this.mOrderDetails, mComparatorOrderDetail);
            if (this.getOrderPutCallBack != null) {
                this.getOrderPutCallBack.loadSuccess();
            }
        }
        // Cleared whether or not the response carried data, so the next fetch is allowed.
        this.isGetData = false;
    }

    /**
     * Socket counterpart of runResult with the same margin-sync rule. It is synchronized on this
     * instance; resp must be non-null.
     */
    public synchronized void runResultBySocket(OrderDetailResponse resp) {
        if (resp.OrderDetail != null) {
            double useBZj = PriceControlCenter.getPriceControlCenter().getAcccountScroolViewUpdate().getAllUseBZJ().doubleValue();
            if (useBZj == 0.0d || (useBZj > 0.0d && resp.OrderDetail.length > 0)) {
                PriceControlCenter.getPriceControlCenter().getAcccountScroolViewUpdate().syncDjBZJ();
            }
            this.mOrderDetails.clear();
            this.mOrderDetails.addAll(Arrays.asList(resp.OrderDetail));
            Collections.sort(this.mOrderDetails, mComparatorOrderDetail);
            if (this.getOrderPutCallBack != null) {
                this.getOrderPutCallBack.loadSuccess();
            }
        }
        this.isGetData = false;
    }

    /**
     * Result handler for postHelpInTask. Success goes to runResult. An error clears the busy flag
     * and shows the message.
     */
    private PostHelp.PostHelpCallBack<OrderDetailResponse> callBack = new PostHelp.PostHelpCallBack<OrderDetailResponse>() {
        @Override
        public void success(BaseTradeResult<OrderDetailResponse> obj) {
            GetOrderPut.this.runResult(obj);
        }

        @Override
        public void error(String message) {
            GetOrderPut.this.isGetData = false;
            SystemErrorToast.pushErrorString(message);
        }
    };
    /**
     * Package-private. It is only created by the constructor in HTTP mode.
     */
    PostHelp<OrderDetailRequest, OrderDetailResponse> postHelpInTask;

    /**
     * Asynchronous fetch. Over HTTP it returns right after postInTask. The socket branch never
     * sets the busy flag.
     */
    public void getData() {
        if (!this.isGetData) {
            this.mOrderDetailRequest.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
            this.mOrderDetailRequest.Channel = 1;
            if (UrlConfig.isHttp) {
                this.isGetData = true;
                this.postHelpInTask.postInTask(this.mOrderDetailRequest, OrderDetailResponse.class);
                return;
            }
            try {
                IConnectionService binder = PriceControlCenter.getPriceControlCenter().getBinder();
                if (binder != null) {
                    binder.sendRequest("MainContextActivity", 17104946, AESUtil.getEncryptString(this.mOrderDetailRequest));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getCount() {
        return this.mOrderDetails.size();
    }

    /**
     * Returns the live list, which a later refresh clears and refills.
     */
    public ArrayList<OrderDetail> getAllData() {
        return this.mOrderDetails;
    }

    /**
     * Returns the first order whose OrderId equals id, or null if none does.
     */
    public OrderDetail getOrderDetail(String id) {
        Iterator iterator = this.mOrderDetails.iterator();
        while (iterator.hasNext()) {
            OrderDetail be = (OrderDetail) iterator.next();
            if (be.OrderId.equals(id)) {
                return be;
            }
        }
        return null;
    }

    /**
     * Returns the first order in sorted order with this goods code. A null code matches nothing
     * and gives null.
     */
    public OrderDetail getOrderDetailByCode(String code) {
        if (this.mOrderDetails == null || this.mOrderDetails.size() <= 0) {
            return null;
        }
        Iterator iterator = this.mOrderDetails.iterator();
        while (iterator.hasNext()) {
            OrderDetail be = (OrderDetail) iterator.next();
            if (be.GoodsCode.equals(code)) {
                return be;
            }
        }
        return null;
    }

    /**
     * loadSuccess follows each replacement of the order list.
     */
    public interface GetOrderPutCallBack {
        void loadSuccess();
    }

    // Orders by entrust time descending, then by order id descending.
    private static Comparator<OrderDetail> mComparatorOrderDetail = new Comparator<OrderDetail>() {
        // EntrustTime values of equal length are compared character by character, so descending
        // time order needs strings that sort lexically as times.
        public int compare(OrderDetail o1, OrderDetail o2) {
            int id;
            char[] c1 = o1.EntrustTime.toCharArray();
            char[] c2 = o2.EntrustTime.toCharArray();
            if (c1.length == c2.length) {
                if (c1.length > c2.length) {
                    id = c2.length;
                } else {
                    id = c1.length;
                }
                for (int index = 0; index < id; index++) {
                    if (c1[index] != c2[index]) {
                        return c2[index] - c1[index];
                    }
                }
                // Both OrderIds must parse as long values, or the sort throws
                // NumberFormatException.
                if (Long.parseLong(o2.OrderId) < Long.parseLong(o1.OrderId)) {
                    return -1;
                }
                return Long.parseLong(o2.OrderId) > Long.parseLong(o1.OrderId) ? 1 : 0;
            }else{
                // When lengths differ, the shorter EntrustTime sorts first.
                if(c1.length <= c2.length){
                    return -1;
                }else{
                    return 1;
                }
            }
        }
    };
}
