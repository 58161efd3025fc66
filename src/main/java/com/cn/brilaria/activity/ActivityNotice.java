/*
 * Loads published notices for a window running from two months ago through today, sorts them
 * newest first and lists them with a pinned header for each month. initView wires the list, then
 * initData builds the request, the shared callback and the date window (through initDateData), and
 * only after that getNotice validates the window in check() and posts the request. The response
 * callback refills the single mArrayList in place, reformats the dates and calls setAdapter, which
 * derives month sections from the sorted list. Tapping a notice opens ActivityNoticeMore with that
 * ClientBM.
 */
package com.cn.brilaria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.ClientBMRequest;
import com.cn.dy.bean.response.ClientBMResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.entity.ClientBM;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.SystemErrorToast;
import com.cn.brilaria.adapter.NoticeAdapter;
import com.example.demotrade.R;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;
import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * 公告
 */
public class ActivityNotice extends TradeBaseActivity {

    /**
     * Holds the fetched notices; the same instance is handed to NoticeAdapter in initData and
     * afterwards is only cleared and refilled, never replaced.
     */
    private ArrayList<ClientBM> mArrayList;
    private ClientBMRequest mBmRequest;
    private SimpleSectionedListAdapter simpleSectionedGridAdapter;
    private PinnedSectionListView mListView;
    /**
     * Section headers, reused across refreshes by clearing rather than reallocating.
     */
    private ArrayList<SimpleSectionedListAdapter.Section> sections;
    /**
     * Orders by the raw PublishDate string so newer notices come first. For equal lengths it
     * returns b[i] - a[i] at the first differing character: if lhs has '5' and rhs has '3' there,
     * the result is -2 and lhs sorts earlier. Identical strings give 0. When lengths differ, the
     * longer string sorts after the shorter one whatever its content.
     */
    public static Comparator<ClientBM> mComparatorMsg = new Comparator<ClientBM>() {
        @Override
        public int compare(ClientBM lhs, ClientBM rhs) {
            char[] a = lhs.PublishDate.toCharArray();
            char[] b = rhs.PublishDate.toCharArray();
            if (a.length == b.length) {
                int maxLength;
                if (a.length > b.length) {
                    maxLength = b.length;
                } else {
                    maxLength = a.length;
                }
                for (int i = 0; i < maxLength; i++) {
                    if (a[i] != b[i]) {
                        return b[i] - a[i];
                    }
                }
                return 0;
            }
            return a.length > b.length ? 1 : -1;
        }
    };

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_notice_layout;
    }

    /**
     * Builds one section per month from mArrayList, which must already be sorted so that notices
     * of one month sit together; otherwise that month would get several headers. Each section
     * stores the list index of the first notice of its month, and an empty list yields no
     * sections.
     */
    private void setAdapter() {
        String tempTime = "";
        ArrayList<String> listString = new ArrayList<String>();
        ArrayList<Integer> listInt = new ArrayList<Integer>();
        int i;
        for (i = 0; i < mArrayList.size(); i++) {
            ClientBM body = mArrayList.get(i);
            // Needs PublishDate to have at least 7 characters; a yyyy-MM prefix becomes the label
            // yyyy年MM月 after the replace below.
            String time = body.PublishDate.substring(0, 7);// 只取年月
            time = time.replace("-", "年") + "月";
            // A new header starts whenever this label differs from the previous notice's label.
            if (!time.equals(tempTime)) {
                listInt.add(i);
                listString.add(time);
                tempTime = time;
            }
        }
        if (sections == null) {
            sections = new ArrayList<SimpleSectionedListAdapter.Section>();
        } else {
            sections.clear();
        }
        for (i = 0; i < listString.size(); i++) {
            sections.add(new SimpleSectionedListAdapter.Section(listInt.get(i),
                    listString.get(i)));
        }
        // The wrapping adapter gets the new headers and is reattached to the list on every refresh
        // so they are shown.
        simpleSectionedGridAdapter
                .setSections(sections
                        .toArray(new SimpleSectionedListAdapter.Section[0]));
        mListView.setAdapter(simpleSectionedGridAdapter);
    }

    @Override
    protected void initView(View mainView) {
        setLeftBackMode(true);
        mListView = (PinnedSectionListView) mainView
                .findViewById(R.id.notice_listview);
        mListView.setPinnedViewBackgroundColor(getResources().getColor(
                R.color.comm_black));
        mListView.initShadow(false);
        // initData must run before getNotice: it creates mBmRequest and the callback and sets the
        // date fields that check() reads.
        initData();
        getNotice();
    }

    private void initData() {
        mTextViewCenter.setText(ResourcesUtil.valueString(
                R.string.notice_name, this));
        // Cleared rather than replaced so the adapter built below and the callback work on one
        // list.
        if (mArrayList == null) {
            mArrayList = new ArrayList<ClientBM>();
        } else {
            mArrayList.clear();
        }
        if (mBmRequest == null) {
            mBmRequest = new ClientBMRequest();
        }
        // SimpleSectionedListAdapter wraps NoticeAdapter and inserts header rows from
        // item_notice_header, so list positions include the headers.
        NoticeAdapter mNoticeAdapter = new NoticeAdapter(mArrayList);
        simpleSectionedGridAdapter = new SimpleSectionedListAdapter(this,
                mNoticeAdapter, R.layout.item_notice_header,
                R.id.item_notice_header);

        // Account identity comes from the login response and trade code held by SystemDataHelp;
        // the remaining request fields are fixed values.
        SystemDataHelp dataHelp = SystemDataHelp.getAccountHelp();
        mBmRequest.MemberCode = dataHelp.getLoginResponse().MemberCode;
        mBmRequest.AreaCode = dataHelp.getLoginResponse().AreaCode;
        mBmRequest.AccountType = 0;
        mBmRequest.TradeCode = dataHelp.getTradeCode();
        mBmRequest.MsgType = 1;
        mBmRequest.IsValid = 1;
        // The callback is created once and reused by every later post.
        if (callBack == null) {
            callBack = new PostHelp.PostHelpCallBack<ClientBMResponse>() {

                @Override
                public void success(BaseTradeResult<ClientBMResponse> obj) {
                    hideBackRunDialog();
                    // A null dataObject leaves the current list untouched; a missing or empty Rsps
                    // shows a toast and then clears the list, so the screen ends up empty.
                    if (obj.dataObject != null) {
                        if (obj.dataObject.Rsps == null
                                || obj.dataObject.Rsps.length == 0) {
                            LogUtil.showToast(
                                    ResourcesUtil.valueString(
                                            R.string.tip_not_newnote,
                                            ActivityNotice.this),
                                    ActivityNotice.this);
                        }
                        mArrayList.clear();
                        if (obj.dataObject.Rsps != null) {
                            mArrayList.addAll(Arrays.asList(obj.dataObject.Rsps));
                        }
                        // Sorting runs on the raw PublishDate strings, before the 'T' separator
                        // becomes a space below; that swap leaves the first 7 characters
                        // setAdapter reads unchanged.
                        Collections.sort(mArrayList, mComparatorMsg);
                        for (ClientBM body : mArrayList) {
                            body.PublishDate = body.PublishDate.replace("T", " ")
                                    .trim();
                        }
                        setAdapter();
                    }
                }

                @Override
                public void error(String message) {
                    hideBackRunDialog();
                    SystemErrorToast.showToast(message, ResourcesUtil
                                    .valueString(R.string.tip_oper_fail,
                                            ActivityNotice.this),
                            ActivityNotice.this);
                }
            };
        }
        // Sets the item click listener and computes the date window that getNotice depends on.
        initDateData();
    }

    /**
     * Assigned once in initData and shared by every PostHelp created in getNotice.
     */
    private PostHelp.PostHelpCallBack<ClientBMResponse> callBack;

    /**
     * Does nothing when check() rejects the window, since check() already shows a toast. Otherwise
     * the day strings it produced are widened to whole days, midnight to the last second, and the
     * request runs in the background behind a loading dialog that both callback branches hide.
     */
    private void getNotice() {
        if (check()) {
            mBmRequest.StartDate = startTimeString + " 00:00:00";
            mBmRequest.EndDate = endTimeString + " 23:59:59";
            PostHelp<ClientBMRequest, ClientBMResponse> postHelp = new PostHelp<ClientBMRequest, ClientBMResponse>(
                    callBack);
            showBackRunDialog(ResourcesUtil.valueString(R.string.tip_loading, this));
            postHelp.postInTask(mBmRequest, ClientBMResponse.class);
        }
    }

    private AdapterView.OnItemClickListener mItemClickListener;
    /**
     * Today's year, zero-based month and day; check() treats this as the latest allowed end date.
     */
    private int theYear, theMonth, theDay;
    /**
     * Start of the request window, same encoding as the fields above.
     */
    private int startYear, startMonth, startDay;
    private int endYear, endMonth, endDay;

    // 需要格式化的日期
    private String startTimeString, endTimeString;

    private void initDateData() {
        if (mItemClickListener == null) {
            mItemClickListener = new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Positions count header rows too, so getItem can return a header; only
                    // ClientBM items open the detail screen.
                    Object obj = simpleSectionedGridAdapter.getItem(position);
                    if (obj instanceof ClientBM) {
                        ClientBM msg = (ClientBM) obj;
                        Intent notice = new Intent(ActivityNotice.this,
                                ActivityNoticeMore.class);
                        // The "msg" key is the one ActivityNoticeMore reads back.
                        notice.putExtra("msg", msg);
                        startActivity(notice);
                    }
                }
            };
        }
        mListView.setOnItemClickListener(mItemClickListener);

        // Today becomes the end date. The start date is two months earlier with the same day
        // number, or that month's last day if it is shorter. Calendar.MONTH is zero-based, so
        // January (0) maps to November (10) and February
        // (1) to December (11) of the previous year.
        Calendar calendar = Calendar.getInstance();
        theYear = calendar.get(Calendar.YEAR);
        theMonth = calendar.get(Calendar.MONTH);
        theDay = calendar.get(Calendar.DATE);
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH);
        endDay = calendar.get(Calendar.DATE);
        startYear = endYear;
        startMonth = endMonth - 2;
        startDay = endDay;
        if (endMonth == 0) {
            startMonth = 10;
            startYear = startYear - 1;
        }
        if (endMonth == 1) {
            startMonth = 11;
            startYear = startYear - 1;
        }
        Calendar startCalendar = Calendar.getInstance();
        // clear() drops the current time fields so only the year, month and day set next define
        // startCalendar.
        startCalendar.clear();
        startCalendar.set(startYear, startMonth, 1);
        // If today is day 31 and the start month has 30 days, startDay becomes 30; a day such as
        // 15 stays 15.
        startDay = Math.min(endDay, startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * Encodes each date as a yyyymmdd number, adding 1 to the zero-based month: month index 4 and
     * day 7 add 500 + 7 = 507 to year * 10000. It rejects the window with a toast if start is
     * after end or end is after today, else stores both as yyyy-MM-dd for getNotice. With the
     * values from initDateData start is always earlier and end equals today, so both checks pass.
     */
    private boolean check() {
        long theTime = theYear * 10000 + (theMonth + 1) * 100 + theDay;
        long start = startYear * 10000 + (startMonth + 1) * 100 + startDay;
        long end = endYear * 10000 + (endMonth + 1) * 100 + endDay;
        if (start > end) {
            LogUtil.showToast(
                    ResourcesUtil.valueString(R.string.tip_begintime_endtime,
                            this), this);
            return false;
        } else if (end > theTime) {
            LogUtil.showToast(
                    ResourcesUtil.valueString(R.string.tip_endtime_today, this),
                    this);
            return false;
        }
        // Cutting the digits at 4, 6 and 8 assumes a four-digit year.
        String _start = start + "";
        String _end = end + "";

        startTimeString = _start.substring(0, 4) + "-"
                + _start.substring(4, 6) + "-" + _start.substring(6, 8);
        endTimeString = _end.substring(0, 4) + "-" + _end.substring(4, 6) + "-"
                + _end.substring(6, 8);

        // Leading zeros are added only when the formatted string is shorter than 8 characters.
        int zeroCount = 8 - startTimeString.length();
        if (zeroCount > 0) {
            for (int i = 0; i < zeroCount; i++) {
                startTimeString = "0" + startTimeString;
            }
        }
        zeroCount = 8 - endTimeString.length();
        if (zeroCount > 0) {
            for (int i = 0; i < zeroCount; i++) {
                endTimeString = "0" + endTimeString;
            }
        }
        return true;
    }

}
