package cn.com.brivelio.util;

import cn.com.brivelio.bean.BaseKlineDataBean;

/**
 * 从BaseKlineDataBean中取出某一种价格（开、高、低、收），供{@link IndicatorBaseUtil}计算指标时使用
 */
public interface GetPriceInterface {
	/**
	 * 取出K线数据中的价格
	 * 
	 * @param entity K线数据
	 * @return 价格
	 */
	public float getPrice(BaseKlineDataBean entity);
}
