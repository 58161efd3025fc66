/*
 * Shows the logged-in account's summary on the main screen and keeps it current. The text views
 * are bound in initView and filled by setViewInfo. setViewInfo is first fed the cached account
 * from SystemDataHelp, then the latest UserAmount from PriceControlCenter on every resume and on
 * every message to a main-looper Handler. That Handler is registered with the account-update
 * source in initView and removed in onDestroy. The view also opens the money-management screen and
 * a logout confirmation dialog.
 */
package com.cn.brilaria.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.android.util.ResourcesUtil;
import com.cn.dy.entity.UserAmount;
import com.cn.brilaria.activity.ActivityBankMoneyMain;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.activity.control.AcccountScroolViewUpdate;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.activity.websocket.ActivityBankMoneyMainWS;
import com.cn.brilaria.config.UrlConfig;
import com.cn.brilaria.view.BaseDialog;
import com.example.demotrade.R;
import com.util.BigDecimalUtil;
import com.util.DecimalUtil;

public class MainAccountView extends MainActivityBaseView implements AcccountScroolViewUpdate.AccountViewUpdateInterface {
	private TextView mTextViewTradeCode;
	private TextView mTextViewMoneyType;
	private TextView mTextViewYue;
	private TextView mTextViewJingzhi;
	private TextView mTextViewFuDongYingKui;
	private TextView mTextViewUseBaoZhengjing;
	private TextView mTextViewFreeBaoZhengjin;
	private TextView mTextViewDongJieBaoZhengjin;
	private TextView mTextViewRisk;
	private TextView mTextViewType;
	/**
	 * These setters write straight into the bound text views, so they work only after initView has
	 * assigned them.
	 */
	public void setAccountJingzhi(String textViewJingzhi) {
		this.mTextViewJingzhi.setText(textViewJingzhi);
	}

	public void setAccountZongYingkui(String textViewFuDongYingKui) {
		this.mTextViewFuDongYingKui.setText(textViewFuDongYingKui);
	}

	public void setAccountUseBaoZhengjing(String textViewUseBaoZhengjing) {
		this.mTextViewUseBaoZhengjing.setText(textViewUseBaoZhengjing);
	}

	public void setAccountFreeBaoZhengjin(String textViewSysBaoZhengjin) {
		this.mTextViewFreeBaoZhengjin.setText(textViewSysBaoZhengjin);
	}

	public void setRisk(String textViewRisk) {
		this.mTextViewRisk.setText(textViewRisk);
	}
	
	public MainAccountView(MainContextActivity activity) {
		super(activity);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mainlayout_account;
	}

	@Override
	public void onResume() {
		// Refreshes from the central price store before the base hook, so figures changed while
		// the screen was paused show on return.
		setViewInfo(PriceControlCenter.getPriceControlCenter().getUserAmountResponse());
		super.onResume();
	}
	@Override
	public void initView(View conView) {
		mTextViewType = (TextView) conView.findViewById(R.id.main_account_type);
		// Labels the account as demo or live from UrlConfig.isDemo, not from any server data.
		mTextViewType.setText(UrlConfig.isDemo?"模拟账户":"实盘账户");
		mTextViewTradeCode = (TextView) conView.findViewById(R.id.main_account_number);
		mTextViewMoneyType = (TextView) conView.findViewById(R.id.main_account_moneytype);
		mTextViewYue = (TextView) conView.findViewById(R.id.main_account_yue);
		mTextViewJingzhi = (TextView) conView.findViewById(R.id.main_account_jz);
		mTextViewFuDongYingKui = (TextView) conView.findViewById(R.id.main_account_profit);
		mTextViewUseBaoZhengjing = (TextView) conView.findViewById(R.id.main_account_zybzj);
		mTextViewFreeBaoZhengjin = (TextView) conView.findViewById(R.id.main_account_kybzj);
		mTextViewDongJieBaoZhengjin = (TextView) conView.findViewById(R.id.main_account_djbzj);
		mTextViewRisk = (TextView) conView.findViewById(R.id.main_account_risk);

		// The first fill uses the account cached in SystemDataHelp. getContextView is already set
		// by initActivity at this point, so setViewInfo's guard passes.
		setViewInfo(SystemDataHelp.getAccountHelp().getTaAccount());
		conView.findViewById(R.id.main_account_moneymanager).setOnClickListener(clickListene);
		conView.findViewById(R.id.main_account_userout).setOnClickListener(clickListene);
		// Bound to the main looper, so setViewInfo touches the views on the UI thread, whatever
		// thread sends the update message.
		updateAccountInfoHandler = new Handler(conView.getContext().getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				setViewInfo(PriceControlCenter.getPriceControlCenter().getUserAmountResponse());
			}
		};
		// The update source may be null. In that case no live updates arrive, and only onResume
		// refreshes the figures.
		AcccountScroolViewUpdate update = PriceControlCenter.getPriceControlCenter().getAcccountScroolViewUpdate();
		if (update != null) {
			update.addAccountChange(updateAccountInfoHandler);
		}
		// The dialog must exist before the logout click can call show, and that listener is set
		// just above.
		initDialog();
	}

	private Handler updateAccountInfoHandler;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the same Handler instance added in initView, so the update source stops
		// posting to a destroyed view.
		AcccountScroolViewUpdate update = PriceControlCenter.getPriceControlCenter().getAcccountScroolViewUpdate();
		if (update != null) {
			update.removeAccountChange(updateAccountInfoHandler);
		}
	}

	/**
	 * Masks the last three characters of the login code, for example "12345678" (length 8) becomes
	 * "12345***". Codes of three characters or fewer are shown unmasked.
	 */
	private void setUserName(String text) {
		int l = text.length();
		if (l > 3) {
			String tt = text.substring(0, l - 3);
			mTextViewTradeCode.setText(tt + "***");
		} else {
			mTextViewTradeCode.setText(text);
		}
	}

	@Override
	public void setViewInfo(UserAmount body) {
		// 设置详细信息
		if (getContextView() == null || body==null) {
			return;
		}

		// The displayed code comes from SystemDataHelp's LoginCode, not from the UserAmount body.
		setUserName(SystemDataHelp.getAccountHelp().LoginCode);
		mTextViewMoneyType.setText(body.Currency);
		mTextViewYue.setText(DecimalUtil.exeValue2(body.CurrentBalance));
		mTextViewJingzhi.setText(DecimalUtil.exeValue2(body.CurrentNetWorth));
		mTextViewFuDongYingKui.setText(DecimalUtil.exeValue2(body.ReckonPL));
		mTextViewUseBaoZhengjing.setText(DecimalUtil.exeValue2(body.UsedMargin));
		mTextViewDongJieBaoZhengjin.setText(DecimalUtil.exeValue2(body.FreezeMargin));
		mTextViewFreeBaoZhengjin.setText(DecimalUtil.exeValue2(body.AvailMargin));
		
		// Without a risk-rate setting the risk figure is shown as "--".
		if(SystemDataHelp.getAccountHelp().getAccountRiskRate()==null){
			mTextViewRisk.setText("--");
		}else{
			// Mode 1 shows net worth over used margin. For example, 1500 / 1000 gives 1.5, times
			// 100 gives 150, shown with "%". With no used margin the ratio is undefined, so "--"
			// is shown.
			if(SystemDataHelp.getAccountHelp().getAccountRiskRate().RiskRateMode==1){
				if(body.UsedMargin.doubleValue()>0){
					double risk = BigDecimalUtil.div(body.CurrentNetWorth,body.UsedMargin,4).doubleValue();
					double d = (risk * 100);
					mTextViewRisk.setText(DecimalUtil.exeValue2(d)+"%");
				}else{
					mTextViewRisk.setText("--");
				}

			}else{
				// Other modes show used margin over net worth. For example, 250 / 1000 gives 0.25,
				// times 100 gives 25, formatted by exeValue3. A net worth of zero or below is
				// shown as "100%".
				if(body.CurrentNetWorth.doubleValue()>0){
					double risk = BigDecimalUtil.div(body.UsedMargin,body.CurrentNetWorth,4).doubleValue();
					double d = (risk * 100);
					mTextViewRisk.setText(DecimalUtil.exeValue3(d)+"%");
				}else{
					mTextViewRisk.setText("100%");
				}

			}
		}
	}

	/**
	 * One listener serves both buttons and tells them apart by view id.
	 */
	private final View.OnClickListener clickListene = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.main_account_moneymanager) {
				goMoneyManager();
			} else if (id == R.id.main_account_userout) {
				showLogoutDialog();
			}
		}
	};
	@SuppressWarnings("deprecation")
	private BaseDialog mDialogLogout;
	private void goMoneyManager() {
		// Opens the HTTP or the WebSocket money-management screen, depending on UrlConfig.isHttp.
		Intent mIntent = new Intent(activity, UrlConfig.isHttp?ActivityBankMoneyMain.class:ActivityBankMoneyMainWS.class);
		activity.startActivity(mIntent);
	}

	@SuppressWarnings("deprecation")
	private void showLogoutDialog() {
		mDialogLogout.show();
	}

	@SuppressWarnings("deprecation")
	private void initDialog() {
		// The left (yes) button calls activity.Taccount(true). The right (no) button gets a null
		// listener.
		mDialogLogout = new BaseDialog(activity, R.style.FullScreenDialog);
		mDialogLogout
				.setTitle(ResourcesUtil.valueString(R.string.setting_login_out, activity));
		mDialogLogout.setMessage(ResourcesUtil.valueString(R.string.tip_logout, activity));
		mDialogLogout.setButtonByLeft(
				ResourcesUtil.valueString(R.string.tip_yes, activity),
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						activity.Taccount(true);
					}
				});
		mDialogLogout.setButtonByRight(
				ResourcesUtil.valueString(R.string.tip_no, activity), null);
	}
}
