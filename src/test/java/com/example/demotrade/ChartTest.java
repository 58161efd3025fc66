/*
 * Robolectric tests that drive the quote, position and chart-settings screens and compare what the
 * charts hold and draw with the price server's replies. Most tests open a quote screen through
 * openQuote, wait for the loading view to hide with loaded, and read chart state from the
 * KlineManagerIndex and KlineManagerView singletons. To see what a view draws, the view is
 * rendered into Drawn, a Canvas that records lines, rectangle centres and texts, and colours tell
 * the series apart. The static field code is shared state: openQuote or the position test sets it,
 * and the server queries read it.
 */
package com.example.demotrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import cn.com.brivelio.bean.BaseKlineDataBean;
import cn.com.brivelio.bean.LineEntity;
import cn.com.brivelio.draw.BaseDrawControl;
import cn.com.brivelio.draw.ConfigBaseDraw;
import cn.com.brivelio.draw.ConfigStaticData;
import cn.com.brivelio.draw.DrawFeiboLine;
import cn.com.brivelio.draw.DrawHorizonLine;
import cn.com.brivelio.draw.DrawObliqueLine;
import cn.com.brivelio.draw.DrawVerticalLine;
import cn.com.brivelio.draw.calculate.CalculateKline;
import cn.com.brivelio.draw.calculate.InterfaceCalIndex;
import cn.com.brivelio.util.KlineCacheUtil;
import cn.com.landerix.BaiBeiKLineBean;
import cn.com.landerix.BaibeiPriceBean;
import cn.com.landerix.PriceTimeBean;

import com.android.util.ApplicationContext;
import com.android.util.HttpPostGetUitl;
import com.cn.brilaria.activity.ActivityKlineByInfoOnMarket;
import com.cn.brilaria.activity.ActivityKlineByOpen;
import com.cn.brilaria.activity.ActivityOrderOpenMarket;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.activity.control.GetKline;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.kline.ActivityKlineSettingDrawLine;
import com.cn.brilaria.activity.kline.ActivityKlineSettingIndex;
import com.cn.brilaria.activity.kline.ActivityKlineSettingMain;
import com.cn.brilaria.activity.kline.KlineManagerIndex;
import com.cn.brilaria.config.CommColorConfig;
import com.cn.brilaria.config.UrlConfig;
import com.cn.brilaria.view.KlineManagerView;
import com.cn.dy.custom.BaseResult;
import com.util.DecimalUtil;
import com.util.GsonUtil;

/** J10 (quote screen: time-share and candles) and J17 (chart settings) against the stand-in's price walk. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartTest {

	/**
	 * Period buttons in the same order as the server type codes in the first test, so
	 * kline_time_h1 pairs with type 5, as the position test also asks.
	 */
	private static final int[] PERIODS = { R.id.kline_time_m1, R.id.kline_time_m5, R.id.kline_time_m15, R.id.kline_time_m30,
			R.id.kline_time_h1, R.id.kline_time_h4, R.id.kline_time_d1, R.id.kline_time_w1, R.id.kline_time_mn };

	@BeforeClass
	public static void server() {
		Driver.server();
	}

	@After
	public void leave() {
		Driver.end();
	}

	@Before
	public void freshCharts() {
		// Both stores are reached through static accessors and so outlive a test's screens.
		// Emptying them first keeps one test's bars, drawn lines and settings out of the next,
		// except where a test reopens a screen within itself.
		KlineCacheUtil.getCacheUtil().clear();
		ConfigStaticData.getConfigStaticData().clear();
	}

	@Test
	public void theQuoteScreenShowsTheTimeShareAndTheCandlesOfEveryPeriod() throws Exception {
		ActivityKlineByOpen quote = openQuote();
		assertEquals(View.VISIBLE, quote.findViewById(R.id.price_k_time_layout).getVisibility());
		// The time-share line is shown before any period is chosen. Its minutes, oldest first,
		// must match the server's timeline records for the same goods.
		PriceTimeBean share = chart().drawRealTimeLine.getPriceTimeBean();
		sameTimes(share.getRealTime(), priceServer("/timeline/query.do?contract=" + code));
		// The server type code for each entry of PERIODS, matched by index.
		int[] types = { 1, 2, 3, 4, 5, 7, 8, 9, 10 };
		for (int i = 0; i < PERIODS.length; i++) {
			Driver.click(quote, PERIODS[i]);
			loaded(quote);
			// Choosing a candle period shows the candle view and hides the time-share layout.
			assertEquals(View.VISIBLE, quote.findViewById(R.id.price_k_canle).getVisibility());
			assertEquals(View.GONE, quote.findViewById(R.id.price_k_time_layout).getVisibility());
			// Each period asks for the newest 180 bars, which the app holds oldest first.
			sameTimes(times(bars()), priceServer("/kliner/query.do?contract=" + code + "&number=180&type=" + types[i]));
		}
	}

	@Test
	public void thePositionScreenShowsTheChartOfItsGoods() {
		ActivityKlineByOpen quote = openQuote();
		MainContextActivity main = ApplicationContext.getApplication().getMainContextActivity();
		// Buying from the quote screen and committing the order is what puts a row in the main
		// screen's position list.
		Driver.click(quote, R.id.kline_button_buy);
		ActivityOrderOpenMarket order = Driver.next(ActivityOrderOpenMarket.class, 5000);
		Driver.click(order, R.id.button_commit);
		Driver.click(main, R.id.bottom_layout_open);
		ListView list = (ListView) main.findViewById(R.id.main_orderopen_listview);
		// The position arrives asynchronously, so the test waits, up to 20000, for the list to get
		// a row.
		Driver.waitUntil("the position", () -> list.getChildCount() > 0, 20000);
		// code now names the position's goods, so the queries below ask about the goods this
		// screen charts.
		code = PriceControlCenter.getPriceControlCenter().getOrderOpenList().get(0).GoodsCode;
		list.performItemClick(list.getChildAt(0), 0, 0);
		ActivityKlineByInfoOnMarket position = Driver.next(ActivityKlineByInfoOnMarket.class, 5000);
		loaded(position);
		sameTimes(chart().drawRealTimeLine.getPriceTimeBean().getRealTime(), priceServer("/timeline/query.do?contract=" + code));
		// kline_time_h1 is server type 5, as in PERIODS.
		Driver.click(position, R.id.kline_time_h1);
		loaded(position);
		sameTimes(times(bars()), priceServer("/kliner/query.do?contract=" + code + "&number=180&type=5"));
	}

	@Test
	public void zoomHistoryAndTicksKeepTheCandlesInStep() throws Exception {
		ActivityKlineByOpen quote = openQuote();
		Driver.click(quote, R.id.kline_time_m15);
		loaded(quote);
		View candles = quote.findViewById(R.id.price_k_canle);
		// The number of bars in the visible window before any zoom.
		int shown = chart().mCalculateKline.getDataSize();
		// Plus zooms in, so fewer bars fit. Two taps of minus go beyond the starting zoom, so more
		// bars fit than at first.
		Driver.click(quote, R.id.kline_btn_plus);
		assertTrue(chart().mCalculateKline.getDataSize() < shown);
		Driver.click(quote, R.id.kline_btn_minus);
		Driver.click(quote, R.id.kline_btn_minus);
		assertTrue(chart().mCalculateKline.getDataSize() > shown);

		// dragged past the left edge: 180 older bars come before the loaded ones, the window stays on the old first bar
		String first = bars().get(0).getPriceTimeAll();
		// Pressing at x 20 and moving to x 3000 drags the chart 2980 px to the right, well past
		// its left edge.
		touch(candles, MotionEvent.ACTION_DOWN, 20, 100);
		touch(candles, MotionEvent.ACTION_MOVE, 3000, 100);
		loaded(quote);
		List<String> times = times(bars());
		// 180 loaded bars plus 180 older ones make 360, and strictly ascending times mean no bar
		// appears twice.
		assertEquals(360, times.size());
		ascending(times);
		// After the merge, the old first bar is the third bar of the visible window, at startIndex
		// + 2.
		assertEquals(first, bars().get(chart().mCalculateKline.getStartIndex() + 2).getPriceTimeAll());
		// The older half must equal the server's reply to a query for 180 bars with direct=1 and
		// quotetime set to the old first bar's time.
		sameTimes(times.subList(0, 180), priceServer("/kliner/query.do?contract=" + code + "&number=180&direct=1&type=3&quotetime=" + first));
		// past 2700 bars, history keeps the bars it brought (the next refresh drops the oldest)
		GetKline loader = new GetKline(null, code);
		ArrayList<BaiBeiKLineBean> loaded = new ArrayList<>(), older = new ArrayList<>();
		// 2780 beans in all: the first 180 go to older and the other 2600 to loaded.
		for (int i = 0; i < 2780; i++) {
			(i < 180 ? older : loaded).add(new BaiBeiKLineBean());
		}
		BaiBeiKLineBean oldest = older.get(0);
		loader.initAllData(loaded);
		loader.initHistoryData(older);
		// 2600 + 180 is more than 2700, yet all 2780 are kept, with the oldest older bean at index
		// 0.
		assertEquals(2780, loader.getDataList().size());
		assertEquals(oldest, loader.getDataList().get(0));

		// a tick past the high raises the last bar's high; 30 s on, the last bar comes anew from the server, once
		BaseKlineDataBean last = bars().get(359);
		float high = last.getPriceHigh(), low = last.getPriceLow();
		// A tick 3 above the high, then one 3 below the low, widens the last bar without changing
		// the other bound.
		manager().changeNewPrice(high + 3);
		assertEquals(high + 3, last.getPriceHigh(), 0);
		manager().changeNewPrice(low - 3);
		assertEquals(low - 3, last.getPriceLow(), 0);
		assertEquals(high + 3, last.getPriceHigh(), 0);
		// Puts lastSaveTime more than 30 s back, so the next tick is no longer inside the refresh
		// interval.
		thirtySecondsLater();
		manager().changeNewPrice(low);
		// The refresh is detected by the last bar object being replaced, not by a change in its
		// values.
		Driver.waitUntil("the refresh", () -> bars().get(bars().size() - 1) != last, 10000);
		times = times(bars());
		ascending(times);
		// After the refresh the app's 360 times must match a query for the newest 360 bars.
		sameTimes(times, priceServer("/kliner/query.do?contract=" + code + "&number=360&type=3"));
		// an older page and a refresh asked together: each reply is merged as the kind it was asked as
		manager().showKViewLoadHistory((BaiBeiKLineBean) bars().get(0));
		// The older page, asked from the first bar, and the refresh, asked from the last, are in
		// flight together.
		manager().showKViewUpdateNew((BaiBeiKLineBean) bars().get(359), chart().mCalculateKline.isDataEnd());
		// 540 is the 360 bars plus one older page of 180. The merged list must still be strictly
		// ascending, so neither reply is taken for the other.
		Driver.waitUntil("both replies", () -> bars().size() == 540, 10000);
		ascending(times(bars()));

		// the time-share line takes the minutes since its last one
		Driver.click(quote, R.id.kline_time_rtime);
		// Switches back to the time-share line and waits for its data.
		loaded(quote);
		PriceTimeBean share = chart().drawRealTimeLine.getPriceTimeBean();
		String lastMinute = share.getRealTime().get(share.getSize() - 1);
		// Marks the last minute's volume with -1, so its replacement by server data can be seen.
		share.getVol().set(share.getSize() - 1, -1f);
		thirtySecondsLater();
		manager().changeNewPrice(low);
		// The wait ends once no volume carries the -1 mark.
		Driver.waitUntil("the new minutes", () -> !share.getVol().contains(-1f), 10000);
		ascending(share.getRealTime());
		// The last minute may stay the same or move on, but never goes back.
		assertTrue(share.getRealTime().get(share.getSize() - 1).compareTo(lastMinute) >= 0);
		sameTimes(share.getRealTime(), priceServer("/timeline/query.do?contract=" + code));
	}

	@Test
	public void settingsChangeWhatTheChartDraws() throws Exception {
		ActivityKlineByOpen quote = openQuote();
		Driver.click(quote, R.id.kline_time_m15);
		loaded(quote);
		View candles = quote.findViewById(R.id.price_k_canle);
		int shown = chart().mCalculateKline.getDataSize();
		Drawn drawn = new Drawn(candles);
		// Each visible bar adds two red or green lines.
		assertEquals(shown * 2, drawn.lines(CommColorConfig.mColorRed) + drawn.lines(CommColorConfig.mColorGreen));

		// broken line: the closes joined, no candles
		Driver.click(settings(quote), R.id.kline_setting_type_3);
		drawn = new Drawn(candles);
		// shown closes give shown - 1 segments joining neighbours.
		assertEquals(shown - 1, drawn.lines(Color.BLUE));
		assertEquals(0, drawn.lines(CommColorConfig.mColorRed) + drawn.lines(CommColorConfig.mColorGreen));

		// cross line, dragged to the top left corner: the first bar and the top price
		Driver.click(settings(quote), R.id.kline_setting_tool_cross);
		// The first recorded rectangle is used as the cross line's handle and pressed at its
		// centre.
		float[] cross = new Drawn(candles).rects.get(0);
		touch(candles, MotionEvent.ACTION_DOWN, cross[0], cross[1]);
		touch(candles, MotionEvent.ACTION_MOVE, 0, 0);
		touch(candles, MotionEvent.ACTION_UP, 0, 0);
		drawn = new Drawn(candles);
		BaiBeiKLineBean first = (BaiBeiKLineBean) chart().mCalculateKline.getDataObject(0);
		// The cross's label shows the first visible bar's open, high, low and close in this exact
		// format.
		assertTrue(drawn.texts.contains("开盘价:" + first.open + " 最高价:" + first.high + " 最低价:" + first.low + " 收盘价:" + first.close));
		// The label at the top of the price scale is the range maximum formatted with the goods'
		// number of decimals.
		assertTrue(drawn.texts.contains(DecimalUtil.exeValue(chart().mCalculateKline.getMaxValue(), chart().mCalculateKline.getDecNumber())));

		// the index chart shown, KDJ in it; MA1 and BOLL over the candles
		ActivityKlineSettingMain settings = settings(quote);
		// Ticking the box makes the index chart's layout on the quote screen visible right away.
		Driver.click(settings, R.id.checkbox_show_index);
		assertEquals(View.VISIBLE, quote.findViewById(R.id.layout_price_k_stick).getVisibility());
		Driver.click(settings, R.id.kline_setting_enter_index);
		ActivityKlineSettingIndex index = Driver.next(ActivityKlineSettingIndex.class, 5000);
		Driver.click(index, R.id.index_setting_radio_kdj);
		Driver.click(index, R.id.kline_setting_index_main_ma1);
		Driver.click(index, R.id.kline_setting_index_main_boll1);
		index.finish();
		// The candles are drawn only after the index screen has been destroyed.
		Driver.waitUntil("the index screen closed", () -> index.isDestroyed(), 2000);
		drawn = new Drawn(candles);
		// With MA1 and BOLL picked, red and light grey lines appear on the candles.
		assertTrue(drawn.lines(Color.RED) > 0 && drawn.lines(Color.LTGRAY) > 0);
		List<LineEntity> kdj = manager().mIndexSwitch.indexLinesList;
		// The three KDJ lines are titled KDJ0 to KDJ2 and drawn in red, green and blue on the
		// index chart.
		assertEquals("KDJ0 KDJ1 KDJ2", kdj.get(0).getTitle() + " " + kdj.get(1).getTitle() + " " + kdj.get(2).getTitle());
		drawn = new Drawn(quote.findViewById(R.id.price_k_stick));
		assertTrue(drawn.lines(Color.RED) > 0 && drawn.lines(Color.GREEN) > 0 && drawn.lines(Color.BLUE) > 0);

		// kept for the next quote screen
		quote.finish();
		quote = openQuote();
		// A new quote screen still shows the index chart with KDJ selected, and still draws light
		// grey on the candles once a period is chosen.
		assertEquals(View.VISIBLE, quote.findViewById(R.id.layout_price_k_stick).getVisibility());
		assertEquals(ActivityKlineSettingMain.index_flag_kdj, manager().mIndexSwitch.getSelectIndexFlag());
		Driver.click(quote, R.id.kline_time_m15);
		loaded(quote);
		assertTrue(new Drawn(candles = quote.findViewById(R.id.price_k_canle)).lines(Color.LTGRAY) > 0);
	}

	@Test
	public void drawnLinesAreKeptMovedAndReset() throws Exception {
		ActivityKlineByOpen quote = openQuote();
		Driver.click(quote, R.id.kline_time_m15);
		loaded(quote);
		View candles = quote.findViewById(R.id.price_k_canle);
		// A draw pass comes before each touch sequence in this test, so the lines' positions are
		// computed before they are touched.
		new Drawn(candles);

		// a line never placed is dropped when the settings open again
		DrawVerticalLine vertical = (DrawVerticalLine) addLine(quote, R.id.kline_setting_draw_line_v);
		settings(quote).finish();
		assertTrue(chart().listDrawLine.isEmpty());

		// a horizontal line goes where the finger is, follows it, stays, and is deleted on a long press
		DrawHorizonLine horizontal = (DrawHorizonLine) addLine(quote, R.id.kline_setting_draw_line_h);
		touch(candles, MotionEvent.ACTION_DOWN, 100, 80);
		touch(candles, MotionEvent.ACTION_UP, 100, 80);
		// The touch placed only the horizontal line. The dropped vertical line never got a value.
		assertNull(vertical.getConfig().value);
		// The value is the price at y 80, computed by the price helper from the chart's range and
		// padding.
		assertEquals(price(candles, 80), horizontal.getConfig().value, 0.5);
		new Drawn(candles);
		drag(candles, 100, 80, 100, 120);
		assertEquals(price(candles, 120), horizontal.getConfig().value, 1);
		settings(quote).finish();
		// After the settings open and close again, the placed horizontal line is the only one
		// left.
		assertEquals(Arrays.asList(horizontal), chart().listDrawLine);
		new Drawn(candles);
		// The latest dialog is saved so that the delete choice can be recognised as a newer one.
		Dialog before = ShadowDialog.getLatestDialog();
		touch(candles, MotionEvent.ACTION_DOWN, 100, 120);
		// Holding down without an up event lets the long press open the choice.
		Driver.waitUntil("the delete choice", () -> ShadowDialog.getLatestDialog() != before, 3000);
		touch(candles, MotionEvent.ACTION_UP, 100, 120);
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
		float deleted = horizontal.getConfig().value;
		new Drawn(candles);
		drag(candles, 100, 120, 100, 160);
		// A deleted line no longer follows a drag, so its value stays the same.
		assertEquals(deleted, horizontal.getConfig().value, 0);

		// a trend line starts flat where the finger is; grabbed again, it goes up with the finger
		DrawObliqueLine trend = (DrawObliqueLine) addLine(quote, R.id.kline_setting_draw_line_qushi);
		touch(candles, MotionEvent.ACTION_DOWN, 60, 150);
		touch(candles, MotionEvent.ACTION_UP, 60, 150);
		new Drawn(candles);
		// The line is placed flat, with both ends at y 150.
		assertEquals(150, trend.pixY1, 1);
		assertEquals(trend.pixY1, trend.pixY2);
		float mid = (trend.pixX1 + trend.pixX2) / 2f;
		// Grabbing the middle and moving 30 px left and 40 px up makes the first value follow the
		// price at y 110.
		drag(candles, mid, 150, mid - 30, 110);
		assertEquals(price(candles, 110), trend.getConfig().yValue1, 1);

		// Fibonacci levels from the last but one bar on: the left edge and the end dragged down and left
		DrawFeiboLine fibonacci = (DrawFeiboLine) addLine(quote, R.id.kline_setting_draw_line_feibo);
		CalculateKline k = chart().mCalculateKline;
		int n = k.getDataSize();
		// One bar takes klineWidth plus klinePadding, so x is leftPadding plus n - 2 of those
		// steps, the slot of the last but one bar.
		float step = (float) (k.getKlineWidth() + k.getKlinePadding()), x = chart().klineConfigBaseDraw.leftPadding + (n - 2) * step;
		touch(candles, MotionEvent.ACTION_DOWN, x, 100);
		// A single down places the levels from that bar to the last visible bar.
		assertEquals(((BaseKlineDataBean) k.getDataObject(n - 2)).getPriceTimeAll(), fibonacci.getConfig().valueStartTimeString);
		assertEquals(((BaseKlineDataBean) k.getDataObject(n - 1)).getPriceTimeAll(), fibonacci.getConfig().valueEndTimeString);
		new Drawn(candles);
		// Five steps to the left move the start to bar n - 7, and y 160 sets the end price.
		touch(candles, MotionEvent.ACTION_MOVE, x - 5 * step, 160);
		touch(candles, MotionEvent.ACTION_UP, x - 5 * step, 160);
		assertEquals(((BaseKlineDataBean) k.getDataObject(n - 7)).getPriceTimeAll(), fibonacci.getConfig().valueStartTimeString);
		assertEquals(price(candles, 160), fibonacci.getConfig().valueEnd, 1);
		// The retracement ratios are drawn as text labels.
		assertTrue(new Drawn(candles).texts.containsAll(Arrays.asList("23.6", "38.2", "50", "61.8")));
		// its right edge does not pass its left one
		drag(candles, x + step, 160, x - 5 * step, 160);
		// Dragging the right edge to the left of the left edge leaves the end on the last bar.
		assertEquals(((BaseKlineDataBean) k.getDataObject(n - 1)).getPriceTimeAll(), fibonacci.getConfig().valueEndTimeString);
		// pressed on its edge but on no line, it leaves the drag to the chart
		int start = k.getStartIndex();
		// Pressed 2 px inside the left edge at y 40, away from any level, the drag scrolls the
		// chart, and the window moves back to older bars.
		drag(candles, x - 5 * step + 2, 40, x + 100, 40);
		assertTrue(k.getStartIndex() < start);

		// a vertical line marks the bar under the finger, from either half of it
		DrawVerticalLine marker = (DrawVerticalLine) addLine(quote, R.id.kline_setting_draw_line_v);
		new Drawn(candles);
		// 3.8 steps in lands in the later part of the fourth bar's slot, index 3, and the marker
		// takes that bar.
		touch(candles, MotionEvent.ACTION_DOWN, chart().klineConfigBaseDraw.leftPadding + 3.8f * step, 100);
		touch(candles, MotionEvent.ACTION_UP, chart().klineConfigBaseDraw.leftPadding + 3.8f * step, 100);
		assertEquals(((BaseKlineDataBean) k.getDataObject(3)).getPriceTimeAll(), marker.getConfig().value);
	}

	@Test
	public void drawersPutEveryValueAtItsBarAndPrice() throws Exception {
		ActivityKlineByOpen quote = openQuote();
		// time-share: 100 and 108 by turns, so 99..109 on the scale; the average is that of the last 30 minutes
		View share = quote.findViewById(R.id.price_k_time_layout);
		ArrayList<Float> prices = new ArrayList<>();
		ArrayList<String> minutes = new ArrayList<>();
		// 40 minutes with prices alternating between 100 and 108, and volumes that copy the
		// prices.
		for (int i = 0; i < 40; i++) {
			prices.add(100f + 8 * (i % 2));
			minutes.add(String.format("2025010210%02d00", i));
		}
		chart().setKtimeData(new PriceTimeBean(prices, minutes, new ArrayList<>(prices)));
		Drawn drawn = new Drawn(share);
		float top = chart().klineConfigBaseDraw.topPadding + ConfigBaseDraw.kLineViewPadding;
		// Pixels per price unit: the drawable height divided by 109 - 99 = 10.
		float perPrice = (share.getHeight() - top - ConfigBaseDraw.kLineViewPadding - chart().klineConfigBaseDraw.bottomPadding) / 10;
		List<float[]> average = new ArrayList<>(), price = new ArrayList<>();
		for (float[] l : drawn.lines) {
			(l[4] == Color.YELLOW ? average : l[4] == Color.WHITE ? price : new ArrayList<float[]>()).add(l);
		}
		// Segment 38 ends at minute 39, a price of 108, one unit below the top. The average there
		// covers 15 minutes at 100 and 15 at 108, giving 104.
		assertEquals(top + (109 - 108) * perPrice, price.get(38)[3], 0.5);
		assertEquals(top + (109 - 104) * perPrice, average.get(38)[3], 0.5);
		// Even narrowed to 60 px, the price line keeps one segment between each pair of its 40
		// points.
		share.layout(0, 0, 60, share.getHeight());
		assertEquals(39, new Drawn(share).lines(Color.WHITE));

		// grid: the first time label is that of the bar under the first line
		Driver.click(quote, R.id.kline_time_m15);
		loaded(quote);
		CalculateKline k = chart().mCalculateKline;
		drawn = new Drawn(quote.findViewById(R.id.price_k_canle));
		assertTrue(drawn.texts.contains(((BaseKlineDataBean) k.getDataObject(k.getOneKlineCount() - 1)).getPriceTime()));

		// index chart: a line too short for the window, or a guide out of range, hides none after it
		View index = quote.findViewById(R.id.price_k_stick);
		quote.findViewById(R.id.layout_price_k_stick).setVisibility(View.VISIBLE);
		// The index chart needs a height before it can be drawn.
		Driver.waitUntil("the index chart", () -> index.getHeight() > 0, 2000);
		// An empty line at the head of the list and a guide at Float.MAX_VALUE must not stop the
		// lines after them, or the guide value 0, from being drawn.
		manager().mIndexSwitch.indexLinesList.add(0, new LineEntity(new float[0], "short", Color.CYAN));
		chart().indexHorizonLine.getConfig().value = new float[] { Float.MAX_VALUE, 0 };
		drawn = new Drawn(index);
		assertTrue(drawn.lines(Color.RED) > 0 && drawn.lines(Color.YELLOW) > 0);
		assertTrue(drawn.texts.contains("0"));
		// A custom index with an empty line and an all-zero line, the second of which is drawn on
		// the candles.
		k.addIndexs(false, new ArrayList<InterfaceCalIndex<?, ?>>(Arrays.asList(new InterfaceCalIndex<Integer, Integer>(0, 0, "short") {
			public void calIndexData(ArrayList<BaseKlineDataBean> data) {
				mArrayList.clear();
				mArrayList.add(new LineEntity(new float[0], "short", Color.CYAN));
				mArrayList.add(new LineEntity(new float[data.size()], "zero", Color.MAGENTA));
			}
		})));
		// The zero line gives one segment per pair of neighbouring visible bars.
		assertEquals(k.getDataSize() - 1, new Drawn(quote.findViewById(R.id.price_k_canle)).lines(Color.MAGENTA));

		// MACD: a stick for every bar, the first one too
		Driver.click(quote, R.id.kline_time_mn);
		loaded(quote);
		// With the monthly period the window starts at bar 0, so the first bar's stick is counted
		// as well.
		assertEquals(0, k.getStartIndex());
		drawn = new Drawn(index);
		assertEquals(k.getDataSize(), drawn.lines(CommColorConfig.mColorRed) + drawn.lines(CommColorConfig.mColorGreen));
	}

	/** The goods on the quote screen. */
	private static String code;

	/** Logs in and taps the first row of the price list. */
	static ActivityKlineByOpen openQuote() {
		// Logs in through Driver and waits for the price list to get rows before tapping the first
		// one.
		ListView list = (ListView) Driver.login("demo01", "demo1234").findViewById(R.id.main_price_listview);
		Driver.waitUntil("prices", () -> list.getChildCount() > 0, 10000);
		// Saves the goods the quote screen will show, for the later server queries.
		code = ((BaibeiPriceBean) list.getItemAtPosition(0)).contractCode;
		list.performItemClick(list.getChildAt(0), 0, 0);
		ActivityKlineByOpen quote = Driver.next(ActivityKlineByOpen.class, 5000);
		loaded(quote);
		return quote;
	}

	static void loaded(Activity a) {
		// The loading view hides once the chart has its data. The wait gives up after 15000.
		Driver.waitUntil("chart data", () -> a.findViewById(R.id.kline_loadView).getVisibility() == View.GONE, 15000);
	}

	static KlineManagerIndex chart() {
		return KlineManagerIndex.getKlineManagerIndex();
	}

	static KlineManagerView manager() {
		// The manager view is stored under its shared key in the static data store, which the
		// before-each step empties.
		return (KlineManagerView) ConfigStaticData.getConfigStaticData().getData(KlineManagerView.public_share_key);
	}

	static List<BaseKlineDataBean> bars() {
		// All loaded bars, not only the visible window.
		return chart().mCalculateKline.getAllDataList();
	}

	static List<String> times(List<BaseKlineDataBean> bars) {
		List<String> times = new ArrayList<>();
		for (BaseKlineDataBean b : bars) {
			times.add(b.getPriceTimeAll());
		}
		return times;
	}

	static void ascending(List<String> times) {
		for (int i = 1; i < times.size(); i++) {
			// The check is strictly less than, so a repeated time fails too.
			assertTrue(times.get(i - 1) + " before " + times.get(i), times.get(i - 1).compareTo(times.get(i)) < 0);
		}
	}

	/** What the price server answers a query, records newest first. */
	static String[] priceServer(String query) {
		String body = HttpPostGetUitl.sendGet(UrlConfig.getConfig().getPriceHost() + query, 10000, "utf-8");
		// Fetches the body from the price host and splits its object string on |, one record per
		// element.
		return GsonUtil.jsonToBean(body, BaseResult.class).object.split("\\|");
	}

	/**
	 * The app's times, oldest first, are the server's records newest first (a new bar or minute may have begun since;
	 * the time-share line keeps at most 720 minutes, less 100 when it passes them).
	 */
	static void sameTimes(List<String> app, String[] server) {
		// k is 0 when the server's newest record is the app's last time, and 1 otherwise, which
		// skips a newer record. For example, 180 app times against 181 server records led by a
		// newer bar give k 1 and n 180.
		int last = app.size() - 1, k = server[0].startsWith(app.get(last) + ",") ? 0 : 1, n = Math.min(app.size(), server.length - k);
		// More than three quarters of the server's records must be compared, e.g. more than 135 of
		// 180.
		assertTrue(n + " of " + server.length, n > server.length * 3 / 4);
		for (int j = 0; j < n; j++) {
			// The j-th newest server record must begin with the j-th newest app time followed by a
			// comma.
			assertTrue(server[j + k] + " at " + app.get(last - j), server[j + k].startsWith(app.get(last - j) + ","));
		}
	}

	/** As if the last refresh was more than 30 s ago. */
	static void thirtySecondsLater() throws Exception {
		// lastSaveTime is private in KlineManagerView, so reflection moves it 31 s back, just past
		// the 30 s mark.
		java.lang.reflect.Field f = KlineManagerView.class.getDeclaredField("lastSaveTime");
		f.setAccessible(true);
		f.setLong(manager(), System.currentTimeMillis() - 31000);
	}

	static ActivityKlineSettingMain settings(Activity quote) {
		Driver.click(quote, R.id.kline_btn_setting);
		return Driver.next(ActivityKlineSettingMain.class, 5000);
	}

	/** Adds a line from the draw-line screen (reached through the settings), back on the chart. */
	static BaseDrawControl<?> addLine(Activity quote, int id) {
		ActivityKlineSettingMain settings = settings(quote);
		Driver.click(settings, R.id.kline_setting_enter_drawline);
		ActivityKlineSettingDrawLine tools = Driver.next(ActivityKlineSettingDrawLine.class, 5000);
		Driver.click(tools, id);
		// Hands the tool screen's result to the settings screen directly, since Robolectric does
		// not deliver activity results between screens on its own.
		shadowOf(settings).receiveResult(tools.getIntent(), shadowOf(tools).getResultCode(), null);
		// Receiving that result is what finishes the settings screen and brings back the chart.
		assertTrue(settings.isFinishing());
		List<BaseDrawControl<?>> lines = chart().listDrawLine;
		// The newly added line is the last one in the chart's list.
		return lines.get(lines.size() - 1);
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// One single-pointer event at view coordinates, dispatched straight to the view.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	static void drag(View v, float x0, float y0, float x1, float y1) {
		touch(v, MotionEvent.ACTION_DOWN, x0, y0);
		touch(v, MotionEvent.ACTION_MOVE, x1, y1);
		touch(v, MotionEvent.ACTION_UP, x1, y1);
	}

	/** The price at a height of the candle chart. */
	static float price(View candles, float y) {
		CalculateKline k = chart().mCalculateKline;
		float top = chart().klineConfigBaseDraw.topPadding + ConfigBaseDraw.kLineViewPadding;
		float height = candles.getHeight() - 2 * top + chart().klineConfigBaseDraw.topPadding - chart().klineConfigBaseDraw.bottomPadding;
		// A linear map: y = top gives the maximum, y = top + height gives the minimum, and halfway
		// down gives their midpoint.
		return (float) (k.getMaxValue() - (y - top) * (k.getMaxValue() - k.getMinValue()) / height);
	}

	static void clickText(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) {
			// Climbs from the matching text to the first ancestor that has a click listener, and
			// clicks that one.
			while (!v.hasOnClickListeners()) {
				v = (View) v.getParent();
			}
			v.performClick();
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				// Searches depth first through every child, and each visible match is clicked.
				clickText(((ViewGroup) v).getChildAt(i), text);
			}
		}
	}

	/** Records what a chart draws. */
	static class Drawn extends Canvas {
		final List<float[]> lines = new ArrayList<>(), rects = new ArrayList<>();
		final List<String> texts = new ArrayList<>();

		Drawn(View v) {
			// The bitmap takes the view's size, so the view must already be laid out, because
			// createBitmap rejects a zero width or height.
			super(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
			// View.draw calls the overrides below, so those calls are recorded instead of painted.
			v.draw(this);
		}

		@Override
		public void drawLine(float x0, float y0, float x1, float y1, Paint p) {
			// The colour is stored as the fifth float, and lines(color) casts it back to an int to
			// compare.
			lines.add(new float[] { x0, y0, x1, y1, p.getColor() });
		}

		@Override
		public void drawRect(RectF r, Paint p) {
			// Only the centre is kept, which is enough to press a handle.
			rects.add(new float[] { r.centerX(), r.centerY() });
		}

		@Override
		public void drawText(String text, float x, float y, Paint p) {
			texts.add(text);
		}

		int lines(int color) {
			int n = 0;
			for (float[] l : lines) {
				n += (int) l[4] == color ? 1 : 0;
			}
			return n;
		}
	}
}
