/*
 * Draws a trend line over the kline chart and lets the user place and drag it by touch. The line
 * is stored in data terms in DrawObliqueLineConfig as two bar time strings and two prices. Each
 * draw converts these to pixels through calPixLeftRight and calPixTopBottom, extends the line to
 * the chart borders and strokes it. In onTouch, the first ACTION_DOWN while isFirstAdd is set
 * creates the line. Later downs hit-test it and pick a drag mode, ACTION_MOVE rewrites the config
 * from the pixel shift, and ACTION_UP clears the mode. onTouch reads the pixel fields left by the
 * last draw, so it depends on draw having run.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import cn.com.brivelio.bean.BaseKlineDataBean;
import cn.com.brivelio.draw.calculate.CalculateKline;

import com.util.DecimalUtil;

import java.util.ArrayList;

/**
 * 	斜的线绘制执行类
 */
public class DrawObliqueLine extends BaseDrawControl<DrawObliqueLine.DrawObliqueLineConfig>{
	
	/**
	 * Chart-area borders in pixels, refreshed on every draw; they clip the line and make onTouch
	 * ignore moves outside the area.
	 */
	private float top;
	private float bottom;
	private float left;
	private float right;
	
	/**
	 * Price per pixel, e.g. max 110, min 100, height 262, top and bottom padding 25 each and
	 * kLineViewPadding 6 above and below them: 10 / 200 = 0.05.
	 */
	private float baseValue;//每个像素等于多少金额

	/**
	 * Anchor pixels. X is the bar's index minus the start index, times KlineWidth, plus the left
	 * padding; Y is the price through getPixByValueY. The X values keep their old value when a
	 * time string is not found.
	 */
	public int pixX1;
	public int pixX2;
	public int pixY1;
	public int pixY2;
	
	/**
	 * End points actually stroked, after extension to the borders; ACTION_MOVE shifts these, not
	 * the anchors, by the drag distance.
	 */
	private float drawX1;
	private float drawX2;
	private float drawY1;
	private float drawY2;
	
	/**
	 * Horizontal pixels per bar: bar width plus gap.
	 */
	private float KlineWidth;
	
	private Paint mPaint;
	private Paint mPaintCircle;
	
	/**
	 * Drag mode; ACTION_DOWN sets at most one of the three and ACTION_UP clears all of them.
	 */
	private boolean isMove = false;
	private boolean isMoveLeft = false;
	private boolean isMoveRight = false;
	
	/**
	 * Point the last applied move step was measured from; set to -1 on ACTION_UP.
	 */
	private float downX;
	private float downY;
	
	/**
	 * The constructor argument, kept typed as CalculateKline for getKlineWidth and
	 * getKlinePadding.
	 */
	private CalculateKline dataCenter;
	
	/**
	 * The line is kept as bar times and prices rather than pixels, so it follows its bars when the
	 * visible start index or price range changes.
	 */
	public class DrawObliqueLineConfig{
		
		public int lineColor;
		public int lineSize;
		
		
		public float yValue1;
		public float yValue2;
		public String xStringValue1;
		public String xStringValue2;
	}
	
	private DrawObliqueLineConfig drawObliqueLineConfig = new DrawObliqueLineConfig();
	/**
	 * 获取配置信息
	 */
	@Override
	public DrawObliqueLineConfig getConfig() {
		return drawObliqueLineConfig;
	}
	
	/**
	 * Inverse of getPixByValueY, rounded to getDecNumber decimals. Example: max 110, paddings 25
	 * and 6, baseValue 0.05, pixel 111 gives 110 − 80 × 0.05 = 106.
	 */
	private float getValueByPixY(float pix){
		return Float.parseFloat(DecimalUtil.exeValue(mDataCenter.getMaxValue()-(pix-mConfig.topPadding-ConfigBaseDraw.kLineViewPadding)*baseValue, mDataCenter.getDecNumber()));
	}
	
	/**
	 * A price of 0 maps to pixel 0, so a zero value is treated as unset. Example: max 110, top
	 * padding 25, kLineViewPadding 6, baseValue 0.05, price 106 gives 25 + 6 + 4 / 0.05 = 111.
	 */
	private float getPixByValueY(float value){
		return value!=0?(float)(mConfig.topPadding+ConfigBaseDraw.kLineViewPadding+(mDataCenter.getMaxValue()-value)/baseValue):0;
	}
	
	/**
	 * Returns a bar offset from the first visible bar, rounded by exeValue0 and capped at dataSize
	 * − 1. A pixel left of the padding gives a negative offset, which callers check. Example:
	 * leftPadding 10, KlineWidth 8, px 50 gives 40 / 8 = 5.
	 */
	private int getValueByPixX(float px){
		
		float tempValue = px-mConfig.leftPadding;
		int aMove = Integer.parseInt(DecimalUtil.exeValue0(tempValue/KlineWidth));
		if(aMove >= mDataCenter.getDataSize()){
			aMove = mDataCenter.getDataSize()-1;
		}
		return aMove;
	}
	
	/**
	 * Searches the full list for both time strings and stops once both match. Only when both match
	 * are pixX1 and pixX2 recomputed. Example: index 120, start 100, leftPadding 10, KlineWidth 8
	 * gives 10 + 20 × 8 = 170.
	 */
	private void calPixLeftRight(){
		ArrayList<BaseKlineDataBean> list = mDataCenter.getAllDataList();
		int posLeft = -1;
		int posRight = -1;
		for(int i=0;i<list.size();i++){
			BaseKlineDataBean bean = list.get(i);
			String time = bean.getPriceTimeAll();
			if(time.equals(drawObliqueLineConfig.xStringValue1)){
				posLeft = i;
			}
			if(time.equals(drawObliqueLineConfig.xStringValue2)){
				posRight = i;
			}
			if(posLeft!=-1&&posRight!=-1){
				break;
			}
		}
		
		if(posLeft!=-1&&posRight!=-1){
			
			int bLeft = posLeft-mDataCenter.getStartIndex();
			int bRight = posRight-mDataCenter.getStartIndex();
			
			pixX1 = (int) (mConfig.leftPadding+bLeft*KlineWidth);
			pixX2 = (int) (mConfig.leftPadding+bRight*KlineWidth);
		}
	}
	private void calPixTopBottom(){
		pixY1 = (int) getPixByValueY(drawObliqueLineConfig.yValue1);
		pixY2 = (int) getPixByValueY(drawObliqueLineConfig.yValue2);
	}
	/**
	 * 创建趋势线绘制对象
	 * @param view 绘制所在的视图
	 * @param config 绘制配置
	 * @param dataCenter K线数据
	 */
	public DrawObliqueLine(View view,ConfigBaseDraw config,CalculateKline dataCenter) {
		super(view, config, dataCenter);
		this.dataCenter = dataCenter;
		// Set here as well, so a tap handled before the first draw still has a scale and bar
		// width.
		baseValue = (float) ((mDataCenter.getMaxValue()-mDataCenter.getMinValue())/(mView.getHeight()-mConfig.topPadding-mConfig.bottomPadding-2*ConfigBaseDraw.kLineViewPadding));
		KlineWidth = (float) (dataCenter.getKlineWidth()+dataCenter.getKlinePadding());
	}
	
	private void initPaint(){
		if(mPaint==null){
			mPaint = new Paint();
		}
		if(mPaintCircle==null){
			mPaintCircle = new Paint();
			mPaintCircle.setStyle(Paint.Style.FILL);
		}
	}
	
	
	@Override
	public void draw(Canvas canvas) {
		if(mView.getVisibility()==View.GONE){
			return;
		}
		this.top = mConfig.topPadding;
		this.bottom = mView.getHeight()-mConfig.bottomPadding;
		this.left = mConfig.leftPadding;
		this.right = mView.getWidth()-mConfig.rightPadding;
		
		// Recomputed on every frame because the view height, price range and bar width can change
		// after construction.
		baseValue = (float) ((mDataCenter.getMaxValue()-mDataCenter.getMinValue())/(mView.getHeight()-mConfig.topPadding-mConfig.bottomPadding-2*ConfigBaseDraw.kLineViewPadding));
		KlineWidth = (float) (dataCenter.getKlineWidth()+dataCenter.getKlinePadding());
		
		calPixLeftRight();
		calPixTopBottom();
		initPaint();

		drawY2 = 0;
		drawX2 = 0;
		drawY1 = 0;
		drawX1 = 0;
		
		mPaint.setColor(drawObliqueLineConfig.lineColor);
		mPaintCircle.setColor(drawObliqueLineConfig.lineColor);
		//水平直线
		if(pixY1==pixY2){
			if(pixY1>top&&pixY1<bottom){
				drawX1 = left;
				drawX2 = right;
				drawY1 = pixY1;
				drawY2 = pixY1;
			}else{
				return;
			}
			
		}else if(pixX1==pixX2){
			//垂直于X轴的直线，超出范围时不绘制
			if(pixX1<=left||pixX1>=right){
				return;
			}
			drawX1 = pixX1;
			drawX2 = pixX1;
			drawY1 = top;
			drawY2 = bottom;
		}
		else{
			//计算
			float pixLeftY = pixY1+(left-pixX1)*(pixY1-pixY2)/(pixX1-pixX2);
			float pixRightY = pixY1+(right-pixX1)*(pixY1-pixY2)/(pixX1-pixX2);
			
			float pixTopX = (top-pixY1)*(pixX1-pixX2)/(pixY1-pixY2)+pixX1;
			float pixBottomX = (bottom-pixY1)*(pixX1-pixX2)/(pixY1-pixY2)+pixX1;
			
			//左右绘制情况
			if(pixLeftY<=bottom&&pixLeftY>=top){
				drawX1 = left;
				drawY1 = pixLeftY;
			}else{
				if(pixLeftY>bottom){
					drawX1 = pixBottomX;
					drawY1 = bottom;
				}else{
					drawX1 = pixTopX;
					drawY1 = top;
				}
			}
			if(pixRightY<=bottom&&pixRightY>=top){
				drawX2 = right;
				drawY2 = pixRightY;
			}else{
				if(pixRightY<top){
					drawX2 = pixTopX;
					drawY2 = top;
				}else{
					drawX2 = pixBottomX;
					drawY2 = bottom;
				}
			}
		}
		// A whole-line drag doubles the stroke; an end drag marks that end with a filled circle of
		// radius 2 × lineSize.
		if(isMove){
			mPaint.setStrokeWidth(drawObliqueLineConfig.lineSize*2);
		}else{
			mPaint.setStrokeWidth(drawObliqueLineConfig.lineSize);
			if(isMoveLeft){
				canvas.drawCircle(drawX1, drawY1, drawObliqueLineConfig.lineSize*2, mPaintCircle);
			}else if(isMoveRight){
				canvas.drawCircle(drawX2, drawY2, drawObliqueLineConfig.lineSize*2, mPaintCircle);
			}
		}
		canvas.drawLine(drawX1, drawY1, drawX2, drawY2, mPaint);
		
	}
	@Override
	public boolean onTouch(MotionEvent event) {
		if(enableTouch){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				float ty = event.getY();
				float tx = event.getX();
				// isFirstAdd is cleared before the checks, so a rejected tap is not retried as an
				// add. The new line is horizontal at the tapped price over the tapped bar and a
				// neighbour, and that end is marked for dragging. Example: dataSize 10, index 3
				// uses bars 3 and 4 with isMoveLeft; index 7 uses bars 6 and 7 with isMoveRight.
				if(isFirstAdd){
					isFirstAdd = false;
					// Same mapping as getValueByPixY, without rounding.
					float tempValueY = (float) (mDataCenter.getMaxValue()-baseValue*(ty-mConfig.topPadding - ConfigBaseDraw.kLineViewPadding));
					int tempValueX = getValueByPixX(tx);
					
					if(tempValueX<0){
						return false;
					}
					if(mDataCenter.getDataSize()<=2){
						return false;
					}
					
					BaseKlineDataBean bean = (BaseKlineDataBean) mDataCenter.getDataObject(tempValueX);
					String xValue1 = bean.getPriceTimeAll();
					String xValue2;
					if(tempValueX<mDataCenter.getDataSize()/2){
						xValue2 = ((BaseKlineDataBean) mDataCenter.getDataObject(tempValueX+1)).getPriceTimeAll();
						isMoveLeft = true;
					}else{
						xValue2 = xValue1;
						xValue1 = ((BaseKlineDataBean) mDataCenter.getDataObject(tempValueX-1)).getPriceTimeAll();
						isMoveRight = true;
					}
					
					drawObliqueLineConfig.xStringValue1 = xValue1;
					drawObliqueLineConfig.xStringValue2 = xValue2;
					drawObliqueLineConfig.yValue1 = tempValueY;
					drawObliqueLineConfig.yValue2 = tempValueY;
					mView.postInvalidate();
					return true;
				}
				
				// cX is the line's X at the touch Y and cY its Y at the touch X. The touch hits if
				// it is within 15 px of either, measured on the extended line rather than only the
				// segment.
				float cX = (ty-pixY1)*(pixX1-pixX2)/(pixY1-pixY2)+pixX1;
				float cY = (tx-pixX1)*(pixY1-pixY2)/(pixX1-pixX2)+pixY1;
				
				if(!(Math.abs(tx-cX)<=15||Math.abs(ty-cY)<=15)){
					return false;
				}
				
				downX = tx;
				downY = ty;

				//按在线段的前、中、后部分别移动左端点、整条线、右端点
				float tpx = tx-pixX1;
				float spx = (pixX2-pixX1)/5f;
				if(tpx>spx&&tpx<4*spx){
					isMove = true;
				}else if(tpx<=spx){
					isMoveLeft = true;
				}else{
					isMoveRight = true;
				}
				
				mView.postInvalidate();
				return true;
			// All drag state is cleared and false is returned.
			case MotionEvent.ACTION_UP:
				isMove = false;
				isMoveLeft = false;
				isMoveRight = false;
				downX = -1;
				downY = -1;
				mView.postInvalidate();
				return false;
			case MotionEvent.ACTION_MOVE://单点事件
				if(isMove||isMoveLeft||isMoveRight){
					float my = event.getY();
					float mx = event.getX();

					// Moves outside the area are consumed but leave downX and downY unchanged, so
					// the next move inside measures from the last applied point.
					if(my<=top||my>=bottom){
						return true;
					}
					if(mx<=left||mx>=right){
						return true;
					}
					
					//计算移动位置
					float movePixX = mx-downX;
					float movePixY = my-downY;
					// Thresholds are half a candle horizontally and 1 / baseValue pixels
					// vertically, e.g. 20 px when baseValue is 0.05.
					if((Math.abs(movePixX)>KlineWidth/2)||Math.abs(movePixY)>1/baseValue){
						
						if(Math.abs(movePixX)>KlineWidth/2){
							int moveZ = (int) (movePixX/KlineWidth);
							if(moveZ==0){
								moveZ+=1;
							}
							// The drawn border ends are shifted, converted to an index in the full
							// list by adding the start index, and mapped back to time strings. A
							// negative index leaves that time unchanged.
							float newPixX1 = drawX1+movePixX;
							float newPixX2 = drawX2+movePixX;
							
							int movePosX1 = getValueByPixX(newPixX1)+mDataCenter.getStartIndex();
							int movePosX2 = getValueByPixX(newPixX2)+mDataCenter.getStartIndex();
							
							if(isMove){
								if((movePosX1<0||movePosX2<0)){
								}else{
									drawObliqueLineConfig.xStringValue1 = ((BaseKlineDataBean) mDataCenter.getDataObjectByAll(movePosX1)).getPriceTimeAll();
									drawObliqueLineConfig.xStringValue2 = ((BaseKlineDataBean) mDataCenter.getDataObjectByAll(movePosX2)).getPriceTimeAll();
								}
							}else if(isMoveLeft){
								if(movePosX1<0){
									
								}else{
									drawObliqueLineConfig.xStringValue1 = ((BaseKlineDataBean) mDataCenter.getDataObjectByAll(movePosX1)).getPriceTimeAll();
								}
							}else if(isMoveRight){
								if(movePosX2<0){
									
								}else{
									drawObliqueLineConfig.xStringValue2 = ((BaseKlineDataBean) mDataCenter.getDataObjectByAll(movePosX2)).getPriceTimeAll();
								}
								
							}
							// downX is reset only when a horizontal step is applied, so small
							// moves add up until they pass the threshold.
							downX = mx;
						}
						//计算纵向位置修改
						if(Math.abs(movePixY)>1/baseValue){
							
							// The vertical step mirrors the horizontal one, using drawY and
							// getValueByPixY.
							float newPixY1 = drawY1+movePixY;
							float newPixY2 = drawY2+movePixY;
							if(isMove){
								drawObliqueLineConfig.yValue1 = getValueByPixY(newPixY1);
								drawObliqueLineConfig.yValue2 = getValueByPixY(newPixY2);
							}else if(isMoveLeft){
								drawObliqueLineConfig.yValue1 = getValueByPixY(newPixY1);
							}else if(isMoveRight){
								drawObliqueLineConfig.yValue2 = getValueByPixY(newPixY2);
							}
							downY = my;
						}
						mView.postInvalidate();
					}
					// While a drag mode is set the move is consumed, even if it was too small to
					// apply.
					return true;
				}
				break;
			default:
				break;
			}
		}
		return false;
	}
}
