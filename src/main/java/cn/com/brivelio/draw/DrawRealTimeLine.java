/*
 * Draws a small intraday chart from a PriceTimeBean: a price polyline, an optional moving-average
 * line and an optional grid with right-hand price labels and bottom time labels. Each draw takes
 * the max and min of getRealPrice and pads the range by an eighth. It then maps prices to Y at
 * basepp pixels per unit and spaces the points evenly across the width. Nothing is drawn until
 * setPriceTimeBean supplies a bean whose size is above 0. The view's config object is read afresh
 * on every draw.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import cn.com.landerix.PriceTimeBean;
import cn.com.brivelio.util.IndicatorBaseUtil;

import com.util.BigDecimalUtil;
import com.util.DecimalUtil;

import java.util.ArrayList;

/**
 * 绘制实时线图
 */
public class DrawRealTimeLine extends
		BaseDrawControl<DrawRealTimeLine.DrawKlineIndexLineConfig> {

	private Paint mPaintPrice;
	private Paint mPaintAvg;
	private Paint mPaintGrid;
	private Paint mPaintText;

	/**
	 * Padded price range from the most recent draw.
	 */
	private float max;
	private float min;

	/**
	 * Template for sizing time labels and the fallback label text.
	 */
	private final String timeString = "00:00";
	
	private PriceTimeBean mPriceTimeBean;//分时小在线图
	
	private DrawKlineIndexLineConfig drawKlineIndexLineConfig;// 配置参数

	public class DrawKlineIndexLineConfig {

		public int volColor = Color.RED;
		public int priceColor = Color.WHITE;
		public float priceLineSize = ConfigBaseDraw.sizeDefaultLineSmall_auto;

		/**
		 * Length of the moving-average window.
		 */
		public int avgValue = 30;
		public int avgColor = Color.YELLOW;

		public boolean isDrawVol = false;
		public boolean isDrawAVG = true;

		public int gridColor = Color.GRAY;
		public float gridSize = 1;
		public int gridTextColor = ConfigBaseDraw.colorDefaultText;
		public float gridTextSize = ConfigBaseDraw.sizeDefaultText;
		/**
		 * Decimals used for the price labels and for rounding the range padding.
		 */
		public int decCount = 0;
		
		public boolean isDrawGrid = true;
	}

	/**
	 * 获取配置信息
	 */
	@Override
	public DrawKlineIndexLineConfig getConfig() {

		return drawKlineIndexLineConfig;

	}

	/**
	 * 绘制分时小图
	 * 
	 * @param view
	 * @param config
	 */
	public DrawRealTimeLine(View view, ConfigBaseDraw config) {
		super(view, config, null);
		drawKlineIndexLineConfig = new DrawKlineIndexLineConfig();
	}

	private void initPaint() {
		if (mPaintAvg == null) {
			mPaintAvg = new Paint();
			mPaintAvg.setAntiAlias(true);
		}
		mPaintAvg.setColor(drawKlineIndexLineConfig.avgColor);

		if (mPaintPrice == null) {
			mPaintPrice = new Paint();
			mPaintPrice.setAntiAlias(true);
		}

		mPaintPrice.setStrokeWidth(drawKlineIndexLineConfig.priceLineSize);
		mPaintPrice.setColor(drawKlineIndexLineConfig.priceColor);

		if (mPaintGrid == null) {
			mPaintGrid = new Paint();
			mPaintGrid.setAntiAlias(true);
		}

		mPaintGrid.setColor(drawKlineIndexLineConfig.gridColor);
		mPaintGrid.setStrokeWidth(drawKlineIndexLineConfig.gridSize);

		if (mPaintText == null) {
			mPaintText = new Paint();
			mPaintText.setAntiAlias(true);
		}

		mPaintText.setColor(drawKlineIndexLineConfig.gridTextColor);
		mPaintText.setTextSize(drawKlineIndexLineConfig.gridTextSize);
	}

	@Override
	public void draw(Canvas canvas) {

		if (mPriceTimeBean != null) {
			int klineDataCount = mPriceTimeBean.getSize();
			if (klineDataCount > 0) {
				initPaint();

				mPaintAvg.setStrokeWidth(ConfigBaseDraw.useKlineWidth);

				float[] max_min = IndicatorBaseUtil.getMaxAndMin(0,
						klineDataCount, mPriceTimeBean.getRealPrice());

				if(max_min!=null){
					
					// The padding is an eighth of the range, rounded to decCount. Example: max
					// 10.8, min 10.0, decCount 2 gives ai 0.1, so the plotted range is 9.9 to
					// 10.9.
					float ai = BigDecimalUtil.round((max_min[0]-max_min[1])/8,drawKlineIndexLineConfig.decCount).floatValue();
					
					max = max_min[0] + ai;
					min = max_min[1] - ai;
					
					float _maxmin = max - min;
					
					float drawHight = mView.getHeight() - mConfig.topPadding
							- mConfig.bottomPadding - ConfigBaseDraw.kLineViewPadding * 2;
					
					float drawWidth = mView.getWidth() - mConfig.leftPadding
							- mConfig.rightPadding;
					
					// Example: 300 px across 240 points gives 1.25 px per step.
					float drawBaseWidth = drawWidth / klineDataCount;
					
					// With a flat range, basepp is 0 and every point lands on the top grid line
					// instead of dividing by zero.
					float basepp = _maxmin == 0 ? 0 : drawHight/_maxmin;
					
					// drawHsize counts label slots two template widths wide and sets both the
					// horizontal grid rows and the time-label spacing. Example: width 300 and
					// textWidth 60 give 5.
					float textWidth = mPaintText.measureText(timeString) * 2;
					
					int drawHsize = (int) (drawWidth/textWidth);

					// The ascent is negative, so subtracting it puts the text's top just below the
					// plot, 4 px lower.
					float drawTextY = mView.getHeight() - mConfig.bottomPadding - mPaintText.getFontMetrics().ascent+4;
					
					// 绘制网格 自动适应
					if (drawKlineIndexLineConfig.isDrawGrid) {

						float startX = mConfig.leftPadding;
						float stopX = startX + drawWidth;
						
						float startY = ConfigBaseDraw.kLineViewPadding
								+ mConfig.topPadding;
						
						// Top and bottom borders of the plot; their prices are written 4 px right
						// of stopX.
						float[] lins = {startX,
								startY,
								stopX,
								startY,
								
								startX,
								startY + drawHight,
								stopX,
								startY + drawHight };
						
						canvas.drawLines(lins, mPaintGrid);
						
						canvas.drawText(DecimalUtil
										.exeValue(max, drawKlineIndexLineConfig.decCount),
								stopX + 4,
								drawKlineIndexLineConfig.gridTextSize / 2
										+ startY, mPaintText);
						
						canvas.drawText(DecimalUtil
										.exeValue(min, drawKlineIndexLineConfig.decCount),
								stopX + 4, startY+drawHight, mPaintText);
						
						//画横向的格子
						if(drawHsize>=2){
							// Draws drawHsize − 1 interior lines at equal price steps. Example:
							// range 9.9 to 10.9 with drawHsize 5 gives vSize 0.2 and lines at
							// 10.7, 10.5, 10.3 and 10.1.
							float vSize = _maxmin / drawHsize;
							for(int i=1;i<drawHsize;i++){
								
								float value = max-i*vSize;
								float pixY = i * vSize*basepp + startY;
								
								canvas.drawLine(startX, pixY, stopX, pixY, mPaintGrid);
								canvas.drawText(DecimalUtil
										.exeValue(value, drawKlineIndexLineConfig.decCount),
								stopX + 4, drawKlineIndexLineConfig.gridTextSize / 3+ pixY, mPaintText);
								
							}
							
						}
						
					}

					// qu is the number of points per time label, for example 240 / 5 = 48. A qu of
					// 0 turns time labels off.
					int qu = drawHsize == 0 ? 0 : klineDataCount/drawHsize;
					ArrayList<Float> priceList = mPriceTimeBean.getPrice();
					
					float startX = mConfig.leftPadding;
					// The price range comes from getRealPrice, while the lines are drawn from
					// getPrice.
					float startY_price = (max-priceList.get(0))*basepp + mConfig.topPadding + ConfigBaseDraw.kLineViewPadding;
					float startY_avg = startY_price;
					float lastPrice = priceList.get(0);
					// sumPrice is the window sum and lastPrice the oldest price still in it.
					float sumPrice = priceList.get(0);
					
					for (int fc = 1; fc < klineDataCount; fc++) {
						// Points beyond the length of getPrice are skipped even when getSize is
						// larger.
						if (fc < priceList.size()) {
							
							float _startX = startX+drawBaseWidth;
							float _price = priceList.get(fc);
							
							if (drawKlineIndexLineConfig.isDrawAVG) {
								
								float _tempY ;
								float avgPrice;
								sumPrice += _price;
								
								
								// Example with a window of 30: below index 30 this is a growing
								// average. At 30, the sum of prices 0–30 drops price 0, leaving
								// prices 1–30 divided by 30, and lastPrice moves on to price 1.
								if(fc < drawKlineIndexLineConfig.avgValue){
									
									avgPrice = sumPrice/(fc+1);
									
								}else{
									sumPrice -= lastPrice;
									
									avgPrice = sumPrice/drawKlineIndexLineConfig.avgValue;
									
									lastPrice = priceList.get(fc-drawKlineIndexLineConfig.avgValue+1);
								}
								
								_tempY = (max-avgPrice)*basepp + mConfig.topPadding + ConfigBaseDraw.kLineViewPadding;
								canvas.drawLine(startX, startY_avg, _startX, _tempY, mPaintAvg);
								
								startY_avg = _tempY;
								
							}
							
							if (drawKlineIndexLineConfig.isDrawGrid && qu!=0&&fc%qu == 0) {
								canvas.drawLine(_startX, mConfig.topPadding, _startX, mView.getHeight()
						                - mConfig.bottomPadding, mPaintGrid);
								
								 // The grid line is at the current point, but the label is placed
								 // from startX, which is still the previous point's X.
								 String time = mPriceTimeBean.getRealTime().get(fc);
								 // The label is characters 8–9 and 10–11 joined by a colon, so it
								 // needs at least 12 characters; anything shorter or null shows
								 // "00:00".
								 if(time==null||time.length()<12){
									 time = timeString;
								 }else{
									 time = time.substring(8, 10)+":"+time.substring(10, 12);
								 }	
								canvas.drawText(time, startX- textWidth/3, drawTextY,
										mPaintText);
								
							}
							
							float _tempY =  (max-_price)*basepp + mConfig.topPadding + ConfigBaseDraw.kLineViewPadding;
							
							canvas.drawLine(startX, startY_price, _startX, _tempY,
									mPaintPrice);
							
							startY_price = _tempY;
							// The current point becomes the start of the next segment.
							startX = _startX;
						}

					}
				}
			}
		}
	}

	public PriceTimeBean getPriceTimeBean() {
		return mPriceTimeBean;
	}

	/**
	 * Stores the bean; it is read on the next draw.
	 */
	public void setPriceTimeBean(PriceTimeBean mPriceTimeBean) {
		this.mPriceTimeBean = mPriceTimeBean;
	}

}
