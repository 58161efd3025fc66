/*
 * Shows the title, content and publish time of one notice handed over by ActivityNotice, or closes
 * at once if none was passed.
 */
package com.cn.brilaria.activity;

import android.view.View;
import android.widget.TextView;

import com.android.util.ResourcesUtil;
import com.cn.dy.entity.ClientBM;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.example.demotrade.R;

/**
 * 公告的详细{包括标题,时间,内容}
 *
 */
public class ActivityNoticeMore extends TradeBaseActivity {
    private TextView mTextViewTitle, mTextViewContext, mTextViewTime;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_notice_info;
    }

    @Override
    protected void initView(View mainView) {
        setLeftBackMode(true);
        mTextViewTitle = (TextView) mainView
                .findViewById(R.id.notice_info_title);
        mTextViewContext = (TextView) mainView
                .findViewById(R.id.notice_info_context);
        mTextViewTime = (TextView) mainView.findViewById(R.id.notice_info_time);
        initData();
    }

    private void initData() {
        // The "msg" key must match the one ActivityNotice uses; a missing extra yields null and
        // ends the screen.
        ClientBM mClientBM = (ClientBM) getIntent().getSerializableExtra("msg");
        if (mClientBM == null) {
            finish();
        } else {
            String title = mClientBM.Title;
            mTextViewCenter.setText(ResourcesUtil.valueString(
                    R.string.notice_name, this));
            mTextViewTitle.setText(title);
            mTextViewContext.setText(mClientBM.Content);
            // Turns a 'T' separator into a space; notices coming from the list already carry the
            // space, so for them the text is unchanged.
            mTextViewTime.setText(mClientBM.PublishDate.replace("T", " "));
        }
    }

}
