/*
 * First registration screen, where the user photographs both sides of an identity card before
 * moving on to CreateAccountConfirmIDCardActivity. onCreate initializes DictManager, marks step 1
 * and wires the card images and title buttons. Tapping an image opens
 * dalravex.idcard.CaptureActivity for that side. The photos do not come back as activity results;
 * they arrive through static bitmaps on CaptureActivity and boolean flags in the "REGISTER"
 * preferences, which onResume reads. The next button proceeds only once both sides have been
 * picked up this way.
 */
package com.cn.brilaria.activity.register;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.util.LogUtil;
import com.android.util.SharedPreferencesUtil;
import com.example.demotrade.R;
import com.gdiex.trade.popupwindow.ActionItem;
import com.gdiex.trade.popupwindow.RegisterMenuWindow;

import dalravex.exocrengine.DictManager;

/**
 * 
 * 类描述：注册新账户之扫描身份证界面
 */
public class CreateAccountScanIDCardActivity extends BaseRegisterActivity implements View.OnClickListener,
        RegisterMenuWindow.OnItemOnClickListener {
    private ImageView btnBack;
    private TextView btnCancel;
    private Button btnNext;
    private TextView mTitle;
    private ImageView mFrontImageView;
    private ImageView mBackImageView;
    private RegisterMenuWindow mRegisterWindow;

    // 正面和反面是否进行了拍照
    private boolean isFrontTake = false;
    /**
     * Both flags are plain fields, so a recreated activity starts with them false until onResume
     * consumes a new photo.
     */
    private boolean isBackTake = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DictManager.InitDict runs before any capture screen can be opened from this activity.
        DictManager.InitDict(this);
        setContentView(R.layout.activity_create_account_scan_id_card);
        setStep(1);
        initView();
        initRegisterWindow();
    }

    private void initView() {
        btnCancel = (TextView) findViewById(R.id.view_title_right);
        btnBack = (ImageView) findViewById(R.id.view_title_left_image);
        btnNext = (Button) findViewById(R.id.btn_next_step);
        mTitle = (TextView) findViewById(R.id.view_title_center);
        mFrontImageView = (ImageView) findViewById(R.id.iv_id_card_front);
        mBackImageView = (ImageView) findViewById(R.id.iv_id_card_back);

        mTitle.setText(R.string.register_create_account);
        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // The card images are looked up again by id to attach listeners; onClick matches them by
        // the same ids.
        findViewById(R.id.iv_id_card_front).setOnClickListener(this);
        findViewById(R.id.iv_id_card_back).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btnBack.getId()) {
            finish();
        } else if (v.getId() == btnNext.getId()) {
            goConfirmIDCardActivity();
        } else if (v.getId() == btnCancel.getId()) {
            showRegisterWindow(v);
        } else if (v.getId() == R.id.iv_id_card_front) { // 调用拍摄界面，正面拍摄
            goDalravexCaptureActivity(true);
        } else if (v.getId() == R.id.iv_id_card_back) { // 调用拍摄界面，反面拍摄
            goDalravexCaptureActivity(false);
        }
    }

    private void goDalravexCaptureActivity(boolean isFront) {
        Intent scanIntent = new Intent(this, dalravex.idcard.CaptureActivity.class);
        // ShouldFront tells the capture screen which side to take; it starts without a request
        // code, so nothing returns through onActivityResult.
        scanIntent.putExtra("ShouldFront", isFront);
        startActivity(scanIntent);
    }

    private void goConfirmIDCardActivity() {
        // The front is checked before the back, so with neither side taken only the front toast
        // shows.
        if (!isFrontTake) {
            LogUtil.showInstanceToast(R.string.register_tip_scan_id_card_front, this);
        } else if (!isBackTake) {
            LogUtil.showInstanceToast(R.string.register_tip_scan_id_card_back, this);
        } else {
            Intent intent = new Intent(this, CreateAccountConfirmIDCardActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences sp = SharedPreferencesUtil.getSharePreferences(this, "REGISTER");
        SharedPreferences.Editor editor = sp.edit();
        // A flag is cleared only when its bitmap is usable; if the bitmap is null or recycled, the
        // flag stays set and is checked again on the next resume.
        if (sp.getBoolean("PREFENCES_FRONT_IMAGE_CHANGE", false)) {
            Bitmap bitmap = dalravex.idcard.CaptureActivity.IDCardFrontFullImage;
            if (bitmap != null && !bitmap.isRecycled()) {
                mFrontImageView.setImageBitmap(bitmap);
                editor.putBoolean("PREFENCES_FRONT_IMAGE_CHANGE", false);
                editor.commit();

                // The side counts as taken only after its image is shown.
                isFrontTake = true;
            }
        }
        // The back side is handled independently of the front, so a single resume can pick up both
        // photos.
        if (sp.getBoolean("PREFENCES_BACK_IMAGE_CHANGE", false)) {
            Bitmap bitmap = dalravex.idcard.CaptureActivity.IDCardBackFullImage;
            if (bitmap != null && !bitmap.isRecycled()) {
                mBackImageView.setImageBitmap(bitmap);
                editor.putBoolean("PREFENCES_BACK_IMAGE_CHANGE", false);
                editor.commit();

                isBackTake = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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

    private void initRegisterWindow() {
        // Cancel is added at index 0 and problem at index 1, matching the cases in onItemClick.
        mRegisterWindow = new RegisterMenuWindow(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mRegisterWindow.setItemOnClickListener(this);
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
        // Positions other than 0 and 1 do nothing.
        switch (position) {
        case 0:
            showFinishDialog();
            break;
        case 1:
            // 跳转到注册问答页面
            goRegisterProblemActivity();
            break;
        }
    }

}
