/*
 * Loads notices published in about the last three months and shows them in a list grouped under
 * pinned month headers. onCreate binds the request service with this activity as the connection
 * callback; onConnected posts message 0, and the handler checks the network and calls getNotice.
 * initData fills a shared ClientBMRequest from the stored login response, and initDateData sets
 * the date window that check() validates and formats. The reply arrives in onReceivr, which
 * replaces the shared notice list, sorts it newest first, normalises publish times and rebuilds
 * the month sections through setAdapter. Tapping a notice opens ActivityNoticeMore with that
 * notice.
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
import android.view.View;
import android.widget.AdapterView;

import com.android.util.AESUtil;
import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.ClientBMRequest;
import com.cn.dy.bean.response.ClientBMResponse;
import com.cn.dy.custom.ErrorCode;
import com.cn.dy.entity.ClientBM;
import com.cn.brilaria.activity.ActivityNoticeMore;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.NetworkStateMonitor;
import com.cn.brilaria.adapter.NoticeAdapter;
import com.example.demotrade.R;
import com.util.GsonUtil;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;
import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 公告
 */
public class ActivityNoticeWS extends TradeBaseActivity implements TradeBaseActivity.ReceiveCallback,
        TradeBaseActivity.ConnectionedCallback {

    /**
     * 按发布时间倒序排列
     **/
    public static Comparator<ClientBM> mComparatorMsg = new Comparator<ClientBM>() {

        // Equal-length PublishDate strings are compared character by character with the result
        // reversed. At the first differing index, if lhs has '5' and rhs has '4', the result is
        // '4' - '5' = -1, so lhs sorts first and later times come earlier. Strings of different
        // lengths are not compared by content; the longer one always sorts after the shorter.
        // Identical strings give 0.
        @Override
        public int compare(ClientBM lhs, ClientBM rhs) {

            char[] c1 = lhs.PublishDate.toCharArray();
            char[] c2 = rhs.PublishDate.toCharArray();
            if (c1.length == c2.length) {
                int i = 0;
                // Both arrays have the same length inside this branch, so len is simply that
                // length.
                int len = c1.length > c2.length ? c2.length : c1.length;
                while (i < len) {
                    if (c1[i] != c2[i])
                        return c2[i] - c1[i];
                    i++;
                }
                return 0;
            } else
                return c1.length > c2.length ? 1 : -1;

        }

    };

    private PinnedSectionListView mListView;

    /**
     * The same list is handed to the NoticeAdapter in initData, so clearing and refilling it in
     * onReceivr changes what that adapter shows.
     */
    private ArrayList<ClientBM> mArrayList;
    /**
     * Reused across replies and cleared before each rebuild.
     */
    private ArrayList<SimpleSectionedListAdapter.Section> sections;
    private SimpleSectionedListAdapter simpleSectionedGridAdapter;

    /**
     * 公告请求
     **/
    private ClientBMRequest mBmRequest;

    /**
     * 开始时间（年）
     **/
    private int startYear;
    /**
     * 开始时间（月）
     **/
    private int startMonth;
    /**
     * Day of month the window starts on, clamped in initDateData to the start month's length.
     */
    private int startDay;
    /**
     * Start day as yyyy-MM-dd, written by check() and read by getNotice.
     */
    private String startTimeString;
    /**
     * 结束时间（年）
     **/
    private int endYear;
    /**
     * 结束时间（月）
     **/
    private int endMonth;
    /**
     * Day of month the window ends on, set to today.
     */
    private int endDay;
    /**
     * End day as yyyy-MM-dd, written by check() and read by getNotice.
     */
    private String endTimeString;

    /**
     * 今天是几号
     **/
    private int theDay;
    /**
     * 这个月是几月
     **/
    private int theMonth;
    /**
     * 这一年是几年
     **/
    private int theYear;

    /**
     * Created once and reused on later initDateData calls.
     */
    private AdapterView.OnItemClickListener mItemClickListener;

    /**
     * Only message 0, posted from onConnected, triggers a load, so the first request starts only
     * after the service connection is reported.
     */
    @SuppressLint("HandlerLeak")
    private Handler bindedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (NetworkStateMonitor.checkNetworkState(ActivityNoticeWS.this)) {
                    getNotice();
                } else {
                    LogUtil.showInstanceToast(R.string.network_not_connected, ActivityNoticeWS.this);
                }
            }
        }
    };


    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_notice_layout;
    }

    /**
     * Walks the sorted list and starts a new section wherever the month label changes; each
     * section records the index of its first item and the label. For labels A, A, B this gives
     * sections at positions 0 and 2.
     */
    private void setAdapter() {
        String tempTime = "";
        ArrayList<String> getTime = new ArrayList<>();
        ArrayList<Integer> setSectioned = new ArrayList<>();
        String getStringTime;
        ClientBM abean;
        for (int i = 0; i < mArrayList.size(); i++) {
            abean = mArrayList.get(i);
            // The label is built from the first seven characters, so each PublishDate must be at
            // least that long; 'YYYY-MM' becomes 'YYYY年MM月'.
            getStringTime = abean.PublishDate.substring(0, 7);
            getStringTime = getStringTime.replace("-", "年") + "月";
            if (!getStringTime.equals(tempTime)) {
                setSectioned.add(i);
                getTime.add(getStringTime);
                tempTime = getStringTime;
            }
        }

        if (sections == null)
            sections = new ArrayList<SimpleSectionedListAdapter.Section>();
        else
            sections.clear();

        for (int i = 0; i < getTime.size(); i++) {
            sections.add(new SimpleSectionedListAdapter.Section(setSectioned.get(i), getTime.get(i)));
        }


        // The sections are passed as an array, then the adapter is reattached so the list redraws
        // with the new headers.
        simpleSectionedGridAdapter.setSections(sections.toArray(new SimpleSectionedListAdapter.Section[0]));

        mListView.setAdapter(this.simpleSectionedGridAdapter);

    }


    @Override
    protected void initView(View mainView) {
        setLeftBackMode(true);
        mListView = (PinnedSectionListView) mainView.findViewById(R.id.notice_listview);
        mListView.setPinnedViewBackgroundColor(getResources().getColor(R.color.comm_black));
        mListView.initShadow(false);
        initData();
    }

    private void initData() {
        mTextViewCenter.setText(ResourcesUtil.valueString(R.string.notice_name, this));
        // Reused if present; the same instance is wrapped by the NoticeAdapter below.
        if (mArrayList == null)
            mArrayList = new ArrayList<ClientBM>();
        else
            mArrayList.clear();
        if (mBmRequest == null)
            mBmRequest = new ClientBMRequest();

        // A new sectioned adapter is made each time; it wraps the notice adapter so header rows
        // can be placed between notices.
        NoticeAdapter mNoticeAdapter = new NoticeAdapter(mArrayList);
        simpleSectionedGridAdapter = new SimpleSectionedListAdapter(this, mNoticeAdapter, R.layout.item_notice_header, R.id.item_notice_header);
        SystemDataHelp dataHelp = SystemDataHelp.getAccountHelp();
        // Member, area and trade codes come from the stored login response, so this screen relies
        // on that response being present.
        mBmRequest.MemberCode = dataHelp.getLoginResponse().MemberCode;
        mBmRequest.AreaCode = dataHelp.getLoginResponse().AreaCode;
        mBmRequest.AccountType = 0;
        mBmRequest.TradeCode = dataHelp.getTradeCode();
        mBmRequest.MsgType = 1;
        mBmRequest.IsValid = 1;
        initDateData();
    }

    private void getNotice() {
        if (check()) {
            // The day strings from check() are widened to the start of the first day and the end
            // of the last day.
            mBmRequest.StartDate = startTimeString + " 00:00:00";
            mBmRequest.EndDate = endTimeString + " 23:59:59";
            try {
                showBackRunDialog(ResourcesUtil.valueString(R.string.tip_loading, this));
                String params = AESUtil.getEncryptString(mBmRequest);
                // The timer starts only after the params are encrypted. Any exception during
                // sending stops the timer, hides the dialog and shows a failure toast.
                startTimer();
                // 17826225 is the request code; the reply is broadcast under the same number.
                binder.sendRequest(getClassName(), 17826225, params);
            } catch (Exception e) {
                stopTimer();
                e.printStackTrace();
                hideBackRunDialog();
                LogUtil.showInstanceToast(R.string.tip_oper_fail, ActivityNoticeWS.this);
            }
        }
    }

    private void initDateData() {

        if (mItemClickListener == null) {
            mItemClickListener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions count header rows too, so the item is taken from the sectioned
                    // adapter; header rows are not ClientBM and are ignored.
                    Object object = simpleSectionedGridAdapter.getItem(position);
                    if (object instanceof ClientBM) {
                        ClientBM msg = (ClientBM) object;
                        Intent intent = new Intent(ActivityNoticeWS.this, ActivityNoticeMore.class);
                        intent.putExtra("msg", msg);
                        startActivity(intent);
                    }
                }
            };
        }
        mListView.setOnItemClickListener(mItemClickListener);

        // Calendar.MONTH is zero-based (January is 0), and every month field here keeps that base;
        // check() adds 1.
        Calendar calendar = Calendar.getInstance();
        theYear = calendar.get(Calendar.YEAR);
        theMonth = calendar.get(Calendar.MONTH);
        theDay = calendar.get(Calendar.DATE);
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH);
        endDay = calendar.get(Calendar.DATE);
        //默认查询三个月内的
        startYear = endYear;
        // The window starts two months back, so month index 5 gives 3. Indexes 0 and 1 would go
        // negative, so they wrap to 10 and 11 of the previous year.
        startMonth = endMonth - 2;
        startDay = endDay;
        if (endMonth == 0) {
            startMonth = 10;
            startYear--;
        }
        if (endMonth == 1) {
            startMonth = 11;
            startYear--;
        }
        // Fields are cleared and the day is set to 1, so the start month's length is read without
        // being shifted by the current time or by a day that the month lacks.
        calendar.clear();
        calendar.set(startYear, startMonth, 1);
        // The start day keeps today's day unless the start month is shorter. Ending on day 30 of
        // month index 3 starts in month index 1, whose length is 28 or 29, so startDay becomes
        // that length.
        startDay = Math.min(endDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }


    private boolean check() {
        boolean isSend = false;
        // Dates become yyyymmdd numbers so they can be compared as integers; month index 2, day 5
        // of year Y gives Y*10000 + 305.
        long theTime = theYear * 10000 + (theMonth + 1) * 100 + theDay;
        long start = startYear * 10000 + (startMonth + 1) * 100 + startDay;
        long end = endYear * 10000 + (endMonth + 1) * 100 + endDay;
        // A start after the end, or an end after today, stops the request with a toast, and isSend
        // stays false.
        if (start > end)
            LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_begintime_endtime, this), this);
        else if (end > theTime)
            LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_endtime_today, this), this);
        else {
            String stStart = start + "";
            String stEnd = end + "";
            // The eight digits are cut into year, month and day and joined with dashes, giving
            // yyyy-MM-dd.
            startTimeString = stStart.substring(0, 4) + "-" + stStart.substring(4, 6) + "-" + stStart.substring(6, 8);
            endTimeString = stEnd.substring(0, 4) + "-" + stEnd.substring(4, 6) + "-" + stEnd.substring(6, 8);
            int cha = 8 - startTimeString.length();
            if (cha > 0) {
                for (int i = 0; i < cha; i++) {
                    startTimeString = "0" + startTimeString;
                }
            }

            cha = 8 - endTimeString.length();
            if (cha > 0) {
                for (int i = 0; i < cha; i++) {
                    endTimeString = "0" + endTimeString;
                }
            }
            isSend = true;
        }
        return isSend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity is passed as ConnectionedCallback so onConnected runs once the service is
        // bound, which triggers the first load.
        bindRequestService(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        addFilter();
        super.onStart();
    }

    private void addFilter() {
        List<String> actionList = new ArrayList<String>();
        // The actions must match what the service broadcasts: the request code as a string plus
        // the time-out action.
        actionList.add(String.valueOf(17826225));
        actionList.add("Socket_Time_Out");
        registerRequestReceiver(actionList, this);
    }

    @Override
    public void onReceivr(Context context, Intent intent) {
        String action = intent.getAction();
        if (String.valueOf(17826225).equals(action)) {
            // The timer is stopped and the dialog hidden for any reply, successful or not.
            stopTimer();
            String data = intent.getStringExtra("Socket_Data");
            ClientBMResponse resp = GsonUtil.jsonToBean(data, ClientBMResponse.class);
            hideBackRunDialog();
            if (resp != null && resp.ReturnCode == 0) {
                // An empty or missing list shows a toast but still falls through, so the list is
                // cleared and old notices disappear.
                if (resp.Rsps == null || resp.Rsps.length == 0) {
                    LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_not_newnote, this), this);
                }
                mArrayList.clear();
                if (resp.Rsps != null) {
                    mArrayList.addAll(Arrays.asList(resp.Rsps));
                }
                // Sorting runs on the raw PublishDate strings; only afterwards is the 'T'
                // separator replaced by a space and the text trimmed.
                Collections.sort(mArrayList, mComparatorMsg);
                for (ClientBM body : mArrayList)
                    body.PublishDate = body.PublishDate.replace("T", " ").trim();
                // The month sections are rebuilt for the new list and the adapter is reattached.
                setAdapter();
            } else if (resp != null) {
                LogUtil.showInstanceToast(ErrorCode.getErrorMessage(resp.ReturnCode), this);
            } else {
                LogUtil.showInstanceToast(R.string.tip_oper_fail, this);
            }
        } else if (action.equals("Socket_Time_Out")) {
            // On time-out only the dialog is hidden and a socket error toast is shown.
            hideBackRunDialog();
            LogUtil.showInstanceToast(R.string.socket_exception_error, ActivityNoticeWS.this);
        }
    }

    @Override
    public void onConnected(ComponentName name, IBinder service) {
        // Hands the first load to bindedHandler, which checks the network before calling
        // getNotice.
        bindedHandler.sendEmptyMessage(0);
    }
}
