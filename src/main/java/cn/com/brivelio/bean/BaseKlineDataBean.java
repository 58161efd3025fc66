/*
 * Serializable contract for one candlestick bar, with float high, low, open and close prices and
 * its time.
 */
package cn.com.brivelio.bean;

import java.io.Serializable;

public interface BaseKlineDataBean extends Serializable{
	public float getPriceHigh();
	public float getPriceLow();
	public float getPriceOpen();
	public float getPriceClose();
	
	public String getPriceTime();
	public long getOpenPriceLongTime();
	public String getPriceTimeAll();
	
	public void setPriceHigh(float priceHigh);
	public void setPriceLow(float priceLow);
	public void setPriceOpen(float priceOpen);
	public void setPriceClose(float priceClose);
	
	/**
	 * The time is set as a long but read back through getPriceTime and getPriceTimeAll as text or
	 * through getOpenPriceLongTime as a long.
	 */
	public void setPriceTime(long priceTime);
}
