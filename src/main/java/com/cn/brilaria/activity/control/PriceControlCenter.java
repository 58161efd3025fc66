/*
 * Coordinates a single process-wide instance that keeps account, open-order, pending-order and
 * closed-order data refreshed alongside live prices. initData must run first: it builds the
 * fetchers and the socket manager, queues a full update and starts price polling. Each price
 * update then stores the prices, recomputes open orders, refreshes the account view and sends a
 * message to every registered Handler. It also makes sure a background thread is running. That
 * thread works through the dataList queue of GetDataInterface tasks, and the update methods refill
 * the queue only while no pass is running.
 */
package com.cn.brilaria.activity.control;

import android.os.Handler;

import cn.com.landerix.BaibeiPriceBean;

import com.android.util.ApplicationContext;
import com.android.util.HandlerUtil;
import com.cn.dy.entity.CloseDetail;
import com.cn.dy.entity.HolderDetail;
import com.cn.dy.entity.OrderDetail;
import com.cn.dy.entity.UserAmount;
import com.cn.brilaria.activity.base.MainContextActivity;
import com.cn.brilaria.config.FlushTimeConfig;
import com.cn.brilaria.config.UrlConfig;
import com.comm.websocket.IConnectionService;
import com.util.BigDecimalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public class PriceControlCenter {

	public interface GetDataInterface {
		public void getDataNoTask();

	}

	// 帐务栏
	private AcccountScroolViewUpdate mAcccountScroolViewUpdate;
	public AcccountScroolViewUpdate getAcccountScroolViewUpdate() {
		return mAcccountScroolViewUpdate;
	}

	/**
	 * Handlers notified on every price change; the set ignores repeated registration of the same
	 * Handler and keeps registration order.
	 */
	private LinkedHashSet<Handler> mArrayList;

	// 当前订单
	private GetOrderOpen mGetOrderOpen;
	// 挂单
	private GetOrderPut mGetOrderPut;
	// 已平仓订单
	private GetOrderClose mGetOrderClose;

	// 实时报价
	private GetRealPrice mGetRealPrice;

	// 获取数据列表
	private ArrayList<GetDataInterface> dataList;
	/**
	 * True while the background thread is running a pass; the update methods leave dataList alone
	 * while it is set.
	 */
	private boolean isLoadData = false;
	/**
	 * Set by updateAll and cleared after the first completed pass; until then updateMoneyAccount,
	 * updateOpen and updateOrder make no change.
	 */
	private boolean isUpdateAll = true;
	/**
	 * Time in milliseconds of the last checkData comparison, used to space comparisons 12 seconds
	 * apart.
	 */
	private long checkTime = 0;

	private boolean isExit = false;
	private boolean isPause = false;
	private Thread backPriceThread;
	private static PriceControlCenter mControlCenter;
	/**
	 * Set to the current time in milliseconds each time initData runs.
	 */
	public static long time_system;
	private SystemDataHelp mSystemDataHelp;

	private PriceSocketManager priceSocketManager;
	private IConnectionService binder;

	private PriceControlCenter() {
		mSystemDataHelp = SystemDataHelp.getAccountHelp();
		mArrayList = new LinkedHashSet<Handler>();
	}

	public void initData(MainContextActivity mainContextActivity) {
		this.dataList = new ArrayList<GetDataInterface>();
		isPause = false;
		isExit = false;
		isLoadData = false;
		// Resetting the flags here lets a later initData start a new polling thread after exit has
		// stopped the previous one.
		time_system = System.currentTimeMillis();

		mGetOrderOpen = new GetOrderOpen(mGetOrderOpenCallBack);
		mGetRealPrice = new GetRealPrice(mGetRealPriceCallBack);
		mGetOrderPut = new GetOrderPut(mGetOrderPutCallBack);
		mGetOrderClose = new GetOrderClose(mGetOrderCloseCallBack);

		priceSocketManager = new PriceSocketManager(this);
		priceSocketManager.setHostData(UrlConfig.getUsePriceHost(),
				UrlConfig.getUsePricePort());

		mAcccountScroolViewUpdate = new AcccountScroolViewUpdate();

		// The full update is queued before polling starts so that the first background pass loads
		// every list.
		updateAll();
		mGetRealPrice.setSymbolList(mSystemDataHelp.useSymbolList);
		mGetRealPrice.startGetPrice();

		priceSocketManager.start();

		mFlushTimeConfig = FlushTimeConfig.getFlushTimeConfig();

	}

	private FlushTimeConfig mFlushTimeConfig;

	/**
	 * Starts at most one loop while backPriceThread is running. Each pass runs the queued tasks only
	 * while the app is in the foreground and isIntent is false. It then lets checkData refill the
	 * queue. When nothing was queued, it waits accountTime, or until notifyThread wakes it.
	 */
	private void auotGetData() {
		// exit() 之后晚到的行情回调会建一个马上结束的线程；重新登录时它已不在运行，要再建
		if (backPriceThread == null || !backPriceThread.isAlive()) {
			backPriceThread = new Thread(new Runnable() {
				@Override
				public void run() {
					while (true) {
						// exit sets backPriceThread to null and a restart replaces it, so a thread
						// that no longer matches the field leaves its loop.
						if (isExit || backPriceThread != Thread.currentThread()) {
							break;
						}
						if (!ApplicationContext.getApplication()
								.isBackground()) {
							if (!ApplicationContext.getApplication().isIntent) {
								// Marks a pass in progress so that the update methods do not
								// rewrite dataList while it is iterated.
								isLoadData = true;
								synchronized (dataList) {
									for (GetDataInterface gdi : dataList) {
										if (isExit || backPriceThread != Thread.currentThread()) {
											return;
										}
										gdi.getDataNoTask();
									}
								}
								if (isUpdateAll) {
									// 数据全部更新了才需要检查
									isUpdateAll = false;
								}
								if (!checkData()) {
									// 没有需要刷新的项,隔12秒检查一次数据
									dataList.clear();
									dataList.add(mAcccountScroolViewUpdate);
									isLoadData = false;
								} else {
									// checkData queued more work, so the loop runs it at once
									// without waiting.
									continue;
								}
							}
						}
						// The wait ends after the account refresh interval or earlier when
						// notifyThread wakes it after an update method has queued tasks.
						try {
							synchronized (backPriceThread) {
								backPriceThread
										.wait(mFlushTimeConfig.getAccountTime());
							}

						} catch (Exception e) {
							// An interrupted wait skips the pause loop and starts a new pass.
							continue;
						}
						while (isPause) {
							// 暂停
							synchronized (backPriceThread) {
								try {
									backPriceThread.wait(1000);
								} catch (Exception e) {
									break;
								}
							}
						}
					}

				}
			});
			backPriceThread.start();
		}
	}

	//标准数据接口
	private GetOrderOpen.GetOrderOpenCallBack otherOrderOpenCallBack;
	private GetOrderPut.GetOrderPutCallBack otherOrderPutCallBack;
	private GetOrderClose.GetOrderCloseCallBack otherGetOrderCloseCallBack;
	

	//标准数据接口
	public void setGetOrderOpenCallBack(
			GetOrderOpen.GetOrderOpenCallBack getOrderOpenCallBack) {
		this.otherOrderOpenCallBack = getOrderOpenCallBack;
	}
	public void setOrderPutCallBack(
			GetOrderPut.GetOrderPutCallBack getOrderPutCallBack) {
		this.otherOrderPutCallBack = getOrderPutCallBack;
	}
	public void setOrderCloseCallBack(
			GetOrderClose.GetOrderCloseCallBack getOrderCloseCallBack) {
		this.otherGetOrderCloseCallBack = getOrderCloseCallBack;
	}
	
	
	private GetOrderOpen.GetOrderOpenCallBack mGetOrderOpenCallBack = new GetOrderOpen.GetOrderOpenCallBack() {
		
		@Override
		public void loadSuccess() {
			mAcccountScroolViewUpdate.updateAccountView();
			if (otherOrderOpenCallBack!=null) {
				otherOrderOpenCallBack.loadSuccess();
			}
		}
	};

	private GetOrderPut.GetOrderPutCallBack mGetOrderPutCallBack = new GetOrderPut.GetOrderPutCallBack() {
		
		@Override
		public void loadSuccess() {
			if (otherOrderPutCallBack!=null) {
				otherOrderPutCallBack.loadSuccess();
			}
		}
	};

	private GetOrderClose.GetOrderCloseCallBack mGetOrderCloseCallBack = new GetOrderClose.GetOrderCloseCallBack() {
		
		@Override
		public void loadSuccess() {
			if (otherGetOrderCloseCallBack!=null) {
				otherGetOrderCloseCallBack.loadSuccess();
			}
		}
	};
	
	

	private GetRealPrice.GetRealPriceCallBack mGetRealPriceCallBack = new GetRealPrice.GetRealPriceCallBack() {

		@Override
		public void loadNewPriceSuccess(String priceDataString) {
			// A null string means no new prices, so data is left unchanged, but the Handlers are
			// still notified below.
			if (priceDataString != null) {
				// 有数据更新
				auotGetData();
				mSystemDataHelp.setPriceData(priceDataString);
				mGetOrderOpen.setOrderOpenListData();
				// The account view is refreshed on the main thread, since this callback can arrive
				// on another thread.
				HandlerUtil.getMainHandler().post(mFlushCountViewRunnable);
			}
			changePriceHandler();
		}
	};

	private Runnable mFlushCountViewRunnable = new Runnable() {

		@Override
		public void run() {
			mAcccountScroolViewUpdate.updateAccountView();
		}
	};

	public void flushPrice() {
		mGetOrderOpen.setOrderOpenListData();
		changePriceHandler();
	}

	/**
	 * 刷新实时行情报价
	 */
	public void flushPriceNow() {
		this.mGetRealPrice.flushNow();
	}

	public void priceTick() {
		changePriceHandler();
	}

	/**
	 * Lazy creation without locking; the first call creates the instance that every later call
	 * returns.
	 */
	public static PriceControlCenter getPriceControlCenter() {
		if (mControlCenter == null) {
			mControlCenter = new PriceControlCenter();
		}
		return mControlCenter;
	}

	public void addChangeHandler(Handler hand) {
		synchronized (mArrayList) {
			mArrayList.add(hand);
		}
	}

	public void removeChangeHandler(Handler hand) {
		if (mArrayList != null && hand != null) {
			synchronized (mArrayList) {
				mArrayList.remove(hand);
			}
		}
	}

	private void updateAll() {
		isUpdateAll = true;
		// A pass in progress keeps its queue; isUpdateAll is still set, which holds back partial
		// updates until a pass completes.
		if (!isLoadData) {
			// 没有执行的任务
			dataList.clear();
			dataList.add(mAcccountScroolViewUpdate);
			dataList.add(mGetOrderOpen);
			dataList.add(mGetOrderPut);
			dataList.add(mGetOrderClose);
		}
	}

	/**
	 * 更新余额
	 */
	public void updateMoneyAccount() {
		if (!isLoadData) {
			// 没有执行的任务
			if (!isUpdateAll) {
				// 全部更新任务未执行
				dataList.clear();
				dataList.add(mAcccountScroolViewUpdate);
				notifyThread();
			}
		}
	}

	/**
	 * 检查是否需要更新帐号信息,订单信息,挂单信息
	 */
	private boolean checkData() {

		// Compares at most once every 12000 ms; if the last check was 5 seconds ago it returns
		// false and leaves dataList unchanged.
		if (System.currentTimeMillis() - checkTime >= 12000) {
			// 12秒检查一次
			dataList.clear();
			// A difference between the margin summed from open orders and the account's margin
			// means orders changed, so open and closed orders are fetched again.
			if (mGetOrderOpen.getAllUseBZJ().doubleValue() != mAcccountScroolViewUpdate
					.getAllUseBZJ().doubleValue()) {
				dataList.add(mGetOrderOpen);
				dataList.add(mGetOrderClose);

			}
			if (mAcccountScroolViewUpdate.isUpdateOrderLimitList()) {
				dataList.add(mGetOrderPut);
			}
			checkTime = System.currentTimeMillis();
			if (dataList.size() > 0) {
				// The account refresh is queued last so it runs after the order lists it depends
				// on.
				dataList.add(mAcccountScroolViewUpdate);
				return true;
			}
		}

		return false;
	}

	/**
	 * With isCheck false the open and closed order refresh is forced; with isCheck true it happens
	 * only when the two margin totals differ.
	 */
	public void updateOpen(boolean isCheck) {
		if (!isLoadData) {
			// 没有执行的任务
			if (!isUpdateAll) {
				// 全部更新任务未执行

				if (!isCheck
						|| (isCheck && mGetOrderOpen.getAllUseBZJ()
								.doubleValue() != mAcccountScroolViewUpdate
								.getAllUseBZJ().doubleValue())) {

					dataList.clear();
					dataList.add(mAcccountScroolViewUpdate);
					// 如果不检查数据(强制执行)或者保证金有变化
					dataList.add(mGetOrderOpen);
					dataList.add(mGetOrderClose);
					notifyThread();
				}

			}
		}
	}

	private void notifyThread() {
		if (backPriceThread != null) {
			synchronized (backPriceThread) {
				backPriceThread.notifyAll();
			}
		}
	}

	/**
	 * With isCheck false the pending-order refresh is forced; with isCheck true it happens only
	 * when the account view reports that the pending list needs updating.
	 */
	public void updateOrder(boolean isCheck) {
		if (!isLoadData) {
			// 没有执行的任务
			if (!isUpdateAll) {
				// 全部更新任务未执行
				if ((isCheck && mAcccountScroolViewUpdate
						.isUpdateOrderLimitList())
						|| !isCheck) {
					// 如果需要检查其是否挂单就更新,或者不需要检查执行的
					dataList.clear();
					dataList.add(mAcccountScroolViewUpdate);
					dataList.add(mGetOrderPut);
					notifyThread();
				}
			}
		}
	}

	/**
	 * 系统退出
	 */
	public void exit() {
		isPause = false;
		isExit = true;
		if (mArrayList != null) {
			synchronized (mArrayList) {
				mArrayList.clear();
			}
		}
		// The thread is woken before its reference is cleared, because notifyThread needs the
		// reference; on waking it finds isExit set and stops.
		notifyThread();
		backPriceThread = null;
		if (mGetRealPrice != null)
			mGetRealPrice.exit();
		if (priceSocketManager != null) {
			priceSocketManager.exit();
		}
	}

	private void changePriceHandler() {
		synchronized (mArrayList) {
			for (Handler hand : mArrayList) {
				// Each registered Handler receives an empty message with code 0 on every price
				// tick.
				hand.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Returns Balance + OutAmount + allBankInMoney - OutAmountFreeze, capped at the available
	 * margin less any positive floating profit, then reduced by OutMoneyThreshold and floored at
	 * 0. Example: 1000 + 200 + 300 - 100 = 1400; margin 1500 minus profit 200 gives a cap of 1300;
	 * with a threshold of 50 the result is 1250.
	 */
	public BigDecimal getFreeMoney(double allBankInMoney) {
		BigDecimal Balance = getAcccountScroolViewUpdate()
				.getAccountInfoResultBody().Balance;// 现金
		BigDecimal OutAmount = getAcccountScroolViewUpdate()
				.getAccountInfoResultBody().OutAmount;// 总出金
		BigDecimal OutAmountFreeze = getAcccountScroolViewUpdate()
				.getAccountInfoResultBody().OutAmountFreeze;// 总冻结出金

		BigDecimal AvailMargin = getAcccountScroolViewUpdate()
				.getAccountInfoResultBody().AvailMargin;// 可用保证金

		// 如果有浮动盈利必须减浮动盈利
		if (getAcccountScroolViewUpdate().getProfit() // 浮动盈利
				.doubleValue() > 0) {
			AvailMargin = BigDecimalUtil.sub(AvailMargin,
					getAcccountScroolViewUpdate().getProfit());// 浮动盈利
		}

		BigDecimal OutMoneyThreshold = getAcccountScroolViewUpdate()
				.getAccountInfoResultBody().OutMoneyThreshold;// 总门槛金额

		// 现金+总出金+银行卡出入金-总冻结出金
		BigDecimal freeMoney = BigDecimalUtil.sub(BigDecimalUtil.add(
				BigDecimalUtil.add(Balance, OutAmount), BigDecimal.valueOf(
						allBankInMoney)), OutAmountFreeze);

		if (freeMoney.doubleValue() > AvailMargin.doubleValue()) {
			// 出金,不能超过可用保证金
			freeMoney = AvailMargin;
		}
		BigDecimal decimal = BigDecimalUtil.sub(freeMoney, OutMoneyThreshold);
		
		if (0d > decimal.doubleValue()) {
			return new BigDecimal(0d);
		}
		return decimal;

	}

	/**
	 * Returns 0 instead of the account's margin when the account view or its account data is null.
	 */
	public BigDecimal getAvailMargin() {
		return getAcccountScroolViewUpdate() == null
				|| getAcccountScroolViewUpdate().getAccountInfoResultBody() == null ? new BigDecimal(
				0)
				: getAcccountScroolViewUpdate().getAccountInfoResultBody().AvailMargin;
	}

	public BaibeiPriceBean getBaibeiPriceBean(String symbol) {
		return mSystemDataHelp == null ? null : mSystemDataHelp
				.getBaibeiPriceBean(symbol);
	}

	public UserAmount getUserAmountResponse() {
		return mAcccountScroolViewUpdate.getAccountInfoResultBody();
	}

	//====================OrderOpen开始===============================
	public void updatePL(BigDecimal pl) {
		mAcccountScroolViewUpdate.updatePL(pl);
	}

	public GetOrderOpen getGetOrderOpen() {
		return mGetOrderOpen;
	}

	public ArrayList<HolderDetail> getOrderOpenList() {
		return mGetOrderOpen.getAllData();
	}

	public HolderDetail getHolderDetails(String orderId) {
		return mGetOrderOpen.getHolderDetails(orderId);
	}
	public HolderDetail getHolderDetailsByCode(String code) {
		return mGetOrderOpen==null?null:mGetOrderOpen.getHolderDetailsByCode(code);
	}
	public void removeHolderDetails(HolderDetail h) {
		// Removal locks on the list itself, the same object other code can lock on while iterating
		// it.
		synchronized (mGetOrderOpen.getAllData()) {
			mGetOrderOpen.getAllData().remove(h);
		}
	}
	//====================OrderOpen结束===============================
	//====================OrderPut开始===============================
	public GetOrderPut getGetOrderPut() {
		return mGetOrderPut;
	}

	public ArrayList<OrderDetail> getOrderPutAllData() {
		return mGetOrderPut.getAllData();
	}

	public OrderDetail getOrderDetail(String orderId) {
		return mGetOrderPut.getOrderDetail(orderId);
	}
	public OrderDetail getOrderDetailByCode(String code) {
		return mGetOrderPut==null?null:mGetOrderPut.getOrderDetailByCode(code);
	}

	public void removeOrderDetail(OrderDetail put) {
		mGetOrderPut.getAllData().remove(put);
	}
	//====================OrderPut结束===============================

	//====================CloseDetail开始===============================
	public GetOrderClose getGetOrderClose() {
		return mGetOrderClose;
	}

	public ArrayList<CloseDetail> getOrderCloseAllData() {
		return mGetOrderClose.getAllData();
	}

	public CloseDetail getCloseDetails(String closeCode) {
		return mGetOrderClose.getCloseDetails(closeCode);
	}
	//====================CloseDetail结束===============================

	public void setBinder(IConnectionService binder) {
		this.binder = binder;
	}

	public IConnectionService getBinder() {
		return this.binder;
	}

}
