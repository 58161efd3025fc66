/*
 * Final step of registration: it opens UploadInfoPopActivity for a result, then shows a success
 * layout or a failure layout depending on what comes back. onCreate reads the login code and
 * serial number from the launching Intent, hides the title's back image, marks step 5, starts the
 * upload screen and binds the views. onActivityResult then picks showSuccessView or showErrorView.
 * The login code read in initData goes to the upload screen and, later, to the login screen. The
 * back key is swallowed, so the user leaves through the buttons.
 */
package com.cn.brilaria.activity.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.util.SharedPreferencesUtil;
import com.cn.brilaria.activity.ActivityLogin;
import com.example.demotrade.R;

/**
 * 
 * 描述：注册完成后的展示页面
 */
public class CreateAccountFinishActivity extends BaseRegisterActivity implements View.OnClickListener {

    private ImageView mIconImageView;
    private TextView mCongratulateTextView;
    private TextView mLoginCodeTextView;
    private TextView mNameTextView;
    private LinearLayout mAccountLayout;
    private TextView mTipTextView;
    private LinearLayout mButtonLayout;
    private View mPlaceView;
    private Button mReturnLoginButton;
    private Button mNewLoginButton;
    private TextView mFailTextView;

    /**
     * Taken from the REGISTER_LOGIN_CODE extra and may be null, which showSuccessView checks for.
     */
    private String strLoginCode;
    private String serialNum;
    /**
     * Extra key used both for the login code this screen receives and for the code it sends to
     * UploadInfoPopActivity and ActivityLogin.
     */
    public static final String REGISTER_LOGIN_CODE = "REGISTER_LOGIN_CODE";

    public static final int UPLOAD_INFO_REQUEST = 101;
    /**
     * Result code treated as failure from the upload screen; RESULT_OK means success, and any
     * other value leaves the layout unchanged.
     */
    public static final int RESULT_ERROR = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_finish);
        initData();
        initTitle();
        setStep(5);
        // The result is delivered only after onCreate returns, so initView has bound the views
        // before onActivityResult uses them.
        goUploadInfoActivityForResult();
        initView();
    }

    private void initData() {
        // Must run before goUploadInfoActivityForResult, which forwards both values.
        strLoginCode = getIntent().getStringExtra(REGISTER_LOGIN_CODE);
        serialNum = getIntent().getStringExtra("REGISTER_SERIAL_NUMBER");
    }

    private void initTitle() {
        TextView textView = (TextView) findViewById(R.id.view_title_center);
        textView.setText(R.string.register_build_account_finish);
        // The back image is removed and the right title made invisible, so the header offers no
        // way out.
        findViewById(R.id.view_title_left_image).setVisibility(View.GONE);
        findViewById(R.id.view_title_right).setVisibility(View.INVISIBLE);
    }

    private void initView() {
        mIconImageView = (ImageView) findViewById(R.id.iv_register_success);
        mCongratulateTextView = (TextView) findViewById(R.id.tv_register_congratulate);
        mLoginCodeTextView = (TextView) findViewById(R.id.tv_finish_login_code);
        mNameTextView = (TextView) findViewById(R.id.tv_finish_name);
        mAccountLayout = (LinearLayout) findViewById(R.id.ll_account);
        mTipTextView = (TextView) findViewById(R.id.tv_register_finish_tip);
        mButtonLayout = (LinearLayout) findViewById(R.id.ll_register_button);
        mFailTextView = (TextView) findViewById(R.id.tv_account_fail_tip);
        mPlaceView = findViewById(R.id.view_finish_place);
        mNewLoginButton = (Button) findViewById(R.id.btn_finish_new_login);
        mReturnLoginButton = (Button) findViewById(R.id.btn_finish_return_login);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_finish_return_login:
            goLoginActivity();
            break;
        case R.id.btn_finish_new_login:
            goLoginActivityWithParams();
            break;
        default:
            break;
        }
    }

    @SuppressLint("InlinedApi")
    protected void goLoginActivityWithParams() {
        // Register data is cleared before the login screen starts, so this flow cannot resume with
        // the old values.
        clearRegisterData();
        Intent intent = new Intent(this, ActivityLogin.class);
        // Combining clear-task with new-task makes ActivityLogin the only activity in the task,
        // removing every registration screen behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("FROM_FLAG", 1);
        intent.putExtra(REGISTER_LOGIN_CODE, strLoginCode);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRequestTokenStart() {
    }

    @Override
    public void onRequestTokenError(String error) {
    }

    @Override
    public void onRequestTokenFinish(String string) {
    }

    private void showSuccessView() {
        mIconImageView.setVisibility(View.VISIBLE);
        mCongratulateTextView.setVisibility(View.VISIBLE);
        mNameTextView.setVisibility(View.VISIBLE);
        mAccountLayout.setVisibility(View.VISIBLE);
        mTipTextView.setVisibility(View.VISIBLE);
        mButtonLayout.setVisibility(View.VISIBLE);

        // On success only the new-login button is offered; the return button and the placeholder
        // view are hidden.
        mPlaceView.setVisibility(View.GONE);
        mReturnLoginButton.setVisibility(View.GONE);
        mNewLoginButton.setVisibility(View.VISIBLE);

        // When no code came with the Intent, the layout's own text is kept.
        if (strLoginCode != null) {
            mLoginCodeTextView.setText(strLoginCode);
        }
        // The name is the value the confirm screen committed under PREFENCES_ID_EDIT_NAME.
        mNameTextView.setText(SharedPreferencesUtil.getString(this, "REGISTER", "PREFENCES_ID_EDIT_NAME", ""));
    }

    private void showErrorView() {
        mIconImageView.setVisibility(View.VISIBLE);
        // Swaps the icon to the failure image; the congratulation, name and account views keep
        // their layout visibility.
        mIconImageView.setImageResource(R.drawable.fail_icon);
        mFailTextView.setVisibility(View.VISIBLE);
        String name = SharedPreferencesUtil.getString(this, "REGISTER", "PREFENCES_ID_EDIT_NAME", "");
        // The stored name is placed between the two string resources to form the message.
        mFailTextView.setText(new StringBuilder(getResources().getString(R.string.register_finish_account_fail_first))
            .append(name).append(getResources().getString(R.string.register_finish_account_fail_last)).toString());

        mButtonLayout.setVisibility(View.VISIBLE);
        mPlaceView.setVisibility(View.GONE);
        // On failure only the return-to-login button remains in the button row.
        mNewLoginButton.setVisibility(View.GONE);
    }

    private void goUploadInfoActivityForResult() {
        Intent intent = new Intent(this, UploadInfoPopActivity.class);
        intent.putExtra(REGISTER_LOGIN_CODE, strLoginCode);
        intent.putExtra("REGISTER_SERIAL_NUMBER", serialNum);
        startActivityForResult(intent, UPLOAD_INFO_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored.
        if (UPLOAD_INFO_REQUEST == requestCode) {
            if (RESULT_OK == resultCode) {
                showSuccessView();
            } else if (RESULT_ERROR == resultCode) {
                showErrorView();
            }
        }
    }

}
