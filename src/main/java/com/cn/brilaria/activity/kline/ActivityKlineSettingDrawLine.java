/*
 * Lets the user pick one of four chart drawing tools (horizontal, vertical, oblique or "Feibo"
 * line) and adds it to the chart that the shared KlineManagerIndex holds. initView takes that
 * shared instance and routes each tool view's click to one add method. Each add method builds the
 * matching draw object from the chart view, draw config and kline calculator, marks it first-added
 * and touch-enabled, tags it, and registers it with both the chart view and the shared
 * listDrawLine. It then returns RESULT_OK and closes, which makes the calling settings screen
 * close as well.
 */
package com.cn.brilaria.activity.kline;

import android.view.View;

import cn.com.brivelio.draw.DrawFeiboLine;
import cn.com.brivelio.draw.DrawHorizonLine;
import cn.com.brivelio.draw.DrawObliqueLine;
import cn.com.brivelio.draw.DrawVerticalLine;

import com.android.util.ResourcesUtil;
import com.cn.brilaria.activity.base.TradeBaseActivity;
import com.example.demotrade.R;

public class ActivityKlineSettingDrawLine extends TradeBaseActivity {
	
	/**
	 * Shared state from KlineManagerIndex.getKlineManagerIndex(). New lines go into its chart view
	 * and its listDrawLine, so they outlive this screen.
	 */
	private KlineManagerIndex mKlineManagerIndex;
	
	private View hLine;
	private View vLine;
	private View qushiLine;
	private View feiboLine;
	
	/**
	 * One listener serves all four tool views. It picks the tool by comparing the view reference
	 * with the stored fields, so those fields must be assigned before any click can arrive.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v==hLine) {
				addHline();
			}else if (v==vLine) {
			    addVline();
			}else if (v==qushiLine) {
				addQsline();
			}else if (v==feiboLine) {
				addFeiboline();
			}
		}
	};
	
	@Override
	protected int getContentViewLayoutResID() {
		return R.layout.activity_kline_setting_draw_line_layout;
	}

	@Override
	protected void initView(View mainView) {
		mTextViewCenter.setText(ResourcesUtil.valueString(R.string.tip_drawline_tool, this));
		setLeftBackMode(true);
		
		mKlineManagerIndex = KlineManagerIndex.getKlineManagerIndex();
		
		hLine = findViewById(R.id.kline_setting_draw_line_h);
		vLine = findViewById(R.id.kline_setting_draw_line_v);
		qushiLine = findViewById(R.id.kline_setting_draw_line_qushi);
		feiboLine = findViewById(R.id.kline_setting_draw_line_feibo);
		
		hLine.setOnClickListener(clickListener);
		vLine.setOnClickListener(clickListener);
		qushiLine.setOnClickListener(clickListener);
		feiboLine.setOnClickListener(clickListener);
		
	}
	
	/**
	 * Every add method follows the same steps. It builds the line, marks it first-added, enables
	 * touch, tags it, adds it to the chart view and to listDrawLine, then finishes with RESULT_OK.
	 */
	private void addHline() {
		DrawHorizonLine mDrawHorizonLine = new DrawHorizonLine(mKlineManagerIndex.mKlineChartView,mKlineManagerIndex.klineConfigBaseDraw,mKlineManagerIndex.mCalculateKline);
		// ActivityKlineSettingMain.resetDrawList later removes from the chart and the list any
		// line that still reports isFirstAdd().
		mDrawHorizonLine.setFirstAdd();
		mDrawHorizonLine.setEnableTouch(true);
		// The tag suffix is the list size before this add. With two lines already stored, this
		// line is tagged "drawHLine2".
		mDrawHorizonLine.setKeyTag("drawHLine"+mKlineManagerIndex.listDrawLine.size());
		mKlineManagerIndex.mKlineChartView.addDrawControl(mDrawHorizonLine);
		mKlineManagerIndex.listDrawLine.add(mDrawHorizonLine);
		
		// RESULT_OK makes ActivityKlineSettingMain.onActivityResult finish too, so the user goes
		// straight back to the chart.
		setResult(RESULT_OK);
		finish();
	}
	/**
	 * Same steps as addHline, with a vertical line and the "drawVLine" tag prefix.
	 */
	private void addVline() {
		DrawVerticalLine mDrawVerticalLine = new DrawVerticalLine(mKlineManagerIndex.mKlineChartView,mKlineManagerIndex.klineConfigBaseDraw,mKlineManagerIndex.mCalculateKline);
		mDrawVerticalLine.setFirstAdd();
		mDrawVerticalLine.setEnableTouch(true);
		mDrawVerticalLine.setKeyTag("drawVLine"+mKlineManagerIndex.listDrawLine.size());
		mKlineManagerIndex.mKlineChartView.addDrawControl(mDrawVerticalLine);
		mKlineManagerIndex.listDrawLine.add(mDrawVerticalLine);
		
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Same steps with an oblique line; its tag prefix is "drawOBLine".
	 */
	private void addQsline() {

		DrawObliqueLine mDrawObliqueLine = new DrawObliqueLine(mKlineManagerIndex.mKlineChartView,mKlineManagerIndex.klineConfigBaseDraw,mKlineManagerIndex.mCalculateKline);
		mDrawObliqueLine.setFirstAdd();
		mDrawObliqueLine.setEnableTouch(true);
		mDrawObliqueLine.setKeyTag("drawOBLine"+mKlineManagerIndex.listDrawLine.size());
		mKlineManagerIndex.mKlineChartView.addDrawControl(mDrawObliqueLine);
		mKlineManagerIndex.listDrawLine.add(mDrawObliqueLine);
		
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Same steps with DrawFeiboLine; its tag prefix is "drawFeiBoLine".
	 */
	private void addFeiboline() {
		DrawFeiboLine mDrawFeiboLine = new DrawFeiboLine(mKlineManagerIndex.mKlineChartView,mKlineManagerIndex.klineConfigBaseDraw,mKlineManagerIndex.mCalculateKline);
		mDrawFeiboLine.setFirstAdd();
		mDrawFeiboLine.setEnableTouch(true);
		mDrawFeiboLine.setKeyTag("drawFeiBoLine"+mKlineManagerIndex.listDrawLine.size());
		mKlineManagerIndex.mKlineChartView.addDrawControl(mDrawFeiboLine);
		mKlineManagerIndex.listDrawLine.add(mDrawFeiboLine);
		
		setResult(RESULT_OK);
		finish();
    }
}
