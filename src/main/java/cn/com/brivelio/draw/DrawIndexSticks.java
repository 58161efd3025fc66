/*
 * Draws an index as vertical bars, one per visible slot, each spanning a StickEntity's high and
 * low values. The data comes from the ListStickEntity held in the config. Its up color paints bars
 * whose high is above the center value set through setCenterValue, and its down color paints the
 * rest. Slots before the entity's ignore index stay empty but still advance x, so the bars stay
 * aligned with the other layers.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.com.brivelio.bean.ListStickEntity;
import cn.com.brivelio.bean.StickEntity;
import cn.com.brivelio.draw.calculate.CalculateIndex;

/**
 * 指数(以柱子的方式绘制)
 */
public class DrawIndexSticks extends BaseDrawControl<DrawIndexSticks.DrawIndexSticksConfig> {
	/** 指数数据现在的配置 */
	private DrawIndexSticksConfig drawIndexSticksConfig = new DrawIndexSticksConfig();
	/** 画笔(涨) */
	private Paint mPaintUpStick;
	/** 画笔(跌) */
	private Paint mPaintDownStick;
	/** 最大值 */
	private float max;
	/** 最小值 */
	private float min;
	/** 中间控制点 */
	private float centerValue;
	/** 数据计算类 */
	private CalculateIndex mCalculateIndex;

	/**
	 * Holds the list to draw. setListStickEntity writes the same field, and draw returns early
	 * while it is null or empty.
	 */
	public class DrawIndexSticksConfig {
		public ListStickEntity mListStickEntity;
	}

	@Override
	public DrawIndexSticksConfig getConfig() {
		return drawIndexSticksConfig;
	}

	public DrawIndexSticks(View view, ConfigBaseDraw config, CalculateIndex dataCenter) {
		super(view, config, dataCenter);
		this.mCalculateIndex = dataCenter;
	}

	public void setListStickEntity(ListStickEntity mListStickEntity) {
		drawIndexSticksConfig.mListStickEntity = mListStickEntity;
	}

	private void initPaint() {
		if (mPaintUpStick == null) {
			mPaintUpStick = new Paint();
		}

		if (mPaintDownStick == null) {
			mPaintDownStick = new Paint();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (drawIndexSticksConfig.mListStickEntity == null || drawIndexSticksConfig.mListStickEntity.isEmpty()) {
			return;
		}

		initPaint();

		max = (float) mDataCenter.getMaxValue();
		min = (float) mDataCenter.getMinValue();

		float max_min = max - min;
		float drawHeight = mView.getHeight() - mConfig.topPadding - mConfig.bottomPadding - ConfigBaseDraw.kLineViewPadding * 2;
		// Stroke width equals bar width, so each vertical line renders as a bar as wide as a
		// candle.
		float kLineWidth = (float) mCalculateIndex.getKlineWidth();
		float shortWidth = (kLineWidth - 1) / 2;
		if (shortWidth < 0) {
			shortWidth = 0;
		}

		float kLinePadding = (float) mCalculateIndex.getKlinePadding();
		// 可绘制的数据个数
		int kLineCount = mCalculateIndex.getDataSize();

		mPaintUpStick.setColor(drawIndexSticksConfig.mListStickEntity.getUpColor());
		mPaintDownStick.setColor(drawIndexSticksConfig.mListStickEntity.getDownColor());

		mPaintUpStick.setStrokeWidth(kLineWidth);
		mPaintDownStick.setStrokeWidth(kLineWidth);

		// 当前的x轴的坐标
		float startX = mConfig.leftPadding + shortWidth;
		float startY = mConfig.topPadding + ConfigBaseDraw.kLineViewPadding;
		// 需要忽略多少个数据
		int ingCount = drawIndexSticksConfig.mListStickEntity.getIgnoreIndex() - mDataCenter.getStartIndex();
		// ingCount is the count of leading positions to skip: ignore index 5 and start index 2
		// give ingCount 3, so drawing starts at i = 3. When the start index is past the ignore
		// index, ingCount is negative and every position is drawn.
		for (int i = 0; i < kLineCount; i++) {
			if (i >= ingCount) {
				// Entities are read at absolute index start index + i. The color test looks only
				// at the high value: with centerValue at its default of 0, a high of 5 takes the
				// up paint and a high of -1 takes the down paint.
				StickEntity entity = drawIndexSticksConfig.mListStickEntity.getData(mDataCenter.getStartIndex() + i);
				// 获得一个画笔
				Paint usePaintStick;

				/**** 柱子 ****/
				if (entity.getHigh() > centerValue) {
					// 上涨
					usePaintStick = mPaintUpStick;
				} else {
					// 下跌
					usePaintStick = mPaintDownStick;
				}

				// 获取上下价格一个竖线
				float drawStartY = (float) ((max - entity.getHigh()) / max_min * drawHeight) + startY;
				// Both ends use the same linear map: max 10, min -10 and height 100 put a high of
				// 5 at 25 px and a low of 0 at 50 px below startY.
				float drawEndY = (float) ((max - entity.getLow()) / max_min * drawHeight) + startY;

				// Gives a bar of at least 1 px when high and low coincide or map to less than a
				// pixel apart.
				if ((drawEndY - drawStartY) < 1) {
					drawEndY = drawStartY + 1;
				}
				// 绘制柱子
				canvas.drawLine(startX, drawStartY, startX, drawEndY, usePaintStick);
			}
			// Advances for skipped slots too, so each bar keeps its position.
			startX = startX + kLineWidth + kLinePadding;
		}

	}

	/**
	 * Returns the threshold that picks the up or down color; it is 0 until set.
	 */
	public float getCenterValue() {
		return centerValue;
	}

	/** 设置x轴线上面的值, 主要是控制显示颜色 */
	public void setCenterValue(float centerValue) {
		this.centerValue = centerValue;
	}
}
