/*
 * Lets the user pick a bank name from a string-array resource and hands the chosen name back
 * through ItemClick. The list, its adapter and the click wiring are all built in onCreate, which
 * runs on the first show. For that reason setSelectBank only works after the dialog has been shown
 * once. The left button cancels the dialog and the right button is hidden.
 */
package com.cn.brilaria.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.brilaria.adapter.BankTypeListAdapter;
import com.example.demotrade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RegisterBankTypeSelectDialog extends AlertDialog implements AdapterView.OnItemClickListener{

	private ListView mListView;
	private List<String> mList;
	private BankTypeListAdapter mAdapter;
	private ItemClick mItemClick;

	public RegisterBankTypeSelectDialog(Context context) {
		super(context);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_register_bank_type_select);
		findViewById(R.id.button_laout_right).setVisibility(View.GONE);
		findViewById(R.id.button_laout_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cancel();
			}
		});
		mListView = (ListView) findViewById(R.id.dialog_bank_type_listview);
		mList = new ArrayList<String>();
		// Copies the resource array into a list this dialog holds, so onItemClick can map a
		// position back to the same name the adapter shows.
		mList.addAll(Arrays.asList(getContext().getResources().getStringArray(R.array.register_bank_card_array)));
		mAdapter = new BankTypeListAdapter(getContext(), mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	public void setSelectBank(String bank) {
		// mAdapter is assigned only in onCreate, so this needs the dialog to have been shown
		// first.
		mAdapter.setSelectBank(bank);
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,long id) {
		// Closes the dialog first; the name at the tapped position is then passed on, and the call
		// is skipped when no listener is set.
		cancel();
		if(mItemClick != null)
		mItemClick.onClick(mList.get(position));
	}
	
	public void setItemClick(ItemClick click){
		this.mItemClick = click;
	}
	
	public interface ItemClick{
		public void onClick(String bank);
	}
}
