/*
 * Keeps the live quote for one Goods item and derives buy and sell prices from a raw price plus
 * offsets for each side. initData parses a comma-separated snapshot, calling initSpreadData first
 * so that spreadPointBuy and spreadPointSell exist before prices are computed. setNewPrice applies
 * later raw ticks with the same offsets and widens high or low. The change getters compare
 * sellPrice1 against lastClose.
 */
package cn.com.landerix;

import cn.com.brivelio.bean.BasePriceDataBean;

import com.android.util.LogUtil;
import com.cn.dy.entity.Goods;
import com.cn.dy.entity.PtSubInc;
import com.cn.brilaria.activity.control.PriceControlCenter;
import com.util.BigDecimalUtil;
import com.util.DecimalUtil;

import java.math.BigDecimal;

public class BaibeiPriceBean implements BasePriceDataBean {
	private static final long serialVersionUID = 1L;
	public int digits;
	public boolean isDisplay = true;
	public float open = 0f;
	public float high = 0f;
	public float lastClose = 0f;
	public float low = 0f;
	public float jsPrice = 0f;
	public float vol = 0f;

	public float buyPrice1 = 0f;
	public float sellPrice1 = 0f;
	public String contractCode = "";
	/**
	 * Multiplier for the Goods spread values in initSpreadData; it has to be assigned before that
	 * call, because BigDecimal.multiply cannot take null.
	 */
	public BigDecimal point;
	public String name = "";
	public float spread = 0.0f;
	public float lastBuyPrice = 0f;
	public float lastSellPrice = 0f;
	public long time = 0;
	public BigDecimal spreadPoint = null;
	public BigDecimal spreadPointBuy = null;
	public BigDecimal spreadPointSell = null;

	public Goods Goods;

	public BaibeiPriceBean(Goods Goods) {
		this.Goods = Goods;
		spreadPoint = null;
	}

	/**
	 * Runs its body only once, since spreadPoint stays non-null afterwards. Each side's offset is
	 * the Goods value for that side, combined with the PtSubInc increment when one exists, then
	 * multiplied by point; spread holds the buy/sell difference as a float.
	 */
	public void initSpreadData() {
		if (this.spreadPoint == null) {
			PtSubInc ptSubInc = this.Goods.ptSubInc;
			if (ptSubInc != null) {
				spreadPointBuy = (BigDecimalUtil.add(this.Goods.BuyptSub,
						ptSubInc.BuyPtSubInc)).multiply(point);
				spreadPointSell = BigDecimalUtil.add(this.Goods.SellptSub,
						ptSubInc.SellPtSubInc).multiply(point);
			} else {
				spreadPointBuy = this.Goods.BuyptSub.multiply(point);
				spreadPointSell = this.Goods.SellptSub.multiply(point);
			}

			spreadPoint = BigDecimalUtil.sub(spreadPointBuy, spreadPointSell);
			spread = spreadPoint.floatValue();
			this.contractCode = this.Goods.GoodsCode;
		}
	}

	@Override
	public float getPriceOpen() {
		return open;
	}

	@Override
	public float getPriceClose() {
		return lastClose;
	}

	@Override
	public float getPriceBuy() {
		return buyPrice1;
	}

	@Override
	public float getPriceSell() {
		return sellPrice1;
	}

	@Override
	public float getPriceChange() {
		// Measures from lastClose to the current sell price, then parses the rounded text from
		// DecimalUtil back into a float.
		if (sellPrice1 < 1) {
			// 小于1的保留4位小数
			return Float.parseFloat(DecimalUtil
					.exeValue4(sellPrice1 - lastClose));
		} else {
			return Float.parseFloat(DecimalUtil
					.exeValue3(sellPrice1 - lastClose));
		}
	}

	@Override
	public String getPriceMp() {
		double d = (sellPrice1 - lastClose) / lastClose * 100;
		// A move below 0.0001 percent reports as "0%" rather than a formatted near-zero value;
		// e.g. sell 101 against lastClose 100 gives d = 1 before formatting.
		if (Math.abs(d) < 0.0001) {
			return "0%";
		} else {
			return DecimalUtil.exeValue2(d) + "%";
		}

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
	public String getSimpleName() {
		return name;
	}

	public void savePrice() {
		this.lastBuyPrice = buyPrice1;
		this.lastSellPrice = sellPrice1;
	}

	@Override
	public String getCode() {
		return contractCode;
	}

	/**
	 * Prices of zero or below are ignored. Because of the else-if, each tick can move only one of
	 * high and low. Any exception, such as offsets that were never initialised, zeroes both
	 * prices.
	 */
	public void setNewPrice(float newPrice) {
		if (newPrice > 0) {
			try {
				this.buyPrice1 = spreadPointBuy.floatValue() + newPrice;
				this.sellPrice1 = spreadPointSell.floatValue() + newPrice;

				if (sellPrice1 > high) {
					high = sellPrice1;
				} else if (sellPrice1 < low) {
					low = sellPrice1;
				}

			} catch (Exception e) {
				this.sellPrice1 = 0f;
				this.buyPrice1 = 0f;
			}
		}
	}

	/**
	 * Needs ten fields: code, name, raw price, open, high, low, last close, jsPrice, volume, time.
	 * Code and name are filled only while they are still empty. Each number that fails to parse
	 * falls back to 0 on its own, and a valid time also updates PriceControlCenter.time_system.
	 */
	public void initData(String httpData) {
		String[] strs = httpData.split(",");
		if (strs == null || strs.length < 10) {
			LogUtil.println("转换行情数据错误" + httpData);
		} else {
			initSpreadData();

			if (contractCode == null || contractCode.length() == 0) {
				this.contractCode = strs[0];
			}
			if ((this.name == null || this.name.length() == 0)
					&& strs[1].trim().length() > 0) {
				this.name = strs[1];
			}

			try {
				BigDecimal newPrice = new BigDecimal(strs[2]);
				this.buyPrice1 = BigDecimalUtil.add(spreadPointBuy, newPrice)
						.floatValue();
				this.sellPrice1 = BigDecimalUtil.add(spreadPointSell, newPrice)
						.floatValue();
			} catch (Exception e) {
				this.sellPrice1 = 0f;
				this.buyPrice1 = 0f;
			}

			try {
				this.open = Float.parseFloat(strs[3]);
			} catch (Exception e) {
				this.open = 0f;
			}
			try {
				this.high = Float.parseFloat(strs[4]);
			} catch (Exception e) {
				this.high = 0f;
			}
			try {
				this.low = Float.parseFloat(strs[5]);
			} catch (Exception e) {
				this.low = 0f;
			}
			try {
				this.lastClose = Float.parseFloat(strs[6]);
			} catch (Exception e) {
				this.lastClose = 0f;
			}
			try {
				this.jsPrice = Float.parseFloat(strs[7]);
			} catch (Exception e) {
				this.jsPrice = 0f;
			}
			try {
				this.vol = Float.parseFloat(strs[8]);
			} catch (Exception e) {
				this.vol = 0f;
			}
			try {
				this.time = Long.parseLong(strs[9]);
				PriceControlCenter.time_system = this.time;
			} catch (Exception e) {
				this.time = 0;
			}
		}

	}

}
