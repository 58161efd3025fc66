/*
 * Shows the user agreement with back mode turned on. It joins every entry of the string_xieyi
 * array into one TextView.
 */
package com.cn.brilaria.activity;

import android.view.View;
import android.widget.TextView;

import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.example.demotrade.R;

/**用户协议页*/
public class ActivityXieyi extends TradeBaseActivity{

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_xieyi;
	}

	@Override
	protected void initView(View mainView) {
		setLeftBackMode(true);
		mTextViewCenter.setText(getResources().getString(R.string.setting_xieyi));
		
		String[] con = getResources().getStringArray(R.array.string_xieyi);
		StringBuffer sb = new StringBuffer();
		for(String string : con){
			sb.append(string);
			// Every entry, including the last, is followed by a newline, so each one starts on its
			// own line.
			sb.append("\n");
		}
		TextView tv = (TextView)findViewById(R.id.activity_xieyi_textview);
		tv.setText(sb.toString());
	}

}
