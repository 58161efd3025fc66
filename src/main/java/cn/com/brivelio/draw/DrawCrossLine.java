/*
 * Draws a draggable crosshair over a candlestick chart and moves it by touch. draw() first clamps
 * xIndex (a candle) and yIndex (a price step) to the data center's current size and range. It then
 * turns them into the pixel position drawX/drawY, labels the candle's time below the chart, the
 * price at the right edge and the candle's open, high, low and close along the top, and strokes
 * dashed lines with a filled plus-shaped marker where they cross. onTouch() starts a drag only
 * when the press lands near the last drawn crossing, converts the finger's pixel offset into whole
 * candle and price-step moves, and asks for a redraw. Both methods share drawX, drawY, kLineWidth,
 * baseValue and vSize, so a drag depends on an earlier draw() having set them.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import cn.com.landerix.BaiBeiKLineBean;
import cn.com.brivelio.draw.calculate.CalculateKline;

import com.util.DecimalUtil;

/**    
 * 项目中的拖拽十字星
 */
public class DrawCrossLine extends BaseDrawControl<DrawCrossLine.DrawCrossLineConfig>
{
	
	/** 横线的Y值 */
	private int yIndex;
	/**
	 * Candle under the vertical line; it stays -1 until draw() finds data, after which it is kept
	 * within 0..dataSize-1.
	 */
	private int xIndex;
	private Paint mPaintLine;
	private Paint mPaintTextRect,mPaintText;
	private float min;
	private float max;
	/**
	 * Count of minimum price steps between min and max; yIndex runs from 0 (the max value, at the
	 * top) to vSize (the bottom).
	 */
	private int vSize;
	/**
	 * Price steps per pixel, the inverse of the pixels per step used in draw().
	 */
	private float baseValue;
	private Path mPath;
	// 画的横线的Y指
	private float drawY;
	private float drawX;
	private float kLineWidth;
	private CalculateKline mCalculateKline;
	
	/**
	 * Half length of each arm of the plus marker, in scaled pixels; lineWidth_2 is half its
	 * thickness.
	 */
	private final int lineLen_2 = (int)(12*ConfigBaseDraw.baseConfigPix);
	private final int lineWidth_2 = (int)(2*ConfigBaseDraw.baseConfigPix);
	private RectF mRectF;
	private Paint mPaintStick;
	private boolean isMove = false;
	private boolean isInit = false;//初始化没有执行
	/**
	 * Makes the next initData() re-center both indexes, whatever they held before.
	 */
	public void initIndex(){
		isInit = true; 
	}

	private DrawCrossLineConfig crossLineConfig;

	@Override
	public DrawCrossLineConfig getConfig()
	{
		return crossLineConfig;
	}

	public DrawCrossLine(View mView, ConfigBaseDraw configBaseDraw, CalculateKline dataCenter)
	{
		super(mView, configBaseDraw, dataCenter);
		mCalculateKline = dataCenter;
		crossLineConfig = new DrawCrossLineConfig();
		xIndex  = -1;
		yIndex  = -1;
		enableTouch = true;
	}

	public class DrawCrossLineConfig
	{
		/** 设定是否显示这个控件 默认是显示 */
		public boolean isDisaply = true;

		/** 线的颜色 */
		public int lineColor = Color.WHITE;

		/** 值对应字体的颜色 */
		public int textColor = Color.WHITE;

		/** 值的背景节点 */
		public int textBgColor = 0xFF888888;

		/** 对应文本的文字大小，默认是ConfigBaseDraw中的大小 */
		public float textSize = ConfigBaseDraw.sizeDefaultText;
		
		/** 线的宽度 */
		public float lineType = ConfigBaseDraw.sizeDefaultLineSmall_auto;

		/**
		 * 是否显示数据
		 * @param mFalg
		 */
		public void setDisaply(boolean mFalg){
			isDisaply = mFalg;
		}
		
	}

	public int getxIndex() {
		return xIndex;
	}

	public void setxIndex(int xIndex) {
		this.xIndex = xIndex;
	}

	public int getyIndex() {
		return yIndex;
	}

	public void setyIndex(int yIndex) {
		this.yIndex = yIndex;
	}

	/**
	 * 初始化显示的数据的大小
	 */
	private void initData()
	{
		max = (float) mDataCenter.getMaxValue();
		min = (float) mDataCenter.getMinValue();
		// The cast truncates to whole steps, e.g. max 12, min 10 and step 0.5 give 4.
		vSize = (int) ((max - min) / mDataCenter.getMinChangeValue());
		
	if (xIndex == -1 || isInit) {
			// Re-centers on the middle candle, e.g. 9 candles give index 4; with no data it stays
			// -1 and draw() exits.
			xIndex = mDataCenter.getDataSize() > 0 ? mDataCenter.getDataSize() / 2 : -1;
		}else{
			/**
			 * 滑动X超出范围时限制到最右边
			 */
			if (xIndex > mDataCenter.getDataSize() - 1)
			{
				// Pulls the index back when the data set has shrunk below it.
				xIndex = mDataCenter.getDataSize() - 1;
			}
		}
		
		
		if (yIndex == -1 || isInit) {
			yIndex = vSize / 2;
		}else{
			/**
			 * 滑动Y超出范围时限制到最大值
			 */
			if (yIndex > vSize) {
				yIndex = vSize;
			}
		}
		
		// Cleared only after both axes are re-centered, so one initIndex() call affects exactly
		// one draw.
		if (isInit) {
			isInit = false;
		}
	}

	private void initPaint()
	{
		if (mPaintLine == null)
		{
			mPaintLine = new Paint();
		}
		if (mPaintStick == null) {
			mPaintStick = new Paint();
			mPaintStick.setStyle(Paint.Style.FILL);
		}
		if (mRectF == null) {
			mRectF = new RectF();
		}
		if (mPaintTextRect == null)
		{
			mPaintTextRect = new Paint();
		}
		if (mPaintText == null)
		{
			mPaintText = new Paint();
		}
		if (mPath == null)
		{
			// The path is rebuilt on every draw, so an old path is reset; without that, earlier
			// crossings would be drawn again.
			mPath = new Path();
		}
		else
		{
			mPath.reset();
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (!crossLineConfig.isDisaply) { return; };
		/**
		 * 初始化显示的数据的大小
		 */
		initData();
		// Reached when there is no data, since initData() only leaves -1 in that case.
		if (xIndex == -1 || yIndex == -1) { return; };
		initPaint();
		mPaintLine.setStrokeWidth(crossLineConfig.lineType);
		mPaintLine.setColor(crossLineConfig.lineColor);
		mPaintStick.setColor(crossLineConfig.lineColor);
		mPaintTextRect.setColor(crossLineConfig.textBgColor);
		mPaintText.setColor(crossLineConfig.textColor);
		mPaintText.setTextSize(crossLineConfig.textSize);
		// 一个完整的K线宽度
		kLineWidth = (float) (mCalculateKline.getKlineWidth() + mCalculateKline.getKlinePadding());
		// 获取左边第一个整天K线的距离
		float kLindPaddingLeft = (float) mCalculateKline.getKlineCenterPaddingLeft();
		// 获取绘制区域的高度
		float drawHeight = mView.getHeight() - mConfig.topPadding - mConfig.bottomPadding - ConfigBaseDraw.kLineViewPadding * 2;
		float drawWidth = mView.getWidth() - mConfig.leftPadding - mConfig.rightPadding ;
		// 获取每个渲染的数目位
		float minVsize = drawHeight / vSize;
		// With drawHeight 200 and vSize 4, minVsize is 50 pixels per step and baseValue is 0.02
		// steps per pixel.
		baseValue = vSize / drawHeight;
		mPaintLine.setStyle(Paint.Style.STROKE);
		mPaintLine.setPathEffect(ConfigLinePathEffect.short_effects_4);
		// Center of the chosen candle: xIndex full candle widths plus the offset to the first
		// candle's center.
		drawX = xIndex * kLineWidth + kLindPaddingLeft + mConfig.leftPadding;

		drawY = mConfig.topPadding + ConfigBaseDraw.kLineViewPadding + yIndex * minVsize;
		// The price at the horizontal line, counted down from the max, e.g. max 12, step 0.5 and
		// yIndex 3 give 10.5.
		double yValue = mDataCenter.getMaxValue() - mDataCenter.getMinChangeValue() * yIndex;
		BaiBeiKLineBean baiBeiKLineBean = (BaiBeiKLineBean) mDataCenter.getDataObject(xIndex);
		/***************画侧边的文字 开始************/
		// 先画X边文字时间
		{
			//画X轴文本框开始
			String drawText = baiBeiKLineBean.getPriceTime();
			Paint.FontMetrics fontMetrics = mPaintText.getFontMetrics();
			// Subtracting the negative ascent puts the text's top just under the bottom padding,
			// with 4 pixels of gap.
			float drawTextY = mView.getHeight() - mConfig.bottomPadding - fontMetrics.ascent + 4;

			float topY = drawTextY + fontMetrics.top;
			float bottomY = drawTextY + fontMetrics.bottom;
			float w = mPaintText.measureText(drawText);

			float w2 = w / 2;
			// If a label centered on the line would start left of the chart, it is pinned to the
			// left padding.
			if (mConfig.leftPadding + w2 > drawX){
				canvas.drawRect(mConfig.leftPadding, topY, mConfig.leftPadding + w + 4 , bottomY, mPaintTextRect);
				canvas.drawText(drawText, mConfig.leftPadding, drawTextY, mPaintText);
			}
			else{
				canvas.drawRect(drawX - w2, topY, drawX - w2 + w + 4, bottomY, mPaintTextRect);
				canvas.drawText(drawText, drawX - w2, drawTextY, mPaintText);
			}
		}
		//画Y轴文本开始框 
		Paint.FontMetrics fontMetrics = mPaintText.getFontMetrics();
		// 计算出对应的绘制Y值
		float baseY = drawY + crossLineConfig.textSize / 2;
		float topY = baseY + fontMetrics.top;
		float bottomY = baseY + fontMetrics.bottom;
		String strValue = DecimalUtil.exeValue(yValue, mDataCenter.getDecNumber());
		//文本长度
		float w = mPaintText.measureText(strValue);
		// The price box sits just outside the drawing width, 4 pixels right of the chart edge and
		// 4 wider than the text.
		canvas.drawRect(drawWidth + mConfig.leftPadding + 4, topY, drawWidth + mConfig.leftPadding + w + 8 , bottomY, mPaintTextRect);
		canvas.drawText(strValue, drawWidth + mConfig.leftPadding + 4 + 1, baseY, mPaintText);
		//画顶部参数 
		fontMetrics = mPaintText.getFontMetrics();
		// Baseline for the open/high/low/close line, moved down so the text top stays inside the
		// top padding.
		baseY = mConfig.topPadding + crossLineConfig.textSize / 2 - fontMetrics.top;
		strValue = "开盘价:"  + baiBeiKLineBean.open + " 最高价:" + baiBeiKLineBean.high + " 最低价:" + baiBeiKLineBean.low + " 收盘价:" + baiBeiKLineBean.close;
		canvas.drawText(strValue, mConfig.leftPadding + crossLineConfig.textSize / 2, baseY, mPaintText);
		/***************画侧边的文字 结束************/
		/***************画线开始  ***************/
		float endY = mView.getHeight() -  mConfig.bottomPadding;
		// The vertical line runs from the top padding to endY, and the horizontal one across the
		// full drawing width.
		mPath.moveTo(drawX, mConfig.topPadding);
		mPath.lineTo(drawX, endY);
		mPath.moveTo(mConfig.leftPadding, drawY);
		mPath.lineTo(mConfig.leftPadding + drawWidth, drawY);
		
		canvas.drawPath(mPath, mPaintLine);
		float drawX_1 = drawX - lineLen_2;
		float drawX_2 = drawX - lineWidth_2;
		float drawX_3 = drawX + lineWidth_2;
		float drawX_4 = drawX + lineLen_2;
		float drawY_1 = drawY - lineLen_2;
		float drawY_2 = drawY - lineWidth_2;
		float drawY_3 = drawY + lineWidth_2;
		float drawY_4 = drawY + lineLen_2;
		// Each marker edge is clamped to the chart area so the plus never spills into the padding.
		if (drawX_1 < mConfig.leftPadding) drawX_1 = mConfig.leftPadding;
		if (drawX_2 < mConfig.leftPadding) drawX_2 = mConfig.leftPadding;
		if (drawX_3 > mView.getWidth() - mConfig.rightPadding) drawX_3 = mView.getWidth() - mConfig.rightPadding;
		if (drawX_4 > mView.getWidth() - mConfig.rightPadding) drawX_4 = mView.getWidth() - mConfig.rightPadding;
		if (drawY_1 < mConfig.topPadding) drawY_1 = mConfig.topPadding;
		if (drawY_2 < mConfig.topPadding) drawY_2 = mConfig.topPadding;
		if (drawY_3 > endY) drawY_3 = endY;
		if (drawY_4 > endY) drawY_4 = endY;

		// A wide flat bar, then a tall narrow one; together they form the plus at the crossing.
		mRectF.left = drawX_1;
		mRectF.top = drawY_2;
		mRectF.right = drawX_4;
		mRectF.bottom = drawY_3;
		canvas.drawRect(mRectF, mPaintStick);
		
		mRectF.left = drawX_2;
		mRectF.top = drawY_1;
		mRectF.right = drawX_3;
		mRectF.bottom = drawY_4;
		canvas.drawRect(mRectF, mPaintStick);
		return;
	}

	/**
	 * 移动的一些处理
	 */
	@Override
	public boolean onTouch(MotionEvent event)
	{
		if (!crossLineConfig.isDisaply || !enableTouch ){
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			float ty = event.getY();
			float tx = event.getX();
			// A press counts only inside a square of 20 scaled pixels on each side of the
			// crossing; otherwise the event is left to other handlers.
			if (Math.abs(ty - drawY) <= 20 * ConfigBaseDraw.baseConfigPix
					&& Math.abs(tx - drawX) <= 20 * ConfigBaseDraw.baseConfigPix) {
				isMove = true;
				return true;
			}else{
				return false;
			}
		case MotionEvent.ACTION_MOVE:
			if (isMove) {
				float getY = event.getY();
				float getX = event.getX();
				// 需要移动的像素
				float movePixY = getY - drawY;
				float movePixX = getX - drawX;
				// 需要移动的绘制数量
				int moveValueY = (int) (baseValue * movePixY);
				// E.g. kLineWidth 10 and a finger 25 pixels right of drawX move 2 candles.
				int moveValueX = (int) (movePixX / kLineWidth);
				int tempX = xIndex + moveValueX;
				int tempY = yIndex + moveValueY;
				// X
				if (tempX < 0)
				{
					tempX = 0;
				} else if (tempX > mDataCenter.getDataSize() - 1)
				{
					tempX = mDataCenter.getDataSize() - 1;
				}
				// Y
				if (tempY < 0)
				{
					tempY = 0;
				} else if (tempY > vSize)
				{
					tempY = vSize;
				}
				xIndex = tempX;
				yIndex = tempY;
				// drawX and drawY follow the new indexes at once, so a move before the redraw
				// measures from them.
				drawX = xIndex * kLineWidth + (float) mCalculateKline.getKlineCenterPaddingLeft() + mConfig.leftPadding;
				// Dividing by baseValue equals multiplying by the pixels per step used in draw().
				drawY = mConfig.topPadding + ConfigBaseDraw.kLineViewPadding + yIndex / baseValue;
				mView.postInvalidate();
				return true;
			}
			break;
		// Ends the drag and falls through to return false.
		case MotionEvent.ACTION_UP:
			isMove = false;
		default:
			break;
		}
		return false;
	}
}
