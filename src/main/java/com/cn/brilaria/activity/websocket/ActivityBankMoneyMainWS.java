/*
 * Runs a bank transfer screen that loads the user's signed bank cards over a socket request
 * service, shows them, and offers transfer-in, transfer-out and transfer-record views. onCreate
 * shows a waiting dialog and binds the service. onConnected posts message 0 to bindedHandler,
 * which checks the network and sends the card query. onStart registers a receiver for the response
 * action ids and the timeout, and onReceivr hands each payload to its handler. When more than one
 * card returns, a second query fetches sort levels before the list is shown. The shared
 * mBankCustomerSignList is passed to the in/out screens and decides whether the bottom buttons may
 * be enabled.
 */
package com.cn.brilaria.activity.websocket;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import com.android.util.AESUtil;
import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.BankCustomerSignRequest;
import com.cn.dy.bean.request.QueryBankSignLevelReq;
import com.cn.dy.bean.response.BankCustomerSignResponse;
import com.cn.dy.bean.response.BankInOutResponse;
import com.cn.dy.bean.response.QueryBankSignLevelRsp;
import com.cn.dy.bean.response.UserAmountResponse;
import com.cn.dy.custom.ErrorCode;
import com.cn.dy.entity.BankCustomerSign;
import com.cn.dy.entity.BankSignLevel;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.AcccountScroolViewUpdate;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.NetworkStateMonitor;
import com.cn.brilaria.config.UrlConfig;
import com.cn.brilaria.view.BankDataInfoView;
import com.cn.brilaria.view.socket.BankOutInListViewWebSocket;
import com.example.demotrade.R;
import com.util.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银期转账
 */
public class ActivityBankMoneyMainWS extends TradeBaseActivity implements TradeBaseActivity.ReceiveCallback,
        TradeBaseActivity.ConnectionedCallback {
    /**
     * These values are read back from the "type" extra in onActivityResult; flag_filter_time is
     * the default used when that extra is missing, and neither branch there handles it.
     */
    public static final int flag_in_money = 1; //银行转入
    public static final int flag_out_money = 2; //银行转出
    public static final int flag_filter_time = 3; //筛选日期

    /**
     * Action strings the receiver filters on. Requests go out with the matching numeric code, as
     * laodBankData sends 17105102 for FID_QueryBankCustomerSign; FID_QueryTaAccount and
     * FID_QueryBankInOut are only received in this class.
     */
    private static final String FID_QueryTaAccount = "17104930";
    private static final String FID_QueryBankCustomerSign = "17105102";
    private static final String FID_QueryBankInOut = "17105142";
    private static final String FID_QueryBankSignLevel = "656493";

    private ViewFlipper mViewFlipper;
    private RadioButton mRadioButtonBankInfo;
    private RadioButton mRadioButtonMoneyInfo;
    private BankDataInfoView mBankDataInfoView;
    private BankOutInListViewWebSocket mBankOutInListView;
    private Button mViewMoneyIn;
    private Button mViewMoneyOut;
    /**
     * Stays null until the first successful card response, then is reused by clearing. It is
     * passed as the "data" extra to both transfer screens, and outside demo mode the buttons are
     * enabled only while it holds at least one card.
     */
    private ArrayList<BankCustomerSign> mBankCustomerSignList;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
    private View.OnClickListener mOnClickListener;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_money_manager_main;
    }

    @Override
    protected void initView(View mainView) {
        setLeftBackMode(true);
        mTextViewCenter.setText(ResourcesUtil.valueString(R.string.money_manager, this));
        mViewMoneyIn = (Button) mainView.findViewById(R.id.button_laout_left);
        mViewMoneyIn.setText(R.string.money_manager_in);
        mViewMoneyOut = (Button) mainView.findViewById(R.id.button_laout_right);
        mViewMoneyOut.setText(R.string.money_manager_out);
        // Buttons stay disabled until a card-query path calls setBottomButtonEnable.
        setBottomButtonDisable();
        mRadioButtonBankInfo = (RadioButton) mainView.findViewById(R.id.radio_money_bank_data);
        mRadioButtonMoneyInfo = (RadioButton) mainView.findViewById(R.id.radio_money_out_in_find);
        // This is checked before initData attaches the listener, so it does not fire
        // onCheckedChanged or trigger a record load.
        mRadioButtonBankInfo.setChecked(true);
        mViewFlipper = (ViewFlipper) findViewById(R.id.money_viewflipper);
        mBankOutInListView = new BankOutInListViewWebSocket(this);
        mBankDataInfoView = new BankDataInfoView(this);
        // The listener and onActivityResult rely on these indices: child 0 is the card info view
        // and child 1 is the transfer record list.
        mViewFlipper.removeAllViews();
        mViewFlipper.addView(mBankDataInfoView.getView(), 0);
        mViewFlipper.addView(mBankOutInListView.getView(), 1);

        initData();
    }

    private void initData() {
        // Listeners are built once and reused if initData runs again.
        if (mOnCheckedChangeListener == null) {
            mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                    // Unchecked events are ignored, so each switch acts only on the button that
                    // became checked.
                    if (isChecked) {
                        if (v == mRadioButtonBankInfo) {
                            mViewFlipper.setDisplayedChild(0);
                        } else if (v == mRadioButtonMoneyInfo) {
                            mViewFlipper.setDisplayedChild(1);
                            if (NetworkStateMonitor.checkNetworkState(ActivityBankMoneyMainWS.this)){
                                // The list view sends its own request through binder; its reply
                                // arrives as FID_QueryBankInOut and is handled by
                                // onQueryBankInOutResponse.
                                mBankOutInListView.showData(binder);
                            }else {
                                hideBackRunDialog();
                                LogUtil.showInstanceToast(R.string.network_not_connected, ActivityBankMoneyMainWS.this);
                            }
                        }
                    }
                }
            };
        }
        mRadioButtonBankInfo.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mRadioButtonMoneyInfo.setOnCheckedChangeListener(mOnCheckedChangeListener);

        if (mOnClickListener == null) {
            mOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == mViewMoneyIn) {
                        Intent mIntent = new Intent(ActivityBankMoneyMainWS.this, ActivityBankMoneyInWS.class);
                        mIntent.putExtra("data", mBankCustomerSignList);
                        // The request codes 100 and 101 are not examined in onActivityResult,
                        // which dispatches on the "type" extra instead.
                        startActivityForResult(mIntent, 100);
                    } else if (v == mViewMoneyOut) {
                        Intent mIntent = new Intent(ActivityBankMoneyMainWS.this, ActivityBankMoneyOutWS.class);
                        mIntent.putExtra("data", mBankCustomerSignList);
                        startActivityForResult(mIntent, 101);
                    }
                }
            };
        }
        mViewMoneyIn.setOnClickListener(mOnClickListener);
        mViewMoneyOut.setOnClickListener(mOnClickListener);
    }

    /**
     * Encrypts a request carrying the trade code, starts the timeout timer and sends it. On any
     * exception the timer is stopped, the dialog hidden and the screen closed, because nothing
     * else would dismiss the dialog.
     */
    private void laodBankData() {
        BankCustomerSignRequest _TradePositionRequest = new BankCustomerSignRequest();
        _TradePositionRequest.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
        try {
            String params = AESUtil.getEncryptString(_TradePositionRequest);
            startTimer();
            binder.sendRequest(null, 17105102, params);
        } catch (Exception ex) {
            stopTimer();
            ex.printStackTrace();
            LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
            //请求失败需要关闭等待框
            hideBackRunDialog();
            //操作失败关闭当前页面
            finish();
        }
    }

    /**
     * 查询银行查询签约卡片，获取排序等级
     */
    private void queryBankSignLevel() {

        // Currency and operator id are fixed; the reply arrives as FID_QueryBankSignLevel and is
        // handled by onQueryBankSignLevelResponse.
        QueryBankSignLevelReq request = new QueryBankSignLevelReq();
        request.AccountCode = SystemDataHelp.getAccountHelp().getTradeCode();
        request.Currency = "RMB";
        request.ExtOperatorID = 0;

        try {
            String params = AESUtil.getEncryptString(request);
            startTimer();
            binder.sendRequest(null, 656493, params);
        } catch (Exception ex) {
            stopTimer();
            ex.printStackTrace();
            LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
            //请求失败需要关闭等待框
            hideBackRunDialog();
            //操作失败关闭当前页面
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // If the extra is missing, the flag_filter_time default matches neither branch and
            // nothing is refreshed.
            int type = data.getIntExtra("type", ActivityBankMoneyMainWS.flag_filter_time);
            if (ActivityBankMoneyMainWS.flag_in_money == type) {
                // After a transfer in, the record list is reloaded whichever tab is showing.
                mBankOutInListView.loadMoneyInfo();
            } else if (ActivityBankMoneyMainWS.flag_out_money == type) {
                // After a transfer out, the account summary is refreshed if one is registered.
                AcccountScroolViewUpdate mAcccountScroolViewUpdate = PriceControlCenter.getPriceControlCenter().getAcccountScroolViewUpdate();
                if (null != mAcccountScroolViewUpdate) {
                    mAcccountScroolViewUpdate.getDataNoTask();
                }
                // Checking the record tab fires the listener, which calls showData. If that tab is
                // already displayed, no check change happens, so it is skipped.
                if (1 != mViewFlipper.getDisplayedChild()) {
                    mRadioButtonMoneyInfo.setChecked(true);
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler bindedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (NetworkStateMonitor.checkNetworkState(ActivityBankMoneyMainWS.this)){
                    laodBankData();
                }else {
                    hideBackRunDialog();
                    LogUtil.showInstanceToast(R.string.network_not_connected, ActivityBankMoneyMainWS.this);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog is shown before binding and is hidden later by the response, error or timeout
        // path that ends the load.
        showBackRunDialog("正在加载中..");
        bindRequestService(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // The receiver is registered before super.onStart so the responses to the requests that
        // follow can be delivered.
        addFilter();
        super.onStart();
    }

    private void addFilter() {
        List<String> actionList = new ArrayList<>();
        actionList.add(FID_QueryBankCustomerSign);
        actionList.add(FID_QueryBankInOut);
        actionList.add(FID_QueryTaAccount);
        actionList.add(FID_QueryBankSignLevel);
        actionList.add("Socket_Time_Out");
        registerRequestReceiver(actionList, this);
    }

    @Override
    public void onReceivr(Context context, Intent intent) {
        final String action = intent.getAction();
        // Each handler treats a null result from GsonUtil.jsonToBean as a failed parse of this
        // payload.
        String data = intent.getStringExtra("Socket_Data");
        switch (action) {
            case FID_QueryBankCustomerSign: {
                onQueryBankCustomerSignResponse(data);
            }
            break;
            case FID_QueryBankInOut: {
                onQueryBankInOutResponse(data);
            }
            break;
            case FID_QueryTaAccount: {
                onQueryTaAccountResponse(data);
            }
            break;
            case FID_QueryBankSignLevel: {
                onQueryBankSignLevelResponse(data);
            }
            break;
            default:
                break;
            // Placing this case after default does not change matching; a switch on a String
            // selects the case by its value, not by position.
            case "Socket_Time_Out": {
                onSocketTimeOut();
            }
            break;
        }
    }

    private void onQueryBankCustomerSignResponse(String data) {
        // Stops the timer started in laodBankData.
        stopTimer();
        BankCustomerSignResponse resp = GsonUtil.jsonToBean(data,
                BankCustomerSignResponse.class);
        if (resp != null && resp.ReturnCode == 0) {
            if (null == mBankCustomerSignList) {
                mBankCustomerSignList = new ArrayList<BankCustomerSign>();
            }
            // Clearing first makes a repeated response replace the earlier cards instead of
            // appending to them.
            if (mBankCustomerSignList.size() > 0) {
                mBankCustomerSignList.clear();
            }
            if (null != resp.Rsps && resp.Rsps.length > 0) {
                mBankCustomerSignList.addAll(Arrays.asList(resp.Rsps));
            }
            // 多张签约卡时需先查询排序等级
            if (1 < mBankCustomerSignList.size()) {
                // The dialog stays open and the buttons stay disabled here;
                // onQueryBankSignLevelResponse hides the dialog and enables the buttons once the
                // sort succeeds.
                queryBankSignLevel();
            } else {
                // With zero or one card no sorting is needed. With zero cards,
                // setBottomButtonEnable leaves the buttons disabled unless in demo mode.
                mBankDataInfoView.setBankInfoList(mBankCustomerSignList);
                hideBackRunDialog();
                setBottomButtonEnable();
            }


        } else if (resp != null) {
            // Error paths leave mBankCustomerSignList untouched, so outside demo mode the buttons'
            // state depends on whatever an earlier response left in it.
            hideBackRunDialog();
            mBankDataInfoView.setNullBankInfoView();
            LogUtil.showInstanceToast(ErrorCode.getErrorMessage(resp.ReturnCode),
                    this);
            setBottomButtonEnable();
        } else {
            hideBackRunDialog();
            mBankDataInfoView.setNullBankInfoView();
            LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
            setBottomButtonEnable();
        }
    }

    private void onQueryBankInOutResponse(String data) {
        // Dialog and timer are stopped before parsing, so every outcome below dismisses them.
        hideBackRunDialog();
        stopTimer();
        BankInOutResponse resp = GsonUtil.jsonToBean(data,
                BankInOutResponse.class);
        if (resp != null && resp.ReturnCode == 0) {
            mBankOutInListView.setDataList(resp.BankInOuts);
        } else if (resp != null) {
            LogUtil.showInstanceToast(ErrorCode.getErrorMessage(resp.ReturnCode),
                    this);
        } else {
            // The screen closes on an unparseable reply; the toast still shows because it is
            // created with the activity context.
            finish();
            LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
        }
    }

    /**
     * The timer and dialog are left alone here. A failed reply is ignored silently, and the
     * account view is redrawn only when setDataBySocket reports that it accepted the data.
     */
    private void onQueryTaAccountResponse(String data) {
        UserAmountResponse resp = GsonUtil.jsonToBean(data,
                UserAmountResponse.class);
        if (resp != null && resp.ReturnCode == 0) {
            AcccountScroolViewUpdate mAcccountScroolViewUpdate = PriceControlCenter.getPriceControlCenter().getAcccountScroolViewUpdate();
            if (mAcccountScroolViewUpdate != null) {
                if (mAcccountScroolViewUpdate.setDataBySocket(resp)) {
                    mAcccountScroolViewUpdate.updateAccountView();
                }
            }
        }
    }

    private void onQueryBankSignLevelResponse(String data) {
        stopTimer();
        hideBackRunDialog();
        QueryBankSignLevelRsp resp = GsonUtil.jsonToBean(data,
                QueryBankSignLevelRsp.class);
        if (resp != null && resp.ReturnCode == 0) {
            if (null != resp.Rsps && resp.Rsps.length > 0) {
                // Only the first entry's level string is used for sorting.
                sortBankSignList(resp.Rsps[0]);
            } else {
                onQueryBankSignLevelResponseError(getResources().getString(R.string.tip_oper_fail));
            }
        } else if (resp != null) {
            onQueryBankSignLevelResponseError(ErrorCode.getErrorMessage(resp.ReturnCode));
        } else {
            onQueryBankSignLevelResponseError(getResources().getString(R.string.tip_oper_fail));
        }
    }

    private void onQueryBankSignLevelResponseError(String text) {
        // Clearing the list means the view shows no cards and, outside demo mode, the buttons stay
        // disabled even though cards were loaded.
        clearBankSignList();
        mBankDataInfoView.setNullBankInfoView();
        setBottomButtonEnable();
        LogUtil.showInstanceToast(text, this);
    }

    /**
     * A timeout only hides the dialog and warns; the buttons keep their current state.
     */
    private void onSocketTimeOut() {
        hideBackRunDialog();
        LogUtil.showInstanceToast(R.string.socket_exception_error, this);
    }

    /**
     * 给银行卡片排序
     *
     * @param bankSignLevel 形如"银行ID/等级;银行ID/等级"的签约等级
     */
    private void sortBankSignList(BankSignLevel bankSignLevel) {
        String signLevel = bankSignLevel.SignLevel;
        if (TextUtils.isEmpty(signLevel)) {
            onQueryBankSignLevelResponseError(getResources().getString(R.string.tip_oper_fail));
        } else {
            // For example, "A/2;B/1" splits into "A/2" and "B/1", giving the map {A→2, B→1}. Empty
            // pieces and pieces without exactly one slash are skipped, and a repeated bank id
            // keeps its last level.
            String[] levelArr = signLevel.split("\\;");
            if (null != levelArr && levelArr.length > 0) {
                Map<String, String> levelMap = new HashMap<String, String>();
                for (String level : levelArr) {
                    if (!TextUtils.isEmpty(level)) {
                        String[] childLevel = level.split("\\/");
                        if (null != childLevel && 2 == childLevel.length) {
                            levelMap.put(childLevel[0], childLevel[1]);
                        }
                    }
                }
                // If no piece was usable, the map is empty, and the call is treated as a failure
                // so the cards are not shown unsorted.
                if (levelMap.size() <= 0) {
                    onQueryBankSignLevelResponseError(getResources().getString(R.string.tip_oper_fail));
                    return;
                }
                // Integer.parseInt throws on a non-numeric level; the catch turns that into the
                // same failure path.
                try {
                    for (BankCustomerSign sign : mBankCustomerSignList) {
                        String level = levelMap.get(sign.CusBankId);
                        if (TextUtils.isEmpty(level)) {
                            // 未配置等级的卡片排在最后
                            sign.SignLevel = 99;
                        } else {
                            // Continuing the example, cards A, B and C get levels 2, 1 and 99, and
                            // the sort below orders them B, A, C.
                            sign.SignLevel = Integer.parseInt(level);
                        }
                    }
                    Collections.sort(mBankCustomerSignList, new Comparator<BankCustomerSign>() {
                        @Override
                        public int compare(BankCustomerSign lhs, BankCustomerSign rhs) {
                            // Sorts ascending by level. Collections.sort is stable, so cards with
                            // equal levels keep their response order.
                            return lhs.SignLevel > rhs.SignLevel ? 1 :
                                    (lhs.SignLevel == rhs.SignLevel ? 0 : -1);
                        }
                    });
                    mBankDataInfoView.setBankInfoList(mBankCustomerSignList);
                    setBottomButtonEnable();
                } catch (Exception e) {
                    onQueryBankSignLevelResponseError(getResources().getString(R.string.tip_oper_fail));
                }
            } else {
                onQueryBankSignLevelResponseError(getResources().getString(R.string.tip_oper_fail));
            }
        }

    }

    /**
     * 清除已经加载的签约卡片信息
     */
    private void clearBankSignList() {
        if (null != mBankCustomerSignList && mBankCustomerSignList.size() > 0) {
            mBankCustomerSignList.clear();
        }
    }

    /**
     * 设置底部按钮可点击
     */
    private void setBottomButtonEnable(){
        // In demo mode the buttons are enabled even with no cards.
        if (UrlConfig.isDemo){
            mViewMoneyIn.setEnabled(true);
            mViewMoneyOut.setEnabled(true);
        }else {
            // This method only ever enables; it never disables the buttons when the list is empty.
            if (null != mBankCustomerSignList && mBankCustomerSignList.size() > 0) {
                mViewMoneyIn.setEnabled(true);
                mViewMoneyOut.setEnabled(true);
            }
        }
    }

    /**
     * 设置底部按钮不可点击
     */
    private void setBottomButtonDisable(){
        mViewMoneyIn.setEnabled(false);
        mViewMoneyOut.setEnabled(false);
    }

    @Override
    public void onConnected(ComponentName name, IBinder service) {
        // Runs when the request service connects, so binder is available before laodBankData uses
        // it; the message defers the work to bindedHandler on the main thread.
        bindedHandler.sendEmptyMessage(0);
    }
}
