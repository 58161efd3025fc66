/*
 * Draws a Fibonacci retracement over a K-line chart: horizontal lines at a start price, an end
 * price and the 23.6, 38.2, 50 and 61.8 percent levels between them, spanning the candles whose
 * time strings are stored in the config. Each draw recomputes the price-per-pixel scale, then
 * calValue turns the two prices into level prices, calPix maps prices to y and calPixLeftRight
 * maps the two times to x; the order matters because each step reads fields the previous one
 * wrote. onTouch places a new line on the first press, then hit-tests presses against the ends and
 * lines and encodes the grab in moveFlag, which both dragging and draw read.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import cn.com.brivelio.bean.BaseKlineDataBean;
import cn.com.brivelio.draw.calculate.CalculateKline;

import com.cn.brilaria.config.CommColorConfig;
import com.util.DecimalUtil;

import java.util.ArrayList;

/**
 * 斐波那契指标绘图
 * */
public class DrawFeiboLine extends BaseDrawControl<DrawFeiboLine.DrawFeiboLineConfig> {

	/**
	 * Stroke paint for the lines, created once in initPaint.
	 */
	private Paint mPaint;
	/**
	 * Settings read by draw and written by onTouch; valueStart and valueEnd both 0 means no line
	 * has been placed, so draw does nothing.
	 */
	public class DrawFeiboLineConfig {
		public String s236 = "23.6";// 提示text
		public String s382 = "38.2";// 提示text
		public String s50 = "50";// 提示text
		public String s618 = "61.8";// 提示text
		public int lineColor = CommColorConfig.mColorRed;// 线条颜色
		public float lineSize = ConfigBaseDraw.sizeDefaultLineSmall_auto;// 线条粗细
		/**
		 * Price of the first anchor; calValue measures the levels from valueEnd back toward it.
		 */
		public float valueStart = 0;// 开始画线位置
		public float valueEnd = 0;// 结束画线
		public float textSize = ConfigBaseDraw.sizeDefaultText;

		public int lineLeng;// 线段长度
		/**
		 * Compared with getPriceTimeAll() of each bar; calPixLeftRight swaps it with
		 * valueEndTimeString when it lies to the right.
		 */
		public String valueStartTimeString;
		public String valueEndTimeString;
	}

	/**
	 * Price per vertical pixel. For example, max 120, min 100 and 200 px between the paddings and
	 * their kLineViewPadding give 0.1.
	 */
	private float baseValue;// 每个像素点代表的数值
	/**
	 * Level prices from calValue; all 0 when start equals end, which getPixByValue turns into 0
	 * and draw skips.
	 */
	private float dV236, dV382, dV50, dv618;// 每个数值
	/**
	 * Y coordinates, where 0 means the price cannot be placed on screen.
	 */
	private float pix236, pix382, pix50, pix618, pixStart, pixEnd;// 每根线所代表的像素值
	/**
	 * Equal values mean the span is off screen or unknown, and draw returns early.
	 */
	private float pixLeft, pixRight;// 每根线起始x轴坐标
	/**
	 * Horizontal step per candle (body width plus gap), used to convert between candle counts and
	 * x pixels.
	 */
	private float KlineWidth;
	/**
	 * Index in getAllDataList() found for valueStartTimeString, -1 if absent; whole-line and end
	 * drags add candle offsets to it.
	 */
	private int indexStartX;// 画线起始x索引
	private int indexEndX;// 画线结束x索引

	/**
	 * Stroke styles for drawLine: All thickens the whole line, Left and Right only the 15 px at
	 * that end, Null draws plain.
	 */
	private int moveTypeLeft = 1, moveTypeRight = 2, moveTypeAll = 3,
			moveTypeNull = 0;
	/**
	 * Current grab: tens digit 10 for the left end, 20 for the right end; units 1 for the start
	 * line, 2 for a level line, 3 for the end line. For example 23 is the right end taken on the
	 * end line; 0 means nothing is held.
	 */
	private int moveFlag = 0;
	private CalculateKline dataCenter;
	private DrawFeiboLineConfig drawFeiboLineConfig;
	private Paint mPaintText;

	public DrawFeiboLine(View view, ConfigBaseDraw config,
			CalculateKline dataBaseDraw) {
		super(view, config, dataBaseDraw);
		dataCenter = dataBaseDraw;
		drawFeiboLineConfig = new DrawFeiboLineConfig();
		// Price range over the plot height between the paddings; draw recomputes it on every
		// frame, so this value only serves until the first draw.
		baseValue = (float) ((mDataCenter.getMaxValue() - mDataCenter
				.getMinValue()) / (mView.getHeight() - mConfig.topPadding - mConfig.bottomPadding - 2 * ConfigBaseDraw.kLineViewPadding));
		KlineWidth = (float) (dataCenter.getKlineWidth() + dataCenter.getKlinePadding());
		// Hit radius for grabbing an end, scaled by baseConfigPix; it replaces the 25 given at the
		// field declaration, because field initializers run before the constructor body.
		pixLeftRightSize = (int) (ConfigBaseDraw.baseConfigPix * 30);
	}

	@Override
	public DrawFeiboLineConfig getConfig() {
		return drawFeiboLineConfig;
	}

	/**
	 * Creates the two paints once and re-applies color and text size on each call, so config
	 * changes made between draws take effect.
	 */
	private void initPaint() {
		if (mPaint == null) {
			mPaint = new Paint();
		}
		mPaint.setColor(drawFeiboLineConfig.lineColor);
		if (mPaintText == null) {
			mPaintText = new Paint();
		}
		mPaintText.setColor(drawFeiboLineConfig.lineColor);
		mPaintText.setTextSize(drawFeiboLineConfig.textSize);
	}

	// 计算各个值
	private void calValue() {
		// Levels always run from valueEnd toward valueStart, whichever is higher. For example
		// start 100 and end 120 give len 20, so 23.6 is 120 - 4.72 = 115.28 and 61.8 is 107.64;
		// swapped, they give 104.72 and 112.36. Each result goes through DecimalUtil.exeValue with
		// getDecNumber() and is parsed back to float.
		float start = drawFeiboLineConfig.valueStart;
		float end = drawFeiboLineConfig.valueEnd;
		// Equal prices leave no range to split, so the levels are zeroed and never drawn.
		if (start == end) {
			dV236 = 0;
			dV382 = 0;
			dV50 = 0;
			dv618 = 0;
		} else {
			// 结束值大于开始值
			if (end > start) {
				float len = end - start;
				dV236 = Float.parseFloat(DecimalUtil.exeValue(end - len
						* 0.236f, mDataCenter.getDecNumber()));
				dV382 = Float.parseFloat(DecimalUtil.exeValue(end - len
						* 0.382f, mDataCenter.getDecNumber()));
				dV50 = Float.parseFloat(DecimalUtil.exeValue(end - len * 0.5f,
						mDataCenter.getDecNumber()));
				dv618 = Float.parseFloat(DecimalUtil.exeValue(end - len
						* 0.618f, mDataCenter.getDecNumber()));
			} else {
				float len = start - end;
				dV236 =Float.parseFloat(DecimalUtil.exeValue(end + len * 0.236f, mDataCenter.getDecNumber()));
				dV382 = Float.parseFloat(DecimalUtil.exeValue(end + len * 0.382f, mDataCenter.getDecNumber()));
				dV50 = Float.parseFloat(DecimalUtil.exeValue(end + len * 0.5f,  mDataCenter.getDecNumber()));
				dv618 = Float.parseFloat(DecimalUtil.exeValue(end + len * 0.618f,  mDataCenter.getDecNumber()));
			}
		}
	}

	// 计算各个值所代表的点
	private void calPix() {
		// Must run after calValue, since it maps the dV fields that step produced.
		pixStart = getPixByValue(drawFeiboLineConfig.valueStart);
		pixEnd = getPixByValue(drawFeiboLineConfig.valueEnd);
		pix236 = getPixByValue(dV236);
		pix382 = getPixByValue(dV382);
		pix50 = getPixByValue(dV50);
		pix618 = getPixByValue(dv618);
	}

	// 计算开始时间在界面中的位置
	private void calPixLeftRight() {
		ArrayList<BaseKlineDataBean> allList = mDataCenter.getAllDataList();
		// Scans the full data list for the candles matching the two stored times, stopping once
		// both are found; an index stays -1 if its time is absent.
		int l = -1;
		int r = -1;
		for (int i = 0; i < allList.size(); i++) {
			BaseKlineDataBean bdb = allList.get(i);
			String t = bdb.getPriceTimeAll();
			if (t.equals(drawFeiboLineConfig.valueStartTimeString)) {
				l = i;
			}
			if (t.equals(drawFeiboLineConfig.valueEndTimeString)) {
				r = i;
			}
			if (l != -1 && r != -1)
				break;

		}
		if (l != -1 && r != -1) {
			// Keeps l as the left candle; the time strings swap too, so start names the leftmost
			// bar afterwards.
			if (l > r) {
				int _temp = l;
				l = r;
				r = _temp;
				String _string = drawFeiboLineConfig.valueStartTimeString;
				drawFeiboLineConfig.valueStartTimeString = drawFeiboLineConfig.valueEndTimeString;
				drawFeiboLineConfig.valueEndTimeString = _string;
			}
		}
		indexStartX = l;
		indexEndX = r;

		// Only spans wider than 2 candles update lineLeng.
		if ((r - l != drawFeiboLineConfig.lineLeng) && (indexEndX - indexStartX > 2)) {
			drawFeiboLineConfig.lineLeng = r - l;
		}
		if (l > -1 && r > -1) {
			// The span overlaps the visible window: left is clamped to the first visible candle
			// and right to the end of the plotted candles. For example startIndex 50, endIndex
			// 110, getDataSize() 60, KlineWidth 10, l 40 and r 70 give pixLeft = leftPadding and
			// pixRight = leftPadding + 200.
			if (r > mDataCenter.getStartIndex()
					&& l < mDataCenter.getEndIndex()) {
				int _lMoveNum = l - mDataCenter.getStartIndex();
				_lMoveNum = _lMoveNum < 0 ? 0 : _lMoveNum;
				pixLeft = (mConfig.leftPadding + _lMoveNum
						* KlineWidth);
				int _rMoveNum = r >= mDataCenter.getEndIndex() ? mDataCenter
						.getDataSize() : (r - mDataCenter.getStartIndex());
				pixRight = (mConfig.leftPadding + _rMoveNum
						* KlineWidth);
			} else {
				// Wholly off screen: equal x values make draw return without drawing.
				pixLeft = mConfig.leftPadding;
				pixRight = mConfig.leftPadding;
			}
		} else if (l == -1 && r > -1) {
			// Start time not found: the line begins at the left padding and ends as in the
			// two-found case.
			pixLeft = mConfig.leftPadding;
			if (r <= mDataCenter.getStartIndex()) {
				pixRight = mConfig.leftPadding;
			} else {
				int _rMoveNum = r >= mDataCenter.getEndIndex() ? mDataCenter
						.getDataSize() : (r - mDataCenter.getStartIndex());
				pixRight = (mConfig.leftPadding + _rMoveNum
						* KlineWidth);
			}
		} else if (l > -1 && r == -1) {
			// Only the start was found: the line runs from it to the end of the plotted candles,
			// or collapses when it lies at or past endIndex.
			if (l >= mDataCenter.getEndIndex()) {
				pixLeft = mConfig.leftPadding;
				pixRight = mConfig.leftPadding;
			} else {
				int _lMoveNum = l - mDataCenter.getStartIndex();
				_lMoveNum = _lMoveNum < 0 ? 0 : _lMoveNum;
				pixLeft = (mConfig.leftPadding + _lMoveNum
						* KlineWidth);
				pixRight = (mConfig.leftPadding + mDataCenter.getDataSize()
						* KlineWidth);
			}
		} else {
			// Neither time found: collapse so nothing is drawn.
			pixLeft = mConfig.leftPadding;
			pixRight = mConfig.leftPadding;
		}
	}

	private int pixLeftRightSize = 25;

	/**
	 * Inverse of getPixByValue. With baseValue 0.1, max 120 and p = topPadding + kLineViewPadding
	 * + 50, the price is 120 - 5 = 115 before formatting with getDecNumber().
	 */
	private float getValueByPix(float p) {
		return Float.parseFloat(DecimalUtil.exeValue((mDataCenter
				.getMaxValue() - (p - mConfig.topPadding - ConfigBaseDraw.kLineViewPadding)
				* baseValue), mDataCenter.getDecNumber()));
	}

	private float getPixByValue(float v) {
		// A price of zero or outside the current min/max gets 0, so levels beyond the visible
		// price range are skipped in draw.
		if (v == 0
				|| v > mDataCenter.getMaxValue()
				|| v < mDataCenter.getMinValue()) {
			return 0;
		} else {
			// With the numbers above, a price of 110 maps to topPadding + kLineViewPadding + 100.
			return (float) (mConfig.topPadding + ConfigBaseDraw.kLineViewPadding + (mDataCenter.getMaxValue() - v) / baseValue);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		// Nothing is drawn until a line has been placed.
		if (drawFeiboLineConfig.valueStart != 0 || drawFeiboLineConfig.valueEnd != 0) {

			initPaint();
			// Scale and candle step are refreshed each frame so they follow the current view size
			// and price range before the calc steps below use them.
			baseValue = (float) ((mDataCenter.getMaxValue() - mDataCenter
					.getMinValue()) / (mView.getHeight() - mConfig.topPadding - mConfig.bottomPadding - 2 * ConfigBaseDraw.kLineViewPadding));
			KlineWidth = (float) (dataCenter.getKlineWidth() + dataCenter.getKlinePadding());
			calValue();
			calPix();
			calPixLeftRight();
			float dX = pixLeft;
			float deX = pixRight;
			// The x span collapsed because the anchors are off screen or not found.
			if (dX == deX) {
				return;
			}
			int type = 0;
			// While a level line (2) or an end (above 10) is held, every line uses the same stroke
			// style: 2 thickens all of them, 11 to 19 their left 15 px, 20 and above their right
			// 15 px.
			if (moveFlag == 2 || moveFlag > 10) {
				if (moveFlag == 2) {
					type = moveTypeAll;
				} else if (moveFlag > 10 && moveFlag < 20) {
					type = moveTypeLeft;
				} else {
					type = moveTypeRight;
				}
				if (pixStart != 0) {
					drawLine(type, canvas, dX, pixStart, deX, null);
				}
				if (pix618 != 0) {
					drawLine(type, canvas, dX, pix618, deX,
							drawFeiboLineConfig.s618);
				}
				if (pix50 != 0) {
					drawLine(type, canvas, dX, pix50, deX,
							drawFeiboLineConfig.s50);
				}
				if (pix382 != 0) {
					drawLine(type, canvas, dX, pix382, deX,
							drawFeiboLineConfig.s382);
				}
				if (pix236 != 0) {
					drawLine(type, canvas, dX, pix236, deX,
							drawFeiboLineConfig.s236);
				}
				if (pixEnd != 0) {
					drawLine(type, canvas, dX, pixEnd, deX, null);
				}
			} else {
				// Otherwise (0, 1, 3 or 10) only a held start or end line is thickened and the
				// rest stay plain.
				if (moveFlag == 1) {
					type = moveTypeAll;
					if (pixStart != 0) {
						drawLine(type, canvas, dX, pixStart, deX, null);
					}
				} else if (pixStart != 0) {
					drawLine(moveTypeNull, canvas, dX, pixStart, deX, null);
				}

				if (pix618 != 0) {
					drawLine(moveTypeNull, canvas, dX, pix618, deX,
							drawFeiboLineConfig.s618);
				}
				if (pix50 != 0) {
					drawLine(moveTypeNull, canvas, dX, pix50, deX,
							drawFeiboLineConfig.s50);
				}
				if (pix382 != 0) {
					drawLine(moveTypeNull, canvas, dX, pix382, deX,
							drawFeiboLineConfig.s382);
				}
				if (pix236 != 0) {
					drawLine(moveTypeNull, canvas, dX, pix236, deX,
							drawFeiboLineConfig.s236);
				}
				if (moveFlag == 3) {
					type = moveTypeAll;
					if (pixEnd != 0) {
						drawLine(type, canvas, dX, pixEnd, deX, null);
					}
				} else if (pixEnd != 0) {
					drawLine(moveTypeNull, canvas, dX, pixEnd, deX, null);
				}

			}
		}
	}

	/**
	 * Draws one horizontal line at dY from dX to eX. Spans of 20 px or less are thickened whole,
	 * since there is no room for a separate 15 px end piece.
	 */
	private void drawLine(int movetype, Canvas canvas, float dX, float dY,
			float eX, String text) {
		if (movetype == moveTypeAll) {
			mPaint.setStrokeWidth(drawFeiboLineConfig.lineSize * 3);
			canvas.drawLine(dX, dY, eX, dY, mPaint);
		} else if (movetype == moveTypeLeft) {
			if (eX - dX > 20) {
				mPaint.setStrokeWidth(drawFeiboLineConfig.lineSize * 3);
				canvas.drawLine(dX, dY, dX + 15, dY, mPaint);
				mPaint.setStrokeWidth(drawFeiboLineConfig.lineSize);
				canvas.drawLine(dX + 15, dY, eX, dY, mPaint);
			} else {
				mPaint.setStrokeWidth(drawFeiboLineConfig.lineSize * 3);
				canvas.drawLine(dX, dY, eX, dY, mPaint);
			}

		} else if (movetype == moveTypeRight) {
			if (eX - dX > 20) {
				mPaint.setStrokeWidth(drawFeiboLineConfig.lineSize);
				canvas.drawLine(dX, dY, eX - 15, dY, mPaint);
				mPaint.setStrokeWidth(drawFeiboLineConfig.lineSize * 3);
				canvas.drawLine(eX - 15, dY, eX, dY, mPaint);
			} else {
				mPaint.setStrokeWidth(drawFeiboLineConfig.lineSize * 3);
				canvas.drawLine(dX, dY, eX, dY, mPaint);
			}
		} else {
			mPaint.setStrokeWidth(drawFeiboLineConfig.lineSize);
			canvas.drawLine(dX, dY, eX, dY, mPaint);
		}
		// The label sits right-aligned 4 px inside the right end, with its baseline placed so the
		// text bottom is 2 px above the line; it is dropped when that baseline falls at or above
		// topPadding.
		if (text != null) {
			Paint.FontMetrics fm = mPaintText.getFontMetrics();
			float withText = mPaintText.measureText(text);
			float xText = dY - 2 + (-fm.bottom);
			if (xText > mConfig.topPadding) {
				canvas.drawText(text, eX - withText - 4, xText, mPaintText);
			}
		}

	}

	// 按下事件
	private float downPixY;
	/**
	 * Anchor of the last applied drag step; MOVE measures deltas from it and advances it only when
	 * a whole step was applied.
	 */
	private float downPixX;

	@Override
	public boolean onTouch(MotionEvent event) {
		
		// With touch disabled the event passes through.
		if(!enableTouch) {
			return false;
		}
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float downY = event.getY();
			float downX = event.getX();
			downPixX = downX;
			downPixY = downY;
			// Every press starts with nothing held.
			moveFlag = 0;
			// 添加新画线
			if (isFirstAdd) {
				// The first press places a new line; the candle under the finger is (downX -
				// leftPadding) / KlineWidth passed through exeValue0.
				int moveNum = Integer.parseInt(DecimalUtil.exeValue0((downX - mConfig.leftPadding) / (KlineWidth)));
				// 按在最后一根K线右边的空白处时取最后一根(同 DrawObliqueLine)
				moveNum = Math.min(moveNum, mDataCenter.getDataSize() - 1);
				BaseKlineDataBean bdb = (BaseKlineDataBean) mDataCenter
						.getDataObject(moveNum);
				if (bdb == null) return false;
				drawFeiboLineConfig.valueStartTimeString = drawFeiboLineConfig.valueEndTimeString = bdb
						.getPriceTimeAll();
				// Counts candles from the touched one to the last, inclusive; for example 60
				// candles and moveNum 58 give 2, so the end goes to index 59.
				int ySize = mDataCenter.getDataSize() - moveNum;
				// On the right half of the plot the other anchor goes up to 2 candles later and
				// the grab becomes 13 (left end, end line); on the left half it goes up to 2
				// candles earlier and the grab becomes 23 (right end, end line).
				if (downX > (mView.getWidth() - mConfig.rightPadding) / 2.0f) {
					moveFlag = 13;
					if (ySize > 2) {
						drawFeiboLineConfig.valueEndTimeString = ((BaseKlineDataBean) mDataCenter
								.getDataObject(moveNum + 2)).getPriceTimeAll();
						drawFeiboLineConfig.lineLeng = 2;
					} else {
						drawFeiboLineConfig.valueEndTimeString = ((BaseKlineDataBean) mDataCenter
								.getDataObject(moveNum + ySize - 1))
								.getPriceTimeAll();
						drawFeiboLineConfig.lineLeng = ySize;
					}
				} else {
					moveFlag = 23;
					if (moveNum >= 2) {
						drawFeiboLineConfig.valueStartTimeString = ((BaseKlineDataBean) mDataCenter
								.getDataObject(moveNum - 2)).getPriceTimeAll();
						drawFeiboLineConfig.lineLeng = 2;
					} else {
						drawFeiboLineConfig.valueStartTimeString = ((BaseKlineDataBean) mDataCenter
								.getDataObject(0)).getPriceTimeAll();
						drawFeiboLineConfig.lineLeng = ySize;
					}
				}

				// 设置默认长度
				drawFeiboLineConfig.lineLeng = 2;
				
				isFirstAdd = false;// 不是第一次添加
				// Both prices start at the touched price, so the levels are zero and only the
				// single start/end line shows until a drag separates them.
				float v = getValueByPix(downY);
				drawFeiboLineConfig.valueStart = drawFeiboLineConfig.valueEnd = v;
				mView.postInvalidate();
				return true;
			}

			// Hit test within 12 px of the span horizontally. An end is grabbable only when it is
			// not clamped to the plot edge, and the right end wins when both are within
			// pixLeftRightSize.
			if (downPixX + 12 >= pixLeft && downPixX - 12 <= pixRight) {
				if (pixRight < mView.getWidth() - mConfig.rightPadding
						&& Math.abs(downX - pixRight) <= pixLeftRightSize) {
					moveFlag += 20;
				} else if (pixLeft > mConfig.leftPadding
						&& Math.abs(downX - pixLeft) <= pixLeftRightSize) {
					moveFlag += 10;
				}
				// Vertical hits test the end line first, then the start line, then any level, each
				// within 12 px; tens and units add, so a press near the left end on the 50 line
				// gives 12.
				if (Math.abs(downY - pixEnd) <= 12) {
					moveFlag += 3;
				} else if (Math.abs(downY - pixStart) <= 12) {
					moveFlag += 1;
				} else if (Math.abs(downY - pix236) <= 12
						|| Math.abs(downY - pix382) <= 12
						|| Math.abs(downY - pix50) <= 12
						|| Math.abs(downY - pix618) <= 12) {
					moveFlag += 2;
				} 

				// downX and downY keep the press point for the drag slop check in MOVE.
				if (moveFlag > 0) {
					this.downX = event.getX();
					this.downY = event.getY();
					postLongPressRunable();
					mView.postInvalidate();
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// Releasing clears the grab and redraws so thickened strokes return to normal.
			downPixX = 0;
			downPixY = 0;
			moveFlag = 0;
			removeLongPressRunable();
			mView.postInvalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			// Holding only an end (10 or 20) with no line under the finger drags nothing.
			if (moveFlag > 0 && (moveFlag != 10 && moveFlag != 20)) {
				float eY = event.getY();
				float eX = event.getX();
				// Ignores motion until the finger leaves a 12 * baseConfigPix box around the
				// original press point, not the last step.
				if (Math.abs(eY - this.downY) < 12f * ConfigBaseDraw.baseConfigPix && Math.abs(eX - this.downX) < 12f * ConfigBaseDraw.baseConfigPix) {
					return true;
				}
				// Moves outside the plot area are consumed but change nothing.
				if (eX <= mConfig.leftPadding
						|| eX >= mView.getWidth() - mConfig.rightPadding) {
					return true;
				}
				if (eY <= mConfig.topPadding
						|| eY >= mView.getHeight() - mConfig.bottomPadding) {
					return true;
				}
				if (moveFlag == 1) {// 移动起始线
					drawFeiboLineConfig.valueStart = getValueByPix(eY);
				} else if (moveFlag == 3) {// 移动结束线
					drawFeiboLineConfig.valueEnd = getValueByPix(eY);
				} else {
					// Relative moves convert pixel deltas into price and candle counts; for
					// example baseValue 0.1 and a 30 px drag down give about 3 in price,
					// subtracted because y grows downward.
					float mY = eY - downPixY;
					float mX = eX - downPixX;
					
					float mYvalue = Float.parseFloat(DecimalUtil.exeValue(mY * baseValue, mDataCenter.getDecNumber()));
					int mXvalue = Integer.parseInt(DecimalUtil.exeValue0(mX / KlineWidth));
					if (moveFlag == 2) {// 整体移动
						drawFeiboLineConfig.valueStart -= mYvalue;
						drawFeiboLineConfig.valueEnd -= mYvalue;
						// The anchor advances only when a step was applied, so slow drags below
						// one unit still add up.
						if (mYvalue != 0) {
							downPixY = eY;
						}
						
						if (mXvalue != 0) {
							downPixX = eX;
							
							// Both times shift by the same candle count from the indices found in
							// the last draw; an end that would leave the data list keeps its old
							// time.
							int endIndex = indexEndX + mXvalue;
							int startIndex = indexStartX + mXvalue;
							if (endIndex >= 0
									&& endIndex < mDataCenter
											.getAllDataList().size()) {
								BaseKlineDataBean b = (BaseKlineDataBean) mDataCenter
										.getDataObjectByAll(endIndex);
								drawFeiboLineConfig.valueEndTimeString = b
										.getPriceTimeAll();
							}

							if (startIndex >= 0
									&& startIndex < mDataCenter
											.getAllDataList().size()) {
								BaseKlineDataBean b = (BaseKlineDataBean) mDataCenter
										.getDataObjectByAll(startIndex);
								drawFeiboLineConfig.valueStartTimeString = b
										.getPriceTimeAll();
							}
						}
					} else if (moveFlag == 11 || moveFlag == 12
							|| moveFlag == 13) {
						// The left end moves only while the finger stays more than 2 candle steps
						// left of the right end, keeping the span open; a missing candle at the
						// new index ends handling for this event.
						if (eX < pixRight - 2 * KlineWidth
								&& pixLeft < pixRight) {
							int startIndex = indexStartX + mXvalue;
							BaseKlineDataBean b = (BaseKlineDataBean) mDataCenter
									.getDataObjectByAll(startIndex);
							if (b == null) {
								return true;
							}
							drawFeiboLineConfig.valueStartTimeString = b
									.getPriceTimeAll();
							drawFeiboLineConfig.lineLeng += mXvalue;
							if (mXvalue != 0) {
								downPixX = eX;
							}
						}
						// Besides the horizontal drag, 11 also moves the start price and 13 the
						// end price; 12 only moves the end horizontally.
						if (moveFlag == 11) {
							drawFeiboLineConfig.valueStart = getValueByPix(eY);
						} else if (moveFlag == 13) {
							drawFeiboLineConfig.valueEnd = getValueByPix(eY);
						}
					} else if (moveFlag == 21 || moveFlag == 22
							|| moveFlag == 23) {
						// Mirror of the left-end case for the right end.
						if (eX - 2 * KlineWidth > pixLeft
								&& pixLeft < pixRight) {
							int endIndex = indexEndX + mXvalue;
							BaseKlineDataBean b = (BaseKlineDataBean) mDataCenter
									.getDataObjectByAll(endIndex);
							if (b == null) {
								return true;
							}
							drawFeiboLineConfig.valueEndTimeString = b
									.getPriceTimeAll();
							drawFeiboLineConfig.lineLeng += mXvalue;
							if (mXvalue != 0) {
								downPixX = eX;
							}

						}
						if (moveFlag == 21) {
							drawFeiboLineConfig.valueStart = getValueByPix(eY);
						} else if (moveFlag == 23) {
							drawFeiboLineConfig.valueEnd = getValueByPix(eY);
						}
					}

				}
				
				// Every applied drag redraws and consumes the event.
				mView.postInvalidate();
				return true;
			}
			break;
		}
		return false;
	}

}
