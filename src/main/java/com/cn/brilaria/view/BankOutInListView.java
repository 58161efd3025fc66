/*
 * Shows the bank transfer records for a date range, with two buttons that open date pickers for
 * the start and end of the range. The constructor inflates the view, and initData sets up the
 * adapter, the pickers, the default range and the network callback, which must exist before any
 * load. A load fills one reused BankInOutRequest, shows the activity's progress dialog and posts
 * the request. The callback hides the dialog and then either fills and sorts the list or shows an
 * error toast. Confirming a date runs onBack, which checks the range before loading again.
 */
package com.cn.brilaria.view;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.bean.request.BankInOutRequest;
import com.cn.dy.bean.response.BankInOutResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.entity.BankInOut;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activity.ActivityBankMoneyMain;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activityhelp.SystemErrorToast;
import com.cn.brilaria.adapter.MoneyOutInAdapter;
import com.example.demotrade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

/**
 * 银证转账流水
 */
@SuppressLint("InflateParams")
public class BankOutInListView {

	/**
	 * Backing list held by mOutInAdapter; it is cleared and refilled in place and only created
	 * once.
	 */
	private ArrayList<BankInOut> mBankInOuts;
	/**
	 * Created on the first load and reused; TradeCode is set only then, while both dates are
	 * rewritten on every load.
	 */
	private BankInOutRequest _BankInOutRequest = null;
	private MoneyOutInAdapter mOutInAdapter;

	/**
	 * Becomes true once a response with a non-null record array arrives; showData checks it to
	 * avoid loading again.
	 */
	public boolean isSetData;
	private View mainView;
	private ListView mListView;
	private ActivityBankMoneyMain activityBankMoneyMain;
	private Button mButtonStart;
	private Button mButtonEnd;
	private View.OnClickListener mOnClickListener;
	/**
	 * Today's date as captured by the last initBaseTime call; onBack uses it as the latest allowed
	 * end. These and the fields below hold months 0-based, as Calendar does.
	 */
	private int theYear;
	private int theMonth;
	private int theDay;
	/**
	 * Current start of the range, set by initBaseTime or by the start picker's positive button.
	 */
	private int startYear;
	private int startMonth;
	private int startDay;
	/**
	 * Current end of the range, set by initBaseTime or by the end picker's positive button.
	 */
	private int endYear;
	private int endMonth;
	private int endDay;
	

	private DatePickerDialog mDatePickerDialogStart;
	private DatePickerDialog mDatePickerDialogEnd;
	private DatePickerDialog.OnDateSetListener mDateSetListenerStart;
	private DatePickerDialog.OnDateSetListener mDateSetListenerEnd;
	public BankOutInListView(ActivityBankMoneyMain activity) {
		activityBankMoneyMain = activity;
		mainView = LayoutInflater.from(activity).inflate(R.layout.view_money_out_in, null);
		initView(mainView);
	}
	
	public View getView(){
		return mainView;
	}

	private void initView(View mainView) {
		mListView = (ListView) mainView.findViewById(R.id.money_out_in_listview);
		isSetData = false;
		mButtonStart = (Button) mainView.findViewById(R.id.money_filter_time_start);
		mButtonEnd = (Button) mainView.findViewById(R.id.money_filter_time_end);
		initData();
	}
    private void initData() {
    	// A repeat call is allowed: the list is cleared and the adapter and listener already made
    	// are reused.
    	if (mBankInOuts == null) {
    		mBankInOuts = new ArrayList<BankInOut>();
    	} else {
			mBankInOuts.clear();
		}
    	if(mOutInAdapter == null) {
    		mOutInAdapter = new MoneyOutInAdapter(mBankInOuts);
    	}
    	mListView.setAdapter(mOutInAdapter);
    	if (null == mOnClickListener) {
    		mOnClickListener = new View.OnClickListener() {
    			public void onClick(View v) {
    				if (v == mButtonStart) {
    					// updateDate resets the picker to the stored start, so the picker reopens
    					// on the confirmed date rather than one scrolled to earlier and not
    					// confirmed.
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
        
        // The default range must be computed before the pickers are built, because their initial
        // dates come from these fields.
        initBaseTime();
        if (mDatePickerDialogStart == null) {
		mDatePickerDialogStart = new DatePickerDialog(activityBankMoneyMain, mDateSetListenerStart, startYear, startMonth, startDay);
		// Besides initBaseTime, this handler is the only place that writes the start fields, so
		// leaving the picker any other way keeps the old start and button text.
		mDatePickerDialogStart.setButton(DialogInterface.BUTTON_POSITIVE, "完成",  new DialogInterface.OnClickListener() {
	        @SuppressLint("NewApi")
			public void onClick(DialogInterface dialog, int which) {
	        	DatePicker mDatePicker = mDatePickerDialogStart.getDatePicker();
	        	startDay = mDatePicker.getDayOfMonth();
	        	startMonth = mDatePicker.getMonth();
	        	startYear = mDatePicker.getYear();
	        	// The button shows the 1-based month without padding, e.g. month index 2 and day 5
	        	// appear as year-3-5.
	        	mButtonStart.setText(new StringBuilder().append(startYear).append("-").append(startMonth + 1).append("-").append(startDay));
	        	// onBack checks the new range and reloads only when it passes.
	        	onBack();
	        }
	    });
		}
        if (mDatePickerDialogEnd == null) {
		mDatePickerDialogEnd = new DatePickerDialog(activityBankMoneyMain, mDateSetListenerEnd, endYear, endMonth, endDay);
		mDatePickerDialogEnd.setButton(DialogInterface.BUTTON_POSITIVE, "完成",  new DialogInterface.OnClickListener() {
	        @SuppressLint("NewApi")
			public void onClick(DialogInterface dialog, int which) {
	        	DatePicker mDatePicker = mDatePickerDialogEnd.getDatePicker();
	        	endDay = mDatePicker.getDayOfMonth();
	        	endMonth = mDatePicker.getMonth();
	        	endYear = mDatePicker.getYear();
	        	mButtonEnd.setText(new StringBuilder().append(endYear).append("-").append(endMonth + 1).append("-").append(endDay));
	        	onBack();
	        }
	    });
		}
		// Built once and shared by every PostHelp that loadMoneyInfo creates.
		if (callBack == null) {
			callBack = new PostHelp.PostHelpCallBack<BankInOutResponse>() {

				@Override
				public void success(BaseTradeResult<BankInOutResponse> obj) {
					activityBankMoneyMain.hideBackRunDialog();
					// setDataList ignores a null record array, so the old rows stay.
					setDataList(obj.dataObject.BankInOuts);
				}

				@Override
				public void error(String message) {
					activityBankMoneyMain.hideBackRunDialog();
					// The server message is passed on together with a general failure string from
					// resources.
					SystemErrorToast.showToast(message,ResourcesUtil.valueString(R.string.tip_oper_fail,activityBankMoneyMain),activityBankMoneyMain);
				}
			};
		}
	}

	    /**
	     * Replaces all rows with the given records sorted by mComparatorBankInOut; a null array
	     * leaves both the rows and isSetData as they were.
	     */
	    public void setDataList(BankInOut[] BankInOuts) {
	    	if (BankInOuts != null) {
	    		isSetData = true;
	    		if (mBankInOuts != null) {
					mBankInOuts.clear();
					mBankInOuts.addAll(Arrays.asList(BankInOuts));
					Collections.sort(mBankInOuts, mComparatorBankInOut);
					mOutInAdapter.notifyDataSetChanged();
				}
			}
	    }
	    
	    /**
	     * Loads the default range only while no data has been set, so calls after a successful
	     * load do nothing.
	     */
	    public  void showData() {
			if (!isSetData) {
				loadMoneyInfo();
			}
		}
	    
	    /**
	     * A null startTime rebuilds the default range; otherwise endTime must be given too. Adding
	     * 00:00:00 and 23:59:59 makes the range cover both end days in full.
	     */
	    private void loadMoneyInfo(String startTime, String endTime){
	    	if(_BankInOutRequest == null) {
	    			_BankInOutRequest = new BankInOutRequest();
	    			_BankInOutRequest.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
	    		}
	    		if (startTime != null) {
					_BankInOutRequest.ApplicationBeginDate = new StringBuilder().append(startTime).append(" 00:00:00").toString();
					_BankInOutRequest.ApplicationEndDate = new StringBuilder().append(endTime).append(" 23:59:59").toString();
				} else {
					initBaseTime();
					String start = getStartDate();
					String end = getEndDate();
					_BankInOutRequest.ApplicationBeginDate = new StringBuilder().append(start).append(" 00:00:00").toString();
					_BankInOutRequest.ApplicationEndDate = new StringBuilder().append(end).append(" 23:59:59").toString();
				}
	    		PostHelp<BankInOutRequest, BankInOutResponse> postHelp = new PostHelp<BankInOutRequest, BankInOutResponse>(callBack);
				// The progress dialog is shown before posting and hidden by both branches of the
				// callback.
				activityBankMoneyMain.showBackRunDialog();
				postHelp.postInTask(_BankInOutRequest, BankInOutResponse.class);
	    }
	    
	    private PostHelp.PostHelpCallBack<BankInOutResponse> callBack;
	    
	    /**
	     * ExchTicket must be non-null. Longer tickets sort first. Tickets of equal length sort in
	     * descending character order, so the newest comes first: "12", "11", "10", "9".
	     */
	    private static final Comparator<BankInOut> mComparatorBankInOut = new Comparator<BankInOut>() {
		    public int compare(final BankInOut o1, final BankInOut o2) {
		    	final char[] c1 = o1.ExchTicket.toCharArray();
		    	final char[] c2 = o2.ExchTicket.toCharArray();
		    	if (c1.length == c2.length) {
		    		int minLength = c1.length > c2.length ? c2.length : c1.length;
		    		for (int i = 0; i < minLength; i++) {
						if (c1[i] != c2[i]) {
							// This is the difference of the first chars that differ; it is
							// negative when o1 has the larger char, so o1 sorts first.
							return c2[i] - c1[i];
						}
					}
		    		return 0;
				} else {
					return c1.length > c2.length ? -1 : 1;
				}
		    }
		};
	
	/**
	 * 开始时间为当前日期的前两个月
	 */
	private void initBaseTime() {
		 final Calendar ca = Calendar.getInstance(); 
		 theYear = ca.get(Calendar.YEAR);
		 theMonth = ca.get(Calendar.MONTH);
		 theDay = ca.get(Calendar.DAY_OF_MONTH);
		 endYear = ca.get(Calendar.YEAR);
		 endMonth = ca.get(Calendar.MONTH);
		 endDay = ca.get(Calendar.DAY_OF_MONTH);
		 startYear = endYear;
		 // From March on, subtracting 2 stays in range, e.g. end month index 4 gives start month
		 // index 2.
		 startMonth = endMonth - 2;
		 startDay = endDay;
		 // Going back two months from January (0) or February (1) would give a negative month. It
		 // wraps to November (10) or December (11) of the year before. The day is kept, but no later
		 // than the last day of the start month.
		 if (endMonth == Calendar.JANUARY) {
			 startMonth = 10;
			 startYear --;
		} else if (endMonth == Calendar.FEBRUARY) {
			 startMonth = 11;
			 startYear --;
		}
		 // A cleared calendar set to day 1 of the start month gives that month's length; a day
		 // missing from that month could otherwise push it into the next month.
		 final Calendar startCa = Calendar.getInstance();
		 startCa.clear();
		 startCa.set(startYear, startMonth, 1);
		 startDay = Math.min(endDay, startCa.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
	
	/**
	 * Resets both dates to the default window, shows them on the buttons and loads that range.
	 */
	private void initDataTime() {
		initBaseTime();
		String start = getStartDate();
		String end = getEndDate();
		mButtonStart.setText(start);
		mButtonEnd.setText(end);
		loadMoneyInfo(start, end);
	}
	
	private String getStartDate() {
	    return new StringBuilder().append(startYear).append("-").append(startMonth + 1).append("-").append(startDay).toString();
	}
	
	private String getEndDate() {
		return new StringBuilder().append(endYear).append("-").append(endMonth + 1).append("-").append(endDay).toString();
	}
	
	/**
	 * Always reloads the default range, discarding any dates picked before.
	 */
	public void loadMoneyInfo() {
		initDataTime();
	}
	/**
	 * 当时间改变后发送事件去加载数据
	 */
	private void onBack() {
		// Encodes each date as year*10000 + month*100 + day, so plain number order matches date
		// order; month index 2 and day 5, for instance, add 305.
		final long theTime = theYear * 10000 + ((theMonth + 1) * 100) + theDay;
		final long start = startYear * 10000 + ((startMonth + 1) * 100) +startDay;
		final long end = endYear * 10000 + ((endMonth + 1) * 100) + endDay;
		// A start after the end, or an end after the stored today, only shows a toast and sends no
		// request; the picked dates stay on the buttons.
		if (start > end) {
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_begintime_endtime, activityBankMoneyMain),activityBankMoneyMain);
		} else if (end > theTime) {
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_endtime_today,activityBankMoneyMain),activityBankMoneyMain);
		} else {
			final String _start = new StringBuilder().append(startYear).append("-").append(startMonth + 1).append("-").append(startDay).toString();
			final String _end = new StringBuilder().append(endYear).append("-").append(endMonth + 1).append("-").append(endDay).toString();
			loadMoneyInfo(_start, _end);
		}
	}
}
