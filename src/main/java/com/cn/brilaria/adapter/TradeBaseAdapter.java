package com.cn.brilaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 交易列表适配器基类：持有数据列表，行视图由子类在 getConvertView 中创建（ViewHolder 放在 tag 里），
 * 在 setView 中填充；convertView 不为空时直接复用。
 */
public abstract class TradeBaseAdapter<T> extends BaseAdapter {

	private ArrayList<T> mArrayList;
	private LayoutInflater mInflater;
	private ViewGroup mParent;

	public TradeBaseAdapter(ArrayList<T> mArrayList) {
		this.mArrayList = mArrayList;
	}

	/**
	 * 换成新的列表引用，调用方随后 notifyDataSetChanged
	 */
	public void setmArrayList(ArrayList<T> mArrayList) {
		this.mArrayList = mArrayList;
	}

	@Override
	public int getCount() {
		return mArrayList == null ? 0 : mArrayList.size();
	}

	@Override
	public T getItem(int position) {
		return mArrayList == null ? null : mArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflater comes from the list's own context, so subclasses need no Context.
			mInflater = LayoutInflater.from(parent.getContext());
			mParent = parent;
			convertView = getConvertView(parent);
		}
		setView(position, convertView, parent);
		return convertView;
	}

	protected View layoutInflater(int layoutId) {
		// Inflated against the list so the item root keeps its layout_height.
		return mInflater.inflate(layoutId, mParent, false);
	}

	protected View findViewById(View v, int id) {
		return v.findViewById(id);
	}

	/** 创建一行的视图 */
	protected abstract View getConvertView(ViewGroup parent);

	/** 用 position 处的数据填充该行 */
	protected abstract void setView(int position, View convertView, ViewGroup parent);
}
