/*
 * Collects and confirms a password as one step of account registration, then sends everything
 * gathered earlier in the flow to the server. The password fields are checked locally first. A
 * token is then requested through the base class, and onRequestTokenFinish passes it to
 * uploadInfo, which builds the request from the REGISTER shared preferences plus the typed
 * password. A progress dialog that cannot be dismissed covers the token request and the upload,
 * and is hidden on every outcome. On a positive response the returned login code is stored and
 * passed, with the serial number, to CreateAccountFinishActivity.
 */
package com.cn.brilaria.activity.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.LogUtil;
import com.android.util.SharedPreferencesUtil;
import com.cn.dy.bean.request.SaveCustomerInfoRequest;
import com.cn.dy.bean.response.SaveCustomerInfoResponse;
import com.cn.brilaria.view.MessageDialog;
import com.cn.brilaria.config.UrlConfig;
import com.example.demotrade.R;
import com.gdiex.trade.popupwindow.ActionItem;
import com.gdiex.trade.popupwindow.RegisterMenuWindow;
import com.lidroid.xutils.http.HttpHandler;
import com.util.GsonUtil;
import com.util.StringUtils;
import com.xutils.MapParams3;

public class CreateAccountTradePasswordActivity extends BaseRegisterActivity implements View.OnClickListener,
        RegisterMenuWindow.OnItemOnClickListener {

    /**
     * Intent extra keys under which goUploadInfoPopActivity passes the server's login code and
     * serial number to the next screen.
     */
    public static final String REGISTER_LOGIN_CODE = "REGISTER_LOGIN_CODE";
    public static final String REGISTER_SERIAL_NUMBER = "REGISTER_SERIAL_NUMBER";

    private ImageView btnBack;
    private TextView mTitle, btnCancel;

    private EditText mPassword, mConfirmPassword;
    private CheckBox mShowPassword;
    private MessageDialog mMsgDialog;

    /**
     * Cancelled in onDestroy if still pending, so a late response cannot reach a destroyed
     * activity.
     */
    private HttpHandler<String> mHttpHandler;

    private RegisterMenuWindow mRegisterWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_trade_password);
        setStep(4);
        initView();
        initRegisterWindow();
    }

    private void initView() {
        btnBack = (ImageView) findViewById(R.id.view_title_left_image);
        mTitle = (TextView) findViewById(R.id.view_title_center);
        btnCancel = (TextView) findViewById(R.id.view_title_right);

        mTitle.setText(R.string.register_create_account);

        btnBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        mPassword = (EditText) findViewById(R.id.et_password);
        mConfirmPassword = (EditText) findViewById(R.id.et_confirm_password);
        mShowPassword = (CheckBox) findViewById(R.id.cb_show_password);
        // Both fields switch together, so the password and its confirmation are always shown the
        // same way, either in plain text or masked.
        mShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mShowPassword.setText("关闭后密文显示");
                } else {
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mConfirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mShowPassword.setText("开启后明文显示");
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
            case R.id.btn_next_step:
                // The server call only starts when every local password check passes, so an
                // invalid password never costs a token request.
                boolean result = vertifyPassword();
                if (result) {
                    checkTokenAndRequest();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order and only the first failure shows a toast. Both values are
     * trimmed first, so "abc " and "abc" count as matching, and an empty password is reported
     * before a mismatch.
     */
    private boolean vertifyPassword() {
        boolean result = false;
        String passString = mPassword.getText().toString().trim();
        String conString = mConfirmPassword.getText().toString().trim();
        if (TextUtils.isEmpty(passString)) {
            LogUtil.showInstanceToast(R.string.password_no_null, this);
        } else if (!passString.equals(conString)) {
            LogUtil.showInstanceToast(R.string.password_no_confirm, this);
        } else if (!StringUtils.isPassword(passString)) {
            LogUtil.showInstanceToast(R.string.password_no_request, this);
        } else {
            result = true;
        }
        return result;
    }

    private void uploadInfo(final String token) {
        // Both callbacks hide the progress dialog first, so it never stays up after the request
        // ends, whether it succeeds or fails.
        httpRequest(1, initParams(token), new XCallback() {
            @Override
            public void onError() {
                hideDialog();
                LogUtil.showInstanceToast(R.string.net_error_retry, CreateAccountTradePasswordActivity.this);
            }

            @Override
            public void onSuccess(String result) {
                hideDialog();
                SaveCustomerInfoResponse response = GsonUtil.jsonToBean(result, SaveCustomerInfoResponse.class);
                // Success needs a parsed response, a non-null object and a true result. Bad JSON,
                // a missing object or a false result all show the same retry toast.
                if (response != null && response.getObject() != null && response.getObject().isResult()) {
                    String serialNum = response.getObject().getSerial_num();
                    String loginCode = response.getObject().getLogin_code();
                    // Only the login code is saved to the REGISTER preferences; the serial number
                    // is just forwarded to the next screen.
                    SharedPreferencesUtil.save(CreateAccountTradePasswordActivity.this, "REGISTER",
                            "PREFENCES_RESPONSE_LOGIN_CODE", loginCode);
                    goUploadInfoPopActivity(loginCode, serialNum);
                } else {
                    LogUtil.showInstanceToast(R.string.net_error_retry, CreateAccountTradePasswordActivity.this);
                }
            }
        });
    }

    /**
     * Every field except the password and the token comes from values that earlier registration
     * steps saved in the REGISTER preferences. Keys that were never saved become null, and the
     * address becomes an empty string.
     */
    private MapParams3 initParams(String token) {
        String strUrl = UrlConfig.REGISTER_SAVE_CUSTOMERINFO;
        MapParams3 params = new MapParams3(strUrl);

        SaveCustomerInfoRequest request = new SaveCustomerInfoRequest();
        SharedPreferences sp = SharedPreferencesUtil.getSharePreferences(this, "REGISTER");
        request.setCustomer_name(sp.getString("PREFENCES_ID_EDIT_NAME", null));
        // The sex is sent as a code: a stored "男" becomes "0", and any other value, including a
        // missing key, becomes "1". For example, an unset PREFENCES_ID_EDIT_SEX yields "1".
        request.setSex("男".equals(sp.getString("PREFENCES_ID_EDIT_SEX", null)) ? "0" : "1");
        request.setAddress((sp.getString("PREFENCES_ID_EDIT_ADDRESS", "")));
        request.setCard_type("0");
        request.setCard_num(sp.getString("PREFENCES_ID_EDIT_NUMBER", null));
        request.setOcr_customer_name(sp.getString("PREFENCES_ID_SCAN_NAME", null));
        request.setOcr_sex("男".equals(sp.getString("PREFENCES_ID_SCAN_SEX", null)) ? "0" : "1");
        request.setOcr_address(sp.getString("PREFENCES_ID_SCAN_ADDRESS", null));
        request.setOcr_card_num(sp.getString("PREFENCES_ID_SCAN_NUMBER", null));
        request.setMail(sp.getString("PREFENCES_EDIT_EMAIL", null));
        request.setMobile_phone("13000000000");
        request.setMember_code(sp.getString("PREFENCES_EDIT_MEMBER_NUMBER", null));
        request.setLogin_pwd(mPassword.getText().toString().trim()); // 不存到设备上
        request.setBank_account_no(sp.getString("PREFENCES_BANK_EDIT_NUMBER", null)); // 到账卡号
        request.setBank_name(sp.getString("PREFENCES_BANK_EDIT_NAME", null)); // 到账银行

        request.setAnnex_site(sp.getString("PREFENCES_ANNEX_SITE", null));
        request.setAnnex_name(sp.getString("PREFENCES_ANNEX_NAME", null));
        request.setAnnex_site_back(sp.getString("PREFENCES_ANNEX_WITH_CARD_SITE", null));
        request.setAnnex_name_back(sp.getString("PREFENCES_ANNEX_WITH_CARD_NAME", null));
        request.setAnnex_video_site(sp.getString("PREFENCES_ANNEX_VIDEO_CARD_SITE", null));
        request.setAnnex_video_name(sp.getString("PREFENCES_ANNEX_VIDEO_CARD_NAME", null));

        request.setOrg_nums(sp.getString("PREFENCES_EDIT_ORGANIZATION_CODE", null));
        request.setPlat("4");

        request.setIp_addr("192.168.22.126");
        request.setAddr_info("");
        request.setWork_addr("");
        request.setToken(token);

        // The request object is flattened to a map and sent as form body parameters to the
        // save-customer URL.
        params.addBodyParameter(request.toMap());
        return params;
    }

    private void goUploadInfoPopActivity(String loginCode, String serialNum) {
        // This activity is not finished after starting the next one, so Back returns to this
        // screen.
        Intent intent = new Intent(this, CreateAccountFinishActivity.class);
        intent.putExtra(REGISTER_LOGIN_CODE, loginCode);
        intent.putExtra(REGISTER_SERIAL_NUMBER, serialNum);

        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The handler is only cancelled while it is still running, so cancelling twice is avoided.
        if (mHttpHandler != null && !mHttpHandler.isCancelled()) {
            mHttpHandler.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestTokenStart() {
        showMessageDialog();
    }

    @Override
    public void onRequestTokenError(String message) {
        // A token failure ends the flow here, and uploadInfo is never called.
        hideDialog();
        LogUtil.showInstanceToast(R.string.net_error_retry, this);
    }

    @Override
    public void onRequestTokenFinish(String token) {
        uploadInfo(token);
    }

    /**
     * 展示保存用户提交信息进度
     */
    private void showMessageDialog() {
        // The dialog is built once and reused for later attempts, so its listener and its settings
        // are applied only once.
        if (mMsgDialog == null) {
            MessageDialog.ClickInterface mInterface = new MessageDialog.ClickInterface() {
                @Override
                public void onClickRight() {
                }

                @Override
                public void onClickLeft() {
                    cancelCancelable();
                }
            };
            mMsgDialog = new MessageDialog(this, "温馨提示", "用户信息保存中", mInterface);
            // Back and outside taps cannot close the dialog; the left button is the only way out,
            // and it calls cancelCancelable.
            mMsgDialog.setCancelable(false);
            mMsgDialog.setCanceledOnTouchOutside(false);
        }
        mMsgDialog.show();
        // Called after show on every display, so the right button stays hidden even on reuse, and
        // only the left button remains.
        mMsgDialog.hideRightButton();
    }

    /**
     * Uses cancel rather than dismiss, and does nothing when the dialog was never created or is
     * already hidden.
     */
    public void hideDialog() {
        if (mMsgDialog != null && mMsgDialog.isShowing()) {
            mMsgDialog.cancel();
        }
    }

    private void initRegisterWindow() {
        mRegisterWindow = new RegisterMenuWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mRegisterWindow.setItemOnClickListener(this);
        // The order of these actions sets the positions that onItemClick switches on; reordering
        // them changes which action each menu entry runs.
        mRegisterWindow.addAction(new ActionItem(this, R.string.register_cancel, R.drawable.account_closed));
        mRegisterWindow.addAction(new ActionItem(this, R.string.register_problem, R.drawable.account_question));
    }

    private void showRegisterWindow(View view) {
        if (mRegisterWindow != null) {
            mRegisterWindow.show(view);
        }
    }

    @Override
    public void onItemClick(ActionItem item, int position) {
        // Position 0 is the cancel entry and position 1 the problem entry, matching the order of
        // addAction calls in initRegisterWindow.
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
