// Stand-in for Umeng's FeedbackAgent (library not served): keeps the user info and one default conversation while the app runs.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

    private static UserInfo userInfo;
    private static Conversation defaultConversation;

    public FeedbackAgent(Context context) {
    }

    /** null until setUserInfo. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public Conversation getDefaultConversation() {
        if (defaultConversation == null) {
            defaultConversation = new Conversation();
        }
        return defaultConversation;
    }

    /** Nothing to send it to: the info stays kept here. */
    public void updateUserInfo() {
    }
}
