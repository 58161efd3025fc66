// Stand-in for Umeng feedback's Conversation (library not served): keeps the user's replies; sync marks the new ones sent and reports them.
package com.umeng.fb.model;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    public interface SyncListener {
        /** On the main thread, with the replies this sync sent. */
        void onSendUserReply(List<String> replies);
    }

    private final List<String> replies = new ArrayList<String>();
    /** How many replies have been sent. */
    private int sent;

    public void addUserReply(String content) {
        replies.add(content);
    }

    /** listener may be null. */
    public void sync(final SyncListener listener) {
        final List<String> sentNow = new ArrayList<String>(replies.subList(sent, replies.size()));
        sent = replies.size();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSendUserReply(sentNow));
        }
    }
}
