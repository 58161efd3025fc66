/*
 * Draws a set of index lines as polylines over the data center's visible range. Each displayed
 * LineEntity passed to setLineEntityList is drawn in its own color, one segment per slot. Values
 * are mapped to y by the inherited maximum and minimum, so the maximum sits at the top of the
 * drawable area. An entity with an ignore index starts its line further right, by the number of
 * skipped slots.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.com.brivelio.bean.LineEntity;
import cn.com.brivelio.draw.calculate.CalculateIndex;

import java.util.ArrayList;

/**
 * 绘制指数 数据线
 */
public class DrawIndexLine extends BaseDrawControl<DrawIndexLine.DrawIndexLineConfig> {
	private DrawIndexLineConfig drawIndexLineConfig = new DrawIndexLineConfig();
	/** 最大值 */
	private float max;
	/** 最小值 */
	private float min;
	/** 画笔 */
	private Paint mPaint;
	/** 计算k线类 */
	private CalculateIndex mCalculateIndex;
	/** 需要绘制的数据集合 */
	private ArrayList<LineEntity> mLineEntityList;
	
	/**
	 * Holds no settings; getConfig returns the single instance created with the drawer.
	 */
	public class DrawIndexLineConfig {
		
	}

	@Override
	public DrawIndexLineConfig getConfig() {
		return drawIndexLineConfig;
	}

	public DrawIndexLine(View view, ConfigBaseDraw config, CalculateIndex dataCenter) {
		super(view, config, dataCenter);
		this.mCalculateIndex = dataCenter;
	}

	/** 设置绘制的数据线 */
	public void setLineEntityList(ArrayList<LineEntity> mLineEntityList) {
		this.mLineEntityList = mLineEntityList;
	}

	/**
	 * Creates the paint lazily, once, and reuses it on every draw.
	 */
	private void initPaint() {
		if (mPaint == null) {
			mPaint = new Paint();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (mLineEntityList == null || mLineEntityList.size() == 0) {
			return;
		}

		initPaint();
		// Stroke width is reapplied on each draw, so a change to ConfigBaseDraw.useKlineWidth
		// shows on the next frame.
		mPaint.setStrokeWidth(ConfigBaseDraw.useKlineWidth);

		max = (float) mDataCenter.getMaxValue();
		min = (float) mDataCenter.getMinValue();

		float max_min = max - min;
		float drawHeight = mView.getHeight() - mConfig.topPadding - mConfig.bottomPadding - ConfigBaseDraw.kLineViewPadding * 2;
		// One slot is bar width plus gap, and each segment spans exactly one slot.
		float kLineWidth = (float) (mCalculateIndex.getKlineWidth() + mCalculateIndex.getKlinePadding());
		// Offsets points toward the slot middle: width 8 and padding 2 give slot 10 and offset
		// 4.5; a slot narrower than 1 gives 0.
		float shortWidth = (kLineWidth - 1) / 2;
		if (shortWidth < 0) {
			shortWidth = 0;
		}

		// Pixels per value unit; a zero range gives 0, which puts every point on startY instead of
		// dividing by zero. Example: max 110, min 90 and height 200 give 10, so value 100 lands
		// 100 px below startY.
		float basepp = max_min == 0 ? 0 : drawHeight / max_min;
		float f = mConfig.leftPadding + shortWidth;
		float startY = mConfig.topPadding + ConfigBaseDraw.kLineViewPadding;
		int kLineCount = mDataCenter.getDataSize();

		for (int fc = 0, forCount = mLineEntityList.size(); fc < forCount; fc++) {
			int startIndex = mDataCenter.getStartIndex();
			float startX = mConfig.leftPadding + shortWidth;
			LineEntity ent = mLineEntityList.get(fc);
			if (ent.isDisplay()) {
				// A line too short for the window is skipped; the lines after it are still drawn.
				if (startIndex > ent.getSize()) {
					continue;
				}

				mPaint.setColor(ent.getLineColor());

				int forstart = 0;
				// 需要忽略的个数
				if (startIndex < ent.getIgnoreIndex()) {
					forstart = ent.getIgnoreIndex() - startIndex;
					startX = mConfig.leftPadding + shortWidth + forstart * kLineWidth;
				}

				// The first point is the anchor. The loop then joins the previous point to each
				// next one, reading values at absolute index startIndex + i.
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

}
