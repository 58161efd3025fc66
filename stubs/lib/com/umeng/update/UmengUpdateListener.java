// Stand-in for Umeng's UmengUpdateListener (library not served): the answer of an update check.
package com.umeng.update;

public interface UmengUpdateListener {

    /** updateStatus: 0 update, 1 no update, 2 not on wifi, 3 timed out. */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
