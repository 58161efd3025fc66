/*
 * Draws indicator lines over the candlestick area from a list held by this drawer. setDrawLineList
 * replaces the list contents and addDrawLineList appends to them, so the drawer keeps its own list
 * rather than the caller's. On each draw, every displayed LineEntity becomes a polyline with one
 * segment per slot. The vertical scale uses the kline data center's range.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.com.brivelio.bean.LineEntity;
import cn.com.brivelio.draw.calculate.CalculateKline;

import java.util.ArrayList;

/**
 * 绘制K线的 指数线
 */
public class DrawKlineIndexLine extends BaseDrawControl<DrawKlineIndexLine.DrawKlineIndexLineConfig> {
	private DrawKlineIndexLineConfig drawKlineIndexLineConfig = new DrawKlineIndexLineConfig();
	/** 最大值 */
	private float max;
	/** 最小值 */
	private float min;
	/** 画笔 */
	private Paint mPaint;
	/** 计算k线类 */
	private CalculateKline mCalculateKline;
	/** 需要绘制的数据集合 */
	private ArrayList<LineEntity> drawLineList;

	@Override
	public DrawKlineIndexLineConfig getConfig() {
		return drawKlineIndexLineConfig;
	}

	public DrawKlineIndexLine(View view, ConfigBaseDraw config, CalculateKline dataCenter) {
		super(view, config, dataCenter);
		this.mCalculateKline = dataCenter;
		// Starts empty, so draw can iterate without a null check; nothing is drawn until lines are
		// added.
		drawLineList = new ArrayList<LineEntity>();
	}

	public class DrawKlineIndexLineConfig {

	}

	private void initPaint() {
		if (mPaint == null) {
			mPaint = new Paint();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// With no data rows nothing is drawn, even when lines are set.
		int klineDataCount = mDataCenter.getDataSize();

		if (klineDataCount == 0) {
			return;
		}

		initPaint();

		mPaint.setStrokeWidth(ConfigBaseDraw.useKlineWidth);

		max = (float) mDataCenter.getMaxValue();
		min = (float) mDataCenter.getMinValue();

		float max_min = max - min;
		float drawHeight = mView.getHeight() - mConfig.topPadding - mConfig.bottomPadding - 2 * ConfigBaseDraw.kLineViewPadding;
		// Slot width is bar width plus gap, and shortWidth centers the points in a slot: a slot of
		// 10 gives an offset of 4.5.
		float kLineWidth = (float) (mCalculateKline.getKlineWidth() + mCalculateKline.getKlinePadding());
		float shortWidth = (kLineWidth - 1) / 2;
		if (shortWidth < 0) {
			shortWidth = 0;
		}

		float basepp = max_min == 0 ? 0 : drawHeight / max_min;
		float startY = mConfig.topPadding + ConfigBaseDraw.kLineViewPadding;
		int kLineCount = mDataCenter.getDataSize();

		for (int fc = 0, forCount = drawLineList.size(); fc < forCount; fc++) {
			int startIndex = mDataCenter.getStartIndex();
			float startX = mConfig.leftPadding + shortWidth;
			LineEntity ent = drawLineList.get(fc);
			if (ent.isDisplay()) {
				// A line too short for the window is skipped; the lines after it are still drawn.
				if (startIndex > ent.getSize()) {
					continue;
				}

				mPaint.setColor(ent.getLineColor());

				int forstart = 0;
				// 需要忽略的个数
				if (startIndex < ent.getIgnoreIndex()) {
					// Skipped positions move the first point right: ignore index 5 with start
					// index 2 gives forstart 3 and a shift of 3 slots.
					forstart = ent.getIgnoreIndex() - startIndex;
					startX = mConfig.leftPadding + shortWidth + forstart * kLineWidth;
				}

				float useValue = ent.getValue(startIndex + forstart);
				float startValue = (max - useValue) * basepp + startY;
				for (int i = forstart + 1; i < kLineCount; i++) {
					useValue = ent.getValue(startIndex + i);
					float yPP = (max - useValue) * basepp + startY;
					canvas.drawLine(startX, startValue, startX + kLineWidth, yPP, mPaint);
					startValue = yPP;
					startX += kLineWidth;
				}
			}
		}
	}

	/**
	 * 设置绘制的指数线
	 */
	public void setDrawLineList(ArrayList<LineEntity> drawLineList) {
		this.drawLineList.clear();
		// Copies the element references into the held list, so later adds or removals on the
		// passed list are not seen.
		this.drawLineList.addAll(drawLineList);
	}
	
	/**
	 * Appends without removing existing or duplicate entries, so adding the same lines twice draws
	 * them twice.
	 */
	public void addDrawLineList(ArrayList<LineEntity> drawLineList) {
		this.drawLineList.addAll(drawLineList);
	}
}
