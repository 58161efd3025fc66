/*
 * Keeps a scrollable, zoomable window over a list of candlestick bars and derives the chart's
 * price scale from the bars in that window. New data arrives through setDataList. Drags arrive
 * through runTouch and move, and level changes through zoomIn and zoomOut, which then call
 * flushSetting. flushSetting recomputes, in order, the bar geometry, the number of bars that fit,
 * the startPos..endPos window, the visible sublist, the indicator data, the extremes and a
 * tick-aligned scale. Drawing components read the results back through the DataCenter and config
 * getters. Indicators are kept both in a list and in a map to their DrawKlineIndexLine, which is
 * registered with the view.
 */
package cn.com.brivelio.draw.calculate;

import android.view.MotionEvent;

import cn.com.landerix.BaiBeiKLineBean;
import cn.com.brivelio.bean.BaseKlineDataBean;
import cn.com.brivelio.draw.ConfigBaseDraw;
import cn.com.brivelio.draw.ConfigKlineDrawLevel;
import cn.com.brivelio.draw.DataCenter;
import cn.com.brivelio.draw.DrawKlineIndexLine;
import cn.com.brivelio.draw.InterfaceGetKlineDrawConfig;
import cn.com.brivelio.draw.view.BaseChartView;

import java.util.ArrayList;
import java.util.HashMap;

public class CalculateKline implements DataCenter, InterfaceGetKlineDrawConfig {
    // 显示数据开始index
    private int startPos = 0;
    // 显示结束index
    private int endPos = 0;

    // k线级别
    private int mKlineLevel = 4;
    /**
     * Number of bars that fit across the view at the current level; set by calKlineCount and used
     * by calShowIndex to size the window.
     */
    private int maxKlineCount = 0;

    //所有数据源
    private ArrayList<BaseKlineDataBean> mDataList;
    //显示数据中的数据源
    private ArrayList<BaseKlineDataBean> mDataUseList;
    /**
     * Keeps indicators in insertion order; every entry here should also have an entry in mapIndex,
     * because initIndex looks each one up there without a null check.
     */
    private ArrayList<InterfaceCalIndex<?, ?>> mIndexsList;
    private HashMap<InterfaceCalIndex<?, ?>, DrawKlineIndexLine> mapIndex;

    /**
     * Size of the visible list as of the last refresh, cached for getKlineDataSize.
     */
    private int klineDataCount;
    private double kLineWidth;
    private int oneKineCount;
    private double kLineCenterLeftPadding;
    private double kLinePadding;

    /**
     * X of the last ACTION_DOWN, or of the last move that actually shifted the window; drag
     * distance is measured from here.
     */
    private double startX;

    /**
     * k线的Configuration
     */
    private ConfigBaseDraw mConfig;
    private ViewChangeEvnet mChangeEvnet;

    /**
     * Price tick; the vertical scale is built in whole multiples of it.
     */
    private double minChangeValue;
    private double defaultGridWidth = 81f * ConfigBaseDraw.baseConfigPix;
    private int decNumber = 0;

    /**
     * [high, low] from calMaxMin; both stay 0 when no bars are visible.
     */
    private double[] max_min = new double[2];

    /**
     * Scale bounds handed to drawing; calDrawData may widen them beyond the raw extremes.
     */
    private double newMax;
    private double newMin;
    /**
     * Grid rows in the drawing height; quSize is the number of ticks per row.
     */
    private int drawHsize;
    private int quSize;

    /**
     * While true, drag moves are ignored until setLoadHistoryOver clears it.
     */
    private boolean isLoadHistory = false;

    private BaseChartView mView;
    private LoadKlineHistory mLoadKlineHistory;

    public interface LoadKlineHistory {
        /**
         * Receives how many bars the drag tried to move past the first bar.
         */
        public void onLoad(int addSize);
    }

    public void setViewChangeEvent(ViewChangeEvnet evt) {
        mChangeEvnet = evt;
    }

    public interface ViewChangeEvnet {
        /**
         * Fired at the end of every flushSetting.
         */
        public void onChange();
    }

    /**
     * Takes effect only at the next flushSetting; the current scale is not recomputed here.
     */
    public void reset(double ns, int size) {
        minChangeValue = ns;
        decNumber = size;
    }

    @Override
    public ArrayList<BaseKlineDataBean> getAllDataList() {
        return mDataList;
    }

    @Override
    public ArrayList<BaseKlineDataBean> getUseDataList() {
        return mDataUseList;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void addIndex(InterfaceCalIndex<?, ?> index, boolean isFirst) {
        if (mapIndex.get(index) == null) {

            DrawKlineIndexLine mIndex = new DrawKlineIndexLine(mView, mConfig,
                    this);

            mapIndex.put(index, mIndex);
            mIndexsList.add(index);
            this.mView.addDrawControl(mIndex);
            if (!isFirst) {
                index.calIndexData(mDataList);
                mIndex.setDrawLineList(index.mArrayList);
                calMaxMin();
                calDrawData(max_min[0], max_min[1]);
                this.mView.postInvalidate();
            }
        }
    }

    public void addIndexs(boolean isFirst,
                          ArrayList<InterfaceCalIndex<?, ?>> indexs) {
        // A null or empty list does nothing; otherwise one full refresh covers all the new
        // indicators, instead of one refresh per indicator.
        if (indexs == null || indexs.size() <= 0) {
            return;
        }
        for (InterfaceCalIndex<?, ?> index : indexs) {
            if (mapIndex.get(index) == null) {
                DrawKlineIndexLine mIndex = new DrawKlineIndexLine(
                        this.mView, this.mConfig, this);
                mapIndex.put(index, mIndex);
                mIndexsList.add(index);
                this.mView.addDrawControl(mIndex);
            }
        }
        if (!isFirst) {
            this.flushSetting();
        }
    }

    public void removeIndex(InterfaceCalIndex<?, ?> index) {
        // Removed from the list even if it was never mapped; the view is told only when a drawing
        // component existed.
        mIndexsList.remove(index);
        DrawKlineIndexLine mIndex = mapIndex.get(index);
        if (mIndex != null) {
            mapIndex.remove(index);
            this.mView.removeDrawControl(mIndex);
            this.mView.postInvalidate();
        }
    }

    public void clearIndex(boolean isFlush) {
        // Drawing components are removed from the view before both collections are cleared, since
        // the lookup needs the map.
        for (InterfaceCalIndex<?, ?> index : mIndexsList) {
            DrawKlineIndexLine mIndex = mapIndex.get(index);
            if (mIndex != null) {
                this.mView.removeDrawControl(mIndex);
            }
        }
        mapIndex.clear();
        mIndexsList.clear();

        if (isFlush) {
            this.mView.postInvalidate();
        }
    }

    public CalculateKline(BaseChartView baseChartView, ConfigBaseDraw mSys,
                          double ns, int ndecNumber) {
        this.mView = baseChartView;
        mConfig = mSys;
        mDataList = new ArrayList<BaseKlineDataBean>();
        mDataUseList = new ArrayList<BaseKlineDataBean>();
        mIndexsList = new ArrayList<InterfaceCalIndex<?, ?>>();
        mapIndex = new HashMap<InterfaceCalIndex<?, ?>, DrawKlineIndexLine>();
        minChangeValue = ns;
        decNumber = ndecNumber;
        // The visible list is still empty here, so klineDataCount starts at 0.
        calKlinePar();
    }

    public void setDataList(
            ArrayList<BaiBeiKLineBean> dataList) {
        // Measured against the old size before the list is replaced: a window that was at the last
        // bar (or at 0) follows the new last bar, e.g. old size 100 with endPos 99 and new size
        // 120 gives endPos 119.
        boolean isAutoEnd = endPos == 0 || endPos == mDataList.size() - 1;

        mDataList.clear();
        mDataList.addAll(dataList);

        if (isAutoEnd) {
            endPos = mDataList.size() - 1;
        }
        // A kept endPos is clamped to the new list; an empty list gives -1.
        if (endPos >= mDataList.size()) {
            endPos = mDataList.size() - 1;
        }

        flushSetting();
    }

    /**
     * The order matters. The bar count is needed for the window, the window for the visible list,
     * the index data for getMaxMin, and the extremes for the scale. calKlinePar still reads the
     * previous visible list's size, so the bar count is taken again once the visible list is rebuilt.
     */
    private void flushSetting() {
        calKlinePar();
        boolean isAutoEnd = endPos == 0 || endPos == mDataList.size() - 1;
        calKlineCount();
        calShowIndex(isAutoEnd);
        setShowDataList();
        klineDataCount = getDataSize();
        initIndex();
        calMaxMin();
        calDrawData(max_min[0], max_min[1]);
        this.mView.postInvalidate();
        if (mChangeEvnet != null) {
            mChangeEvnet.onChange();
        }
    }

    /**
     * 设置默认格子宽度
     *
     * @param dgw 宽度
     */
    public void setDefaultGridWidth(double dgw) {
        // Used at the next calDrawData to decide how many grid rows fit.
        defaultGridWidth = dgw;
    }

    private void calDrawData(double max, double min) {
        this.newMax = max;
        this.newMin = min;
        double viewHight = mView.getHeight();
        double maxMin = (max - min);
        double drawHightPix = viewHight - mConfig.bottomPadding - mConfig.topPadding - ConfigBaseDraw.kLineViewPadding * 2;
        // Both sides are truncated before the int division, e.g. 400.7 px and 81.9 px give 400 /
        // 81 = 4 rows.
        drawHsize = (int) drawHightPix / (int) defaultGridWidth;
        if (drawHsize > 1) {
            // Ticks spanning the range, rounded up; the comparison catches a range that is not a
            // whole number of ticks.
            int maxMinSize = (int) (maxMin / minChangeValue);
            if (maxMin > (maxMinSize * minChangeValue)) {
                maxMinSize += 1;
            }

            // Example: max 10.50, min 10.00, tick 0.01 gives 50 ticks; with 4 rows that is 12 rem
            // 2, so 13 ticks per row, outSize (52 - 50) / 2 = 1, newMax 10.51 and newMin 9.99.
            // With few ticks or at most one row, the bounds stay at max/min and quSize is not
            // updated.
            if (maxMinSize > drawHsize) {
                int _qu = maxMinSize / drawHsize;
                int _qu2 = maxMinSize % drawHsize;
                quSize = _qu;
                if (_qu2 != 0) {
                    quSize += 1;
                }
                int outSize = (quSize * drawHsize - maxMinSize) / 2;
                newMax = max + outSize * minChangeValue;
                newMin = newMax - quSize * drawHsize * minChangeValue;
            }
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void initIndex() {
        for (int i = 0; i < mIndexsList.size(); i++) {
            InterfaceCalIndex<?, ?> index = mIndexsList.get(i);
            index.calIndexData(mDataList);
            DrawKlineIndexLine mIndex = mapIndex.get(index);
            mIndex.setDrawLineList(index.mArrayList);
        }
    }

    public void calKlinePar() {
        int kLineLevel = getKlineLevel();
        // The level config holds width at [0], padding at [1] and per-bar count at [2].
        // klineDataCount reads whatever visible list exists at the time.
        int[] kLineConfig = ConfigKlineDrawLevel.getLevelConfig(kLineLevel);
        klineDataCount = getDataSize();
        kLineWidth = kLineConfig[0];
        oneKineCount = kLineConfig[2];
        // Half of the width minus one, clamped at 0, e.g. width 9 gives 4.
        double kLineWidth_2 = (kLineWidth - 1f) / 2f;
        if (kLineWidth_2 < 0) {
            kLineWidth_2 = 0;
        }
        kLineCenterLeftPadding = kLineWidth_2;
        kLinePadding = kLineConfig[1];
    }

    /**
     * Takes the high and low over the visible bars, then widens them with each indicator's range
     * for the same window; null indicator ranges are skipped, and indicators are not consulted
     * when no bars are visible.
     */
    private void calMaxMin() {
        max_min[0] = 0f;
        max_min[1] = 0f;
        if (mDataUseList.size() > 0) {
            max_min[0] = mDataUseList.get(0)
                    .getPriceHigh();
            max_min[1] = mDataUseList.get(0)
                    .getPriceLow();
            for (BaseKlineDataBean b : mDataUseList) {
                if (max_min[0] < b.getPriceHigh()) {
                    max_min[0] = b.getPriceHigh();
                }
                if (max_min[1] > b.getPriceLow()) {
                    max_min[1] = b.getPriceLow();
                }
            }
            if (mIndexsList.size() > 0) {
                for (int i = 0; i < mIndexsList.size(); i++) {
                    double[] fmm = mIndexsList.get(i)
                            .getMaxMin(startPos, endPos);
                    if (fmm != null) {
                        if (max_min[0] < fmm[0]) {
                            max_min[0] = fmm[0];
                        }
                        if (max_min[1] > fmm[1]) {
                            max_min[1] = fmm[1];
                        }
                    }
                }
            }
        }
    }

    private void calKlineCount() {
        int[] kLineConfig = ConfigKlineDrawLevel.getLevelConfig(mKlineLevel);
        int kLineWidth = kLineConfig[0];
        int kLinePadding = kLineConfig[1];
        kLineWidth += kLinePadding;
        // Example: width 1080, left and right paddings 40 each, bar 9 plus padding 3 gives 1000 /
        // 12 = 83 bars.
        maxKlineCount = (int) ((mView.getWidth() - mConfig.leftPadding - mConfig.rightPadding) / kLineWidth);
    }

    private void calShowIndex(boolean isAutoEnd) {
        // The window is anchored at endPos and reaches back maxKlineCount - 1 bars, clamped at 0;
        // an endPos of -1 from empty data pulls startPos to -1 too.
        startPos = endPos - maxKlineCount + 1;
        if (startPos < 0) {
            startPos = 0;
        }

        if (startPos > endPos) {
            startPos = endPos;
        }
    }

    private void setShowDataList() {
        mDataUseList.clear();
        if (mDataList == null || mDataList.size() == 0) {
            return;
        }
        // Both ends inclusive; this relies on endPos having been clamped to the list size.
        for (int i = startPos; i <= endPos; i++) {
            mDataUseList.add(mDataList.get(i));
        }
    }

    public void getShowDataList() {

    }

    /**
     * left true shifts toward earlier bars. If fewer than size bars lie before startPos, the
     * window is pinned at 0 and the shortfall is returned, e.g. startPos 3 and size 5 give 2.
     * Moving right never returns more than 0 and stops at the last bar. Both directions refresh,
     * even when nothing moved.
     */
    private int move(boolean left, int size) {
        int outSize = 0;
        if (left) {
            if (startPos < size) {
                outSize = size - startPos;
                endPos -= startPos;
                startPos = 0;
            } else {
                startPos = startPos - size;
                endPos = endPos - size;
            }
        } else {
            int allSize = mDataList.size();
            if (endPos < allSize - 1) {
                if ((endPos + size) <= mDataList.size() - 1) {
                    endPos += size;
                    startPos += size;
                } else {
                    startPos += (allSize - 1 - endPos);
                    endPos = allSize - 1;
                }
            }

        }
        flushSetting();
        return outSize;
    }

    public void zoomOut() {
        // The level is floored at 2, and the floor case skips the refresh; endPos is kept, so the
        // right edge stays put while startPos is recomputed.
        mKlineLevel -= 1;
        if (mKlineLevel < 2) {
            mKlineLevel = 2;
        } else {
            flushSetting();
        }
    }

    public void zoomIn() {
        // The level is capped at 6, again without a refresh at the cap.
        mKlineLevel += 1;
        if (mKlineLevel > 6) {
            mKlineLevel = 6;
        } else {
            flushSetting();
        }
    }

    public void addHeadData() {
    }

    public void addEndData() {
    }

    @Override
    public double getMaxValue() {
        // Returns the widened scale bound, not the raw high.
        return newMax;
    }

    @Override
    public double getMinValue() {
        return newMin;
    }

    @Override
    public double getMinChangeValue() {
        return minChangeValue;
    }

    @Override
    public int getDecNumber() {
        return decNumber;
    }

    @Override
    public int getDrawCount() {
        // Grid rows computed by calDrawData.
        return drawHsize;
    }

    @Override
    public int getDrawMinChangeCount() {
        return quSize;
    }

    @Override
    public int getDataSize() {
        return mDataUseList.size();
    }

    @Override
    public Object getDataObject(int pos) {
        // Positions are relative to the visible window; anything outside it gives null.
        if (pos >= 0 && pos <= (mDataUseList.size() - 1)) {
            return mDataUseList.get(pos);
        } else {
            return null;
        }
    }

    @Override
    public Object getDataObjectByAll(int pos) {
        // Positions index the full data list.
        if (pos >= 0 && pos <= (mDataList.size() - 1)) {
            return mDataList.get(pos);
        } else {
            return null;
        }
    }

    @Override
    public int getKlineLevel() {
        return mKlineLevel;
    }

    @Override
    public double getDefaultGridWidth() {
        return defaultGridWidth;
    }

    @Override
    public int getStartIndex() {
        return startPos;
    }

    @Override
    public int getEndIndex() {
        return endPos;
    }

    @Override
    public int getKlineDataSize() {
        // Cached at the last refresh, so it can lag getDataSize until the next flushSetting.
        return klineDataCount;
    }

    @Override
    public int getOneKlineCount() {
        return oneKineCount;
    }

    @Override
    public double getKlineCenterPaddingLeft() {
        return kLineCenterLeftPadding;
    }

    @Override
    public double getKlineWidth() {
        return kLineWidth;
    }

    @Override
    public double getKlinePadding() {
        return kLinePadding;
    }

    public void setLoadHistoryOver() {
        this.isLoadHistory = false;
    }

    public void runTouch(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (!this.isLoadHistory) {
                    // A bar step is padding plus width, e.g. 12 px; a 30 px drag moves 2 bars, and
                    // the 6 px remainder is lost because startX is reset to the current x.
                    double moveLen = Math.abs(startX - e.getX());
                    int moveKsize = (int) (moveLen / (kLinePadding + kLineWidth));
                    // A finger moving right gives left true, which shows earlier bars.
                    boolean left = startX < e.getX() ? true : false;
                    if (moveKsize > 0) {
                        int out = move(left, moveKsize);
                        startX = e.getX();
                        // A shortfall reported by move sets isLoadHistory before onLoad, so
                        // further drags wait for setLoadHistoryOver.
                        if (out > 0 && mLoadKlineHistory != null) {
                            isLoadHistory = true;
                            mLoadKlineHistory.onLoad(out);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                startX = e.getX();
                break;
            default:
                break;
        }
    }

    public void setLoadKlineHistory(LoadKlineHistory lk) {
        this.mLoadKlineHistory = lk;
    }

    public boolean isDataEnd() {
        // Also true for empty data, where endPos is -1.
        return this.endPos == mDataList.size() - 1;
    }

    public boolean isDataStart() {
        return this.startPos == 0;
    }

    public void resetIndex(int oldSize, int newSize, boolean isDataEnd) {
        // Only a grown list changes anything. The window keeps its span, and nothing is rebuilt or
        // redrawn here.
        if (oldSize < newSize) {
            int outSize = newSize - oldSize;
            int seSize = endPos - startPos;
            if (isDataEnd) {
                // Example: 100 to 150 bars with span 59 gives startPos 48 and endPos 107, clamped
                // to newSize - 1.
                startPos = outSize - 2;
                if (startPos < 0) {
                    startPos = 0;
                }
                endPos = startPos + seSize;
                if (endPos >= newSize) {
                    endPos = newSize - 1;
                }
            } else {
                // The window is pinned to the new last bar, e.g. 149 back to 90, with startPos
                // clamped at 0.
                endPos = newSize - 1;
                startPos = endPos - seSize;
                if (startPos < 0) {
                    startPos = 0;
                }
            }
        }
    }
}
