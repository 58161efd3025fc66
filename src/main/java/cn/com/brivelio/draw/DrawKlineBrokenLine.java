/*
 * Draws a closing-price line chart: one point per visible data object, joined by straight segments
 * one slot apart. Prices are mapped to y through the data center's maximum and minimum, with the
 * maximum at the top of the drawable area. The display flag and the line color live in the config
 * returned by getConfig.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import cn.com.brivelio.bean.BaseKlineDataBean;
import cn.com.brivelio.draw.calculate.CalculateKline;

/**
 * 收盘价的折线图
 */
public class DrawKlineBrokenLine extends BaseDrawControl<DrawKlineBrokenLine.DrawKlineBrokenLineConfig> {
	private DrawKlineBrokenLineConfig drawKlineBrokenLineConfig = new DrawKlineBrokenLineConfig();
	/** 最大值 */
	private float max;
	/** 最小值 */
	private float min;
	/** 画笔 */
	private Paint mPaint;
	/** 计算k线类 */
	private CalculateKline mCalculateKline;

	@Override
	public DrawKlineBrokenLineConfig getConfig() {
		return drawKlineBrokenLineConfig;
	}

	public DrawKlineBrokenLine(View view, ConfigBaseDraw config, CalculateKline dataCenter) {
		super(view, config, dataCenter);
		this.mCalculateKline = dataCenter;
	}

	/**
	 * Mutable settings read on every draw; setting isDisaply to false skips drawing.
	 */
	public class DrawKlineBrokenLineConfig {
		/** 线的颜色 */
		public int lineColor = Color.BLUE;
		/** 是否显示 */
		public boolean isDisaply = true;
	}

	private void initPaint() {
		if (mPaint == null) {
			mPaint = new Paint();
			// The width is set only when the paint is first created, so later changes to
			// ConfigBaseDraw.useKlineWidth do not reach this paint.
			mPaint.setStrokeWidth(ConfigBaseDraw.useKlineWidth);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (!drawKlineBrokenLineConfig.isDisaply) {
			return;
		}

		initPaint();
		int klineDataCount = mDataCenter.getDataSize();

		if (klineDataCount == 0) {
			return;
		}
		max = (float) mDataCenter.getMaxValue();
		min = (float) mDataCenter.getMinValue();

		float max_min = max - min;
		float drawHeight = mView.getHeight() - mConfig.topPadding - mConfig.bottomPadding - 2 * ConfigBaseDraw.kLineViewPadding;
		float kLineWidth = (float) (mCalculateKline.getKlineWidth() + mCalculateKline.getKlinePadding());
		float shortWidth = (kLineWidth - 1) / 2;
		if (shortWidth < 0) {
			shortWidth = 0;
		}

		// A zero price range yields 0, so every point falls on startY.
		float basepp = max_min == 0 ? 0 : drawHeight / max_min;
		// 当前的x轴的坐标
		float startX = mConfig.leftPadding + shortWidth;
		float startY = mConfig.topPadding + ConfigBaseDraw.kLineViewPadding;
		int kLineCount = mDataCenter.getDataSize();

		mPaint.setColor(drawKlineBrokenLineConfig.lineColor);
		// The first close is the anchor. Each later close adds one segment of width kLineWidth, so
		// point i sits at leftPadding + shortWidth + i slots. With a single data object the loop
		// draws nothing.
		float useValue = ((BaseKlineDataBean) mDataCenter.getDataObject(0)).getPriceClose();
		float startValue = (max - useValue) * basepp + startY;
		for (int i = 1; i < kLineCount; i++) {
			useValue = ((BaseKlineDataBean) mDataCenter.getDataObject(i)).getPriceClose();
			float yPP = (max - useValue) * basepp + startY;
			canvas.drawLine(startX, startValue, startX + kLineWidth, yPP, mPaint);
			startValue = yPP;
			startX += kLineWidth;
		}

	}

}
