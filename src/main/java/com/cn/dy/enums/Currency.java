/*
 * Pairs each currency's int code, 0 to 3, with its three-letter string code; nothing here maps one
 * to the other.
 */
package com.cn.dy.enums;

import java.io.Serializable;

public class Currency implements Serializable{

	/**
	 * A fixed serial version keeps serialized forms compatible across builds.
	 */
	private static final long serialVersionUID = 1L;

	// currency
	public static final int RMB = 0;
	public static final int USD = 1;
	public static final int EUR = 2;
	public static final int JPY = 3;
	

	public static final String _RMB = "RMB";
	public static final String _USD = "USD";
	public static final String _EUR = "EUR";
	public static final String _JPY = "JPY";
	
}
