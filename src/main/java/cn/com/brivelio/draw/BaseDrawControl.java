/*
 * Base for one drawable layer of a chart view. Subclasses draw onto the canvas and expose a config
 * object of type T, and they share the view, padding config and data source passed in. The class
 * also keeps touch flags and a long-press timer: postLongPressRunable queues a message on the main
 * looper that, after one second, asks the owning BaseChartView to show a select dialog, and
 * removeLongPressRunable cancels it. The view must be a BaseChartView for removeThis and
 * showSelectDialog to work.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import cn.com.brivelio.draw.view.BaseChartView;

public abstract class BaseDrawControl<T> {
	protected View mView;
	protected ConfigBaseDraw mConfig;
	protected DataCenter mDataCenter;
	protected String keyTag;
	
	protected float downX;
	protected float downY;
	
	protected final int touch_flag_pix = 12;
	private boolean isFirstTouch = false;
	protected boolean enableTouch = false;
	protected boolean isFirstAdd = false;
	
	public BaseDrawControl(View view, ConfigBaseDraw config,DataCenter dataCenter) {
		mConfig = config;
		mView = view;
		mDataCenter = dataCenter;
	}
	
	public void setKeyTag(String key){
		this.keyTag = key;
	}
	
	public String getKeyTag(){
		return keyTag;
	}
	
	public abstract void draw(Canvas canvas);
	
	public abstract T getConfig();
	
	/**
	 * By default no touch is consumed; subclasses override this to handle events.
	 */
	public boolean onTouch(MotionEvent event){
		return false;
	}
	
	public void setFirstTouch(boolean isFirst){
		isFirstTouch = isFirst;
	}
	
	public boolean isFirstTouch(){
		return isFirstTouch;
	}
	
	public void setEnableTouch(boolean enable){
		this.enableTouch = enable;
	}
	
	public void setFirstAdd(){
		isFirstAdd = true;
	}
	
	public boolean isFirstAdd(){
		return isFirstAdd;
	}
	
	/**
	 * Default label is an empty string.
	 */
	public String getShowString(){
		return "";
	}
	
	protected void removeThis(){
		// The cast throws ClassCastException if the view is not a BaseChartView.
		BaseChartView baseChartView = (BaseChartView) mView;
		baseChartView.removeDrawControl(this);
	}
	
	private Handler handler;
	protected int msg_what ;
	protected void postLongPressRunable(){
		if(handler == null){
			// Created lazily on the first long press and then reused; the main looper makes
			// showSelectDialog run on the UI thread.
			handler = new Handler(mView.getContext().getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					showSelectDialog();
					super.handleMessage(msg);
				}
			};
		}
		Message msg = new Message();
		// The id is the current time in seconds, stored so that removeLongPressRunable cancels
		// exactly that message; two posts within the same second share an id. After 1000 ms the
		// dialog opens unless the message is removed first.
		msg_what = (int) (System.currentTimeMillis()/1000);
		msg.what = msg_what;
		handler.sendMessageDelayed(msg, 1000);
	}
	
	protected void removeLongPressRunable(){
		if(handler != null)
			handler.removeMessages(msg_what);
	}
	
	protected void showSelectDialog(){
		BaseChartView baseChartView = (BaseChartView) mView;
		baseChartView.showSelectDialog(this);
	}
}
