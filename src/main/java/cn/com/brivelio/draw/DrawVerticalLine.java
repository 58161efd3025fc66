/*
 * Draws a vertical marker line at the bar whose full time string equals the config's value, with
 * that bar's shorter time text in a label below the plot, and lets the user place or drag it by
 * touch. draw() looks up the bar index by a linear scan, turns it into a pixel x, and strokes the
 * line solid or dashed. onTouch() turns finger x back into a bar index, writes that bar's full
 * time into the config and posts a redraw. The two methods share aMove, drawX, KlineWidth and
 * isMove, so a drag works from the x computed by the last draw.
 */
package cn.com.brivelio.draw;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.view.MotionEvent;
import android.view.View;

import cn.com.brivelio.bean.BaseKlineDataBean;
import cn.com.brivelio.draw.calculate.CalculateKline;

import com.cn.brilaria.config.CommColorConfig;
import com.util.DecimalUtil;

public class DrawVerticalLine extends BaseDrawControl<DrawVerticalLine.DrawVerticalLineConfig> {
    /**
     * Settings read on every draw; value holds the full time string of the bar to mark, and null
     * or empty hides the marker. lineType 2 gives a dashed line using pathEffect, and any other
     * value gives a solid line.
     */
    public class DrawVerticalLineConfig {
        public String value;
        public int lineColor = Color.GRAY;
        public int lineType = 1;
        public PathEffect pathEffect = ConfigLinePathEffect.short_effects_12_4;
        public float lineSize = ConfigBaseDraw.sizeDefaultLineSmall_auto;
        public boolean isShowText = true;
        public int textColor = CommColorConfig.mColorRed;
        public int textBackColor = Color.GRAY;
        public boolean isDrawTextBackRect = true;
        public float textSize = ConfigBaseDraw.sizeDefaultText;
    }

    private DrawVerticalLineConfig drawVerticalLineConfig;
    private boolean isMove = false;
    private Paint mPaintRect, mPaint, mPaintText;
    private Path mPath;
    /**
     * Index of the marked bar; set to -1 when draw() finds no matching bar.
     */
    private int aMove;
    /**
     * Pixel x of the marked bar's centre line; onTouch uses it to hit-test and to measure drag
     * offsets.
     */
    private float drawX;
    private CalculateKline dataCenter;
    private float KlineWidth;
    private float startY, stopY;

    public DrawVerticalLine(View mView, ConfigBaseDraw mConfig, CalculateKline dataCenter) {
        super(mView, mConfig, dataCenter);
        this.dataCenter = dataCenter;
        drawVerticalLineConfig = new DrawVerticalLineConfig();
        // Horizontal step of one bar, its width plus padding; draw() recomputes it each time from
        // dataCenter.
        KlineWidth = (float) (dataCenter.getKlineWidth() + dataCenter.getKlinePadding());
    }

    @Override
    public DrawVerticalLineConfig getConfig() {
        return drawVerticalLineConfig;
    }

    /**
     * Creates the paints and path on first use, and resets the path on later calls so a dashed
     * line is not appended to the segments of earlier frames.
     */
    private void initPaint() {
        if (mPaint == null)
            mPaint = new Paint();
        if (mPaintRect == null)
            mPaintRect = new Paint();
        if (mPaintText == null)
            mPaintText = new Paint();
        if (mPath == null)
            mPath = new Path();
        else
            mPath.reset();
    }

    /**
     * 绘制
     */
    @Override
    public void draw(Canvas canvas) {
        if (drawVerticalLineConfig.value == null || drawVerticalLineConfig.value.length() == 0)
            return;
        initPaint();
        mPaintText.setTextSize(drawVerticalLineConfig.textSize);
        // The step is refreshed here so that onTouch, which reads KlineWidth, converts finger x
        // with the spacing of the last drawn frame.
        KlineWidth = (float) (dataCenter.getKlineWidth() + dataCenter.getKlinePadding());
        startY = mConfig.topPadding;
        stopY = mView.getHeight() - mConfig.bottomPadding;
        // 算出X,Y
        int fSize = mDataCenter.getDataSize();
        aMove = -1;
        // Finds the first bar whose full time matches the config value; if none matches, aMove
        // stays -1 and nothing is drawn.
        for (int i = 0; i < fSize; i++) {
            BaseKlineDataBean bean = (BaseKlineDataBean) mDataCenter.getDataObject(i);
            if (drawVerticalLineConfig.value.equals(bean.getPriceTimeAll())) {
                aMove = i;
                break;
            }
        }
        if (aMove == -1)
            return;
        // Centre of the bar minus one pixel: with leftPadding 5, step 6 and index 2 this gives 5 +
        // 12 + 3 - 1 = 19.
        drawX = mConfig.leftPadding + aMove * KlineWidth + KlineWidth / 2f - 1;
        mPaint.setColor(drawVerticalLineConfig.lineColor);
        // The line is drawn at double width while a touch drag is in progress.
        if (enableTouch && isMove)
            mPaint.setStrokeWidth(drawVerticalLineConfig.lineSize * 2);
        else
            mPaint.setStrokeWidth(drawVerticalLineConfig.lineSize);
        if (drawVerticalLineConfig.lineType == 2) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setPathEffect(drawVerticalLineConfig.pathEffect);
            mPath.moveTo(drawX, startY);
            mPath.lineTo(drawX, stopY);
            canvas.drawPath(mPath, mPaint);
        } else {
            // The same Paint may still carry a dash effect from an earlier dashed draw, so it is
            // cleared before a solid line.
            mPaint.setPathEffect(null);
            canvas.drawLine(drawX, startY, drawX, stopY, mPaint);
        }
        // 画X的值
        if (drawVerticalLineConfig.isShowText) {
            mPaintRect.setColor(drawVerticalLineConfig.textBackColor);
            mPaintRect.setStyle(Paint.Style.FILL);
            mPaintText.setColor(drawVerticalLineConfig.textColor);
            mPaintText.setTextSize(drawVerticalLineConfig.textSize);
            Paint.FontMetrics fontMetrics = mPaintText.getFontMetrics();
            // ascent is negative, so subtracting it moves the baseline down, which puts the top of
            // the text about 4 px below the plot's bottom edge; the background rectangle spans the
            // font's top to bottom around that baseline.
            float drawTextY = mView.getHeight() - mConfig.bottomPadding - fontMetrics.ascent + 4;
            float topY = drawTextY + fontMetrics.top;
            float bottomY = drawTextY + fontMetrics.bottom;
            String drawText = ((BaseKlineDataBean) mDataCenter.getDataObject(aMove)).getPriceTime();
            float w = mPaintText.measureText(drawText);
            float w2 = w / 2f;
            // The label is centred on the line unless its left half would cross leftPadding, in
            // which case it is pinned to leftPadding; with leftPadding 10, text width 40 and drawX
            // 25, 10 + 20 > 25, so it starts at 10.
            if ((mConfig.leftPadding + w2) > drawX) {
                if (drawVerticalLineConfig.isDrawTextBackRect)
                    canvas.drawRect(mConfig.leftPadding, topY, mConfig.leftPadding + w + 4, bottomY, mPaintRect);
                canvas.drawText(drawText, mConfig.leftPadding, drawTextY, mPaintText);
            } else {
                if (drawVerticalLineConfig.isDrawTextBackRect)
                    canvas.drawRect(drawX - w2, topY, drawX - w2 + w + 4, bottomY, mPaintRect);
                canvas.drawText(drawText, drawX - w2, drawTextY, mPaintText);
            }
        }
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouch(MotionEvent event) {
        // Returns true only when the marker is grabbed or dragged; a first placing tap returns
        // false.
        boolean isDo = false;
        if (enableTouch)
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 判断点击位置，如果是在可移动范围内
                    float tx = event.getX();
                    // The first tap places the marker on the tapped bar instead of hit-testing.
                    // The flag is cleared even when the tap lands outside every bar, so later taps
                    // go to the hit-test.
                    if (isFirstAdd) {
                        isFirstAdd = false;
                        float tempValue = (tx - mConfig.leftPadding);
                        // Floor maps x to a bar slot: with leftPadding 10, step 8 and x 30, (30 -
                        // 10) / 8 = 2.5 gives bar 2; a tap left of the padding gives a negative
                        // index, which the range check rejects.
                        aMove = (int) Math.floor(tempValue / KlineWidth);
                        if (aMove >= 0 && aMove < mDataCenter.getDataSize()) {
                            BaseKlineDataBean bean = (BaseKlineDataBean) mDataCenter.getDataObject(aMove);
                            drawVerticalLineConfig.value = bean.getPriceTimeAll();
                            isMove = true;
                            mView.postInvalidate();
                        }
                        break;
                    }
                    // A touch within 15 px of the drawn line grabs it and starts a drag.
                    if (Math.abs(tx - drawX) <= 15) {
                        isMove = true;
                        isDo = true;
                        downX = event.getX();
                        downY = event.getY();
                        postLongPressRunable();
                        mView.postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (isMove) {
                        isDo = true;
                        float mx = event.getX();
                        float my = event.getY();
                        // While the finger stays within 12 × baseConfigPix of the down point on
                        // both axes, the move is ignored and the pending long press is kept; only
                        // a larger move cancels it and shifts the marker.
                        if (Math.abs(my - downY) >= ConfigBaseDraw.baseConfigPix * 12
                                || Math.abs(mx - downX) >= ConfigBaseDraw.baseConfigPix * 12)
                            removeLongPressRunable();
                        else
                            break;
                        // Moves over the left or right padding leave the marker where it is.
                        if (mx <= mConfig.leftPadding) {
                            return isDo;
                        } else if (mx >= mView.getWidth() - mConfig.rightPadding) {
                            return isDo;
                        }
                        // Shift by the finger's offset from the marker's current x, counted in bars,
                        // then clamp to 0..size-1. With drawX 37, finger at 61 and step 8, the
                        // shift is +3 bars.
                        float movePix = mx - drawX;
                        int mSize = Integer.parseInt(DecimalUtil.exeValue0(movePix / KlineWidth));
                        aMove += mSize;
                        if (aMove < 0)
                            aMove = 0;
                        else if (aMove > mDataCenter.getDataSize() - 1)
                            aMove = mDataCenter.getDataSize() - 1;
                        // drawX and value are updated together so the next draw() finds the same
                        // bar that the drag selected.
                        drawX = mConfig.leftPadding + aMove * KlineWidth + KlineWidth / 2f - 1;
                        BaseKlineDataBean bean = (BaseKlineDataBean) mDataCenter.getDataObject(aMove);
                        drawVerticalLineConfig.value = bean.getPriceTimeAll();
                        mView.postInvalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger ends the drag, which returns the line to its normal
                    // width.
                    isMove = false;
                    removeLongPressRunable();
                    mView.postInvalidate();
                    break;
            }
        return isDo;
    }

}
