/*
 * Builds a panel that shows either a list of signed bank cards or a no-card placeholder. The
 * constructor inflates the layout and binds an adapter to mList, a list this class owns. Each
 * update clears and refills that same list, notifies the adapter, then swaps which of the two
 * views is visible. setDataInfo wraps a single card in a one-item list and goes through the same
 * path.
 */
package com.cn.brilaria.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.cn.dy.entity.BankCustomerSign;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.adapter.BankInOutManagerListAdapter;
import com.example.demotrade.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BankDataInfoView {
	
	private View mainView;
	private ListView mBankListView;
	private View mNoCardView;
	private BankInOutManagerListAdapter mAdapter;
	private List<BankCustomerSign> mList;
	
	public BankDataInfoView(TradeBaseActivity tradeBaseActivity) {
		mainView = LayoutInflater.from(tradeBaseActivity).inflate(R.layout.view_money_bank_data, null);
		initView(mainView);
	}
	
	public View getView(){
		return mainView;
	}

	private void initView(View mainView) {
		mNoCardView = mainView.findViewById(R.id.rl_no_card);
		mBankListView = (ListView) mainView.findViewById(R.id.lv_bank_inout_manager_info);
		mList = new ArrayList<BankCustomerSign>();
		mAdapter = new BankInOutManagerListAdapter(mainView.getContext(), mList);
		mBankListView.setAdapter(mAdapter);
	}

	/**
	 * 显示主页加载到的签约银行卡；没有则显示无卡提示
	 */
	public void setDataInfo(BankCustomerSign bankCustomerSign){
		setBankInfoList(bankCustomerSign == null ? null : Arrays.asList(bankCustomerSign));
	}
	
	public void setBankInfoList(List<BankCustomerSign> list) {
		// A null or empty input only switches to the placeholder; mList keeps its old rows, which
		// stay hidden until a non-empty list arrives.
		if(list == null || list.size() <= 0) setNullBankInfoView();
			else {
				// Refills the list the adapter already holds instead of replacing it, so
				// notifyDataSetChanged is enough to redraw.
				if(mList.size() > 0) mList.clear();
				mList.addAll(list);
				mAdapter.notifyDataSetChanged();
				mNoCardView.setVisibility(View.GONE);
				mBankListView.setVisibility(View.VISIBLE);
			}
	}

	public void setNullBankInfoView() {
		mNoCardView.setVisibility(View.VISIBLE);
		mBankListView.setVisibility(View.GONE);
	}
}
