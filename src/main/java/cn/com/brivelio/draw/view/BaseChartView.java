/*
 * Custom chart View that keeps an insertion-ordered set of draw controls, paints them in that
 * order in onDraw, and routes touches through them. A touch goes first to a control reporting
 * isFirstTouch, then to the first control whose onTouch consumes it, then to the runTouch hook
 * that subclasses override. Adding, removing or clearing controls does not redraw; only the
 * dialog's remove path calls invalidate.
 */
package cn.com.brivelio.draw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.brivelio.draw.BaseDrawControl;

import com.cn.brilaria.view.SelectDialog;

import java.util.LinkedHashSet;

public class BaseChartView extends View {
	/**
	 * The LinkedHashSet makes draw and touch order follow insertion order and ignores a control
	 * added twice.
	 */
	private LinkedHashSet<BaseDrawControl> mDrawList;
	private SelectDialog mSelectDialog;
	/**
	 * Kept in a field because the dialog's item listener is built once and must act on the control
	 * from the latest showSelectDialog call.
	 */
	private BaseDrawControl<?> removeControl;

	private long eventTime=0;
	/**
	 * Time and action of the last handled touch; -9 is not a MotionEvent action, so the first
	 * event always passes the throttle.
	 */
	private int eventType=-9;
	private String timeTypes[] = { "删除" };

	public BaseChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawList();
	}

	public BaseChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawList();
	}

	public BaseChartView(Context context) {
		super(context);
		initDrawList();
	}

	private void initDrawList() {
		if (mDrawList == null) {
			mDrawList = new LinkedHashSet<BaseDrawControl>();
		} else {
			mDrawList.clear();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	/**
	 * Falls back to the full screen width: EXACTLY uses the spec size, AT_MOST caps the screen
	 * width (600 on a 1080-pixel screen gives 600), and UNSPECIFIED keeps the screen width;
	 * measureHeight does the same with screen height.
	 */
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = getResources().getDisplayMetrics().widthPixels;
		if (specMode == MeasureSpec.EXACTLY) {// 精确模式
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {// AT_MOST 不超过specSize
			result = Math.min(result, specSize);
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = getResources().getDisplayMetrics().heightPixels;

		if (specMode == MeasureSpec.EXACTLY) {// 精确模式
			result = specSize;
		} else if (specMode == MeasureSpec.AT_MOST) {// result 不超过specSize
			result = Math.min(result, specSize);
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getVisibility() == GONE || mDrawList == null) {
			return;
		}
		for (BaseDrawControl baseDraw : mDrawList) {
			baseDraw.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int type=event.getAction();
		// 同一类型事件在25毫秒内只处理一次
		if (eventType != type || System.currentTimeMillis() - eventTime > 25) {
			eventType=type;
			eventTime=System.currentTimeMillis();
			// A first-touch control takes the event alone, whatever its onTouch returns.
			for (BaseDrawControl baseDraw : mDrawList) {
				if (baseDraw.isFirstTouch()) {
					baseDraw.onTouch(event);
					return true;
				}
			}

			for (BaseDrawControl baseDraw : mDrawList) {
				if (baseDraw.onTouch(event)) {
					return true;
				}
			}
			if (runTouch(event)) {
				return true;
			}
		}
		// Dropped or unclaimed events still return true, so the view keeps getting the rest of the
		// gesture.
		return true;
	}

	public void addDrawControl(BaseDrawControl drawControl) {
		mDrawList.add(drawControl);
	}

	public void removeDrawControl(BaseDrawControl drawControl) {
		mDrawList.remove(drawControl);
	}

	/**
	 * Removes only the first control with an equal key tag; returning right away ends the
	 * iteration after the remove.
	 */
	public void removeDrawControl(String keyTag) {
		for (BaseDrawControl draw : mDrawList) {
			if (draw.getKeyTag() != null && draw.getKeyTag().equals(keyTag)) {
				mDrawList.remove(draw);
				return;
			}
		}
	}

	public void clearDrawControl() {
		mDrawList.clear();
	}

	protected boolean runTouch(MotionEvent event) {
		return false;
	}

	/**
	 * The dialog is built once and reused; later calls only swap the control to remove and show it
	 * again.
	 */
	public void showSelectDialog( BaseDrawControl<?> baseDrawControl) {
		removeControl=baseDrawControl;
		if (mSelectDialog == null) {
			mSelectDialog = new SelectDialog(getContext());
			mSelectDialog.setTitle("操作选择");
			mSelectDialog.setSelectPos(0);
			mSelectDialog.setItems(timeTypes);
			mSelectDialog
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							if (position == 0) {
								BaseChartView.this.removeDrawControl(removeControl);
								invalidate();
							}
							mSelectDialog.cacel();
						}
					});
			mSelectDialog.setSelectMode(false);
		}
		mSelectDialog.show();
	}
}
