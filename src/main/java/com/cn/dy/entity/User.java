/*
 * Holds a customer's profile: identity card, name, contact details, addresses, the creating
 * member, the customer id, and creation, activation and cancellation times.
 */
package com.cn.dy.entity;

public class User {

	public int CardType;
	
	public String CardNum;
	
	public String CustomerName;
	
	public String MobilePhone;
	public String Fax;
	public String WeBlog;
	public String WeChat;
	public String QQ;
	/**
	 * Times are stored as strings with no format enforced in this class.
	 */
	public String CreateTime;
	public int CreateMemberId;;
	
	public int Sex;
	
	public String IdAddress;		
	public String Country;
	public String Province;
	public String City;
	public String CurrentAddress;
	public String PostalCode;		
	public String OfficPhone;
	public String TelePhone;
	public String Email;

	public int CustomerId;	
	public String LastOperatorCode;		
	public String ActiveTime;
	public String CancelTime;
	

	
}
