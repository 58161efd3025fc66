/*
 * Wraps an AlertDialog around a fixed layout that holds a title, a message, optional custom
 * content and up to two buttons. Callers configure the dialog through setters before it is shown.
 * Most setters only store a value, and onCreate reads them all once to fill the views, so calling
 * setTitle, setMessage, setView or the button setters after creation changes nothing. hideTitle
 * and hideBottomLayout are the exceptions: they also update views that already exist. Both buttons
 * go through one shared listener, which cancels the dialog before it calls the caller's listener.
 */
package com.cn.brilaria.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.demotrade.R;

public class BaseDialog extends AlertDialog {

    private String mTitleString = "";
    private TextView titleTextView;
    private View titleTextLine;

    private boolean hideTitle = false;
    /**
     * Read in onCreate, and also applied directly by hideBottomLayout once the views exist.
     */
    private boolean isShowBottomLayout = true;

    /**
     * The callback receives the content layout in onCreate, but only when setUseCumtomLayout was
     * called, so it can add its own views there.
     */
    public void setCustomViewInitInterface(CustomViewInitInterface mCustomViewInitInterface) {
        this.mCustomViewInitInterface = mCustomViewInitInterface;
    }

    private CustomViewInitInterface mCustomViewInitInterface;

    public interface CustomViewInitInterface {
        void onInit(LinearLayout layout);
    }

    private TextView messageTextView;
    private String mMessageString = "";

    private View customView = null;
    private boolean isUseCustomLayout = false;

    /**
     * Null keeps the button hidden; any non-null text, even an empty one, makes it visible in
     * onCreate.
     */
    private String mLeftString = null;
    private String mRightString = null;

    private Button leftButton;
    private Button rightButton;

    private LinearLayout mCustomLayout;
    private View mBottomLayout;

    private View.OnClickListener rightClickListener;
    private View.OnClickListener leftClickListener;

    private View.OnClickListener baseClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog is cancelled first and then the caller's listener, if any, runs; a null
            // listener just closes the dialog.
            if (v == leftButton) {
                cancel();
                if (leftClickListener != null) {
                    leftClickListener.onClick(v);
                }
            }
            if (v == rightButton) {
                cancel();
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                }
            }
        }
    };

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_base);

        titleTextLine = findViewById(R.id.base_dialog_title_line);
        leftButton = (Button) this.findViewById(R.id.button_laout_left);
        rightButton = (Button) this.findViewById(R.id.button_laout_right);
        titleTextView = (TextView) this.findViewById(R.id.dialog_title);
        messageTextView = (TextView) this.findViewById(R.id.dialog_message);
        mCustomLayout = (LinearLayout) this.findViewById(R.id.dialog_connect);

        this.findViewById(R.id.view_button_layout).setBackgroundColor(this.getContext().getResources().getColor(R.color.item_black_qian));
        leftButton.setOnClickListener(baseClickListener);
        rightButton.setOnClickListener(baseClickListener);

        // Both buttons start hidden and are shown further down only when their text was set.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);

        mBottomLayout = this.findViewById(R.id.dialog_bottom_layout);
        mBottomLayout.setVisibility(isShowBottomLayout ? View.VISIBLE : View.GONE);

        if (hideTitle) {
            titleTextView.setVisibility(View.GONE);
            titleTextLine.setVisibility(View.GONE);
        } else {
            titleTextView.setText(mTitleString);
            titleTextLine.setVisibility(View.VISIBLE);

        }
        messageTextView.setText(mMessageString);

        // A view from setView replaces the message text. With setUseCumtomLayout the callback
        // fills the same container; if both are set, the callback runs after the view has been
        // added.
        if (customView != null) {
            messageTextView.setVisibility(View.GONE);
            mCustomLayout.removeAllViews();
            mCustomLayout.addView(customView);
        }
        if (isUseCustomLayout) {
            messageTextView.setVisibility(View.GONE);
            if (mCustomViewInitInterface != null) {
                mCustomViewInitInterface.onInit(mCustomLayout);
            }
        }
        if (mLeftString != null) {
            leftButton.setText(mLeftString);
            leftButton.setVisibility(View.VISIBLE);
        }
        if (mRightString != null) {
            rightButton.setText(mRightString);
            rightButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Null until onCreate has run.
     */
    public LinearLayout getCustomLayout() {
        return mCustomLayout;
    }

    public void setTitle(String title) {
        mTitleString = title;
    }

    /**
     * Stores the flag for onCreate and applies it right away once the views exist.
     */
    public void hideTitle(boolean isHide) {
        this.hideTitle = isHide;
        if (this.titleTextView != null) {
            titleTextView.setVisibility(isHide ? View.GONE : View.VISIBLE);

            titleTextLine.setVisibility(!isHide ? View.VISIBLE : View.GONE);
        }
    }

    public void hideBottomLayout(boolean isHide) {
        isShowBottomLayout = !isHide;
        if (mBottomLayout != null) {
            mBottomLayout.setVisibility(isShowBottomLayout ? View.VISIBLE : View.GONE);
        }
    }

    public void setMessage(String message) {
        mMessageString = message;
    }

    /**
     * Only stores the view; it is added to the content layout in onCreate instead of being handed
     * to the superclass.
     */
    @Override
    public void setView(View view) {
        customView = view;
    }

    public void setUseCumtomLayout() {
        isUseCustomLayout = true;
    }

    public void setButtonByLeft(String leftString, View.OnClickListener listener) {
        mLeftString = leftString;
        leftClickListener = listener;
    }

    public void setButtonByRight(String rightString, View.OnClickListener listener) {
        mRightString = rightString;
        rightClickListener = listener;
    }

    // 只能用于修改提示信息
    public void changeMessage(String msg) {
        // messageTextView is assigned only in onCreate, so this must be called after the dialog
        // has been created.
        this.messageTextView.setText(msg);
    }

}
