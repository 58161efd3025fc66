/*
 * Inflates the shared order-row layout with the bg_item_base background and fills nothing in,
 * because setView is empty, so every row shows the layout as inflated, whatever its item is.
 */
package com.cn.brilaria.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.example.demotrade.R;

import java.util.ArrayList;

public class MainOrderOpenSumAdapter extends TradeBaseAdapter<Object>{

	public MainOrderOpenSumAdapter(ArrayList<Object> mArrayList) {
		super(mArrayList);
	}

	@Override
	protected View getConvertView(ViewGroup parent) {
		View v = layoutInflater(R.layout.item_order_main);
		v.setBackgroundResource(R.drawable.bg_item_base);
		return v;
	}

	@Override
	protected void setView(int position, View convertView, ViewGroup parent) {

	}
}
