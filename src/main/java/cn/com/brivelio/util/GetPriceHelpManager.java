/*
 * Shared stateless GetPriceInterface instances, each reading one price (high, close, low or open)
 * from a K-line bean, so the indicator routines can be pointed at any price by passing one of
 * them.
 */
package cn.com.brivelio.util;

import cn.com.brivelio.bean.BaseKlineDataBean;

public class GetPriceHelpManager {
	/**
	 * getKDJ always passes this and getLowHelp to getMaxAndMin for its high/low window, whatever
	 * price it is given.
	 */
	public static final GetPriceInterface getHightHelp = new GetPriceInterface() {
		@Override
		public float getPrice(BaseKlineDataBean entiry) {
			return entiry.getPriceHigh();
		}
	};
	public static final GetPriceInterface getCloseHelp =new GetPriceInterface() {
		@Override
		public float getPrice(BaseKlineDataBean entiry) {
			return entiry.getPriceClose();
		}
	};
	public static final GetPriceInterface getLowHelp = new GetPriceInterface() {
		@Override
		public float getPrice(BaseKlineDataBean entiry) {
			return entiry.getPriceLow();
		}
	};
	public static final GetPriceInterface getOpenHelp = new GetPriceInterface() {
		@Override
		public float getPrice(BaseKlineDataBean entiry) {
			return entiry.getPriceOpen();
		}
	};
}
