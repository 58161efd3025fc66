package com.comm.util.app;

public class PriceUtil {

	/**
	 * 获取持仓盈亏
	 * 
	 * @param BuyOrSell
	 *            0为买，其他为卖
	 * @param BidPrice
	 *            买价
	 * @param AskPrice
	 *            卖价
	 * @param HolderPrice
	 *            持仓均价
	 * @param Quantity
	 *            数量
	 * @param AgreeUnit
	 *            合约单位
	 * @return
	 */
	public static double getReckonPL(int BuyOrSell, double BidPrice, double AskPrice, double HolderPrice, double Quantity,
			double AgreeUnit) {
		double reckonPL = 0.0;
		if ((BuyOrSell == 0 && BidPrice == 0.0) || (1 == BuyOrSell && AskPrice == 0.0)) {
			reckonPL = 0.0;
		} else {
			// Buys are valued at bid and others at ask, and a positive result is a gain. For
			// example, bid 105, holding price 100, quantity 2 and unit 10 give 100.
			reckonPL = (BuyOrSell == 0 ? 1 : -1) * ((BuyOrSell == 0 ? BidPrice : AskPrice) - HolderPrice) * Quantity
					* AgreeUnit;
		}
		return reckonPL;
	}

}
