/*
 * Drives the settings tab, which wires one shared click listener to its rows and dispatches on
 * view id either to open another screen or to show a confirmation dialog. initView builds both
 * dialogs first, then attaches the listener and sets the update indicator from UmengUpdateUtil.
 * UrlConfig flags choose the variant: isDemo hides the account-info row, and isHttp picks the HTTP
 * or websocket screen for money management and notices.
 */
package com.cn.brilaria.activity.main;

import android.content.Intent;
import android.view.View;

import com.android.util.ResourcesUtil;
import com.cn.brilaria.activity.ActivityBankMoneyMain;
import com.cn.brilaria.activity.ActivityFeedback;
import com.cn.brilaria.activity.ActivityNotice;
import com.cn.brilaria.activity.ActivitySettingMore;
import com.cn.brilaria.activity.BuildAccountInfoActivity;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activity.register.RegisterProblemActivity;
import com.cn.brilaria.activity.websocket.ActivityBankMoneyMainWS;
import com.cn.brilaria.activity.websocket.ActivityNoticeWS;
import com.cn.brilaria.activityhelp.UmengUpdateUtil;
import com.cn.brilaria.config.UrlConfig;
import com.cn.brilaria.view.BaseDialog;
import com.example.demotrade.R;

public class MainSettingActivityView extends MainActivityBaseView {

    /**
     * The account-info branch only runs outside demo mode, because the listener is attached to
     * that row only when isDemo is false.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.activity_setting_exit) {
                showExitDialog();

            } else if (id == R.id.activity_setting_logout) {
                showLogoutDialog();

            } else if (id == R.id.activity_setting_setting) {
                goSettingMore();

            } else if (id == R.id.activity_setting_money_manager) {
                goMoneyManager();

            } else if (id == R.id.activity_setting_notice) {
                goNotice();

            } else if (id == R.id.activity_setting_feedback) {
                goFeedback();
            } else if (id == R.id.activity_setting_build_account_info) {
			    goBuildAccountInfo();
            }else if(id==R.id.btn_main_problem){
                goProblemActivity();
            }
        }
    };

    public MainSettingActivityView(MainContextActivity activity) {
        super(activity);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_layout;
    }

    private View mViewUpdateHave;

    @Override
    protected void initView(View mainView) {
        // Runs before any listener is attached, so the exit and logout dialogs exist before a
        // click can call show on them.
        initDialog();
        mainView.findViewById(R.id.activity_setting_exit).setOnClickListener(mClickListener);
        mainView.findViewById(R.id.activity_setting_logout).setOnClickListener(mClickListener);
        mainView.findViewById(R.id.activity_setting_setting).setOnClickListener(mClickListener);
        mainView.findViewById(R.id.activity_setting_notice).setOnClickListener(mClickListener);
        mainView.findViewById(R.id.activity_setting_money_manager).setOnClickListener(mClickListener);
        mainView.findViewById(R.id.activity_setting_feedback).setOnClickListener(mClickListener);
        mainView.findViewById(R.id.btn_main_problem).setOnClickListener(mClickListener);

        mViewUpdateHave = mainView.findViewById(R.id.activity_setting_check_update_imageview);

        // In demo mode the row is hidden and left without a listener.
        if(UrlConfig.isDemo){
        	mainView.findViewById(R.id.activity_setting_build_account_info).setVisibility(View.GONE);
        }else{
        	mainView.findViewById(R.id.activity_setting_build_account_info).setOnClickListener(mClickListener);
        }

        // The red-dot update view is shown or hidden once, when the view is built, and is not
        // refreshed later here.
        if (UmengUpdateUtil.getUmengUpdateUtil(activity).isHaveUpdate()) {
            setUpdateState(true);
        } else {
            setUpdateState(false);
        }
    }

    private void setUpdateState(boolean isHaveUpdate) {
        mViewUpdateHave.setVisibility(isHaveUpdate ? View.VISIBLE : View.GONE);
    }

    private void goSettingMore() {
        Intent mIntent = new Intent(activity, ActivitySettingMore.class);
        activity.startActivity(mIntent);
    }

    private void goMoneyManager() {
        // isHttp true opens the HTTP screen, and false opens the websocket variant.
        Intent mIntent = new Intent(
                activity,
                UrlConfig.isHttp ? ActivityBankMoneyMain.class
                        : ActivityBankMoneyMainWS.class);
        activity.startActivity(mIntent);
    }

    private void goNotice() {
        Intent mIntent = new Intent(
                activity,
                UrlConfig.isHttp ? ActivityNotice.class
                        : ActivityNoticeWS.class);
        activity.startActivity(mIntent);
    }

    private void goFeedback() {
        Intent mIntent = new Intent(activity, ActivityFeedback.class);
        activity.startActivity(mIntent);
    }

    private void goBuildAccountInfo () {
        Intent mIntent = new Intent(activity, BuildAccountInfoActivity.class);
        activity.startActivity(mIntent);
    }
    private void goProblemActivity() {
        Intent intent=new Intent(activity, RegisterProblemActivity.class);
        // Passes an "action" extra of "trade" to the problem screen.
        intent.putExtra("action","trade");
        activity.startActivity(intent);
    }

    /**
     * Both dialogs are created once in initDialog, so showExitDialog and showLogoutDialog rely on
     * initView having run.
     */
    BaseDialog mDialogExit, mDialogLogout;

    private void showExitDialog(){
        mDialogExit.show();
    }

    private void showLogoutDialog(){
        mDialogLogout.show();
    }

    private void initDialog(){
        mDialogLogout = new BaseDialog(activity, R.style.FullScreenDialog);
        mDialogLogout.setTitle(ResourcesUtil.valueString(R.string.setting_login_out, activity));
        mDialogLogout.setMessage(ResourcesUtil.valueString(R.string.tip_logout, activity));
        mDialogLogout.setButtonByLeft(
        		ResourcesUtil.valueString(R.string.tip_yes, activity),
                new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Confirming logout calls the activity's Taccount with true.
						activity.Taccount(true);
					}
                });
        mDialogLogout.setButtonByRight(ResourcesUtil.valueString(R.string.tip_no, activity), null);

        mDialogExit = new BaseDialog(activity, R.style.FullScreenDialog);
        mDialogExit.setTitle(ResourcesUtil.valueString(R.string.setting_exit_app, activity));
        mDialogExit.setMessage(ResourcesUtil.valueString(R.string.tip_exit, activity));
        mDialogExit.setButtonByLeft(
        		ResourcesUtil.valueString(R.string.tip_yes, activity),
                new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Exit logs the account out before finishing the activity.
						SystemDataHelp.getAccountHelp().loginOut();
	                    activity.finish();
					}
                });
        mDialogExit.setButtonByRight(ResourcesUtil.valueString(R.string.tip_no, activity), null);

    }
}
