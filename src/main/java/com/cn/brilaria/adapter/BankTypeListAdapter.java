/*
 * Adapts a list of bank names for a ListView, with each row a TextView made in code. setSelectBank
 * stores the chosen name and triggers a redraw, so getView marks the matching row. The list is
 * held by reference, so changes to it show after notifyDataSetChanged.
 */
package com.cn.brilaria.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 开户银行选择列表适配器（一行一个银行名称，当前选中的银行打勾并加粗）
 */
public class BankTypeListAdapter extends BaseAdapter{
	private List<String> mList;
	private Context mContext;
	/**
	 * null means no row is marked.
	 */
	private String mSelectBank;

	/**
	 * 初始化数据
	 */
	public BankTypeListAdapter(Context mContext, List<String> mList) {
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
		// The row is a single TextView built in code and recycled as is.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			// Sizes are in dp: at density 2 the row is 96 px high with 32 px side padding, and
			// text size 16 is in sp.
			float density = mContext.getResources().getDisplayMetrics().density;
			textView = new TextView(mContext);
			textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
			textView.setTextSize(16);
		}
		String bank = mList.get(position);
		//選中狀態
		boolean selected = bank.equals(mSelectBank);
		textView.setText(selected ? bank + "  ✓" : bank);
		textView.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
		return textView;
	}

	/**
	 * Marks the row whose name equals bank and redraws the list.
	 */
	public void setSelectBank(String bank) {
		this.mSelectBank = bank;
		notifyDataSetChanged();
	}
}
