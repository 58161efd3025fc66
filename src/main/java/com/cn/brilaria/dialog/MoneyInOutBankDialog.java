/*
 * Shows the signed bank accounts with their balances in a dialog and reports which row the user
 * taps. The constructor builds the adapter from the given list and map, and onCreate attaches it
 * to a list capped at half the display height. The selected row is kept by setSelectIndex and only
 * passed to the adapter inside show, so it must be set before show is called. A tap notifies the
 * listener, if one is set, and then cancels the dialog.
 */
package com.cn.brilaria.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.cn.dy.entity.BankAccountBalance;
import com.cn.dy.entity.BankCustomerSign;
import com.cn.brilaria.adapter.BankInOutDialogListAdapter;
import com.cn.brilaria.view.AdaptHeightListView;
import com.example.demotrade.R;

import java.util.List;
import java.util.Map;

public class MoneyInOutBankDialog extends AlertDialog implements AdapterView.OnItemClickListener{

	private AdaptHeightListView mListView;
	private BankInOutDialogListAdapter mAdapter ;
	private OnBankItemClickListener listener;
	/**
	 * Row to mark as selected; stays -1 until setSelectIndex is called.
	 */
	private int index = -1;

	public MoneyInOutBankDialog(Context context,List<BankCustomerSign> mSignList,Map<String, BankAccountBalance> mBalanceMap) {
		super(context);
		mAdapter = new BankInOutDialogListAdapter(context, mSignList, mBalanceMap);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_money_inout_bank);
		mListView = (AdaptHeightListView) findViewById(R.id.lv_money_inout_bank_dialog);
		mListView.setOnItemClickListener(this);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);  
	    int height = wm.getDefaultDisplay().getHeight();
	    // Caps the list at half the screen height, so a long account list scrolls instead of
	    // growing the dialog.
	    mListView.setMaxHeight(height/2);
		mListView.setAdapter(mAdapter);
	}

	
	public void setOnBankItemClickListener(OnBankItemClickListener listener){
		this.listener = listener;
	}
	
	public interface OnBankItemClickListener{
		public void onBankItemClick(int position);
	}


	@Override
	public void show() {
		super.show();
		// This runs on every show, so each showing reflects the latest setSelectIndex call.
		mAdapter.setSelectIndex(index);
	}
	
	public void setSelectIndex(int index){
		this.index = index;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(listener != null) listener.onBankItemClick(position);
		this.cancel();
	}
	
}
