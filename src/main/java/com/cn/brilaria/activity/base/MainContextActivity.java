/*
 * Runs the trading main screen: a left slide-out drawer holding the settings view, a title bar, a
 * ViewFlipper for five tab views, and a bottom bar of five buttons that choose among them.
 * onCreate builds the drawer and views and registers connectivity and time-tick receivers. It then
 * either initializes the price center directly (HTTP mode) or binds the socket ConnectionService
 * and initializes once the binder arrives. Lifecycle callbacks are forwarded to the tab view named
 * by this_select_tag. In socket mode, a receiver registered between onStart and onStop parses JSON
 * responses and hands them to the order and account controllers held by PriceControlCenter.
 */
package com.cn.brilaria.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.CustomImageLoadView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.android.util.ApplicationContext;
import com.android.util.HandlerUtil;
import com.android.util.HttpPostGetUitl;
import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.android.util.SharedPreferencesUtil;
import com.cn.dy.bean.response.ClientBMResponse;
import com.cn.dy.bean.response.CloseDetailResponse;
import com.cn.dy.bean.response.HolderDetailResponse;
import com.cn.dy.bean.response.OrderDetailResponse;
import com.cn.dy.bean.response.UserAmountResponse;
import com.cn.dy.entity.ClientBM;
import com.cn.brilaria.activity.ActivityFirstStart;
import com.cn.brilaria.activity.ActivityLogin;
import com.cn.brilaria.activity.ActivityNotice;
import com.cn.brilaria.activity.ActivityNoticeMore;
import com.cn.brilaria.activity.control.AcccountScroolViewUpdate;
import com.cn.brilaria.activity.control.GetOrderClose;
import com.cn.brilaria.activity.control.GetOrderOpen;
import com.cn.brilaria.activity.control.GetOrderPut;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activity.main.MainAccountView;
import com.cn.brilaria.activity.main.MainActivityBaseView;
import com.cn.brilaria.activity.main.MainOrderCloseActivityView;
import com.cn.brilaria.activity.main.MainOrderOpenActivityView;
import com.cn.brilaria.activity.main.MainOrderPutActivityView;
import com.cn.brilaria.activity.main.MainPriceAcitivityView;
import com.cn.brilaria.activity.main.MainSettingActivityView;
import com.cn.brilaria.activityhelp.AppCacheHelp;
import com.cn.brilaria.activityhelp.NetworkStateMonitor;
import com.cn.brilaria.activityhelp.TimeTickBroadcast;
import com.cn.brilaria.activityhelp.UmengUpdateUtil;
import com.cn.brilaria.config.UrlConfig;
import com.comm.websocket.ConnectionService;
import com.comm.websocket.IConnectionService;
import com.example.demotrade.R;
import com.util.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * 交易系统主界面
 */
public class MainContextActivity extends Activity {

	/**
	 * OrderClose交互页面
	 */
	public static final String Flag_View_OrderClose = "OrderClose";
	/**
	 * OrderOpen交互页面
	 */
	public static final String Flag_View_OrderOpen = "OrderOpen";
	/**
	 * OrderPut交互页面
	 */
	public static final String Flag_View_OrderPut = "OrderPut";

	/**
	 * Account交互页面
	 */
	public static final String Flag_View_Account = "Account";

	/**
	 * Price交互页面
	 */
	public static final String Flag_View_Price = "Price";
	
	/**
	 * Only titleMap has an entry under this key; viewMap and the bottom bar have none.
	 */
	public static final String Flag_View_OrderOpenSum = "OrderOpenSum";
	
	/**
	 * What netWorkHandler receives: state_network_ok hides mImageViewRight, and any other value
	 * shows it.
	 */
	public static final int state_network_ok = 1;
	public static final int state_network_error = 2;
	
	/**开仓、平仓请求标志*/
	public static final int REQUEST_ORDER = 1;
	/**平仓请求返回标志*/
	public static final int RESPONSE_ORDER_HOLDER = 1;
	/**开仓、平仓返回标志*/
	public static final int RESPONSE_ORDER_PUT = 2;
	/**
	 * Attached in onCreate behind the content on the left; its menu view is the settings view.
	 */
	private MenuDrawer mMenuDrawer;

	public RadioGroup mRadioGroup;

	/**
	 * Besides its title role, this image serves as the network-error indicator that netWorkHandler
	 * shows and hides.
	 */
	public CustomImageLoadView mImageViewRight;
	public ImageView mImageViewLeft;
	public TextView mTextViewRight;
	public TextView mTextViewCenter;
	public TextView mTextViewLeft;
	public View mRadioButtonLayout;
	/**
	 * 设置界面view
	 */
	private MainSettingActivityView mSettingActivityView;

	/**
	 * 记录标签
	 */
	private String this_select_tag;
	/**
	 * The bottom-bar layout selected now; null until the first checkBottomView call. It is
	 * compared by identity, so tapping the current tab again is ignored.
	 */
	private View this_select_View = null;

	/**
	 * 主界面多view
	 */
	private ViewFlipper mainLayout;
	/**
	 * 多view
	 */
	private ArrayList<MainActivityBaseView> activityList;
	/**
	 * Maps each Flag_View_ tag to its tab view; activityList holds the same five objects in
	 * insertion order so that onDestroy can reach them all.
	 */
	private HashMap<String, MainActivityBaseView> viewMap;
	/**
	 * 多view对应的子view序号
	 */
	private HashMap<String, Integer> viewChildMap;

	/**
	 * 多view对应的标题
	 */
	private HashMap<String, String> titleMap;
	/**
	 * 记录底部view按键
	 */
	private ArrayList<View> bottomViewList;
	/**
	 * Maps each bottom layout to its text view; that text view's selected state is what shows the
	 * highlight.
	 */
	private HashMap<View, View> layoutFindTextMap;
	/**
	 * 主界面多tab 监听事件
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {

		// Every bottom-bar layout shares this listener; the clicked layout's tag picks the tab.
		public void onClick(View v) {
			checkBottomView(v);
		}
	};

	/**
	 * 左上角监听事件
	 */
	private View.OnClickListener leftButtonClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// An opening drawer counts as open, so a tap during the opening animation closes it
			// again.
			int state = mMenuDrawer.getDrawerState();
			if (state != MenuDrawer.STATE_OPEN
					&& state != MenuDrawer.STATE_OPENING) {
				mMenuDrawer.openMenu();
			} else {
				mMenuDrawer.closeMenu();
			}
		}
	};

	/**
	 * Both receivers are registered in onCreate and unregistered in onDestroy.
	 */
	private NetworkStateMonitor mNetworkStateMonitor;
	private TimeTickBroadcast mTimeTickBroadcast;
	/**
	 * Set only in onServiceConnected, so it stays null in HTTP mode; refreshOrder does nothing
	 * while it is null.
	 */
	private IConnectionService binder;
	private ServiceConnection connnection;
	private BroadcastReceiver requestReceiver;

	private Handler netWorkHandler;
	/**
	 * Time of the last message setNetWork sent; starting at 0 lets the first "ok" through.
	 */
	private long lastTime = 0;
	/**
	 * Preference key of the stored password that Taccount deletes.
	 */
	protected static final String PASSWORD = "password";
	
	/**
	 * 交易界面启动
	 */
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the activity is being re-created from saved state, it restarts from
		// ActivityFirstStart and finishes. The rest of onCreate is skipped, so the fields stay
		// null for this instance; the null checks in the lifecycle methods cover that path.
		if(savedInstanceState!=null)
		{
			Intent intent=new Intent(this, ActivityFirstStart.class);
			startActivity(intent);
			this.finish();
		}else{
			// A window feature must be requested before any content is added, which the MenuDrawer
			// calls below do.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	
			mNetworkStateMonitor = new NetworkStateMonitor();
			mTimeTickBroadcast = new TimeTickBroadcast();
	
			// attach wraps the activity's content in the drawer; with MENU_DRAG_CONTENT, dragging
			// moves the content aside to reveal the menu.
			mMenuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, net.simonvt.menudrawer.Position.LEFT, MenuDrawer.MENU_DRAG_CONTENT);
			mMenuDrawer.setContentView(R.layout.activity_base);
			// Bezel mode lets the drawer be dragged open only from the screen edge.
			mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_BEZEL);
	
			mRadioGroup = (RadioGroup) findViewById(R.id.comm_title_radio_group);
	
			// Hands this instance to the application object, where other classes can reach it.
			ApplicationContext.getApplication().setMainContextActivity(this);
	
			mSettingActivityView = new MainSettingActivityView(this);
	
			// initActivity must run before getContextView, which otherwise returns null
			// (getViewChild relies on the same rule).
			mSettingActivityView.initActivity();
	
			mMenuDrawer.setMenuView(mSettingActivityView.getContextView());
	
			RelativeLayout commview = (RelativeLayout) findViewById(R.id.comm_view);
			RelativeLayout mRelativeLayout = (RelativeLayout) LayoutInflater
					.from(this).inflate(R.layout.activity_base_main, null);
			// The placeholder is emptied before the inflated main layout goes in. The ViewFlipper
			// inside that layout starts empty, and getViewChild adds tab views to it one at a
			// time.
			commview.removeAllViews();
			commview.addView(mRelativeLayout);
	
			mainLayout = (ViewFlipper) mRelativeLayout
					.findViewById(R.id.main_comm_view);
	
			mTextViewLeft = (TextView) findViewById(R.id.view_title_left);
			mTextViewCenter = (TextView) findViewById(R.id.view_title_center);
			mTextViewRight = (TextView) findViewById(R.id.view_title_right);
	
			mImageViewLeft = (ImageView) findViewById(R.id.view_title_left_image);
			mImageViewLeft.setImageResource(R.drawable.bg_btn_nv_menu);
			mImageViewRight = (CustomImageLoadView) findViewById(R.id.view_title_right_image);
			mImageViewRight.setOpenAnim(true);
	
			setNetWork(true);
			
			mTextViewLeft.setVisibility(View.GONE);
			mTextViewRight.setVisibility(View.GONE);
	
			mTextViewLeft.setOnClickListener(leftButtonClickListener);
			mImageViewLeft.setOnClickListener(leftButtonClickListener);
	
			mRadioButtonLayout = findViewById(R.id.comm_title_radio_layout);
	
			// A registration failure is swallowed; onDestroy wraps each unregister in its own try
			// as well.
			try {
				registerReceiver(mNetworkStateMonitor, new IntentFilter(
						ConnectivityManager.CONNECTIVITY_ACTION));
			} catch (Exception e) {
	
			}
			try {
				registerReceiver(mTimeTickBroadcast, new IntentFilter(
						Intent.ACTION_TIME_TICK));
			} catch (Exception e) {
	
			}
			// 系统时间广播信息开启
			mTimeTickBroadcast.runCheck();
			// 自动检查更新
			UmengUpdateUtil.getUmengUpdateUtil(this).checkUpdate(true);
	
			// viewMap and titleMap must exist before initBottomView's listeners can fire
			// checkBottomView.
			initShowActivity();
			initBottomView();
			
			/**
			 * 是用http连接才用，
			 */
			if (UrlConfig.isHttp) {
				/**
				 * 初始化数据
				 */
				PriceControlCenter.getPriceControlCenter().initData(MainContextActivity.this);
				/**
				 * 检查缓存消息
				 */
				ApplicationContext.getApplication().checkNotice();
				
			} else {
				/**
				 * 开始连接服务器
				 */
				bindRequestService();
			}
			
			// Posted on the main handler to run 100 ms later, after onCreate has returned. It
			// selects the price tab first, then initializes the account view; getViewChild later
			// sees that the account view already has a content view and skips its initActivity.
			HandlerUtil.getMainHandler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					checkBottomView(findViewById(R.id.bottom_layout_price));
					viewMap.get(Flag_View_Account).initActivity();
				}
			}, 100);
			
			// Holds the handlers that Taccount notifies. A LinkedHashSet keeps each handler once
			// and notifies them in the order they were added.
			mArrayListFinshHandle = new LinkedHashSet<Handler>();
			// Bound to the main looper, so setNetWork can be called from any thread while the
			// visibility change still runs on the UI thread.
			netWorkHandler = new Handler(getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if(mImageViewRight!=null){
						if(msg.what==state_network_ok){
							mImageViewRight.setVisibility(View.GONE);
						}else{
							mImageViewRight.setVisibility(View.VISIBLE);
						}
					}
				}
			};
		}
	}

	/**
	 * Error messages always pass, while "ok" passes only if more than 5000 ms have gone by since
	 * the last message of either kind. For example, after an error at t=0, an "ok" at t=3000 is
	 * dropped and one at t=6000 is sent. Nothing is sent while netWorkHandler is null.
	 */
	public void setNetWork(boolean isNetWorkOk){
		if(netWorkHandler!=null && (!isNetWorkOk || (isNetWorkOk && System.currentTimeMillis()-lastTime>5000) )){
			netWorkHandler.sendEmptyMessage(isNetWorkOk?state_network_ok:state_network_error);
			lastTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * 点击底部栏判断是否时选中状态。
	 * 
	 * @param v
	 */
	private void checkBottomView(View v) {
		// The order is: pause the old view, move the highlight, set the title, resume the new
		// view, then flip. On the first call this_select_tag is null, so neither onPause nor
		// onResume runs.
		if (v != this_select_View) {
			boolean isNull = false;
			if (null == this_select_tag) {
				isNull = true;
			}

			// The tag is the Flag_View_ string set in initBottomView; it is the key into viewMap
			// and titleMap.
			String tag = (String) v.getTag();

			if (!isNull) {
				viewMap.get(this_select_tag).onPause();
			}

			this_select_tag = tag;
			layoutFindTextMap.get(v).setSelected(true);

			if (this_select_View != null) {

				layoutFindTextMap.get(this_select_View).setSelected(false);
			}
			this_select_View = v;

			// The price tab leaves the centre title empty.
			if(tag.equals(MainContextActivity.Flag_View_Price)){
				mTextViewCenter.setText("");
			}else{
				mTextViewCenter.setText(titleMap.get(tag));
			}
			
			if (!isNull) {
				viewMap.get(this_select_tag).onResume();
			}
			showActivity(tag);
		}
	}

	@Override
	protected void onPause() {
		// This saved time is what onResume uses to measure how long the app stayed in the
		// background.
		SharedPreferencesUtil.save(this, "historyTime", System.currentTimeMillis());

		if (this_select_tag != null) {
			viewMap.get(this_select_tag).onPause();
		}
		super.onPause();
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onResume() {
		if (this_select_tag != null) {
			viewMap.get(this_select_tag).onResume();
		}
		super.onResume();
		// 0 means no time was ever saved.
		long time = (Long)SharedPreferencesUtil.read(this, "historyTime", 0L);
		// 后台超过5分钟需重新登录
		if(0L!=time&&300000L<System.currentTimeMillis()-time){
			Toast.makeText(this, R.string.tip_5minute_time_out, Toast.LENGTH_LONG).show();
			Intent intent=new Intent(this, ActivityLogin.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}else{
			// Only has an effect once the socket binder is set.
			refreshOrder();
		}
	}

	
	@Override
	protected void onStart() {
		if (this_select_tag != null) {
			viewMap.get(this_select_tag).onStart();
		}
		// In socket mode, responses are received only while the activity is started; onStop
		// unregisters, so broadcasts sent while stopped are missed.
		if(!UrlConfig.isHttp){
			registerRequestReceiver();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (this_select_tag != null) {
			viewMap.get(this_select_tag).onStop();
		}
		if(!UrlConfig.isHttp){
			unRegisterRequestReceiver();
		}
		super.onStop();
	}

	@Override
	protected void onRestart() {
		if (this_select_tag != null) {
			viewMap.get(this_select_tag).onReStart();
		}
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Each receiver gets its own try, so one failure does not keep the other from being
		// unregistered.
		try {
			if (mNetworkStateMonitor != null) {
				unregisterReceiver(mNetworkStateMonitor);
			}
		} catch (Exception e) {

		}
		try {
			if (mTimeTickBroadcast != null) {
				mTimeTickBroadcast.exit();
				unregisterReceiver(mTimeTickBroadcast);
			}
		} catch (Exception e) {

		}
		// connnection exists only when bindRequestService ran, which happens in socket mode.
		if(connnection!=null && !UrlConfig.isHttp){
			unBindRequestService();
		}
		// Shared singletons are shut down and the account is logged out on every destroy,
		// including the restart path from onCreate.
		PriceControlCenter.getPriceControlCenter().exit();
		SystemDataHelp.getAccountHelp().loginOut();
		HttpPostGetUitl.exit();
		// Every tab view gets onDestroy, including views that were never added to the flipper.
		if (activityList != null) {
			for (MainActivityBaseView acView : activityList) {
				acView.onDestroy();
			}
		}
		if(viewMap!=null){
			viewMap.clear();
		}
		super.onDestroy();
	}

	/**
	 * 左上角按键处理动作
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action-bar home item toggles the drawer as well.
		case android.R.id.home:
			mMenuDrawer.toggleMenu();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * 退出动作
	 */
	@Override
	public void onBackPressed() {
		// With the drawer open or opening, back only closes it. Otherwise, the first press shows a
		// toast and sets isBack for 2000 ms, and a second press within that window runs the normal
		// back action.
		int state = mMenuDrawer.getDrawerState();
		if (state != MenuDrawer.STATE_OPEN
				&& state != MenuDrawer.STATE_OPENING) {
			if (!isBack) {
				LogUtil.showToast(
						ResourcesUtil.valueString(R.string.tip_more_press_back,
								MainContextActivity.this), this);
				isBack = true;
				HandlerUtil.getMainHandler().postDelayed(backRunnable, 2000);
			} else {
				super.onBackPressed();
			}
		} else {
			mMenuDrawer.closeMenu();
		}
	}

	/**
	 * Cleared by backRunnable 2000 ms after the first back press.
	 */
	boolean isBack = false;

	private Runnable backRunnable = new Runnable() {

		@Override
		public void run() {
			isBack = false;
		}
	};

	/**
	 * The five layouts are tagged with view flags and stored in the order price, open, close,
	 * order, account; selectActivity searches this list for a tag.
	 */
	private void initBottomView() {
		View mLayout;
		View mLayoutText;

		layoutFindTextMap = new HashMap<View, View>();

		bottomViewList = new ArrayList<View>();

		mLayout = findViewById(R.id.bottom_layout_price);
		mLayoutText = findViewById(R.id.bottom_menu_price);
		mLayout.setTag(Flag_View_Price);

		bottomViewList.add(mLayout);
		layoutFindTextMap.put(mLayout, mLayoutText);

		mLayout = findViewById(R.id.bottom_layout_open);
		mLayoutText = findViewById(R.id.bottom_menu_open);
		mLayout.setTag(Flag_View_OrderOpen);

		bottomViewList.add(mLayout);
		layoutFindTextMap.put(mLayout, mLayoutText);

		mLayout = findViewById(R.id.bottom_layout_close);
		mLayoutText = findViewById(R.id.bottom_menu_close);
		mLayout.setTag(Flag_View_OrderClose);

		bottomViewList.add(mLayout);
		layoutFindTextMap.put(mLayout, mLayoutText);

		mLayout = findViewById(R.id.bottom_layout_order);
		mLayoutText = findViewById(R.id.bottom_menu_order);
		mLayout.setTag(Flag_View_OrderPut);

		bottomViewList.add(mLayout);
		layoutFindTextMap.put(mLayout, mLayoutText);

		mLayout = findViewById(R.id.bottom_layout_account);
		mLayoutText = findViewById(R.id.bottom_menu_account);
		mLayout.setTag(Flag_View_Account);

		bottomViewList.add(mLayout);
		layoutFindTextMap.put(mLayout, mLayoutText);

		for (View view1 : bottomViewList) {
			view1.setOnClickListener(buttonClickListener);
		}
	}

	/**
	 * All five tab view objects are created here, but their content views are built only when
	 * first shown through getViewChild. The Flag_View_OrderOpenSum title is stored even though no
	 * view has that key.
	 */
	private void initShowActivity() {
		activityList = new ArrayList<MainActivityBaseView>();
		viewMap = new HashMap<String, MainActivityBaseView>();

		viewMap.put(Flag_View_OrderClose,
				new MainOrderCloseActivityView(MainContextActivity.this));
		activityList.add(viewMap.get(Flag_View_OrderClose));

		viewMap.put(Flag_View_OrderOpen,
				new MainOrderOpenActivityView(MainContextActivity.this));
		activityList.add(viewMap.get(Flag_View_OrderOpen));
		
		viewMap.put(Flag_View_OrderPut,
				new MainOrderPutActivityView(MainContextActivity.this));
		activityList.add(viewMap.get(Flag_View_OrderPut));
		
		viewMap.put(Flag_View_Price,
				new MainPriceAcitivityView(MainContextActivity.this));
		activityList.add(viewMap.get(Flag_View_Price));

		viewMap.put(Flag_View_Account,
				new MainAccountView(MainContextActivity.this));
		activityList.add(viewMap.get(Flag_View_Account));

		titleMap = new HashMap<String, String>();
		Resources resources = getResources();

		titleMap.put(Flag_View_OrderClose, resources.getString(R.string.menu_close));
		titleMap.put(Flag_View_OrderOpen, resources.getString(R.string.menu_open_all));
		titleMap.put(Flag_View_OrderOpenSum, resources.getString(R.string.menu_open_sum));
		titleMap.put(Flag_View_OrderPut, resources.getString(R.string.menu_order));
		titleMap.put(Flag_View_Price, resources.getString(R.string.menu_price));
		titleMap.put(Flag_View_Account, resources.getString(R.string.menu_account));

		viewChildMap = new HashMap<String, Integer>();
	}

	/**
	 * On the first request for a key, it initializes the view if needed and appends it to the
	 * flipper at an index equal to the number of views added so far. For example, price shown
	 * first gets 0 and open shown next gets 1. Later calls return the stored index.
	 */
	private int getViewChild(String key) {
		MainActivityBaseView mActivityBaseView = viewMap.get(key);
		Integer viewChild = viewChildMap.get(key);
		if (viewChild == null) {
			if(mActivityBaseView.getContextView()==null){
				mActivityBaseView.initActivity();
			}
			int size = viewChildMap.size();
			viewChildMap.put(key, size);
			mainLayout.addView(mActivityBaseView.getContextView(), size);
		}

		return viewChildMap.get(key);
	}

	/**
	 * Returns null for a key that is not one of the five tab flags.
	 */
	public MainActivityBaseView getMainActivityBaseView(String key) {
		return viewMap.get(key);
	}

	/**
	 * Only flips the display; it neither moves the bottom highlight nor calls onPause or onResume,
	 * since checkBottomView does that before calling here.
	 */
	public void showActivity(String key) {
		mainLayout.setDisplayedChild(getViewChild(key));
	}

	/**
	 * A key that matches no bottom tag does nothing; a match goes through checkBottomView, which
	 * applies the same highlight and lifecycle steps as a tap.
	 */
	public void selectActivity(String key) {
		for (View view : bottomViewList) {
			if (view.getTag().equals(key)) {
				checkBottomView(view);
				break;
			}
		}
	}

	private Runnable reLoginRunnable;
	private Runnable tAccountRunnable;

	/**
	 * Created lazily, and the same instance is returned on every call, so a handler can later
	 * remove exactly the runnable it was given.
	 */
	public Runnable getReLoginRunnable() {
		if (reLoginRunnable == null) {
			reLoginRunnable = new Runnable() {

				@Override
				public void run() {
					reLogin();
				}
			};
		}
		return reLoginRunnable;
	}

	/**
	 * Same lazy single-instance pattern; running it calls Taccount(false).
	 */
	public Runnable getTaccountRunnable() {
		if (tAccountRunnable == null) {
			tAccountRunnable = new Runnable() {

				@Override
				public void run() {
					Taccount(false);
				}
			};
		}
		return tAccountRunnable;
	}

	private LinkedHashSet<Handler> mArrayListFinshHandle;

	/**
	 * Adding a handler that is already present has no effect, because the store is a set.
	 */
	public void addFinshHandle(Handler handler) {
		mArrayListFinshHandle.add(handler);
	}

	/**
	 * A null handler or a set that was never created is ignored.
	 */
	public void removeFinshHandle(Handler handler) {
		if (this != null && mArrayListFinshHandle != null && handler != null) {
			mArrayListFinshHandle.remove(handler);
		}
	}

	public void reLogin() {
		// Has an effect only in HTTP mode.
		if (UrlConfig.isHttp) {
			SystemDataHelp.getAccountHelp().reLoginInTask();
		}
	}

	/**
	 * Deletes the stored password. It logs out only when isUserOper is true, then sends message
	 * 110 to every registered handler. It starts login with TaccountKey set to the inverse of
	 * isUserOper (true when called from tAccountRunnable) and finishes this activity.
	 */
	public void Taccount(boolean isUserOper) {
		String pwd = SharedPreferencesUtil.getString(getApplicationContext(), PASSWORD, null);
		if(null!=pwd){
			SharedPreferences.Editor edit = SharedPreferencesUtil.getEdit(getApplicationContext());
			edit.remove(PASSWORD);
			edit.commit();
		}
		if(isUserOper){
			SystemDataHelp.getAccountHelp().loginOut();
		}
		for (Handler handler : mArrayListFinshHandle) {
			handler.sendEmptyMessage(110);
		}
		Intent intent = new Intent(MainContextActivity.this,
				ActivityLogin.class);
		intent.putExtra("TaccountKey", !isUserOper);
		startActivity(intent);
		finish();
	}

	/**
	 * BIND_AUTO_CREATE starts the service if it is not running. onServiceConnected turns the
	 * IBinder into the AIDL interface and sends message 0 to bindedHandler, which performs the
	 * setup.
	 */
	private void bindRequestService(){
		Intent intent = new Intent(this, ConnectionService.class);
		connnection = new ServiceConnection() {

			public void onServiceDisconnected(ComponentName name) {

			}

			public void onServiceConnected(ComponentName name, IBinder service) {
				binder = IConnectionService.Stub.asInterface(service);
				bindedHandler.sendEmptyMessage(0);
			}
		};
		bindService(intent, connnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * Must be passed the same connection object that bindService received.
	 */
	private void unBindRequestService(){
		unbindService(connnection);
	}
	
	@SuppressLint("HandlerLeak")
	private Handler bindedHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				initPriceCenterController();
				//检查缓存消息
				ApplicationContext.getApplication().checkNotice();
			}
		}
	};
	
	/**
	 * Each response code is turned into a broadcast action string with String.valueOf, both in the
	 * filter and in onRequestReceiver.
	 */
	private static final int RESPONSE_USERAMOUNT = 17104930;
	private static final int RESPONSE_HOLDERDETAIL = 17104948;
	private static final int RESPONSE_CLOSEDETAIL = 17104954;
	private static final int RESPONSE_ORDERDETAIL = 17104946;
	private static final int RESPONSE_CLIENTBM = 17826225;

	/**
	 * The receiver object is created once and reused on every onStart; the filter matches the five
	 * response actions.
	 */
	private void registerRequestReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(String.valueOf(RESPONSE_ORDERDETAIL));
		filter.addAction(String.valueOf(RESPONSE_CLOSEDETAIL));
		filter.addAction(String.valueOf(RESPONSE_HOLDERDETAIL));
		filter.addAction(String.valueOf(RESPONSE_USERAMOUNT));
		filter.addAction(String.valueOf(RESPONSE_CLIENTBM));
		if(requestReceiver==null){
			requestReceiver = new BroadcastReceiver() {
				public void onReceive(Context context, Intent intent) {
					onRequestReceiver(context, intent);
				}
			};
		}
		// From TIRAMISU on, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this
		// receiver; before it, the app's own signature permission does.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(requestReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(requestReceiver, filter, getPackageName() + ".permission.APP_BROADCAST", null);
		}
	}
	
	private void unRegisterRequestReceiver() {
		// Never registered in HTTP mode, where onStop skips this call.
		if(requestReceiver!=null){
			unregisterReceiver(requestReceiver);
		}
	}
	/**
	 * Each branch reads the "Socket_Data" extra and parses it into the matching response type.
	 * Only when parsing succeeds and ReturnCode is 0 does the result go to the controller from
	 * PriceControlCenter; otherwise it is dropped silently. A controller that is still null also
	 * drops the response.
	 */
	private void onRequestReceiver(Context context, Intent intent) {
		String action = intent.getAction();
		if (String.valueOf(RESPONSE_ORDERDETAIL).equals(action)) {
			String data = intent.getStringExtra("Socket_Data");
			OrderDetailResponse orderDetailResponse = GsonUtil.jsonToBean(data, OrderDetailResponse.class);
			if (orderDetailResponse!=null&&orderDetailResponse.ReturnCode == 0) {
				GetOrderPut mGetOrderPut = PriceControlCenter
						.getPriceControlCenter().getGetOrderPut();
				if (mGetOrderPut != null) {
					mGetOrderPut.runResultBySocket(orderDetailResponse);
				}
			}
		} else if (String.valueOf(RESPONSE_CLOSEDETAIL).equals(action)) {
			String data = intent.getStringExtra("Socket_Data");
			CloseDetailResponse closeDetailResponse = GsonUtil.jsonToBean(data, CloseDetailResponse.class);
			if (closeDetailResponse!=null&&closeDetailResponse.ReturnCode == 0) {
				GetOrderClose mGetOrderClose = PriceControlCenter.getPriceControlCenter().getGetOrderClose();
				if (mGetOrderClose != null) {
					mGetOrderClose.runResultBySocket(closeDetailResponse);
				}
			}
		} else if (String.valueOf(RESPONSE_HOLDERDETAIL).equals(action)) {
			String data = intent.getStringExtra("Socket_Data");
			System.out.println(data);
			HolderDetailResponse holderDetailResponse = GsonUtil.jsonToBean(data, HolderDetailResponse.class);
			if (holderDetailResponse!=null&&holderDetailResponse.ReturnCode == 0) {
				GetOrderOpen mGetOrderOpen =  PriceControlCenter.getPriceControlCenter().getGetOrderOpen();
				if(mGetOrderOpen!=null){
					mGetOrderOpen.runResultBySocket(holderDetailResponse);
				}
			}
		} else if (String.valueOf(RESPONSE_USERAMOUNT).equals(action)) {
			String data = intent.getStringExtra("Socket_Data");
			UserAmountResponse userAmountResponse = GsonUtil.jsonToBean(data, UserAmountResponse.class);
			if (userAmountResponse!=null&&userAmountResponse.ReturnCode == 0) {
				AcccountScroolViewUpdate mAcccountScroolViewUpdate = PriceControlCenter
						.getPriceControlCenter().getAcccountScroolViewUpdate();
				// setDataBySocket reports whether the data was accepted, and the account view is
				// redrawn only when it returns true.
				if(mAcccountScroolViewUpdate!=null&&
						mAcccountScroolViewUpdate.setDataBySocket(userAmountResponse)){
					mAcccountScroolViewUpdate.updateAccountView();
				}
			}
		}else if(String.valueOf(RESPONSE_CLIENTBM).equals(action)){
			// Unlike the other branches, the raw JSON string is passed on unparsed.
			String data = intent.getStringExtra("Socket_Data");
			onQueryClientBMResponse(data);
		}
	}
	
	/**
	 * Reads the id of the last notice shown, then sorts the messages with
	 * ActivityNotice.mComparatorMsg and takes the first. If that id differs from the cached one,
	 * after 500 ms it saves the id and opens ActivityNoticeMore, so a given first notice is opened
	 * once. Arrays.asList is backed by result.Rsps, so the sort reorders that array.
	 */
	private void onQueryClientBMResponse(String data){
		String cacheResult = AppCacheHelp.readCache("notice_msg_id_cache", "");
		if(data!=null&&data.length()>0){
			ClientBMResponse result = GsonUtil.jsonToBean(data, ClientBMResponse.class);
			if(result!=null&&result.Rsps!=null&&result.Rsps.length>0){
				List<ClientBM> infoList = Arrays.asList(result.Rsps);
				Collections.sort(infoList, ActivityNotice.mComparatorMsg);
				final ClientBM msg = infoList.get(0);
				if(!msg.MsgID.equals(cacheResult)){
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							AppCacheHelp.saveCache("notice_msg_id_cache", msg.MsgID);
							Intent intent = new Intent(MainContextActivity.this, ActivityNoticeMore.class);
							intent.putExtra("msg", msg);
							MainContextActivity.this.startActivity(intent);
						}
					}, 500);
				}
			}
		}
	}
	
	
	/**
	 * initData comes before setBinder. refreshOrder then works because binder was already set in
	 * onServiceConnected.
	 */
	private void initPriceCenterController(){
		PriceControlCenter.getPriceControlCenter().initData(MainContextActivity.this);
		PriceControlCenter.getPriceControlCenter().setBinder(binder);
		refreshOrder();
	}
	
	/**
	 * Null until the service connects, and stays null in HTTP mode.
	 */
	public IConnectionService getBinder(){
		return binder;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both result codes are only logged; nothing else reacts to them.
		if (requestCode == REQUEST_ORDER) {
			if (resultCode == RESPONSE_ORDER_HOLDER) {
				System.out.println("RESPONSE_ORDER_HOLDER");
			} else if(resultCode == RESPONSE_ORDER_PUT) {
				System.out.println("RESPONSE_ORDER_PUT");
			}
		}
	}
	
	/**
	 * Requests fresh data from the open, close and put controllers. Each controller may still be
	 * null, and such a controller is skipped.
	 */
	private void refreshOrder(){
		if(binder!=null){
			GetOrderOpen mGetOrderOpen = PriceControlCenter.getPriceControlCenter().getGetOrderOpen();
			if(mGetOrderOpen!=null){
				mGetOrderOpen.getData();
			}
			GetOrderClose mGetOrderClose = PriceControlCenter.getPriceControlCenter().getGetOrderClose();
			if(mGetOrderClose!=null){
				mGetOrderClose.getData();
			}
			GetOrderPut mGetOrderPut = PriceControlCenter.getPriceControlCenter().getGetOrderPut();
			if(mGetOrderPut!=null){
				mGetOrderPut.getData();
			}
		}
	}
}
