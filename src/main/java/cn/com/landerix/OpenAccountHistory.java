/*
 * Maps one row of the open_account_history table through the xUtils db annotations, with each
 * private field tied to a column by @Column.
 */
package cn.com.landerix;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.util.Date;

/**
 * 开户历史记录（gdiex.db 中的一行）：开户成功时由 UploadInfoPopActivity 保存，RegisterHistoryActivity 按日期倒序列出
 */
@Table(name = "open_account_history")
public class OpenAccountHistory {

	/**
	 * isId marks this as the row key; it has no getter or setter here, so only the db layer reads
	 * or writes it.
	 */
	@Column(name = "id", isId = true)
	private int id;

	@Column(name = "userName")
	private String userName;// 客户姓名

	@Column(name = "loginCode")
	private String loginCode;// 登录账号

	@Column(name = "date")
	private Date date;// 开户时间

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginCode() {
		return loginCode;
	}

	public void setLoginCode(String loginCode) {
		this.loginCode = loginCode;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
}
