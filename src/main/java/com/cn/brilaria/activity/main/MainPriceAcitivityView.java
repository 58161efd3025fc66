/*
 * Builds the price tab, which shows one radio button per market in the host activity's title bar,
 * a ListView of price beans for the selected market, and a placeholder shown when that list is
 * empty. initView creates the adapter, registers a Handler with PriceControlCenter and builds the
 * market buttons. Checking a button loads that market's prices into the adapter, and messages from
 * the price center then redraw the list. The selected market id is saved to AppCacheHelp in
 * onDestroy and read back the first time the buttons are built.
 */
package com.cn.brilaria.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LeftIconRadioButton;
import android.widget.ListView;

import cn.com.landerix.BaibeiPriceBean;

import com.android.util.DensityUtil;
import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.entity.Market;
import com.cn.brilaria.activity.ActivityKlineByOpen;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activityhelp.AppCacheHelp;
import com.cn.brilaria.adapter.MainPriceAdapterNew;
import com.example.demotrade.R;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class MainPriceAcitivityView extends MainActivityBaseView {

	private ListView mListView;
	private MainPriceAdapterNew adapter;

	private View nodataView;

	public MainPriceAcitivityView(MainContextActivity activity) {
		super(activity);
	}

	/**
	 * Swaps the title bar between the market radio group and the plain centre title, so the radio
	 * group only shows while this tab is resumed.
	 */
	private void showRadioButtonLayout(boolean isShow) {
		if (isShow) {
			activity.mTextViewCenter.setVisibility(View.GONE);
			activity.mRadioButtonLayout.setVisibility(View.VISIBLE);
		} else {
			activity.mTextViewCenter.setVisibility(View.VISIBLE);
			activity.mRadioButtonLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		showRadioButtonLayout(true);
		setMarketName();
		// The resume refresh runs with the adapter's change-price flag off, and the flag is
		// switched back on afterwards.
		adapter.setChangePrice(false);
		setAdapterList();
		adapter.setChangePrice(true);
	}

	/**
	 * Guards setMarketName so the buttons are built once per instance, even though both initView
	 * and onResume call it.
	 */
	boolean isSetMarketName = false;

	private void setMarketName() {
		if (!isSetMarketName) {
			isSetMarketName = true;
			ArrayList<Market> list = mSystemDataHelp.getMarketList();
			selectMarketID = AppCacheHelp.readCache(key_market_select, "");
			LeftIconRadioButton firstButton = null;
			int i = 0;
			activity.mRadioGroup.removeAllViews();
			// With an empty market list no button is added or checked, so the adapter keeps its
			// empty list and no placeholder update runs here.
			for (Market item : list) {
				LeftIconRadioButton itemButton = (LeftIconRadioButton) LayoutInflater.from(activity)
						.inflate(R.layout.widget_market_title_radiobutton, null);
				itemButton.setHeight(DensityUtil.dip2px(activity, 2.1313618E09F));
				itemButton.setText(item.MarketName);
				itemButton.setTag(item.MarketId);
				// Markets whose name contains this substring get an extra left icon.
				if (item.MarketName.indexOf("万达") >= 0) {
					itemButton.setLeftIcon(activity.getResources().getDrawable(R.drawable.ico_logo_wd));
				}
				// A button whose id matches the cached id replaces the default. For cached "B" and
				// markets A, B, A is taken first as the fallback and then B overrides it; if no id
				// matches, A stays.
				if(item.MarketId.equals(selectMarketID)){
					firstButton=itemButton;
				}
				if (firstButton == null) {
					firstButton = itemButton;
				}
				// The listener is attached before the check below, so setChecked fires it and
				// loads the first price list.
				itemButton.setOnCheckedChangeListener(mChangeListener);
				activity.mRadioGroup.addView(itemButton, i++);
			}
			if (firstButton != null) {
				firstButton.setChecked(true);
			}
		}

	}

	private String selectMarketID;

	private CompoundButton.OnCheckedChangeListener mChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Unchecking the previous button fires this too, with isChecked false, and that event
			// is ignored.
			if (isChecked) {
				String id=(String) buttonView.getTag();
				selectMarketID=id;
				adapter.setmArrayList(mSystemDataHelp.getMarketPriceList(id));
				adapter.notifyDataSetInvalidated();
				changeAdapter();
			}
		}

	};

	@Override
	public void onPause() {
		super.onPause();
		showRadioButtonLayout(false);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mainlayout_price;
	}
	
	private void changeAdapter() {
		// Shows the no-data view when the current market has zero price rows, and hides it
		// otherwise.
		if(adapter.getCount()==0){
			nodataView.setVisibility(View.VISIBLE);
		}else{
			nodataView.setVisibility(View.GONE);
		}
	}
	
	

	@Override
	protected void initView(View mainView) {
		mListView = (ListView) mainView.findViewById(R.id.main_price_listview);
		nodataView=mainView.findViewById(R.id.price_layout_nodata);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BaibeiPriceBean mBaibeiPriceBean = adapter.getItem(position);
				// Looks the row up again by contract code so the check uses the price center's
				// current bean rather than the adapter's copy.
				mBaibeiPriceBean = PriceControlCenter.getPriceControlCenter()
						.getBaibeiPriceBean(mBaibeiPriceBean.contractCode);
				// A missing bean or a buy price of zero or less shows a toast instead of opening
				// the chart.
				if (mBaibeiPriceBean == null || mBaibeiPriceBean.buyPrice1 <= 0) {
					LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_not_price, activity), activity);
				} else {
					Intent intent = new Intent(activity, ActivityKlineByOpen.class);
					intent.putExtra("data", mBaibeiPriceBean.contractCode);
					activity.startActivityForResult(intent, 1);
				}

			}
		});
		adapter = new MainPriceAdapterNew(new ArrayList<BaibeiPriceBean>());
		mListView.setAdapter(adapter);
		// From here on, every message the price center sends to this handler triggers
		// setAdapterList.
		PriceControlCenter.getPriceControlCenter().addChangeHandler(handler);
		showRadioButtonLayout(true);
		setMarketName();
	}

	public final static String key_market_select = "key_market_select";

	/**
	 * Created without an explicit Looper, so it is bound to the looper of the thread that
	 * constructs this view.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setAdapterList();
		};
	};

	private void setAdapterList() {
		adapter.notifyDataSetChanged();
		changeAdapter();
	}

	@Override
	public void onDestroy() {
		// Persists the last checked market so the next setMarketName can restore it.
		AppCacheHelp.saveCache(key_market_select, selectMarketID);
		super.onDestroy();
	}
}
