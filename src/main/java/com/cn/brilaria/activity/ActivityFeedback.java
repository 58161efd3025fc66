/*
 * Lets the user send feedback text plus a contact string through the Umeng FeedbackAgent, then
 * closes the screen. The contact field is filled from the saved "address" preference when the
 * screen opens. On send, the contact is stored in the agent's user info and saved back to that
 * preference for next time. The message goes into the default conversation, tagged with the demo
 * or real account login code.
 */
package com.cn.brilaria.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.android.util.SharedPreferencesUtil;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activity.control.SystemDataHelp;
import com.cn.brilaria.config.UrlConfig;
import com.example.demotrade.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 反馈意见
 */
public class ActivityFeedback extends TradeBaseActivity {

	private Button mButton;
	private EditText mEditTextAddress;
	private EditText mEditTextInput;

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_feedback_layout;
	}

	@Override
	protected void initView(View mainView) {
		// 头部

		setLeftBackMode(true);
		mTextViewCenter.setText(R.string.setting_feedback);

		mButton = (Button) findViewById(R.id.feedback_button_send);
		mEditTextAddress = (EditText) findViewById(R.id.feedback_edittext_address);
		mEditTextInput = (EditText) findViewById(R.id.feedback_edittext_text);

		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				post();
			}
		});

		// An empty string means nothing was saved before; when a contact exists, focus moves
		// straight to the message field.
		String address = SharedPreferencesUtil.getString(this,
				"address", "");
		mEditTextAddress.setText(address);
		if (address.length() > 0) {
			mEditTextInput.setFocusable(true);
			mEditTextInput.requestFocus();
		}
	}

	private void post() {
		// 用户输入联系方式
		String address = mEditTextAddress.getText().toString().trim();
		// 用户输入的文字
		String input = mEditTextInput.getText().toString().trim();

		// Text that is empty after trimming stops here with a toast, and nothing is saved or sent;
		// an empty contact is still allowed.
		if (input.length() == 0) {
			LogUtil.showToast(ResourcesUtil.valueString(
					R.string.tip_feedback_null, this), this);
			return;
		}

		FeedbackAgent agent = new FeedbackAgent(this);
		UserInfo info = agent.getUserInfo();
		// The agent may hold no user info or contact map yet, so new ones are made; put replaces
		// any earlier contact under the same key.
		if (info == null) {
			info = new UserInfo();
		}
		Map<String, String> contact = info.getContact();
		if (contact == null) {
			contact = new HashMap<String, String>();
		}
		contact.put("联系方式:", address);
		info.setContact(contact);
		// Age group and gender are fixed values, not user input.
		info.setAgeGroup(1);
		info.setGender("male");
		agent.setUserInfo(info);

		SharedPreferencesUtil.save(this, "address", address);

		Conversation conversation = agent.getDefaultConversation();
		// For example, text "hi" on a demo login with code 123 becomes "hi @模拟账号:123".
		conversation.addUserReply(input + " @"
				+ (UrlConfig.isDemo ? "模拟账号:" : "实盘账号:")
				+ SystemDataHelp.getAccountHelp().LoginCode);
		// Sync is given no listener, so its result is not checked; the toast and finish run
		// without waiting for it.
		conversation.sync(null);

		agent.updateUserInfo();

		// 提示，关闭页面。
		LogUtil.showToast("您的反馈已提交.", this);
		finish();
	}
}
