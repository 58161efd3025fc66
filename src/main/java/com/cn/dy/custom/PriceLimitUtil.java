package com.cn.dy.custom;

import com.cn.dy.entity.Goods;
import com.util.BigDecimalUtil;

import java.math.BigDecimal;

public class PriceLimitUtil {
	/**
	 * <b>获取修改报价:(SL<当前报价)</b>
	 * <br>当前报价为修正参照报价<br>
	 * @param isBuy 买入/卖出
	 * @param isTP true:止盈false:止损
	 * @param newPrice
	 * @param mGoods
	 * @return
	 */
	public static BigDecimal getPriceLimit(boolean isBuy,boolean isTP,BigDecimal newPrice,Goods mGoods) {
		// For a buy, take-profit lies above the price and stop-loss below it; a sell is mirrored.
		// For example, buy with newPrice 100 and LimitslBuyptSub 2 gives 98.
		if (isBuy) {
			return isTP?BigDecimalUtil.add(newPrice,mGoods.LimittpBuyptSub)
					: BigDecimalUtil.sub(newPrice,mGoods.LimitslBuyptSub);
		}else {//卖
			return isTP?BigDecimalUtil.sub(newPrice,mGoods.LimittpSellptSub)
					: BigDecimalUtil.add(newPrice,mGoods.LimitslSellptSub);
		}
	}

	/**
	 * <b>获取首次添加限价:(SL<当前报价)</b>
	 * <br>当前报价与限价为修正参照报价<br>
	 * @param isBuy 买入/卖出
	 * @param isTP true:止盈false:止损
	 * @param mGoods
	 * @return
	 */
	public static BigDecimal getPriceLimit(boolean isBuy,boolean isTP,Goods mGoods) {
		// Returns the raw offset, not a price, so callers add or subtract it themselves.
		if (isBuy) {
			return isTP?mGoods.LimittpBuyptSub
					: mGoods.LimitslBuyptSub;
		}else {//卖
			return isTP?mGoods.LimittpSellptSub
					: mGoods.LimitslSellptSub;
		}
	}

	/**
	 * <b>获报价开仓缓冲点</b>
	 * <br>当前报价与限价为修正参照报价<br>
	 * @param isBuy true:买单 false:卖单
	 * @param mGoods
	 * @return
	 */
	public static BigDecimal getPriceOpen(boolean isBuy,Goods mGoods) {
		return  isBuy? mGoods.LimitOpenBuyptSub:mGoods.LimitOpenSellptSub;
	}
}
