/*
 * Lists the signed bank accounts for the transfer dialog. Each row shows the bank name with the
 * last four digits of the account number, a logo chosen by the numeric CusBankId, and a balance
 * looked up in the map by the raw CusBankId string. One row can be highlighted; setSelectIndex
 * stores the position and refreshes the list.
 */
package com.cn.brilaria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.dy.entity.BankAccountBalance;
import com.cn.dy.entity.BankCustomerSign;
import com.example.demotrade.R;
import com.util.DecimalUtil;

import java.util.List;
import java.util.Map;

/**
 * 银商转账列表适配器
 */
public class BankInOutDialogListAdapter extends BaseAdapter{
	private List<BankCustomerSign> list;
	private Map<String, BankAccountBalance> map;
	private Context context;
	/**
	 * -1 matches no position, so at first no row is highlighted.
	 */
	private int selectIndex = -1;
	
	/**
	 * 初始化数据
	 */
	public BankInOutDialogListAdapter(Context context,List<BankCustomerSign> list,
			Map<String, BankAccountBalance> map) {
		this.context = context;
		this.list = list;
		this.map = map;
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty; getView still reads the list directly, which relies on
		// getCount being zero then.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated and its views are cached in a Holder tag. A recycled row reuses
		// that tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_bank_inout_dialog, null);
			holder.BankTypeImage = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
			holder.BankTypeName = (TextView) convertView.findViewById(R.id.tv_bank_name);
			holder.TrustteeMoney = (TextView) convertView.findViewById(R.id.tv_bank_trusttee);
			holder.BankLayout = (LinearLayout) convertView.findViewById(R.id.ll_bank_inout_dialog);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		//選中狀態
		if(selectIndex == position) {
			holder.BankLayout.setBackgroundColor(context.getResources().getColor(R.color.comm_bg_shen));		
		}else{
			holder.BankLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));	
		}
		
		BankCustomerSign data = list.get(position);		
		String BankName = data.BankName == null ? "" : data.BankName;
		String BankAccountNo = data.BankAccountNo;
		// Example: "6222001234" becomes "(1234)". A null number, or one shorter than four
		// characters, adds nothing to the name.
		if(BankAccountNo == null || 4 > BankAccountNo.length()) {
			BankAccountNo = "";
		}else{
			BankAccountNo = "(" + BankAccountNo.substring(BankAccountNo.length() - 4, BankAccountNo.length()) + ")";
		}
		holder.BankTypeName.setText(BankName + BankAccountNo);
		
		//银行类型
		int BankType = 0;
		// A null or non-numeric CusBankId leaves BankType at 0, which falls to the default logo.
		try {
			BankType = Integer.parseInt(data.CusBankId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int BankID;
		// Any id not listed here gets the default logo.
		switch (BankType) {
		case 27:
			BankID = R.drawable.pab_logo;
			break;

		case 38:
			BankID = R.drawable.cmbc_logo_2;
			break;
		case 3:
			BankID = R.drawable.ccb_logo;
			break;
		case 31:
			BankID = R.drawable.bcm_logo;
			break;
		default:
			BankID = R.drawable.defult_logo;
		}
		holder.BankTypeImage.setImageResource(BankID);
		
		String balance = "0.00";
		// The lookup uses the unparsed CusBankId string. A null map or a missing entry leaves
		// "0.00".
		if(map != null) {
			BankAccountBalance b = map.get(data.CusBankId);
			if (b != null) {
				balance = DecimalUtil.exeValue2(b.BankBalance);
			}
		}
		holder.TrustteeMoney.setText("托管金额 "+ balance +" 元");
		return convertView;
	}
	
	public class Holder {
		LinearLayout BankLayout;
		ImageView BankTypeImage;
		TextView BankTypeName,TrustteeMoney;
	}
	/**
	 * Calls notifyDataSetChanged so the rows redraw with the new highlight.
	 */
	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
		notifyDataSetChanged();
	}
}
