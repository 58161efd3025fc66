/*
 * Resolves a menu entry's title and icon from resource ids once, at construction.
 */
package com.gdiex.trade.popupwindow;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 弹出菜单的一项：图标和文字
 */
public class ActionItem {
	// 图标
	public Drawable mDrawable;
	// 文字
	public CharSequence mTitle;

	public ActionItem(Context context, int titleId, int drawableId) {
		this.mTitle = context.getResources().getText(titleId);
		this.mDrawable = context.getResources().getDrawable(drawableId);
	}
}
