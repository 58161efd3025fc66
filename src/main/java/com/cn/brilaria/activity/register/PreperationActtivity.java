/*
 * Runs the first account-opening step, where the user enters a member number and an organization
 * code, possibly pre-filled from a launch bundle. The pair is verified at startup, when the
 * refresh link is tapped, and each time the soft keyboard closes. Verification loads the forbidden
 * member code list once and caches it in mForbitMemCodeList. A number on that list is rejected;
 * otherwise checkTokenAndRequest runs, and onRequestTokenFinish posts the organ-exists check with
 * the saved lastNumber and lastCode. Only vertifySuccess enables Next, which stores both values in
 * preferences and opens the ID card scan screen.
 */
package com.cn.brilaria.activity.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.LogUtil;
import com.android.util.SharedPreferencesUtil;
import com.cn.dy.bean.request.CheckOrganExistsRequest;
import com.cn.dy.bean.response.CheckOrganExistsResponse;
import com.cn.dy.bean.response.FindMemberCodeListResponse;
import com.cn.brilaria.config.UrlConfig;
import com.example.demotrade.R;
import com.gdiex.trade.popupwindow.ActionItem;
import com.gdiex.trade.popupwindow.RegisterMenuWindow;
import com.util.GsonUtil;
import com.xutils.MapParams3;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 准备开户
 */
public class PreperationActtivity extends BaseRegisterActivity implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, RegisterMenuWindow.OnItemOnClickListener {

	// 控件
	private TextView mTitle;
	private TextView mRightText;
	private ImageView btnBack;
	/**
	 * Status line for verification; the vertify* and vertiring methods set its text, color and
	 * left icon.
	 */
	private TextView mIdentifyTextView;
	
	private EditText mMemberNumber;
	private EditText mOrganizationCode;
	
	private Button mNextButton;
	private TextView mRefresh;

	// 对象
	//根布局
	private View rootView;

	/**
	 * Drop-down menu under the title's right text, built once in initRegisterWindow.
	 */
	private RegisterMenuWindow mRegisterWindow;//下拉弹框
	
	// 验证
	private String lastCode = null;
	/**
	 * Values captured by the last verification that had both fields filled, so the asynchronous
	 * token and organ-exists steps use them even if the fields change meanwhile.
	 */
	private String lastNumber = null;
	/**
	 * True while the keyboard is judged open; verification runs only on the open-to-closed change.
	 */
	private boolean isSoftInputShow = false; //软键盘显示
	
	/**
	 * Stays null until a list request succeeds, so a failed fetch is retried on the next
	 * verification.
	 */
	private List<String> mForbitMemCodeList = null; // 禁止开户列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData and vertifyCodeRequest, because both read or write the
		// views it looks up.
		setContentView(R.layout.activity_register_preperation);
		setStep(0);
		initView();
		initRegisterWindow();
		initData();
		initGlobalListener();
		// Checks pre-filled bundle values right away; if either field is empty, this shows the
		// error state instead.
		vertifyCodeRequest(); //网络验证
	}
	


	@SuppressLint("NewApi")
	private void initView() {
		
		// 初始化文本切换
		mIdentifyTextView = (TextView) findViewById(R.id.tv_identify);
		// The error methods never change this visibility, so an error set before vertiring first
		// runs stays hidden.
		mIdentifyTextView.setVisibility(View.INVISIBLE);
		
		// 初始化标题栏
		mTitle = (TextView) findViewById(R.id.view_title_center);
		mRightText = (TextView) findViewById(R.id.view_title_right);
		btnBack = (ImageView) findViewById(R.id.view_title_left_image);

		// 初始化填写信息
		mMemberNumber = (EditText) findViewById(R.id.et_member_number);
		mOrganizationCode = (EditText) findViewById(R.id.et_organization_code);
		mRefresh = (TextView) findViewById(R.id.tv_refresh);
		// setFlags replaces every paint flag, so anti-aliasing has to be switched back on
		// afterwards.
		mRefresh.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		mRefresh.getPaint().setAntiAlias(true);
		
		// 下一步
		mNextButton = (Button) findViewById(R.id.btn_next_step);
		mNextButton.setEnabled(false);
		
		mTitle.setText(R.string.register_build_account);

		// 注册监听
		mRightText.setOnClickListener(this);
		btnBack.setOnClickListener(this);

		mRefresh.setOnClickListener(this);

	}

	
	/**
	 * 初始化数据
	 */
	private void initData() {
		
		// The two values come from inside this bundle, not from top-level intent extras; with no
		// bundle, both fields stay empty.
		Bundle bundle = getIntent().getBundleExtra(RegisterConstant.INTENT_SCAN_BUNDLE);
		if (bundle == null) {
			return;
		}
		
		String member = bundle.getString(RegisterConstant.INTENT_SCAN_MEMBER_NUMBER);
		String org = bundle.getString(RegisterConstant.INTENT_SCAN_ORGANIZATION_CODE);
		if (member != null) {
			mMemberNumber.setText(member);
		}
		
		if (org != null) {
			mOrganizationCode.setText(org);
		}
		
	}
	
	
	/**
	 * 注册软键盘监听
	 */
	private void initGlobalListener() {
		
		// The decor view is measured in onGlobalLayout to tell whether the keyboard is taking
		// screen space.
		rootView = this.getWindow().getDecorView(); // this = Activity
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.btn_next_step){
			goScanIDCardActivity();
		} else if(v.getId() == R.id.view_title_left_image) {
			finish();
		} else if(v.getId() == R.id.view_title_right) {
			showRegisterWindow(v);
		} else if(v.getId() == R.id.tv_refresh) {
			vertifyCodeRequest();
		}
		
	}


	/**
	 * 跳转扫描身份证
	 */
	private void goScanIDCardActivity() {

		// 输入会员号和机构代码
		String memberNumber = mMemberNumber.getText().toString().trim();
		if (TextUtils.isEmpty(memberNumber)) {
			LogUtil.showInstanceToast(R.string.register_tip_input_member_number, this);
			return;
		} else {
			String organizationCode = mOrganizationCode.getText().toString().trim();
			if (TextUtils.isEmpty(organizationCode)) {
				LogUtil.showInstanceToast(R.string.register_tip_input_organization_code, this);
				return;
			} else {
				// 保存数据
				SharedPreferences.Editor editor = SharedPreferencesUtil.getEdit(this, RegisterConstant.SHAREPREFENCES_NAME);
				editor.putString(RegisterConstant.PREFENCES_EDIT_MEMBER_NUMBER, memberNumber);
				editor.putString(RegisterConstant.PREFENCES_EDIT_ORGANIZATION_CODE, organizationCode);
				editor.commit();
				
				Intent intent = new Intent(this, CreateAccountScanIDCardActivity.class);
				startActivity(intent);
				return;
			}
		}
	}

	
	@Override
	public synchronized void onGlobalLayout() {
		
		// 判断键盘隐藏还是显示
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		int screenHeight = rootView.getRootView().getHeight();
		// Height hidden below the visible frame: for a 1920 px screen, a bottom of 1850 gives 70
		// (keyboard closed), while a bottom of 1100 gives 820 (keyboard open).
		int heightDiff = screenHeight - (r.bottom);
		// A gap of up to 100 px counts as no keyboard.
		if (heightDiff <= 100) {
			 System.out.println("隐藏");
			// Verifies only when the keyboard was open before, so repeated layout passes while it
			// stays closed send no requests.
			if (isSoftInputShow) {
				isSoftInputShow = false; // false
				// 请求网络
				vertifyCodeRequest();
			}
		} else {
			if (!isSoftInputShow) {
				isSoftInputShow = true; // true
			}
			System.out.println("显示");
		}
	}

	
	/**
	 * 验证
	 */
	private void vertifyCodeRequest() {
		
		mRefresh.setVisibility(View.INVISIBLE);
		
		String memberNumber = mMemberNumber.getText().toString().trim();
		String memberCode = mOrganizationCode.getText().toString().trim();
		
		// With either field empty, this shows the error state and returns, leaving lastNumber and
		// lastCode at their older values.
		if (TextUtils.isEmpty(memberCode) || TextUtils.isEmpty(memberNumber)) {
			if (TextUtils.isEmpty(memberNumber) || TextUtils.isEmpty(memberCode)) {
				vertifyError();
			} 
			return;
		}
		
		// 重新赋值
		lastNumber = memberNumber;
		lastCode = memberCode;
		
		// 网络请求
		if (mForbitMemCodeList == null) {
			// The handle is kept in the inherited mCancelable, which onRequestTokenStart passes to
			// cancelCancelable.
			mCancelable = findForbitMemCodeListRequest();
		} else {
			checkAction();
		}

	}

	
	private void checkAction() {
		// 网络成功
		if (mForbitMemCodeList.contains(lastNumber)) {
			// 禁止开户
			vertifyForbitError();
		} else {
			checkTokenAndRequest();
		}
	}
	
	
	private Callback.Cancelable findForbitMemCodeListRequest() {
		
		vertiring();
		String url = UrlConfig.FindMemberCodeList;
		MapParams3 params = new MapParams3(url);
		
		Callback.Cancelable cancelable = x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// 解析数据
				FindMemberCodeListResponse response = GsonUtil.jsonToBean(result, FindMemberCodeListResponse.class);
				if (response != null && response.isSuccess()) {
					
					// A successful response with no object leaves an empty list, so every number
					// passes and later verifications skip this request.
					mForbitMemCodeList = new ArrayList<>();
					
					if (response.getObject() != null && response.isSuccess()) {
						for (FindMemberCodeListResponse.Object obj : response.getObject()) {
							String code = obj.getMemberCode();
							mForbitMemCodeList.add(code);
						}
					} 
					
					// Continues the same check that vertifyCodeRequest would run had the list
					// already been cached.
					checkAction();
					
				} else {
					// 请求失败
					vertifyError();
				}
			}
			
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A transport failure shows the network error with the refresh link; a parsed but
				// failed response shows the plain error.
				vertifyNetError();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}

			@Override
			public void onFinished() {
				
			}
			
		});
		
		return cancelable;
	}


	/**
	 * 获取token后的处理
	 * @param memberNumber
	 * @param memberCode
	 * @param token
	 */
	private void checkOrganExistsRequest(String memberNumber, String memberCode, String token){
		
		// Any empty argument ends the check here, with no request and no change to the status
		// line.
		if (TextUtils.isEmpty(memberNumber) || TextUtils.isEmpty(memberCode) || TextUtils.isEmpty(token)) {
			return;
		}
		
		CheckOrganExistsRequest request = new CheckOrganExistsRequest();
		// The member number is sent as member_code and the organization field as organ_id.
		request.setMember_code(memberNumber);
		request.setOrgan_id(memberCode);
		request.setToken(token);
		
		MapParams3 params = new MapParams3(UrlConfig.REGISTER_CHECK_ORGAN_EXISTS);
		params.addBodyParameter(request.toMap());
		
		httpRequest(1, params, new XCallback() {
			
			@Override
			public void onSuccess(String result) {
				// 解析数据
				CheckOrganExistsResponse response = GsonUtil.jsonToBean(result, CheckOrganExistsResponse.class);
				if (response == null) {
					// 请求失败
					vertifyError();
				} else {
					// Success needs a response object whose is_exists is true; a null object
					// counts as failure.
					if (response.getObject() != null && response.getObject().isIs_exists()) {
						// 请求成功
						mIdentifyTextView.setText(R.string.register_confirm_right);
						// 保存
						SharedPreferencesUtil.save(PreperationActtivity.this, RegisterConstant.SHAREPREFENCES_NAME, RegisterConstant.PREFENCES_RESPONSE_MEMBER_NAME, response.getObject().getMember_name());
						vertifySuccess();
					} else {
						// 请求失败
						vertifyError();
					}
				}
			}

			@Override
			public void onError() {
				vertifyNetError();
			}

		});
		
	}
	
	
	/**
	 * 错误处理
	 */
	private void vertifyError() {
		// Sets the shared error look, which vertifyNetError and vertifyForbitError then adjust.
		mRefresh.setVisibility(View.INVISIBLE);
		mNextButton.setEnabled(false);
		// 设置
		mIdentifyTextView.setText(R.string.register_confirm_error);
		mIdentifyTextView.setTextColor(this.getResources().getColor(R.color.register_confirm_error));
		Drawable right = this.getResources().getDrawable(R.drawable.prepare_icon_wrong);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set first; the
		// first slot puts the icon on the left.
		right.setBounds(0, 0,right.getMinimumWidth(), right.getMinimumHeight());
		mIdentifyTextView.setCompoundDrawables(right, null, null, null);
	}
	

	/**
	 * Keeps the error color and disabled Next from vertifyError, drops the icon, and is the only
	 * path that shows the refresh link.
	 */
	private void vertifyNetError() {
		vertifyError();
		mIdentifyTextView.setCompoundDrawables(null, null, null, null);
		mIdentifyTextView.setText(R.string.register_confirm_net_error);
		mRefresh.setVisibility(View.VISIBLE);
		System.out.println("net error");
	}
	
	private void vertifyForbitError() {
		vertifyError();
		mIdentifyTextView.setText(R.string.register_preperation_forbit);
	}

	/**
	 * 成功处理
	 */
	private void vertifySuccess() {
		// The only place Next is enabled.
		mNextButton.setEnabled(true);
		mIdentifyTextView.setText(R.string.register_confirm_right);
		mIdentifyTextView.setTextColor(this.getResources().getColor(R.color.register_confirm_right));
		Drawable right = this.getResources().getDrawable(R.drawable.prepare_icon_right);
		right.setBounds(0, 0,right.getMinimumWidth(), right.getMinimumHeight());
		mIdentifyTextView.setCompoundDrawables(right, null, null, null);
	}
	
	/**
	 * 重新验证
	 */
	private void vertiring() {
		mNextButton.setEnabled(false);
		mIdentifyTextView.setVisibility(View.VISIBLE);
		mIdentifyTextView.setText("验证中，请稍后...");
		mIdentifyTextView.setTextColor(this.getResources().getColor(R.color.item_black_2));
		mIdentifyTextView.setCompoundDrawables(null, null, null, null);
	}


	@Override
	public void onRequestTokenStart() {
		vertiring();
		// 取消掉请求
		cancelCancelable();
	}


	@Override
	public void onRequestTokenError(String message) {
		System.out.println(message);
		vertifyNetError();
	}


	@Override
	public void onRequestTokenFinish(String token) {
		// Uses the values saved in vertifyCodeRequest, not the current field contents.
		checkOrganExistsRequest(lastNumber, lastCode, token);
	}


	/**
	 * 初始化下拉菜单
	 */
	private void initRegisterWindow(){
		// Item order fixes the positions handled in onItemClick: 0 for scan, 1 for common
		// problems.
		mRegisterWindow = new RegisterMenuWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mRegisterWindow.setItemOnClickListener(this);
		mRegisterWindow.addAction(new ActionItem(this, R.string.register_scan, R.drawable.nav_icon_scan));
		mRegisterWindow.addAction(new ActionItem(this, R.string.register_problem, R.drawable.account_question));
	}

	/**
	 * 显示下拉菜单
	 * @param view
	 */
	private void showRegisterWindow(View view){
		if (mRegisterWindow != null) {
			mRegisterWindow.show(view);
		}
	}


	/**
	 * 下拉菜单事件
	 */
	@Override
	public void onItemClick(ActionItem item, int position) {
		switch (position) {
		case 0://扫一扫
			// The scan item just closes this screen.
			finish();
			break;
		case 1://常见问题
			goRegisterProblemActivity();
			break;
		}
	}

}
