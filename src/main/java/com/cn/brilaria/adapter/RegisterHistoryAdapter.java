/*
 * Adapts a list of account-opening records for a ListView, one row per record showing the name and
 * login code over the opening time. Each row is built in code the first time it is needed, and its
 * two TextViews are kept in a Holder in the view's tag so that recycled rows are only refilled.
 */
package com.cn.brilaria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landerix.OpenAccountHistory;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 开户历史列表适配器（姓名、登录账号、开户时间）
 */
public class RegisterHistoryAdapter extends BaseAdapter{
	/**
	 * The caller's list is kept by reference, so later changes show after notifyDataSetChanged. A
	 * null list reads as zero rows.
	 */
	private List<OpenAccountHistory> mList;
	private Context mContext;
	/**
	 * One formatter is shared by every row. It gives minute precision and no seconds.
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * 初始化数据
	 */
	public RegisterHistoryAdapter(Context mContext, List<OpenAccountHistory> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is built in code: name and login code on the first line, the date below.
		Holder holder;
		if (convertView == null) {
			// Converts 12 dp to pixels for the padding on all four sides, e.g. 24 px at density
			// 2.0.
			int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setPadding(pad, pad, pad, pad);
			holder = new Holder();
			holder.NameTextView = new TextView(mContext);
			holder.NameTextView.setTextSize(16);
			holder.DateTextView = new TextView(mContext);
			holder.DateTextView.setTextSize(13);
			layout.addView(holder.NameTextView);
			layout.addView(holder.DateTextView);
			convertView = layout;
			// A recycled row reaches the else branch and gets its views back from the tag without
			// building them again.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Reads the list without a null check, which is only reached because getCount reports 0
		// rows for a null list.
		OpenAccountHistory data = mList.get(position);
		// Null fields become empty text, since string concatenation would otherwise print "null".
		String name = data.getUserName() == null ? "" : data.getUserName();
		String loginCode = data.getLoginCode() == null ? "" : data.getLoginCode();
		holder.NameTextView.setText(name + "    账号：" + loginCode);
		holder.DateTextView.setText(data.getDate() == null ? "" : mFormat.format(data.getDate()));
		return convertView;
	}

	public class Holder {
		TextView NameTextView, DateTextView;
	}
}
