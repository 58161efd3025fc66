/*
 * Polls a quote HTTP endpoint for a symbol list on a background thread and passes new quote
 * payloads to a callback. Each loop iteration fetches, unless the app is in the background or
 * isIntent is set, then sleeps, then waits in one-second steps while paused. flush queries the
 * main host and periodically, or on failure, a backup host, and reports both results to UrlConfig.
 * It delivers a payload only when the raw response differs from the last one. pause, reStart,
 * flushNow and exit steer the thread through isPause, isExit and notifications on the thread
 * object's monitor.
 */
package com.cn.brilaria.activity.control;

import com.android.util.ApplicationContext;
import com.android.util.HttpPostGetUitl;
import com.cn.dy.custom.BaseResult;
import com.cn.brilaria.config.FlushTimeConfig;
import com.cn.brilaria.config.UrlConfig;
import com.util.GsonUtil;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class GetRealPrice {
    /**
     * Passed as the timeout argument to sendGet for both the main and the backup host.
     */
    public static final int url_out_time = 5000;
    private Thread backPriceThread;
    /**
     * Last raw response. It suppresses repeat deliveries, and a null value lets flush fetch even
     * when the market is closed.
     */
    private String backString = null;
    private GetRealPriceCallBack callBack;
    /**
     * Number of flush calls since the last backup-host probe.
     */
    private int checkCount = 0;
    private FlushTimeConfig mFlushTimeConfig;
    private final String url = "/realtime/query/contracts.do?value=";
    /**
     * Empty until setSymbolList is given a non-empty set, so earlier requests carry only the host.
     */
    private String useUrl = "";
    private boolean isExit = false;
    private boolean isPause = false;

    public interface GetRealPriceCallBack {
        void loadNewPriceSuccess(String str);
    }

    public void setRealPriceCallBack(GetRealPriceCallBack callBack) {
        this.callBack = callBack;
    }

    public GetRealPrice(GetRealPriceCallBack callBack) {
        this.callBack = callBack;
        this.mFlushTimeConfig = FlushTimeConfig.getFlushTimeConfig();
        this.isExit = false;
        this.isPause = false;
    }

    /**
     * Example: {"A","B"} gives "/realtime/query/contracts.do?value=A,B,", with a trailing comma. A
     * null or empty set keeps the previous URL.
     */
    public void setSymbolList(LinkedHashSet<String> symbolList) {
        if (symbolList != null && symbolList.size() != 0) {
            StringBuffer sb = new StringBuffer();
            Iterator iterator = symbolList.iterator();
            while (iterator.hasNext()) {
                sb.append((String) iterator.next()).append(",");
            }
            this.useUrl = "/realtime/query/contracts.do?value=" + sb.toString();
        }
    }

    /**
     * Each call starts a new thread. A previous thread stops at its next loop check once it is no
     * longer the current backPriceThread.
     */
    public void startGetPrice() {
        // Both flags are reset so the loop runs again after an earlier exit or pause.
        this.isExit = false;
        this.isPause = false;
        this.backPriceThread = new Thread(new Runnable() {
            public void run() {
                // The loop ends once exit is called or a newer thread has replaced this one.
                while (!GetRealPrice.this.isExit && Thread.currentThread() == GetRealPrice.this.backPriceThread) {
                    // In the background or with isIntent set, the iteration only sleeps.
                    if (!(ApplicationContext.getApplication().isBackground() || ApplicationContext.getApplication().isIntent)) {
                        GetRealPrice.this.flush();
                    }
                    if (!GetRealPrice.this.isExit) {
                        try {
                            // Sleeps 10000 ms while the price socket is connected, and
                            // FlushTimeConfig's price time otherwise. Interruptions during the
                            // sleep are ignored.
                            if (PriceSocketManager.isConnect()) {
                                Thread.sleep(10000);
                            } else {
                                Thread.sleep(GetRealPrice.this.mFlushTimeConfig.getPriceTime());
                            }
                        } catch (Exception e) {
                        }
                        if (GetRealPrice.this.isExit) {
                            break;
                        }
                        // Waits on the thread's own monitor one second at a time, rechecking
                        // isPause. A notify from reStart, flushNow or exit ends a wait early. An
                        // interrupt returns if exiting and otherwise resumes polling.
                        while (GetRealPrice.this.isPause) {
                            synchronized (Thread.currentThread()) {
                                try {
                                    Thread.currentThread().wait(1000);
                                } catch (Exception e2) {
                                    if (GetRealPrice.this.isExit) {
                                        return;
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        return;
                    }
                }
            }
        });
        this.backPriceThread.start();
    }

    /**
     * Takes effect after the current fetch and sleep finish.
     */
    public void pause() {
        this.isPause = true;
    }

    /**
     * Clears the pause and wakes a thread waiting in the pause loop.
     */
    public void reStart() {
        this.isPause = false;
        if (this.backPriceThread != null) {
            synchronized (this.backPriceThread) {
                this.backPriceThread.notifyAll();
            }
        }
    }

    /**
     * notify only ends the pause wait, not Thread.sleep, so a call made during the sleep takes
     * effect when the sleep ends. Starts a new thread if none exists.
     */
    public void flushNow() {
        if (this.backPriceThread != null) {
            this.isPause = false;
            synchronized (this.backPriceThread) {
                this.backPriceThread.notify();
            }
            return;
        }
        startGetPrice();
    }

    /**
     * The thread observes isExit at its next check.
     */
    public void exit() {
        this.isPause = false;
        this.isExit = true;
        if (this.backPriceThread != null) {
            synchronized (this.backPriceThread) {
                this.backPriceThread.notifyAll();
            }
        }
        // Cleared so the old thread fails its identity check; a later flushNow then starts a new
        // thread.
        this.backPriceThread = null;
    }

    private void flush() {
        // While the market is closed, the endpoint is fetched only until a first response has been
        // stored.
        if (this.backString == null || MarketState.isOpen()) {
            String checkStr;
            boolean isNullUseStr;
            String useStr = HttpPostGetUitl.sendGet(new StringBuilder(String.valueOf(UrlConfig.getConfig().getPriceHost())).append(this.useUrl).toString(), url_out_time);
            this.checkCount++;
            // A response counts as valid only if it is non-empty and contains "|".
            if (useStr == null || useStr.length() == 0 || useStr.indexOf("|") < 0) {
                isNullUseStr = true;
            } else {
                isNullUseStr = false;
            }
            // Periodically, or when the main host fails, query the backup host as well.
            if (this.checkCount % FlushTimeConfig.checkBackServerCount == 0 || isNullUseStr) {
                // Example: if checkBackServerCount were 3, the backup would be probed on every
                // third call. A failure also probes it and restarts the count.
                this.checkCount = 0;
                checkStr = HttpPostGetUitl.sendGet(new StringBuilder(String.valueOf(UrlConfig.getConfig().getBackPriceHost())).append(this.useUrl).toString(), url_out_time);
            } else {
                checkStr = null;
            }
            if (isNullUseStr) {
                // Both results are passed to UrlConfig's checkPriceHost whenever the backup was
                // queried.
                UrlConfig.getConfig().checkPriceHost(checkStr, useStr);
                if (checkStr == null || checkStr.length() == 0 || checkStr.indexOf("|") < 0) {
                    // Both hosts failed, so the network is marked down and backString stays
                    // unchanged.
                    ApplicationContext.getApplication().getMainContextActivity().setNetWork(false);
                    return;
                }
                // 主地址失败、备用地址成功时用备用地址的行情
                useStr = checkStr;
            } else if (checkStr != null && checkStr.length() > 0) {
                UrlConfig.getConfig().checkPriceHost(checkStr, useStr);
            }
            // backString is updated before parsing, so an unparseable response that repeats later
            // is reported as unchanged.
            if (this.backString == null || !this.backString.equals(useStr)) {
                this.backString = useStr;
                BaseResult obj = GsonUtil.jsonToBean(useStr, BaseResult.class);
                // Only a successful result with a non-empty object marks the network up, resets
                // UrlConfig's checkCount and is delivered.
                if (obj != null && obj.success && obj.object != null && obj.object.length() > 0) {
                    ApplicationContext.getApplication().getMainContextActivity().setNetWork(true);
                    UrlConfig.getConfig().checkCount = 0;
                    if (this.callBack != null) {
                        this.callBack.loadNewPriceSuccess(obj.object);
                        return;
                    }
                    return;
                }
                return;
            } else if (this.callBack != null) {
                this.callBack.loadNewPriceSuccess(null);
            }
        }
    }
}
