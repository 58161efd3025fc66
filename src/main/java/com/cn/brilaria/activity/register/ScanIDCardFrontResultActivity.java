/*
 * Shows the result of scanning the front of an ID card. The scanned fields arrive as a parcelable
 * extra, and the image comes from CaptureActivity's static front bitmap; both are filled into
 * editable fields. onCreate closes the screen at once when the extra is missing. Otherwise it
 * builds the title, views and popup menu before setData, which needs the views to exist. The
 * FROM_INTENT extra decides whether the right title button rescans directly or opens a menu. The
 * next button stores both the raw scan and the user's edits in the "REGISTER" preferences and
 * closes the screen.
 */
package com.cn.brilaria.activity.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.LogUtil;
import com.android.util.SharedPreferencesUtil;
import com.example.demotrade.R;
import com.gdiex.trade.popupwindow.ActionItem;
import com.gdiex.trade.popupwindow.RegisterMenuWindow;
import com.xutils.XRequest;

import dalravex.exocrengine.EXIDCardResult;
import dalravex.idcard.CaptureActivity;

public class ScanIDCardFrontResultActivity extends BaseRegisterActivity implements View.OnClickListener, RegisterMenuWindow.OnItemOnClickListener
{
	private ImageView		mFrontImage;
	private EditText		mNameEditText;
	private EditText		mSexEditText;
	private EditText		mNationEditText;
	private EditText		mBirthDayEditText;
	private EditText		mAddressEditText;
	private EditText		mCodeEditText;
	private Button			mNextButton;
	/**
	 * Scan result read in onCreate; saveScanResult stores its raw values under separate keys from
	 * the edited text, so edits never replace the scanned values.
	 */
	private EXIDCardResult	scanData;
	private TextView		mRightButton;
	
	// 是否从进行身份验证跳转过来
	int						from	= 0;
	private RegisterMenuWindow	mRegisterWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle mBundle = getIntent().getExtras();
		// The assignment sits inside the condition, so a null bundle or a missing parcelable ends
		// the activity before any view is inflated, and the init methods never see a null
		// scanData.
		if (mBundle == null || (scanData = mBundle.getParcelable("dalravex.idcard.scanResult")) == null)
		{
			finish();
		}
		else
		{
			setContentView(R.layout.activity_scan_id_card_front_result);
			initTitle();
			initView();
			initRegisterWindow();
			setData();
		}
	}
	
	private void initTitle() {
		// 如果是从其他界面跳转过来
		from = getIntent().getIntExtra("FROM_INTENT", 0);
		mRightButton = (TextView) findViewById(R.id.view_title_right);
		if (1 == from)
		{
			findViewById(R.id.view_title_center).setVisibility(View.INVISIBLE);
			// With from equal to 1 the center title is hidden, and the right button gets the scan
			// icon to the left of the rescan text.
			Drawable drawable = getResources().getDrawable(R.drawable.nav_icon_scan);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mRightButton.setCompoundDrawables(drawable, null, null, null);
			mRightButton.setText(R.string.register_rescan);
		}
		else
		{
			((TextView) findViewById(R.id.view_title_center)).setText(R.string.register_prepare_account);
		}
		
		findViewById(R.id.view_title_left_image).setOnClickListener(this);
		mRightButton.setOnClickListener(this);
	}
	
	private void initView() {
		mFrontImage = (ImageView) findViewById(R.id.img_scan_id_card_result_front);
		mNameEditText = (EditText) findViewById(R.id.et_scan_id_card_front_result_name);
		mSexEditText = (EditText) findViewById(R.id.et_scan_id_card_front_result_sex);
		mNationEditText = (EditText) findViewById(R.id.et_scan_id_card_front_result_nation);
		mBirthDayEditText = (EditText) findViewById(R.id.et_scan_id_card_front_result_birthcay);
		mAddressEditText = (EditText) findViewById(R.id.et_scan_id_card_front_result_address);
		mCodeEditText = (EditText) findViewById(R.id.et_scan_id_card_front_result_id_number);
		mNextButton = (Button) findViewById(R.id.btn_next_step);
		
		// Reads the same extra as initTitle into a local; with 1 the button is relabelled, but its
		// click still goes to saveScanResult.
		int from = getIntent().getIntExtra("FROM_INTENT", 0);
		if (1 == from)
		{
			mNextButton.setText("保存并提交");
		}
	}
	
	private void setData() {
		// The bitmap is a static field of CaptureActivity, not part of the intent, so it holds
		// whatever the last capture left there.
		mFrontImage.setImageBitmap(CaptureActivity.IDCardFrontFullImage);
		mNameEditText.setText(scanData.name);
		mSexEditText.setText(scanData.sex);
		mNationEditText.setText(scanData.nation);
		mBirthDayEditText.setText(scanData.birth);
		mAddressEditText.setText(scanData.address);
		mCodeEditText.setText(scanData.cardnum);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.view_title_left_image:
				finish();
				break;
			
			case R.id.view_title_right:
				if (1 == from)
				{
					// Starting the capture screen and then finishing replaces this screen instead
					// of stacking a second result screen under the new one.
					goDalravexCaptureActivity();
					finish();
				}
				else
				{
					showRegisterWindow(v);
				}
				break;
			
			case R.id.btn_next_step:
				saveScanResult();
				break;
			
			default:
				break;
		}
	}
	
	private void saveScanResult() {
		Bitmap mBitmap = CaptureActivity.IDCardFrontFullImage;
		// A null or recycled static bitmap can't be shown or used, so nothing is written and the
		// screen stays open for a rescan.
		if (null == mBitmap || mBitmap.isRecycled())
		{
			// 图片信息为空
			LogUtil.showInstanceToast("图片错误，请重新扫描", this);
			XRequest.sendErrorInfo(this, 1, "图片信息返回为空");
		}
		else
		{
			SharedPreferences.Editor edit = SharedPreferencesUtil.getEdit(this, "REGISTER");
			// 身份证扫描数据
			edit.putString("PREFENCES_ID_SCAN_NAME", scanData.name);
			edit.putString("PREFENCES_ID_SCAN_SEX", scanData.sex);
			edit.putString("PREFENCES_ID_SCAN_NATION", scanData.nation);
			edit.putString("PREFENCES_ID_SCAN_BIRTHDAY", scanData.birth);
			edit.putString("PREFENCES_ID_SCAN_ADDRESS", scanData.address);
			edit.putString("PREFENCES_ID_SCAN_NUMBER", scanData.cardnum);
			
			// 证明正面图片改过
			edit.putBoolean("PREFENCES_FRONT_IMAGE_CHANGE", true);
			
			// 身份证编辑的数据
			edit.putString("PREFENCES_ID_EDIT_NAME", mNameEditText.getText().toString().trim());
			edit.putString("PREFENCES_ID_EDIT_SEX", mSexEditText.getText().toString().trim());
			edit.putString("PREFENCES_ID_EDIT_NATION", mNationEditText.getText().toString().trim());
			edit.putString("PREFENCES_ID_EDIT_BIRTHDAY", mBirthDayEditText.getText().toString().trim());
			edit.putString("PREFENCES_ID_EDIT_ADDRESS", mAddressEditText.getText().toString());
			edit.putString("PREFENCES_ID_EDIT_NUMBER", mCodeEditText.getText().toString().trim());
			
			// commit writes synchronously, so the values are stored before finish returns to the
			// previous screen.
			edit.commit();
			finish();
		}
	}
	
	private void goDalravexCaptureActivity() {
		Intent mIntent = new Intent(this, CaptureActivity.class);
		// Forwards the FROM_INTENT value so the new capture keeps the same entry mode; ShouldFront
		// is set to true for the front side.
		mIntent.putExtra("FROM_INTENT", getIntent().getIntExtra("FROM_INTENT", 0));
		mIntent.putExtra("ShouldFront", true);
		startActivity(mIntent);
	}
	
	/**
	 * token过期，重新请求token时开始调用该方法
	 */
	@Override
	public void onRequestTokenStart() {
		
	}
	
	/**
	 * 重新请求Token失败，回调方法
	 */
	@Override
	public void onRequestTokenError(String errorInfo) {
		
	}
	
	/**
	 * 重新请求Token成功
	 */
	@Override
	public void onRequestTokenFinish(String token) {
		
	}
	
	private void initRegisterWindow() {
		// The order of addAction calls fixes the positions that onItemClick switches on: 0 is
		// rescan and 1 is the account-problem help.
		mRegisterWindow = new RegisterMenuWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 设置按钮监听
		mRegisterWindow.setItemOnClickListener(this);
		// 添加菜单项
		// 重新扫描
		mRegisterWindow.addAction(new ActionItem(this, R.string.register_rescan, R.drawable.nav_icon_scan));
		// 开户遇到的问题
		mRegisterWindow.addAction(new ActionItem(this, R.string.register_problem, R.drawable.account_question));
	}
	
	private void showRegisterWindow(View v) {
		if (mRegisterWindow != null)
		{
			mRegisterWindow.show(v);
		}
	}
	
	@Override
	public void onItemClick(ActionItem item, int position) {
		switch (position)
		{
			case 0:
				goDalravexCaptureActivity();
				finish();
				break;
			
			case 1:
				this.goRegisterProblemActivity();
				break;
			
			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
