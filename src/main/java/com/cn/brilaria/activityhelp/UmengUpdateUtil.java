/*
 * Wraps the Umeng update agent as a process-wide singleton whose context is replaced on each
 * lookup. A listener is created once and records the result of each check: whether an update
 * exists, its details and when the check happened. An automatic check registers the listener and
 * calls update. A manual check forces an update only if ten minutes have passed since the last
 * recorded result or an update is already known; otherwise it shows the up-to-date toast.
 */
package com.cn.brilaria.activityhelp;

import android.content.Context;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.example.demotrade.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 友盟升級類
*/
public class UmengUpdateUtil {
	/**
	 * 1000 * 60 * 10 = 600,000 ms, the gap a manual check must exceed before it queries again.
	 */
	private static final int tenMinutesTime = 1000 * 60 * 10;
	private static UmengUpdateUtil umengUpdateUtil;
	public static UmengUpdateUtil getUmengUpdateUtil(Context context) {
		if( umengUpdateUtil == null ){
			umengUpdateUtil = new UmengUpdateUtil(context);
		}
		// The context is replaced on each call, so the update dialog uses the latest caller's
		// context.
		umengUpdateUtil.context = context;
		return umengUpdateUtil;
	}
	private Context context;
	private UmengUpdateListener mUmengUpdateListener;
	private UpdateResponse mUpdateInfo;
	private boolean isHaveUpdate = false;
	/**
	 * Zero means no result is recorded yet, so the first manual check always passes the ten-minute
	 * test.
	 */
	private long checkTime;
	
	private UmengUpdateUtil(Context context) {
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		this.context = context;
		mUpdateInfo = null;
		checkTime = 0;
	}
	
	public boolean isHaveUpdate() {
		return (isHaveUpdate && mUpdateInfo != null);
	}
	
	@SuppressWarnings("deprecation")
	public void checkUpdate(boolean isAuto) {
		if (mUmengUpdateListener == null) {
			mUmengUpdateListener = new UmengUpdateListener() {

				@Override
				public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
					// The numbers map to the statuses named in the case comments. A timeout leaves
					// checkTime unchanged, so the next manual check is not held back by it.
					switch (updateStatus) {
					case 0: // has update
						mUpdateInfo = updateInfo;
						isHaveUpdate = true;
						checkTime = System.currentTimeMillis();
						UmengUpdateAgent.showUpdateDialog(context, mUpdateInfo);						
						break;
					case 1: // has no update
						mUpdateInfo = null;
						isHaveUpdate = false;
						checkTime = System.currentTimeMillis();
						break;
					case 2: // none wifi
						// Status 2 keeps the update details and counts as an update, so
						// isHaveUpdate returns true when the details are present.
						isHaveUpdate = true;
						mUpdateInfo = updateInfo;
						checkTime = System.currentTimeMillis();
						break;
					case 3: // time out
						isHaveUpdate = false;
						break;
					}
					
				}
			};
		}
		if( isAuto ){
			UmengUpdateAgent.setUpdateListener(mUmengUpdateListener);
			UmengUpdateAgent.update(context);
		}else{
			// Example: a check 3 minutes ago found no update, so 180,000 < 600,000 and
			// isHaveUpdate is false, and the up-to-date toast is shown instead.
			if( ( System.currentTimeMillis() - checkTime > tenMinutesTime ) 
					|| isHaveUpdate()) {
				LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_ver_checking, context ),context);
				UmengUpdateAgent.forceUpdate(context);
			}else{
				LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_ver_isnew, context ),context);
			}
		}
	}
	
}
