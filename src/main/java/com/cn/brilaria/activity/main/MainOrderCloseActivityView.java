/*
 * Lists closed orders from PriceControlCenter's shared data. It registers a load callback and
 * copies the central list into its own adapter list on every refresh. Refresh happens on callback
 * success and on start, and a throttled update request is sent on resume. Tapping a row opens the
 * closed-order detail screen by EntrustId, and an empty-state label tracks the adapter count.
 */
package com.cn.brilaria.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LoadMoreListView;
import android.widget.TextView;

import com.cn.dy.entity.CloseDetail;
import com.cn.brilaria.activity.ActivityKlineByInfoOnClose;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.activity.control.GetOrderClose;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.adapter.MainOrderCloseAdapter;
import com.example.demotrade.R;

import java.util.ArrayList;

public class MainOrderCloseActivityView extends MainActivityBaseView {

	public MainOrderCloseActivityView(MainContextActivity activity) {
		super(activity);
	}

	private LoadMoreListView mListView;
	private MainOrderCloseAdapter adapter;
	private TextView mTextViewNoData;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_mainlayout_orderclose;
	}

	@Override
	protected void initView(View mainView) {
		mListView = (LoadMoreListView) mainView
				.findViewById(R.id.main_orderclose_listview);
		mTextViewNoData = (TextView) mainView.findViewById(R.id.text_no_data);
		// This view becomes the close-order load callback, so a finished load calls setAdapter.
		PriceControlCenter.getPriceControlCenter().setOrderCloseCallBack(otherGetOrderCloseCallBack);
		if(PriceControlCenter.getPriceControlCenter().getOrderCloseAllData()!=null){
			this.setAdapter();
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				Intent intent = new Intent(activity,
						ActivityKlineByInfoOnClose.class);
				intent.putExtra("EntrustId", adapter.getItem(position).EntrustId);
				activity.startActivity(intent);
			}
		});
	}

	private GetOrderClose.GetOrderCloseCallBack otherGetOrderCloseCallBack = new GetOrderClose.GetOrderCloseCallBack() {
		@Override
		public void loadSuccess() {
			MainOrderCloseActivityView.this.setAdapter();
		}
	};
	private ArrayList<CloseDetail> mCloseDetails;
	/**
	 * The adapter wraps the private mCloseDetails list. It is rebuilt when either the adapter or
	 * the list is missing, then the list is cleared and refilled from the central data. If the
	 * central list is null, the local list stays cleared and the empty-state label is left
	 * unchanged.
	 */
	private void setAdapter() {
		if (mListView != null) {
			if (adapter == null || mCloseDetails == null) {
				mCloseDetails = new ArrayList<CloseDetail>();
				adapter = new MainOrderCloseAdapter(mCloseDetails);
				mListView.setAdapter(adapter);
			}
			mCloseDetails.clear();
			ArrayList<CloseDetail> list = PriceControlCenter
					.getPriceControlCenter().getOrderCloseAllData();
			if (list != null) {
				mCloseDetails.addAll(list);
				// Invalidated rather than changed, so the list view rebuilds its rows from
				// scratch.
				adapter.notifyDataSetInvalidated();
				checkData();
			}
		}
	}

	private long saveUpdteTime = 0;
	@Override
	public void onStart() {
		super.onStart();
		this.setAdapter();
	}
	@Override
	public void onResume() {
		long now  = System.currentTimeMillis();
		// Requests an update at most once per 5000 ms of resumes. The initial 0 makes the first
		// resume always fire. A resume 3000 ms after the last request is skipped.
		if((now-saveUpdteTime)>5000){
			PriceControlCenter.getPriceControlCenter().updateOpen(false);
			saveUpdteTime = now;
		}
		super.onResume();
	}

	/**
	 * The label shows when there is no adapter or no rows, and hides otherwise.
	 */
	private void checkData() {
		if (adapter == null || adapter.getCount() == 0) {
			mTextViewNoData.setVisibility(View.VISIBLE);
		} else {
			mTextViewNoData.setVisibility(View.GONE);
		}
	}
}
