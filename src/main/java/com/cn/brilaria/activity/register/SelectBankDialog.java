/*
 * Dialog that lists bank names and reports the index of the tapped row to a BankSelect callback,
 * then closes. The list and callback come from the constructor, and the adapter is built from them
 * in onCreate.
 */
package com.cn.brilaria.activity.register;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.brilaria.adapter.BankTypeListAdapter;
import com.example.demotrade.R;

import java.util.List;

/**
 * 选择银行卡弹框
 */
public class SelectBankDialog extends AlertDialog implements AdapterView.OnItemClickListener
{
	private List<String>	mBankList;
	private ListView		mListView;
	private BankTypeListAdapter		mAdapter;
	private BankSelect		mBankSelect;
	
	public SelectBankDialog(Context context, List<String> mList, BankSelect mBankSelect) {
		super(context);
		mBankList = mList;
		this.mBankSelect = mBankSelect;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_register_select_bank);
		
		mListView = (ListView) findViewById(R.id.dialog_bank_listview);
		mListView.setOnItemClickListener(this);
		mAdapter = new BankTypeListAdapter(getContext(), mBankList);
		mListView.setAdapter(mAdapter);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a callback the tap is ignored and the dialog stays open.
		if (mBankSelect != null)
		{
			mBankSelect.onSelect(position);
			cancel();
		}
	}
	
	/**
	 * onSelect receives an index into the list that was passed to the constructor.
	 */
	public interface BankSelect
	{
		public void onSelect(int position);
	}
}
