/*
 * Limit-order variant of the open-order screen: the user sets a price with a stepper and picks a
 * validity type from a dialog that is built on demand. The order is refused when its price falls
 * inside a band around the current quotes. setChangePrice derives the band edges leftPrice and
 * rightPrice from buyPrice1, sellPrice1 and a per-side offset, and updateNewPrice refreshes them
 * on each quote. setLimitStopValue pushes the stepper out of the band after setup and after each
 * buy/sell switch, and isOk checks the final price against the same edges. initViewAfter relies on
 * the widgets found in initView.
 */
package com.cn.brilaria.activity.websocket;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AddSubWidget;
import android.widget.Button;
import android.widget.TextView;

import cn.com.landerix.BaibeiPriceBean;

import com.android.util.LogUtil;
import com.android.util.ResourcesUtil;
import com.cn.dy.custom.PriceLimitUtil;
import com.cn.brilaria.view.SelectDialog;
import com.example.demotrade.R;
import com.util.DecimalUtil;

public class ActivityOrderOpenLimitWS extends ActivityBaseOrderOpenWS
{
	/**
	 * Validity labels shown by the button and the dialog; the single entry is filled in initView,
	 * and getTimeTypeValue maps a label to the time type sent with the order.
	 */
	private String[] timeTypes=new String[1];
	
	private SelectDialog mSelectDialog;
	private AddSubWidget mAddSubWidget;
	private Button mButtonTime;
	private TextView mTextViewPriceInfo;
	
	@Override
	protected int getContentViewLayoutResID()
	{
		return R.layout.activity_order_open_main_limit;
	}
	
	/**
	 * Per-side offsets from the quotes, read from PriceLimitUtil in initViewAfter; setChangePrice
	 * uses openBuySize for buy orders and openSellSize for sell orders.
	 */
	private double openBuySize;
	private double openSellSize;
	
	@Override
	protected void initView(View mainView)
	{
		super.initView(mainView);
		timeTypes[0]="当日有效";
		mAddSubWidget=(AddSubWidget)mainView.findViewById(R.id.addsub_limit_order_price);
		mButtonTime=(Button)mainView.findViewById(R.id.button_limit_youxiaoqi);
		mButtonTime.setText(timeTypes[0]);
		mButtonTime.setOnClickListener(mClickListenerTime);
		mTextViewPriceInfo=(TextView)findViewById(R.id.text_limit_price_info);
		
		mOrderLimitStopView.spreaLayout.setVisibility(View.GONE);
		
	}
	
	/**
	 * Value returned by getTimeType; it stays 0 until the dialog reports a different choice.
	 */
	private int selectTimeType;
	private View.OnClickListener mClickListenerTime=new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The dialog is built on the first tap only and reused afterwards.
			if(mSelectDialog==null)
			{
				initSelectDialog();
			}
			mSelectDialog.show();
		}
	};
	
	private AddSubWidget.AddSubWidgetValueChange addSubWidgetValueChangePrice=new AddSubWidget.AddSubWidgetValueChange()
	{
		@Override
		public void onChange(double value, View view)
		{
			// Keeps the limit/stop view's reference price in step with each stepper change.
			mOrderLimitStopView.setNewPrice(value);
		}
	};
	
	@Override
	protected void initViewAfter()
	{
		super.initViewAfter();
		// The offsets are read first because setChangePrice below needs them to place the band
		// edges.
		openBuySize=PriceLimitUtil.getPriceOpen(true, mGoods).doubleValue();
		openSellSize=PriceLimitUtil.getPriceOpen(false, mGoods).doubleValue();
		mAddSubWidget.setDig(mBaibeiPriceBean.digits);
		setChangePrice(mBaibeiPriceBean);
		mAddSubWidget.setEditTextShowInteger(mBaibeiPriceBean.digits==0);
		mAddSubWidget.setChangeStep(mBaibeiPriceBean.point.doubleValue());
		mAddSubWidget.setAddSubWidgetValueChange(addSubWidgetValueChangePrice);
		mAddSubWidget.setAddSubWidgetButtonChangeBefore(addSubWidgetButtonChangeBefore);
		// The stepper starts at buyPrice1, and setLimitStopValue then moves it to a band edge if
		// it lies inside the band.
		mAddSubWidget.setValue(mBaibeiPriceBean.buyPrice1);
		setLimitStopValue();
	}
	
	private double leftPrice;
	private double rightPrice;
	
	/**
	 * All four flags start true and are not changed in this class, so setChangePrice and isOk both
	 * take their first branch, the two-sided band.
	 */
	private boolean is_buy_high_price=true;
	private boolean is_sell_high_price=true;
	
	private boolean is_buy_low_price=true;
	private boolean is_sell_low_price=true;
	
	
	private void setChangePrice(BaibeiPriceBean baibeiPriceBean)
	{
		
		// Example: buyPrice1 100, sellPrice1 102 and offset 3 give leftPrice 103 and rightPrice
		// 99, so the hint shows >=103 and <=99, formatted to the quote's digits.
		if(isOpenBuy)
		{
			leftPrice=baibeiPriceBean.buyPrice1+openBuySize;
			rightPrice=baibeiPriceBean.sellPrice1-openBuySize;
		}else
		{
			leftPrice=baibeiPriceBean.buyPrice1+openSellSize;
			rightPrice=baibeiPriceBean.sellPrice1-openSellSize;
		}
		
		
		
		if(is_buy_high_price&&is_buy_low_price||is_sell_high_price&&is_sell_low_price)
		{
			priceInfoString=">="+DecimalUtil.exeValue(leftPrice, baibeiPriceBean.digits)+" 或 <="+DecimalUtil.exeValue(rightPrice, baibeiPriceBean.digits);
		}else
		if((isOpenBuy&&is_buy_low_price) || (!isOpenBuy&&is_sell_low_price))
		{
			priceInfoString=leftPrice+"<="+DecimalUtil.exeValue(rightPrice, baibeiPriceBean.digits);
		}else
		if((isOpenBuy&&is_buy_high_price) || (!isOpenBuy&&is_sell_high_price))
		{
			priceInfoString=">="+DecimalUtil.exeValue(leftPrice, baibeiPriceBean.digits);
		}
		
		mTextViewPriceInfo.setText("("+priceInfoString+")");
	}
	private String priceInfoString;
	
	
	private AddSubWidget.AddSubWidgetButtonChangeBefore addSubWidgetButtonChangeBefore=new AddSubWidget.AddSubWidgetButtonChangeBefore()
	{
		@Override
		public boolean onSub(double value)
		{
			// When the stepper is at 0, a minus tap jumps to leftPrice for buys or rightPrice for
			// sells instead of stepping, and true is returned after that jump.
			boolean is=false;
			if(value==0)
			{
				mAddSubWidget.setValue(isOpenBuy?leftPrice:rightPrice,true);
				is=true;
			}
			return is;
		}
		@Override
		public boolean onAdd(double value)
		{
			// A plus tap from 0 jumps to the other edge: rightPrice for buys, leftPrice for sells.
			boolean is=false;
			if(value==0)
			{
				mAddSubWidget.setValue(!isOpenBuy?leftPrice:rightPrice,true);
				is=true;
			}
			return is;
		}
	};
	
	@Override
	protected void changeBuyOrSell(boolean isBuy)
	{
		super.changeBuyOrSell(isBuy);
		// The side decides which edge the price is pushed to, so the current price is checked
		// again.
		setLimitStopValue();
	}

	/**
	 * Moves the price out of the band between rightPrice and leftPrice, which is not allowed for limit orders.
	 */
	private void setLimitStopValue()
	{
		double setValue=mAddSubWidget.getValue();
		// Example with rightPrice 99 and leftPrice 103: a buy at 100 becomes 99 and a sell at 100
		// becomes 103, while 98 or 104 stay as they are; the edges themselves count as inside
		// here.
		if(isOpenBuy)
		{
			if(setValue>=rightPrice&&setValue<=leftPrice)
			{
				mAddSubWidget.setValue(rightPrice);
				mOrderLimitStopView.setNewPrice(rightPrice,true);
			}
		}else
		{
			if(setValue<=leftPrice&&setValue>=rightPrice)
			{
				mAddSubWidget.setValue(leftPrice);
				mOrderLimitStopView.setNewPrice(leftPrice,true);
			}
		}
	}
	
	
	@Override
	protected void updateNewPrice()
	{
		super.updateNewPrice();
		// Each quote update recomputes the band and the hint, but the stepper value is not moved.
		setChangePrice(mBaibeiPriceBean);
	}
	
	@Override
	protected boolean isOrderLimit()
	{
		return true;
	}
	@Override
	protected int getTimeType()
	{
		return selectTimeType;
	}
	
	@Override
	protected double getOpenPrice()
	{
		return mAddSubWidget.getValue();
	}
	
	@Override
	protected boolean isOk()
	{
		boolean is=false;
		double price=mAddSubWidget.getValue();
		// A zero price is rejected with its own prompt before the band test.
		if(price==0)
		{
			LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_input_order_price, this), this);
		}else
		{
			boolean isTemp=true;
			// Unlike setLimitStopValue, the edges pass here: with rightPrice 99 and leftPrice 103,
			// both 99 and 103 are accepted and 100 is refused.
			if(is_buy_high_price&&is_buy_low_price||is_sell_high_price&&is_sell_low_price)
			{
				if(price>rightPrice&&price<leftPrice)
				{
					isTemp=false;
				}
			}else
			if((isOpenBuy&&is_buy_low_price) || (!isOpenBuy&&is_sell_low_price))
			{
				if(price>rightPrice)
				{
					isTemp=false;
				}
			}else
			if((isOpenBuy&&is_buy_high_price) || (!isOpenBuy&&is_sell_high_price))
			{
				if(price<leftPrice)
				{
					isTemp=false;
				}
			}
			if(!isTemp)
			{
				LogUtil.showToast(ResourcesUtil.valueString(R.string.tip_order_price_out, this), this);
			}else
			{
				is=true;
			}
		}
		return is;
	}
	
	private void  initSelectDialog()
	{
		// Each new dialog starts with the first entry selected.
		selectTimeType=0;
		mSelectDialog=new SelectDialog(this);
		mSelectDialog.setTitle(ResourcesUtil.valueString(R.string.tip_havetime_select, this));
		mSelectDialog.setSelectPos(0);
		mSelectDialog.setItems(timeTypes);
		mSelectDialog.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				selectTimeType=getTimeTypeValue(timeTypes[position]);
				mButtonTime.setText(timeTypes[position]);
			}
		});
	}
	
	private int getTimeTypeValue(String str)
	{
		// The first label maps to 0 and any other label to 1.
		return str.equals(timeTypes[0])?0:1;
	}
}
