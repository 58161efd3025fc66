// Stand-in for SwipeListView (library not served): a ListView whose rows slide their front view aside on a sideways swipe and so show the back view (the delete button).
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.example.demotrade.R;

public class SwipeListView extends ListView {

    /** The front and back views of a row: the ids of the app's swipe row layout (item_order_main). */
    private static final int FRONT = R.id.swlist_item_layout;
    private static final int BACK = R.id.swlist_item_del;

    private final int touchSlop;
    private float downX, downY;
    private int downPosition = INVALID_POSITION;
    /** The front view being dragged, null when no swipe is going on. */
    private View swipeFront;
    private float swipeStart;
    private int swipeWidth;
    /** The item whose row is open (its back view shown); null when all are closed. */
    private Object openItem;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            swipeFront = null;
            downPosition = pointToPosition((int) downX, (int) downY);
            // 点别的行时收起已打开的行
            if (openItem != null && (downPosition == INVALID_POSITION || getItemAtPosition(downPosition) != openItem)) {
                openItem = null;
                layoutRows();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (swipeFront == null && downPosition != INVALID_POSITION && Math.abs(dx) > touchSlop
                    && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                View row = getChildAt(downPosition - getFirstVisiblePosition());
                View back = row == null ? null : row.findViewById(BACK);
                if (back != null && row.findViewById(FRONT) != null) {
                    swipeFront = row.findViewById(FRONT);
                    swipeStart = swipeFront.getTranslationX();
                    swipeWidth = back.getWidth();
                    // the row's click and the list's scrolling end here; the swipe has the rest of the gesture
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
            }
            if (swipeFront != null) {
                swipeFront.setTranslationX(Math.max(-swipeWidth, Math.min(0, swipeStart + dx)));
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (swipeFront != null) {
                // past half of the back view it stays open, else it springs back
                boolean open = swipeFront.getTranslationX() < -swipeWidth / 2f;
                openItem = open ? getItemAtPosition(downPosition) : null;
                swipeFront = null;
                layoutRows();
                return true;
            }
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        layoutRows();
    }

    /** Rows are reused for other items, so each row's front is placed by the item it shows now. */
    private void layoutRows() {
        for (int i = 0; i < getChildCount(); i++) {
            View front = getChildAt(i).findViewById(FRONT);
            View back = getChildAt(i).findViewById(BACK);
            if (front != null && back != null && front != swipeFront) {
                boolean open = openItem != null && getItemAtPosition(getFirstVisiblePosition() + i) == openItem;
                front.setTranslationX(open ? -back.getWidth() : 0);
            }
        }
    }
}
