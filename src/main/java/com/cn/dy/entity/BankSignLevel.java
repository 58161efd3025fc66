/*
 * Holds one bank account's signing level and status as public fields.
 */
package com.cn.dy.entity;

public class BankSignLevel {
	public String AccountCode; 
	public String Exchticket; 
	public String SignLevel; 
	public int Status; 
}
