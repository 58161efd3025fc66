/*
 * ListView with a footer row that can be attached or detached and switched between a text label
 * and a progress spinner. Each constructor inflates the footer once, so enableLoadMore and
 * disableLoadMore add and remove that same footView instance, while showLoading and hideLoading
 * toggle its two children.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.example.demotrade.R;

public class LoadMoreListView extends ListView {
	private  View footView; 
	private TextView mTextView; 
	private ProgressBar mProgressBar; 
	
	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFootView(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFootView(context);
	}

	public LoadMoreListView(Context context) {
		super(context);
		initFootView(context);
	}
	private void initFootView(Context context) {
		footView = LayoutInflater.from(context).inflate( R.layout.widget_listview_footload, null );
		mTextView = (TextView) footView.findViewById(R.id.widget_listview_footload_text);
		mProgressBar = (ProgressBar) footView.findViewById(R.id.widget_listview_footload_probar);
	}
	
	/**
	 * The spinner and the label exclude each other: exactly one of them is visible after either
	 * call.
	 */
	public void showLoading(){
		mTextView.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.VISIBLE);
	}
	
	public void hideLoading(){
		mTextView.setVisibility(View.VISIBLE);
		mProgressBar.setVisibility(View.GONE);
	}
	
	public void disableLoadMore(){
		removeFooterView(footView); 
	}
	
	public void enableLoadMore(){
		addFooterView(footView); 
	}
}
