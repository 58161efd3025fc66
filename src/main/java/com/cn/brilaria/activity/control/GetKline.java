/*
 * Loads K-line bars for one contract over HTTP GET from the price host, in three modes: a full
 * load, bars after the latest bar held, and bars before the earliest bar held. The mode is stored
 * in loadFlag and captured per request. The reply text is split on "|" into BaiBeiKLineBean
 * objects and passed to onLoadOver with that mode. The listener then merges the bars into dataList
 * through initAllData, initNewData or initHistoryData, and size trimming happens after new bars
 * are appended. loadFlag returns to getAll after every success or failure.
 */
package com.cn.brilaria.activity.control;

import cn.com.landerix.BaiBeiKLineBean;

import com.android.util.LogUtil;
import com.cn.dy.custom.BaseResult;
import com.cn.brilaria.code.Global;
import com.cn.brilaria.config.UrlConfig;
import com.comm.util.app.GetStringDataTask;
import com.util.GsonUtil;

import java.util.ArrayList;

//获取K线数据，
//流程，第一次获取全部，之后，刷新只获取最新的，到达左边界时加载更早的历史数据
public class GetKline {

	//最大存储K线的数量
	public static final int max_kline_count = 2700;
	/**
	 * Full loads replace this list, new bars are appended and history is prepended. The first
	 * element is therefore the bar used for history requests, and the last element the one used
	 * for refresh requests.
	 */
	private ArrayList<BaiBeiKLineBean> dataList;
	
	public ArrayList<BaiBeiKLineBean> getDataList() {
		return dataList;
	}
	/**
	 * The bars are copied into the existing list object, so lists already obtained from
	 * getDataList stay current. Null is ignored.
	 */
	public void setDataList(ArrayList<BaiBeiKLineBean> dataList) {
		if(dataList != null){
			this.dataList.clear();
			this.dataList.addAll(dataList);
		}
	}
	public interface GetKlineInterface {
		/**
		 * The type argument is one of getAll, getNew or getHistory, taken from the request that
		 * produced the data.
		 */
		public void onLoadOver(boolean success,boolean isInit,ArrayList<BaiBeiKLineBean> data,int type);
	}

	private GetKlineInterface getKlineInterface ;

	public GetKline(GetKlineInterface infter,String codeStr){
		getKlineInterface=infter;
		code= codeStr;
		dataList = new ArrayList<BaiBeiKLineBean>();
	}
	public void setCode(String code) {
		this.code = code;
	}
	private String code;

	/**
	 * 从网络上获取K线
	 * @param url
	 * @param isInit
	 */
	private void getKData( String url,final boolean isInit){
		// Captured here because loadFlag is reset to getAll when any request finishes.
		final int flag=loadFlag;
		
		GetStringDataTask<ArrayList<BaiBeiKLineBean>> getKlineStringDataTask=new GetStringDataTask<ArrayList<BaiBeiKLineBean>>(){

			@Override
			public String loadCache() {
				// No cached copy is offered, so every load goes to the network.
				return null;
			}

			@Override
			public ArrayList<BaiBeiKLineBean> parseString(String result, boolean isCache) {
				System.out.println(result);
				BaseResult gson=GsonUtil.jsonToBean(result, BaseResult.class);
				if(gson==null||!gson.success||gson.object==null){
					LogUtil.println("获取K线失败2");
				}else {
					LogUtil.println("获取K线数据:"+gson.object);
					// A reply with no "|" after its first character is not parsed, and null is
					// returned. This includes a reply holding a single bar with no separator.
					if(gson.object.indexOf("|")>0){
						// The flag is captured when the request is made, so it reflects the
						// getDataBy call that started it. Only refreshes keep server order; full and
						// history loads are reversed.
						return parseKlineData(gson.object, flag==getNew);
					}
				}
				return null;
			}

			@Override
			public void getSuccess(ArrayList<BaiBeiKLineBean> result) {
				if(getKlineInterface != null){
					getKlineInterface.onLoadOver(true,isInit,result,flag);
				}
				loadFlag=getAll;
			}

			@Override
			public void getError(int error) {
				LogUtil.println("获取K线失败1");
				if(getKlineInterface != null){
					getKlineInterface.onLoadOver(false,isInit,null,flag);
				}
				loadFlag=getAll;
			}};
			getKlineStringDataTask.runHttpGet(url);
	}
	
	/**
	 * 解析返回的数据
	 * @param jsonStringData   以"|"分隔的K线数据
	 * @param isLoadNewData   是否是刷新最新数据
	 * @return
	 */
	private ArrayList<BaiBeiKLineBean> parseKlineData(String jsonStringData,boolean isLoadNewData){
		// The pipe has to be escaped because split takes a regular expression, and a bare "|"
		// would match the empty string.
		String[] data=jsonStringData.split("\\|");
		ArrayList<BaiBeiKLineBean> result=new ArrayList<BaiBeiKLineBean>();
		
		//刷新最新数据时，按原顺序解析
		if(isLoadNewData){
			for(int i=0;i<data.length;i++){
				BaiBeiKLineBean k = new BaiBeiKLineBean();
				k.initHttpData(data[i]);
				result.add(k);
			}
			return result;
		}
		
		//其他时，按倒序解析
		for(int i=data.length-1;i>=0;i--){
			BaiBeiKLineBean k = new BaiBeiKLineBean();
			k.initHttpData(data[i]);
			result.add(k);
		}
		return result;
	}
	
	/**
	 * 转换K线类型为服务器的类型编号
	 * @param timeType
	 * @return
	 */
	private int getTimeType(int timeType){
		// Unknown codes fall back to 3. Example: 1005 maps to 5, 1006 maps to 7 (6 is skipped),
		// and 0 maps to 3.
		int select_time = 3;
		if(timeType == 1001){
			select_time = 1;
		}else if(timeType == 1002){
			select_time = 2;
		}else if(timeType == 1003){
			select_time = 3;
		}else if(timeType == 1004){
			select_time = 4;
		}else if(timeType == 1005){
			select_time = 5;
		}else if(timeType == 1006){
			select_time = 7;
		}else if(timeType == 1007){
			select_time = 8;
		}else if(timeType == 1008){
			select_time = 9;
		}else if(timeType == 1009){
			select_time = 10;
		}
		return select_time;
	}
	//第一次，直接获取最大个数
	private int loadFlag=getAll;
	/**
	 * Always asks for 180 bars. The cv parameter is built from the contract code plus the mapped
	 * type only when a use key exists.
	 */
	public void getDataByAll(int timeType, boolean isInit) {
		loadFlag=getAll;
			String url = null;
			int _timeType = getTimeType(timeType);
			if (Global.getUseKey() != null) {
				
				String cv = Global.getCVString(code + _timeType);
				url = UrlConfig.getConfig().getPriceHost() + "/kliner/query.do?contract=" + code + "&client=" + "android_gdiex"
						+ "&cv=" + cv + "&number=" + 180 +"&type="+getTimeType(timeType);
			} else {
				url = UrlConfig.getConfig().getPriceHost() + "/kliner/query.do?contract=" + code + "&number=" + 180 +"&type="+getTimeType(timeType);
			}

		
		getKData(url, isInit);
	}

	//刷新到最新
	public void getDataByNew(BaiBeiKLineBean lastKlineBean, int timeType, boolean isInit) {
		// Differs from the history request only in direct=0 and in sending the time of the last
		// bar held. Both request 180 bars.
		loadFlag=getNew;
		
			String url = null;
			int _timeType = getTimeType(timeType);
			if (Global.getUseKey() != null) {
				
				String cv = Global.getCVString(code + _timeType);
				url = UrlConfig.getConfig().getPriceHost() + "/kliner/query.do?contract=" + code + "&client=" + "android_gdiex"
						+ "&cv=" + cv + "&number=" + 180 + "&direct=" + 0 +"&type="+_timeType+"&quotetime="+lastKlineBean.getPriceTimeAll() + "";
				System.out.println(url);
			} else {
				url = UrlConfig.getConfig().getPriceHost() + "/kliner/query.do?contract=" + code + "&number=" + 180 +"&direct=" + 0 +"&type="+_timeType+"&quotetime="+lastKlineBean.getPriceTimeAll() + "";
			}

		
		getKData(url, isInit);
	}
	
	//之刷新存在的最旧的一根，由于页面到了左面边界
	public void getDataByHistory(BaiBeiKLineBean firstKlineBean, int timeType, boolean isInit) {
		// Sends direct=1 and the time of the first bar held.
		loadFlag=getHistory;
			String url = null;
			int _timeType = getTimeType(timeType);
			if (Global.getUseKey() != null) {
				
				String cv = Global.getCVString(code + _timeType);
				url = UrlConfig.getConfig().getPriceHost() + "/kliner/query.do?contract=" + code+ "&client=" + "android_gdiex"
						+ "&cv=" + cv + "&number=" + 180 + "&direct=" + 1 +"&type="+_timeType+"&quotetime="+firstKlineBean.getPriceTimeAll() + "";
			} else {
				url = UrlConfig.getConfig().getPriceHost() + "/kliner/query.do?contract=" + code + "&number=" + 180+ "&direct=" + 1 +"&type="+_timeType+"&quotetime="+firstKlineBean.getPriceTimeAll() ;

			}

		getKData(url, isInit);
	}


	//初始化数据，占时不是增量更新
	public void initAllData(ArrayList<BaiBeiKLineBean> data){
		// A null or empty list leaves the current bars untouched, so a failed load does not blank
		// the chart.
		if(data != null && data.size() != 0){
			this.dataList.clear();
			this.dataList.addAll(data);
		}
	}
	
	//处理历史数据
	public void initHistoryData(ArrayList<BaiBeiKLineBean> data) {
	    // The caller's list is used as scratch space and ends empty. Example: held [C, D] and data
	    // [A, B] give [A, B, C, D]. No size trimming is applied on this path.
	    data .addAll(dataList);
	    this.dataList.clear();
	    this.dataList.addAll(data);
	    data.clear();
	}

	/**
	 * Replaces the old last bar, which the server sends again, then appends and empties the
	 * caller's list.
	 */
	public void initNewData(ArrayList<BaiBeiKLineBean> data){
		// Requires at least one held bar. Example: held [A, B, C] and data [C', D] give [A, B, C',
		// D], and data ends empty.
		this.dataList.remove(this.dataList.size() - 1);
		this.dataList.addAll(data);
		data.clear();
		checkDataListSize();
	}
	
	
	public static final int getAll=1;
	public static final int getNew=2;
	public static final int getHistory=3;
	
	
	
	/**
	 * Only runs once the list exceeds 2700 bars, and then drops the 900 oldest. Example: 2750 bars
	 * leave 1850. Since the size is above 2700, removing 900 never empties the list.
	 */
	private void checkDataListSize() {
		int p=dataList.size()-  max_kline_count;
		if(p>0){
		for(int i=0;i<900;i++){       //超出上限时删除最旧的900根
			dataList.remove(0);
		}
	}
}
}
