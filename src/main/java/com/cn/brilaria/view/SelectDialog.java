/*
 * Shows a single-choice list inside a BaseDialog, which is built on the first show() and reused
 * after that. Entries come from the String array if one is set, otherwise from the ArrayList. Rows
 * are inflated when BaseDialog calls onInit, and the row at selectPos starts selected. Tapping a
 * row moves the selected state to it, reports its index to the OnItemClickListener with a null
 * parent and view and an id of 0, and cancels the dialog. The title and select mode are read only
 * while the dialog is being built, so they must be set before the first show().
 */
package com.cn.brilaria.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.ResourcesUtil;
import com.example.demotrade.R;

import java.util.ArrayList;

public class SelectDialog {

	private String title; //标题

	private String[] items; //项数据内容
	private ArrayList<String> itemList;

	private Context context;
	private AdapterView.OnItemClickListener mItemClickListener;

	/**
	 * Holds the current highlight. Every selection change clears it and replaces it, so only one
	 * view is selected at a time.
	 */
	private View selectView; //当前选择项
	private LinearLayout parentView; // 上层容器
	/**
	 * True shows the check-style text in each row, false the plain text. Only the check-style text
	 * ever receives the selected state.
	 */
	private boolean isSelectMode = true; //打钩样式

	private int selectPos = 0; // 默认选择

	//点击事件
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ViewHolder holder = (ViewHolder) v.getTag();
			//切换选择项
			if (selectView != null) {
				selectView.setSelected(false);
			}

			selectView = holder.mTextView;
			selectView.setSelected(true);

			//回调
			if (mItemClickListener != null) {
				mItemClickListener.onItemClick(null, null, holder.mPos, 0);
			}

			//取消框
			mBaseDialog.cancel();
		}

	};

	private BaseDialog mBaseDialog = null; //对话框

	//生命周期回调接口
	private BaseDialog.CustomViewInitInterface customViewInitInterface = new BaseDialog.CustomViewInitInterface() {

		@Override
		public void onInit(LinearLayout mainLinearLayout) {
			parentView = mainLinearLayout;

			// The array takes precedence, and the list is used only when no array is set. With
			// neither set, the dialog has no rows.
			if (items != null) {
				for (int i = 0; i < items.length; i++) {
					loadItemView(i, items[i], mainLinearLayout, (i == selectPos));
				}
			} else if (itemList != null) {
				for (int i = 0; i < itemList.size(); i++) {
					loadItemView(i, itemList.get(i), mainLinearLayout, (i == selectPos));
				}
			}
		}
	};

	public void setOnItemClickListener(AdapterView.OnItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	public SelectDialog(Context context) {
		this.context = context;
	}

	public void setSelectMode(boolean isSelectMode) {
		this.isSelectMode = isSelectMode;
	}

	public String[] getItems() {
		return items;
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	public ArrayList<String> getItemList() {
		return itemList;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setItemList(ArrayList<String> itemList) {
		this.itemList = itemList;
	}

	/**
	 * Before the dialog is built, this only records the position that onInit uses. After that, it
	 * also moves the highlight to the row at that index.
	 */
	public void setSelectPos(int pos) {
		selectPos = pos;
		setSelectView();
	}

	//滚动到那一项
	public void setSelectPos(String posString) {
		// Selects the first entry equal to posString, searching the array if set and otherwise the
		// list. If nothing matches, selectPos keeps its previous value.
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				if (posString.equals(items[i])) {
					selectPos = i;
					break;
				}
			}
		} else if (itemList != null) {
			for (int i = 0; i < itemList.size(); i++) {
				if (posString.equals(itemList.get(i))) {
					selectPos = i;
					break;
				}
			}
		}
		setSelectView();
	}

	private void setSelectView() {
		if (parentView != null) {
			if (selectView != null) {
				selectView.setSelected(false);
			}
			// Each row is added at its own index, so the child at selectPos is the row for that
			// entry.
			selectView = parentView.getChildAt(selectPos);
			selectView.setSelected(true);
		}
	}

	private void loadItemView(int pos, String text, LinearLayout mainLinearLayout, boolean isSelect) {
		// The row is inflated without a parent and then inserted by addView. The holder tagged on
		// the row lets the shared click listener recover its index and text view.
		View v = LayoutInflater.from(context).inflate(R.layout.view_select_dialog_item, null);

		ViewHolder holder = new ViewHolder();
		holder.mPos = pos;
		holder.mTextView = (TextView) v.findViewById(R.id.select_item_text);
		holder.mTextViewNoCheck = (TextView) v.findViewById(R.id.select_item_text_nocheck);

		holder.mTextView.setText(text);
		holder.mTextViewNoCheck.setText(text);

		//打钩样式
		if (isSelectMode) {
			holder.mTextViewNoCheck.setVisibility(View.GONE);
			holder.mTextView.setVisibility(View.VISIBLE);
		} else {
			holder.mTextView.setVisibility(View.GONE);
			holder.mTextViewNoCheck.setVisibility(View.VISIBLE);
		}

		if (isSelect) {
			holder.mTextView.setSelected(true);
			selectView = holder.mTextView;
		}

		v.setTag(holder);

		v.setOnClickListener(clickListener);

		mainLinearLayout.addView(v, pos);
	}

	private void init() {
		mBaseDialog = new BaseDialog(context, R.style.FullScreenDialog);

		//标题
		if (title != null) {
			mBaseDialog.setTitle(title);
		} else {
			mBaseDialog.hideTitle(true);
		}

		// The left button is labeled cancel and has no listener. The rows are not built here but
		// through customViewInitInterface.
		mBaseDialog.setButtonByLeft(ResourcesUtil.valueString(R.string.tip_cancel, context), null);
		//设置自定义布局
		mBaseDialog.setUseCumtomLayout();

		//对话框回调
		mBaseDialog.setCustomViewInitInterface(customViewInitInterface);
	}

	public void show() {
		if (mBaseDialog == null)
			init();

		mBaseDialog.show();
	}

	/**
	 * Usable only after show() has created mBaseDialog.
	 */
	public void cacel() {
		mBaseDialog.cancel();
	}

	//项
	private static class ViewHolder {
		/**
		 * Index passed back as the position argument of onItemClick.
		 */
		Integer mPos; //pos
		TextView mTextView; //文本
		TextView mTextViewNoCheck; //文本
	}
}
