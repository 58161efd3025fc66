/*
 * Holds the launch-screen ad reply. Its fields have only getters, so something outside this code
 * fills them. The two nested payloads are Serializable so they can travel in an Intent extra, as
 * ActivityLogin reads the AppVersion one.
 */
package cn.com.landerix;

import java.io.Serializable;

/**
 * 启动页广告（getAppAd.do 返回），同时带回滚动公告和最新版本信息
 */
public class AdDataBean {

	private String url;// 广告图片地址
	private long overdue;// 过期时间（毫秒），之后不再显示
	private int timeout;// 显示秒数，0 用默认时间
	private Pop pop;// 滚动公告
	private AppVersion appVersion;// 最新版本

	public String getUrl() {
		return url;
	}

	public long getOverdue() {
		return overdue;
	}

	public int getTimeout() {
		return timeout;
	}

	public Pop getPop() {
		return pop;
	}

	public AppVersion getAppVersion() {
		return appVersion;
	}

	/**
	 * 滚动公告，随 Intent 交给登录界面
	 */
	public static class Pop implements Serializable {
		/**
		 * Pop declares no fields here, so it carries no data of its own through the Intent.
		 */
		private static final long serialVersionUID = 1L;
	}

	/**
	 * 最新安装包：版本号（与 versionCode 比较）、更新说明、下载地址
	 */
	public static class AppVersion implements Serializable {
		private static final long serialVersionUID = 1L;
		private int version;
		private String description;
		private String url;

		public int getVersion() {
			return version;
		}

		public String getDescription() {
			return description;
		}

		public String getUrl() {
			return url;
		}
	}
}
