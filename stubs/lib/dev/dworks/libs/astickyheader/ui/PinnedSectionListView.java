// Stand-in for AStickyHeader's PinnedSectionListView (library not served): a ListView that draws the header row of the section at its top pinned there while scrolling.
package dev.dworks.libs.astickyheader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import dev.dworks.libs.astickyheader.SimpleSectionedListAdapter;

public class PinnedSectionListView extends ListView {

    private final Paint pinnedBackground = new Paint();
    /** Below the pinned header; null for none. */
    private GradientDrawable shadow;
    private View pinnedView;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinnedBackground.setColor(0);
    }

    public void setPinnedViewBackgroundColor(int color) {
        pinnedBackground.setColor(color);
        invalidate();
    }

    public void initShadow(boolean visible) {
        shadow = visible ? new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { 0x50000000, 0 }) : null;
        invalidate();
    }

    private static boolean isHeader(ListAdapter adapter, int position) {
        return adapter.getItem(position) instanceof SimpleSectionedListAdapter.Section;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ListAdapter adapter = getAdapter();
        int first = getFirstVisiblePosition();
        if (adapter == null || getChildCount() == 0 || first >= adapter.getCount()) {
            return;
        }
        // the section of the top row: the nearest header at or above it
        int header = first;
        while (header >= 0 && !isHeader(adapter, header)) {
            header--;
        }
        if (header < 0 || (header == first && getChildAt(0).getTop() >= getPaddingTop())) {
            return;
        }
        pinnedView = adapter.getView(header, pinnedView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = pinnedView.getMeasuredHeight();
        pinnedView.layout(0, 0, width, height);
        // the next section's header pushes the pinned one up
        int top = getPaddingTop();
        for (int i = 1; i < getChildCount() && first + i < adapter.getCount(); i++) {
            if (isHeader(adapter, first + i)) {
                top = Math.min(top, getChildAt(i).getTop() - height);
                break;
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), top);
        canvas.drawRect(0, 0, width, height, pinnedBackground);
        pinnedView.draw(canvas);
        if (shadow != null) {
            shadow.setBounds(0, height, width, height + (int) (6 * getResources().getDisplayMetrics().density));
            shadow.draw(canvas);
        }
        canvas.restore();
    }
}
