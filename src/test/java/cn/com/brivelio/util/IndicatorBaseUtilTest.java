/*
 * Checks the moving average, Bollinger, MACD, RSI and KDJ routines on series small enough to work
 * out by hand. The bars helper sets open, close, high and low to the same price, so any price
 * getter reads that value.
 */
package cn.com.brivelio.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

import cn.com.brivelio.bean.BaseKlineDataBean;
import cn.com.landerix.BaiBeiKLineBean;

public class IndicatorBaseUtilTest {

	private static ArrayList<BaseKlineDataBean> bars(float... closes) {
		ArrayList<BaseKlineDataBean> list = new ArrayList<BaseKlineDataBean>();
		for (float c : closes) {
			BaiBeiKLineBean bean = new BaiBeiKLineBean();
			bean.open = bean.close = bean.high = bean.low = c;
			list.add(bean);
		}
		return list;
	}

	@Test
	public void movingAverageAndBollingerBandsFollowTheirWindows() {
		ArrayList<BaseKlineDataBean> list = bars(1, 2, 3, 4, 5, 6);
		float[] ma = new float[list.size()];
		IndicatorBaseUtil.getMA(3, ma, list, GetPriceHelpManager.getCloseHelp);
		// Before the window fills, the average covers the bars so far: 1, then (1+2)/2, then
		// (1+2+3)/3.
		assertEquals(1f, ma[0], 1e-6);
		assertEquals(1.5f, ma[1], 1e-6);
		assertEquals(2f, ma[2], 1e-6);
		assertEquals(5f, ma[5], 1e-6);

		ArrayList<float[]> boll = IndicatorBaseUtil.getBoll(3, list, GetPriceHelpManager.getCloseHelp);
		// bands start at 2n-2; each close in the window lies 1 above its own MA: two deviations of 1
		assertEquals(0f, boll.get(1)[3], 0);
		// At the fifth bar the middle band is the 3-bar average of 3, 4 and 5, which is 4, with
		// the upper band at 6 and the lower band at 2.
		assertEquals(4f, boll.get(0)[4], 1e-6);
		assertEquals(6f, boll.get(1)[4], 1e-5);
		assertEquals(2f, boll.get(2)[4], 1e-5);
	}

	@Test
	public void macdStartsFlatAndTurnsPositiveOnARise() {
		ArrayList<float[]> macd = IndicatorBaseUtil.getMACD(new int[] { 12, 26, 9 }, bars(10, 11),
				GetPriceHelpManager.getCloseHelp);
		// Both averages start at the first close of 10 and move toward 11 by 2/(N+1): 2/13 for the
		// fast one and 2/27 for the slow one.
		float fast = 10 + 2f / 13;
		float slow = 10 + 2f / 27;
		float dif = fast - slow;
		// DEA is smoothed from 0 with 2/(9+1), and the stick is twice DIF minus DEA.
		float dea = 2f / 10 * dif;
		assertEquals(0f, macd.get(1)[0], 0);
		assertEquals(dif, macd.get(1)[1], 1e-6);
		assertEquals(dea, macd.get(2)[1], 1e-6);
		assertEquals(2 * (dif - dea), macd.get(0)[1], 1e-6);
	}

	@Test
	public void rsiIsTheShareOfRisesInTheWindow() {
		// Each RSI is rises divided by the sum of absolute changes, times 100, giving 1/2, 3/4 and
		// 2/3 over the last three bars.
		ArrayList<float[]> rsi = IndicatorBaseUtil.getRSI(new int[] { 3 }, bars(10, 11, 10, 12, 12),
				GetPriceHelpManager.getCloseHelp);
		// changes +1,-1 first, then +1,-1,+2 and -1,+2,0
		assertEquals(50f, rsi.get(0)[2], 1e-4);
		assertEquals(75f, rsi.get(0)[3], 1e-4);
		assertEquals(200f / 3, rsi.get(0)[4], 1e-3);
	}

	@Test
	public void kdjSmoothsWhereTheCloseLiesInTheRangeOfTheLastBars() {
		ArrayList<float[]> kdj = IndicatorBaseUtil.getKDJ(new int[] { 3, 3, 3 }, bars(10, 11, 12, 11, 10),
				GetPriceHelpManager.getCloseHelp);
		// RSV 100 (12 in 10..12), then 0 (11 in 11..12), then 0 (10 in 10..12); K, D and J start at the first RSV
		assertEquals(0f, kdj.get(0)[1], 0);
		assertEquals(100f, kdj.get(0)[2], 0);
		assertEquals(100f, kdj.get(1)[2], 0);
		// Each step sets K to 2/3 K + 1/3 RSV and D to 2/3 D + 1/3 K. An RSV of 0 after 100 gives
		// K 200/3 and D 800/9, and J = 3K - 2D gives 200/9.
		assertEquals(200f / 3, kdj.get(0)[3], 1e-4);
		assertEquals(800f / 9, kdj.get(1)[3], 1e-4);
		assertEquals(200f / 9, kdj.get(2)[3], 1e-4);
		// The next RSV of 0 gives K 400/9 and D 2000/27, so J = 3K - 2D comes to -400/27.
		assertEquals(400f / 9, kdj.get(0)[4], 1e-4);
		assertEquals(2000f / 27, kdj.get(1)[4], 1e-4);
		assertEquals(0f, kdj.get(2)[4], 0); // J below 0 is kept at 0

		// RSV 100 (11 in 10..11), then 0 (10 in 10..11); the flat window 10..10 keeps the last RSV, 0
		kdj = IndicatorBaseUtil.getKDJ(new int[] { 2, 3, 3 }, bars(10, 11, 10, 10), GetPriceHelpManager.getCloseHelp);
		// K runs 100, 200/3 and then 400/9, because the flat window feeds RSV 0 a second time.
		assertEquals(400f / 9, kdj.get(0)[3], 1e-4);
	}
}
