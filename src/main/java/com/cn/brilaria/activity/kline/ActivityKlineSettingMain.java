/*
 * Main kline settings screen. It works on the shared KlineManagerIndex to set the candle style
 * (sticks, broken line, or sticks with line) and the cursor tool (none or cross line), and it
 * shows or hides the index chart panel. It also opens the index and draw-line screens. After the
 * views exist, initViewAfter removes draw lines still marked first-added, restores the current
 * choices, and only then attaches the radio listener. Any checked radio applies its change through
 * finishByResult and closes the screen. A sub-screen that returns RESULT_OK closes this screen
 * too. The int constants are the shared codes for types, tools and index flags that the other
 * screens compare against.
 */
package com.cn.brilaria.activity.kline;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.SimpleCheckBox;

import cn.com.brivelio.draw.BaseDrawControl;

import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.cn.brilaria.activityhelp.AppCacheHelp;
import com.example.demotrade.R;

public class ActivityKlineSettingMain extends TradeBaseActivity {
	
	private RadioButton mRadioButtonKlineTypeStick;
	private RadioButton mRadioButtonKlineTypeBrokenLine;
	private RadioButton mRadioButtonKlineTypeStickLine;
	private RadioButton mRadioButtonToolNull;
	private RadioButton mRadioButtonToolCross;
	
	/**
	 * The same shared instance that ActivityKlineSettingDrawLine adds lines to. Every change made
	 * here goes directly to its chart objects and config fields.
	 */
	private KlineManagerIndex klineManagerIndex;
	
	public static final int kline_add_h_line = 201;
	public static final int kline_add_v_line = 202;
	
	public static final int kline_tool_null = 300;
	public static final int kline_tool_cross_line = 301;
	
	public static final int kline_type_stick = 101;
	public static final int kline_type_broke_line = 102;
	public static final int kline_type_stick_line =103;
	
	/**
	 * Index flag codes read by ActivityKlineSettingIndex and compared with
	 * IndexSwitch.getSelectIndexFlag().
	 */
	public static final int index_flag_macd = 1001;
	public static final int index_flag_rsi = 1002;
	public static final int index_flag_kdj = 1003;
	
	/**
	 * AppCacheHelp key for the visibility of the index chart panel. The checkbox listener in
	 * initView writes it.
	 */
	public static final String Key_show_indexView="Key_show_indexView";
	
	/**
	 * Only the newly checked button acts, and acting ends the screen through finishByResult. Any
	 * real choice closes the settings screen.
	 */
	private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				if (buttonView==mRadioButtonKlineTypeStickLine) {
					finishByResult(kline_type_stick_line);
				}else if (buttonView==mRadioButtonKlineTypeBrokenLine) {
					finishByResult(kline_type_broke_line);
				}else if (buttonView==mRadioButtonKlineTypeStick) {
					finishByResult(kline_type_stick);
				}else if (buttonView==mRadioButtonToolCross) {
					finishByResult(kline_tool_cross_line);
				}else if (buttonView==mRadioButtonToolNull) {
					finishByResult(kline_tool_null);
				}
			}
		}
	};

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id==R.id.kline_setting_enter_index) {
				goSetting(ActivityKlineSettingIndex.class);
			}else if (id==R.id.kline_setting_enter_drawline) {
				goSetting(ActivityKlineSettingDrawLine.class);
			}
		}
	};

	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_kline_setting_layout;
	}

	@Override
	protected void initView(View mainView) {
		mTextViewCenter.setText("K线设置");
		setLeftBackMode(true);
		
		klineManagerIndex = KlineManagerIndex.getKlineManagerIndex();
		
		mRadioButtonKlineTypeStick = (RadioButton) findViewById(R.id.kline_setting_type_1);
		mRadioButtonKlineTypeStickLine = (RadioButton) findViewById(R.id.kline_setting_type_2);
		mRadioButtonKlineTypeBrokenLine = (RadioButton) findViewById(R.id.kline_setting_type_3);
		mRadioButtonToolNull = (RadioButton) findViewById(R.id.kline_setting_tool_null);
		mRadioButtonToolCross = (RadioButton) findViewById(R.id.kline_setting_tool_cross);
		
		findViewById(R.id.kline_setting_enter_index).setOnClickListener(mClickListener);
		findViewById(R.id.kline_setting_enter_drawline).setOnClickListener(mClickListener);
		findViewById(R.id.kline_setting_enter_settingline).setOnClickListener(mClickListener);
		
		SimpleCheckBox simpleCheckBox = (SimpleCheckBox) findViewById(R.id.checkbox_show_index);
		// The checkbox starts from the live panel visibility rather than the cache. The listener
		// is attached afterward, so setting the starting state changes nothing.
		simpleCheckBox.setChecked(klineManagerIndex.mIndexChartViewLayout.getVisibility()==View.VISIBLE);
		simpleCheckBox.setOnCheckedChangeListener(new SimpleCheckBox.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(SimpleCheckBox buttonView, boolean isChecked) {
				klineManagerIndex.mIndexChartViewLayout.setVisibility(isChecked?View.VISIBLE:View.GONE);
				AppCacheHelp.saveCache(Key_show_indexView, isChecked);
			}
		});
		
	}
	
	/**
	 * Matching lines are first collected in listTemp and removed from listDrawLine after the loop.
	 * Removing them while iterating over listDrawLine would break the iteration. Each matching
	 * line is also removed from the chart view.
	 */
	private void resetDrawList() {
		klineManagerIndex.listTemp.clear();
		for (BaseDrawControl draw : klineManagerIndex.listDrawLine) {
			if (draw.isFirstAdd()) {
				klineManagerIndex.listTemp.add(draw);
				klineManagerIndex.mKlineChartView.removeDrawControl(draw);
			}
		}
		klineManagerIndex.listDrawLine.removeAll(klineManagerIndex.listTemp);
	}
	
	@Override
	protected void initViewAfter() {
		super.initViewAfter();
		resetDrawList();
		// The current choices are restored before the listener is attached. Otherwise this
		// setChecked would call finishByResult and close the screen as soon as it opened.
		if (klineManagerIndex.config_kline_type==kline_type_stick) {
			mRadioButtonKlineTypeStick.setChecked(true);
		}else if (klineManagerIndex.config_kline_type==kline_type_broke_line) {
			mRadioButtonKlineTypeBrokenLine.setChecked(true);
		}else if (klineManagerIndex.config_kline_type==kline_type_stick_line) {
			mRadioButtonKlineTypeStickLine.setChecked(true);
		}
		
		if (klineManagerIndex.config_kline_tool==kline_tool_null) {
			mRadioButtonToolNull.setChecked(true);
		}else if (klineManagerIndex.config_kline_tool==kline_tool_cross_line) {
			mRadioButtonToolCross.setChecked(true);
		}
		
		mRadioButtonKlineTypeStick.setOnCheckedChangeListener(mCheckedChangeListener);
		mRadioButtonKlineTypeBrokenLine.setOnCheckedChangeListener(mCheckedChangeListener);
		mRadioButtonKlineTypeStickLine.setOnCheckedChangeListener(mCheckedChangeListener);
		mRadioButtonToolNull.setOnCheckedChangeListener(mCheckedChangeListener);
		mRadioButtonToolCross.setOnCheckedChangeListener(mCheckedChangeListener);
	}

	/**
	 * The tool cases toggle the cross line's display. The cross-line case also calls initIndex on
	 * it. The type cases turn exactly one of the three kline draw objects on and the other two
	 * off. Every known case redraws the chart and records the code in the matching config field.
	 * An unknown code changes nothing but still closes the screen.
	 */
	private void finishByResult(int requestValue) {
		switch (requestValue) {
		case kline_tool_null:
			klineManagerIndex.drawCrossLine.getConfig().setDisaply(false);
			klineManagerIndex.mKlineChartView.invalidate();
			klineManagerIndex.config_kline_tool = requestValue;
			break;
		case kline_tool_cross_line:
			klineManagerIndex.drawCrossLine.getConfig().setDisaply(true);
			klineManagerIndex.drawCrossLine.initIndex();
			klineManagerIndex.mKlineChartView.invalidate();
			klineManagerIndex.config_kline_tool = requestValue;
			break;
		case kline_type_stick:
			klineManagerIndex.drawKlineSticksLine.setDisaply(false);
			klineManagerIndex.drawKlineBrokenLine.getConfig().isDisaply=false;
			klineManagerIndex.drawKlineSticks.setDisaply(true);
			klineManagerIndex.mKlineChartView.invalidate();
			klineManagerIndex.config_kline_type = requestValue;
			break;
		case kline_type_broke_line:
			klineManagerIndex.drawKlineSticksLine.setDisaply(false);
			klineManagerIndex.drawKlineBrokenLine.getConfig().isDisaply=true;
			klineManagerIndex.drawKlineSticks.setDisaply(false);
			klineManagerIndex.mKlineChartView.invalidate();
			klineManagerIndex.config_kline_type = requestValue;
			break;
			
		case kline_type_stick_line:
			klineManagerIndex.drawKlineSticksLine.setDisaply(true);
			klineManagerIndex.drawKlineBrokenLine.getConfig().isDisaply=false;
			klineManagerIndex.drawKlineSticks.setDisaply(false);
			klineManagerIndex.mKlineChartView.invalidate();
			klineManagerIndex.config_kline_type = requestValue;
			break;
			
		default:
			break;
		}
		finish();
	}
	
	/**
	 * Every sub-screen is started with the same request code, so onActivityResult checks only the
	 * result code.
	 */
	private void goSetting(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivityForResult(intent,10001);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the draw-line and index screens are handled here. A sub-screen that sets RESULT_OK
		// closes this screen as well; a cancelled or plain back exit leaves it open.
		if (resultCode==RESULT_OK) {
			finish();
		}
	}
}
