/*
 * Read-only serializable contract for a quoted instrument: code, short name, float prices for
 * change, high, low, sell, buy, open and close, and a text getPriceMp value.
 */
package cn.com.brivelio.bean;

import java.io.Serializable;

public interface BasePriceDataBean extends Serializable{
	public String getCode();
	public String getSimpleName();
	public float getPriceChange();
	public float getPriceHigh();
	public float getPriceLow();
	
	public float getPriceSell();
	public float getPriceBuy();
	
	public float getPriceOpen();
	public float getPriceClose();
	
	public String getPriceMp();
	
}
