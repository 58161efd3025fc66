/*
 * Computes and switches the indicator shown in the sub-chart (MACD, RSI or KDJ) and the
 * moving-average and Bollinger overlays drawn on the main kline chart. The constructor fetches the
 * shared KlineManagerIndex from ConfigStaticData and registers its own indexLinesList and
 * indexStickList with mCalculateIndex. Each add method then refills those same lists in place,
 * sets the sub-chart scale and guide lines, and calls initView. The selected sub-chart indicator
 * is a numeric flag persisted through AppCacheHelp, and loadIndex dispatches on it. Overlay
 * calculators are cached in ConfigStaticData under "tag_period" keys, so repeated requests reuse
 * one instance and removeMainIndex can find it again.
 */
package com.cn.brilaria.activity.kline;

import android.graphics.Color;

import cn.com.brivelio.bean.BaseKlineDataBean;
import cn.com.brivelio.bean.LineEntity;
import cn.com.brivelio.bean.ListStickEntity;
import cn.com.brivelio.bean.StickEntity;
import cn.com.brivelio.draw.ConfigStaticData;
import cn.com.brivelio.draw.calculate.InterfaceCalIndex;
import cn.com.brivelio.util.GetPriceHelpManager;
import cn.com.brivelio.util.GetPriceInterface;
import cn.com.brivelio.util.IndicatorBaseUtil;

import com.cn.brilaria.activityhelp.AppCacheHelp;

import java.util.ArrayList;
import java.util.HashMap;

public class IndexSwitch {
	// 默认macd参数设置
	public static final int[] default_macd_pars = { 12, 26, 9 };
	public static final int defalut_macd_fastLineColor = Color.RED;
	public static final int default_macd_slowLineColor = Color.YELLOW;
	// 默认rsi参数设置
	public static final int default_rsi_par = 14;
	public static final int default_rsi_color = Color.BLUE;
	// 默认kdj参数设置
	public static final int[] default_kdj_pars = { 5, 3, 3 };
	public static final int[] default_kdj_colors = { Color.RED, Color.GREEN,
			Color.BLUE };

	/** 定义指标选择显示key */
	public static final String select_index_key = "select_index_key";
	/** 均线1 设置 */
	public static final String ma1_key = "MA1";
	public static final String ma2_key = "MA2";
	public static final String ma3_key = "MA3";
	public static final String ma4_key = "MA4";
	public static final String ma5_key = "MA5";
	public static final String boll1_key = "Boll1";

	/**
	 * Looked up in the constructor, so KlineManagerIndex must already be constructed and its
	 * initDraw run, otherwise mCalculateIndex and mCalculateKline are not yet created.
	 */
	private KlineManagerIndex mKlineManagerIndex;
	/**
	 * 默认价格计算处理处理器
	 */
	public final GetPriceInterface defaultGetPriceInterface = GetPriceHelpManager.getCloseHelp;
	/**
	 * 计算macd参数
	 */
	public int[] set_macd_pars = default_macd_pars;
	/**
	 * These start as the very same array instances as the static defaults until a new array is
	 * assigned.
	 */
	public int set_macd_fastLineColor = defalut_macd_fastLineColor;
	public int set_macd_slowLineColor = default_macd_slowLineColor;
	/**
	 * 计算rsi参数
	 */
	public int set_rsi_par = default_rsi_par;
	public int set_rsi_color = default_rsi_color;
	/**
	 * 计算kdj参数
	 */
	public int[] set_kdj_pars = default_kdj_pars;
	public int[] set_kdj_colors = default_kdj_colors;

	/**
	 * Same list object handed to mCalculateIndex in the constructor, so it is cleared and refilled
	 * rather than replaced; assigning a new list would detach it from the calculator.
	 */
	public ArrayList<LineEntity> indexLinesList;
	public ArrayList<StickEntity> indexStickList;
	/**
	 * Keyed by "MACD", "RSI" and "KDJ"; a missing key makes the add methods use
	 * defaultGetPriceInterface.
	 */
	public HashMap<String, GetPriceInterface> getPriceIntefaceMap;
	private int select_index_flag;

	public IndexSwitch() {
		indexLinesList = new ArrayList<LineEntity>();
		indexStickList = new ArrayList<StickEntity>();
		getPriceIntefaceMap = new HashMap<String, GetPriceInterface>();
		this.mKlineManagerIndex = KlineManagerIndex.getKlineManagerIndex();
		this.mKlineManagerIndex.mCalculateIndex.addLineEntity(indexLinesList);
		this.mKlineManagerIndex.mCalculateIndex
				.setListStickEntity(new ListStickEntity(indexStickList));
		// Restores the last chosen indicator; 1001 (MACD in loadIndex) is used when nothing is
		// cached.
		select_index_flag = AppCacheHelp.readCache(select_index_key, 1001);
	}

	/**
	 * 返回选择索引
	 */
	public int getSelectIndexFlag() {
		return select_index_flag;
	}

	/**
	 * 设置选择索引
	 * 
	 * @param selectType
	 */
	public void setSelectIndexFlag(int selectType) {
		// Only stores and persists the flag; loadIndex must be called to recompute and redraw.
		this.select_index_flag = selectType;
		AppCacheHelp.saveCache(select_index_key, selectType);
	}

	/**
	 * 加载索引
	 */
	public void loadIndex() {
		loadIndex(select_index_flag);
	}

	/**
	 * 加载索引
	 * 
	 * @param select_index_flag
	 */
	public void loadIndex(int select_index_flag) {
		// 1001 selects MACD, 1002 RSI, 1003 KDJ; any other value changes neither the stored flag
		// nor the lists.
		switch (select_index_flag) {
		case 1001:
			this.select_index_flag = select_index_flag;
			addMacd(set_macd_pars, set_macd_fastLineColor, set_macd_slowLineColor);
			break;
		case 1002:
			this.select_index_flag = select_index_flag;
			addRSI(set_rsi_par, set_rsi_color);
			break;
		case 1003:
			this.select_index_flag = select_index_flag;
			addKDJ(set_kdj_pars, set_kdj_colors);
			break;
		default:
			break;
		}
	}

	/**
	 * 计算数据添加到线的队列中,及柱
	 * 
	 * @param pars
	 * @param fastLineColor
	 * @param slowLineColor
	 */
	public void addMacd(int[] pars, int fastLineColor, int slowLineColor) {
		GetPriceInterface getPriceInterface = getPriceIntefaceMap.get("MACD");
		if (getPriceInterface == null) {
			getPriceInterface = defaultGetPriceInterface;
		}

		ArrayList<float[]> dataList = IndicatorBaseUtil.getMACD(pars,
				mKlineManagerIndex.mCalculateKline.getAllDataList(),
				getPriceInterface);

		// Three arrays are needed: histogram at 0 and the two lines at 1 and 2. Returning before
		// the clears leaves the previous indicator on screen.
		if (dataList == null || 3 > dataList.size()) {
			return;
		}

		indexLinesList.clear();
		indexLinesList.add(new LineEntity(dataList.get(1), "MACD1",
				fastLineColor, 1));
		indexLinesList.add(new LineEntity(dataList.get(2), "MACD2",
				slowLineColor, 1));

		float[] bar = dataList.get(0);
		indexStickList.clear();
		for (int i = 0; i < bar.length; i++) {
			// Each histogram value becomes a stick between zero and the value: 0.5 gives
			// StickEntity(0.5, 0, now) and -0.3 gives StickEntity(0, -0.3, now). The time argument
			// is the current time, not a candle time.
			if (bar[i] >= 0) {
				indexStickList.add(new StickEntity(bar[i], 0,
						System.currentTimeMillis()));
			} else {
				indexStickList.add(new StickEntity(0, bar[i],
						System.currentTimeMillis()));
			}
		}
		// MACD gets a single guide line at zero, a false setMaxMin flag (RSI and KDJ pass true
		// with 100 and 0) and four decimals on labels.
		mKlineManagerIndex.indexHorizonLine.getConfig().value = new float[] { 0 };
		mKlineManagerIndex.mCalculateIndex.setMaxMin(false, 0, 0);
		mKlineManagerIndex.mCalculateIndex.decNumber = 4;
		mKlineManagerIndex.mCalculateIndex.initView();
	}

	/**
	 * 计算数据添加到线的队列中
	 * 
	 * @param par
	 * @param color
	 */
	public void addRSI(int par, int color) {
		GetPriceInterface getPriceInterface = getPriceIntefaceMap.get("RSI");
		if (getPriceInterface == null) {
			getPriceInterface = defaultGetPriceInterface;
		}
		// A one-element period array is passed; every returned array becomes a line named "RSI0",
		// "RSI1" and so on, all in the same colour.
		ArrayList<float[]> dataList = IndicatorBaseUtil.getRSI(new int[] { par },
				mKlineManagerIndex.mCalculateKline.getAllDataList(),
				getPriceInterface);

		// 更新指标
		indexLinesList.clear();
		for (int i = 0; i < dataList.size(); i++) {
			indexLinesList.add(new LineEntity(dataList.get(i), "RSI" + i, color,
					par));
		}
		indexStickList.clear();
		mKlineManagerIndex.indexHorizonLine.getConfig().value = new float[] {
				80, 50, 20 };
		// Fixed 0 to 100 scale with guide lines at 80, 50 and 20, and no decimals, the same
		// settings KDJ uses.
		mKlineManagerIndex.mCalculateIndex.setMaxMin(true, 100, 0);
		mKlineManagerIndex.mCalculateIndex.decNumber = 0;
		mKlineManagerIndex.mCalculateIndex.initView();
	}

	/**
	 * 计算数据添加到线的队列中
	 * 
	 * @param pars
	 * @param colors
	 */
	public void addKDJ(int[] pars, int[] colors) {
		GetPriceInterface getPriceInterface = getPriceIntefaceMap.get("KDJ");
		if (getPriceInterface == null) {
			getPriceInterface = defaultGetPriceInterface;
		}
		ArrayList<float[]> dataList = IndicatorBaseUtil.getKDJ(pars,
				mKlineManagerIndex.mCalculateKline.getAllDataList(),
				getPriceInterface);

		indexLinesList.clear();
		// One line per colour, so dataList must hold at least colors.length arrays (three with the
		// defaults), named "KDJ0" to "KDJ2"; pars[0] is the value passed to every line.
		for (int i = 0; i < colors.length; i++) {
			indexLinesList.add(new LineEntity(dataList.get(i), "KDJ" + i,
					colors[i], pars[0]));
		}
		indexStickList.clear();
		mKlineManagerIndex.indexHorizonLine.getConfig().value = new float[] {
				80, 50, 20 };
		mKlineManagerIndex.mCalculateIndex.setMaxMin(true, 100, 0);
		mKlineManagerIndex.mCalculateIndex.decNumber = 0;
		mKlineManagerIndex.mCalculateIndex.initView();
	}

	/**
	 * Adds a single overlay to the main kline calculator without the full rebuild loadMainIndex
	 * does.
	 */
	public void addMA(String tag, int par, int color) {
		mKlineManagerIndex.mCalculateKline.addIndex(getMAInterfaceCalIndex(tag,
				par, color), false);
	}

	private InterfaceCalIndex<?, ?> getMAInterfaceCalIndex(String tag, int par,
			int color) {
		// For example tag "ma1" and period 10 give key "ma1_10". Colour is used only when the
		// calculator is first created, so a later call with the same tag and period keeps the
		// first colour.
		String tagKey = tag + "_" + par;
		InterfaceCalIndex<Integer, Integer> interfaceCalIndex = (InterfaceCalIndex<Integer, Integer>) ConfigStaticData
				.getConfigStaticData().getData(tagKey);
		if (interfaceCalIndex == null) {
			interfaceCalIndex = newMAInterfaceCalIndex(tagKey, par, color);
			ConfigStaticData.getConfigStaticData().putData(tagKey,
					interfaceCalIndex);
		}

		return interfaceCalIndex;
	}

	public void addBoll(String tag, Integer par, Integer color) {
		mKlineManagerIndex.mCalculateKline.addIndex(getBollInterfaceCalIndex(
				tag, par, color), false);
	}

	public InterfaceCalIndex<?, ?> getBollInterfaceCalIndex(String tag,
			int par, int color) {
		String tagKey = tag + "_" + par;
		InterfaceCalIndex<Integer, Integer> interfaceCalIndex = (InterfaceCalIndex<Integer, Integer>) ConfigStaticData
				.getConfigStaticData().getData(tagKey);
		if (interfaceCalIndex == null) {
			interfaceCalIndex = newBollInterfaceCalIndex(tagKey, par, color);
			ConfigStaticData.getConfigStaticData().putData(tagKey,
					interfaceCalIndex);
		}

		return interfaceCalIndex;
	}

	/**
	 * Expects the full cache key such as "ma1_10", not the bare tag; an unknown key does nothing.
	 */
	public void removeMainIndex(String tagKey) {
		InterfaceCalIndex<?, ?> interfaceCalIndex = (InterfaceCalIndex<?, ?>) ConfigStaticData
				.getConfigStaticData().getData(tagKey);
		if (interfaceCalIndex != null) {
			mKlineManagerIndex.mCalculateKline
					.removeIndex(interfaceCalIndex);
		}
	}

	private InterfaceCalIndex<Integer, Integer> newMAInterfaceCalIndex(
			String tagKey, Integer par, Integer color) {
		InterfaceCalIndex<Integer, Integer> maInterfaceCalIndex = new InterfaceCalIndex<Integer, Integer>(
				par, color, tagKey) {

			@Override
			public void calIndexData(
					ArrayList<BaseKlineDataBean> klineDataList) {
				// Empty or null data returns early and leaves the previous line in mArrayList.
				if (klineDataList == null || klineDataList.size() <= 0) {
					return;
				}

				int size = klineDataList.size();

				mArrayList.clear();
				float[] ma = new float[size];
				IndicatorBaseUtil.getMA(pars.intValue(), ma, klineDataList,
						getPriceInterface);
				// One line per call; the captured period par is passed to setIgnoreIndex.
				LineEntity ent = new LineEntity(ma, this.tagKey, colors.intValue());
				ent.setIgnoreIndex(par);
				mArrayList.add(ent);
			}
		};
		return maInterfaceCalIndex;
	}

	private InterfaceCalIndex<Integer, Integer> newBollInterfaceCalIndex(
			String tagKey, Integer par, Integer color) {
		InterfaceCalIndex<Integer, Integer> bollInterfaceCalIndex = new InterfaceCalIndex<Integer, Integer>(
				par, color, tagKey) {

			@Override
			public void calIndexData(
					ArrayList<BaseKlineDataBean> klineDataList) {
				if (klineDataList == null || klineDataList.size() <= 0) {
					return;
				}
				// Each array returned by getBoll becomes one line, named by appending its index to
				// the key: "Boll1_20" yields "Boll1_200", "Boll1_201" and so on.
				ArrayList<float[]> listBoll = IndicatorBaseUtil.getBoll(pars.intValue(),
						klineDataList, getPriceInterface);

				mArrayList.clear();
				for (int i = 0; i < listBoll.size(); i++) {
					LineEntity ent = new LineEntity(listBoll.get(i), this.tagKey + i,
							colors.intValue());
					// Ignore index is twice the period minus one, e.g. period 20 gives 39.
					ent.setIgnoreIndex(pars.intValue() * 2 - 1);
					mArrayList.add(ent);
				}
			}
		};
		return bollInterfaceCalIndex;
	}

	/**
	 * 加载缓存指标
	 */
	public void loadMainIndex(boolean isInit) {
		// Each overlay is on only when its cached boolean (keys MA1 to MA5, Boll1) is true,
		// defaulting to off. Periods and colours are fixed here: MA 10, 20, 30, 60, 100 and Boll
		// 20.
		ArrayList<InterfaceCalIndex<?, ?>> calList = new ArrayList<InterfaceCalIndex<?, ?>>();

		boolean ma1 = AppCacheHelp.readCache(
				IndexSwitch.ma1_key, false);
		if (ma1) {
			calList.add(getMAInterfaceCalIndex("ma1", 10, Color.RED));
		}

		boolean ma2 = AppCacheHelp.readCache(
				IndexSwitch.ma2_key, false);
		if (ma2) {
			calList.add(getMAInterfaceCalIndex("ma2", 20, Color.GREEN));
		}

		boolean ma3 = AppCacheHelp.readCache(
				IndexSwitch.ma3_key, false);
		if (ma3) {
			calList.add(getMAInterfaceCalIndex("ma3", 30, Color.BLUE));
		}

		boolean ma4 = AppCacheHelp.readCache(
				IndexSwitch.ma4_key, false);
		if (ma4) {
			calList.add(getMAInterfaceCalIndex("ma4", 60, Color.YELLOW));
		}
		boolean ma5 = AppCacheHelp.readCache(
				IndexSwitch.ma5_key, false);
		if (ma5) {
			calList.add(getMAInterfaceCalIndex("ma5", 100, Color.CYAN));
		}

		boolean boll1 = AppCacheHelp.readCache(
				IndexSwitch.boll1_key, false);
		if (boll1) {
			calList.add(getBollInterfaceCalIndex("Boll1", 20, Color.LTGRAY));
		}
		// Clearing first makes the kline calculator hold exactly the overlays enabled in the
		// cache, so ones switched off disappear.
		mKlineManagerIndex.mCalculateKline.clearIndex(false);

		mKlineManagerIndex.mCalculateKline.addIndexs(isInit, calList);
	}
}
