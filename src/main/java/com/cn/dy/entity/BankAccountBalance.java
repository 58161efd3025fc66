/*
 * Holds a bank account's balance and its in and out amounts as public double fields, which default
 * to 0.0.
 */
package com.cn.dy.entity;

public class BankAccountBalance {
	public String AccountCode; 
	public String Currency; 
	public String Exchticket; 
	public String CusBankId; 
	public double BankBalance; 
	public double InAmount; 
	public double OutAmount; 
}
