/*
 * Creates and holds the calculators and draw controls for three views: the kline chart, the
 * real-time (ktime) chart and the indicator sub-chart. The constructor stores the instance in
 * ConfigStaticData so IndexSwitch and other code reach it through getKlineManagerIndex. initDraw
 * must run before reset, changeNewPrice, setKtimeData or IndexSwitch, since it creates
 * mCalculateKline, mCalculateIndex and the draw controls those use. It builds one CalculateKline
 * and a CalculateIndex on top of it, attaches draw controls to each view, and installs a change
 * listener that recomputes the selected sub-chart indicator whenever the kline calculator reports
 * a view change.
 */
package com.cn.brilaria.activity.kline;

import android.graphics.Color;
import android.view.View;

import cn.com.landerix.PriceTimeBean;
import cn.com.brivelio.draw.BaseDrawControl;
import cn.com.brivelio.draw.ConfigBaseDraw;
import cn.com.brivelio.draw.ConfigStaticData;
import cn.com.brivelio.draw.DrawBroad;
import cn.com.brivelio.draw.DrawCrossLine;
import cn.com.brivelio.draw.DrawGrid;
import cn.com.brivelio.draw.DrawHorizonLine;
import cn.com.brivelio.draw.DrawIndexHorizonLine;
import cn.com.brivelio.draw.DrawKlineBrokenLine;
import cn.com.brivelio.draw.DrawKlineIndexLine;
import cn.com.brivelio.draw.DrawKlineSticks;
import cn.com.brivelio.draw.DrawKlineSticksLine;
import cn.com.brivelio.draw.DrawRealTimeLine;
import cn.com.brivelio.draw.calculate.CalculateIndex;
import cn.com.brivelio.draw.calculate.CalculateKline;
import cn.com.brivelio.draw.view.IndexChartView;
import cn.com.brivelio.draw.view.KlineChartView;

import com.cn.brilaria.view.KlineManagerView;

import java.util.ArrayList;

/**
 * <b>类描述</b><br>
 * Kline管理类说明<br>
 * 坐标管理与绘制控件管理<br>
 */
public class KlineManagerIndex {
	/**
	 * Key under which the constructor stores this instance and getKlineManagerIndex reads it back.
	 */
	private static final String obj_key = "KlineManagerIndex";

	/**
	 * k线类型
	 */
	public int config_kline_type = 101;
	/**
	 * 绘制方式
	 */
	public int config_kline_tool = 300;

	/**
	 * Both calculators are null until initDraw creates them.
	 */
	public CalculateKline mCalculateKline;
	public CalculateIndex mCalculateIndex;

	public KlineChartView mKlineChartView;
	public KlineChartView mKtimeChartView;
	public IndexChartView mIndexChartView;
	public View mIndexChartViewLayout;

	public ConfigBaseDraw klineConfigBaseDraw;
	public ConfigBaseDraw indexConfigBaseDraw;

	// kline
	public DrawGrid mDrawGrid;
	public DrawKlineSticks drawKlineSticks;
	public DrawKlineSticksLine drawKlineSticksLine;
	public DrawKlineBrokenLine drawKlineBrokenLine;
	// 拖拉线（十字线）
	public DrawCrossLine drawCrossLine;
	// 水平线
	public DrawHorizonLine mDrawHorizonLine;
	// k线图指标
	DrawKlineIndexLine mDrawKlineBrokenLineSMA;
	DrawKlineIndexLine mDrawKlineBrokenLineBoll;
	// ktime
	public DrawRealTimeLine drawRealTimeLine;
	// index
	public DrawIndexHorizonLine indexHorizonLine;

	// 添加的绘制控件
	public ArrayList<BaseDrawControl<?>> listDrawLine, listMainIndex, listTemp;

	/**
	 * Fetched lazily in the view-change listener rather than passed in.
	 */
	private IndexSwitch mIndexSwitch;

	public KlineManagerIndex(KlineChartView mKlineChartView,
			KlineChartView mKtimeChartView, IndexChartView mIndexChartView,
			View mIndexChartViewLayout) {
		this.mKlineChartView = mKlineChartView;
		this.mKtimeChartView = mKtimeChartView;
		this.mIndexChartView = mIndexChartView;
		this.mIndexChartViewLayout = mIndexChartViewLayout;
		listDrawLine = new ArrayList<BaseDrawControl<?>>();
		listMainIndex = new ArrayList<BaseDrawControl<?>>();
		listTemp = new ArrayList<BaseDrawControl<?>>();
		ConfigStaticData.getConfigStaticData().putData(obj_key, this);
	}

	public static KlineManagerIndex getKlineManagerIndex() {
		// The cast assumes only a KlineManagerIndex is ever stored under obj_key.
		KlineManagerIndex klineManagerIndex = (KlineManagerIndex) ConfigStaticData
				.getConfigStaticData().getData(obj_key);
		return klineManagerIndex;
	}

	/**
	 * Pushes the new decimal count to the price line and the real-time line as well, so their
	 * labels match the recalculated chart.
	 */
	public void reset(double basePoint, int decDig) {
		mCalculateKline.reset(basePoint, decDig);
		mDrawHorizonLine.getConfig().decCount = decDig;
		drawRealTimeLine.getConfig().decCount = decDig;
	}

	public void changeNewPrice(float newPrice) {
		mDrawHorizonLine.setValue(newPrice);
		// postInvalidate queues a redraw and, unlike invalidate, may be called off the UI thread.
		mKlineChartView.postInvalidate();
	}

	public void setKtimeData(PriceTimeBean mDataBean) {
		drawRealTimeLine.setPriceTimeBean(mDataBean);
		mKtimeChartView.postInvalidate();
	}

	/**
	 * 初始化绘制控件
	 */
	public void initDraw(double basePoint, int decDig) {

		// k线
		klineConfigBaseDraw = new ConfigBaseDraw();
		// 指标
		indexConfigBaseDraw = new ConfigBaseDraw();
		// The index chart has no top padding and a small bottom one; the kline chart keeps
		// ConfigBaseDraw defaults.
		indexConfigBaseDraw.topPadding = 0;
		indexConfigBaseDraw.bottomPadding = 2;

		mCalculateKline = new CalculateKline(mKlineChartView,
				klineConfigBaseDraw, basePoint, decDig);
		// Built on mCalculateKline, so the kline calculator must be created first.
		mCalculateIndex = new CalculateIndex(mCalculateKline, mIndexChartView,
				indexConfigBaseDraw);

		// 设置
		mKlineChartView.setCalculateKline(mCalculateKline);
		mIndexChartView.setCalculateKline(mCalculateKline);

		// 实例并添加绘图工具
		mKlineChartView
				.addDrawControl(new DrawBroad(mKlineChartView,
						klineConfigBaseDraw, mCalculateKline));

		// The ktime frame shares the kline drawing config but has no calculator.
		mKtimeChartView.addDrawControl(new DrawBroad(mKtimeChartView,
				klineConfigBaseDraw, null));

		drawRealTimeLine = new DrawRealTimeLine(mKtimeChartView,
				klineConfigBaseDraw);
		drawRealTimeLine.getConfig().decCount = decDig;
		mKtimeChartView.addDrawControl(drawRealTimeLine);

		// 网格
		mDrawGrid = new DrawGrid(mKlineChartView, klineConfigBaseDraw,
				mCalculateKline, mCalculateKline);
		mKlineChartView.addDrawControl(mDrawGrid);

		drawKlineSticks = new DrawKlineSticks(mKlineChartView,
				klineConfigBaseDraw, mCalculateKline);
		// Three kline styles are added; only the candle sticks start visible, the other two are
		// hidden until switched on.
		drawKlineSticks.setDisaply(true);
		drawKlineSticksLine = new DrawKlineSticksLine(mKlineChartView,
				klineConfigBaseDraw, mCalculateKline);
		drawKlineSticksLine.setDisaply(false);
		drawKlineBrokenLine = new DrawKlineBrokenLine(mKlineChartView,
				klineConfigBaseDraw, mCalculateKline);
		drawKlineBrokenLine.getConfig().isDisaply = false;
		mKlineChartView.addDrawControl(drawKlineSticks);
		mKlineChartView.addDrawControl(drawKlineSticksLine);
		mKlineChartView.addDrawControl(drawKlineBrokenLine);

		// 拖拉线
		drawCrossLine = new DrawCrossLine(mKlineChartView, klineConfigBaseDraw,
				mCalculateKline);
		// Accepts touch but starts hidden.
		drawCrossLine.setEnableTouch(true);
		// 默认不显示
		drawCrossLine.getConfig().setDisaply(false);
		mKlineChartView.addDrawControl(drawCrossLine);
		// 水平线
		mDrawHorizonLine = new DrawHorizonLine(mKlineChartView,
				klineConfigBaseDraw, mCalculateKline);
		mDrawHorizonLine.getConfig().decCount = decDig;
		// The price line shows the latest price set by changeNewPrice and does not react to touch.
		mDrawHorizonLine.setEnableTouch(false);
		mKlineChartView.addDrawControl(mDrawHorizonLine);

		// 指标图
		mIndexChartView.addDrawControl(new DrawBroad(mIndexChartView,
				indexConfigBaseDraw, mCalculateIndex));
		// 指标网格
		DrawGrid drawGrid = new DrawGrid(mIndexChartView, indexConfigBaseDraw,
				mCalculateIndex, mCalculateKline);
		// The sub-chart grid draws no y-axis text and only its max and min lines.
		drawGrid.getConfig().isDrawYtext = false;
		drawGrid.getConfig().isOnlyDrawMaxMinLine = true;

		indexHorizonLine = new DrawIndexHorizonLine(mIndexChartView,
				indexConfigBaseDraw, mCalculateIndex);
		// Guide line values are set later by IndexSwitch for each indicator (0 for MACD, 80/50/20
		// for RSI and KDJ).
		indexHorizonLine.decCount = 0;
		indexHorizonLine.getConfig().lineColor = Color.GRAY;
		indexHorizonLine.getConfig().textColor = Color.GRAY;
		mIndexChartView.addDrawControl(indexHorizonLine);
		mIndexChartView.addDrawControl(drawGrid);

		// 切换图表时的数据处理
		mCalculateKline.setViewChangeEvent(new CalculateKline.ViewChangeEvnet() {

			@Override
			public void onChange() {
				// Resolved on the first change from the KlineManagerView stored under its share
				// key, which must be registered by then.
				if (mIndexSwitch == null) {
					mIndexSwitch = ((KlineManagerView) ConfigStaticData
							.getConfigStaticData().getData(
									"KlineManagerView_public_share_key")).mIndexSwitch;
				}
				// Recomputes the persisted indicator against the kline calculator's current data.
				mIndexSwitch.loadIndex();
			}
		});
	}
}
