/*
 * Draws candlesticks for the visible kline rows. Each row gets a wick from high to low and, when
 * bars are wider than one pixel, a body from open to close. A row is colored by whether its close
 * exceeds its open, using the up and down colors from the config, and prices are mapped to y with
 * the data center's maximum at the top. Bar width, gap and the wick offset inside a bar are read
 * from the kline calculator for each row, and x advances by one bar plus gap per row.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import cn.com.brivelio.bean.BaseKlineDataBean;
import cn.com.brivelio.draw.calculate.CalculateKline;

import com.cn.brilaria.config.CommColorConfig;

/**
 * k线
 */
public class DrawKlineSticks extends BaseDrawControl<DrawKlineSticks.DrawKlineSticksConfig> {
    private DrawKlineSticksConfig drawKlineSticksConfig = new DrawKlineSticksConfig();
    /** 画笔(涨) 线 */
    private Paint mPaintUpLine;
    /** 画笔(涨) 柱子 */
    private Paint mPaintUpStick;
    /** 画笔(跌) 线*/
    private Paint mPaintDownLine;
    /** 画笔(跌) 柱子*/
    private Paint mPaintDownStick;
    /** 最大值 */
    private float max;
    /** 最小值 */
    private float min;
    /** 计算k线类 */
    private CalculateKline mCalculateKline;
    /** 是否显示 */
    private boolean isDisaply = true;
    
    /**
     * Colors are copied into the paints on every draw, so changes apply on the next frame.
     */
    public class DrawKlineSticksConfig {
        /** 上涨的颜色 */
        public int upColor = CommColorConfig.mColorRed;
        /** 下降的颜色 */
        public int downColor = CommColorConfig.mColorGreen;
    }
    
    @Override
    public DrawKlineSticksConfig getConfig() {
        return drawKlineSticksConfig;
    }

    public DrawKlineSticks(View view, ConfigBaseDraw config, CalculateKline dataCenter) {
        super(view, config, dataCenter);
        this.mCalculateKline = dataCenter;
    }

    /**
     * The line paints get the fixed kline stroke width once; the stick paints get their width for
     * each row in draw.
     */
    private void initPaint() {
        if (mPaintUpLine == null) {
            mPaintUpLine = new Paint();
            mPaintUpLine.setStrokeWidth(ConfigBaseDraw.useKlineWidth);
        }

        if (mPaintUpStick == null) {
            mPaintUpStick = new Paint();
        }
        
        if (mPaintDownLine == null) {
            mPaintDownLine = new Paint();
            mPaintDownLine.setStrokeWidth(ConfigBaseDraw.useKlineWidth);
        }
        
        if (mPaintDownStick == null) {
            mPaintDownStick = new Paint();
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
        
        int kLineCount = mDataCenter.getDataSize();

        // The paints are created before the empty check, so they exist even when no rows are
        // shown.
        initPaint();

        if (kLineCount == 0) {
            return;
        }

        max = (float) mDataCenter.getMaxValue();
        min = (float) mDataCenter.getMinValue();

        float max_min = max - min;
        float drawHeight = mView.getHeight() - mConfig.topPadding - mConfig.bottomPadding - 2 * ConfigBaseDraw.kLineViewPadding;
        mPaintUpLine.setColor(drawKlineSticksConfig.upColor);
        mPaintUpStick.setColor(drawKlineSticksConfig.upColor);
        
        mPaintDownLine.setColor(drawKlineSticksConfig.downColor);
        mPaintDownStick.setColor(drawKlineSticksConfig.downColor);

        // 当前的x轴的坐标
        float startX = mConfig.leftPadding;
        float startY = mConfig.topPadding + ConfigBaseDraw.kLineViewPadding;

        // 基础 的价格
        float basePP = max_min == 0 ? 0 : drawHeight / max_min;

        float _min = 0;
        for (int i = 0; i < kLineCount; i++) {
            // 循环画线
            BaseKlineDataBean dataBean = (BaseKlineDataBean) mDataCenter.getDataObject(i);

            // 获得一个画笔
            Paint usePaintLine, usePaintStick;
            float sPrice;
            // A close equal to the open takes the down colors. sPrice is the upper edge of the
            // body: the close for a rising row, the open otherwise.
            if (dataBean.getPriceClose() > dataBean.getPriceOpen()) {
                // 上涨
                usePaintLine = mPaintUpLine;
                usePaintStick = mPaintUpStick;
                sPrice = dataBean.getPriceClose();
            } else {
                // 下跌
                usePaintLine = mPaintDownLine;
                usePaintStick = mPaintDownStick;
                sPrice = dataBean.getPriceOpen();
            }

            // 获取上下价格一个竖线
            float y1 = (max - dataBean.getPriceHigh()) * basePP + startY;
            // With max 20, min 10 and height 100, basePP is 10, so a high of 18 maps to 20 px and
            // a low of 12 to 80 px below startY.
            float y2 = (max - dataBean.getPriceLow()) * basePP + startY;
            if (_min == 0) {
                _min = dataBean.getPriceLow();
            }

            // A high equal to the low would give a zero-length wick; stretching it by 1 px keeps
            // it visible.
            if (y1 == y2) {
                y2 = y1 + 1;
            }
            // Geometry is fetched from the calculator for each row, and the wick and the body
            // share the same centered x.
            float kLineCenterLeftPadding = (float) mCalculateKline.getKlineCenterPaddingLeft();
            
            float kLineWidth = (float) mCalculateKline.getKlineWidth();
            float kLinePadding = (float) mCalculateKline.getKlinePadding();
            
            // 绘制最上面价格和最小价格的线
            canvas.drawLine(startX + kLineCenterLeftPadding, y1, startX + kLineCenterLeftPadding, y2, usePaintLine);

            float tempY, oc;
            // Bars of 1 px or less show only the wick.
            if (kLineWidth > 1) {
                // 绘制柱子
                mPaintUpStick.setStrokeWidth(kLineWidth);
                mPaintDownStick.setStrokeWidth(kLineWidth);
                
                // 获取柱子顶部的坐标
                tempY = (max - sPrice) * basePP + startY;

                // 开收的价格差距
                oc = Math.abs(dataBean.getPriceClose() - dataBean.getPriceOpen()) * basePP;
                // Body height in pixels is at least 1: open 10 and close 12 with basePP 10 give a
                // body 20 px tall, running down from the close.
                if (oc <= 1) {
                    oc = 1;
                }
                // Both body ends are clamped to the band between topPadding and the view height
                // minus bottomPadding; the wick is not clamped.
                float endY = oc + tempY;
                
                // 控制绘制的区域, 必须要绘制在开始和结束位置显示
                if (tempY > mView.getHeight() - mConfig.bottomPadding) {
                    tempY = mView.getHeight() - mConfig.bottomPadding;
                }

                if (tempY < mConfig.topPadding) {
                    tempY = mConfig.topPadding;
                }

                // 控制绘制的区域, 必须要绘制在开始和结束位置显示
                if (endY > mView.getHeight() - mConfig.bottomPadding) {
                    endY = mView.getHeight() - mConfig.bottomPadding;
                }

                if (endY < mConfig.topPadding) {
                    endY = mConfig.topPadding;
                }
                // 绘制柱子
                canvas.drawLine(startX + kLineCenterLeftPadding, tempY, startX + kLineCenterLeftPadding, endY, usePaintStick);
            }
            // Moves to the next slot; the wick offset is added when drawing, not to startX.
            startX = startX + kLineWidth + kLinePadding;
        }

    }

}
