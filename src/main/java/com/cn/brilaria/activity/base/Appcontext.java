/*
 * Sets up shared helpers when the app process starts and keeps a reference to the main activity,
 * which other screens reach through ApplicationContext. checkNotice builds a request for notices
 * from the last seven days on a worker thread. It sends that request over HTTP or through the main
 * activity's socket service binder, chosen by UrlConfig.isHttp. Both result handlers sort the
 * returned notices and open ActivityNoticeMore for the first one. They do this only when its MsgID
 * differs from the ID cached under the same key. The remaining methods post re-login and kick
 * runnables to the main thread, test whether the process is in the background, and show a simple
 * alert.
 */
package com.cn.brilaria.activity.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.android.util.AESUtil;
import com.android.util.ApplicationContext;
import com.android.util.HandlerUtil;
import com.android.util.HttpPostGetUitl;
import com.android.util.ResourcesUtil;
import com.android.util.SimpleDateFormatUtil;
import com.cn.dy.bean.request.ClientBMRequest;
import com.cn.dy.bean.response.ClientBMResponse;
import com.cn.dy.custom.BaseSend;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.custom.SerialNumberUtil;
import com.cn.dy.entity.ClientBM;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activity.ActivityLogin;
import com.cn.brilaria.activity.ActivityNotice;
import com.cn.brilaria.activity.ActivityNoticeMore;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.AppCacheHelp;
import com.cn.brilaria.config.CommColorConfig;
import com.cn.brilaria.config.SignConfig;
import com.cn.brilaria.config.UrlConfig;
import com.cn.brilaria.view.BaseDialog;
import com.comm.websocket.IConnectionService;
import com.example.demotrade.R;
import com.util.AppGsonUtil;
import com.util.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.xutils.x;

public class Appcontext extends Application{
    public boolean isIntent=false;
    
    @Override
    public void onCreate() {
        super.onCreate();

        // Registers this instance first; TradeBaseActivity later reads the main activity back
        // through ApplicationContext.getApplication().
        ApplicationContext.initApplication(this);
        CommColorConfig.init(this);
        SerialNumberUtil.initSerialNumber();
        SignConfig.getSignConfig().getsn(this);
        x.Ext.init(this);
        CrashHandler catchHandler = CrashHandler.getInstance();
        catchHandler.init(getApplicationContext());
    }

    /**
     * Stays null until the main activity calls the setter; reLoginOnly and tAccount post nothing
     * while it is null, and in sendRequestWS a null here ends in the catch block.
     */
    private MainContextActivity mainContextActivity;


    public MainContextActivity getMainContextActivity() {
        return mainContextActivity;
    }

    public void setMainContextActivity(MainContextActivity mainContextActivity) {
        this.mainContextActivity = mainContextActivity;
    }
    public void checkNotice() {
        // The server-time lookup and the request run on a new thread; anything that starts a
        // screen is posted back through the main handler.
        new Thread(new Runnable(){

            @Override
            public void run() {
            	ClientBMRequest mBmRequest = new ClientBMRequest();
                
                SystemDataHelp dataHelp = SystemDataHelp.getAccountHelp();
                mBmRequest.MemberCode = dataHelp
                        .getLoginResponse().MemberCode;
                mBmRequest.AreaCode = dataHelp
                        .getLoginResponse().AreaCode;
                mBmRequest.AccountType = 0;
                mBmRequest.TradeCode = dataHelp.getTradeCode();
                mBmRequest.MsgType = 1;
                mBmRequest.IsValid = 1;
                long time = HttpPostGetUitl.getNetServerTime();
                // Seven days is 604,800,000 ms, which fits in int. StartDate is therefore the date
                // seven days before the server date at 00:00:00, and EndDate is the server date at
                // 23:59:59.
                long time2 = time - 1000*60*60*24*7;
                SimpleDateFormat sdf = SimpleDateFormatUtil.getFormat("yyyy-MM-dd");
                String startTimeString = sdf.format(new Date(time2));
                String endTimeString = sdf.format(new Date(time));
                mBmRequest.StartDate = startTimeString + " 00:00:00";
                mBmRequest.EndDate =endTimeString + " 23:59:59";
                mBmRequest.SerialNumber = SerialNumberUtil.getSerialNumber();

                // Only one transport is used per call: HTTP handles the reply inline, while the
                // socket path just sends and returns.
                if(UrlConfig.isHttp) {
                    handlerNoticeResultHttp(mBmRequest);
                }else {
                    sendRequestWS(mBmRequest);
                }
            
            }}).start();

    
    }
    private void sendRequestWS(ClientBMRequest mBmRequest) {
        try {
            IConnectionService binder = getMainContextActivity().getBinder();
            if (binder != null) {

                // The request is encrypted with AESUtil before being handed to the binder with the
                // fixed tag and numeric code.
                String params = AESUtil.getEncryptString(mBmRequest);
                binder.sendRequest("MainContextActivity", 17826225, params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void handlerNoticeResultHttp(ClientBMRequest mBmRequest) {
    
        BaseSend bs = new BaseSend(mBmRequest);

        String json = GsonUtil.objectToJson(bs);
        String result = HttpPostGetUitl.sendPost(
                UrlConfig.getConfig().getTradeHostUrl(), PostHelp.keys,
                PostHelp.getValues(mBmRequest, json));
        // Both handlers use this same cache key, so a notice already shown through one transport
        // is not shown again through the other.
        final String cacheKey = "notice_msg_id_cache";
        final String cacheResult = AppCacheHelp.readCache(cacheKey, "");
        if (result != null && result.length() > 0) {
            BaseTradeResult<ClientBMResponse> baseResultBean = AppGsonUtil.parseDyResult(result, ClientBMResponse.class);
            if (PostHelp.isSuccess(baseResultBean)) {
                if (baseResultBean.dataObject.Rsps != null && baseResultBean.dataObject.Rsps.length > 0) {
                    // Arrays.asList wraps the Rsps array, so sorting reorders Rsps itself; get(0)
                    // is whichever notice mComparatorMsg puts first.
                    List<ClientBM> list = Arrays.asList(baseResultBean.dataObject.Rsps);
                    Collections.sort(list, ActivityNotice.mComparatorMsg);
                    final ClientBM msg = list.get(0);
                    
                    // The ID is saved before the screen is posted, so a second check returning the
                    // same first notice opens nothing.
                    if(!msg.MsgID.equals(cacheResult)) {
                        AppCacheHelp.saveCache(cacheKey, msg.MsgID);
                        HandlerUtil.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(mainContextActivity, ActivityNoticeMore.class);
                                intent.putExtra("msg", msg);
                                // NEW_TASK is required because startActivity here is called on the
                                // Application, not on an activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        });
                    }
                    
                }
            }
        }
    }

    public void handlerNoticeResultWS(String result) {
        final String cacheKey = "notice_msg_id_cache";
        final String cacheResult = AppCacheHelp.readCache(cacheKey, "");
        if (result != null && result.length() > 0) {
            // Unlike the HTTP path, this result is parsed directly as ClientBMResponse, with no
            // BaseTradeResult wrapper and no success check.
            ClientBMResponse resp = GsonUtil.jsonToBean(result, ClientBMResponse.class);
            if (resp.Rsps != null && resp.Rsps.length > 0) {
                List<ClientBM> list = Arrays.asList(resp.Rsps);
                Collections.sort(list, ActivityNotice.mComparatorMsg);
                final ClientBM msg = list.get(0);

                if(!msg.MsgID.equals(cacheResult)) {
                    AppCacheHelp.saveCache(cacheKey, msg.MsgID);
                    HandlerUtil.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(mainContextActivity, ActivityNoticeMore.class);
                            intent.putExtra("msg", msg);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                }

            }
        }
    }

    /**
     * 重新登陆
     */
    public void reLoginOnly() {

        if (mainContextActivity != null) {
            HandlerUtil.getMainHandler().post(mainContextActivity.getReLoginRunnable());
        }

    }
    /**
     * 踢人
     */
    public void tAccount() {

        // The static flag lets only the first kick post the runnable. It is set even when
        // mainContextActivity is null, so later kicks are skipped until another class clears it.
        if (!ActivityLogin.isShowLogin) {

            ActivityLogin.isShowLogin = true;

            if (mainContextActivity != null)
                HandlerUtil.getMainHandler().post(mainContextActivity.getTaccountRunnable());
        }
    }

    //判断程序是否在后台运行
    public boolean isBackground() {

        // Decides from the first process whose name equals the package name: true only if its
        // importance is IMPORTANCE_BACKGROUND. It also returns true when the list is null or empty
        // or has no match.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null && appProcesses.size() > 0) {
            //枚举进程
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(this.getPackageName())) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

        return true;
    }


    public static void showAlertDialog(Context context, String title, String message) {

        // A non-cancelable dialog with a single left button whose listener is null.
        final BaseDialog mDialogExit = new BaseDialog(context, R.style.FullScreenDialog);
        mDialogExit.setCancelable(false);
        mDialogExit.setTitle(title);
        mDialogExit.setMessage(message);
        mDialogExit.setButtonByLeft(ResourcesUtil.valueString(R.string.tip_i_know, context), null);
        mDialogExit.show();

    }

    public static String verString;
}
