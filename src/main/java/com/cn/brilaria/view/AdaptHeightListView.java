/*
 * A ListView whose height can be capped. Once setMaxHeight is given a value above -1, every
 * measure pass replaces the parent's height constraint with an AT_MOST limit of that many pixels.
 */
package com.cn.brilaria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class AdaptHeightListView extends ListView {

	private int maxHeight = -1;
	
	public AdaptHeightListView(Context context) {
		super(context);
	}

	public AdaptHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdaptHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//限制列表的最大高度  
		int expandSpec = maxHeight > -1 ? View.MeasureSpec.makeMeasureSpec(maxHeight , View.MeasureSpec.AT_MOST) : heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	public void setMaxHeight(int maxHeight){
		this.maxHeight = maxHeight;
	}
	
	public int getMaxHeight(){
		return this.maxHeight;
	}
	
}
