/*
 * Keeps a capped rolling window of real-time prices paired with time strings, in lists that
 * subclasses supply through getRealPrice and getRealTime. add appends a pair and evicts the oldest
 * pair once maxSize is reached, while update overwrites only the newest price. The two lists must
 * stay the same length, because eviction removes index 0 from both.
 */
package cn.com.brivelio.bean;

import com.android.util.SimpleDateFormatUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public abstract class BaseRealTimeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Default cap of 720 entries (60 * 12).
	 */
	private int maxSize = 60 * 12;

	public BaseRealTimeBean() {
		super();
	}
	public int getMaxSize() {
		return maxSize;
	}
	
	public int getSize(){
		return getRealPrice() != null ? getRealPrice().size() : 0;
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}
	
	public float getLastPrice(){
		// Throws if the price list is null or empty; getSize is the guarded way to check first.
		return getRealPrice().get(getRealPrice().size()-1);
	}
	
	public String getLastValidTime(){
		ArrayList<String> times = getRealTime();
		if(times !=null && times.size() >0){
			// With two or more times it returns the second-to-last one, skipping the newest; with
			// none it falls back to the current time formatted as yyyyMMddHHmmss.
			if(times.size()>1){
				return times.get(times.size()-2);
			}else{
				return times.get(times.size()-1);
			}
		}else{
			return SimpleDateFormatUtil.getFormat("yyyyMMddHHmmss").format(new Date());
		}
	}
	
	public void add(float price,String time){
		ArrayList<Float> prices = getRealPrice();
		ArrayList<String> times = getRealTime();
		
		if(prices == null||time == null)
			return;
		// Example: with maxSize 720 and 720 stored, the oldest price and time are dropped before
		// appending, so the size stays 720.
		if(prices.size()>=maxSize){
			prices.remove(0);
			times.remove(0);
		}
		prices.add(price);
		times.add(time);
	}
	public void update(float price) {
		ArrayList<Float> prices = getRealPrice();
		if(prices == null)
			return;
		// Needs at least one price, since remove(size - 1) throws on an empty list; the time list
		// is left unchanged.
		prices.remove(prices.size()-1);
		prices.add(price);
	}
	
	
	abstract public ArrayList<Float> getRealPrice();
	abstract public ArrayList<String> getRealTime();
	
	
}
