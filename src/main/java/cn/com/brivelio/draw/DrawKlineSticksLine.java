/*
 * Draws each visible kline row as an open-high-low-close bar: a horizontal tick at the open on the
 * left, a vertical line from high to low in the middle and a tick at the close on the right. Rows
 * whose close exceeds the open use the up color, and all others use the down color. Prices are
 * scaled to y with the data center's maximum at the top, and each bar takes one slot of bar width
 * plus gap.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.com.brivelio.bean.BaseKlineDataBean;
import cn.com.brivelio.draw.calculate.CalculateKline;

import com.cn.brilaria.config.CommColorConfig;

/**
 * k线 线
 */
public class DrawKlineSticksLine extends BaseDrawControl<DrawKlineSticksLine.DrawKlineSticksLineConfig> {
    private DrawKlineSticksLineConfig drawKlineSticksLineConfig = new DrawKlineSticksLineConfig();
    /** 画笔(涨) */
    private Paint mPaintUp;
    /** 画笔(跌) */
    private Paint mPaintDown;
    /** 最大值 */
    private float max;
    /** 最小值 */
    private float min;
    /** 计算k线类 */
    private CalculateKline mCalculateKline;
    /** 是否显示 */
    private boolean isDisaply = true;
    
    /**
     * Colors are copied into the paints on every draw.
     */
    public class DrawKlineSticksLineConfig {
        /** 上涨的颜色 */
        public int upColor = CommColorConfig.mColorRed;
        /** 下降的颜色 */
        public int downColor = CommColorConfig.mColorGreen;
    }
    
    @Override
    public DrawKlineSticksLineConfig getConfig() {
        return drawKlineSticksLineConfig;
    }

    public DrawKlineSticksLine(View view, ConfigBaseDraw config, CalculateKline dataCenter) {
        super(view, config, dataCenter);
        this.mCalculateKline = dataCenter;
    }

    /**
     * Creates both paints once with the shared kline stroke width; the widths are not refreshed
     * later.
     */
    private void initPint() {
        if (mPaintUp == null) {
            mPaintUp = new Paint();
            mPaintUp.setStrokeWidth(ConfigBaseDraw.useKlineWidth);
        }

        if (mPaintDown == null) {
            mPaintDown = new Paint();
            mPaintDown.setStrokeWidth(ConfigBaseDraw.useKlineWidth);
        }
    }

    public void setDisaply(boolean isDisaply) {
        this.isDisaply = isDisaply;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isDisaply) {
            return;
        }

        initPint();

        int klineDataCount = mDataCenter.getDataSize();

        if (klineDataCount == 0) {
            return;
        }

        max = (float) mDataCenter.getMaxValue();
        min = (float) mDataCenter.getMinValue();

        float max_min = max - min;
        float drawHeight = mView.getHeight() - mConfig.topPadding - mConfig.bottomPadding - ConfigBaseDraw.kLineViewPadding * 2;
        // The slot covers the whole width plus gap, not just the bar, so the ticks also reach
        // across the gap. A slot of 10 gives shortWidth 4.5.
        float kLineWidth = (float) (mCalculateKline.getKlineWidth() + mCalculateKline.getKlinePadding());
        float shortWidth = (kLineWidth - 1) / 2;
        if (shortWidth < 0) {
            shortWidth = 0;
        }

        mPaintUp.setColor(drawKlineSticksLineConfig.upColor);
        mPaintDown.setColor(drawKlineSticksLineConfig.downColor);

        // 当前的x轴的坐标
        float startX = mConfig.leftPadding;
        float startY = mConfig.topPadding + ConfigBaseDraw.kLineViewPadding;
        int kLineCount = mDataCenter.getDataSize();

        // A zero range puts every price on startY.
        float basepp = max_min == 0 ? 0 : drawHeight / max_min;

        for (int i = 0; i < kLineCount; i++) {
            // 循环画线
            BaseKlineDataBean dataBean = (BaseKlineDataBean) mDataCenter.getDataObject(i);
            
            // 获得一个画笔
            Paint usePaintLine;
            
            // An open equal to the close counts as falling.
            if (dataBean.getPriceClose() > dataBean.getPriceOpen()) {
                // 上涨
                usePaintLine = mPaintUp;
            } else {
                // 下跌
                usePaintLine = mPaintDown;
            }
            
            // 获取开盘价的坐标
            float tempY = (max - dataBean.getPriceOpen()) * basepp + startY;
            
            // The open tick runs from the slot's left edge to its middle.
            canvas.drawLine(startX, tempY, startX + shortWidth, tempY, usePaintLine);

            // The high-low line sits in the middle, shortWidth from the left edge.
            canvas.drawLine(startX + shortWidth, (max - dataBean.getPriceHigh()) * basepp + startY, startX + shortWidth, (max - dataBean.getPriceLow())
                    * basepp + startY, usePaintLine);
            // Moves to the last pixel of the slot. For a slot of 10 starting at x 0 this is x 9,
            // and the close tick runs back to 4.5, so both ticks meet the middle line.
            startX = startX + kLineWidth - 1;

            tempY = (max - dataBean.getPriceClose()) * basepp + startY;
            canvas.drawLine(startX, tempY, startX - shortWidth, tempY, usePaintLine);

            // x轴的坐标每次加一
            startX = startX + 1;
        }

    }

}
