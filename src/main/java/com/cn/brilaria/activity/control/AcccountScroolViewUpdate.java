/*
 * Keeps one fund-account snapshot (a UserAmount) and signals registered Handlers when its figures
 * change. A query goes out by blocking HTTP, by async HTTP whose callback returns the result, or
 * as an encrypted socket request whose reply is delivered to setDataBySocket. Each path keeps only
 * the first TaAccount entry and reapplies the last saved profit through updatePL. updatePL
 * recomputes net worth and available margin and then sends message 0 to every Handler. Handlers
 * receive only that signal and read the figures through getAccountInfoResultBody. The isGetData
 * flag stops a second query from starting while one is running.
 */
package com.cn.brilaria.activity.control;

import android.os.Handler;

import com.android.util.AESUtil;
import com.android.util.LogUtil;
import com.cn.dy.bean.request.UserAmountRequest;
import com.cn.dy.bean.response.UserAmountResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.entity.UserAmount;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activityhelp.SystemErrorToast;
import com.cn.brilaria.config.UrlConfig;
import com.comm.websocket.IConnectionService;
import com.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.LinkedHashSet;

/**
 * 资金栏内容
 */
public class AcccountScroolViewUpdate implements PriceControlCenter.GetDataInterface {
    
    /**
     * 账户变化监听
     */
    public static interface AccountViewUpdateInterface {
    	public void setViewInfo(UserAmount info);
    }
    
    /**
     * The PostHelp exists only in HTTP mode. The first snapshot comes from the shared account
     * helper, and profit starts at zero until updatePL is called.
     */
    public AcccountScroolViewUpdate(){
        if(UrlConfig.isHttp){
			mPostHelp = new PostHelp<UserAmountRequest, UserAmountResponse>();
		}
        mAmountResponse = SystemDataHelp.getAccountHelp().getTaAccount();
        // A LinkedHashSet keeps Handlers in registration order and stores a Handler registered
        // twice only once.
        mAccountChangeList = new LinkedHashSet<Handler>();
        saveProfit = BigDecimal.ZERO;
    }
    
    public void addAccountChange(Handler handler){
    	if(handler != null){
    		mAccountChangeList.add(handler);
    	}
    }
    public void removeAccountChange(Handler handler){
    	if(handler != null){
    		mAccountChangeList.remove(handler);
    	}
    }

    /**
     * In HTTP mode this blocks the caller until the reply is parsed by setData. In socket mode it
     * only sends the request, and the reply arrives later through setDataBySocket. The busy flag
     * is cleared at the end in both modes.
     */
    @Override
    public void getDataNoTask() {
        //如果已经在查询资金
        if(isGetData)
            return;
        
        // The trade code is read again on each query, so the request follows whichever account is
        // current at that moment.
        mAmountRequest.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
		if(UrlConfig.isHttp){
			isGetData = true;

			
			BaseTradeResult<UserAmountResponse> obj = mPostHelp.postNoTask(mAmountRequest, UserAmountResponse.class, false);
			setData(obj);
		}else{
	        try {
				IConnectionService binder = PriceControlCenter.getPriceControlCenter().getBinder();
				if(binder != null){
					String params = AESUtil.getEncryptString(mAmountRequest);
					// Uses the same request code as getData. The reply is applied through
					// setDataBySocket.
					binder.sendRequest("MainContextActivity", 17104930, params);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        
        isGetData = false;
    }
    
    private BigDecimal saveProfit;
    public BigDecimal getProfit(){
    	return saveProfit;
    }
    /**
     * The profit is stored even when there is no snapshot, so the next snapshot picks it up.
     * Example: balance 1000, profit 50 and freezes 10, 0, 5, 0 give net worth 1035. With used
     * margin 300 and frozen margin 100, available margin is 635.
     */
    public void updatePL(BigDecimal profit){
    	saveProfit = profit;
    	if(mAmountResponse != null){
    		mAmountResponse.ReckonPL = profit;
    		
    		BigDecimal jz = BigDecimalUtil.sub(BigDecimalUtil.add(mAmountResponse.CurrentBalance, mAmountResponse.ReckonPL), mAmountResponse.OutAmountFreeze);
    		jz = BigDecimalUtil.sub(jz, mAmountResponse.DeliveryFreeze);
    		jz = BigDecimalUtil.sub(jz, mAmountResponse.ExFreezeAmount);
    		jz = BigDecimalUtil.sub(jz, mAmountResponse.SystemModuleFreezeMoney);
    		mAmountResponse.CurrentNetWorth = jz;
    		
    		mAmountResponse.AvailMargin = BigDecimalUtil.sub(jz, BigDecimalUtil.add(mAmountResponse.UsedMargin, mAmountResponse.FreezeMargin));
    		updateAccountView();
    	}
    }

	private PostHelp<UserAmountRequest, UserAmountResponse> mPostHelp;
	private UserAmountRequest mAmountRequest = new UserAmountRequest();
	private UserAmount mAmountResponse;
    private LinkedHashSet<Handler> mAccountChangeList;
    
    /**
     * An empty or missing TaAccount array returns false and keeps the previous snapshot.
     * AvailMarginLimit is set after updatePL and is not part of its calculation.
     */
    private boolean setData(BaseTradeResult<UserAmountResponse> obj){
    	boolean update = false;
    	if(obj != null && obj.dataObject != null &&
				obj.dataObject.TaAccount != null && obj.dataObject.TaAccount.length > 0){
			mAmountResponse = obj.dataObject.TaAccount[0];
			updatePL(saveProfit);
		    mAmountResponse.AvailMarginLimit=mAmountResponse.CurrentBalance;
            update = true;
		}
    	return update;
    }
    
    /**
     * 通过socket更新
     */
    public synchronized boolean setDataBySocket(UserAmountResponse resp){
    	// Works the same way as setData, but takes the socket reply directly. It is synchronized,
    	// so two replies cannot interleave their snapshot swaps.
    	boolean update = false;
    	if(resp != null && resp.TaAccount != null && resp.TaAccount.length > 0){
			mAmountResponse = resp.TaAccount[0];
			updatePL(saveProfit);
		    mAmountResponse.AvailMarginLimit=mAmountResponse.CurrentBalance;
            update = true;
		}
    	return update;
    }
    
    /**
     * Only an empty message with what 0 is sent. Each Handler handles it on its own looper and
     * reads the numbers itself.
     */
    public void updateAccountView() {
        if (mAccountChangeList != null) {
        	for(Handler infule :  mAccountChangeList){
        		infule.sendEmptyMessage(0);
        	}
        }
    }
    
    /**
     * Starts an asynchronous HTTP query. The busy flag set here is cleared only in the callback
     * below. In socket mode the flag is never set.
     */
    public void getData(){
        //如果已经在查询资金
        if(isGetData)
            return;
        
        mAmountRequest.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
		if(UrlConfig.isHttp){
			isGetData = true;
			
			PostHelp<UserAmountRequest, UserAmountResponse> postHelp = new PostHelp<UserAmountRequest, UserAmountResponse>(callBack);
			postHelp.postInTask(mAmountRequest, UserAmountResponse.class);
		}else{
	        try {
				IConnectionService binder = PriceControlCenter.getPriceControlCenter().getBinder();
				if(binder != null){
					String params = AESUtil.getEncryptString(mAmountRequest);
					binder.sendRequest("MainContextActivity", 17104930, params);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        
    }
    
    public UserAmount getAccountInfoResultBody() {
        return mAmountResponse;
    }
    
    /**
     * Frozen margin as of the last syncDjBZJ call. isUpdateOrderLimitList compares the current
     * value against it.
     */
    private BigDecimal saveDjBZJ = BigDecimal.ZERO;
    public BigDecimal getAllUseBZJ(){
    	return mAmountResponse != null?mAmountResponse.UsedMargin:BigDecimal.ZERO;
    }
    public BigDecimal getAllDjBZJ(){
    	return mAmountResponse != null?mAmountResponse.FreezeMargin:BigDecimal.ZERO;
    }
    
    /**
     * Needs a snapshot to be present, because it reads FreezeMargin directly. Adding zero stores a
     * fresh BigDecimal holding the same value.
     */
    public void syncDjBZJ(){
    	saveDjBZJ = BigDecimalUtil.add(mAmountResponse.FreezeMargin, BigDecimal.ZERO);
    }
    /**
     * The comparison uses double values. Example: 100 saved and 120 now gives true, and stays true
     * until syncDjBZJ is called again.
     */
    public boolean isUpdateOrderLimitList(){
    	if(saveDjBZJ.doubleValue() != getAllDjBZJ().doubleValue()){
    		return true;
    	}
    	return false;
    }
    
    private boolean isGetData = false;
    private PostHelp.PostHelpCallBack<UserAmountResponse> callBack = new PostHelp.PostHelpCallBack<UserAmountResponse>() {

		// setData has already notified the Handlers through updatePL. A true result triggers a
		// second round of messages.
		@Override
		public void success(BaseTradeResult<UserAmountResponse> obj) {
			isGetData = false;
			if(setData(obj)){
				//更新账户信息
				updateAccountView();
			}
		}

		@Override
		public void error(String message) {
			// The busy flag is cleared on failure too, so a later getData can try again.
			LogUtil.printLogE("获取资金账户信息:",message);
			isGetData = false;
			SystemErrorToast.pushErrorString(message);
		}
	};
}
