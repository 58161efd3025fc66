/*
 * Reports an error from a screen by posting the screen's simple class name, the error type and the
 * message. The callbacks are all empty, so neither the reply nor a failure reaches the caller, who
 * does not wait for the post.
 */
package com.xutils;

import android.content.Context;

import com.cn.brilaria.config.UrlConfig;

import org.xutils.common.Callback;
import org.xutils.x;

/**
 * 开户过程中的错误上报
 */
public class XRequest {

	/**
	 * 把错误信息发到服务器（saveErrorInfo），不关心结果
	 *
	 * @param context 出错的界面
	 * @param type    错误类型（1:扫描图片为空 6:证件信息有误 99:其他异常）
	 * @param message 错误描述
	 */
	public static void sendErrorInfo(Context context, int type, String message) {
		MapParams3 params = new MapParams3(UrlConfig.REGISTER_UPLOAD_ERROR_MESSAGE);
		// Only the simple class name is sent, without the package.
		params.addBodyParameter("page", context.getClass().getSimpleName());
		params.addBodyParameter("type", String.valueOf(type));
		params.addBodyParameter("message", message);
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
