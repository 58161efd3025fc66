/*
 * Lists open positions from PriceControlCenter's order-open list. Refreshes arrive three ways: a
 * change Handler registered with the control center, the GetOrderOpen load callback, and every
 * resume. Resume also requests an update at most every 5000 ms. setAdapter hands the central list
 * to the adapter and updates the no-data label. A row tap opens the market detail screen with the
 * order's EntrustId under Key_ID.
 */
package com.cn.brilaria.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.dy.entity.HolderDetail;
import com.cn.brilaria.activity.ActivityKlineByInfoOnMarket;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.activity.control.GetOrderOpen;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.adapter.MainOrderOpenAdapter;
import com.example.demotrade.R;

public class MainOrderOpenActivityView extends MainActivityBaseView {
	public MainOrderOpenActivityView(MainContextActivity activity) {
		super(activity);
	}

	private ListView mListView;
	private TextView mTextViewNoData;
	private MainOrderOpenAdapter adapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mainlayout_orderopen;
	}

	/**
	 * 初始化
	 */
	@Override
	protected void initView(View mainView) {
		mListView = (ListView) mainView.findViewById(R.id.main_orderopen_listview);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, ActivityKlineByInfoOnMarket.class);

				// Key_ID is the extra name "EntrustId" that the detail screen is started with.
				intent.putExtra(Key_ID, adapter.getItem(position).EntrustId);
				activity.startActivity(intent);
			}
		});

		mTextViewNoData = (TextView) mainView.findViewById(R.id.text_no_data);
		// Both the change Handler and the load callback end in setAdapter, so either source of new
		// data redraws the list.
		PriceControlCenter.getPriceControlCenter().addChangeHandler(handler);
		PriceControlCenter.getPriceControlCenter().setGetOrderOpenCallBack(
				callBack);
		if (PriceControlCenter.getPriceControlCenter().getOrderOpenList() != null) {
			this.setAdapter();
		}
	}
	/**
	 * Created in the field initializer with no looper argument, so it binds to the looper of the
	 * thread that constructs this view.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setAdapter();
		}

	};

	private GetOrderOpen.GetOrderOpenCallBack callBack = new GetOrderOpen.GetOrderOpenCallBack() {
		@Override
		public void loadSuccess() {
			MainOrderOpenActivityView.this.setAdapter();
		}
	};
	private long saveUpdteTime = 0;
	@Override
	public void onResume() {
		long now  = System.currentTimeMillis();
		// The first resume always requests an update, because saveUpdteTime starts at 0. Later
		// ones do so only after more than 5000 ms, while the list is redrawn on every resume.
		if((now-saveUpdteTime)>5000){
			PriceControlCenter.getPriceControlCenter().updateOpen(false);
			saveUpdteTime = now;
		}
		setAdapter();
		super.onResume();
	}

	/**
	 * The adapter is created once with the current list. After that it is handed each new list
	 * reference and notified.
	 */
	private void setAdapter() {
		if (mListView != null) {
			if (adapter == null) {
				adapter = new MainOrderOpenAdapter(PriceControlCenter.getPriceControlCenter()
						.getOrderOpenList());
				mListView.setAdapter(adapter);
			} else {
				adapter.setmArrayList(PriceControlCenter.getPriceControlCenter()
						.getOrderOpenList());
				adapter.notifyDataSetChanged();
			}
			checkData();
		}
	}

	/**
	 * The no-data label is visible when there is no adapter or the adapter has zero rows.
	 */
	private void checkData() {
		if (adapter == null || adapter.getCount() == 0) {
			mTextViewNoData.setVisibility(View.VISIBLE);
		} else {
			mTextViewNoData.setVisibility(View.GONE);
		}
	}

	public static final String Key_ID = "EntrustId";
}
