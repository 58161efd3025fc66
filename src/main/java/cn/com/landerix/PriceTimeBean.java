/*
 * Carries an intraday series as three lists of prices, time labels and volumes, stored by
 * reference as passed in. The BaseRealTimeBean overrides getRealPrice and getRealTime return the
 * same list objects as getPrice and getTime.
 */
package cn.com.landerix;

import cn.com.brivelio.bean.BaseRealTimeBean;

import java.util.ArrayList;

public class PriceTimeBean extends BaseRealTimeBean {
	private static final long serialVersionUID = 1L;
	private ArrayList<Float> price;
	private ArrayList<String> time;
	private ArrayList<Float> vol;

	public PriceTimeBean() {

	}

	public PriceTimeBean(ArrayList<Float> price, ArrayList<String> time,
			ArrayList<Float> vol) {
		this.price = price;
		this.time = time;
		this.vol = vol;
	}

	public ArrayList<Float> getPrice() {
		return price;
	}

	public void setPrice(ArrayList<Float> price) {
		this.price = price;
	}

	public ArrayList<String> getTime() {
		return time;
	}

	public void setTime(ArrayList<String> time) {
		this.time = time;
	}

	@Override
	public ArrayList<Float> getRealPrice() {
		return price;
	}

	@Override
	public ArrayList<String> getRealTime() {
		return time;
	}

	public ArrayList<Float> getVol() {
		return vol;
	}

	public void setVol(ArrayList<Float> vol) {
		this.vol = vol;
	}

}
