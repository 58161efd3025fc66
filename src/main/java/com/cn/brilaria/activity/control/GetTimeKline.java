/*
 * Loads intraday time-line data for one contract code over HTTP and keeps it in a single
 * PriceTimeBean that callers read through getDataBean. getDataByAll and getDataByNew build the
 * query URL, set loadFlag and pass the URL to getKData. The task created there parses the
 * "|"-separated records through setKlineData and then reports to the GetTimeKlineInterface
 * listener. A full load replaces the bean's lists, while an incremental load appends to them and
 * trims them past 720 entries. saveNewPrice overwrites the newest price between loads.
 */
package com.cn.brilaria.activity.control;

import cn.com.landerix.PriceTimeBean;

import com.android.util.LogUtil;
import com.cn.dy.custom.BaseResult;
import com.cn.brilaria.config.UrlConfig;
import com.comm.util.app.GetStringDataTask;
import com.util.GsonUtil;

import java.util.ArrayList;

public class GetTimeKline {

	private String code;
	private PriceTimeBean mDataBean;// 分时数据
	private final static int getAll = 1;
	private final static int getNew = 2;
	/**
	 * Set by the getData methods just before a request, and put back to getAll when the request
	 * ends in either getSuccess or getError.
	 */
	private int loadFlag = getAll;// getAll获取全部 getNew获取新数据

	/**
	 * Once an incremental load leaves more than this many time entries, setKlineData drops the
	 * excess plus 100 more of the oldest.
	 */
	private final static int max_kline_count = 720;

	private GetTimeKlineInterface getKlineInterface;

	public PriceTimeBean getDataBean() {
		return mDataBean;
	}

	public void setDataBean(PriceTimeBean mDataBean) {
		this.mDataBean = mDataBean;
	}

	public GetTimeKline(GetTimeKlineInterface getKlineInterface, String code) {
		this.getKlineInterface = getKlineInterface;
		this.code = code;
		mDataBean = new PriceTimeBean(new ArrayList<Float>(),
				new ArrayList<String>(), new ArrayList<Float>());
	}

	/**
	 * 切换代码
	 * 
	 * @param code
	 */
	public void swapSymbol(String code) {
		// Builds a new bean with empty lists rather than clearing the old one, so a bean taken
		// earlier from getDataBean still holds the previous contract's data.
		this.code = code;
		mDataBean = new PriceTimeBean(new ArrayList<Float>(),
				new ArrayList<String>(), new ArrayList<Float>());
	}

	private void getKData(String url) {
		// The mode is captured when the request starts, so the response is parsed with the mode it
		// was requested with even if loadFlag changes before it arrives.
		final int flag = loadFlag;
		GetStringDataTask<Object> getKlineStringDataTask = new GetStringDataTask<Object>() {

			@Override
			public String loadCache() {
				return null;
			}

			@Override
			public Object parseString(String result, boolean isCache) {

				BaseResult gson = GsonUtil.jsonToBean(result, BaseResult.class);
				if (gson != null && gson.success && gson.object != null) {
					// 数据不为空
					LogUtil.println("获取分时数据:" + gson.object);

					// Requires a '|' after the first character, so a payload with a single record
					// and no separator is not applied and null is returned.
					if (gson.object.indexOf("|") > 0) {
						// 数据不为空
						setKlineData(gson.object, flag);
						return mDataBean;
					}
				}
				return null;
			}

			@Override
			public void getSuccess(Object result) {
				if (getKlineInterface != null) {
					getKlineInterface.onLoadOver(true);
				}

				loadFlag = getAll;
			}

			@Override
			public void getError(int errorCode) {
				LogUtil.println("获取分时数据失败");
				loadFlag = getAll;

				if (getKlineInterface != null) {
					getKlineInterface.onLoadOver(false);
				}
			}
		};
		getKlineStringDataTask.runHttpGet(url);
	}

	private void setKlineData(String klineString, int flag) {
		// 日期,成交价格,成交量
		String[] datas = klineString.split("\\|");

		if (datas.length > 0) {

			ArrayList<String> dateList = new ArrayList<String>(datas.length);
			ArrayList<Float> priceList = new ArrayList<Float>(datas.length);
			ArrayList<Float> volList = new ArrayList<Float>(datas.length);
			int i;
			String dString;
			String[] ds;
			// Records are read from last to first, so the lists hold them in the reverse of the
			// server's order.
			for (i = datas.length - 1; i >= 0; i--) {
				dString = datas[i];
				ds = dString.split(",");
				dateList.add(ds[0]);
				// A missing or unparsable price or volume becomes 0 rather than dropping the
				// record, which keeps the three lists the same length.
				float price = 0.0f;
				try {
					price = Float.parseFloat(ds[1]);
				} catch (Exception e) {
				}
				priceList.add(price);
				float vol = 0.0f;
				try {
					vol = Float.parseFloat(ds[2]);
				} catch (Exception e) {
				}
				volList.add(vol);
			}
			if (dateList.size() > 0) {
				// A full load empties and refills the three lists, then returns before the
				// trimming below, so only incremental loads are trimmed.
				if (flag == getAll) {
					// 获取全部分时数据
					mDataBean.getRealTime().clear();
					mDataBean.getRealTime().addAll(dateList);
					mDataBean.getRealPrice().clear();
					mDataBean.getRealPrice().addAll(priceList);
					mDataBean.getVol().clear();
					mDataBean.getVol().addAll(volList);
					return;
				} else {
					if (mDataBean.getPrice().size() > 0) {
						mDataBean.getPrice()
								.remove(mDataBean.getPrice().size() - 1);
						mDataBean.getVol()
								.remove(mDataBean.getVol().size() - 1);
						mDataBean.getTime()
								.remove(mDataBean.getTime().size() - 1);
						mDataBean.getRealTime().addAll(dateList);
						mDataBean.getRealPrice().addAll(priceList);
						mDataBean.getVol().addAll(volList);
					}
				}

				// Example: with 850 entries removeSize is 130, so forCount becomes 230 and 620
				// entries remain; capping forCount at the list size keeps remove(0) from running
				// past the end.
				int allSize = mDataBean.getRealTime().size();
				int removeSize = allSize - max_kline_count;
				if (removeSize > 0) {
					ArrayList<String> sList = mDataBean.getRealTime();
					ArrayList<Float> pList = mDataBean.getRealPrice();
					ArrayList<Float> vList = mDataBean.getVol();
					int forCount = sList.size();
					if (forCount > removeSize + 100) {
						forCount = removeSize + 100;
					}
					for (i = 0; i < forCount; i++) {
						sList.remove(0);
						pList.remove(0);
						vList.remove(0);
					}
				}

			}
		}
	}

	public void getDataByAll() {
		loadFlag = getAll;
		StringBuilder stringBuilder = new StringBuilder(String.valueOf(UrlConfig.getConfig()
				.getPriceHost()));
		stringBuilder.append("/timeline/query.do?contract=");
		stringBuilder.append(code);

		String url = stringBuilder.toString();

		getKData(url);

	}

	public void getDataByNew(String quotedate, String quotetime) {

		loadFlag = getNew;
		StringBuilder stringBuilder = new StringBuilder(String.valueOf(UrlConfig.getConfig()
				.getPriceHost()));
		stringBuilder.append("/timeline/query.do?contract=");
		stringBuilder.append(code);
		stringBuilder.append("&quotedate=");
		stringBuilder.append(quotedate);
		stringBuilder.append("&quotetime=");
		stringBuilder.append(quotetime);

		String url = stringBuilder.toString();

		getKData(url);

	}

	/**
	 * Replaces the last real-time price with newPrice so the newest point follows the live quote;
	 * returns false, changing nothing, when there is no bean or the price list is empty.
	 */
	public boolean saveNewPrice(float newPrice) {
		if (mDataBean != null) {
			ArrayList<Float> list = mDataBean.getRealPrice();
			if (list != null && list.size() > 0) {
				list.remove(list.size() - 1);
				list.add(newPrice);
				return true;
			}
		}
		return false;
	}

	public interface GetTimeKlineInterface {
		public void onLoadOver(boolean isSuccess);
	}

}
