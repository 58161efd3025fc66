/*
 * Holds one candlestick record parsed from a comma-separated line and exposes it through the
 * BaseKlineDataBean getters and setters. initHttpData fills the fields from that text, and the
 * price setters and setPriceTime can overwrite them afterwards. quoteBeginDate serves as the bar's
 * timestamp for every time-related getter.
 */
package cn.com.landerix;

import cn.com.brivelio.bean.BaseKlineDataBean;

public class BaiBeiKLineBean implements BaseKlineDataBean {
	private static final long serialVersionUID = 1L;
	public long quoteBeginDate;

	public long quoteEndDate;

	public long quoteDate;

	public float open;

	public float close;

	public float high;

	public float low;

	public float vol;

	public float voPrice;

	/**
	 * Expects at least nine fields in this order: begin date, end date, quote date, open, close,
	 * high, low, vol, voPrice. Input with no comma past its first character, or with fewer than
	 * nine fields, leaves every field unchanged. A field that fails to parse becomes 0 without
	 * affecting the others, so "x,2,3,..." sets only quoteBeginDate to 0.
	 */
	public void initHttpData(String httpString) {
		if (httpString.indexOf(",") > 0) {
			String[] rs = httpString.split(",");
			if (rs.length >= 9) {
				try {
					this.quoteBeginDate = Long.parseLong(rs[0]);
				} catch (Exception e) {
					this.quoteBeginDate = 0;
				}
				try {
					this.quoteEndDate = Long.parseLong(rs[1]);
				} catch (Exception e) {
					this.quoteEndDate = 0;
				}
				try {
					this.quoteDate = Long.parseLong(rs[2]);
				} catch (Exception e) {
					this.quoteDate = 0;
				}
				try {
					this.open = Float.parseFloat(rs[3]);
				} catch (Exception e) {
					this.open = 0;
				}
				try {
					this.close = Float.parseFloat(rs[4]);
				} catch (Exception e) {
					this.close = 0;
				}
				try {
					this.high = Float.parseFloat(rs[5]);
				} catch (Exception e) {
					this.high = 0;
				}
				try {
					this.low = Float.parseFloat(rs[6]);
				} catch (Exception e) {
					this.low = 0;
				}
				try {
					this.vol = Float.parseFloat(rs[7]);
				} catch (Exception e) {
					this.vol = 0;
				}
				try {
					this.voPrice = Float.parseFloat(rs[8]);
				} catch (Exception e) {
					this.voPrice = 0;
				}
			}
		}

	}

	public long getQuoteBeginDate() {
		return quoteBeginDate;
	}

	@Override
	public float getPriceOpen() {
		return open;
	}

	@Override
	public float getPriceClose() {
		return close;
	}

	@Override
	public float getPriceHigh() {
		return high;
	}

	@Override
	public float getPriceLow() {
		return low;
	}

	@Override
	public long getOpenPriceLongTime() {
		return quoteBeginDate;
	}

	@Override
	public void setPriceOpen(float price) {
		this.open = price;
	}

	@Override
	public void setPriceClose(float price) {
		this.close = price;
	}

	@Override
	public void setPriceHigh(float price) {
		this.high = price;
	}

	@Override
	public void setPriceLow(float price) {
		this.low = price;
	}

	@Override
	public void setPriceTime(long time) {
		this.quoteBeginDate = time;
	}

	@Override
	public String getPriceTime() {
		// Formats a yyyyMMddHHmm... timestamp as MM/dd HH:mm
		String time = this.quoteBeginDate + "";
		// The value must have at least 12 digits, because characters 4 through 11 are sliced out.
		return time.substring(4, 6) + "/" + time.substring(6, 8) + " "
				+ time.substring(8, 10) + ":" + time.substring(10, 12);
	}

	@Override
	public String getPriceTimeAll() {
		return this.quoteBeginDate + "";
	}

}
