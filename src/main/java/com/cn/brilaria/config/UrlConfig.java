/*
 * Gathers the app's server URLs: registration and ad endpoints, price and trade host lists for
 * demo and real modes, and the feed address and port arrays. All static values are built once at
 * class load, and a tradeapp.host system property set by then redirects every one of them to that
 * machine. The getConfig singleton owns one HTTP-ranking manager per price mode and one
 * connect-time manager per trade mode. The static isDemo flag picks which of each pair every
 * getter, swap and check uses.
 */
package com.cn.brilaria.config;

import com.cn.dy.entity.AppSvrStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlConfig {

	/**
	 * 本机运行设置：系统属性 tradeapp.host(host 或 host:port)给出时，所有地址都指向该机器，行情推送用 port+1
	 */
	private static final String LOCAL_HOST = System.getProperty("tradeapp.host");

	private static String local(String url) {
		return LOCAL_HOST == null ? url : "http://" + LOCAL_HOST;
	}

	/**
	 * The method works on a clone, so the literal arrays are left unchanged.
	 */
	private static String[] local(String[] urls) {
		String[] result = urls.clone();
		for (int i = 0; i < result.length; i++) {
			result[i] = local(result[i]);
		}
		return result;
	}

	private static String[] localIp(String[] ips) {
		String[] result = ips.clone();
		if (LOCAL_HOST != null) {
			Arrays.fill(result, LOCAL_HOST.split(":")[0]);
		}
		return result;
	}

	/**
	 * Every port becomes the local port plus one, with 80 assumed when none is given, so
	 * "myhost:8080" gives 8081 and "myhost" gives 81.
	 */
	private static int[] localPort(int[] ports) {
		int[] result = ports.clone();
		if (LOCAL_HOST != null) {
			Arrays.fill(result, (LOCAL_HOST.contains(":") ? Integer.parseInt(LOCAL_HOST.split(":")[1]) : 80) + 1);
		}
		return result;
	}
	
	/**
	 * The base URL ends with a slash, so the endpoint paths below are appended without one.
	 */
	public static final String APP_BASE_URL=local("http://ad.tradeapp.example")+"/";

	//获取启动页广告
	public static final String WelcomeImageUrl=APP_BASE_URL+"getAppAd.do?type=0";
	//获取服务器状态
	public static final String AppSvrStatus=APP_BASE_URL+"getAppSvrStatus2.do";
	//获取会员编号列表
	public static final String FindMemberCodeList=APP_BASE_URL+"findMemberCodeList.do";
	
	public static final String REGISTER_PROBLEM_URL = APP_BASE_URL+"questions.html#/tab/";
	
	//APP开户地址
	private static final String REGISTER_BASE_URL = local("http://register.tradeapp.example");
	//查询开户机构详情
	public static final String REGISTER_QUERY_OPEN_INFO = REGISTER_BASE_URL+"/api/queryOpenInfo";
	//查询默认机构参数
	public static final String REGISTER_GET_DEFAULT_ORAGN = REGISTER_BASE_URL+"/api/getDefaultOragn";
	//查询机构参数
	public static final String REGISTER_CHECK_ORGAN_EXISTS = REGISTER_BASE_URL+"/api/checkOrganExists";
	//重新加载字典文件
	public static final String REGISTER_RELOAD_FILE = REGISTER_BASE_URL+"/api/reloadFile";
	//查询证件号是否已存在
	public static final String REGISTER_CHECK_CARD_EXISTS = REGISTER_BASE_URL+"/api/checkCardnumExists";
	//保存客户信息
	public static final String REGISTER_SAVE_CUSTOMERINFO= REGISTER_BASE_URL+"/api/saveCustomerInfo";
	//激活User
	public static final String REGISTER_ACTIVE_CUSTOMERINFO= REGISTER_BASE_URL+"/api/activeCustomerInfo";
	//保存错误通知到后台
	public static final String REGISTER_UPLOAD_ERROR_MESSAGE= REGISTER_BASE_URL+"/api/saveErrorInfo";
	//获取Token
	public static final String REGISTER_GET_TOKEN= REGISTER_BASE_URL+"/api/getToken";
	//上传文件
	public static final String REGISTER_UPLOAD_FILE= REGISTER_BASE_URL+"/api/uploadFile";
	
	private static final String tradeDemoPix = "/trade/action.do";
	private static final String tradeRealPix = "/trade/action.do";

	public static final String[] demoPriceHost = local(new String[]{"http://kline1.tradeapp.example"});

	public static final String[] realPriceHost = local(new String[]{"http://kline2.tradeapp.example","http://kline3.tradeapp.example"});

	public static final String[] demoTradeHost = local(new String[]{
		"http://203.0.113.1:6200",
		"http://203.0.113.2:6200",
		"http://203.0.113.3:6200",
		"http://203.0.113.3:6201"});

	public static final String[] realTradeHost = local(new String[]{
		"http://203.0.113.2:6201",
		"http://203.0.113.1:6201",
		"http://203.0.113.3:6203",
		"http://203.0.113.3:6204"});

	/**
	 * This flag is static and public, so changing it switches every mode-dependent getter at once,
	 * along with the manager that swap and check act on.
	 */
	public static boolean isDemo = true;
	public static boolean isHttp = true;

	/**
	 * Host and port arrays are parallel, with entry i of a host array pairing with entry i of its
	 * port array.
	 */
	private static final String[] priceHostDemo = localIp(new String[]{"203.0.113.4","203.0.113.5"});
	private static final int[] priceHostPortDemo = localPort(new int[]{9101,9189});
	private static final String[] priceHostReal = localIp(new String[]{"203.0.113.1","203.0.113.6","203.0.113.7","203.0.113.8"});
	private static final int[] priceHostPortReal = localPort(new int[]{9101,9101,9189,9189});

	private static UrlConfig mUrlConfig = null;
	private HttpConnectManager priceDemo;
	private HttpConnectManager priceReal;
	private IpConnectManager tradeDemo;
	private IpConnectManager tradeReal;
	private String tradeHost;
	private List<AppSvrStatus> mAppSvrStatusList;
	public int checkCount = 0;
	private static String mWebSocketUrl;//webSocket行情链接
	private static final Pattern M_PATTERN = Pattern.compile(",\\d+?\\|");//用于传递过来的数据验证是否正确

	public static void setWebSocketUrl(String webSocketUrl) {
		mWebSocketUrl = webSocketUrl;
	}

	/**
	 * Returns the feed URL stored by setWebSocketUrl, which is null until that method is called.
	 */
	public static String getHost() {
		return mWebSocketUrl;
	}

	/**
	 * The constructor builds the four managers without probing, so the getters return first
	 * configured hosts until testIpSpeed runs.
	 */
	private UrlConfig(){
		priceDemo = new HttpConnectManager(demoPriceHost);
		priceReal = new HttpConnectManager(realPriceHost);
		tradeDemo = new IpConnectManager(demoTradeHost);
		tradeReal = new IpConnectManager(realTradeHost);
	}

	public static String[] getUsePriceHost(){
		return isDemo ? priceHostDemo : priceHostReal;
	}
	public static int[] getUsePricePort(){
		return isDemo ? priceHostPortDemo : priceHostPortReal;
	}
	
	/**
	 * The instance is created on the first call, and every later call returns that same instance.
	 */
	public static UrlConfig getConfig(){
		if(mUrlConfig == null){
			mUrlConfig = new UrlConfig();
		}
		return mUrlConfig;
	}

	public String getPriceHost(){
		return isDemo ? priceDemo.getHost() : priceReal.getHost();
	}
	public String getBackPriceHost(){
		return isDemo ? priceDemo.getNextHost() : priceReal.getNextHost();
	}
	
	/**
	 * Decides from two feed snapshots, backup and in use, whether to rotate the price host. It
	 * swaps when only the backup is non-empty, or when only the backup has '|' after its first
	 * character. When both have it, it swaps if the backup's first ",digits|" number exceeds the
	 * in-use one by more than 15000. For example, ",50000|" against ",30000|" differs by 20000 and
	 * swaps.
	 */
	public void checkPriceHost(String backStr,String useStr){
		boolean isBackStrNoNull = (backStr != null && backStr.length() >0);
		boolean isUseStrNoNull = (useStr != null && useStr.length() >0);
		if(isBackStrNoNull && isUseStrNoNull){
			boolean isBackStrOk = (backStr != null && backStr.length() > 0 && backStr.indexOf("|") >0);
			boolean isUseStrOk = (useStr != null && useStr.length() > 0 && useStr.indexOf("|") >0);
			if(isBackStrOk && isUseStrOk){
				Matcher m = M_PATTERN.matcher(backStr);
				String ctime;
				long checktime;
				if(m.find()){
					// The delimiters are stripped from the match, leaving only the digits.
					ctime = m.group().replace(",", "").replace("|", "");
					checktime = 0L;
					try{
						checktime = Long.parseLong(ctime);
						m = M_PATTERN.matcher(useStr);
						if(m.find()){
							ctime = m.group().replace(",", "").replace("|", "");
							long time2 = Long.parseLong(ctime);
							if(checktime - time2 > 15*1000){
								swapPriceHost();
							}
						}
					}catch (Exception e){
						return;
					}
				}
			}else if(isBackStrOk){
				swapPriceHost();
			}
		}else if(isBackStrNoNull){
			swapPriceHost();
		}
		
	}
	
	/**
	 * checkCount counts the swaps made here, and nothing in this class reads or resets it.
	 */
	private void swapPriceHost(){
		if(isDemo){
			priceDemo.swapHttp();
		}else{
			priceReal.swapHttp();
		}
		checkCount ++;
		
	}

	public void setTradeHost(String ip){
		this.tradeHost = ip;
	}

	public String getTradeHost(){
		return tradeHost;
	}
	public String getTradeHostUrl(){
		// Appends the mode's trade action path to tradeHost, which is null until set here or by
		// swapTradeHost.
		return tradeHost + (isDemo ? tradeDemoPix : tradeRealPix);
	}
	
	public void setAppSvrStatusList(List<AppSvrStatus> appSvrStatusList) {
		// The copy is made before the clear, so if the caller passes back the list from
		// getAppSvrStatusList, the copy keeps its entries even though that list is then emptied.
		List<AppSvrStatus> copy=new ArrayList<AppSvrStatus>(appSvrStatusList);
		if(mAppSvrStatusList!=null&&mAppSvrStatusList.size()>0){
			mAppSvrStatusList.clear();
		}
		mAppSvrStatusList=copy;
	}
	public List<AppSvrStatus> getAppSvrStatusList(){
		return mAppSvrStatusList;
	}
	
	/**
	 * The host is read right after swapIP, so if that swap starts a new probe round, the first
	 * configured address is stored and is not updated when the probes finish.
	 */
	public void swapTradeHost(){
		if(isDemo){
			tradeDemo.swapIP();
			tradeHost = tradeDemo.getHost();
		}else{
			tradeReal.swapIP();
			tradeHost = tradeReal.getHost();
		}
	}
	
	/**
	 * Each call returns as soon as its probes are queued, and the rankings fill in later on pool
	 * threads.
	 */
	public final void testIpSpeed(){
		testIpSpeedDemoPrice();
		testIpSpeedRealPrice();
		testIpSpeedDemoTrade();
		testIpSpeedRealTrade();
	}

	private void testIpSpeedDemoPrice() {
		priceDemo.testHttp();
	}

	private void testIpSpeedRealPrice() {
		priceReal.testHttp();
	}

	private void testIpSpeedDemoTrade() {
		tradeDemo.testIp();
	}

	private void testIpSpeedRealTrade() {
		tradeReal.testIp();
	}
}
