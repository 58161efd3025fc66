/*
 * Draws a ring whose filled share is progress out of 100, with text centred inside it. Each setter
 * stores its value and asks for a redraw, and onDraw derives every size from the view's current
 * width, height and density.
 */
package com.cn.brilaria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上从顶部顺时针画出 progress/max 的弧，中间显示文字（启动页倒计时的剩余秒数）。
 */
public class RoundProgressBar extends View {

	private final int max = 100;
	private int progress;
	private String text = "";

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF mOval = new RectF();

	public RoundProgressBar(Context context) {
		super(context);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Values outside 0..max are clamped.
	 */
	public void setProgress(int progress) {
		// Keeps the sweep angle between 0 and 360 degrees: 150 becomes 100, a full circle.
		this.progress = Math.max(0, Math.min(max, progress));
		postInvalidate();
	}

	public void setText(String text) {
		this.text = text;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float ringWidth = 3 * density;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Half the stroke width is taken off so the ring's outer edge stays inside the shorter
		// side of the view.
		float radius = Math.min(cx, cy) - ringWidth / 2;

		// 底环
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(ringWidth);
		mPaint.setColor(Color.argb(0x80, 0x99, 0x99, 0x99));
		canvas.drawCircle(cx, cy, radius, mPaint);

		// 进度弧，从12点方向开始
		mPaint.setColor(Color.WHITE);
		mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawArc(mOval, -90, 360f * progress / max, false, mPaint);

		// 中间文字
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeWidth(0);
		// The text height follows the radius, so the label scales with the view.
		mPaint.setTextSize(radius);
		mPaint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		// drawText places text on its baseline, so the baseline is moved down by half of ascent
		// plus descent to centre the glyphs on cy.
		canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, mPaint);
	}
}
