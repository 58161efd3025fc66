/*
 * Static indicator routines over a list of K-line beans: moving average, EMA, Bollinger bands,
 * MACD, KDJ, RSI and CCI, plus window max/min search. Most take a GetPriceInterface choosing which
 * price feeds the formula and return arrays indexed like the list, several leaving leading entries
 * zero until a window fills. getBoll builds on getMA, getKDJ on getMaxAndMin, and the public
 * getRSI on its private per-period overload.
 */
package cn.com.brivelio.util;

import cn.com.brivelio.bean.BaseKlineDataBean;

import java.util.ArrayList;

public class IndicatorBaseUtil {

	public static final int Ma_Type_SMA = 1;
	public static final int Ma_Type_EMA = 2;

	/**
	 * Fills data in place, so it needs dataList.size() slots: the first n-1 slots get the prefix
	 * average, later ones a sliding n-bar mean where preLow is the price leaving the window. With
	 * n=3, prices 1, 2, 3, 4 give 1, 1.5, 2, 3.
	 */
	public static void getMA(int iParam, float[] data,
			ArrayList<BaseKlineDataBean> dataList,
			GetPriceInterface priceHelp) {
		if (dataList == null || dataList.size() == 0)
			return;
		int n = iParam;
		if (n < 1)
			return;
		float preLow = 0;
		float sum = 0;
		int size = dataList.size();
		int i;
		for (i = 0; i < n - 1; i++) {
			if (i >= size) {
				return;
			}
			sum += priceHelp.getPrice(dataList.get(i));
			data[i] = sum / (i + 1);
		}
		for (i = n - 1; i < size; i++) {
			sum += priceHelp.getPrice(dataList.get(i)) - preLow;
			data[i] = sum / n;
			preLow = priceHelp.getPrice(dataList.get(i - n + 1));
		}
	}

	/**
	 * 计算EMA指标
	 */
	public static float[] getEMA(int time, ArrayList<BaseKlineDataBean> dataList,
			GetPriceInterface priceHelp) {
		float data[];
		if (dataList == null || dataList.size() == 0) {
			data = new float[] {};
			return data;
		}
		if (time < 2) {
			return null;
		}
		data = new float[dataList.size()];
		// Seeded with the first price; time=3 gives weight 0.5, so prices 10 then 14 give 10 then
		// 12. An empty list returns an empty array, but a period under 2 returns null.
		float a = 2f / (time + 1);
		float avg = priceHelp.getPrice(dataList.get(0));
		data[0] = avg;
		for (int i = 1; i < dataList.size(); i++) {
			float close = priceHelp.getPrice(dataList.get(i));
			// EMA = 前一日EMA + 2 / (期数+1) * (当日收盘价–前一日EMA)
			avg += (a * (close - avg));
			data[i] = avg;
		}
		return data;
	}

	/**
	 * boll指标
	 * 
	 * @return 0.中轨 1.上轨 2.下轨
	 */
	public static ArrayList<float[]> getBoll(int m_iParam,
			ArrayList<BaseKlineDataBean> dataList,
			GetPriceInterface priceHelp) {
		float[] average = new float[dataList.size()];
		float[] up = new float[dataList.size()];
		float[] down = new float[dataList.size()];
		ArrayList<float[]> list = new ArrayList<float[]>();
		list.add(average);
		list.add(up);
		list.add(down);
		int n = m_iParam;
		// The arrays stay zero unless there are at least 2n-1 bars; with n=20 that is 39 bars, and
		// bands start at index 38.
		if (n > dataList.size() || n < 1 || n + n - 2 >= dataList.size())
			return list;
		float prevalue = 0.0f;
		float value;
		float sum = 0.0f;
		// 中轨均线
		getMA(n, average, dataList, priceHelp);

		// Pre-loads squared deviations of bars n-1 to 2n-3, each measured from that bar's own
		// middle-band value.
		for (int i = n - 1; i < n + n - 2; i++) {
			value = priceHelp.getPrice(dataList.get(i)) - average[i];
			sum += value * value;
		}
		// Each step drops prevalue (saved last step for the bar now leaving) and adds bar i, so
		// sum covers bars i-n+1 to i; bands sit 2*sqrt(sum/n) around the middle.
		for (int i = n + n - 2; i < dataList.size(); i++) {
			sum -= prevalue;
			value = priceHelp.getPrice(dataList.get(i)) - average[i];
			sum += value * value;

			value = ((float) Math.sqrt(sum / n)) * 2;
			up[i] = average[i] + value;
			down[i] = average[i] - value;

			value = priceHelp.getPrice(dataList.get(i - n + 1))
					- average[i - n + 1];
			prevalue = value * value;
		}
		return list;
	}

	/**
	 * @return 0,bar 1,dif 2.dea 3.max and min
	 */
	public static ArrayList<float[]> getMACD(int[] m_iParam,
			ArrayList<BaseKlineDataBean> dataList,
			GetPriceInterface priceHelp) {
		if (dataList == null || dataList.size() <= 0)
			return null;
		float[] dif = new float[dataList.size()];
		float[] dea = new float[dataList.size()];
		float[] bar = new float[dataList.size()];
		float[] maxANDmin = new float[2];
		ArrayList<float[]> list = new ArrayList<float[]>();
		list.add(bar);
		list.add(dif);
		list.add(dea);
		list.add(maxANDmin);

		// Periods 12, 26, 9 give weights 2/13, 2/27 and 0.2.
		float day1 = 2f / ((float) m_iParam[0] + 1);
		float day2 = 2f / ((float) m_iParam[1] + 1);
		float day3 = 2f / ((float) m_iParam[2] + 1);

		float avg1 = 0;
		float avg2 = 0;
		if (dataList != null && dataList.size() > 0) {
			avg1 = avg2 = priceHelp.getPrice(dataList.get(0));
		}
		dif[0] = avg1 - avg2;
		dea[0] = 0;
		bar[0] = 0;
		// Starting at zero means the reported range always includes zero; with one bar it stays
		// {0, 0}.
		float max = 0.0f;
		float min = 0.0f;
		for (int i = 1; i < dataList.size(); i++) {
			float close = priceHelp.getPrice(dataList.get(i));
			avg1 += day1 * (close - avg1);
			avg2 += day2 * (close - avg2);
			dif[i] = avg1 - avg2;
			dea[i] = dea[i - 1] + (day3 * (dif[i] - dea[i - 1]));
			bar[i] = 2 * (dif[i] - dea[i]);
			if (max < dif[i])
				max = dif[i];
			if (max < dea[i])
				max = dea[i];
			if (max < bar[i])
				max = bar[i];
			if (min > dif[i])
				min = dif[i];
			if (min > dea[i])
				min = dea[i];
			if (min > bar[i])
				min = bar[i];
			maxANDmin[0] = max;
			maxANDmin[1] = min;
		}
		return list;
	}

	/**
	 * 获得KDJ指标数据
	 * 
	 * @param m_iParam 时段
	 * @param dataList 数据集合
	 * @return 0.K 1.D 2.J
	 */
	public static ArrayList<float[]> getKDJ(int[] m_iParam,
			ArrayList<BaseKlineDataBean> dataList,
			GetPriceInterface priceHelp) {
		int n1 = m_iParam[0];
		int n2 = m_iParam[1];
		int n3 = m_iParam[2];
		float[] kvalue = new float[dataList.size()];
		float[] dvalue = new float[dataList.size()];
		float[] jvalue = new float[dataList.size()];
		ArrayList<float[]> list = new ArrayList<float[]>();
		list.add(kvalue);
		list.add(dvalue);
		list.add(jvalue);
		// Out-of-range n1 returns the zero-filled arrays; n2 and n3 fall back to 3 when not
		// positive.
		if (dataList == null || n1 > dataList.size() || n1 < 1)
			return list;
		if (n2 <= 0)
			n2 = 3;
		if (n3 <= 0)
			n3 = 3;

		// priceHelp only supplies the price placed in the high/low range; a flat first window
		// gives RSV 50. This RSV seeds K, D and J at n1-1, earlier entries being zero.
		float[] maxmin = getMaxAndMin(0, n1, dataList, GetPriceHelpManager.getHightHelp,
				GetPriceHelpManager.getLowHelp);
		float maxhigh = maxmin[0];
		float minlow = maxmin[1];
		float rsv = maxhigh <= minlow ? 50
				: ((priceHelp.getPrice(dataList.get(n1 - 1)) - minlow)
						/ (maxhigh - minlow) * 100);
		float prersv = rsv;
		kvalue[n1 - 1] = dvalue[n1 - 1] = jvalue[n1 - 1] = rsv;
		for (int i = 0; i < n1 - 1; i++) {
			kvalue[i] = dvalue[i] = jvalue[i] = 0;
		}
		for (int i = n1; i < dataList.size(); i++) {
			// The window is the n1 bars ending at i.
			maxmin = getMaxAndMin(i - n1 + 1, n1, dataList, GetPriceHelpManager.getHightHelp,
					GetPriceHelpManager.getLowHelp);
			maxhigh = maxmin[0];
			minlow = maxmin[1];
			if (maxhigh <= minlow) {
				rsv = prersv;
			} else {
				rsv = ((priceHelp.getPrice(dataList.get(i)) - minlow) / (maxhigh - minlow)) * 100;
				prersv = rsv;
			}
			// With n2=n3=3, previous K and D of 50 and rsv 80: K = 50*2/3+80/3 = 60, D =
			// 60/3+50*2/3 = 53.33, J = 180-106.67 = 73.33. D and J use the unclamped K; clamping
			// to 0..100 comes after and feeds the next bar.
			kvalue[i] = (kvalue[i - 1] * (n2 - 1) / n2) + rsv / n2;
			dvalue[i] = (kvalue[i] / n3) + (dvalue[i - 1] * (n3 - 1) / n3);
			jvalue[i] = (3 * kvalue[i]) - (2 * dvalue[i]);

			if (kvalue[i] < 0)
				kvalue[i] = 0;
			if (kvalue[i] > 100)
				kvalue[i] = 100;

			if (dvalue[i] < 0)
				dvalue[i] = 0;
			if (dvalue[i] > 100)
				dvalue[i] = 100;

			if (jvalue[i] < 0)
				jvalue[i] = 0;
			if (jvalue[i] > 100)
				jvalue[i] = 100;
		}
		return list;
	}

	/**
	 * RSI指标
	 * 
	 * @param time 各个时段，每个时段对应一组结果
	 */
	public static ArrayList<float[]> getRSI(int[] time,
			ArrayList<BaseKlineDataBean> dataList,
			GetPriceInterface priceHelp) {
		ArrayList<float[]> data = new ArrayList<float[]>();
		for (int i = 0; i < time.length; i++) {
			float[] rsi = new float[dataList.size()];
			getRSI(time[i], rsi, dataList, priceHelp);
			data.add(rsi);
		}
		return data;
	}

	/**
	 * CCI指标
	 */
	public static float[] getCCI(int m_iParam,
			ArrayList<BaseKlineDataBean> dataList) {
		int n = m_iParam;
		float[] cci;
		if (dataList == null || dataList.size() <= 0)
			return null;
		if (n > dataList.size() || n < 2)
			return null;
		cci = new float[dataList.size()];
		float[] ma = new float[dataList.size()];
		double sum = 0.0f;
		// Typical price is (high+low+close)/3; this loop and the next build its sliding n-bar mean
		// in ma, with prec leaving the window, so ma before n-1 stays zero.
		for (int i = 0; i < n - 1; i++) {
			sum += ((dataList.get(i).getPriceHigh() + dataList.get(i)
					.getPriceLow())
					+ dataList.get(i).getPriceClose()) / 3;
		}
		float prec = 0.0f;
		for (int i = n - 1; i < dataList.size(); i++) {
			sum -= prec;
			sum += ((dataList.get(i).getPriceHigh() + dataList.get(i)
					.getPriceLow())
					+ dataList.get(i).getPriceClose()) / 3;
			ma[i] = (float) (sum / n);

			prec = ((dataList.get(i - n + 1).getPriceHigh() + dataList
					.get(i - n + 1).getPriceLow())
					+ dataList.get(i - n + 1).getPriceClose()) / 3;
		}
		cci[n - 2] = 0.0f;
		// Mean deviation is summed over each bar's window against ma[i]; typical prices 9, 10, 11
		// with n=3 give ma 10, sum 2 and CCI 1/(0.015*2/3) = 100. Zero deviation repeats the
		// previous value.
		for (int i = n - 1; i < dataList.size(); i++) {
			sum = 0.0f;

			for (int j = i - n + 1; j <= i; j++) {
				sum += Math.abs(((dataList.get(j).getPriceHigh() + dataList.get(
						j).getPriceLow())
						+ dataList.get(j).getPriceClose()) / 3 - ma[i]);
			}
			if (sum == 0)
				cci[i] = cci[i - 1];
			else
				cci[i] = (float) (((((dataList.get(i).getPriceHigh() + dataList
						.get(i).getPriceLow())
						+ dataList.get(i).getPriceClose()) / 3 - ma[i]) / (0.015 * sum / n)));
		}
		return cci;
	}

	// RSI实现
	private static void getRSI(int n, float[] rsi,
			ArrayList<BaseKlineDataBean> dataList,
			GetPriceInterface priceHelp) {

		if (n > dataList.size() || n < 1)
			return;

		float up = 0;
		float down = 0;
		int i;
		// Sums gains and losses over the first n-1 changes, unchanged prices adding zero to down;
		// n=3 with prices 10, 12, 11 gives up 2, down 1 and rsi[2] = 66.67.
		for (i = 1; i < n; i++) {
			if (priceHelp.getPrice(dataList.get(i)) > priceHelp.getPrice(dataList.get(i - 1)))
				up += priceHelp.getPrice(dataList.get(i))
						- priceHelp.getPrice(dataList.get(i - 1));
			else
				down += priceHelp.getPrice(dataList.get(i - 1))
						- priceHelp.getPrice(dataList.get(i));
		}
		if (up + down == 0)
			rsi[i - 1] = 50;
		else
			rsi[i - 1] = (up / (up + down)) * 100;

		float preup = 0;
		float predown = 0;
		// From bar n on, each step removes the change saved last step and adds the change into bar
		// i, so the window holds the n changes ending at i; a flat window repeats the previous
		// RSI.
		for (i = n; i < dataList.size(); i++) {
			up -= preup;
			down -= predown;
			if (priceHelp.getPrice(dataList.get(i)) > priceHelp.getPrice(dataList.get(i - 1)))
				up += priceHelp.getPrice(dataList.get(i))
						- priceHelp.getPrice(dataList.get(i - 1));
			else
				down += priceHelp.getPrice(dataList.get(i - 1))
						- priceHelp.getPrice(dataList.get(i));
			if (up + down == 0)
				rsi[i] = rsi[i - 1];
			else
				rsi[i] = (up / (up + down)) * 100;

			preup = predown = 0;
			if (priceHelp.getPrice(dataList.get(i - n + 1)) > priceHelp
					.getPrice(dataList.get(i - n)))
				preup = priceHelp.getPrice(dataList.get(i - n + 1))
						- priceHelp.getPrice(dataList.get(i - n));
			else
				predown = priceHelp.getPrice(dataList.get(i - n))
						- priceHelp.getPrice(dataList.get(i - n + 1));
		}
	}

	// 获得startIndex开始后size长度界面内所有K线的最高值和最低值,并返回一个float[2]
	// 0表示最高值，1表示最低值
	public static float[] getMaxAndMin(int startIndex, int size,
			ArrayList<BaseKlineDataBean> dataList,
			GetPriceInterface maxHelp, GetPriceInterface min) {
		// Returns {max, min} over up to size bars from startIndex, cut at the list end (start 3,
		// size 5 on 6 bars scans 3 to 5), or null for a null list or a start past the end.
		if (dataList == null)
			return null;
		float[] maxAndmin = null;
		if (startIndex >= dataList.size())
			return maxAndmin;
		maxAndmin = new float[] { maxHelp.getPrice(dataList.get(startIndex)),
				min.getPrice(dataList.get(startIndex)) };
		int endIndex = size + startIndex;
		if (endIndex > dataList.size()) {
			endIndex = dataList.size();
		}
		if (startIndex > dataList.size() - 1)
			return null;
		for (int i = startIndex + 1; i < endIndex; i++) {
			if (maxAndmin[1] > min.getPrice(dataList
					.get(i)))
				maxAndmin[1] = min
						.getPrice(dataList.get(i));
			if (maxAndmin[0] < maxHelp.getPrice(dataList.get(i)))
				maxAndmin[0] = maxHelp.getPrice(dataList.get(i));
		}
		return maxAndmin;
	}

	/**
	 * Same search over plain Float values, each counting for both maximum and minimum.
	 */
	public static float[] getMaxAndMin(int startIndex, int size,
			ArrayList<Float> dataList) {
		if (dataList == null)
			return null;
		float[] maxAndmin = null;
		if (startIndex >= dataList.size())
			return maxAndmin;
		maxAndmin = new float[] { dataList.get(startIndex),
				dataList.get(startIndex) };
		int endIndex = size + startIndex;
		if (endIndex > dataList.size()) {
			endIndex = dataList.size();
		}
		if (startIndex > dataList.size() - 1)
			return null;
		for (int i = startIndex + 1; i < endIndex && i < dataList.size(); i++) {
			if (maxAndmin[1] > dataList.get(i))
				maxAndmin[1] = dataList.get(i);
			if (maxAndmin[0] < dataList.get(i))
				maxAndmin[0] = dataList.get(i);
		}
		return maxAndmin;
	}

}
