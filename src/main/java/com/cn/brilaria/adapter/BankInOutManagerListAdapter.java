/*
 * Lists the signed bank cards for account management. Each row shows the holder's name, a masked
 * card number that ends in its last four characters, the bank name, and a card background chosen
 * from the numeric CusBankId. Rows are recycled through a Holder stored as the view tag. A null
 * list gives an empty list.
 */
package com.cn.brilaria.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.dy.entity.BankCustomerSign;
import com.example.demotrade.R;

import java.util.List;

/**
 * 银商管理列表适配器
 */
public class BankInOutManagerListAdapter extends BaseAdapter{
	private List<BankCustomerSign> mList;
	private Context mContext;
	
	/**
	 * 初始化数据
	 */
	public BankInOutManagerListAdapter(Context mContext,List<BankCustomerSign> mList) {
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

	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_bank_inout_manager, null);
			holder.UserNameTextView = (TextView) convertView
					.findViewById(R.id.tv_bank_username);
			holder.BankNumberTextView = (TextView) convertView
					.findViewById(R.id.tv_bank_banknumber);
			holder.BankTypeTextView = (TextView) convertView
					.findViewById(R.id.tv_bank_banktype);
			holder.BankBgImageView = (ImageView) convertView
					.findViewById(R.id.iv_bank_banktype_bg);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		BankCustomerSign data = mList.get(position);
		String Username = data.AccountName == null ? "" : data.AccountName;
		holder.UserNameTextView.setText(Username);
		
		String BankNumber = data.BankAccountNo;
		if(BankNumber == null || 4 > BankNumber.length()) {
			// A number shorter than four characters is shown in full after the mask, and a null
			// number shows only the mask. "123" becomes "****   ****   ****   123".
			holder.BankNumberTextView.setText("****   ****   ****   " + (BankNumber == null ? "" : BankNumber));
		}else{
			// Example: "6222001234" is shown as "****   ****   ****   1234".
			holder.BankNumberTextView.setText("****   ****   ****   " + BankNumber.substring(BankNumber.length() - 4, BankNumber.length()));
		}
		
		String BankName = data.BankName == null ? "" : data.BankName;
		holder.BankTypeTextView.setText(BankName);
		
		//银行类型
		int BankType = 0;
		try {
			// A null or non-numeric id leaves BankType at 0, so the default background is used.
			BankType = Integer.parseInt(data.CusBankId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int BankID;
		// Same id switch as the dialog adapter, but it picks card backgrounds instead of logos.
		// Unlisted ids get default_bg.
		switch (BankType) {
		case 27:
			BankID = R.drawable.pab_bg;
			break;

		case 38:
			BankID = R.drawable.cmbc_bg;
			break;
		case 3:
			BankID = R.drawable.ccb_bg;
			break;
		case 31:
			BankID = R.drawable.bcm_bg;
			break;	
		default:
			BankID = R.drawable.default_bg;
		}
		holder.BankBgImageView.setImageResource(BankID);
		
		return convertView;
	}

	public class Holder {
		TextView UserNameTextView, BankTypeTextView, BankNumberTextView;
		ImageView BankBgImageView;
	}
}
