/*
 * Draws fixed horizontal reference lines for an indicator panel, one per entry of the config's
 * value array, each labelled at the right edge. Each value is mapped linearly between DataCenter's
 * max at the top and min at the bottom, and values at or outside that range are skipped. There is
 * no touch handling. The label's decimal count comes from this class's public decCount field
 * rather than from the config.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.view.View;

import com.util.DecimalUtil;

/**
 * 技术指标的分隔横线，是根据ConfigBaseDraw的配置来绘制的，所以没有配置起始位置的参数
 */
public class DrawIndexHorizonLine extends BaseDrawControl<DrawIndexHorizonLine.DrawIndexHorizonLineConfig> {
	private DrawIndexHorizonLineConfig drawIndexHorizonLineConfig = new DrawIndexHorizonLineConfig();
	private float drawY;
	private Paint mPaint;
	private Path mPath;
	private Paint mPaintRect;
	private Paint mPaintText;
	/**
	 * Read by draw when formatting every label; callers set it directly.
	 */
	public int decCount = 0;//显示小数位数

	@Override
	public DrawIndexHorizonLineConfig getConfig() {
		return drawIndexHorizonLineConfig;
	}

	public DrawIndexHorizonLine(View view, ConfigBaseDraw mConfig, DataCenter mDataCenter) {
		super(view, mConfig, mDataCenter);
	}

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
	public void draw(Canvas canvas) {
		// With a null or empty array nothing is drawn and the paints are not created.
		if (drawIndexHorizonLineConfig.value == null || drawIndexHorizonLineConfig.value.length == 0) {
			return;
		}
		initPaint();
		mPaintText.setTextSize(drawIndexHorizonLineConfig.textSize);
		float max = (float) mDataCenter.getMaxValue();
		float min = (float) mDataCenter.getMinValue();
		float drawHeight = mView.getHeight() - mConfig.bottomPadding - mConfig.topPadding - 2 * ConfigBaseDraw.kLineViewPadding;//绘制水平线的垂直宽度
		float drawWidth = mView.getWidth() - mConfig.leftPadding - mConfig.rightPadding;//绘制水平线的水平宽度
		//画横向线
		mPaint.setColor(drawIndexHorizonLineConfig.lineColor);//设置横线颜色
		mPaint.setStrokeWidth(drawIndexHorizonLineConfig.lineSize);//设置横线宽度
		for (int i = 0; i < drawIndexHorizonLineConfig.value.length; i++) {
			//跳过超出当前最大值和最小值范围的值
			if (drawIndexHorizonLineConfig.value[i] >= max || drawIndexHorizonLineConfig.value[i] <= min) {
				continue;
			}
			drawY = (max - drawIndexHorizonLineConfig.value[i]) / (max - min) * drawHeight + mConfig.topPadding + ConfigBaseDraw.kLineViewPadding;//纵坐标
			float endX = mConfig.leftPadding + drawWidth;//横坐标的结束坐标
			if (drawIndexHorizonLineConfig.lineType == 2) {
				//绘制虚线
				mPaint.setStyle(Paint.Style.STROKE);
				mPaint.setPathEffect(drawIndexHorizonLineConfig.pathEffect);//设置虚线效果
				mPath.moveTo(mConfig.leftPadding, drawY);
				mPath.lineTo(endX, drawY);
				canvas.drawPath(mPath, mPaint);
			} else {
				//绘制实线
				mPaint.setPathEffect(null);
				canvas.drawLine(mConfig.leftPadding, drawY, endX, drawY, mPaint);
			}
			//绘制横坐标
			mPaintRect.setColor(drawIndexHorizonLineConfig.textBackColor);//设置文本背景颜色
			mPaintRect.setStyle(Paint.Style.FILL);
			mPaintText.setColor(drawIndexHorizonLineConfig.textColor);//设置文本颜色
			Paint.FontMetrics fontMetrics = mPaintText.getFontMetrics();//获得字体规格
			// The baseline sits half the text size below the line so the label straddles it; topY
			// and bottomY bound the optional background box.
			float baseY = drawY + drawIndexHorizonLineConfig.textSize / 2;
			float topY = baseY + fontMetrics.top;//得头部纵坐标
			float bottomY = baseY + fontMetrics.bottom;//得到底部纵坐标
			String strValue = DecimalUtil.exeValue(drawIndexHorizonLineConfig.value[i], decCount);//精确小数位
			float w = mPaintText.measureText(strValue);
			//绘制横坐标线结束右边显示值的背景矩形
			if (drawIndexHorizonLineConfig.isDrawTextBackRect) {
				// The box is off by default; when drawn it starts 4px right of the plot and is 4px
				// wider than the text.
				canvas.drawRect(endX + 4, topY, endX + w + 8, bottomY, mPaintRect);//左，上，右，下
			}
			//绘制右边竖坐标值
			canvas.drawText(strValue, endX + 4 + 1, baseY, mPaintText);
		}
	}

	/**
	 * The array reference is stored as is, so later writes to it show at the next draw.
	 */
	public void setValue(float[] value) {
		drawIndexHorizonLineConfig.value = value;
	}

	/**
	 * Public fields read on every draw. lineType 2 draws dashed lines, and any other value draws
	 * solid lines.
	 */
	public class DrawIndexHorizonLineConfig {
		/**
		 * 一条水平线的参数配置
		 */
		public float[] value;//绘制横线的价位
		public int lineColor = Color.GRAY;//线颜色
		public int lineType = 2;//线类型,实线或者虚线
		public PathEffect pathEffect = ConfigLinePathEffect.short_effects_4;//虚线的效果
		public float lineSize = 1;//线的宽度
		public int textColor = Color.BLACK;//文本颜色
		public int textBackColor = Color.GRAY;//文本背景颜色
		public boolean isDrawTextBackRect = false;//是否绘制文本背景矩形
		public float textSize = ConfigBaseDraw.sizeDefaultText;//文本大小
	}

}
