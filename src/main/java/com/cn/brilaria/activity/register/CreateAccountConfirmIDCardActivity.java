/*
 * Collects and checks the identity-card details for a registration, prefilled from the "REGISTER"
 * shared preferences, and lets the user continue only after the server confirms the card number is
 * unused. onCreate binds the views, builds the title-bar menu and fills the fields. The next
 * button runs goRegisterProtocolActivity, which validates the fields one by one, saves them and
 * calls checkTokenAndRequest from the base class. The token callbacks then show a progress dialog,
 * report an error, or pass the token to checkCardExistsRequest, whose response decides whether
 * RegisterProtocolActivity opens. The dialog in mDialog is shared by those callbacks and the
 * request's handlers.
 */
package com.cn.brilaria.activity.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.LogUtil;
import com.android.util.SharedPreferencesUtil;
import com.cn.dy.bean.request.CheckCardExistsRequest;
import com.cn.dy.bean.response.CheckCardExistsResponse;
import com.cn.brilaria.view.MessageDialog;
import com.cn.brilaria.config.UrlConfig;
import com.example.demotrade.R;
import com.gdiex.trade.popupwindow.ActionItem;
import com.gdiex.trade.popupwindow.RegisterMenuWindow;
import com.util.GsonUtil;
import com.util.StringUtils;
import com.util.TimeUtil;
import com.xutils.MapParams3;
import com.xutils.XRequest;

public class CreateAccountConfirmIDCardActivity extends BaseRegisterActivity implements View.OnClickListener,
        RegisterMenuWindow.OnItemOnClickListener {
    /**
     * Default passed to every preference read here, both when filling the fields and when
     * comparing them with new input.
     */
    public static final String EMPTY_STR = "";
    private ImageView btnBack;
    private TextView btnCancel;
    private Button btnNext;
    private TextView mTitle;
    /**
     * Title-bar popup built once in initRegisterWindow; the order of its items fixes the positions
     * handled in onItemClick.
     */
    private RegisterMenuWindow mRegisterWindow;
    /**
     * Created lazily by showDialog and reused for every later check, so it stays null until the
     * first token request starts.
     */
    private MessageDialog mDialog;

    private EditText mNameEditText;
    private EditText mSexEditText;
    private EditText mBirthdayEditText;
    private EditText mNationEditText;
    private EditText mAddressEditText;
    private EditText mIdNumberEditText;
    private EditText mSignOrganizationEditText;
    private EditText mEffitiveDateEditText;
    /**
     * Not prefilled by initData, although goRegisterProtocolActivity stores its value under
     * PREFENCES_EDIT_EMAIL.
     */
    private EditText mEmailEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there searches it.
        setContentView(R.layout.activity_create_account_confirm_id_card);
        initView();
        initRegisterWindow();
        // Runs after initView because it writes into the EditText fields that initView assigns.
        initData();
    }

    private void initView() {
        btnBack = (ImageView) findViewById(R.id.view_title_left_image);
        mTitle = (TextView) findViewById(R.id.view_title_center);
        btnCancel = (TextView) findViewById(R.id.view_title_right);
        mTitle.setText(R.string.register_create_account);

        btnBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnNext = (Button) findViewById(R.id.btn_next_step);
        btnNext.setOnClickListener(this);

        mNameEditText = (EditText) findViewById(R.id.et_register_name);
        mSexEditText = (EditText) findViewById(R.id.et_register_sex);
        mBirthdayEditText = (EditText) findViewById(R.id.et_register_birthday);
        mNationEditText = (EditText) findViewById(R.id.et_register_nation);
        mAddressEditText = (EditText) findViewById(R.id.et_register_address);
        mIdNumberEditText = (EditText) findViewById(R.id.et_register_id_number);
        mSignOrganizationEditText = (EditText) findViewById(R.id.et_register_sign_organization);
        mEffitiveDateEditText = (EditText) findViewById(R.id.et_register_effitive_date);
        mEmailEditText = (EditText) findViewById(R.id.et_register_email);
    }

    /**
     * 初始化界面上EditText默认显示数据
     */
    private void initData() {
        // Reads the same "REGISTER" file that goRegisterProtocolActivity commits to, so returning
        // to this screen shows the last committed values; the email field keeps what the layout
        // defines.
        SharedPreferences sp = SharedPreferencesUtil.getSharePreferences(this, "REGISTER");
        mNameEditText.setText(sp.getString("PREFENCES_ID_EDIT_NAME", EMPTY_STR));
        mSexEditText.setText(sp.getString("PREFENCES_ID_EDIT_SEX", EMPTY_STR));
        mBirthdayEditText.setText(sp.getString("PREFENCES_ID_EDIT_BIRTHDAY", EMPTY_STR));
        mNationEditText.setText(sp.getString("PREFENCES_ID_EDIT_NATION", EMPTY_STR));
        mAddressEditText.setText(sp.getString("PREFENCES_ID_EDIT_ADDRESS", EMPTY_STR));
        mIdNumberEditText.setText(sp.getString("PREFENCES_ID_EDIT_NUMBER", EMPTY_STR));
        mSignOrganizationEditText.setText(sp.getString("PREFENCES_ID_EDIT_OFFICE", EMPTY_STR));
        mEffitiveDateEditText.setText(sp.getString("PREFENCES_ID_EDIT_VALIDDATE", EMPTY_STR));
    }

    @Override
    public void onClick(View v) {
        // Only these three controls are routed, matched by the ids of the bound views; clicks from
        // any other view are ignored.
        if (v.getId() == btnBack.getId()) {
            finish();
        } else if (v.getId() == btnCancel.getId()) {
            showRegisterWindow(v);
        } else if (v.getId() == btnNext.getId()) {
            goRegisterProtocolActivity();
        }
    }

    private void goRegisterProtocolActivity() {
        SharedPreferences sp = SharedPreferencesUtil.getSharePreferences(this, "REGISTER");
        // This editor collects changes across all the checks below, but nothing is written until
        // commit, which runs only after every field passes, so a failure at any step discards the
        // values staged before it.
        SharedPreferences.Editor editor = sp.edit();

        String strName = mNameEditText.getText().toString().trim();
        // Fields are checked in a fixed order (name, nation, sex, address, ID number, age, issuing
        // office, valid date, email); the first failure shows its toast and ends the method.
        if (TextUtils.isEmpty(strName)) {
            LogUtil.showInstanceToast(R.string.register_tip_input_name, this);
        } else {
            // A value is staged only when it differs from the stored one; for example, entering
            // "A" when "A" is already stored adds no put.
            if (!strName.equals(sp.getString("PREFENCES_ID_EDIT_NAME", EMPTY_STR))) {
                editor.putString("PREFENCES_ID_EDIT_NAME", strName);
            }

            String strNation = mNationEditText.getText().toString().trim();
            if (TextUtils.isEmpty(strNation)) {
                LogUtil.showInstanceToast(R.string.register_tip_input_nation, this);
            } else {
                if (!strNation.equals(sp.getString("PREFENCES_ID_EDIT_NATION", EMPTY_STR))) {
                    editor.putString("PREFENCES_ID_EDIT_NATION", strNation);
                }

                String strSex = mSexEditText.getText().toString().trim();
                // After trimming, the text must equal one of the two exact literals; any other
                // text, including a blank, gets the sex toast.
                if (TextUtils.isEmpty(strSex) || !("男".equals(strSex) || "女".equals(strSex))) {
                    LogUtil.showInstanceToast(R.string.register_tip_input_sex, this);
                } else {
                    if (!strSex.equals(sp.getString("PREFENCES_ID_EDIT_SEX", EMPTY_STR))) {
                        editor.putString("PREFENCES_ID_EDIT_SEX", strSex);
                    }

                    String strAddress = mAddressEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(strAddress)) {
                        LogUtil.showInstanceToast(R.string.register_tip_input_address, this);
                    } else {
                        if (!strAddress.equals(sp.getString("PREFENCES_ID_EDIT_ADDRESS",
                            EMPTY_STR))) {
                            editor.putString("PREFENCES_ID_EDIT_ADDRESS", strAddress);
                        }

                        String strIdNumber = mIdNumberEditText.getText().toString().trim();
                        if (!StringUtils.isIDNumber(strIdNumber)) {
                            // The rejected number is reported with code 6 before the toast is
                            // shown; the valid-date check below does the same two steps in the
                            // opposite order.
                            XRequest.sendErrorInfo(this, 6, "证件号码有误：" + strIdNumber);
                            // 判断是否是有效身份证(身份证号码的正确性)
                            LogUtil.showInstanceToast(R.string.register_tip_input_id_number, this);
                        } else {
                            // The age check runs on the card number itself, not on the birthday
                            // field, and only after the number has passed isIDNumber.
                            if (!TimeUtil.moreThen18LessThen60(strIdNumber)) {// 如果年龄不在18-60岁之间
                                LogUtil.showInstanceToast(R.string.register_tip_input_birthday_vertify, this);
                            } else {
                                // The number is staged only after both the format check and the
                                // age check pass.
                                if (!strIdNumber.equals(sp.getString("PREFENCES_ID_EDIT_NUMBER",
                                    EMPTY_STR))) {
                                    editor.putString("PREFENCES_ID_EDIT_NUMBER", strIdNumber);
                                }

                                String strSignOrganization = mSignOrganizationEditText.getText().toString().trim();
                                if (TextUtils.isEmpty(strSignOrganization)) {
                                    LogUtil.showInstanceToast(R.string.register_tip_input_sign_organization, this);
                                } else {
                                    if (!strSignOrganization.equals(sp.getString(
                                        "PREFENCES_ID_EDIT_OFFICE", EMPTY_STR))) {
                                        editor.putString("PREFENCES_ID_EDIT_OFFICE",
                                            strSignOrganization);
                                    }

                                    String strEffitiveDate = mEffitiveDateEditText.getText().toString().trim();
                                    // isEffitiveIdDate decides the format; on failure the value is
                                    // reported with the same code 6 used for the ID number.
                                    if (!StringUtils.isEffitiveIdDate(strEffitiveDate)) {
                                        LogUtil.showInstanceToast(R.string.register_tip_input_effitive_date, this);
                                        XRequest.sendErrorInfo(this, 6, "有效期有误：" + strEffitiveDate);
                                    } else {
                                        if (!strEffitiveDate.equals(sp.getString(
                                            "PREFENCES_ID_EDIT_VALIDDATE", EMPTY_STR))) {
                                            editor.putString("PREFENCES_ID_EDIT_VALIDDATE",
                                                strEffitiveDate);
                                        }

                                        String strEmail = mEmailEditText.getText().toString().trim();
                                        if (!StringUtils.isEmail(strEmail)) {
                                            LogUtil.showInstanceToast(R.string.register_tip_input_email, this);
                                        } else {
                                            // Unlike the other fields, the email is put without
                                            // comparing it to the stored value; commit then writes
                                            // everything staged above in one synchronous call.
                                            editor.putString("PREFENCES_EDIT_EMAIL", strEmail);
                                            editor.commit();

                                            // Starts the base class's token flow; the server-side
                                            // card check runs only when onRequestTokenFinish
                                            // delivers a token.
                                            checkTokenAndRequest();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts RegisterProtocolActivity with an Intent that carries no extras.
     */
    private void goActivity(int step) {
        Intent intent = new Intent(this, RegisterProtocolActivity.class);
        startActivity(intent);
    }

    // 调用校验身份证是否已存在的接口
    private void checkCardExistsRequest(String token) {
        CheckCardExistsRequest requestObject = new CheckCardExistsRequest();
        // Reads the card number from the field again at request time, trimmed the same way as
        // during validation, rather than from preferences.
        requestObject.setCard_num(mIdNumberEditText.getText().toString().trim());
        requestObject.setToken(token);

        MapParams3 params = new MapParams3(UrlConfig.REGISTER_CHECK_CARD_EXISTS);
        // toMap flattens the request object into body parameters for the check-card URL.
        params.addBodyParameter(requestObject.toMap());

        int requestCode = 2;// 第二步校验
        httpRequest(requestCode, params, new XCallback() {

            @Override
            public void onSuccess(String response) {
                // The dialog is hidden first, so it closes whatever the parsing outcome.
                hideDialog();
                CheckCardExistsResponse responseObject = GsonUtil.jsonToBean(response, CheckCardExistsResponse.class);
                // A response that fails to parse, or has no inner object, is treated like a
                // network error and asks the user to retry.
                if (responseObject == null || responseObject.getObject() == null) {
                    LogUtil.showInstanceToast("校验出错，请重试", CreateAccountConfirmIDCardActivity.this);
                } else {
                    // Only a "not exists" answer moves on; a number that is already registered
                    // keeps the user on this screen with a toast.
                    if (responseObject.getObject().isExists()) {
                        LogUtil.showInstanceToast("该证件号码已被注册！", CreateAccountConfirmIDCardActivity.this);
                    } else {
                        int step = SharedPreferencesUtil.getInt(CreateAccountConfirmIDCardActivity.this,
                            "REGISTER", "PREFENCES_PROTOCAL_STEP", 0);
                        goActivity(step);
                    }
                }
            }

            @Override
            public void onError() {
                // The network-error path shows the same retry toast and then closes the dialog.
                LogUtil.showInstanceToast("校验出错，请重试", CreateAccountConfirmIDCardActivity.this);
                hideDialog();
            }
        });
    }

    /**
     * Builds the dialog once with both cancel routes turned off, so the back key and outside
     * touches cannot dismiss it; only the left button's handler or hideDialog closes it.
     */
    public void showDialog() {
        if (mDialog == null) {
            MessageDialog.ClickInterface mInterface = new MessageDialog.ClickInterface() {

                @Override
                public void onClickRight() {
                }

                @Override
                public void onClickLeft() {
                    cancelCancelable();
                }
            };
            mDialog = new MessageDialog(this, "温馨提示", "身份证信息校验中", mInterface);
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.show();
        // Runs after show on every display, so the right button stays hidden on the reused
        // instance too.
        mDialog.hideRightButton();
    }

    public void hideDialog() {
        // Does nothing when the dialog was never built or is already closed, so the success and
        // error paths can both call it.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.cancel();
            }
        }
    }

    @Override
    public void onRequestTokenStart() {
        // Shows the progress dialog while the base class fetches a token.
        showDialog();
    }

    @Override
    public void onRequestTokenError(String error) {
        // Closes the dialog and shows the error text exactly as received.
        hideDialog();
        LogUtil.showInstanceToast(error, this);
    }

    @Override
    public void onRequestTokenFinish(String token) {
        // The token is used only for this call and is handed straight to the card check.
        checkCardExistsRequest(token);
    }

    private void initRegisterWindow() {
        // Items are added in order, cancel at index 0 and problem at index 1, matching the cases
        // in onItemClick.
        mRegisterWindow = new RegisterMenuWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mRegisterWindow.setItemOnClickListener(this);
        mRegisterWindow.addAction(new ActionItem(this, R.string.register_cancel, R.drawable.account_closed));
        mRegisterWindow.addAction(new ActionItem(this, R.string.register_problem, R.drawable.account_question));
    }

    private void showRegisterWindow(View view) {
        if (mRegisterWindow != null) {
            // mRegisterWindow is assigned in onCreate, before any click can arrive.
            mRegisterWindow.show(view);
        }
    }

    @Override
    public void onItemClick(ActionItem item, int position) {
        // Positions other than 0 and 1 fall through with no action.
        switch (position) {
        case 0:
            // showFinishDialog and goRegisterProblemActivity come from BaseRegisterActivity.
            showFinishDialog();
            break;
        case 1:
            // 跳转到注册问答页面
            goRegisterProblemActivity();
            break;
        }
    }
}
