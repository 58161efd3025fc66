/*
 * Keeps the full list of K-line bars and the window of them shown on a chart view, and derives the
 * bar sizes, visible price range and grid scale that the drawing side reads through the DataCenter
 * and draw-config getters. New data, a drag and a zoom step each end in flushSetting. It reloads
 * bar width and gap for the zoom level, works out how many bars fit, picks the window and copies
 * it into the visible list. It then recomputes indicators, finds the high and low including
 * indicator values, and snaps that range to whole grid steps before redrawing and firing the
 * change listener. startPos and endPos are inclusive indexes into the full list and are shared by
 * all these steps.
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

public class CalculateRealTime implements DataCenter,
		InterfaceGetKlineDrawConfig {

	private double startX;
	private int startPos = 0;
	private int endPos = 0;
	private int mKlineLevel = 4;
	private int maxKlineCount = 0;
	private int quSize;
	private int drawHsize;
	private BaseChartView mView;

	/** 记载所有数据 **/
	private ArrayList<BaseKlineDataBean> mDataList;
	/** 记载显示的数据 **/
	private ArrayList<BaseKlineDataBean> mDataUseList;
	/** 图表配置文件 **/
	private ConfigBaseDraw mConfig;

	/**
	 * Called at the end of every refresh, after the view has been asked to redraw.
	 */
	public interface ViewChangeEvnet {
		void onChange();
	}

	private ViewChangeEvnet mChangeEvnet;

	public void setViewChangeEvent(ViewChangeEvnet iEvent) {
		mChangeEvnet = iEvent;
	}

	@Override
	public ArrayList<BaseKlineDataBean> getAllDataList() {
		return mDataList;
	}

	@Override
	public ArrayList<BaseKlineDataBean> getUseDataList() {
		return mDataUseList;
	}

	private HashMap<InterfaceCalIndex<?, ?>, DrawKlineIndexLine> mapIndex;
	private ArrayList<InterfaceCalIndex<?, ?>> mIndexsList;

	public void addIndex(InterfaceCalIndex<?, ?> calIndex, boolean isInit) {
		mapIndex.get(calIndex);
	}

	public void removeIndex(InterfaceCalIndex<?, ?> calIndex) {
		mIndexsList.remove(calIndex);
		DrawKlineIndexLine drawKlineIndexLine = mapIndex.get(calIndex);
		if (drawKlineIndexLine != null) {
			mapIndex.remove(calIndex);
			mView.removeDrawControl(drawKlineIndexLine);
			mView.postInvalidate();
		}

	}

	private double minChangeValue;
	private int decNumber = 0;

	/**
	 * basePoint becomes the price tick that calDrawData snaps the range to, and decDig is only
	 * reported back through getDecNumber; calKlinePar runs here so bar sizes exist before any data
	 * arrives.
	 */
	public CalculateRealTime(BaseChartView mView, ConfigBaseDraw mConfig,
			double basePoint, int decDig) {
		this.mView = mView;
		this.mConfig = mConfig;
		mDataList = new ArrayList<BaseKlineDataBean>();
		mDataUseList = new ArrayList<BaseKlineDataBean>();
		mIndexsList = new ArrayList<InterfaceCalIndex<?, ?>>();
		mapIndex = new HashMap<InterfaceCalIndex<?, ?>, DrawKlineIndexLine>();
		this.minChangeValue = basePoint;
		this.decNumber = decDig;
		calKlinePar();
	}

	/**
	 * 设置数据源
	 * 
	 * @param mDataList
	 */
	public void setDataList(ArrayList<BaiBeiKLineBean> mDataList) {
		// If the window ended on the last bar of the old list, endPos is reset to 0 so
		// flushSetting treats it as auto-end and the view follows the newest bar; otherwise the
		// old end index is kept and calShowIndex clamps it if the new list is shorter.
		if (endPos == this.mDataList.size() - 1)
			endPos = 0;
		this.mDataList.clear();
		this.mDataList.addAll(mDataList);
		flushSetting();
	}

	/**
	 * 重新计算所有的指标
	 */
	private void flushSetting() {
		calKlinePar();
		// Taken before calShowIndex rewrites endPos: an end of 0 or of the last index means the
		// window sticks to the end of the data.
		boolean isAutoEnd = endPos == 0 || endPos == mDataList.size() - 1;
		calKlineCount();
		calShowIndex(isAutoEnd);
		setShowDataList();
		// Refreshed here because calKlinePar ran before the visible list was rebuilt and saw its
		// old size.
		klineDataCount = getDataSize();
		initIndex();
		calMaxMin();
		// Order matters: calMaxMin reads indicator lines that initIndex just filled, and
		// calDrawData needs the range calMaxMin put in max_min.
		calDrawData(max_min[0], max_min[1]);
		mView.postInvalidate();
		if (mChangeEvnet != null)
			mChangeEvnet.onChange();
	}

	private double defaultGridWidth = 81.0F * ConfigBaseDraw.baseConfigPix;

	public void setDefaultGridWidth(double defaultGridWidth) {
		this.defaultGridWidth = defaultGridWidth;
	}

	private double newMax;
	private double newMin;

	/**
	 * Splits the drawable height into drawHsize rows of defaultGridWidth pixels, then, when the
	 * range spans more ticks than rows, widens it to a whole number of ticks per row centred on
	 * the data. Example: max 10.50, min 10.00, tick 0.01 gives 50 ticks; with 4 rows quSize is 13,
	 * 52 ticks in all, outSize 1, so newMax 10.51 and newMin 9.99. Otherwise the raw range is kept
	 * and quSize keeps its earlier value.
	 */
	private void calDrawData(double max, double min) {
		newMax = max;
		newMin = min;
		double viewHight = mView.getHeight();
		double maxMin = max - min;
		double drawHightPix = viewHight - mConfig.bottomPadding
				- mConfig.topPadding - ConfigBaseDraw.kLineViewPadding * 2.0F;
		// Both sides are cast to int before dividing, so a fractional grid width is truncated
		// first.
		drawHsize = (int) drawHightPix / (int) defaultGridWidth;
		if (drawHsize > 1) {
			int maxMinSize = (int) (maxMin / minChangeValue);
			if (maxMinSize > drawHsize) {
				int _qu = maxMinSize / drawHsize;
				int _qu2 = maxMinSize % drawHsize;
				quSize = _qu;
				if (_qu2 != 0)
					quSize++;
				int outSize = (quSize * drawHsize - maxMinSize) / 2;
				newMax = max + outSize * minChangeValue;
				newMin = newMax - quSize * drawHsize * minChangeValue;
			}
		}

	}

	/**
	 * 对所有的指标设置
	 */
	private void initIndex() {
		// Each indicator is recomputed over the full list, not only the window, and its lines are
		// handed to its drawer; every entry in mIndexsList needs a matching key in mapIndex here.
		for (int i = 0; i < mIndexsList.size(); i++) {
			InterfaceCalIndex<?, ?> calIndex = mIndexsList.get(i);
			calIndex.calIndexData(mDataList);
			DrawKlineIndexLine indexLine = mapIndex.get(calIndex);
			indexLine.setDrawLineList(calIndex.mArrayList);
		}
	}

	private int klineDataCount;
	private double kLineWidth;
	private int oneKineCount;
	private double kLinePadding;
	private double kLineCenterLeftPadding;

	/**
	 * Level config holds bar width at [0], gap at [1] and the value getOneKlineCount reports at
	 * [2]; the centre offset is (width - 1) / 2, floored at 0, so width 7 gives 3.
	 */
	public void calKlinePar() {
		int kLineLevel = getKlineLevel();
		int[] kLineConfig = ConfigKlineDrawLevel.getLevelConfig(kLineLevel);
		klineDataCount = getDataSize();
		kLineWidth = kLineConfig[0];
		oneKineCount = kLineConfig[2];
		double kLineWidth_2 = (kLineWidth - 1.0) / 2.0;
		if (kLineWidth_2 < 0.0)
			kLineWidth_2 = 0.0;
		kLineCenterLeftPadding = kLineWidth_2;
		kLinePadding = kLineConfig[1];
	}

	private double[] max_min = new double[2];

	/**
	 * 重新计算显示区域的最高价与最低价
	 */
	private void calMaxMin() {
		// Zeroed first so an empty window reports a 0..0 range.
		max_min[0] = 0.0;
		max_min[1] = 0.0;
		if (mDataUseList.size() > 0) {
			max_min[0] = mDataUseList.get(0).getPriceHigh();
			max_min[1] = mDataUseList.get(0).getPriceLow();
			for (BaseKlineDataBean b : mDataUseList) {
				if (max_min[0] < b.getPriceHigh())
					max_min[0] = b.getPriceHigh();
				if (max_min[1] > b.getPriceLow())
					max_min[1] = b.getPriceLow();
			}
			if (mIndexsList.size() > 0) {
				for (int i = 0; i < mIndexsList.size(); i++) {
					InterfaceCalIndex<?, ?> calIndex = mIndexsList.get(i);
					// Indicator values over the same window can widen the price range; a null
					// result adds nothing.
					double[] fmm = calIndex.getMaxMin(startPos, endPos);
					if (fmm != null) {
						if (max_min[0] < fmm[0])
							max_min[0] = fmm[0];
						if (max_min[1] > fmm[1])
							max_min[1] = fmm[1];
					}
				}
			}

		}

	}

	/**
	 * 屏幕最大显示Kline数量
	 */
	private void calKlineCount() {
		int[] kLineConfig = ConfigKlineDrawLevel.getLevelConfig(mKlineLevel);
		int kLineWidth = kLineConfig[0];
		int kLinePadding = kLineConfig[1];
		kLineWidth += kLinePadding;
		// Usable width divided by one bar slot, width plus gap: for example 1000 px with width 7
		// and gap 3 fits 100 bars.
		maxKlineCount = (int) ((mView.getWidth() - mConfig.leftPadding - mConfig.rightPadding) / kLineWidth);
	}

	/**
	 * Snaps the end to the last bar when auto or out of range, then counts back maxKlineCount - 1
	 * bars for the start. Example: 300 bars and room for 100 give 200..299. When the start is
	 * clamped at 0, the end is pushed forward to fill the screen as far as data allows.
	 */
	private void calShowIndex(boolean isAutoEnd) {
		if (endPos == 0 || isAutoEnd || endPos > mDataList.size() - 1)
			endPos = mDataList.size() - 1;
		startPos = endPos - maxKlineCount + 1;
		if (startPos < 0)
			startPos = 0;
		if (startPos > endPos)
			startPos = endPos;
		int p = startPos + maxKlineCount - 1;
		if (p > endPos && p < mDataList.size())
			endPos = p;
	}

	private void setShowDataList() {
		mDataUseList.clear();
		if (mDataList == null || mDataList.size() == 0)
			return;
		// Inclusive of endPos, so the window holds endPos - startPos + 1 bars.
		for (int i = startPos; i <= endPos; i++)
			mDataUseList.add(mDataList.get(i));
	}

	public void getShowDataList() {

	}

	/**
	 * 实现移动效果
	 * 
	 * @param isLeft
	 * @param count
	 */
	public int move(boolean isLeft, int count) {
		int outCount = 0;
		if (isLeft) {
			if (startPos < count) {
				outCount = count - startPos;
				endPos = endPos - startPos;
				startPos = 0;
			} else {
				startPos = startPos - count;
				endPos = endPos - count;
			}
		} else {
			int allCount = mDataList.size();
			if (endPos < allCount - 1) {
				if (endPos + count <= mDataList.size() - 1) {
					endPos = endPos + count;
					startPos = startPos + count;
				} else {
					endPos = allCount - 1;
					startPos = startPos + endPos - (allCount - 1);
				}
			}
		}
		flushSetting();
		return outCount;
	}

	/**
	 * The level selects a config from ConfigKlineDrawLevel; it is kept within 2..6, and at a limit
	 * no refresh runs.
	 */
	public void zoomOut() {
		mKlineLevel--;
		if (mKlineLevel < 2)
			mKlineLevel = 2;
		else {
			flushSetting();
		}
	}

	public void zoomIn() {
		mKlineLevel++;
		if (mKlineLevel > 6)
			mKlineLevel = 6;
		else {
			flushSetting();
		}
	}

	public void addHeadData() {
	}

	public void addEndData() {
	}

	/**
	 * Returns the grid-snapped bound from calDrawData, not the raw highest price.
	 */
	@Override
	public double getMaxValue() {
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
		return drawHsize;
	}

	@Override
	public int getDrawMinChangeCount() {
		return quSize;
	}

	/**
	 * Counts only the bars in the visible window.
	 */
	@Override
	public int getDataSize() {
		return mDataUseList.size();
	}

	/**
	 * pos indexes the visible window; anything outside it gives null.
	 */
	@Override
	public Object getDataObject(int pos) {
		return (pos >= 0 && pos <= mDataUseList.size() - 1) ? mDataUseList
				.get(pos) : null;
	}

	/**
	 * pos indexes the full list, with the same null for out-of-range positions.
	 */
	@Override
	public Object getDataObjectByAll(int pos) {
		return (pos >= 0 && pos <= mDataList.size() - 1) ? mDataList.get(pos)
				: null;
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

	/**
	 * Drag distance is turned into whole bar slots. Once at least one slot is crossed, the window
	 * moves and the anchor resets to the current x, so the leftover pixels are dropped: with 10 px
	 * slots a 25 px drag moves 2 bars. A finger moving right passes isLeft true, showing earlier
	 * bars.
	 */
	public void runTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			double moveLen = Math.abs(startX - event.getX());
			int moveKsize = (int) (moveLen / (kLinePadding + kLineWidth));
			boolean z = startX < event.getX();
			if (moveKsize > 0) {
				move(z, moveKsize);
				startX = event.getX();
			}
			break;
		}
	}
}
