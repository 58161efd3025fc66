/*
 * Radio button that paints an optional drawable near its left edge before the normal RadioButton
 * drawing, so the button's own content is drawn on top of it.
 */
package android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class LeftIconRadioButton extends RadioButton {
	private Drawable mIconDrawable;

	public LeftIconRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public LeftIconRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LeftIconRadioButton(Context context) {
		super(context);
	}

	public void setLeftIcon(Drawable mDrawable) {
		this.mIconDrawable = mDrawable;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mIconDrawable != null) {
			int height = getHeight();
			// Centres the icon vertically from its intrinsic width, with a floor of 6 px; e.g.
			// height 40 and width 20 give y = 10 and bounds (4,10)-(20,30).
			int y = (height - mIconDrawable.getIntrinsicWidth()) / 2;
			if (y <= 6) {
				y = 6;
			}
			mIconDrawable.setBounds(
					4,
					y,
					mIconDrawable.getIntrinsicWidth(),
					height
							- y);
			mIconDrawable.draw(canvas);
		}
		super.onDraw(canvas);
	}

}
