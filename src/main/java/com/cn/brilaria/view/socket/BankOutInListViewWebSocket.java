/*
 * Shows a list of BankInOut records for a chosen date range, fetched over an IConnectionService
 * connection. The constructor inflates the layout and wires the list adapter, two date buttons and
 * their picker dialogs. showData keeps the connection and, until data has arrived, requests the
 * default range. A request is built from the range, encrypted with AESUtil and sent while the
 * activity shows a busy dialog, and setDataList replaces and sorts the list behind the adapter.
 * Confirming either picker stores the new date in the shared start/end fields, checks the range in
 * onBack and, if it is valid, requests again.
 */
package com.cn.brilaria.view.socket;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import com.android.util.AESUtil;
import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.BankInOutRequest;
import com.cn.dy.entity.BankInOut;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activity.websocket.ActivityBankMoneyMainWS;
import com.cn.brilaria.adapter.MoneyOutInAdapter;
import com.comm.websocket.IConnectionService;
import com.example.demotrade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

@SuppressLint("InflateParams")
public class BankOutInListViewWebSocket {
    /**
     * @category activity上下文
     */
    private ActivityBankMoneyMainWS activityBankMoneyMain;
    /**
     * @category 整体布局信息
     */
    private View mainView;
    private ListView mListView;
    private Button mButtonStart;
    private Button mButtonEnd;
    /**
     * False from construction until setDataList receives a non-null array; showData only sends a
     * request while it is false.
     */
    public boolean isSetData;
    private DatePickerDialog mDatePickerDialogStart;
    private DatePickerDialog mDatePickerDialogEnd;
    private DatePickerDialog.OnDateSetListener mDateSetListenerStart;
    private DatePickerDialog.OnDateSetListener mDateSetListenerEnd;
    /**
     * One listener serves both date buttons and tells them apart by object identity.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * @category 网络通信连接
     */
    protected IConnectionService binder;
    /**
     * @category 网络请求对象
     */
    private BankInOutRequest _BankInOutRequest = null;
    /**
     * @category 资金适配器
     */
    private MoneyOutInAdapter mOutInAdapter;
    /**
     * @category 资金集合信息
     */
    private ArrayList<BankInOut> mBankInOuts;
    /**
     * @category 数据排序比较
     */
    private final static Comparator<BankInOut> mComparatorBankInOut = new Comparator<BankInOut>() {

        // Tickets of equal length sort in reverse character order. Of different lengths, the
        // longer one comes first. A null ExchTicket throws.
        @Override
        public int compare(BankInOut o1, BankInOut o2) {
            char[] c1 = o1.ExchTicket.toCharArray();
            char[] c2 = o2.ExchTicket.toCharArray();
            if (c1.length == c2.length) {
                int len = c1.length > c2.length ? c2.length : c1.length;
                for (int i = 0; i < len; i++) {
                    if (c1[i] != c2[i]) {
                        // Subtracting c1 from c2 gives descending order: for "B" against "A", 'A'
                        // - 'B' = -1, so "B" sorts first.
                        return c2[i] - c1[i];
                    }
                }
                return 0;
            }
            // Together with the equal-length branch, tickets made only of digits with no leading
            // zeros end up in descending numeric order, e.g. "100" before "99".
            return c1.length > c2.length ? -1 : 1;
        }
    };
    /**
     * @category 开始时间
     */
    private int startYear;
    /**
     * Months here are 0-based as Calendar.MONTH and DatePicker return them, so every string built
     * from them adds 1 for display.
     */
    private int startMonth;
    private int startDay;
    /**
     * @category 结束时间
     */
    private int endYear;
    private int endMonth;
    private int endDay;
    /**
     * @category 当前时间
     */
    private int theYear;
    /**
     * Today's date, refreshed by each initBaseTime call and used by onBack as the latest allowed
     * end date.
     */
    private int theMonth;
    private int theDay;

    /**
     * The list, buttons and dialogs all exist once construction finishes, but nothing is requested
     * until showData or loadMoneyInfo() is called.
     */
    public BankOutInListViewWebSocket(ActivityBankMoneyMainWS activity) {
        this.activityBankMoneyMain = activity;
        // 初始化布局
        mainView = LayoutInflater.from(activity).inflate(R.layout.view_money_out_in, null);
        initView(mainView);
    }

    public View getView() {
        return mainView;
    }

    /**
     * Initialization view信息
     * @param mainView
     */
    private void initView(View mainView) {
        mListView = (ListView) mainView.findViewById(R.id.money_out_in_listview);
        isSetData = false;
        // 日期控件
        mButtonStart = (Button) mainView.findViewById(R.id.money_filter_time_start);
        mButtonEnd = (Button) mainView.findViewById(R.id.money_filter_time_end);
        // 数据的初始化
        initData();
    }

    /**
     * Initialization data数据的初始化
     */
    private void initData() {
        // 出入金适配器
        if (mBankInOuts == null) {
            // The list is reused and cleared rather than replaced, because the adapter is built
            // once over this same list object.
            mBankInOuts = new ArrayList<BankInOut>();
        } else {
            mBankInOuts.clear();
        }
        if (mOutInAdapter == null) {
            // The adapter keeps this list reference, so setDataList changes its contents in place
            // and then notifies the adapter.
            mOutInAdapter = new MoneyOutInAdapter(mBankInOuts);
        }
        mListView.setAdapter(mOutInAdapter);
        if (mOnClickListener == null) {
            mOnClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == mButtonStart) {
                        // Reopening the dialog on the stored fields makes it show the last
                        // confirmed or default date, not whatever was left on the wheel.
                        mDatePickerDialogStart.updateDate(startYear, startMonth, startDay);
                        mDatePickerDialogStart.show();
                    } else if (v == mButtonEnd) {
                        mDatePickerDialogEnd.updateDate(endYear, endMonth, endDay);
                        mDatePickerDialogEnd.show();
                    }
                }
            };
        }
        mButtonStart.setOnClickListener(mOnClickListener);
        mButtonEnd.setOnClickListener(mOnClickListener);
        // 设置默认日期
        initBaseTime();
        // 初始化弹出框
        if (mDatePickerDialogStart == null) {
            // Created after initBaseTime, so the dialog starts on the default start date.
            mDatePickerDialogStart = new DatePickerDialog(activityBankMoneyMain, mDateSetListenerStart, startYear,
                    startMonth, startDay);
            // 增加限制条件
            mDatePickerDialogStart.setButton(DatePickerDialog.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {

                @SuppressLint("NewApi")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The date is read from the picker itself when the replaced positive button is
                    // pressed and stored before onBack checks the whole range.
                    DatePicker mDatePicker = mDatePickerDialogStart.getDatePicker();
                    // 赋值
                    startDay = mDatePicker.getDayOfMonth();
                    startMonth = mDatePicker.getMonth();
                    startYear = mDatePicker.getYear();
                    // 更新控件
                    mButtonStart.setText(new StringBuilder().append(startYear).append("-").append((startMonth + 1))
                            .append("-").append(startDay).toString());
                    // 执行完毕
                    onBack();
                }
            });
        }
        if (mDatePickerDialogEnd == null) {
            mDatePickerDialogEnd = new DatePickerDialog(activityBankMoneyMain, mDateSetListenerEnd, endYear, endMonth,
                    endDay);
            // 增加限制条件
            mDatePickerDialogEnd.setButton(DatePickerDialog.BUTTON_POSITIVE, "完成", new DialogInterface.OnClickListener() {

                @SuppressLint("NewApi")
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Same flow as the start dialog, but it writes the end fields and the end
                    // button text.
                    DatePicker mDatePicker = mDatePickerDialogEnd.getDatePicker();
                    // 赋值
                    endDay = mDatePicker.getDayOfMonth();
                    endMonth = mDatePicker.getMonth();
                    endYear = mDatePicker.getYear();
                    // 更新控件
                    mButtonEnd.setText(new StringBuilder().append(endYear).append("-").append((endMonth + 1))
                            .append("-").append(endDay).toString());
                    // 执行完毕
                    onBack();
                }
            });
        }
    }

    /**
     * setDataList赋值数据的信息
     * @param BankInOuts
     */
    public void setDataList(BankInOut[] BankInOuts) {
        // A null array is ignored, so both the list and isSetData stay unchanged.
        if (BankInOuts != null) {
            isSetData = true;
            if (mBankInOuts != null) {
                mBankInOuts.clear();
                // addAll copies the array's elements into the adapter's list; the list is then
                // sorted by ticket and the adapter redraws.
                mBankInOuts.addAll(Arrays.asList(BankInOuts));
                Collections.sort(mBankInOuts, mComparatorBankInOut);
                mOutInAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * showData显示集合信息
     * @param binder
     */
    public void showData(IConnectionService binder) {
        // Only the first binder is kept here; later calls with another binder do not replace it,
        // though setBinder does.
        if (this.binder == null) {
            this.binder = binder;
        }
        // Once data has been set, showData only records the binder and sends nothing.
        if (!isSetData) {
            loadMoneyInfo();
        }
    }

    /**
     * Load data资金获取
     * @param starTime
     * @param endTime
     */
    private void loadMoneyInfo(final String starTime, final String endTime) {
        // 请求组装
        if (_BankInOutRequest == null) {
            // TradeCode is read from SystemDataHelp only when the request is first built, and
            // later requests reuse it.
            _BankInOutRequest = new BankInOutRequest();
            String tradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
            _BankInOutRequest.TradeCode = tradeCode;
        }
        // 日期恢复
        if (starTime != null) {
            // Dates are unpadded, so month index 2, day 5 of year Y is sent as "Y-3-5 00:00:00",
            // and the end date gets " 23:59:59" so the whole end day is included.
            _BankInOutRequest.ApplicationBeginDate = new StringBuilder().append(starTime).append(" 00:00:00")
                    .toString();
            _BankInOutRequest.ApplicationEndDate = new StringBuilder().append(endTime).append(" 23:59:59").toString();
        } else {
            // 获取时间
            initBaseTime();
            // This branch resets the stored range to the default before reading it.
            String _stratTime = getStartDate();
            String _endTime = getEndDate();
            _BankInOutRequest.ApplicationBeginDate = new StringBuilder().append(_stratTime).append(" 00:00:00")
                    .toString();
            _BankInOutRequest.ApplicationEndDate = new StringBuilder().append(_endTime).append(" 23:59:59").toString();
        }
        try {
            // If building or sending the request throws, the catch hides the busy dialog, closes
            // the activity and shows a failure toast.
            activityBankMoneyMain.showBackRunDialog();
            String params = AESUtil.getEncryptString(_BankInOutRequest);
            binder.sendRequest(null, 17105142, params);
        } catch (Exception e) {
            e.printStackTrace();
            activityBankMoneyMain.hideBackRunDialog();
            activityBankMoneyMain.finish();
            LogUtil.showInstanceToast(R.string.tip_oper_fail, activityBankMoneyMain);
        }
    }

    /**
     * 设置日期
     */
    private void initBaseTime() {
        // This resets both the start and end fields, so any range the user picked is lost each
        // time the public loadMoneyInfo() runs.
        Calendar calendar = Calendar.getInstance();
        theYear = calendar.get(Calendar.YEAR);
        theMonth = calendar.get(Calendar.MONTH);
        theDay = calendar.get(Calendar.DAY_OF_MONTH);
        // 开始和结束的日期
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH);
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        // 默认处理
        startYear = endYear;
        // The default start is two months before today, on the same day or that month's last day
        // if shorter. Month index 0 or 1 would
        // go negative, so it wraps to 10 or 11 of the previous year; January gives November.
        calendar.add(Calendar.MONTH, -2);
        startMonth = calendar.get(Calendar.MONTH);
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (endMonth == 0) {
            startMonth = 10;
            startYear -= 1;
        } else if (endMonth == 1) {
            startMonth = 11;
            startYear -= 1;
        }
    }

    /**
     * Initialization时间和获取时间信息
     */
    private void initDataTime() {
        // 开始和结束的日期
        initBaseTime();
        // 获取日期
        final String _stratTime = getStartDate();
        final String _endTime = getEndDate();
        // The buttons show the same unpadded strings that are sent in the request.
        mButtonStart.setText(_stratTime);
        mButtonEnd.setText(_endTime);
        // 获取出入金
        loadMoneyInfo(_stratTime, _endTime);
    }

    /**
     * 获取开始日期信息
     */
    private String getStartDate() {
        // Produces "year-month-day" with a 1-based month and no zero padding.
        return new StringBuilder().append(startYear).append("-").append(startMonth + 1).append("-").append(startDay)
                .toString();
    }

    /**
     * 获取结束日期信息
     */
    private String getEndDate() {
        return new StringBuilder().append(endYear).append("-").append(endMonth + 1).append("-").append(endDay)
                .toString();
    }

    /**
     * 提供外部调用的接口
     */
    public void loadMoneyInfo() {
        // 获取数据
        initDataTime();
    }

    /**
     * 用户交互返回方法处理确认
     */
    private void onBack() {
        // 逻辑处理
        long theTime = theYear * 10000 + (theMonth + 1) * 100 + theDay;
        // year*10000 + month*100 + day gives a number that orders like the date, e.g. month index
        // 2, day 5 of year Y becomes Y*10000 + 305.
        long start = startYear * 10000 + (startMonth + 1) * 100 + startDay;
        long end = endYear * 10000 + (endMonth + 1) * 100 + endDay;
        // The start-after-end check runs first. An end after today is rejected next, while equal
        // start, end and today values are allowed. A rejected range only shows a toast and sends
        // nothing.
        if (start > end) {
            LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_begintime_endtime, activityBankMoneyMain),
                    activityBankMoneyMain);
        } else if (end > theTime) {
            LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_endtime_today, activityBankMoneyMain),
                    activityBankMoneyMain);
        } else {
            // These match getStartDate and getEndDate, which read the same fields.
            String stratTime = new StringBuilder().append(startYear).append("-").append(startMonth + 1).append("-")
                    .append(startDay).toString();
            String endTime = new StringBuilder().append(endYear).append("-").append(endMonth + 1).append("-")
                    .append(endDay).toString();
            loadMoneyInfo(stratTime, endTime);
        }
    }

	public IConnectionService getBinder() {
		return binder;
	}

	/**
	 * Unlike showData, this always replaces the stored binder.
	 */
	public void setBinder(IConnectionService binder) {
		this.binder = binder;
	}
    
}
