/*
 * Draws the chart frame. Each call sets the view background, then draws the left, bottom, top and
 * right edges of a rectangle inset by the config paddings. DrawBroadConfig holds the width, solid
 * or dotted type, color and visibility of each edge and is reached through getConfig. A solid edge
 * is drawn with drawLine, and any other type becomes a stroked Path with the 8-on, 4-off dash. One
 * Paint is reused across the four edges, so its settings carry from one edge to the next.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.cn.brilaria.config.CommColorConfig;

public class DrawBroad extends BaseDrawControl<DrawBroad.DrawBroadConfig>{

	public DrawBroad(View view, ConfigBaseDraw config,DataCenter dataCenter) {
		super(view, config,dataCenter);
	}

	@Override
	public void draw(Canvas canvas) {
		// Nothing is cached between calls; every draw rebuilds the frame from the current config
		// and view size.
		drawBroad(canvas);
	}

	//设置配置对象，设置背景色、各边边框等等
	private DrawBroadConfig broadConfig = new DrawBroadConfig();

	/**
	 * Non-static inner class, so each instance belongs to a DrawBroad; its public fields are read
	 * fresh on every draw.
	 */
	public class DrawBroadConfig {
		/**
		 * Stroke widths in pixels; these literals are not scaled by baseConfigPix.
		 */
		public float sizeBroadTop = 1;
		public float sizeBroadBottom = 1;
		public float sizeBroadLeft = 1;
		public float sizeBroadRight = 1;

		public int typeBroadTop = ConfigBaseDraw.LineTypeByFull;
		public int typeBroadBottom = ConfigBaseDraw.LineTypeByFull;
		public int typeBroadLeft = ConfigBaseDraw.LineTypeByFull;
		public int typeBroadRight = ConfigBaseDraw.LineTypeByFull;

		public int colorBroadTop = ConfigBaseDraw.colorDefaultGrey;
		public int colorBroadBottom = ConfigBaseDraw.colorDefaultGrey;
		public int colorBroadLeft = ConfigBaseDraw.colorDefaultGrey;
		public int colorBroadRight = ConfigBaseDraw.colorDefaultGrey;

		public boolean isDrawBroadTop = true;
		public boolean isDrawBroadBottom =true;
		public boolean isDrawBroadLeft =true;
		public boolean isDrawBroadRight =true;
		
		public int backgroundColor = CommColorConfig.mColorKlineBg;
		
		/**
		 * Shows or hides all four edges at once; DrawBroad.setIsDrawBroad forwards to this.
		 */
		public void setIsDrawBroad(boolean isDraw){
			isDrawBroadTop = isDraw;
			isDrawBroadBottom = isDraw;
			isDrawBroadLeft =isDraw;
			isDrawBroadRight =isDraw;
		}
	}
	
	public void setIsDrawBroad(boolean isDraw){
		broadConfig.setIsDrawBroad(isDraw);
	}
	
	private void drawBroad(Canvas canvas) {
		// Applied on every draw, so a changed backgroundColor takes effect the next time the frame
		// is drawn.
		mView.setBackgroundColor(broadConfig.backgroundColor);
		
		// A fresh Paint per draw; a dash set by a dotted edge stays on it until a later solid edge
		// clears it.
		Paint paint = new Paint();

		float viewWidth = mView.getWidth();
		float viewHight = mView.getHeight();
		if(broadConfig.isDrawBroadLeft){
			paint.setColor(broadConfig.colorBroadLeft);// 左
			paint.setStrokeWidth(broadConfig.sizeBroadLeft);// 线粗细
			// This solid branch does not clear the path effect, which matters only for a reused
			// Paint, and the left edge is always drawn first on a fresh one.
			if(broadConfig.typeBroadLeft==ConfigBaseDraw.LineTypeByFull){
				paint.setStyle(Paint.Style.FILL);
				// Example: a 400x300 view at unit scale with default paddings gives a left edge
				// from (8, 6) to (8, 280).
				canvas.drawLine(mConfig.leftPadding, mConfig.topPadding, mConfig.leftPadding, viewHight - mConfig.bottomPadding, paint);
			}else{
				// Dotted edges go through a stroked Path that carries the short_effects_8 dash.
				paint.setStyle(Paint.Style.STROKE);
				paint.setPathEffect(ConfigLinePathEffect.short_effects_8);
				Path path = new Path();
				path.moveTo(mConfig.leftPadding, mConfig.topPadding);
				path.lineTo(mConfig.leftPadding, viewHight - mConfig.bottomPadding);
				canvas.drawPath(path, paint);
			}	
		}
		
		if(broadConfig.isDrawBroadBottom){
			paint.setColor(broadConfig.colorBroadBottom);// 下
			paint.setStrokeWidth(broadConfig.sizeBroadBottom);// 线粗细
			if(broadConfig.typeBroadBottom==ConfigBaseDraw.LineTypeByFull){
				paint.setStyle(Paint.Style.FILL);
				// Clears any dash left on the shared Paint by a dotted left edge.
				paint.setPathEffect(null);
				// Runs from leftPadding to width minus rightPadding; with a 400-pixel width that
				// is x 8 to 342.
				canvas.drawLine(mConfig.leftPadding, viewHight - mConfig.bottomPadding, viewWidth - mConfig.rightPadding, viewHight - mConfig.bottomPadding, paint);
			}else{
				paint.setStyle(Paint.Style.STROKE);
				paint.setPathEffect(ConfigLinePathEffect.short_effects_8);
				Path path = new Path();
				path.moveTo(mConfig.leftPadding, viewHight - mConfig.bottomPadding);
				path.lineTo(viewWidth - mConfig.rightPadding,viewHight - mConfig.bottomPadding);
				canvas.drawPath(path, paint);
			}	
		}
		
		if(broadConfig.isDrawBroadTop){
			paint.setColor(broadConfig.colorBroadTop);// 上
			paint.setStrokeWidth(broadConfig.sizeBroadTop);// 线粗细
			if(broadConfig.typeBroadTop==ConfigBaseDraw.LineTypeByFull){
				paint.setStyle(Paint.Style.FILL);
				paint.setPathEffect(null);
				canvas.drawLine(mConfig.leftPadding, mConfig.topPadding, viewWidth - mConfig.rightPadding, mConfig.topPadding, paint);
			}else{
				paint.setStyle(Paint.Style.STROKE);
				paint.setPathEffect(ConfigLinePathEffect.short_effects_8);
				Path path = new Path();
				path.moveTo(mConfig.leftPadding, mConfig.topPadding);
				path.lineTo(viewWidth - mConfig.rightPadding, mConfig.topPadding);
				canvas.drawPath(path, paint);
			}
		}
		
		// The right edge sits rightPadding in from the view edge, so the strip to its right lies
		// outside the frame.
		if(broadConfig.isDrawBroadRight){
			paint.setColor(broadConfig.colorBroadRight);// 右
			paint.setStrokeWidth(broadConfig.sizeBroadRight);// 线粗细
			if(broadConfig.typeBroadRight==ConfigBaseDraw.LineTypeByFull){
				paint.setStyle(Paint.Style.FILL);
				paint.setPathEffect(null);
				canvas.drawLine(viewWidth - mConfig.rightPadding, mConfig.topPadding, viewWidth - mConfig.rightPadding, viewHight - mConfig.bottomPadding, paint);
			}else{
				paint.setStyle(Paint.Style.STROKE);
				paint.setPathEffect(ConfigLinePathEffect.short_effects_8);
				Path path = new Path();
				path.moveTo(viewWidth - mConfig.rightPadding, mConfig.topPadding);
				path.lineTo(viewWidth - mConfig.rightPadding,viewHight - mConfig.bottomPadding);
				canvas.drawPath(path, paint);
			}
		}
	}

	@Override
	public DrawBroadConfig getConfig() {
		return broadConfig;
	}
	
	
}
