/*
 * Loads the close-detail records for the current trade code, by blocking HTTP, async HTTP, or a
 * socket request whose reply is passed to runResultBySocket. Each result replaces the whole of
 * mCloseDetails, sorts it with the comparator, and calls loadSuccess. Blocking HTTP results are
 * posted to a main-looper Handler, so the list swap and the callback happen on the main thread.
 * isGetData stops overlapping queries and is cleared once a result is handled or a request fails
 * to go out.
 */
package com.cn.brilaria.activity.control;

import android.os.Handler;
import android.os.Message;

import com.android.util.AESUtil;
import com.android.util.ApplicationContext;
import com.cn.dy.bean.request.CloseDetailRequest;
import com.cn.dy.bean.response.CloseDetailResponse;
import com.cn.dy.custom.BaseTradeResult;
import com.cn.dy.entity.CloseDetail;
import com.cn.dy.httputil.PostHelp;
import com.cn.brilaria.activityhelp.SystemErrorToast;
import com.cn.brilaria.config.UrlConfig;
import com.comm.websocket.IConnectionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class GetOrderClose implements PriceControlCenter.GetDataInterface {
     private CloseDetailRequest mCloseDetailRequest;
     private ArrayList<CloseDetail> mCloseDetails;
     private PostHelp<CloseDetailRequest, CloseDetailResponse> mPostHelpNoTask;
     private PostHelp<CloseDetailRequest, CloseDetailResponse> mPostHelpInTask;

     private GetOrderCloseCallBack getOrderCloseCallBack;
     public void setGetOrderCloseCallBack(GetOrderCloseCallBack getOrderCloseCallBack) {
         this.getOrderCloseCallBack = getOrderCloseCallBack;
     }
     private boolean isGetData = false;

     public interface GetOrderCloseCallBack{
         public void loadSuccess();
     }

     /**
      * The PostHelp instances and the Handler are built only in HTTP mode, so the HTTP paths
      * depend on isHttp staying as it was at construction.
      */
     public GetOrderClose(GetOrderCloseCallBack getOrderCloseCallBack) {
         this.getOrderCloseCallBack = getOrderCloseCallBack;
         this.mCloseDetailRequest = new CloseDetailRequest();
         this.mCloseDetails = new ArrayList<CloseDetail>();
         if(UrlConfig.isHttp){
     	    mPostHelpNoTask = new PostHelp<CloseDetailRequest, CloseDetailResponse>();
     	    mPostHelpInTask = new PostHelp<CloseDetailRequest, CloseDetailResponse>(callBack);
     	    initHandler();
         }
     }

     @Override
     public void getDataNoTask() {
         if(isGetData)
             return;

         mCloseDetailRequest.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
 		if(UrlConfig.isHttp){
			 isGetData = true;

			
			// The reply is handed to the main thread rather than applied here. A null reply clears
			// the busy flag at once, because no message will arrive to clear it.
			BaseTradeResult<CloseDetailResponse> obj = mPostHelpNoTask.postNoTask(mCloseDetailRequest, CloseDetailResponse.class,false);
			if(obj != null){
				Message msg = new Message();
				msg.obj = obj;
				handler.sendMessage(msg);
			}else{
				isGetData = false;
			}
		}else{
	        try {
				IConnectionService binder = PriceControlCenter.getPriceControlCenter().getBinder();
				if(binder != null){
					String params = AESUtil.getEncryptString(mCloseDetailRequest);
					binder.sendRequest("MainContextActivity", 17104954, params);
				}else{
					isGetData = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				isGetData = false;
			}
		}

     }

     /**
      * Serves the async HTTP path. Success goes through runResult, which clears the busy flag.
      */
     private PostHelp.PostHelpCallBack<CloseDetailResponse> callBack = new PostHelp.PostHelpCallBack<CloseDetailResponse>() {

  		@Override
  		public void success(BaseTradeResult<CloseDetailResponse> obj) {
  			runResult(obj);
  		}

  		@Override
  		public void error(String message) {
  			isGetData = false;
  			SystemErrorToast.pushErrorString(message);
  		}
  	};

  	private Handler handler;

  	private void initHandler(){
  		// Bound to the application's main looper, so runResult and loadSuccess run there for
  		// blocking HTTP results.
  		handler = new Handler(ApplicationContext.getApplication().getMainLooper()){

	  			@Override
	  			public void handleMessage(Message msg) {
	  				super.handleMessage(msg);
	  				
	  				BaseTradeResult<CloseDetailResponse> obj = (BaseTradeResult<CloseDetailResponse>) msg.obj;
					runResult(obj);
	  			}
	  			
	  	};
  	}

  	/**
  	 * Expects a non-null result. When CloseDetails is missing, the old list and the callback are
  	 * both skipped, but the busy flag is still cleared.
  	 */
  	private void runResult(BaseTradeResult<CloseDetailResponse> obj){
  		if(obj.dataObject != null && obj.dataObject.CloseDetails != null){
			// Locking the list keeps the clear, add and sort steps together for other code that
			// synchronizes on the same list.
			synchronized (mCloseDetails) {
				mCloseDetails.clear();
			    mCloseDetails.addAll(Arrays.asList(obj.dataObject.CloseDetails));
			    Collections.sort(mCloseDetails, mComparatorCloseDetails);
			}
 			if(getOrderCloseCallBack != null){
 			    getOrderCloseCallBack.loadSuccess();
 		    }
		}

 		isGetData = false;
  	}
  	
  	/**
  	 * 通过socket来设置
  	 */
  	public synchronized void runResultBySocket(CloseDetailResponse resp){
        if(resp.CloseDetails != null){
  			synchronized (mCloseDetails) {
  				mCloseDetails.clear();
  			    mCloseDetails.addAll(Arrays.asList(resp.CloseDetails));
  			    Collections.sort(mCloseDetails, mComparatorCloseDetails);
  			}
   			if(getOrderCloseCallBack != null){
   			    getOrderCloseCallBack.loadSuccess();
   		    }
 		}
 		isGetData = false;
  	}
  	
  	/**
  	 * Returns the same list that results overwrite in place, not a snapshot. Readers on other
  	 * threads should hold its lock.
  	 */
  	public ArrayList<CloseDetail> getCloseDetailList(){
  		return mCloseDetails;
  	}

     public void getData(){
         if(isGetData)
             return;

         mCloseDetailRequest.TradeCode = SystemDataHelp.getAccountHelp().getTradeCode();
 		if(UrlConfig.isHttp){
				isGetData = true;

				 mPostHelpInTask.postInTask(mCloseDetailRequest, CloseDetailResponse.class);
		}else{
	        try {
				IConnectionService binder = PriceControlCenter.getPriceControlCenter().getBinder();
				if(binder != null){
					String params = AESUtil.getEncryptString(mCloseDetailRequest);
					binder.sendRequest("MainContextActivity", 17104954, params);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

     }

     public ArrayList<CloseDetail> getAllData(){
         return mCloseDetails;
     }

     /**
      * A linear scan that returns the first match or null. Each stored EntrustId must be non-null,
      * because equals is called on it.
      */
     public CloseDetail getCloseDetails(String entrusId) {
         CloseDetail cd = null;
         for (Iterator<CloseDetail> iterator = mCloseDetails.iterator(); iterator.hasNext(); ) {
             cd = iterator.next();
             if (cd.EntrustId.equals(entrusId)) {
                 return cd;
             }
         }

         return null;
     }

     
     /**
      * TradeTime strings of equal length are ordered by comparing characters in descending order.
      * Example: at the differing character, "10:05" against "10:03" returns '3' minus '5', which
      * is -2, so the later time comes first. Ties fall back to EntrustId parsed as a long, with
      * the larger first, so each EntrustId must be numeric. Of two strings with different lengths,
      * the longer one sorts after the shorter.
      */
     private static Comparator<CloseDetail> mComparatorCloseDetails=new Comparator<CloseDetail>(){

 		@Override
 		public int compare(CloseDetail object1, CloseDetail object2) {
 			char[] before = object1.TradeTime.toCharArray();
 			char[] after = object2.TradeTime.toCharArray();
 			if(before.length == after.length){
 				int id;
 				if(before.length>after.length){
 					id = after.length;
 				}else{
 					id = before.length;
 				}
 				for(int i = 0;i<id;i++){
 					if(before[i] != after[i]){
 						return((int)(after[i]) - (int)(before[i]));
 					}
 				}
 				long before1 = Long.parseLong(object1.EntrustId);
 				long after1 = Long.parseLong(object2.EntrustId);
 				return (after1 > before1?1:(after1 < before1?-1:0));
 				
 			}else{
 				return (before.length > after.length)?1:-1;
 			}
 		}
 		
     };
 }
