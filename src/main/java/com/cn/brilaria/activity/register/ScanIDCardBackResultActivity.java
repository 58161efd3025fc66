/*
 * Shows the result of scanning the back of an ID card: the captured image held in
 * CaptureActivity.IDCardBackFullImage, plus the issuing office and validity date from the
 * parcelable scan result, both editable. The screen closes at once, without a layout, when the
 * intent has no extras or no scan result. Saving writes the edited values and a changed-image flag
 * to the REGISTER preferences and then closes. A FROM_INTENT extra of 1 turns the title into a
 * rescan button and relabels the next button, and that value is passed on when rescanning.
 */
package com.cn.brilaria.activity.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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

public class ScanIDCardBackResultActivity extends BaseRegisterActivity implements View.OnClickListener, RegisterMenuWindow.OnItemOnClickListener{

	private TextView mRightButton;
	private Button mNextButton;
	private ImageView mBackImageView;
	private EditText mSignEditText, mDateEditText;
	private RegisterMenuWindow mRegisterWindow;

	private EXIDCardResult scanData;
	/**
	 * A FROM_INTENT value of 1 selects the rescan title mode; any other value, or a missing extra
	 * read as 0, gives the normal title with the menu.
	 */
	int from = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// The scan result is read under this exact key; if it is missing, the activity
			// finishes before setContentView, so no view fields are set.
			scanData = mBundle.getParcelable("dalravex.idcard.scanResult");
			if (scanData != null) {
				setContentView(R.layout.activity_scan_id_card_back_result);
				initTitle();
				initView();
				initRegisterWindow();
				initData();
			} else {
				finish();
			}
		} else {
			finish();
		}

	}

	private void initTitle() {
		// from is read here, so initTitle must run before onClick can rely on it.
		from = getIntent().getIntExtra("FROM_INTENT", 0);
		mRightButton = (TextView) findViewById(R.id.view_title_right);
		if (1 == from) {
			findViewById(R.id.view_title_center).setVisibility(View.INVISIBLE);
			Drawable drawable= getResources().getDrawable(R.drawable.nav_icon_scan);
			// setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
			// size, or the icon would not be drawn.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mRightButton.setCompoundDrawables(drawable, null, null, null);
			mRightButton.setText(R.string.register_rescan);
		} else {
			((TextView)findViewById(R.id.view_title_center)).setText(R.string.register_prepare_account);
		}
		findViewById(R.id.view_title_left_image).setOnClickListener(this);
		findViewById(R.id.view_title_right).setOnClickListener(this);
	}

	private void initView() {
		mBackImageView = (ImageView) findViewById(R.id.img_scan_id_card_result_back);
		mSignEditText = (EditText) findViewById(R.id.et_scan_id_card_back_result_sign);
		mDateEditText = (EditText) findViewById(R.id.et_scan_id_card_back_result_date);
		mNextButton = (Button) findViewById(R.id.btn_next_step);

		// This reads the extra again into a local; it holds the same value as the field set in
		// initTitle.
		int from = getIntent().getIntExtra("FROM_INTENT", 0);
		if (1 == from) {
			mNextButton.setText("保存并提交");
		}
	}

	private void initData() {
		// The image comes from a static field on CaptureActivity rather than from the intent, so
		// it is whatever the capture screen last stored there.
		mBackImageView.setImageBitmap(CaptureActivity.IDCardBackFullImage);
		mSignEditText.setText(scanData.office);
		mDateEditText.setText(scanData.validdate);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_left_image:
			finish();
			break;
			
		case R.id.view_title_right:
			if (1 == from) {
				// Starts a fresh capture, carrying FROM_INTENT along, and finishes this screen so
				// it does not stay on the back stack.
				goDalravexCaptureActivity();
				finish();
			} else {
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
		Bitmap bitmap = CaptureActivity.IDCardBackFullImage;
		// Saving requires the static bitmap to still exist and not be recycled. Otherwise a toast
		// is shown, an error is reported through XRequest, and the screen stays open.
		if (bitmap != null && !bitmap.isRecycled()) {
			SharedPreferences.Editor mEditor = SharedPreferencesUtil.getEdit(this, "REGISTER");
			// The scanned office and date are written first and then overwritten under the same
			// keys by the trimmed edit-field text, so only the edited values are committed.
			mEditor.putString("PREFENCES_ID_EDIT_OFFICE", scanData.office);
			mEditor.putString("PREFENCES_ID_EDIT_VALIDDATE", scanData.validdate);
			mEditor.putBoolean("PREFENCES_BACK_IMAGE_CHANGE", true);
			mEditor.putString("PREFENCES_ID_EDIT_OFFICE", mSignEditText.getText().toString().trim());
			mEditor.putString("PREFENCES_ID_EDIT_VALIDDATE", mDateEditText.getText().toString().trim());
			// commit writes synchronously, so the values are stored before finish returns control
			// to the previous screen.
			mEditor.commit();
			finish();
		} else {
			LogUtil.showInstanceToast("图片错误，请重新扫描", this);
			XRequest.sendErrorInfo(this, 1, "图片信息返回为空");
		}
	}
	
	private void goDalravexCaptureActivity() {
		Intent scanIntent = new Intent(this, CaptureActivity.class);
		scanIntent.putExtra("FROM_INTENT", getIntent().getIntExtra("FROM_INTENT", 0));
		scanIntent.putExtra("ShouldFront", false);
		startActivity(scanIntent);
	}
	
	
	@Override
	public void onRequestTokenStart() {

	}

	@Override
	public void onRequestTokenError(String message) {

	}

	@Override
	public void onRequestTokenFinish(String response) {

	}
	
	private void initRegisterWindow() {
		mRegisterWindow = new RegisterMenuWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mRegisterWindow.setItemOnClickListener(this);
		// Order matters: position 0 is rescan and position 1 is the problem item, matching
		// onItemClick.
		mRegisterWindow.addAction(new ActionItem(this, R.string.register_rescan, R.drawable.nav_icon_scan));
		mRegisterWindow.addAction(new ActionItem(this, R.string.register_problem, R.drawable.account_question));
	}

	private void showRegisterWindow(View view) {
		if (mRegisterWindow != null) {
			mRegisterWindow.show(view);
		}
		
	}

	@Override
	public void onItemClick(ActionItem item, int position) {
		// Rescan here behaves like the title button in rescan mode: it starts the capture screen
		// and finishes this one.
		switch (position) {
		case 0:
			goDalravexCaptureActivity();
			finish();
			break;
			
		case 1:
			goRegisterProblemActivity();
			break;
		}
	}
	
}
