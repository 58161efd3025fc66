package cn.com.brivelio.bean;

/**
 * One stick of an index chart, from low to high.
 */
public class StickEntity extends BaseEntity {
	private double high;
	private double low;

	public StickEntity(double high, double low, long date) {
		super();
		this.high = high;
		this.low = low;
	}

	public double getHigh() {
		return high;
	}

	public double getLow() {
		return low;
	}
}
