/*
 * Draws one draggable horizontal price line across the plot, with its value printed in a box at
 * the right edge. The price lives in DrawHorizonLineConfig.value. draw maps it linearly, max at
 * the top and min at the bottom, and caches drawY, stopStart, stopEnd and baseValue (value per
 * pixel), which onTouch relies on. While the inherited isFirstAdd flag is set, nothing is drawn
 * and the first press places the line under the finger. After that, a press near the line starts a
 * drag, and each move turns the pixel delta into a clamped value change and requests a redraw.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.view.MotionEvent;
import android.view.View;

import com.util.DecimalUtil;

/**
 * 绘制一根带价格的水平线
 */
public class DrawHorizonLine extends BaseDrawControl<DrawHorizonLine.DrawHorizonLineConfig> {
	private DrawHorizonLineConfig drawHorizonLineConfig = new DrawHorizonLineConfig();
	/**
	 * Written by draw and by drags; the 15px hit test compares against the last drawn position.
	 */
	private float drawY;//画线所在纵坐标
	private Paint mPaint;
	private Path mPath;
	private Paint mPaintRect;
	private Paint mPaintText;
	/**
	 * Top and bottom of the plot area, set by draw; until the first visible draw they stay 0.
	 */
	private float stopStart;
	private float stopEnd;
	private boolean isMove = false;
	/**
	 * Value units per pixel, recomputed in the constructor, on the first-add press and on every
	 * draw. For example, a max of 110 and a min of 100 over 200px give 0.05.
	 */
	private float baseValue;

	public DrawHorizonLine(View view, ConfigBaseDraw mConfig, DataCenter mDataCenter) {
		super(view, mConfig, mDataCenter);
		float drawHeight = mView.getHeight() - mConfig.bottomPadding - mConfig.topPadding - 2 * ConfigBaseDraw.kLineViewPadding;
		float max = (float) mDataCenter.getMaxValue();
		float min = (float) mDataCenter.getMinValue();
		baseValue = (max - min) / drawHeight;
	}

	@Override
	public DrawHorizonLineConfig getConfig() {
		return drawHorizonLineConfig;
	}

	/**
	 * Paints are created once; the path is reset on each call so dashed segments from earlier
	 * frames are not redrawn.
	 */
	private void initPaint() {
		if (mPaint == null) {
			mPaint = new Paint();
		}
		if (mPaintRect == null) {
			mPaintRect = new Paint();
		}
		if (mPaintText == null) {
			mPaintText = new Paint();
		}
		if (mPath == null) {
			mPath = new Path();
		} else {
			mPath.reset();
		}
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		// Returning false leaves the event to other handlers.
		if (enableTouch == false) {
			return false;
		} else {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					float ty = event.getY();
					// The first press sets the value to max - baseValue*(ty - top offset). For
					// example, a 20px offset, ty 120, a baseValue of 0.05 and a max of 110 give
					// 105. Clearing isFirstAdd lets draw show it.
					if (isFirstAdd) {
						isFirstAdd = false;
						float drawHeight = mView.getHeight() - mConfig.bottomPadding - mConfig.topPadding - 2 * ConfigBaseDraw.kLineViewPadding;
						baseValue = (float) ((mDataCenter.getMaxValue() - mDataCenter.getMinValue()) / drawHeight);
						float tempValue = (float) (mDataCenter.getMaxValue() - baseValue * (ty - mConfig.topPadding - ConfigBaseDraw.kLineViewPadding));
						drawHorizonLineConfig.value = tempValue;
						isMove = true;
						mView.postInvalidate();
						return true;
					}
					// A press within 15px of the line starts a drag and records the down point for
					// the move threshold.
					if (Math.abs(ty - drawY) <= 15) {
						isMove = true;
						downX = event.getX();
						downY = event.getY();
						postLongPressRunable();
						mView.postInvalidate();
						return true;
					} else {
						return false;
					}
				case MotionEvent.ACTION_UP:
					isMove = false;
					removeLongPressRunable();
					mView.postInvalidate();
					return false;
				case MotionEvent.ACTION_MOVE:
					if (isMove) {
						float my = event.getY();
						float mx = event.getX();
						// Movement under 12*baseConfigPix on both axes from the down point is
						// ignored so the pending long press survives; a larger move cancels it.
						if (Math.abs(my - downY) < ConfigBaseDraw.baseConfigPix * 12 && Math.abs(mx - downX) < ConfigBaseDraw.baseConfigPix * 12) {
							return true;
						}
						removeLongPressRunable();
						// Finger positions on or beyond the plot's top or bottom edge are ignored.
						if (my <= stopStart || my >= stopEnd) {
							return true;
						}
						// A positive (downward) pixel delta lowers the value. For example, drawY
						// 100, my 110 and a baseValue of 0.05 subtract 0.5. The result is rounded
						// to getDecNumber places through the string round trip.
						float movePix = my - drawY;
						float moveValue = movePix * baseValue;
						float tempvalue = Float.parseFloat(DecimalUtil.exeValue(drawHorizonLineConfig.value - moveValue, mDataCenter.getDecNumber()));
						if (tempvalue > mDataCenter.getMaxValue()) {
							tempvalue = (float) mDataCenter.getMaxValue();
						} else if (tempvalue < mDataCenter.getMinValue()) {
							tempvalue = (float) mDataCenter.getMinValue();
						}
						drawHorizonLineConfig.value = tempvalue;
						if (drawHorizonLineConfig.value > mDataCenter.getMaxValue()) {
							drawHorizonLineConfig.value = (float) mDataCenter.getMaxValue();
						} else if (drawHorizonLineConfig.value < mDataCenter.getMinValue()) {
							drawHorizonLineConfig.value = (float) mDataCenter.getMinValue();
						}
						// drawY is updated at once, so each move's delta is measured from the
						// line's new position rather than from the down point.
						drawY = (float) ((mDataCenter.getMaxValue() - drawHorizonLineConfig.value) / baseValue) + mConfig.topPadding + ConfigBaseDraw.kLineViewPadding;
						mView.postInvalidate();
						return true;
					}
			}
		}
		return false;
	}

	@Override
	public void draw(Canvas canvas) {
		initPaint();
		mPaintText.setTextSize(drawHorizonLineConfig.textSize);
		float max = (float) mDataCenter.getMaxValue();
		float min = (float) mDataCenter.getMinValue();
		//把要绘制的水平线的值和当前绘制的K线的最大值和最小值比较
		if (drawHorizonLineConfig.value >= max || drawHorizonLineConfig.value <= min || isFirstAdd) {
			return;
		}
		float drawHeight = mView.getHeight() - mConfig.bottomPadding - mConfig.topPadding - 2 * ConfigBaseDraw.kLineViewPadding;//绘制水平线的垂直宽度
		float drawWidth = mView.getWidth() - mConfig.leftPadding - mConfig.rightPadding;//绘制水平线的水平宽度
		stopStart = mConfig.topPadding + ConfigBaseDraw.kLineViewPadding;
		stopEnd = stopStart + drawHeight;
		//画横向线
		mPaint.setColor(drawHorizonLineConfig.lineColor);//设置横线颜色
		// The stroke is doubled while a drag is in progress.
		if (enableTouch && isMove) {
			mPaint.setStrokeWidth(drawHorizonLineConfig.lineSize * 2);//设置横线宽度
		} else {
			mPaint.setStrokeWidth(drawHorizonLineConfig.lineSize);//设置横线宽度
		}
		baseValue = (max - min) / drawHeight;
		// For example, with a max of 110, a min of 100, a value of 105 and a height of 200, the
		// line lands 100px below the top offset.
		drawY = (max - drawHorizonLineConfig.value) / (max - min) * drawHeight + mConfig.topPadding + ConfigBaseDraw.kLineViewPadding;//纵坐标
		float endX = mConfig.leftPadding + drawWidth;//横坐标的结束坐标
		if (drawHorizonLineConfig.lineType == 2) {
			//绘制虚线
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setPathEffect(drawHorizonLineConfig.pathEffect);//设置虚线效果
			mPath.moveTo(mConfig.leftPadding, drawY);
			mPath.lineTo(endX, drawY);
			canvas.drawPath(mPath, mPaint);
		} else {
			//绘制实线
			mPaint.setPathEffect(null);
			canvas.drawLine(mConfig.leftPadding, drawY, endX, drawY, mPaint);
		}
		//绘制坐标系
		mPaintRect.setColor(drawHorizonLineConfig.textBackColor);//设置文本背景颜色
		mPaintRect.setStyle(Paint.Style.FILL);
		mPaintText.setColor(drawHorizonLineConfig.textColor);//设置文本颜色
		Paint.FontMetrics fontMetrics = mPaintText.getFontMetrics();//获得字体规格
		// Putting the baseline half the text size below the line roughly centres the text on it;
		// the box spans the font's top to bottom metrics.
		float baseY = drawY + drawHorizonLineConfig.textSize / 2;
		float topY = baseY + fontMetrics.top;//得头部纵坐标
		float bottomY = baseY + fontMetrics.bottom;//得到底部纵坐标
		// The label uses the config's decCount (default 0), while dragging rounds with
		// DataCenter's getDecNumber.
		String strValue = DecimalUtil.exeValue(drawHorizonLineConfig.value, drawHorizonLineConfig.decCount);//精确小数位
		float w = mPaintText.measureText(strValue);
		//绘制横坐标线结束右边显示值的背景矩形
		if (drawHorizonLineConfig.isDrawTextBackRect) {
			// The box starts 4px right of the plot and is 4px wider than the text.
			canvas.drawRect(endX + 4, topY, endX + w + 8, bottomY, mPaintRect);//左，上，右，下
		}
		//绘制右边竖坐标值
		canvas.drawText(strValue, endX + 4 + 1, baseY, mPaintText);
	}

	/**
	 * Only stores the value; no redraw is requested here.
	 */
	public void setValue(float value) {
		drawHorizonLineConfig.value = value;
	}

	public class DrawHorizonLineConfig {
		/**
		 * 一条水平线的参数配置
		 */
		public float value;//绘制横线的价位
		public int decCount = 0;//显示价位小数位数
		public int lineColor = Color.GRAY;//线颜色
		public int lineType = 2;//线类型,实线或者虚线
		public PathEffect pathEffect = ConfigLinePathEffect.short_effects_12_4;//虚线的效果
		public float lineSize = ConfigBaseDraw.sizeDefaultLineSmall_auto;//线的宽度
		public int textColor = Color.BLACK;//文本颜色
		public int textBackColor = Color.GRAY;//文本背景颜色
		public boolean isDrawTextBackRect = true;//是否绘制文本背景矩形
		public float textSize = ConfigBaseDraw.sizeDefaultText;//文本大小
	}

}
