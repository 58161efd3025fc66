/*
 * Screen for the bank-card step of registration: the user types or scans a card number, and the
 * bank name is filled in from its prefix or picked from a dialog. onCreate loads the
 * card-recognition dictionaries, inflates the layout, marks step 3 in the progress header and
 * wires the views. The next button validates the number, saves the number and bank name to the
 * "REGISTER" preferences read by later steps, and opens the data-upload screen. The title-bar menu
 * either offers to cancel registration or opens the help screen.
 */
package com.cn.brilaria.activity.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.LogUtil;
import com.android.util.SharedPreferencesUtil;
import com.cn.brilaria.dialog.RegisterBankTypeSelectDialog;
import com.example.demotrade.R;
import com.gdiex.trade.popupwindow.ActionItem;
import com.gdiex.trade.popupwindow.RegisterMenuWindow;
import com.util.BankNumberUtil;
import com.util.StringUtils;

import dalravex.bankcard.CardRecoActivity;
import dalravex.bankcard.EXBankCardInfo;
import dalravex.exocrengine.DictManager;

public class CreateAccountConfirmBankActivity extends BaseRegisterActivity  implements 
																	View.OnClickListener, RegisterMenuWindow.OnItemOnClickListener{
	private ImageView btnBack;
	private TextView btnCancel;
    private TextView btnBankType;
    private Button btnNextStep;
    private TextView mTitle;
    private EditText mBankAccount;
	private RegisterBankTypeSelectDialog mBankTypeDialog;
	private RegisterMenuWindow mRegisterWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The recognition dictionaries are initialized before anything can start the card scanner.
		DictManager.InitDict(this);
		setContentView(R.layout.activity_confirm_bank);
		// setStep looks views up by id, so it must come after setContentView.
		setStep(REGISTER_STEP_SCAN_BANK_CARD);
		initView();
		initRegisterWindow();
	}
	
	private void initView() {
		btnNextStep = (Button)findViewById(R.id.btn_next_step);
		btnNextStep.setOnClickListener(CreateAccountConfirmBankActivity.this);
		btnBack = (ImageView) findViewById(R.id.view_title_left_image);
		mTitle = (TextView) findViewById(R.id.view_title_center);
		btnCancel = (TextView) findViewById(R.id.view_title_right);
		
		mTitle.setText(R.string.register_create_account);
		btnBack.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnBankType = (TextView)findViewById(R.id.tv_bank_type);
		btnBankType.setOnClickListener(this);
		mBankAccount = (EditText)findViewById(R.id.ed_bank_account);
		mBankAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			@Override
			public void afterTextChanged(Editable editable) {
				synchronized (editable) {
					// Spaces are stripped so grouped input such as "6222 0200" is matched as
					// digits.
					String bankAccount = editable.toString().trim().replace(" ", "");
					if (4 > bankAccount.length()) {
						btnBankType.setText("");
					} else {
						String bank = BankNumberUtil.containBank(bankAccount);
						// With 4 or 5 digits the label changes only when a specific bank is
						// recognized; the catch-all "其他银行" result leaves the previous label in
						// place. From 6 digits on, any result is shown, including the catch-all.
						if (4 <= bankAccount.length() && 6 > bankAccount.length() && !"其他银行".equals(bank)) {
							btnBankType.setText(bank);
						} else if (6 <= bankAccount.length()) {
							btnBankType.setText(bank);
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_title_left_image:
			finish();
			break;
		case R.id.view_title_right:
			showRegisterWindow(v);
			break;
		case R.id.ibtn_scan_bank:
			Intent intent = new Intent(this, CardRecoActivity.class);
            // Request code 101 starts the scanner; onActivityResult reads the reply without
            // checking this code.
            startActivityForResult(intent, 101);
			break;
		case R.id.tv_bank_type:
			showBankTypeDialog();
			break;
		case R.id.btn_next_step:
			goConfirmPasswordActivity();
			break;
			default:
				break;
		}
	}
	
	private void goConfirmPasswordActivity() {
		String bankAccount = mBankAccount.getText().toString().trim().replace(" ", "");
		// If the number fails validation, a toast is shown and the screen stays put, so nothing is
		// saved.
		if(!StringUtils.isBankNumber(bankAccount)){
			LogUtil.showInstanceToast("请填写正确的银行信息", CreateAccountConfirmBankActivity.this);
		} else {
			SharedPreferences.Editor editor = SharedPreferencesUtil.getEdit(this, "REGISTER");
			editor.putString("PREFENCES_BANK_EDIT_NUMBER", bankAccount);
			String bankName = btnBankType.getText().toString().trim();
			if ("其他银行".equals(bankName)) {
				// The catch-all label is never saved; a fixed bank name is stored in its place.
				bankName = "平安银行";
			}
			editor.putString("PREFENCES_BANK_EDIT_NAME", bankName);
			// commit writes synchronously, so the next screen can read these values as soon as it
			// starts.
			editor.commit();
			Intent intent = new Intent(CreateAccountConfirmBankActivity.this, DataUploadWindowActivity.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {         
            if(data.hasExtra("dalravex.bankcard.recoResult")){
            	// The card is read only when the recognition extra is present and the result code
            	// is 150. Setting the text triggers the watcher above, which refreshes the bank
            	// label.
            	if(resultCode == 150) {
					Bundle bundle = data.getExtras();
					if (null != bundle) {
						EXBankCardInfo bcardinfo = bundle.getParcelable("dalravex.bankcard.recoResult");
						if (null != bcardinfo) {
							mBankAccount.setText(bcardinfo.strNumbers);
						}
					}
				}
            }
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The grey overlay covers the screen while another activity, such as the scanner or a
		// dialog activity, is in front, and it is hidden again on resume.
		findViewById(R.id.view_grey_layout).setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		findViewById(R.id.view_grey_layout).setVisibility(View.GONE);
	}

	/**
	 * This screen never calls checkTokenAndRequest or httpRequest, so these hooks have nothing to
	 * do.
	 */
	@Override
	public void onRequestTokenStart() {
		
	}

	@Override
	public void onRequestTokenError(String msg) {
		
	}

	@Override
	public void onRequestTokenFinish(String token) {
		
	}
	
	private void showBankTypeDialog() {
		// The dialog is created lazily and reused. The current label is passed after show so the
		// dialog can mark it as selected.
		if (mBankTypeDialog == null) {
			mBankTypeDialog = new RegisterBankTypeSelectDialog(this);
			mBankTypeDialog.setItemClick(new RegisterBankTypeSelectDialog.ItemClick() {
				@Override
				public void onClick(String bankString) {
					btnBankType.setText(bankString);
				}
			});
		}
		mBankTypeDialog.show();
		mBankTypeDialog.setSelectBank(btnBankType.getText().toString());
	}
	
	private void initRegisterWindow() {
		mRegisterWindow = new RegisterMenuWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mRegisterWindow.setItemOnClickListener(this);
		mRegisterWindow.addAction(new ActionItem(this, R.string.register_cancel, R.drawable.account_closed));
		mRegisterWindow.addAction(new ActionItem(this, R.string.register_problem, R.drawable.account_question));
	}
	
	private void showRegisterWindow(View v) {
		if (mRegisterWindow != null) {
			mRegisterWindow.show(v);
		}
	}

	@Override
	public void onItemClick(ActionItem item, int position) {
		// Positions follow the addAction order in initRegisterWindow: 0 is cancel registration and
		// 1 is the help screen.
		switch (position) {
		case 0:
			showFinishDialog();
			break;
		case 1:
			goRegisterProblemActivity();
			break;
		default:
			break;
		}
	}
}
