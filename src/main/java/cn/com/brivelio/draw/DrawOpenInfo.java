/*
 * Holds public settings for marking an open position on a chart: the open time, and the open,
 * close, stop and win prices. It also holds fill, win and stop colours, a line type defaulting to
 * 2, and a path effect taken from ConfigLinePathEffect.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PathEffect;
import android.view.View;

/**
 * 绘制开仓信息
 */
public class DrawOpenInfo extends BaseDrawControl<Object> {
	public int fillColor = Color.WHITE;
	
	public int winColor = Color.GREEN;
	public int stopColor = Color.RED;
	
	public long openTime;
	public float openPrice;
	public float closePrice;
	public float stopPrice;
	public float winPice;
	
	public int lineType = 2;
	public PathEffect  pathEffect = ConfigLinePathEffect.short_effects_12_4;
	
	public DrawOpenInfo(View view, ConfigBaseDraw config, DataCenter dataCenter) {
		super(view, config, dataCenter);

	}

	@Override
	public void draw(Canvas canvas){
		
	};
	public void onDraw(Canvas canvas,int yPix,int klineWidth){
		
	};

	@Override
	public Object getConfig() {
		return null;
	}

}
