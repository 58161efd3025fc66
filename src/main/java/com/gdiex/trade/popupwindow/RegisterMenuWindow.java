/*
 * A popup window holding a ListView whose adapter reads mActionItems. addAction appends an entry
 * and refreshes the list, and show places the popup under an anchor view. A row tap closes the
 * popup and then passes the tapped item and its index to the listener, if one is set.
 */
package com.gdiex.trade.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 开户界面右上角的下拉菜单：一列 ActionItem（图标 + 文字），点击一项后关闭并回调其位置。
 * 列表在代码中创建，不用布局文件。
 */
public class RegisterMenuWindow extends PopupWindow {

	private Context mContext;
	private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private ListView mListView;
	private OnItemOnClickListener mItemOnClickListener;
	private BaseAdapter mAdapter;

	public RegisterMenuWindow(Context context, int width, int height) {
		super(context);
		this.mContext = context;
		setWidth(width);
		setHeight(height);
		// 点击外部或返回键关闭
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.rgb(0x33, 0x33, 0x33)));

		mListView = new ListView(context);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The window closes first, so the callback may open a dialog or a screen.
				dismiss();
				if (mItemOnClickListener != null) {
					// The position indexes mActionItems directly, because the adapter shows that
					// list in order with no header rows.
					mItemOnClickListener.onItemClick(mActionItems.get(position), position);
				}
			}
		});
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mActionItems.size();
			}

			@Override
			public Object getItem(int position) {
				return mActionItems.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is always a TextView, since this adapter never creates any other
				// kind of row.
				TextView textView = (TextView) convertView;
				if (textView == null) {
					// 12 dp in pixels, e.g. 36 px at density 3.0. The right side gets twice that,
					// leaving room after the title.
					int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
					textView = new TextView(mContext);
					textView.setPadding(pad, pad, pad * 2, pad);
					textView.setCompoundDrawablePadding(pad);
					textView.setGravity(Gravity.CENTER_VERTICAL);
					textView.setTextColor(Color.WHITE);
					textView.setTextSize(15);
					textView.setSingleLine(true);
				}
				ActionItem item = mActionItems.get(position);
				textView.setText(item.mTitle);
				// Intrinsic bounds let the icon keep its own size to the left of the title.
				textView.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
				return textView;
			}
		};
		mListView.setAdapter(mAdapter);
		setContentView(mListView);
	}

	public void addAction(ActionItem action) {
		mActionItems.add(action);
		// Tells a list that is already showing about the new entry.
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 显示在 view 的下方，右边与 view 对齐
	 */
	public void show(View view) {
		int[] location = new int[2];
		// The anchor's top-left corner in screen coordinates.
		view.getLocationOnScreen(location);
		// With RIGHT|TOP gravity, x counts in from the right edge. A root width of 1080 and an
		// anchor at x 900 that is 120 wide give 60, lining the popup's right edge up with the
		// anchor's, and y puts the popup's top at the anchor's bottom.
		showAtLocation(view, Gravity.RIGHT | Gravity.TOP,
				view.getRootView().getWidth() - location[0] - view.getWidth(),
				location[1] + view.getHeight());
	}

	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		this.mItemOnClickListener = onItemOnClickListener;
	}

	public interface OnItemOnClickListener {
		void onItemClick(ActionItem item, int position);
	}
}
