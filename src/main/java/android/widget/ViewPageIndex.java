/*
 * Draws a row of page-indicator circles, one per index, and paints the selected one with a
 * separate paint. The setters store the count, selection and colours, and selectIndex also
 * requests a redraw. onDraw rebuilds both paints from the current settings every time before
 * laying out the circles.
 */
package android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ViewPageIndex extends View {
	private Paint mPaintBroad;
	private Paint mPaintSelect;
	/**
	 * Default count until setIndexCount is called; selections are reduced modulo this value, so
	 * index 5 with 3 circles selects circle 2.
	 */
	private int indexCount = 999;
	private int selectIndex = 0;
	private int indexColorNormal = Color.BLACK;
	private int indexColorSelect = Color.BLACK;
	private boolean isNormalBoard = true;

	public ViewPageIndex(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewPageIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPageIndex(Context context) {
		super(context);
	}

	public void setBoradNormal(boolean isBroad) {
		this.isNormalBoard = isBroad;
	}

	public void setIndexCount(int indexcount) {
		this.indexCount = indexcount;
	}

	public void setFirstSelectIndex(int index) {
		this.selectIndex = index % this.indexCount;
	}

	public void selectIndex(int index) {
		this.selectIndex = index % this.indexCount;
		postInvalidate();
	}

	public void setIndexBroadColor(int color) {
		this.indexColorNormal = color;
	}

	public void setIndexSelectColor(int color) {
		this.indexColorSelect = color;
	}

	private void initPaint() {
		if (mPaintBroad == null) {
			mPaintBroad = new Paint();
			mPaintSelect = new Paint();
			mPaintBroad.setAntiAlias(true);
			mPaintSelect.setAntiAlias(true);
		}
		// Unselected circles are hollow rings when isNormalBoard is true and solid discs
		// otherwise, so setBoradNormal takes effect on the next draw.
		if (isNormalBoard) {
			mPaintBroad.setStyle(Paint.Style.STROKE);
		} else {
			mPaintBroad.setStyle(Paint.Style.FILL);
		}
		mPaintBroad.setColor(indexColorNormal);
		mPaintSelect.setColor(indexColorSelect);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (indexCount > 0) {
			initPaint();
			int width = this.getWidth();

			// Splits the width into 2n+1 equal slots so circles and gaps alternate, with a gap at
			// each end; e.g. width 140 and 3 circles give distance 20, radius 10 and centres at x
			// 30, 70, 110.
			int distance = width / (1 + this.indexCount * 2);

			int height = this.getHeight();

			int y = (height - distance) / 2;
			if (y < 0) {
				y = height / 2;
			} else {
				y += distance / 2;
			}
			int radius = distance / 2;

			for (int i = 0; i < indexCount; i++) {
				Paint mPaint = (i == selectIndex) ? mPaintSelect : mPaintBroad;
				canvas.drawCircle(1.5f * distance + distance * 2 * i, y, radius,
						mPaint);
			}

		}
		super.onDraw(canvas);
	}
}
