/*
 * Drives the price chart area of one screen: a live tick chart for the real-time period and a bar
 * chart for the nine fixed periods, with an optional indicator panel. On entry or on a period tap,
 * showKView draws cached data first and asks GetKline or GetTimeKline only for newer data; with no
 * cache it asks for everything. The two load callbacks merge the results, write them back to
 * KlineCacheUtil and hand them to KlineManagerIndex for drawing. changeNewPrice applies each tick
 * locally and triggers a network refresh at most once per 30 s. The selected period, the loaded
 * bar list and the loading flag are shared by all these paths.
 */
package com.cn.brilaria.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import cn.com.landerix.BaiBeiKLineBean;
import cn.com.landerix.PriceTimeBean;
import cn.com.brivelio.draw.ConfigStaticData;
import cn.com.brivelio.draw.calculate.CalculateKline;
import cn.com.brivelio.draw.view.IndexChartView;
import cn.com.brivelio.draw.view.KlineChartView;
import cn.com.brivelio.util.KlineCacheUtil;

import com.android.util.ApplicationContext;
import com.android.util.HandlerUtil;
import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.brilaria.activity.control.GetKline;
import com.cn.brilaria.activity.control.GetTimeKline;
import com.cn.brilaria.activity.kline.ActivityKlineSettingMain;
import com.cn.brilaria.activity.kline.IndexSwitch;
import com.cn.brilaria.activity.kline.KlineManagerIndex;
import com.cn.brilaria.activityhelp.AppCacheHelp;
import com.example.demotrade.R;

import java.util.ArrayList;

public class KlineManagerView {
	/**
	 * Key under which the constructor registers this instance in ConfigStaticData, so other code
	 * can reach it.
	 */
	public static final String public_share_key = "KlineManagerView_public_share_key";
	private View mViewTimeM1;
	private View mViewTimeM5;
	private View mViewTimeM15;
	private View mViewTimeM30;
	private View mViewTimeH1;
	private View mViewTimeH4;
	private View mViewTimeD1;
	private View mViewTimeW1;
	private View mViewTimeMN;
	private View mViewRealTime;
	private View defaultSelectTimeView;
	private ImageView mButtonSetting;
	private ImageView mButtonMinus;
	private ImageView mButtonPlus;

	/**
	 * Full-area overlay shown while a request is running; loadKline and loadKlineOver toggle it
	 * together with isLoadOver.
	 */
	private View mLoadView;

	// 图表
	private KlineChartView mKlineChartView;// k线视图
	private View mKtimeCharNoData;
	private KlineChartView mKtimeChartView;// ktime视图
	private IndexChartView mIndexChartView;
	private View mIndexChartViewLayout;

	private Activity mActivity;

	private KlineManagerIndex mKlineManagerIndex;
	private GetKline mGetKline;
	private GetTimeKline mGetTimeKline;

	/**
	 * Bar list currently drawn; null until the first load from cache or network, and replaced by
	 * mGetKline.getDataList() after each successful load.
	 */
	private ArrayList<BaiBeiKLineBean> mArrayListKData;

	private String symbol;
	private KlineCacheUtil klineCacheUtil;// 缓存

	/**
	 * Start of the current 30 s refresh window; set at construction, so the first tick-driven
	 * refresh comes at least 30 s later.
	 */
	private long lastSaveTime = System.currentTimeMillis();

	public IndexSwitch mIndexSwitch;

	/**
	 * initView runs before symbol is set, but nothing reads symbol until the pre-draw hook posts
	 * showKView. The two callback objects passed to GetKline and GetTimeKline are field
	 * initializers, so they already exist when this body runs.
	 */
	public KlineManagerView(Activity mActivity, String symbol, double basePoint, int deciamlDig) {
		this.mActivity = mActivity;
		initView();
		this.symbol = symbol;
		klineCacheUtil = KlineCacheUtil.getCacheUtil();
		mLoadView = this.mActivity.findViewById(R.id.kline_loadView);
		// The listener does nothing, but setting it makes the overlay clickable, so taps during a
		// load do not reach the charts or buttons beneath it.
		mLoadView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		mKlineManagerIndex = new KlineManagerIndex(this.mKlineChartView, this.mKtimeChartView, this.mIndexChartView, mIndexChartViewLayout);
		mKlineManagerIndex.initDraw(basePoint, deciamlDig);
		// When the chart asks for more history, the oldest loaded bar (index 0) is used as the
		// anchor for the request. With nothing loaded, a normal full load is done instead.
		mKlineManagerIndex.mCalculateKline.setLoadKlineHistory(new CalculateKline.LoadKlineHistory() {

			@Override
			public void onLoad(int outCount) {
				if (mArrayListKData != null && mArrayListKData.size() > 0) {
					showKViewLoadHistory(mArrayListKData.get(0));
				} else {
					showKView();
				}
			}
		});

		mIndexSwitch = new IndexSwitch();
		mIndexSwitch.loadMainIndex(true);
		mGetKline = new GetKline(getKlineInterface, symbol);
		mGetTimeKline = new GetTimeKline(getTimeKlineInterface, symbol);
		ConfigStaticData.getConfigStaticData().putData(public_share_key, this);
	}

	/**
	 * Resetting lastSaveTime restarts the 30 s refresh window for the new code. Data is reloaded
	 * here if a list already exists or the pre-draw hook has fired; otherwise the first load still
	 * comes from the pre-draw hook.
	 */
	public void swapSymbol(String code, double basePoint, int deciamlDig) {
		this.symbol = code;
		lastSaveTime = System.currentTimeMillis();
		mKlineManagerIndex.reset(basePoint, deciamlDig);
		mGetKline.setCode(code);
		mGetTimeKline.swapSymbol(code);
		if (mArrayListKData != null) {
			mArrayListKData.clear();
		}
		if (mArrayListKData != null || !isFirstEnter) {
			showKView();
		}
	}

	/**
	 * Forces the three charts to redraw with the data they already hold; no request is made.
	 */
	public void onActivityReStart() {
		mKlineChartView.invalidate();
		mKtimeChartView.invalidate();
		mIndexChartView.invalidate();
	}

	/**
	 * 跳转到k线设置界面
	 */
	private void goSettingActivity() {
		Intent mIntent = new Intent(mActivity, ActivityKlineSettingMain.class);
		mActivity.startActivity(mIntent);
	}

	/**
	 * Ignored while the app is in the background or isIntent is set, so neither local updates nor
	 * refreshes happen then.
	 */
	public void changeNewPrice(float newPrice) {
		if (ApplicationContext.getApplication().isBackground() || ApplicationContext.getApplication().isIntent) {
			return;
		}

		boolean isGetData = false;
		// Example: with lastSaveTime at 0 s, a tick at 29 s only updates locally; a tick at 31 s
		// also refreshes and moves the window start to 31 s.
		if (System.currentTimeMillis() - lastSaveTime > 30000) {
			isGetData = true;
		}

		if (isGetData) {
			lastSaveTime = System.currentTimeMillis();
		}

		// Real-time mode: saveNewPrice reports whether the tick changed the held data, and only
		// then is the tick chart redrawn.
		if (selectTimeType == 1000) {// 实时
			if (mGetTimeKline.saveNewPrice(newPrice)) {
				mKtimeChartView.invalidate();
			}

			if (isGetData) {
				PriceTimeBean bean = mGetTimeKline.getDataBean();
				if (bean != null) {
					String time = bean.getLastValidTime();
					// Asks for data from the last valid time onward, passing that time's first
					// eight characters as the first argument. With no data bean yet, no request is
					// sent, though the window has already been reset.
					mGetTimeKline.getDataByNew(time.substring(0, 8), time);
				}
			}

		} else {
			if (mArrayListKData != null && mArrayListKData.size() > 0) {
				// Only the newest bar is touched: its close, and its high or low when passed.
				BaiBeiKLineBean last = mArrayListKData.get(mArrayListKData.size() - 1);
				last.setPriceClose(newPrice);
				last.setPriceHigh(Math.max(last.getPriceHigh(), newPrice));
				last.setPriceLow(Math.min(last.getPriceLow(), newPrice));
				if (isGetData) {
					if (mArrayListKData.size() > 0) {
						showKViewUpdateNew(mArrayListKData.get(mArrayListKData.size() - 1), mKlineManagerIndex.mCalculateKline.isDataEnd());
					} else {
						showKView();
					}
				}
			}

			// Reached on every tick in bar mode, even when no bars are loaded.
			mKlineManagerIndex.changeNewPrice(newPrice);
		}
	}

	/**
	 * 初始化时间选择器
	 */
	private void initTimeView() {
		// All ten selectors share mClickListenerTime, which tells them apart by object identity.
		mViewRealTime = mActivity.findViewById(R.id.kline_time_rtime);
		mViewTimeM1 = mActivity.findViewById(R.id.kline_time_m1);
		mViewTimeM5 = mActivity.findViewById(R.id.kline_time_m5);
		mViewTimeM15 = mActivity.findViewById(R.id.kline_time_m15);
		mViewTimeM30 = mActivity.findViewById(R.id.kline_time_m30);
		mViewTimeH1 = mActivity.findViewById(R.id.kline_time_h1);
		mViewTimeH4 = mActivity.findViewById(R.id.kline_time_h4);
		mViewTimeD1 = mActivity.findViewById(R.id.kline_time_d1);
		mViewTimeW1 = mActivity.findViewById(R.id.kline_time_w1);
		mViewTimeMN = mActivity.findViewById(R.id.kline_time_mn);

		mViewRealTime.setOnClickListener(mClickListenerTime);
		mViewTimeM1.setOnClickListener(mClickListenerTime);
		mViewTimeM5.setOnClickListener(mClickListenerTime);
		mViewTimeM15.setOnClickListener(mClickListenerTime);
		mViewTimeM30.setOnClickListener(mClickListenerTime);
		mViewTimeH1.setOnClickListener(mClickListenerTime);
		mViewTimeH4.setOnClickListener(mClickListenerTime);
		mViewTimeD1.setOnClickListener(mClickListenerTime);
		mViewTimeW1.setOnClickListener(mClickListenerTime);
		mViewTimeMN.setOnClickListener(mClickListenerTime);

		// Real-time is the starting period, so the first showKView from the pre-draw hook loads
		// tick data.
		selectTimeType = 1000;// 实时
		defaultSelectTimeView = mViewRealTime;
		defaultSelectTimeView.setSelected(true);
		mButtonSetting = (ImageView) mActivity.findViewById(R.id.kline_btn_setting);
		mButtonMinus = (ImageView) mActivity.findViewById(R.id.kline_btn_minus);
		mButtonPlus = (ImageView) mActivity.findViewById(R.id.kline_btn_plus);
		mButtonSetting.setOnClickListener(mClickListenerKlineButton);
		mButtonMinus.setOnClickListener(mClickListenerKlineButton);
		mButtonPlus.setOnClickListener(mClickListenerKlineButton);
	}

	/**
	 * isLoadOver = false makes mClickListenerTime ignore period taps until a load callback calls
	 * loadKlineOver.
	 */
	private void loadKline() {
		mLoadView.setVisibility(View.VISIBLE);
		isLoadOver = false;
	}

	private void loadKlineOver() {
		mLoadView.setVisibility(View.GONE);
		isLoadOver = true;
	}

	/**
	 * 初始化图表
	 */
	private void initView() {
		mIndexChartView = (IndexChartView) mActivity.findViewById(R.id.price_k_stick);
		mKlineChartView = (KlineChartView) mActivity.findViewById(R.id.price_k_canle);
		mKtimeChartView = (KlineChartView) mActivity.findViewById(R.id.price_k_time_layout);
		mKtimeCharNoData = mActivity.findViewById(R.id.price_k_time_nodata);

		// 加载完控件后，显示数据：显示k线
		ViewTreeObserver vto = mKlineChartView.getViewTreeObserver();
		// The hook stays registered and runs before every draw, but isFirstEnter lets only the
		// first pass start a load. Returning true lets each draw go ahead.
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (isFirstEnter) {
					isFirstEnter = false;
					// The load is posted to the main handler, so it runs after the current draw
					// pass instead of inside it.
					HandlerUtil.getMainHandler().post(new Runnable() {

						@Override
						public void run() {
							showKView();
						}
					});

				}
				return true;
			}
		});
		mIndexChartViewLayout = mActivity.findViewById(R.id.layout_price_k_stick);
		// The indicator panel is hidden unless the cached flag is true; when nothing is cached,
		// the default false hides it.
		boolean isShowIndexView = AppCacheHelp.readCache("Key_show_indexView", false);
		if (!isShowIndexView) {
			mIndexChartViewLayout.setVisibility(View.GONE);
		}

		initTimeView();
	}

	public void setShowDig() {

	}

	/**
	 * 显示缓存k线，
	 * 
	 * @return true:有；false：无
	 */
	private boolean showCahceKline() {
		boolean result = false;
		// Keys combine symbol, kind and period, e.g. "ABC_kline_1003" for symbol ABC at period
		// 1003, so each symbol and period has its own cache entry.
		Object cache = klineCacheUtil.get(getKlineCacheKey());
		if (cache != null) {
			ArrayList<BaiBeiKLineBean> list = (ArrayList<BaiBeiKLineBean>) cache;
			// An empty cached list counts as no cache, which leads showKView to a full load.
			if (list.size() != 0) {
				// The cached bars go into GetKline first, and the list it returns is what gets
				// drawn, so both hold the same data.
				mGetKline.setDataList(list);
				mArrayListKData = mGetKline.getDataList();
				mKlineManagerIndex.mCalculateKline.setDataList(mArrayListKData);
				mKtimeCharNoData.setVisibility(View.GONE);
				result = true;
			}
		}
		return result;
	}

	/**
	 * 获取缓存k线key
	 * 
	 * @return
	 */
	private String getKlineCacheKey() {
		return this.symbol + "_kline_" + selectTimeType;
	}

	/**
	 * 获取缓存kTime key
	 * 
	 * @return
	 */
	private String getKtimeCacheKey() {
		return this.symbol + "_ktime_" + selectTimeType;
	}

	/**
	 * 显示ktime图
	 * 
	 * @return true 有；false 无
	 */
	private boolean showCacheKtime() {
		boolean result = false;
		Object cache = klineCacheUtil.get(getKtimeCacheKey());
		if (cache != null) {
			PriceTimeBean bean = (PriceTimeBean) cache;
			if (bean != null && bean.getSize() != 0) {
				// A non-empty bean already in GetTimeKline is kept, so cached data does not
				// replace what was loaded before. The chart still gets the cached bean.
				if (mGetTimeKline.getDataBean() == null || mGetTimeKline.getDataBean().getSize() == 0) {
					mGetTimeKline.setDataBean(bean);
				}
				mKlineManagerIndex.setKtimeData(bean);
				result = true;
			}
		}
		return result;
	}

	/**
	 * 显示k线：本地有缓存则先显示缓存，再更新最新数据；没有缓存则获取全部数据
	 */
	public void showKView() {
		loadKline();

		if (selectTimeType == 1000) {// 实时
			mKlineChartView.setVisibility(View.GONE);
			mKtimeCharNoData.setVisibility(View.GONE);
			mKtimeChartView.setVisibility(View.VISIBLE);

			if (showCacheKtime()) {
				// The cache is read a second time here; showCacheKtime returned true, so the entry
				// is non-null and non-empty.
				PriceTimeBean bean = (PriceTimeBean) klineCacheUtil.get(getKtimeCacheKey());
				String time = bean.getLastValidTime();
				mGetTimeKline.getDataByNew(time.substring(0, 8), time);
			} else {
				mGetTimeKline.getDataByAll();
			}
		} else {
			// The views are switched only when coming from real-time mode, where the bar chart is
			// hidden; moving between two bar periods leaves them as they are.
			if (mKlineChartView.getVisibility() == View.GONE) {
				mKtimeChartView.setVisibility(View.GONE);
				mKtimeCharNoData.setVisibility(View.GONE);
				mKlineChartView.setVisibility(View.VISIBLE);
			}
			// With cache, only bars after the newest cached one are asked for, and isDataEnd is
			// passed as the isInit flag.
			if (showCahceKline()) {
				// 本地有缓存，直接更新new数据
				showKViewUpdateNew(mArrayListKData.get(mArrayListKData.size() - 1), mKlineManagerIndex.mCalculateKline.isDataEnd());
			} else {
				// 本地没有缓存，获取全部数据
				mGetKline.getDataByAll(selectTimeType, true);
			}

		}
	}

	/**
	 * 刷新最新数据
	 * 
	 * @param bean
	 * @param isInit
	 */
	public void showKViewUpdateNew(BaiBeiKLineBean bean, boolean isInit) {
		mGetKline.getDataByNew(bean, selectTimeType, isInit);
	}

	/**
	 * 加载历史数据
	 * 
	 * @param bean
	 */
	public void showKViewLoadHistory(BaiBeiKLineBean bean) {
		// 达到2700条后，不再继续获取历史数据
		if (mGetKline.getDataList().size() < 2700) {
			// The overlay is shown, and the request asks for bars older than the given bar,
			// normally the oldest one loaded.
			loadKline();
			mGetKline.getDataByHistory(bean, selectTimeType, false);
		} else {
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_show_data_max, mActivity), mActivity);
			// 不在加载历史数据
			mKlineManagerIndex.mCalculateKline.setLoadHistoryOver();
		}
	}

	/**
	 * dataFlag 1 means a full load, 3 means older history, and any other value means newer bars.
	 * Indicators are recalculated only for the range that was added.
	 */
	private GetKline.GetKlineInterface getKlineInterface = new GetKline.GetKlineInterface() {

		@Override
		public void onLoadOver(boolean isSuccess, boolean isInit, ArrayList<BaiBeiKLineBean> newData, int dataFlag) {
			loadKlineOver();
			if (isSuccess) {
				if (newData != null && newData.size() > 0) {
					if (dataFlag == 1) {// 加载所有数据
						mGetKline.initAllData(newData);
					} else if (dataFlag == 3) {// 加载历史数据
						// Example: with 500 bars loaded, a history reply that adds 300 gives
						// resetIndex(500, 800, true). If the merge adds nothing, no recalculation
						// is done.
						int size = mGetKline.getDataList().size();
						mGetKline.initHistoryData(newData);
						int _size = mGetKline.getDataList().size();
						if (_size > size) {
							mKlineManagerIndex.mCalculateKline.resetIndex(size, _size, true);
						}
					} else {// 加载最新数据
						int size = mGetKline.getDataList().size();
						mGetKline.initNewData(newData);
						int _size = mGetKline.getDataList().size();
						if (_size > size) {
							mKlineManagerIndex.mCalculateKline.resetIndex(size, _size, false);
						}
					}
				}
				mArrayListKData = mGetKline.getDataList();
				// 存入缓存
				String key = getKlineCacheKey();
				// The first save stores a copy of the list. Later loads clear and refill the
				// cached list in place, so its object stays the same for later cache reads.
				ArrayList<BaiBeiKLineBean> list = (ArrayList<BaiBeiKLineBean>) klineCacheUtil.get(key);
				if (list == null) {
					ArrayList<BaiBeiKLineBean> DataList = new ArrayList<BaiBeiKLineBean>();
					DataList.addAll(mGetKline.getDataList());
					klineCacheUtil.save(key, DataList);
				} else {
					list.clear();
					list.addAll(mGetKline.getDataList());
				}
				mKlineManagerIndex.mCalculateKline.setDataList(mArrayListKData);
			}

			// Runs on every reply, success or not, and the no-data view follows whatever list is
			// held afterwards. After a failed load the previous list is kept.
			mKlineManagerIndex.mCalculateKline.setLoadHistoryOver();
			if (mArrayListKData == null || mArrayListKData.size() == 0) {
				mKtimeCharNoData.setVisibility(View.VISIBLE);
			} else {
				mKtimeCharNoData.setVisibility(View.GONE);
			}

		}
	};

	private GetTimeKline.GetTimeKlineInterface getTimeKlineInterface = new GetTimeKline.GetTimeKlineInterface() {

		@Override
		public void onLoadOver(boolean isSuccess) {
			// On success the bean is cached under the current period's ktime key and passed to the
			// chart. The no-data view is only ever shown here; showKView hides it before the next
			// load.
			loadKlineOver();
			PriceTimeBean mDataBean = mGetTimeKline.getDataBean();
			if (isSuccess) {
				String key = getKtimeCacheKey();
				klineCacheUtil.save(key, mDataBean);
				mKlineManagerIndex.setKtimeData(mDataBean);
			}
			if (mKtimeChartView.getVisibility() == View.VISIBLE) {
				if (mDataBean == null || mDataBean.getSize() == 0) {
					mKtimeCharNoData.setVisibility(View.VISIBLE);
				}
			}
		}
	};

	/**
	 * 时间选择监听
	 */
	private View.OnClickListener mClickListenerTime = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Taps are dropped while a load is running, so two requests never overlap and
			// selectTimeType cannot change under a pending callback.
			if (!isLoadOver) {
				return;
			}
			if (defaultSelectTimeView != null) {
				defaultSelectTimeView.setSelected(false);
			}
			v.setSelected(true);
			defaultSelectTimeView = v;

			if (v == mViewRealTime) {// 实时
				selectTimeType = 1000;
			} else if (v == mViewTimeM1) {// 1分
				selectTimeType = 1001;
			} else if (v == mViewTimeM5)// 5分
				selectTimeType = 1002;
			else if (v == mViewTimeM15)// 15分
				selectTimeType = 1003;
			else if (v == mViewTimeM30)// 30分
				selectTimeType = 1004;// 半小时
			else if (v == mViewTimeH1)// 1小时
				selectTimeType = 1005;
			else if (v == mViewTimeH4)// 4小时
				selectTimeType = 1006;
			else if (v == mViewTimeD1)// 日线
				selectTimeType = 1007;
			else if (v == mViewTimeW1)// 周线
				selectTimeType = 1008;
			else// 月线
				selectTimeType = 1009;

			showKView();

		}
	};

	private View.OnClickListener mClickListenerKlineButton = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == mButtonSetting) {
				goSettingActivity();
			} else if (v == mButtonMinus) {
				// Zoom buttons act only when bars are loaded; minus zooms out and plus zooms in.
				if (mArrayListKData != null && mArrayListKData.size() > 0)
					mKlineManagerIndex.mCalculateKline.zoomOut();
			} else if (v == mButtonPlus) {
				if (mArrayListKData != null && mArrayListKData.size() > 0)
					mKlineManagerIndex.mCalculateKline.zoomIn();
			}
		}
	};

	/**
	 * 1000 means real time and 1001–1009 the bar periods, from one minute to monthly. The value is
	 * set by mClickListenerTime and is also part of both cache keys.
	 */
	private int selectTimeType;// 周期
	/**
	 * 如果有数据加载，就为false
	 */
	private boolean isLoadOver = true;
	/**
	 * Cleared by the first pre-draw pass; swapSymbol reads it to decide whether it should start a
	 * load itself.
	 */
	private boolean isFirstEnter = true;
}
