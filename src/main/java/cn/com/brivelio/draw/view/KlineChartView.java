/*
 * Chart view that hands any touch no draw control consumed to the CalculateKline set here, if one
 * is set, and reports every such touch as handled.
 */
package cn.com.brivelio.draw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.com.brivelio.draw.calculate.CalculateKline;

public class KlineChartView extends BaseChartView {
	private CalculateKline mCalculateKline;
	
    public KlineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KlineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineChartView(Context context) {
        super(context);
    }

	public void setCalculateKline(CalculateKline mCalculateKline) {
		this.mCalculateKline = mCalculateKline;
	}

	@Override
	protected boolean runTouch(MotionEvent event) {
		if(mCalculateKline!=null)
			mCalculateKline.runTouch(event);
		// Returns true even with no calculator set, so the base view never sees this hook decline.
		return true;
	}
}
