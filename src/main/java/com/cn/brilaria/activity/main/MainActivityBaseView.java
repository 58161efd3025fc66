/*
 * Base for the main screen's tab views. initActivity inflates the subclass layout and runs
 * initViewBefore, initView and initViewAfter in that order. The lifecycle hooks are empty defaults
 * that the owning activity forwards and subclasses override.
 */
package com.cn.brilaria.activity.main;

import android.view.LayoutInflater;
import android.view.View;

import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.activity.control.SystemDataHelp;

@SuppressWarnings("unchecked")
public abstract class MainActivityBaseView {

	protected MainContextActivity activity;
	protected SystemDataHelp mSystemDataHelp;
	
	public MainActivityBaseView(MainContextActivity activity) {
		super();
		this.activity = activity;
		mSystemDataHelp = SystemDataHelp.getAccountHelp();
	}

	public void initActivity() {
		// The layout is inflated with no parent, so the caller must attach the returned view
		// itself. getContextView stays null until this runs.
		mainView = LayoutInflater.from(activity).inflate(this.getLayoutId(),
				null);
		this.initViewBefore();
		this.initView(mainView);
		this.initViewAfter();
	}

	private View mainView = null;

	public View getContextView() {
		return mainView;
	}

	protected void initViewBefore() {

	};
	protected void initViewAfter() {

	};
	public void onStart(){
		
	}
	public void onStop(){
		
	}
	public void onReStart(){
		
	}
	public void onPause(){
		
	}
	public void onResume(){
		
	}
	protected abstract int getLayoutId();
	protected abstract void initView(View contentView);
	protected void reLogin(){
		activity.reLogin();
	}
	public void onDestroy(){
		
	};
	
}
