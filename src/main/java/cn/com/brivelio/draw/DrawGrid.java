/*
 * Draws the chart's background grid: horizontal lines across the plot labelled at the right with
 * values, and vertical lines spaced at whole multiples of a candle slot labelled underneath with
 * times. draw reads paddings from the shared ConfigBaseDraw, the value range and counts from
 * DataCenter, and candle width, gap and spacing from InterfaceGetKlineDrawConfig. For each
 * vertical line it calls drawText, which decides whether that line gets a time label. The
 * DrawGridConfig returned by getConfig sets colours, sizes and which parts are drawn. A type of 1
 * draws solid lines and any other type draws dashed lines.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import cn.com.brivelio.bean.BaseKlineDataBean;

import com.util.DecimalUtil;

public class DrawGrid extends BaseDrawControl<DrawGrid.DrawGridConfig> {
	/**
	 * getConfig hands out this same instance, so callers change its fields in place and the new
	 * settings apply at the next draw.
	 */
	private  DrawGridConfig drawGridConfig=new DrawGridConfig();
	private InterfaceGetKlineDrawConfig mInterfaceGetKlineDrawConfig;

	public DrawGrid(View view, ConfigBaseDraw mConfig, DataCenter mDataCenter, InterfaceGetKlineDrawConfig mInterfaceGetKlineDrawConfig) {
		super(view, mConfig, mDataCenter);
		this.mInterfaceGetKlineDrawConfig=mInterfaceGetKlineDrawConfig;
	}
	
	@Override
	public DrawGridConfig getConfig() {
		return drawGridConfig;
	}

	@Override
	public void draw(Canvas canvas) {
		// With no data nothing is drawn, not even the grid frame.
		int klineDataCount=mDataCenter.getDataSize();
		if(klineDataCount==0){
			return;
		}
		float viewWidth=mView.getWidth();
		float viewHight=mView.getHeight();
		float drawWidth=viewWidth-mConfig.leftPadding-mConfig.rightPadding;
		// The plot height excludes the paddings and also kLineViewPadding at both top and bottom;
		// the outer horizontal lines sit exactly on these edges.
		float drawHight=viewHight-mConfig.bottomPadding-mConfig.topPadding-ConfigBaseDraw.kLineViewPadding*2;
		// Counts default-width cells that fit the width and only serves as a gate for the vertical
		// section. For example, a width of 300 with cells of 50 gives 6.
		int drawVsize=(int)(drawWidth/mDataCenter.getDefaultGridWidth());
		int drawHsize=mDataCenter.getDrawCount();
		Paint paint=new Paint();
		Paint paintText=new Paint();
		paintText.setAntiAlias(true);
		// The horizontal section is skipped when the plot is not taller than one default grid
		// cell.
		if(drawGridConfig.isDrawCenterHorizonLine&&drawHight>mDataCenter.getDefaultGridWidth()){
			paint.setColor(drawGridConfig.colorCenterHorizonLine);
			paint.setStrokeWidth(drawGridConfig.sizeCenterHorizonLine);
			paintText.setColor(drawGridConfig.colorXtext);
			paintText.setTextSize(this.drawGridConfig.sizeXtext);
			float startX=mConfig.leftPadding;//开始横坐标
			float stopX=startX+drawWidth;//结束横坐标
			float startY=mConfig.topPadding+ConfigBaseDraw.kLineViewPadding;//开始纵坐标
			float textMaxValue=(float)mDataCenter.getMaxValue();
			float textMinValue=(float)mDataCenter.getMinValue();
			if(drawGridConfig.typeCenterHorizonLine==1){
				//画实线
				float[] lins=new float[8];
				// Two segments of four coordinates each: the top edge of the plot and its bottom
				// edge.
				lins[0]=startX;
				lins[1]=startY;
				lins[2]=stopX;
				lins[3]=startY;
				lins[4]=startX;
				lins[5]=startY+drawHight;
				lins[6]=stopX;
				lins[7]=startY+drawHight;
				canvas.drawLines(lins, paint);//画坐标横线

			}else{
				//画虚线
				paint.setStyle(Paint.Style.STROKE);
				paint.setPathEffect(ConfigLinePathEffect.short_effects_4);
				Path path=new Path();
				path.moveTo(startX, startY);
				path.lineTo(stopX, startY);
				path.moveTo(startX, startY+drawHight);
				path.lineTo(stopX, startY+drawHight);
				canvas.drawPath(path, paint);
			}
			//绘制X轴横坐标刻度值
			if (drawGridConfig.isDrawXtext) {
				// The max label is pushed down by half the text size so it sits under the top
				// line. The min label's baseline rests on the bottom line.
				canvas.drawText(DecimalUtil.exeValue(textMaxValue, mDataCenter.getDecNumber()), stopX+4, drawGridConfig.sizeXtext/2+startY, paintText);
				canvas.drawText(DecimalUtil.exeValue(textMinValue, mDataCenter.getDecNumber()), stopX+4, startY+drawHight, paintText);
			}
			if(!drawGridConfig.isOnlyDrawMaxMinLine&&drawHsize>1){
				//画除了最大值和最小值之外的水平中线
				float quHight = drawHight / drawHsize;
				//增加y轴间隔点文本,刻度线的值之间均匀迭加
				float quValue = (float) (mDataCenter.getDrawMinChangeCount() * mDataCenter.getMinChangeValue());
				
				textMaxValue = (float) mDataCenter.getMaxValue();
				startY = mConfig.topPadding + ConfigBaseDraw.kLineViewPadding;
				if(drawGridConfig.typeCenterHorizonLine==1){
					for (int i = 1; i < drawHsize; i++) {
						textMaxValue -= quValue;
						startY += quHight;
						canvas.drawLine(startX, startY, stopX, startY, paint);
						//绘制X轴横坐标刻度值
						if (drawGridConfig.isDrawXtext) {
							canvas.drawText(DecimalUtil.exeValue(textMaxValue, mDataCenter.getDecNumber()), stopX+4, drawGridConfig.sizeXtext/3+startY, paintText);
						}
					}
				}else{
					// All interior dashed segments are collected into one path and drawn once
					// after the loop, using the paint already given the dash effect above.
					Path path=new Path();
					for (int i = 1; i < drawHsize; i++) {
						textMaxValue -= quValue;
						startY += quHight;
						path.moveTo(startX, startY);
						path.lineTo(stopX, startY);
						//绘制X轴横坐标刻度值
						if (drawGridConfig.isDrawXtext) {
							canvas.drawText(DecimalUtil.exeValue(textMaxValue, mDataCenter.getDecNumber()), stopX+4, drawGridConfig.sizeXtext/3+startY, paintText);
						}
					}
					canvas.drawPath(path, paint);
				}
				
			}
		}
		// Vertical lines need a plot wider than one default cell and at least one whole cell.
		if(drawGridConfig.isDrawCenterVerticalLine&&drawWidth>mDataCenter.getDefaultGridWidth()&&drawVsize>0){
			//画垂直中线
			float klineWidth=(float)mInterfaceGetKlineDrawConfig.getKlineWidth();//蜡烛线宽度
			float klinePadding=(float)mInterfaceGetKlineDrawConfig.getKlinePadding();//蜡烛线间隙
			float _KlineWidth=klineWidth+klinePadding;//蜡烛线加蜡烛间隙为一条线的总宽度
			int ksize=mInterfaceGetKlineDrawConfig.getOneKlineCount();//设置蜡烛棒与垂直坐标线间隔个数
			float gridWidth=_KlineWidth*ksize;//每个垂直坐标间距等于设置成蜡烛线的整数倍
			// The first line sits at the centre of the candle at index ksize-1. For example, a
			// width of 8, a gap of 2 and ksize 5 give 10px slots, startX = leftPadding+44 and a
			// spacing of 50.
			float startX=mConfig.leftPadding + (ksize-1)*_KlineWidth +klineWidth/2;//开始横坐标
			float startY=mConfig.topPadding;//开始纵坐标
			// Unlike the horizontal lines, these span the kLineViewPadding margins too, from the
			// top padding down to the bottom padding.
			float stopY=viewHight-mConfig.bottomPadding;//结束纵坐标
			int	startIndex=ksize-1;//绘制刻度值开始位置
			paint.setColor(drawGridConfig.colorCenterVerticalLine);
			paint.setStrokeWidth(drawGridConfig.sizeCenterVerticalLine);
			// Clears any dash effect left on the shared paint by the horizontal section.
			paint.setPathEffect(null);
			paintText.setColor(drawGridConfig.colorYtext);
			paintText.setTextSize(drawGridConfig.sizeYtext);
			Paint.FontMetrics fontMetrics=paintText.getFontMetrics();
			
			// Ascent is negative, so this puts the label's top about 4px below the bottom of the
			// lines.
			float drawTextY=viewHight-mConfig.bottomPadding-fontMetrics.ascent+4;
			//得到开始时间坐标的宽度来计算第一个时间坐标是否在绘制时间重色的位置，如果与默认重叠
			String strTime="";
			if(drawGridConfig.isDrawYtext){
				if(startIndex<mDataCenter.getDataSize())
				strTime=(((BaseKlineDataBean)mDataCenter.getDataObject(startIndex)).getPriceTime());
			}
			// The width of the first time label sets the label stride, floor(width/gridWidth)+1
			// lines. For example, 120px labels with a 50px spacing give 3, so one line in three is
			// labelled.
			float showTextWidth=paintText.measureText(strTime);
			int drawTextSize=(int) (showTextWidth/gridWidth)+1;//绘制刻度值间隔位置
			int lineCount=1;//垂直线计算值,通过这个值来判断是否要绘制刻度值
			if(drawGridConfig.typeCenterVerticalLine==1){
				// Each step moves x by one spacing and the data index by ksize, keeping lines on
				// candle centres. lineCount stays 1-based and drives the label stride.
				while(!(startX>=viewWidth-mConfig.rightPadding)){
					canvas.drawLine(startX, startY, startX, stopY, paint);
					drawText(startIndex, ksize, drawTextSize, lineCount, paintText, gridWidth, drawTextY, canvas);
					startX+=gridWidth;
					startIndex+=ksize;
					lineCount++;
				}
			}else{
				paint.setStyle(Paint.Style.STROKE);
				paint.setPathEffect(ConfigLinePathEffect.short_effects_4);
				Path path=new Path();
				while(!(startX>=viewWidth-mConfig.rightPadding)){
					path.moveTo(startX, startY);
					path.lineTo(startX, stopY);
					
					drawText(startIndex, ksize, drawTextSize, lineCount, paintText, gridWidth, drawTextY, canvas);
					startX+=gridWidth;
					startIndex+=ksize;
					lineCount++;
				}
				canvas.drawPath(path, paint);
			}
		}
	}

	
	
	private void drawText(int startIndex, int ksize, int drawTextSize, int lineCount, Paint paintText, float gridWidth, float drawY, Canvas canvas) {
		//绘制时间值
		if(drawGridConfig.isDrawYtext){
			BaseKlineDataBean bean=(BaseKlineDataBean) mDataCenter.getDataObject(startIndex);
			if(bean!=null){
				String strTime=bean.getPriceTime();
				float textLen=paintText.measureText(strTime);//得到文本长度
				if(startIndex==ksize-1){
					if(textLen>=gridWidth*2){
						canvas.drawText(strTime, mConfig.leftPadding, drawY, paintText);
					}else{
						canvas.drawText(strTime, gridWidth*lineCount-textLen/2, drawY, paintText);
					}
				}else{
					if((lineCount-1)%(drawTextSize)==0){
						//刻度线居中
						canvas.drawText(strTime,gridWidth*lineCount-textLen/2,drawY, paintText);
					}
				}
			}
		
		}
	}

	/**
	 * Public mutable fields read on every draw. The Ytext fields style the time labels under the
	 * vertical lines, and the Xtext fields style the value labels beside the horizontal lines.
	 */
	public class DrawGridConfig{
		/**
		 * 垂直坐标分割线刻度,X轴
		 */
		public float sizeYtext=ConfigBaseDraw.sizeDefaultText;//Y元素值的字体大小
		public int colorYtext=ConfigBaseDraw.colorDefaultText;//Y元素值的字体颜色
		public boolean isDrawYtext=true;//是否需要绘制Y垂直轴
		public float sizeXtext=ConfigBaseDraw.sizeDefaultText;//X元素值的字体大小
		public int colorXtext=ConfigBaseDraw.colorDefaultText;//X元素值的字体颜色
		public boolean isDrawXtext=true;//是否需要绘制X水平轴
		/**
		 * 从中心位置分割的中线,水平中线,X轴
		 */
		public float sizeCenterHorizonLine=1;//中心水平线的尺寸
		public int colorCenterHorizonLine=Color.GRAY;//中间水平线的颜色
		/**
		 * 1 draws solid lines; the default of 2, or any other value, draws dashed lines.
		 */
		public int typeCenterHorizonLine=2;//中间水平线的类型
		public boolean isDrawCenterHorizonLine=true;//是否绘制中间水平线
		/**
		 * When true, only the top and bottom lines and their labels are drawn.
		 */
		public boolean isOnlyDrawMaxMinLine=false;//是否只绘制最大值和最小的水平线
		/**
		 * 从中心位置分割的中线,垂直中线,Y轴
		 */
		public float sizeCenterVerticalLine=1;//中心垂直线的尺寸
		public int colorCenterVerticalLine=Color.GRAY;//中间垂直线的颜色
		public int typeCenterVerticalLine=2;//中间垂直线的类型
		public boolean isDrawCenterVerticalLine=true;//是否绘制中间垂直线
		
	}
}
