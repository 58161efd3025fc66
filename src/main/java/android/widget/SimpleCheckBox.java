/*
 * A square check box view that toggles its own checked state on click and draws itself filled or
 * outlined. Clicks go through performClick into setChecked, the one place that changes mChecked,
 * schedules a redraw and calls the listener, so a tap and a code call notify the same way. onDraw
 * reads mChecked on every draw and reconfigures the single shared Paint each time.
 */
package android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 简单勾选框：点击切换选中状态，状态改变时（点击或 setChecked）通知监听器。
 * 画一个方框，选中时填满。
 */
public class SimpleCheckBox extends View {

	private boolean mChecked;
	private OnCheckedChangeListener mOnCheckedChangeListener;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SimpleCheckBox(Context context) {
		this(context, null);
	}

	public SimpleCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, taps would not reach performClick and the box would never toggle.
		setClickable(true);
	}

	public boolean isChecked() {
		return mChecked;
	}

	/**
	 * The listener hears every change, also one made here, but not a call that keeps the state.
	 */
	public void setChecked(boolean checked) {
		if (mChecked != checked) {
			mChecked = checked;
			invalidate();
			if (mOnCheckedChangeListener != null) {
				mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
			}
		}
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	@Override
	public boolean performClick() {
		// The state flips and the listener runs before super.performClick calls any
		// OnClickListener, so a click listener already sees the new state.
		setChecked(!mChecked);
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// wrap_content gives a 24dp square.
		int size = (int) (24 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = 2 * getResources().getDisplayMetrics().density;
		// Subtracting one full stroke width keeps the stroke, which is drawn centred on the
		// rectangle edge, inside the view. At density 2 a 48px box with no padding gives stroke 4
		// and side 44, so the rect runs from 2 to 46 and the ink from 0 to 48.
		float side = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
		// 方框居中
		float left = (getWidth() - side) / 2;
		float top = (getHeight() - side) / 2;
		mPaint.setStrokeWidth(stroke);
		if (mChecked) {
			// 选中：蓝色实心方框
			mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			mPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
		} else {
			// 未选中：灰色空心方框
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setColor(Color.GRAY);
		}
		canvas.drawRect(left, top, left + side, top + side, mPaint);
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(SimpleCheckBox buttonView, boolean isChecked);
	}
}
