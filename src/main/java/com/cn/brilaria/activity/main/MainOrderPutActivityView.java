/*
 * Lists pending orders from PriceControlCenter in a swipe list. Refreshes come from a GetOrderPut
 * load callback, a registered change Handler and each resume. Resume also requests an order update
 * at most every 5000 ms. Rows carry their OrderDetail as a view tag. One click listener opens the
 * limit-order detail screen, either plainly or with a "del" flag, using the HTTP or the WebSocket
 * screen by UrlConfig.isHttp.
 */
package com.cn.brilaria.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.cn.dy.entity.OrderDetail;
import com.cn.brilaria.activity.ActivityKlineByInfoOnLimit;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.activity.control.GetOrderPut;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.websocket.ActivityKlineByInfoOnLimitWS;
import com.cn.brilaria.adapter.MainOrderPutAdapter;
import com.cn.brilaria.config.UrlConfig;
import com.example.demotrade.R;
import com.fortysevendeg.swipelistview.SwipeListView;

public class MainOrderPutActivityView extends MainActivityBaseView {
	public MainOrderPutActivityView(MainContextActivity activity) {
		super(activity);
	}

	private SwipeListView mListView;
	private MainOrderPutAdapter adapter;
	private TextView mTextViewNoData;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_mainlayout_orderput;
	}

	@Override
	protected void initView(View mainView) {
		TextView mTextView = (TextView) mainView.findViewById(R.id.order_item_title_price);
		// Sets the shared column header to the order-price string for this list.
		mTextView.setText(activity.getResources().getString(R.string.activity_comm_orderprice));
		mListView = (SwipeListView) mainView.findViewById(R.id.main_orderput_listview);
		mTextViewNoData = (TextView) mainView.findViewById(R.id.text_no_data);
		// Registers the load callback before the first fill, so a load finishing later still
		// redraws the list.
		PriceControlCenter.getPriceControlCenter().setOrderPutCallBack(mGetOrderPutCallBack);
		PriceControlCenter.getPriceControlCenter().addChangeHandler(handler);

		if (PriceControlCenter.getPriceControlCenter().getOrderPutAllData() != null) {
			this.setAdapter();
		}
	}

	private GetOrderPut.GetOrderPutCallBack mGetOrderPutCallBack = new GetOrderPut.GetOrderPutCallBack() {
		@Override
		public void loadSuccess() {
			MainOrderPutActivityView.this.setAdapter();
		}
	};
	private long saveUpdteTime = 0;
	@Override
	public void onResume() {
		long now  = System.currentTimeMillis();
		if((now-saveUpdteTime)>5000){
			// Throttled as in the other order views, except that it calls updateOrder. Two resumes
			// 2000 ms apart send one request.
			PriceControlCenter.getPriceControlCenter().updateOrder(false);
			saveUpdteTime = now;
		}
		setAdapter();
		super.onResume();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setAdapter();
		}

	};
	/**
	 * The adapter wires this listener into its rows. A view without an OrderDetail tag is ignored.
	 */
	private View.OnClickListener clicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			OrderDetail od = (OrderDetail) v.getTag();
			if (od != null) {
				// The row body opens the detail screen. The delete control opens the same screen
				// with the extra "del" set to true.
				if (v.getId() == R.id.swlist_item_layout) {
					Intent intent = new Intent(activity,
							UrlConfig.isHttp?ActivityKlineByInfoOnLimit.class:ActivityKlineByInfoOnLimitWS.class);
					intent.putExtra(Key_ID, od.OrderId);

					activity.startActivity(intent);
				} else if (v.getId() == R.id.swlist_item_del) {
					Intent intent = new Intent(activity,
							UrlConfig.isHttp?ActivityKlineByInfoOnLimit.class:ActivityKlineByInfoOnLimitWS.class);
					intent.putExtra(Key_ID, od.OrderId);
					intent.putExtra("del", true);
					activity.startActivity(intent);
				}
			}

		}
	};

	public static final String Key_ID = "EntrustId";

	/**
	 * The adapter gets clicklistener once, at creation. Later refreshes only swap its list and
	 * notify it.
	 */
	private void setAdapter() {
		if (mListView != null) {
			if (adapter == null) {
				adapter = new MainOrderPutAdapter(PriceControlCenter
						.getPriceControlCenter().getOrderPutAllData(), clicklistener);
				mListView.setAdapter(adapter);
			} else {
				adapter.setmArrayList(PriceControlCenter.getPriceControlCenter()
						.getOrderPutAllData());
				adapter.notifyDataSetChanged();
			}
			checkData();
		}
	}

	/**
	 * The no-data label shows when there is no adapter or the list is empty, and hides otherwise.
	 */
	private void checkData() {
		if (adapter == null || adapter.getCount() == 0) {
			mTextViewNoData.setVisibility(View.VISIBLE);
		} else {
			mTextViewNoData.setVisibility(View.GONE);
		}
	}
}
